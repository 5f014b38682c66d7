package app.pricing;

import com.bravano.vvportal.BaseApplication;

/**
 * The app's modes, read from its configuration.
 */
public class ConfigUtils {
    public static boolean isRestricted() {
        return BaseApplication.instance.appConfig.restricted;
    }

    public static boolean isFreeOnly() {
        return BaseApplication.instance.appConfig.freeOnly;
    }

    /** The app sells VIP memberships (not in restricted or free-only mode). */
    public static boolean isVipSupported() {
        return !isRestricted() && !isFreeOnly();
    }
}
