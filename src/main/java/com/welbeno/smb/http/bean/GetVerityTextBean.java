/*
 * Holds a mutable set of values, with one getter and one setter per private field that read or
 * write it directly. There are no checks and no derived values. The verifyText field is declared
 * after its getter, which Java permits, and like every other field it reads its default (0, 0.0 or
 * null) until set.
 */
package com.welbeno.smb.http.bean;

public class GetVerityTextBean {
    private String companyId;
    private String device;
    /**
     * empNumber is stored here, and the class has no mac field.
     */
    private String empNumber;
    private int    getModTextIndex;
    private int    interval;
    private int    isOpenHuffman;
    private int    modTextIndex;
    private int    recordCount;
    private int    result;
    private int    returnCode;
    private int    roleType;
    private double score;
    /**
     * serverTime and text_type are raw strings, accepted and returned exactly as set.
     */
    private String serverTime;
    private String text_type;
    /**
     * verifySessionId is an opaque string with no format check. Null is accepted.
     */
    private String verifySessionId;

    public String getCompanyId() {
        return companyId;
    }

    public String getDevice() {
        return device;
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

    public String getServerTime() {
        return serverTime;
    }

    public String getText_type() {
        return text_type;
    }

    public String getVerifySessionId() {
        return verifySessionId;
    }

    /**
     * Reads verifyText, which is declared below this method. Java lets a method use an instance
     * field declared later in the class, and the field is null until setVerifyText runs.
     */
    public String getVerifyText() {
        return verifyText;
    }

    /**
     * Although it sits after the methods, this is an ordinary instance field, initialized to null
     * when the object is constructed.
     */
    private String verifyText;

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setDevice(String device) {
        this.device = device;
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

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public void setText_type(String text_type) {
        this.text_type = text_type;
    }

    public void setVerifySessionId(String verifySessionId) {
        this.verifySessionId = verifySessionId;
    }

    public void setVerifyText(String verifyText) {
        this.verifyText = verifyText;
    }
}
