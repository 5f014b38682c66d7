/*
 * Looks up strings through the application instance, so that instance must be set before use.
 * Format arguments follow String.format rules.
 */
package resource;

import com.bravano.vvportal.BaseApplication;

/**
 * Reads the app's resources without a Context at hand.
 */
public final class ResourceUtil {

    private ResourceUtil() {
    }

    public static String getString(int id) {
        return BaseApplication.instance.getString(id);
    }

    public static String getFormatString(int id, Object... args) {
        return BaseApplication.instance.getString(id, args);
    }
}
