/*
 * Turns two epoch-second strings into one display range and leaves out the second date when both
 * times fall on the same day.
 */
package timeformat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A live's time range for display, from its start and end in epoch seconds: "2026-03-01 19:00-21:00"
 * on one day, both dates and times across days.
 */
public class LiveTimeFormat {

    public static String formatRange(String startSeconds, String endSeconds) {
        // Seconds times 1000 gives the milliseconds Date expects; a non-numeric string throws
        // NumberFormatException.
        Date start = new Date(Long.parseLong(startSeconds) * 1000);
        Date end = new Date(Long.parseLong(endSeconds) * 1000);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        SimpleDateFormat time = new SimpleDateFormat("HH:mm", Locale.CHINA);
        // Days are compared as formatted yyyy-MM-dd text in the device's time zone, so 23:30 and
        // 00:30 the next day count as different days and take the long form.
        if (day.format(start).equals(day.format(end))) {
            return day.format(start) + " " + time.format(start) + "-" + time.format(end);
        }
        return day.format(start) + " " + time.format(start) + " - " + day.format(end) + " " + time.format(end);
    }
}
