/*
 * The signed-in user's organisation id, read through its getter.
 */
package model;

/**
 * The organisation (school, company) the signed-in user belongs to.
 */
public class OrgInfo {
    private int orgId;

    public int getOrgId() {
        return orgId;
    }
}
