/*
 * Reads each CheckAdType's version by reflection on its registry class and files the outcome with
 * the parent chain. check adds one result per type, either the found target name or a tagged
 * missing entry. It then adds one summary error, with code 100 when every registry was found and
 * -1 with the comma-joined missing names otherwise. hasProblem stops at the first type whose found
 * code is below its minimum, shows toasts and schedules a delayed throw. Types with no readable
 * registry never count as a problem there.
 */
package com.xm.ark.debug.check;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.xm.ark.adcore.ad.loader.AdVersionRegistry;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.Arrays;
import java.util.List;

/**
 * 广告SDK版本检查器
 */
class AdVersionChecker extends BaseChecker{


    /**
     * Fixed at construction to every constant of CheckAdType, in declaration order.
     */
    private final List<CheckAdType> adTypes = Arrays.asList(CheckAdType.values());

    AdVersionChecker(BaseChecker parent) {
        super(parent);
    }

    @Override
    String getTag() {
        return null;
    }

    @Override
    public void check(Context context) {

        StringBuilder errorBuffer = new StringBuilder();
        for (CheckAdType adType : adTypes) {
            AdVersionRegistry.VersionInfo versionInfo = readVersionInfo(adType.getFileName());
            String name = adType.getName() + StringDecoder.decode("");
            if (versionInfo == null) {
                addTaggedResult(name);
                errorBuffer.append(StringDecoder.decode(""));
                errorBuffer.append(name);
                // Every missing name is followed by a comma, including the last one, which the
                // summary error trims.
                errorBuffer.append(',');
            } else {
                addResult(name, versionInfo.getTargetName());
            }
        }
        if (TextUtils.isEmpty(errorBuffer)){
            addError(StringDecoder.decode(""), 100, StringDecoder.decode(""));
        } else {
            // Drops the trailing comma: a buffer ending in "A,B," yields a value ending in "A,B".
            addError(StringDecoder.decode(""), -1, errorBuffer.substring(0, errorBuffer.length() - 1));
        }
    }

    @Override
    public boolean hasProblem(Context context) {

        for (CheckAdType adType : adTypes) {
            AdVersionRegistry.VersionInfo versionInfo = readVersionInfo(adType.getFileName());
            // For example, a targetCode of 5 against a minimum of 6 triggers this branch, while 6
            // or more passes.
            if (versionInfo != null && versionInfo.targetCode < adType.getMinVersionCode()) {
                String msg = StringDecoder.decode("") + adType.getName() + StringDecoder.decode("") + adType.getVersion();

                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();

                // The throw runs on the UI thread 10 * 1000 = 10000 ms later, and returning true
                // here skips the remaining types.
                ThreadUtils.runInUIThreadDelayed(new ThrowingRunnable(msg), 10 * 1000);
                return true;
            }
        }
        return false;
    }
}
