/*
 * Starts the main activity named in SdkInitializer's scene params, then finishes the splash
 * activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.xm.ark.adcore.core.SdkInitializer;

/**
 * 从启动页进入主界面（SceneAdParams 中设置的主界面）
 */
public class HomeLauncher {

    public static void launch(Activity activity) {
        // Nothing happens if the caller is already finishing or no main class is set, so the
        // splash stays open.
        if (activity.isFinishing() || SdkInitializer.getSceneParams() == null
                || SdkInitializer.getSceneParams().getMainActivityClass() == null) {
            return;
        }
        activity.startActivity(new Intent(activity, SdkInitializer.getSceneParams().getMainActivityClass()));
        activity.finish();
    }
}
