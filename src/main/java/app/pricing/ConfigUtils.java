/*
 * Reads mode flags from the application's shared config object on every call, so a changed config
 * shows on the next call; the token mode comes from stored preferences instead.
 */
package app.pricing;

import com.bravano.vvportal.BaseApplication;

import app.prefs.AppPreferences;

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

    // Editions
    public static boolean isWebAppMode() {
        return BaseApplication.instance.appConfig.webAppMode;
    }

    public static boolean isTrialEdition() {
        return BaseApplication.instance.appConfig.trialEdition;
    }

    public static boolean isDemoEdition() {
        return BaseApplication.instance.appConfig.demoEdition;
    }

    /** Whether web pages get the user's token (the app info's token status 1). */
    public static boolean isTokenMode() {
        // Only status 1 counts; any other stored value means pages get no token.
        return AppPreferences.getTokenStatus() == 1;
    }

    /** The app sells VIP memberships (not in restricted or free-only mode). */
    public static boolean isVipSupported() {
        // Example: restricted false and freeOnly false give true; either flag set gives false.
        return !isRestricted() && !isFreeOnly();
    }
}
