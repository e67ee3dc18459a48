package com.quavafen.stepaward.base.utils;

import android.app.Activity;
import android.view.View;

/**
 * The status-bar helper under the name the app's screens import, with the light/dark icon switch they call.
 */
public class StatusBarUtils extends com.obraren.tool.utils.StatusBarUtils {

    /** Dark status-bar icons when {@code darkIcons}, light ones otherwise. */
    public static void setStatusBarMode(Activity activity, boolean darkIcons) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (darkIcons) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
