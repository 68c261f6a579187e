/*
 * Holds one String, privilege, read and written through accessors named getCheckTrain and
 * setCheckTrain.
 */
package com.welbeno.smb.http.bean;

public class QueryCheckYuliuPermissionInfoBean {
    private String privilege;

    public String getCheckTrain() {
        return privilege;
    }

    public void setCheckTrain(String privilege) {
        this.privilege = privilege;
    }
}
