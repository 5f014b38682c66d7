/*
 * Holds the app-wide settings as public fields; they start at the defaults set here and are
 * changed later by whoever configures the app. Only baseUrl is required by the constructor. The
 * boolean fields are exposed again through is and has getters. The int codes, such as the download
 * mode, category style and IDaaS flag, are read by comparing them with the values given in their
 * comments.
 */
package model;

/**
 * The app's running config: the server base URL, the app type and category type, the version name and the app
 * signature strings that AppPreferences pushes into it.
 */
public class AppConfig {

    /** The server's base URL (a setting: the string resource server_base_url). */
    public String baseUrl;
    public String versionName;
    public int categoryType;
    public int appType;
    public String appIs;
    public String appTs;
    public String appTstd;
    /** The theme colour ("#rrggbb") the status bar takes when the default colour is not used; null if none was set. */
    public String themeColor;

    /**
     * Every other field keeps its default until set: downloadMode 1, categoryStyle 2, bookshelf
     * true, a white card background, and false, zero or null elsewhere.
     */
    public AppConfig(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    /**
     * The three signature strings are stored unchanged in the order is, ts, tstd; a caller passing
     * them in another order swaps the fields.
     */
    public void setAppSignature(String is, String ts, String tstd) {
        this.appIs = is;
        this.appTs = ts;
        this.appTstd = tstd;
    }

    // The look of the home blocks and the modes that limit what is shown
    public int cardBgColor = android.graphics.Color.WHITE;
    public float cardRadius;
    public float coverRadius;
    /** How category banners are shown: 2 as pictures, 1 as lists. */
    public int categoryStyle = 2;
    public boolean restricted;
    public boolean freeOnly;
    public boolean limitedMode;

    public boolean isLimitedMode() {
        return limitedMode;
    }

    // Downloads
    /** 1 lets lessons be downloaded; 0 plays them online only. */
    public int downloadMode = 1;

    // Class and learning features of the book details
    /** Books are read in classes (class rows per user and book). */
    public boolean classEnabled;
    /** Learning (training) records are kept per class. */
    public boolean learnEnabled;

    public boolean isClassEnabled() {
        return classEnabled;
    }

    public boolean isLearnEnabled() {
        return learnEnabled;
    }

    // Editions
    /** The app runs as a web app (its pages are web pages). */
    public boolean webAppMode;
    public boolean trialEdition;
    public boolean demoEdition;

    // Web pages and live lessons
    /** The app's id as its web pages key their stored token by. */
    public String appId;
    /** 1 when sign-in goes through IDaaS, which can hand out a new token. */
    public int hasIdaas;
    /** The help page's address. */
    public String helpUrl;
    // Course detail views
    /** The app has a bookshelf that books can be added to. */
    public boolean bookshelf = true;
    /** The VIP membership is open for sale. */
    public boolean vipOpen;
    /** The theme's main colour (title bars). */
    public int mainColor = 0xFF2951A3;

    public boolean hasBookshelf() {
        return bookshelf;
    }

    public boolean isVipOpen() {
        return vipOpen;
    }

    // WeChat sign-in and organisations
    /** WeChat's API host (a setting: the string resource wechat_api_url). */
    public String weChatApiUrl;
    /** WeChat sign-in goes through the web (or through the app); third-party sign-ins send source type 5 or 4. */
    public boolean weChatWebLogin;
    public boolean weChatAppLogin;
    /** Users belong to organisations, whose list is kept on the device. */
    public boolean orgEnabled;

    public boolean isWeChatWebLogin() {
        return weChatWebLogin;
    }

    public boolean isWeChatAppLogin() {
        return weChatAppLogin;
    }

    public boolean isOrgEnabled() {
        return orgEnabled;
    }
}
