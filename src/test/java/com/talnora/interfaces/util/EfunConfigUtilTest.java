/*
 * Checks that EfunConfigUtil reads the market code and the Adjust, HMS-pay and violation switches
 * from the game's string settings, as the test build defines them.
 */
package com.talnora.interfaces.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EfunConfigUtilTest {

    @Test
    public void marketAndSwitchesComeFromTheGameSettings() {
        Context context = RuntimeEnvironment.getApplication();
        // "AE" is the efunMarketCode of the test build's settings.
        assertEquals("AE", EfunConfigUtil.getMarketCodeConfig(context));
        // "Y" turns a switch on, "N" leaves it off; EFUN_VIOLATION "NO" is not the violation build
        assertTrue(EfunConfigUtil.isAdjust(context));
        assertFalse(EfunConfigUtil.isHmsPay(context));
        assertFalse(EfunConfigUtil.isViolation(context));
    }
}
