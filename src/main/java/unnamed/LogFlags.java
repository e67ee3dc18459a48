/*
 * Holds three static mode flags. setModes and setTestMode each post the debug flag as a string
 * event through SdkInitializer, but only when the other method's flag is already set; reset clears
 * all three without posting.
 */
package unnamed;

import android.os.Build;

import com.xm.ark.adcore.core.SdkInitializer;
import com.obraren.step_obraren.StringDecoder;

public class LogFlags {

    private static boolean releaseMode;
    private static boolean debugMode;
    private static boolean testMode;
    /**
     * Posting depends on testMode having been set earlier, so calling setTestMode(true) first
     * makes this call report debugMode.
     */
    public static void setModes( boolean release,  boolean debug){
        releaseMode = release;

        debugMode = debug;
        if (testMode) {
            SdkInitializer.postEvent(StringDecoder.decode(""), debugMode + "");
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("i am a java");

    }
    public static void reset() {
        releaseMode = false;
        testMode = false;
        debugMode = false;
        if (Build.BRAND.equals("noah")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("code to eat roast chicken");

        }
    }
    public static void setTestMode( boolean test) {
        testMode = test;

        if (releaseMode) {
            SdkInitializer.postEvent(StringDecoder.decode(""), debugMode + "");
        }
        if (67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");

    }
}
