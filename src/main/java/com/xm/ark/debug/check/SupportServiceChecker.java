/*
 * Records whether the support service is a real implementation and, if so, the target name read by
 * reflection from a decoded registry class name, then passes on a fallback notice. An EmptyService
 * instance means the service is absent: it yields a tagged result and no notice. The suffix stays
 * the default empty string.
 */
package com.xm.ark.debug.check;

import android.content.Context;

import com.xm.ark.adcore.ad.loader.AdVersionRegistry;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;
import com.obraren.step_obraren.StringDecoder;

/**
 * 核心服务检查器
 */
final class SupportServiceChecker extends BaseChecker {

    SupportServiceChecker(BaseChecker parent) {
        super(parent);
    }

    @Override
    String getTag() {
        return StringDecoder.decode("");
    }

    @Override
    public void check(Context context) {
        ISupportService service = ModuleService.getService(ISupportService.class);
        if (service instanceof ISupportService.EmptyService) {
            addTaggedResult(getTag());
            return;
        }

        AdVersionRegistry.VersionInfo versionInfo = readVersionInfo(StringDecoder.decode(""));
        if (versionInfo != null) {
            addResult(getTag(), versionInfo.targetName);
        }
        addTaggedNotice(getFallbackTag());
    }

    String getFallbackTag() {
        return StringDecoder.decode("");
    }
}
