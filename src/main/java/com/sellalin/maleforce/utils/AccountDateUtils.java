/*
 * Converts timestamps into approximate day counts, and measures how many calendar days a date lies
 * from now, using the default calendar, time zone and locale.
 */
package com.sellalin.maleforce.utils;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class AccountDateUtils {
    public static int toDayNumber(long millis) {
        Calendar instance = Calendar.getInstance();
        if (instance == null) {
            instance = Calendar.getInstance(Locale.getDefault());
        }
        instance.setTimeInMillis(millis);
        // Counts days as year times 365 plus the day of the year, ignoring leap days; for example,
        // day 40 of 2010 gives 2010 * 365 + 40 = 733690.
        return (instance.get(Calendar.YEAR) * 365) + instance.get(Calendar.DAY_OF_YEAR);
    }

    public static int daysFromToday(Date date) {
        // Stays -1 if anything throws, for example on a null date, which is the same value a date
        // one day back gives.
        int i = -1;
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            long timeInMillis = calendar.getTimeInMillis();
            long nowMillis = Calendar.getInstance().getTimeInMillis();
            // A positive result means the date falls on a later day than today, a negative one an
            // earlier day, and 0 the same day.
            i = toDayNumber(timeInMillis) - toDayNumber(nowMillis);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }
}
