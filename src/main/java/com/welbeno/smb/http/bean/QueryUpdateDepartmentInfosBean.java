/*
 * Holds one reply with status codes, counters, a double score and three strings, companyId,
 * deptName and deptNumber, and nothing else: it has no nested types and no lists. Every member is
 * a getter or setter that passes its value straight through, so the object holds exactly what its
 * last setter calls put there, and Java defaults for anything never set.
 */
package com.welbeno.smb.http.bean;

public class QueryUpdateDepartmentInfosBean {
    private String companyId;
    private String deptName;
    /**
     * deptNumber is a String, not a number, so leading zeros and non-digit text are kept as given.
     */
    private String deptNumber;
    /**
     * Because the field name starts with get, its accessors are getGetModTextIndex and
     * setGetModTextIndex; it is a separate field from modTextIndex.
     */
    private int getModTextIndex;
    private int interval;
    /**
     * These flags are ints with no range enforced, so a value outside 0 and 1 is stored as it is.
     */
    private int isAssign;
    private int isOpenHuffman;
    private int modTextIndex;
    private int recordCount;
    private int result;
    private int returnCode;
    private int roleType;
    /**
     * Reads 0.0 until setScore runs, so 0.0 cannot tell an unset score from a real zero.
     */
    private double score;

    public String getCompanyId() {
        return companyId;
    }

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

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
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
}
