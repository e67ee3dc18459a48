/*
 * Tracks whether the calendar day has changed since markToday last stored the day of year,
 * alongside static flags and a date text held in memory.
 */
package unnamed;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.utils.MmkvUtils;

import java.util.Calendar;

public class DailyRecord {

    private static final String DATE_KEY = StringDecoder.decode("");

    private static boolean dayFlag = false;
    private static boolean pendingFlag = false;
    private static String dateText;

    public static boolean isPendingFlag() {
        return pendingFlag;
    }

    public static String getDateText() {
        return dateText;
    }

    public static boolean isNewDay() {
        int savedDay = MmkvUtils.getInt(DATE_KEY, 0);
        // Compares the day of year only, so an unset value (0) always reads as a new day, while
        // the same day number in another year does not.
        return savedDay != Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
    }

    public static void setDayFlag(boolean flag) {
        dayFlag = flag;
    }

    public static void markToday() {
        MmkvUtils.putInteger(DATE_KEY, Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
    }
}
