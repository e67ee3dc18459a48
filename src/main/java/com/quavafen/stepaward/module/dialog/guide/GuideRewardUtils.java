package com.quavafen.stepaward.module.dialog.guide;

import com.obraren.tool.utils.MmkvUtils;

/**
 * Whether the user has finished the new-user guide (kept across starts).
 */
public class GuideRewardUtils {

    private static final String KEY_FINISH_GUIDE = "guide_reward_finished";

    public static boolean isFinishGuide() {
        return MmkvUtils.getBoolean(KEY_FINISH_GUIDE, false);
    }

    public static void setIsFinishGuide(boolean finished) {
        MmkvUtils.putBoolean(KEY_FINISH_GUIDE, finished);
    }
}
