package com.tellerex.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class PrefsTest {

    @Test
    public void notificationReadMarkIsStoredAndReadBackWithTheSamePattern() throws Exception {
        Prefs prefs = new Prefs(RuntimeEnvironment.getApplication());
        Date before = new Date(System.currentTimeMillis() - 1000);
        prefs.setLAST_NOTIFICATION_DATE();
        Thread.sleep(1100);
        Date stored = prefs.getLAST_NOTIFICATION_DATE();
        assertTrue(!stored.before(before) && stored.before(new Date()));
        prefs.removeAll();
        assertEquals("218", prefs.getMY_COUNTRY_CODE());
    }

    @Test
    public void rateCooldownCountsWholeDays() {
        Date now = new Date();
        Date almostThirty = new Date(now.getTime() - (30L * 86_400_000 - 60_000));
        assertEquals(29, CommonUtilities.daysDifference(almostThirty, now));
        assertEquals(30, CommonUtilities.daysDifference(new Date(now.getTime() - 30L * 86_400_000), now));
    }
}
