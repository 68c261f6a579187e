/*
 * Holds a mutable set of values, with one getter and one setter per private field. No value is
 * checked, converted or derived from another. int fields default to 0, score to 0.0, and the
 * strings to null.
 */
package com.welbeno.smb.http.bean;

public class QueryAddDepartmentInfosBean {
    private String deptName;
    /**
     * deptName and deptNumber are both strings, so a number such as "007" keeps its leading zeros.
     * Nothing checks that either one is set.
     */
    private String deptNumber;
    private int    getModTextIndex;
    private int    interval;
    /**
     * isAssign and isOpenHuffman are plain ints, so any int is stored as given.
     */
    private int    isAssign;
    private int    isOpenHuffman;
    private int    modTextIndex;
    private int    recordCount;
    private int    result;
    private int    returnCode;
    private int    roleType;
    /**
     * Stored as a double, like most beans in this package.
     */
    private double score;
    /**
     * uuId is an opaque string, and its mixed-case spelling carries into getUuId and setUuId.
     */
    private String uuId;

    public String getDeptName() {
        return deptName;
    }

    public String getDeptNumber() {
        return deptNumber;
    }

    public int getGetModTextIndex() {
        return getModTextIndex;
    }

    public int getInterval() {
        return interval;
    }

    public int getIsAssign() {
        return isAssign;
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

    public String getUuId() {
        return uuId;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setDeptNumber(String deptNumber) {
        this.deptNumber = deptNumber;
    }

    public void setGetModTextIndex(int getModTextIndex) {
        this.getModTextIndex = getModTextIndex;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setIsAssign(int isAssign) {
        this.isAssign = isAssign;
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

    public void setUuId(String uuId) {
        this.uuId = uuId;
    }
}
