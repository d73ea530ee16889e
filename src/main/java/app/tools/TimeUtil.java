/*
 * Formats record timestamps for display and parses numbers without throwing. formatTime picks the
 * most compact form that stays clear. That form is the time alone for today, a relative string for
 * yesterday, weekday, date and time within the current week, and date and time otherwise. parseInt
 * and parseLong turn bad input into null.
 */
package app.tools;

import android.content.Context;
import android.text.format.DateUtils;

import dates.DateCheck;

import java.util.Calendar;
import java.util.Date;

public class TimeUtil {

    public static Boolean isSameWeek(Long dateTime) {
        Calendar calendar = Calendar.getInstance();
        Calendar targetCalendar = Calendar.getInstance();
        targetCalendar.setTime(new Date(dateTime));
        calendar.setTime(new Date());
        // Week numbers follow the default locale's Calendar, so where a week starts depends on the
        // device locale. Both the year and WEEK_OF_YEAR must match.
        return calendar.get(Calendar.YEAR) == targetCalendar.get(Calendar.YEAR)
                && targetCalendar.get(Calendar.WEEK_OF_YEAR) == calendar.get(
                Calendar.WEEK_OF_YEAR);
    }

    public static String formatTime(Context context, Long dateTime) {
        // The checks run from the narrowest range outward, so a timestamp from today never reaches
        // the yesterday or same-week branches.
        if (DateUtils.isToday(dateTime)) {
            return DateUtils.formatDateTime(context,dateTime,DateUtils.FORMAT_SHOW_TIME);
        }

        if (DateCheck.isYesterday(new Date(dateTime))) {
            // Minute resolution and a one-day transition give a relative phrase such as
            // "yesterday" together with the abbreviated weekday, date and time.
            return DateUtils.getRelativeDateTimeString(context, dateTime, DateUtils.MINUTE_IN_MILLIS, DateUtils.DAY_IN_MILLIS,
                    DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_TIME).toString();
        }

        if (TimeUtil.isSameWeek(dateTime)) {
            return DateUtils.formatDateTime(context,dateTime,DateUtils.FORMAT_ABBREV_ALL
                    |DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_TIME);
        }

        // Older timestamps leave out the weekday and keep the abbreviated date and time.
        return DateUtils.formatDateTime(context,dateTime,DateUtils.FORMAT_ABBREV_ALL
                |DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
    }

    public static Integer parseInt(String str) {
        Integer ret = null;
        try {
            // Null, empty or non-numeric text, or a value out of int range, throws here and is
            // caught, so the caller gets null.
            ret = Integer.valueOf(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static Long parseLong(String str) {
        Long ret = null;
        try {
            // Same as parseInt, for the long range.
            ret = Long.valueOf(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
}
