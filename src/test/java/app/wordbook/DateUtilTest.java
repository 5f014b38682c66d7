/*
 * Tests DateUtil's helpers: adding days to a date-time string or a millisecond value, the
 * fallbacks for bad input, the end of today and the yesterday check.
 */
package app.wordbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;

public class DateUtilTest {

    private static final String FMT = "yyyy-MM-dd HH:mm:ss";

    @Test
    public void addsDaysToADateTime() {
        // One case carries the month through a leap-year February and the other carries the year,
        // so both rollovers are exercised.
        assertEquals("2024-03-01 08:30:00", DateUtil.addDaysToString("2024-02-28 08:30:00", "2"));
        long start = DateUtil.parseTime("2024-12-31 10:00:00", FMT);
        assertEquals("2025-01-01 10:00:00", DateUtil.formatTime(DateUtil.addDaysToMillis(start, "1"), FMT));
    }

    @Test
    public void badInputFallsBack() {
        // A day count that is not a number, or a date that does not parse, gives an empty string.
        // parseTime instead falls back to a time no earlier than the moment before the call.
        assertEquals("", DateUtil.addDaysToString("2024-02-28 08:30:00", "two"));
        assertEquals("", DateUtil.addDaysToString("not a date", "1"));
        long before = System.currentTimeMillis();
        assertTrue(DateUtil.parseTime("not a date", FMT) >= before);
    }

    @Test
    public void endOfTodayIsTheLastSecond() {
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(DateUtil.endOfTodayMillis());
        // The first 10 characters of nowString are its yyyy-MM-dd date.
        assertEquals(DateUtil.nowString().substring(0, 10), DateUtil.formatTime(end.getTimeInMillis(), "yyyy-MM-dd"));
        assertEquals("23:59:59", DateUtil.formatTime(end.getTimeInMillis(), "HH:mm:ss"));
    }

    @Test
    public void yesterdayCountsAcrossTheYearEnd() throws ParseException {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar c = Calendar.getInstance();
        // Today is not yesterday and the previous day is. The same day a year earlier is not, so
        // the check compares the full date, not just the day of the year.
        assertFalse(DateUtil.isYesterday(day.format(c.getTime())));
        c.add(Calendar.DAY_OF_YEAR, -1);
        assertTrue(DateUtil.isYesterday(day.format(c.getTime())));
        c.add(Calendar.YEAR, -1);
        assertFalse(DateUtil.isYesterday(day.format(c.getTime())));
    }
}
