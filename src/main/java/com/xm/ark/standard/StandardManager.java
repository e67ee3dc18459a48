/*
 * Runs the check chain at most once per process. sChecked is set before checking, so a check that
 * throws or re-enters does not run again. The findings are joined into sStandardInfo, which
 * getStandardInfo returns.
 */
package com.xm.ark.standard;

import android.app.Activity;

import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.debug.check.CheckChain;
import com.xm.ark.debug.check.CheckResult;

/**
 * 接入规范自检：调试模式下第一次回到前台时运行 CheckChain，有问题就弹出 CheckStandardDialog
 */
public class StandardManager {

    private static String sStandardInfo = "";
    private static boolean sChecked;

    public static void onActivityResumed(Activity activity) {
        if (sChecked || !SdkInitializer.isDebugMode()) {
            return;
        }
        sChecked = true;
        CheckChain chain = CheckChain.create();
        chain.check(activity);
        StringBuilder info = new StringBuilder();
        for (CheckResult error : chain.getErrors()) {
            // Results with code 100 are left out. Each other result becomes one line of name,
            // full-width colon, value and newline, so an empty string means there is nothing to
            // show.
            if (error.code != 100) {
                info.append(error.name).append('：').append(error.value).append('\n');
            }
        }
        sStandardInfo = info.toString();
        if (sStandardInfo.length() > 0) {
            new CheckStandardDialog(activity).showMessage(sStandardInfo);
        }
    }

    /**
     * 最近一次自检发现的问题，没有问题时为空
     */
    public static String getStandardInfo() {
        return sStandardInfo;
    }
}
