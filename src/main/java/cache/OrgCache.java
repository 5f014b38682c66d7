/*
 * Remembers the member id it last saw and clears the published organisation list only when that id
 * changes.
 */
package cache;

import com.bravano.vvportal.BaseApplication;

/** Which member the published organisation list belongs to: another member's list is dropped before a sync. */
public final class OrgCache {

    /**
     * -1 before any reset, so the first reset with any other id clears the list.
     */
    private static int memberId = -1;

    private OrgCache() {
    }

    public static synchronized void reset(int member) {
        if (memberId != member) {
            BaseApplication.instance.setOrgList(null);
            memberId = member;
        }
    }
}
