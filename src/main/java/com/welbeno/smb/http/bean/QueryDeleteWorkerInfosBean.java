/*
 * Holds status numbers, a score, a record count and one String empId, each read by a plain getter
 * and overwritten by a plain setter. No method computes or checks anything. Unset numbers read as
 * 0 and empId as null.
 */
package com.welbeno.smb.http.bean;

public class QueryDeleteWorkerInfosBean {

    private int result;
    private int isAssign;
    private int returnCode;
    private int isOpenHuffman;
    /**
     * This field is separate from modTextIndex; getGetModTextIndex returns it, and
     * getModTextIndex() returns the other field.
     */
    private int getModTextIndex;
    private int modTextIndex;
    private int roleType;
    private int interval;
    private double score;
    private int recordCount;
    /**
     * The employee id is stored as a String and returned unchanged, null if never set.
     */
    private String empId;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getIsAssign() {
        return isAssign;
    }

    public void setIsAssign(int isAssign) {
        this.isAssign = isAssign;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public int getIsOpenHuffman() {
        return isOpenHuffman;
    }

    public void setIsOpenHuffman(int isOpenHuffman) {
        this.isOpenHuffman = isOpenHuffman;
    }

    public int getGetModTextIndex() {
        return getModTextIndex;
    }

    public void setGetModTextIndex(int getModTextIndex) {
        this.getModTextIndex = getModTextIndex;
    }

    public int getModTextIndex() {
        return modTextIndex;
    }

    public void setModTextIndex(int modTextIndex) {
        this.modTextIndex = modTextIndex;
    }

    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }
}
