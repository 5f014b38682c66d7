package com.bravano.vvportal.datasource.bean;

/**
 * The app's identity as the server's app info (/data/getAppInfo) gives it; BaseApplication keeps it.
 */
public class AppInfo {

    public int id;
    public String identifier;
    public String name;

    // --- search (search) ---
    /** 0: one result list for a keyword; otherwise a list per scope (the item types of searchScopes). */
    public int searchMode;
    public java.util.ArrayList<AppInfoRespBean.SearchScopeInfo.SearchScopeItem> searchScopes = new java.util.ArrayList<>();

    // --- coins (coin gift dialog) ---
    /** The name of the app's coin, e.g. 书币. */
    public String coinName;
    public int coinAmount;
}
