/*
 * Keeps a path string and three int values, each copied in and out unchanged by its getter and
 * setter; unset values read as null or 0.
 */
package com.welbeno.smb.http.bean;

public class AdvertPageBean {

    /**
     * As an int, this cannot keep leading zeros.
     */
    private int inviteCode;
    private String path;
    private int result;
    private int returnCode;

    public int getInviteCode() {
        return inviteCode;
    }

    public String getPath() {
        return path;
    }

    public int getResult() {
        return result;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public void setInviteCode(int inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }
}
