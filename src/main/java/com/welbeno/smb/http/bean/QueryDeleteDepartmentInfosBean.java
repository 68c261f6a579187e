/*
 * Holds status numbers, a score, a record count and two Strings, companyId and deptId, each behind
 * a getter that returns it and a setter that overwrites it. No method validates or derives any
 * value. Unset ints and the double read as 0, and unset Strings as null.
 */
package com.welbeno.smb.http.bean;

public class QueryDeleteDepartmentInfosBean {

    private int result;
    private int isAssign;
    private int returnCode;
    private int isOpenHuffman;
    /**
     * This is not modTextIndex. getGetModTextIndex reads this field, and getModTextIndex() reads
     * the other one.
     */
    private int getModTextIndex;
    private int modTextIndex;
    private int roleType;
    private int interval;
    private double score;
    private int recordCount;
    private String companyId;
    /**
     * The id is kept as text, so an id such as "007" keeps its leading zeros; nothing here checks
     * that it is set before use.
     */
    private String deptId;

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

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }
}
