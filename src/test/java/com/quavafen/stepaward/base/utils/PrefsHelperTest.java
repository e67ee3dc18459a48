/*
 * Checks that an amount given to PrefsHelper.recordAmount reads back from getCachedValue as its
 * string form, so 1.5 becomes "1.5".
 */
package com.quavafen.stepaward.base.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrefsHelperTest {

    @Test
    public void theRecordedAmountIsTheCachedValue() {
        PrefsHelper.INSTANCE.recordAmount(1.5);

        assertEquals("1.5", PrefsHelper.INSTANCE.getCachedValue());
    }
}
