package com.bravano.vvportal.datasource.bean;

/**
 * The app's identity as the server's app info (/data/getAppInfo) gives it; BaseApplication keeps it.
 */
public class AppInfo {

    public int id;
    public String identifier;
    public String name;
}
