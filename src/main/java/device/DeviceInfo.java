package device;

import com.bravano.vvportal.BaseApplication;

/**
 * Device and server settings.
 */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    /** The server's base URL: the running config's setting (string resource server_base_url by default). */
    public static String getBaseUrl() {
        return BaseApplication.instance.appConfig.baseUrl;
    }
}
