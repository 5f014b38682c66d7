/*
 * Keeps one OrgBean in a private final field, readable only through getOrg, with no way to replace
 * it.
 */
package dict.holder;

import com.bravano.vvportal.datasource.bean.OrgBean;

public class OrgHolder {
    private final OrgBean org;
    public OrgHolder(OrgBean org) {
        this.org = org;
    }
    public OrgBean getOrg() {
        return org;
    }
}
