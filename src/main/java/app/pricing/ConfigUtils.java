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

    // --- editions (personal) ---
    public static boolean isWebAppMode() {
        return BaseApplication.instance.appConfig.webAppMode;
    }

    public static boolean isTrialEdition() {
        return BaseApplication.instance.appConfig.trialEdition;
    }

    public static boolean isDemoEdition() {
        return BaseApplication.instance.appConfig.demoEdition;
    }
}
