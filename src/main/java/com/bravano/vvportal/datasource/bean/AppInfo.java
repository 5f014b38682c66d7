/*
 * Holds the app's settings in the form screens read them: identity, coin naming, the personal
 * centre's menu and style, link and feature switches, and the search layout. The two is* helpers
 * turn the server's 1 flags into booleans, and any other value, including the default 0, means
 * off.
 */
package com.bravano.vvportal.datasource.bean;

/**
 * The app's identity as the server's app info (/data/getAppInfo) gives it; BaseApplication keeps it.
 */
public class AppInfo {

    public int id;
    public String identifier;
    public String name;

    // Coins (coin gift dialog)
    /** The name of the app's coin, e.g. 书币. */
    public String coinName;
    /**
     * A plain int with no getter logic, so it stays 0 until someone assigns it.
     */
    public int coinAmount;

    // The personal centre
    /** The personal centre's menu: one item per button, in order. */
    public java.util.List<AppInfoRespBean.PersonalItem> personalItems;
    /** The personal centre's look: "style" ("1", "2" or "3") and, for style 1, vip_color/ord_color {z, h}. */
    public transient org.json.JSONObject personalStyle;
    /** 1: the coin balance can be recharged. */
    public int rechargeMode;
    /** 2: configured links open in another app. */
    public int openMode;
    /**
     * Read through isBabyApp and isVipEnabled; only the value 1 counts as on.
     */
    public int babyStatus;
    public int vipStatus;
    public String studyPointUrl;
    public String studyReportUrl;
    public String webAppUrl;
    public String feedbackUrl;

    public boolean isBabyApp() {
        return babyStatus == 1;
    }

    public boolean isVipEnabled() {
        return vipStatus == 1;
    }

    // Search
    /** 0: one result list for a keyword; otherwise a list per scope (the item types of searchScopes). */
    public int searchMode;
    /**
     * Starts empty rather than null, so callers can iterate it before the scopes are filled in.
     */
    public java.util.ArrayList<AppInfoRespBean.SearchScopeInfo.SearchScopeItem> searchScopes = new java.util.ArrayList<>();
}
