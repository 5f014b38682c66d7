/*
 * Builds a new minute-precision date-time format on every call, so no SimpleDateFormat instance is
 * ever shared between callers.
 */
package app.pricing;

import java.text.SimpleDateFormat;

/**
 * Date formats for showing times.
 */
public class DateFormats {

    public static SimpleDateFormat getDateTimeFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm");
    }
}
