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

    // --- profile and VIP state (VIP centre) ---
    public String loginName;
    public String nickName;
    public String avatar;
    /** The end of the VIP membership, in seconds. */
    public long vipEndTime;

    // --- course detail views (course) ---
    private boolean isVip;
    /** The user's organisation, if he belongs to one. */
    public OrgInfo org;

    public boolean isVip() {
        return isVip;
    }

    /** Shows the user's avatar in the view (nothing when the user has none). */
    public void loadAvatar(androidx.fragment.app.Fragment fragment, android.widget.ImageView view) {
        image.BookImageLoader.loadCover(view, view, avatar);
    }

    // --- shelf ---
    /** The account's kind (2 a guest). */
    public int type;
}
