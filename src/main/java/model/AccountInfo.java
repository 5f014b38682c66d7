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

    public boolean isVip() {
        return isVip;
    }
}
