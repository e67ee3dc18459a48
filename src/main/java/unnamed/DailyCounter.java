/*
 * Counts report calls in preferences during the first 24 hours after the recorded first start,
 * forwarding each new count to SdkInitializer.handleErrorCode. start stores the first start time
 * once. report then checks that window and, inside it, increments and persists the count.
 */
package unnamed;

import com.quavafen.stepaward.business.utils.LogUtils;
import com.quavafen.stepaward.business.utils.PrefsUtils;
import com.xm.ark.adcore.core.SdkInitializer;
import com.obraren.step_obraren.StringDecoder;

public class DailyCounter {

    static final String DEFAULT_KEY = StringDecoder.decode("");

    private static final String countKey = StringDecoder.decode("");
    private static final String timeKey = StringDecoder.decode("");
    private static final String unusedKey = StringDecoder.decode("");

    private static int unusedCount = 0;
    private static int count = 0;
    private static boolean firstRun = true;

    public static void start() {
        markStartTime();
    }

    private static void incrementCount() {
        // Loads the stored count only while the in-memory value is 0, so a stored 3 becomes 4 on
        // the first call.
        if (count == 0) {
            count = PrefsUtils.getInt(countKey, 0);
        }

        count++;
        PrefsUtils.putInt(countKey, count);
        String countText = StringDecoder.decode("") + count;
        LogUtils.log(DEFAULT_KEY, countText);
    }

    public static void report() {
        if (isFirstRun()) {
            incrementCount();
            SdkInitializer.handleErrorCode(13, String.valueOf(count));
            LogUtils.log(DEFAULT_KEY, StringDecoder.decode("") + count);
        } else {
            LogUtils.log(DEFAULT_KEY, StringDecoder.decode(""));
        }
    }

    public static void markStartTime() {
        String unusedKey = DailyCounter.timeKey;
        long lastTime = PrefsUtils.getLong(unusedKey);
        // A stored 0 means no start time has been recorded yet; an existing time is never
        // overwritten.
        if (lastTime == 0L) {
            PrefsUtils.putLong(unusedKey, System.currentTimeMillis());
        }
    }

    private static boolean isFirstRun() {
        boolean flag = false;

        // Once the window has been judged closed, the result sticks without reading preferences
        // again.
        if (!firstRun) {
            return false;
        }

        long value = PrefsUtils.getLong(timeKey);

        if (value == 0) {
            firstRun = true;
            return true;
        }

        // 86,400,000 ms is 24 hours: a start 10 hours ago gives true, and one 25 hours ago gives
        // false.
        if (System.currentTimeMillis() - value < 86400000L) {
            flag = true;
        }

        firstRun = flag;
        return flag;
    }
}
