/*
 * Holds three strings and ten numeric values, each copied in and out unchanged by a getter and
 * setter pair with no validation. Its numeric fields and their accessors match those of
 * AddAdminPermissionInfosBean, and it adds authList, companyId and empId as text. Unset strings
 * read as null and numbers as 0 or 0.0.
 */
package com.welbeno.smb.http.bean;

public class DeleteAdminPermissionInfosBean {

    /**
     * One String, not a List, so any separators inside it are neither split nor checked here.
     */
    private String authList;
    private String companyId;
    /**
     * Stored as text, so an id with leading zeros keeps them.
     */
    private String empId;
    /**
     * Separate from modTextIndex. The getGetModTextIndex/setGetModTextIndex pair names this bean
     * property getModTextIndex, and writing one field leaves the other as it was.
     */
    private int getModTextIndex;
    private int interval;
    private int isAssign;
    private int isOpenHuffman;
    private int modTextIndex;
    private int recordCount;
    private int result;
    private int returnCode;
    private int roleType;
    private double score;

    public String getAuthList() {
        return authList;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getEmpId() {
        return empId;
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

    public void setAuthList(String authList) {
        this.authList = authList;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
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
}
