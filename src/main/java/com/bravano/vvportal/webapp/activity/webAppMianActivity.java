package com.bravano.vvportal.webapp.activity;

/**
 * The web app's main screen; only the tag of the page it was left from is read here.
 */
public class webAppMianActivity {
    /** The tag of the page the web app came from. */
    public static String fromTag;
}
