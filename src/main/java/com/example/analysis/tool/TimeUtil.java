/*
 * Formats epoch milliseconds in the default time zone, with a new formatter per call, since
 * SimpleDateFormat is not thread-safe.
 */
package com.example.analysis.tool;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeUtil {

    public static String formatToYMDHMS(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(timeMillis));
    }
}
