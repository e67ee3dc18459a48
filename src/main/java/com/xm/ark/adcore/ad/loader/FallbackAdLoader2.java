/*
 * Source-backed ad loader whose only added behaviour is on load failure: it builds a formatted key
 * from the class name, scene id, position id and a source name. Loading itself is left to the
 * SourceAdLoader implementation.
 */
package com.xm.ark.adcore.ad.loader;

import android.content.Context;
import android.text.TextUtils;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

import java.util.Locale;

public class FallbackAdLoader2 extends SourceAdLoader {

    protected FallbackAdLoader2(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem param, IAdListener listener,
                                AdWorkerParams config, String tag) {
        super(context, adSource, param, listener, config, tag);
        StringDecoder.decode("");
        String sourceDesc = StringDecoder.decode("") + sourceType;
    }

    @Override
    public void loadAfterInit() {
        super.loadAfterInit();
        for (int i = 0; i < 10; i++) {

        }
    }

    @Override
    protected void onLoadAdFailed(String error) {
        // 广告加载失败，生成日志信息
        String currentSource = platform;
        // Prefers sourceType over platform when it is non-empty and differs from the decoded
        // constant.
        if (!TextUtils.isEmpty(sourceType) && !StringDecoder.decode("").equals(sourceType)) {
            currentSource = sourceType;
        }
        // Locale.CHINA fixes number formatting regardless of the device locale.
        String callingKey = String.format(Locale.CHINA, StringDecoder.decode(""),
                FallbackAdLoader2.class.getSimpleName(), sceneAdId, positionId, currentSource);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

}
