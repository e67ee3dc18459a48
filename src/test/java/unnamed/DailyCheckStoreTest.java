/*
 * Writes a launch time that falls on today's day of the month but in an earlier month, then
 * expects DailyCheckStore not to treat it as a launch today.
 */
package unnamed;

import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Context;

import com.xm.ark.support.SupportTestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DailyCheckStoreTest {

    @Test
    public void launchOnSameDayOfAnEarlierMonthIsNotToday() {
        Application app = SupportTestEnv.start();
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        Calendar earlier = Calendar.getInstance();
        earlier.set(Calendar.DAY_OF_MONTH, 1);
        // Starting from day 1 keeps add(MONTH) from clamping the day. The loop then steps back
        // month by month until one has at least today's number of days. On 31 March, for example,
        // February (28 or 29 days) is skipped and 31 January is used.
        do {
            earlier.add(Calendar.MONTH, -1);
        } while (earlier.getActualMaximum(Calendar.DAY_OF_MONTH) < today);
        earlier.set(Calendar.DAY_OF_MONTH, today);
        // commit() writes at once, so the value is stored before the check runs.
        app.getSharedPreferences("", Context.MODE_PRIVATE).edit()
                .putLong("", earlier.getTimeInMillis()).commit();

        assertFalse(DailyCheckStore.isLaunchedToday());
    }
}
