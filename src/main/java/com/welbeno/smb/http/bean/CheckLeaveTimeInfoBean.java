/*
 * Stores four strings and two int values, passed in and out unchanged by getter and setter pairs
 * with no checks.
 */
package com.welbeno.smb.http.bean;

public class CheckLeaveTimeInfoBean {

    /**
     * A String, not a boolean, so no true/false conversion happens here.
     */
    private String checkLegal;
    private String companyId;
    /**
     * Start and end times are plain strings; nothing parses them or checks that the end follows
     * the start.
     */
    private String endTime;
    private int result;
    private int returnCode;
    private String startTime;

    public String getCheckLegal() {
        return checkLegal;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getResult() {
        return result;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setCheckLegal(String checkLegal) {
        this.checkLegal = checkLegal;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
