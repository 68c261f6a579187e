/*
 * Holds one reply about a single worker: ids for company, department, employee and uuId, plus
 * name, number, gender and phone strings, the same status codes and counters as the department
 * beans, and a double score. There are only pass-through getters and setters, so no field is
 * checked, trimmed or derived from another. Ints read 0, score reads 0.0 and strings read null
 * until their setters run.
 */
package com.welbeno.smb.http.bean;

public class QueryUpdateWorkerInfosBean {
    private String companyId;
    private String deptId;
    /**
     * empId, empNumber and uuId are three separate Strings, and nothing here keeps them consistent
     * with one another.
     */
    private String empId;
    private String empName;
    private String empNumber;
    /**
     * gender and phone are free Strings with no format rule, so any text, the empty string or null
     * is kept unchanged.
     */
    private String gender;
    /**
     * Because the field name starts with get, its accessors come out as getGetModTextIndex and
     * setGetModTextIndex, separate from modTextIndex.
     */
    private int getModTextIndex;
    private int interval;
    /**
     * isAssign and isOpenHuffman are ints, not booleans, and any value is accepted.
     */
    private int isAssign;
    private int isOpenHuffman;
    private int modTextIndex;
    private String phone;
    private int recordCount;
    private int result;
    private int returnCode;
    /**
     * roleType is a plain int with no allowed set of values enforced here.
     */
    private int roleType;
    private double score;
    private String uuId;

    public String getCompanyId() {
        return companyId;
    }

    public String getDeptId() {
        return deptId;
    }

    public String getEmpId() {
        return empId;
    }

    public String getEmpName() {
        return empName;
    }

    public String getEmpNumber() {
        return empNumber;
    }

    public String getGender() {
        return gender;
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

    public String getPhone() {
        return phone;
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

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public void setEmpNumber(String empNumber) {
        this.empNumber = empNumber;
    }

    public void setGender(String gender) {
        this.gender = gender;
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

    public void setPhone(String phone) {
        this.phone = phone;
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
