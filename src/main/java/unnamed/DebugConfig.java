/*
 * Holds a static switch set through setEnabled; when the SDK tag flag is on, each call also posts
 * an event through SdkInitializer.
 */
package unnamed;

import android.os.Build;

import com.xm.ark.adcore.core.SdkInitializer;
import com.obraren.step_obraren.StringDecoder;

public class DebugConfig {

    private static boolean sCdsEnable = false;
    private static boolean sSdkTagEnable = false;

    /**
     * 设置开关，若已开启SDK标记则同时上报事件
     */
    public static void setEnabled(boolean cdsEnable) {
        sCdsEnable = cdsEnable;
        if (sSdkTagEnable) {
            SdkInitializer.postEvent(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

}
