/*
 * Carries three string values and ten numeric ones, read and written only through matching getter
 * and setter pairs that copy each value in or out unchanged. String fields start as null and
 * numeric ones as 0 or 0.0, so an unset value looks the same as a zero. No method checks, trims or
 * parses anything.
 */
package com.welbeno.smb.http.bean;

/**
 * 返回添加权限实体
 */

public class AddPermissionManagerInfosBean {

    /**
     * Stored exactly as given, including null or empty text; no id format is enforced.
     */
    private String companyId;
    /**
     * Kept as one String rather than a list, so any separators inside it are neither split nor
     * checked by this class.
     */
    private String empIdStr;
    /**
     * Separate from modTextIndex. The accessor pair getGetModTextIndex/setGetModTextIndex makes
     * the bean property name getModTextIndex, and each of the two fields keeps its own value.
     */
    private int getModTextIndex;
    private int interval;
    private int isAssign;
    private int isOpenHuffman;
    private String lockName;
    private int modTextIndex;
    private int recordCount;
    private int result;
    private int returnCode;
    private int roleType;
    /**
     * The only floating-point value; every other number here is an int.
     */
    private double score;

    public String getCompanyId() {
        return companyId;
    }

    public String getEmpIdStr() {
        return empIdStr;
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

    public String getLockName() {
        return lockName;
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

    public void setEmpIdStr(String empIdStr) {
        this.empIdStr = empIdStr;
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

    public void setLockName(String lockName) {
        this.lockName = lockName;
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
