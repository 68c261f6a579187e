/*
 * Holds a mutable set of values, with one getter and one setter per private field that read or
 * write it directly. No field is validated, and none is computed from another. Unset ints read 0,
 * score reads 0.0 and strings read null.
 */
package com.welbeno.smb.http.bean;

public class QueryAddWorkerInfosBean {
    private String companyId;
    /**
     * companyId and deptId are strings held without any lookup, so this class cannot tell whether
     * they refer to anything.
     */
    private String deptId;
    private String empName;
    /**
     * empName and empNumber are independent strings, and setting one never changes the other.
     */
    private String empNumber;
    /**
     * gender is a free-form string with no list of allowed values, so any text, including empty or
     * null, is stored.
     */
    private String gender;
    private int getModTextIndex;
    private int interval;
    private int isAssign;
    private int isOpenHuffman;
    private int modTextIndex;
    /**
     * phone is a plain string with no format or length check, so characters such as "+" or spaces
     * are kept as given.
     */
    private String phone;
    private int recordCount;
    private int result;
    private int returnCode;
    private int roleType;
    /**
     * Stored as a double, so fractional values are kept.
     */
    private double score;
    /**
     * uuId is an opaque string, read and written only through getUuId and setUuId.
     */
    private String uuId;

    public String getCompanyId() {
        return companyId;
    }

    public String getDeptId() {
        return deptId;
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
