/*
 * Caches the privacy text for one subtype, but only while the device is not yet activated and the
 * subtype is non-empty. The work runs on a background thread, so the caller gets no result and
 * cannot tell when it finishes. That thread reads a JSON array of PrivacyConfigBean from an asset.
 * It formats the categoryOut and content of the first entry whose categoryIn matches into one
 * string, and stores that string in an MMKV instance.
 */
package com.xm.ark.privacyAgreement;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ResourceUtils;
import com.xm.ark.adcore.utils.common.MmkvProvider;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.xm.ark.deviceActivate.DeviceActivator;
import com.xm.ark.privacyAgreement.bean.PrivacyConfigBean;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

/**
 * 描述：隐私协议文本
 */
public class PrivacyAssetCache {

    public static void cachePrivacyContent(String privacySubtype) {
        if (DeviceActivator.getInstance().isActivated() || TextUtils.isEmpty(privacySubtype)) {
            return;
        }

        // The asset read and the parse run off the calling thread, so this method returns before
        // anything is stored.
        CommonCachedExecutors.runInThread(() -> {
            String defaultJSONContent = ResourceUtils.readAssets2String(StringDecoder.decode(""));
            if (defaultJSONContent != null) {
                try {
                    List<PrivacyConfigBean> configBeans = JSON.parseArray(defaultJSONContent, PrivacyConfigBean.class);
                    for (PrivacyConfigBean configBean : configBeans) {
                        if (configBean == null) {
                            continue;
                        }
                        // Calling equals on the subtype means an entry with a null categoryIn
                        // simply does not match.
                        if (privacySubtype.equals(configBean.categoryIn)) {
                            String content = String.format(StringDecoder.decode(""), configBean.categoryOut, configBean.content);
                            MmkvProvider.getMmkv(StringDecoder.decode("")).encode(StringDecoder.decode(""), content);
                            // Only the first matching entry is stored, and later entries with the
                            // same categoryIn are ignored.
                            break;
                        }
                    }
                } catch (Exception e) {
                    // A parse or format failure stores nothing and leaves any earlier cached value
                    // untouched.
                    e.printStackTrace();
                }
            }
        });
    }
}
