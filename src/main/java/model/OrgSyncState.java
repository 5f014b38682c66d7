/*
 * An immutable record of when a member's list was last fetched, with a freshness test against a
 * one-hour limit.
 */
package model;

/** A member's organisation sync record: its type (1: the organisation list) and when it was fetched (ms). */
public class OrgSyncState {

    /** How long a fetched list stays fresh: an hour, as the server client's caches. */
    private static final long MAX_AGE = 60 * 60 * 1000L;

    public final int type;
    public final long time;
    public final int memberId;

    public OrgSyncState(int type, long time, int memberId) {
        this.type = type;
        this.time = time;
        this.memberId = memberId;
    }

    /**
     * Example: a list fetched at 1,000,000 ms is expired once the clock passes 4,600,000. A time
     * later than now never counts as expired.
     */
    public boolean isExpired() {
        return System.currentTimeMillis() - time > MAX_AGE;
    }
}
