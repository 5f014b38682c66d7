package com.bravano.vvportal.datasource.bean;

public class OrgBean {
    // --- (personal) ---
    private String name;

    public String getName() {
        return name;
    }
}
