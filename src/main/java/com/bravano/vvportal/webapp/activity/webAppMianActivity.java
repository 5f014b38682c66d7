package com.bravano.vvportal.webapp.activity;

/**
 * The web app's main page. Only where its pages were opened from is kept here: 4 from a page's
 * own openWebView call.
 */
public class webAppMianActivity {
    public static int webSource;
}
