package com.bravano.vvportal.datasource.bean;

/**
 * The app's identity as the server's app info (/data/getAppInfo) gives it; BaseApplication keeps it.
 */
public class AppInfo {

    public int id;
    public String identifier;
    public String name;

    // --- coins (coin gift dialog) ---
    /** The name of the app's coin, e.g. 书币. */
    public String coinName;
    public int coinAmount;
}
