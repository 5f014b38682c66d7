/*
 * Mirrors the server's app-info answer field for field. Primitive fields stay 0 or false, and
 * references stay null, when the answer leaves them out. Most switches are ints the server sends
 * as numbers. setting023 is kept as a raw Gson JsonObject instead of being mapped to a class. The
 * nested classes describe list items: the personal-centre buttons and the search scopes.
 */
package com.bravano.vvportal.datasource.bean;

/**
 * The server's app info (/data/getAppInfo) as AppPreferences.saveAppInfo stores it; Gson fills it from the
 * answer's fields of the same names.
 */
public class AppInfoRespBean {

    public int appType;
    public int wxAutoRegister;
    public int scanShowState;
    public int msgShowState;
    public int loginPageState;
    /**
     * Version strings are kept as text, so comparing them is up to the reader, not Gson.
     */
    public String forceUpdateVersion;
    public String suggestUpdateVersion;
    public int updateFlag;
    public String updateUrl;
    public int searchStatus;
    public String searchText;
    public int webOpenStatus;
    public String appHtmlDomain;
    public int relOtherAppId;
    public int relOtherPageId;
    public int appChannelStatus;
    public int relOtherCompanyId;
    public String coinName;
    public int isRecharge;
    public int learnReportStatus;
    public String learnReportUrl;
    public int assignmentStatus;
    public String assignmentUrl;
    public int babyStatus;
    public int sendUserTag;
    public int gradeStatus;
    public int stuNumStatus;
    public String agreementUrl;
    public String privacyUrl;
    public String tradingUrl;
    public String feedbackUrl;
    public int statPostCount;
    public int splashAgreementPrivacyStatus;
    public String splashAgreementPrivacyUrl;
    public String vipBookIcon;
    public String vipManualUrl;
    public String vipAgreementUrl;
    public int loginType;
    public int orgStatus;
    public int learnPageStatus;
    public String explainGuideUrl;
    public int arLogin;
    public int arLoginStyle;
    public String h5Domain;
    public int arScanStatus;
    public int setting001;
    public int setting002;
    public int setting003;
    public int setting004;
    public int setting005;
    public int setting006;
    public int setting007;
    public int setting008;
    public int setting009;
    public int setting010;
    public String setting011;
    /**
     * A float, so it accepts a JSON number with a fractional part, unlike the int settings around
     * it.
     */
    public float setting012;
    public String setting013;
    /**
     * Declared boolean, so Gson expects JSON true or false (or a string it can parse); a bare
     * number here makes parsing throw.
     */
    public boolean setting016;
    public int setting021;
    public int setting022;
    /**
     * Gson stores this member as a parsed JSON tree. Its keys are not checked or mapped to fields.
     */
    public com.google.gson.JsonObject setting023;
    public int setting026;
    public int setting027;
    public String setting028;
    public String setting029;
    public String setting030;
    public int setting031;
    public int setting032;
    public int setting034;
    public int setting033;
    public String setting035;
    public String setting036;
    public int doubleSpeedStatus;
    public int tokenStatus;
    public int wisdomStatus;
    public String pageJsonInfo;
    public String stAppKey;
    public String stSecretKey;
    /**
     * Unlike the other status fields this one is a string, so it stays null rather than 0 when it
     * is absent.
     */
    public String xfStatus;
    public String vipServiceUrl;
    public String autoRenewalUrl;
    public String xxlBaseUrl;
    public String appGuid;
    public int appMemberGradeEnable;
    public int appMemberGradeConin;
    public String xfAppId;

    // The personal centre
    /** One button of the personal centre: its group (1 rows, 2 grid), type, name and link. */
    public static class PersonalItem {
        public int group;
        public int type;
        public String name;
        public String url;
        /**
         * The button carries two links, url and vipUrl, side by side.
         */
        public String vipUrl;
    }

    // Search scopes
    public static class SearchScopeInfo {
        /** One scope of the component search: the item type it finds. */
        public static class SearchScopeItem {
            /**
             * The item type the scope searches. AppInfo.searchScopes holds a list of these items.
             */
            public int typeId;
        }
    }
}
