/*
 * Static helpers that convert between epoch milliseconds and date strings, mostly in the
 * yyyy-MM-dd HH:mm:ss pattern, shift times by whole days and test for yesterday. Most methods
 * build a new SimpleDateFormat per call, while isYesterday reuses a per-thread formatter. On bad
 * input, parseTime falls back to the current time, parseDateTime returns null and addDaysToString
 * returns an empty string, so a bad day count passed to addDaysToMillis yields the current time.
 */
package app.wordbook;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    /**
     * SimpleDateFormat keeps mutable state while parsing, so one yyyy-MM-dd instance is held per
     * thread instead of being shared.
     */
    private static ThreadLocal<SimpleDateFormat> dateFormatHolder = new ThreadLocal();

    /**
     * Throws ParseException unless the text starts with yyyy-MM-dd.
     */
    public static boolean isYesterday(String mAppTime) throws ParseException {
        Calendar cur = Calendar.getInstance();// 当前日期
        cur.setTime(new Date(System.currentTimeMillis()));
        // Moving back one DAY_OF_YEAR also rolls the year back on the first day of a year, so
        // comparing both YEAR and DAY_OF_YEAR still matches the last day of the previous year.
        cur.add(Calendar.DAY_OF_YEAR, -1);
        Calendar app = Calendar.getInstance();// 传入的日期
        app.setTime(getDateFormat().parse(mAppTime));
        return app.get(Calendar.YEAR) == cur.get(Calendar.YEAR)
                && app.get(Calendar.DAY_OF_YEAR) == cur.get(Calendar.DAY_OF_YEAR);
    }

    public static SimpleDateFormat getDateFormat() {
        if (dateFormatHolder.get() == null) {
            dateFormatHolder.set(new SimpleDateFormat("yyyy-MM-dd",
                    Locale.CHINA));
        }

        return dateFormatHolder.get();
    }

    public static String formatTime(long pTime, String format) {

        return new SimpleDateFormat(format).format(new Date(pTime));
    }

    /***
     * 获取当天时间23：59：59
     */
    public static long endOfTodayMillis() {
        String now = nowString();
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // The date-only pattern reads just the leading yyyy-MM-dd of now, giving local
            // midnight; adding 86,399,999 ms (one day minus 1 ms) reaches 23:59:59.999, and the
            // seconds-precision format and re-parse below drop the .999.
            long endMillis = sdf.parse(now).getTime() + (24 * 60 * 60 * 1000 - 1);
            String endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(endMillis));
            return parseTime(endTime, "yyyy-MM-dd HH:mm:ss");
        } catch (ParseException e) {
            // If the date part cannot be read, the current time to the second is returned instead.
            return parseTime(now, "yyyy-MM-dd HH:mm:ss");
        }
    }

    public static long addDaysToMillis(long dateMillis, String day) {
        // Goes through a seconds-precision string, so any milliseconds in dateMillis are lost.
        long after = parseTime(addDaysToString(formatTime(dateMillis, "yyyy-MM-dd HH:mm:ss"), day),"yyyy-MM-dd HH:mm:ss");
        formatTime(after,"yyyy-MM-dd HH:mm:ss");
        return after;
    }

    public static String addDaysToString(String date, String day) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date itemDate = parseDateTime(date);
            // Works in whole seconds: day "2" adds 2*86,400 = 172,800 s and a negative day moves
            // backwards; the product is int arithmetic, so counts beyond 24,855 days wrap. An
            // unmatched date gives null from parseDateTime, and the resulting exception becomes an
            // empty string.
            long after = itemDate.getTime()/1000 + Integer.parseInt(day)*24*60*60;
            itemDate.setTime(after*1000);
            return format.format(itemDate);
        } catch (Exception e) {
            return "";
        }
    }

    public static String nowString() {
        Date date = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return df.format(date);
    }

    public static long parseTime(String pTime, String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        Date date = new Date();
        try {
            date = simpleDateFormat.parse(pTime);
        } catch (ParseException e) {
            // After a parse failure date keeps its initial value, so the caller receives the
            // current time rather than an error.
            e.printStackTrace();
        }
        return date.getTime();
    }

    public static java.util.Date parseDateTime(String dateStr){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ParsePosition pos = new ParsePosition(0);
        // The ParsePosition overload returns null instead of throwing when the text does not
        // match.
        return format.parse(dateStr, pos);
    }
}
