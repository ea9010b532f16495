package com.dalrivo.rdalibrary.helpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers for dates, calendars and their text forms.
 */
public final class RDADateHelpers {

    private RDADateHelpers() {
    }

    /**
     * @return a new calendar set to now, in the default time zone and locale
     */
    public static Calendar getCurrentCalendar() {
        return Calendar.getInstance();
    }

    /**
     * @return a new date set to now
     */
    public static Date getCurrentDate() {
        return new Date();
    }

    /**
     * @return a new calendar (default time zone and locale) set to the given date
     */
    public static Calendar dateToCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * Formats milliseconds since the epoch with a {@link SimpleDateFormat} pattern in the default
     * locale and time zone. For example "dd/MM/yyyy" gives "14/03/2015".
     * A boxed Long argument is unboxed, so a null one throws.
     */
    public static String formatDate(long miliseconds, String pattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        return simpleDateFormat.format(new Date(miliseconds));
    }

    /**
     * @return current time in milliseconds since the epoch
     */
    public static long getSystemMiliseconds() {
        return System.currentTimeMillis();
    }
}
