/*
 * Holds one organisation as stored for a member, with the row key that ties the two together. A
 * bean starts with the key passed to its constructor. generateKey rebuilds the key from the
 * current member and organisation ids, so after setMemberId it must be called again for the key to
 * match.
 */
package com.bravano.vvportal.datasource.bean;

public class OrgBean {
    private String name;

    public String getName() {
        return name;
    }

    // The organisation store
    private int orgId;
    /** The member the row is kept for, its row key, and 1 for the member's selected organisation. */
    private int memberId;
    private String key;
    private int defaultFlag;

    public OrgBean(int orgId, String name, int memberId, String key, int defaultFlag) {
        this.orgId = orgId;
        this.name = name;
        this.memberId = memberId;
        this.key = key;
        this.defaultFlag = defaultFlag;
    }

    public int getOrgId() {
        return orgId;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getKey() {
        return key;
    }

    /** The row key: the member and the organisation. */
    public void generateKey() {
        // For example, member 12 and organisation 7 give the key 12_7.
        key = memberId + "_" + orgId;
    }

    public int getDefaultFlag() {
        return defaultFlag;
    }

    public void setDefaultFlag(int defaultFlag) {
        this.defaultFlag = defaultFlag;
    }
}
