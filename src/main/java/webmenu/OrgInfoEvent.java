/*
 * Holds the organisation name as an event; the constructor stores it unchanged.
 */
package webmenu;

/**
 * The user's organisation (sticky); an empty name means none.
 */
public class OrgInfoEvent {
    public String orgName;

    public OrgInfoEvent(String orgName) {
        this.orgName = orgName;
    }
}
