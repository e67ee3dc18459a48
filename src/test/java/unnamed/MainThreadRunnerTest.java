/*
 * The test runs on Robolectric's main thread and reads the flag without idling the looper, so it
 * passes only if runOnMainNow runs the task before returning.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainThreadRunnerTest {

    @Test
    public void runOnMainNowFromTheMainThreadRunsBeforeReturning() {
        boolean[] ran = new boolean[1];

        MainThreadRunner.runOnMainNow(() -> ran[0] = true);

        assertTrue(ran[0]);
    }
}
