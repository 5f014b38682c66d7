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
    private boolean isGuest;

    public boolean isGuest() {
        return isGuest;
    }

    // --- course detail views (course) ---
    private boolean isVip;
    /** The user's organisation, if he belongs to one. */
    public OrgInfo org;
    // --- profile and VIP state (VIP centre) ---
    public String loginName;
    public String nickName;
    public String avatar;
    /** The end of the VIP membership, in seconds. */
    public long vipEndTime;

    public boolean isVip() {
        return isVip;
    }

    /** Shows the user's avatar in the view (nothing when the user has none). */
    public void loadAvatar(androidx.fragment.app.Fragment fragment, android.widget.ImageView view) {
        image.BookImageLoader.loadCover(view, view, avatar);
    }

    // --- the personal centre's header and menu (personal) ---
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
        return isGuest || loginType == 2;
    }

    public boolean canShowIncome() {
        return incomeStatus == 1;
    }

    /** The end date of the VIP membership (yyyy/MM/dd), from vipEndTime. */
    public String getVipExpireText() {
        return app.wordbook.DateUtil.formatTime(vipEndTime * 1000L, "yyyy/MM/dd");
    }

    /** Shows the user's avatar (a trial shows the app's icon). */
    public void loadAvatar(androidx.fragment.app.Fragment fragment, android.widget.ImageView view, boolean trial) {
        if (trial || avatar == null || avatar.isEmpty()) {
            view.setImageResource(com.fudanpress.aIVj1J1.R.mipmap.ic_launcher);
        } else {
            image.BookImageLoader.loadCover(view, view, avatar);
        }
    }

    // --- shelf ---
    /** The account's kind (2 a guest). */
    public int type;
}
