/*
 * Stores two strings and nine numeric values, each set and returned unchanged by its getter and
 * setter. Unlike AddAdminPermissionInfosBean, it has no isAssign value. Nothing here validates
 * input, and unset values read as null, 0 or 0.0.
 */
package com.welbeno.smb.http.bean;

/**
 * 意见反馈 返回实体
 */

public class FeedbackBean {

    private String companyId;
    /**
     * Kept as a String, so leading zeros or letters in the number survive unchanged.
     */
    private String empNumber;
    /**
     * Independent of modTextIndex. The getGetModTextIndex/setGetModTextIndex pair makes the bean
     * property name getModTextIndex, and setting one field leaves the other untouched.
     */
    private int getModTextIndex;
    private int interval;
    private int isOpenHuffman;
    private int modTextIndex;
    private int recordCount;
    private int result;
    private int returnCode;
    private int roleType;
    /**
     * The only double here; no rounding is applied when it is set.
     */
    private double score;

    public String getCompanyId() {
        return companyId;
    }

    public String getEmpNumber() {
        return empNumber;
    }

    public int getGetModTextIndex() {
        return getModTextIndex;
    }

    public int getInterval() {
        return interval;
    }

    public int getIsOpenHuffman() {
        return isOpenHuffman;
    }

    public int getModTextIndex() {
        return modTextIndex;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public int getResult() {
        return result;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public int getRoleType() {
        return roleType;
    }

    public double getScore() {
        return score;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setEmpNumber(String empNumber) {
        this.empNumber = empNumber;
    }

    public void setGetModTextIndex(int getModTextIndex) {
        this.getModTextIndex = getModTextIndex;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setIsOpenHuffman(int isOpenHuffman) {
        this.isOpenHuffman = isOpenHuffman;
    }

    public void setModTextIndex(int modTextIndex) {
        this.modTextIndex = modTextIndex;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public void setScore(double score) {
        this.score = score;
    }
}
