// Stands in for AirCalendar (com.yongbeom.aircalendar.core.util.AirCalendarUtils), which Maven Central does not serve.
package com.yongbeom.aircalendar.core.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AirCalendarUtils {

    /** The date written in date by the SimpleDateFormat pattern format, or null if it does not parse. */
    public static Date getDateFromString(String date, String format) {
        try {
            return new SimpleDateFormat(format, Locale.US).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }
}
