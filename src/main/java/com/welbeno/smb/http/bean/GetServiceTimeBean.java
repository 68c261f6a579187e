/*
 * Holds a mutable set of values, with one getter and one setter per private field and no checks or
 * conversions between them. Fields read 0, 0.0 or null until their setter runs.
 */
package com.welbeno.smb.http.bean;

public class GetServiceTimeBean {
    private String device;
    private int    getModTextIndex;
    private int    interval;
    private int    isOpenHuffman;
    private String mac;
    private int    modTextIndex;
    /**
     * recordCount is a standalone int. This class holds no list that it could describe.
     */
    private int    recordCount;
    private int    result;
    private int    returnCode;
    private int    roleType;
    /**
     * score is a double here, unlike the int score in GetInfoBean, so a value such as 0.75 keeps
     * its fraction when stored and read back.
     */
    private double score;
    /**
     * serverTime is kept as a raw string and is never parsed into a date or time here, so any
     * text, including null, is accepted.
     */
    private String serverTime;

    public String getDevice() {
        return device;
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

    public void setDevice(String device) {
        this.device = device;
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

}
