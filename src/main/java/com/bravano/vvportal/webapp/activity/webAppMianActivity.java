/*
 * Two static fields shared across the process; nothing here resets them.
 */
package com.bravano.vvportal.webapp.activity;

/**
 * The web app's main page. Only where its pages were opened from is kept here: 4 from a page's
 * own openWebView call.
 */
public class webAppMianActivity {
    public static int webSource;

    /** The tag of the page the web app came from (the personal centre logs it). */
    public static String fromTag;
}
