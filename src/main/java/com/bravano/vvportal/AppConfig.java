package com.bravano.vvportal;

import android.graphics.Color;

/**
 * The running app's configuration: the look of the home blocks, the server's base URL and the
 * modes that limit what is shown.
 */
public class AppConfig {
    public int cardBgColor = Color.WHITE;
    public float cardRadius;
    public float coverRadius;
    /** How category banners are shown: 2 as pictures, 1 as lists. */
    public int categoryStyle = 2;
    public String baseUrl;
    public boolean restricted;
    public boolean freeOnly;
    public boolean limitedMode;

    public boolean isLimitedMode() {
        return limitedMode;
    }
}
