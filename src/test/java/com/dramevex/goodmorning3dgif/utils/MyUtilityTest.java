package com.dramevex.goodmorning3dgif.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** When the cached quotes and apps are stale: the refresh time of day came since they were cached. */
public class MyUtilityTest {
    private static final long HOUR = 3600 * 1000L;

    private static String at(long hoursFromNow, String format) {
        return new SimpleDateFormat(format, Locale.US).format(new Date(System.currentTimeMillis() + hoursFromNow * HOUR));
    }

    private static boolean stale(long savedHoursAgo, long refreshHoursFromNow) {
        return MyUtility.compareTwoDates(at(-savedHoursAgo, MyUtility.TIME_FORMAT), at(refreshHoursFromNow, "HH:mm"));
    }

    @Test
    public void nothingCachedIsStale() {
        assertTrue(MyUtility.compareTwoDates("", "16:19"));
    }

    @Test
    public void staleOnceTheRefreshTimeCameSinceCaching() {
        assertTrue(stale(2, -1));    // cached before today's refresh, which has come
        assertFalse(stale(1, -2));   // cached after it
        assertFalse(stale(1, 1));    // today's is still to come; yesterday's came before caching
        assertTrue(stale(25, 1));    // yesterday's came after caching
    }
}
