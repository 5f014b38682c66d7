/*
 * Static accessors for server and display settings, read anew on every call: the base URL from the
 * running application's config object, the two flags from boolean resources. The application
 * instance must already be set, or each getter throws a NullPointerException.
 */
package device;

import com.bravano.vvportal.BaseApplication;
import com.fudanpress.aIVj1J1.R;

/**
 * Device and server settings.
 */
public final class DeviceInfo {

    /**
     * Not instantiable; every member is static.
     */
    private DeviceInfo() {
    }

    /** The server's base URL: the running config's setting (string resource server_base_url by default). */
    public static String getBaseUrl() {
        return BaseApplication.instance.appConfig.baseUrl;
    }

    /** Whether the status bar takes the app's own default colour rather than the config's theme colour (bool resource use_default_theme_color). */
    public static boolean useDefaultThemeColor() {
        return BaseApplication.instance.getResources().getBoolean(R.bool.use_default_theme_color);
    }

    /** Whether the mzyd purchase-record page is offered (bool resource mzyd_enabled). */
    public static boolean isMzydEnabled() {
        return BaseApplication.instance.getResources().getBoolean(R.bool.mzyd_enabled);
    }

    /** The company this app belongs to (0: none). */
    public static int companyId;
}
