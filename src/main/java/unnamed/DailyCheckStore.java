/*
 * Records in shared preferences the time a launch was last marked, and answers whether that time
 * falls on the current calendar day. markLaunchedToday writes the timestamp and isLaunchedToday
 * reads it back. Until SdkInitializer has an application, the check reports false and the mark is
 * dropped without being stored.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.xm.ark.adcore.core.SdkInitializer;
import com.obraren.step_obraren.StringDecoder;

import java.util.Calendar;

public class DailyCheckStore {

    private final static String PREFS_NAME = StringDecoder.decode("");

    private final static String KEY_LAST_DATE = StringDecoder.decode("");

    public static boolean isLaunchedToday() {
        if (SdkInitializer.getApp() == null){
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return false;
        }
        long lastDateMillis = SdkInitializer.getApp().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getLong(KEY_LAST_DATE, 0);
        // A stored 0 is the default for a missing entry, so never having marked a launch counts as
        // not today.
        if (lastDateMillis == 0){
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return false;
        }

        Calendar now = Calendar.getInstance();
        Calendar last = Calendar.getInstance();
        last.setTimeInMillis(lastDateMillis);
        // Same day means equal year and day-of-year in the default time zone, so 23:59 and 00:01
        // the next morning differ, and day 5 of one year never matches day 5 of another.
        boolean sameDay = now.get(Calendar.YEAR) == last.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == last.get(Calendar.DAY_OF_YEAR);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return sameDay;
    }

    public static void markLaunchedToday() {
        if (SdkInitializer.getApp() == null){
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }
        // Stores the full current time rather than midnight, because only its day part is compared
        // when read back.
        long today = Calendar.getInstance().getTimeInMillis();
        SdkInitializer.getApp().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putLong(KEY_LAST_DATE, today).apply();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
