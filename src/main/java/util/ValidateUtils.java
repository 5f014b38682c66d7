/*
 * Both patterns are anchored and compiled once, and null counts as neither kind.
 */
package util;

import java.util.regex.Pattern;

/**
 * Tells account names apart: e-mail address or mainland mobile number.
 */
public final class ValidateUtils {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /**
     * Exactly eleven digits with a leading 1; spaces, dashes or a country prefix fail.
     */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    private ValidateUtils() {
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    public static boolean isMobile(String text) {
        return text != null && MOBILE.matcher(text).matches();
    }
}
