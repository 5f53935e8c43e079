package com.lc.exstreet.user.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shows the server's times.
 */
public class TimeUtils {

    private TimeUtils() {
    }

    /**
     * A Unix time in seconds as a date, e.g. "1565000000" gives "2019-08-05" (in the device's
     * time zone). Text that is not a number is returned as it is, so a time the server already
     * formatted shows unchanged.
     */
    public static String getStrTime3(String seconds) {
        if (seconds == null) {
            return "";
        }
        long time;
        try {
            time = Long.parseLong(seconds.trim());
        } catch (NumberFormatException e) {
            return seconds;
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time * 1000L));
    }
}
