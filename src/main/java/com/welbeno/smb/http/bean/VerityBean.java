/*
 * Plain mutable data holder of string, int and double values, each read and written through its
 * own getter and setter with no validation or conversion. Nothing is computed here, so every
 * getter returns whatever its setter last stored. If no setter has run, it returns the Java
 * default: null for strings, 0 for ints and 0.0 for score.
 */
package com.welbeno.smb.http.bean;

public class VerityBean {
    private String empName;
    private String empNumber;
    private String deptName;
    private String mac;
    private String loc;
    private String device;
    private String verifySessionId;
    private String companyId;
    /**
     * The only floating-point field; it starts at 0.0, so an unset score reads the same as a real
     * zero.
     */
    private double score;
    /**
     * Separate from the getModTextIndex field below; this one is reached through getModTextIndex()
     * and setModTextIndex().
     */
    private int modTextIndex;
    private int returnCode;
    /**
     * A distinct int field whose own name starts with "get", so its accessors become
     * getGetModTextIndex() and setGetModTextIndex(); calling getModTextIndex() never returns this
     * value.
     */
    private int getModTextIndex;
    private String serverTime;
    private int interval;
    private int roleType;
    private int recordCount;
    private int result;
    /**
     * Held as an int rather than a boolean, so any integer can be stored and an unset value reads
     * as 0.
     */
    private int isOpenHuffman;
    private int isAssign;

    public String getCompanyId() {
        return companyId;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getDevice() {
        return device;
    }

    public String getEmpName() {
        return empName;
    }

    public String getEmpNumber() {
        return empNumber;
    }

    /**
     * Returns the field named getModTextIndex, not modTextIndex; the latter is read by
     * getModTextIndex() further down.
     */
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

    public String getLoc() {
        return loc;
    }

    public String getMac() {
        return mac;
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

    public String getServerTime() {
        return serverTime;
    }

    public String getVerifySessionId() {
        return verifySessionId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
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

    public void setIsAssign(int isAssign) {
        this.isAssign = isAssign;
    }

    public void setIsOpenHuffman(int isOpenHuffman) {
        this.isOpenHuffman = isOpenHuffman;
    }

    public void setLoc(String loc) {
        this.loc = loc;
    }

    public void setMac(String mac) {
        this.mac = mac;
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

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public void setVerifySessionId(String verifySessionId) {
        this.verifySessionId = verifySessionId;
    }
}
