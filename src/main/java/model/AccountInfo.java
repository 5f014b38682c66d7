/*
 * Holds the account the server returns as public fields, grouped by the screens that read them,
 * plus tests and helpers built on those fields. needsLogin combines the private guest flag with
 * login type 2, and getVipExpireText turns the VIP end, given in seconds, into a date. The
 * loadAvatar overloads put either the user's picture or the app icon into an image view.
 */
package model;

/**
 * The signed-in account (or guest) as the server sends it: its user id, the token its requests carry and whether
 * it is a guest.
 */
public class AccountInfo {

    public int id;
    public String token;
    /** The user's name (the word-book trial logs it). */
    public String name;
    /**
     * Neither constructor sets isGuest or isVip, so both stay false on an account built here.
     */
    private boolean isGuest;

    public boolean isGuest() {
        return isGuest;
    }

    // Course detail views
    private boolean isVip;
    /** The user's organisation, if he belongs to one. */
    public OrgInfo org;
    // Profile and VIP state
    public String loginName;
    public String nickName;
    public String avatar;
    /** The end of the VIP membership, in seconds. */
    public long vipEndTime;

    public boolean isVip() {
        return isVip;
    }

    /** Shows the user's avatar in the view (the plain placeholder when the user has none). */
    public void loadAvatar(androidx.fragment.app.Fragment fragment, android.widget.ImageView view) {
        // Unlike the trial overload, this one hands a null or empty avatar straight to the cover
        // loader.
        image.BookImageLoader.loadCover(view, view, avatar);
    }

    // The personal centre's header and menu
    /** 2 is the guest account; other values are the way the user signed in. */
    public int loginType;
    public String phone;
    public String account;
    /** The coin balance. */
    public double balance;
    /** 1 when the user may see the income (promotion) page. */
    public int incomeStatus;

    /** A guest must sign in before the pages that belong to an account. */
    public boolean needsLogin() {
        // True for a flagged guest or for login type 2, so either marker alone asks for sign-in.
        return isGuest || loginType == 2;
    }

    public boolean canShowIncome() {
        return incomeStatus == 1;
    }

    /** The end date of the VIP membership (yyyy/MM/dd), from vipEndTime. */
    public String getVipExpireText() {
        // vipEndTime is in seconds and the formatter takes milliseconds, so 86,400 becomes
        // 86,400,000 before formatting.
        return app.wordbook.DateUtil.formatTime(vipEndTime * 1000L, "yyyy/MM/dd");
    }

    /** Shows the user's avatar (a trial shows the app's icon). */
    public void loadAvatar(androidx.fragment.app.Fragment fragment, android.widget.ImageView view, boolean trial) {
        // The launcher icon also covers a null or empty avatar, so the loader is only called with
        // a non-empty avatar.
        if (trial || avatar == null || avatar.isEmpty()) {
            view.setImageResource(com.fudanpress.aIVj1J1.R.mipmap.ic_launcher);
        } else {
            image.BookImageLoader.loadCover(view, view, avatar);
        }
    }

    // Shelf
    /** The account's kind (2 a guest). */
    public int type;

    // Third-party sign-in
    /** The member id the account's local records (orgs, saved sign-in) are kept under. */
    public int memberId;
    /** The WeChat union id (and the open id of WeChat or QQ) of a third-party account. */
    public String unionId;
    public String openId;
    /** 1 male, 2 female, 0 unknown. */
    public int gender;
    /** 1-based position in the province list. */
    public int province;

    public AccountInfo() {
    }

    /**
     * An account in the server's field order (ThirdPartyLogin builds a new third-party user with it); the fields
     * marked unused are server fields that nothing here reads, so they are not kept.
     */
    public AccountInfo(int id, int loginType, int gender, long vipEndTime, double balance, String name, String openId,
                       String nickName, String avatar, String phone, String account, String token, int province,
                       int memberId, long unusedTime1, int incomeStatus, String loginName, int type, long unusedTime2,
                       long unusedTime3, String unusedText, long unusedTime4, OrgInfo org, String unionId) {
        // Copies the kept arguments one by one and discards unusedTime1-4 and unusedText, so a
        // caller must keep the server's order for each value to land in the right field.
        this.id = id;
        this.loginType = loginType;
        this.gender = gender;
        this.vipEndTime = vipEndTime;
        this.balance = balance;
        this.name = name;
        this.openId = openId;
        this.nickName = nickName;
        this.avatar = avatar;
        this.phone = phone;
        this.account = account;
        this.token = token;
        this.province = province;
        this.memberId = memberId;
        this.incomeStatus = incomeStatus;
        this.loginName = loginName;
        this.type = type;
        this.org = org;
        this.unionId = unionId;
    }
}
