/*
 * Holds a mutable set of values. Each private field has one getter and one setter that read or
 * write it directly, with no validation. The object is therefore only as consistent as the values
 * a caller sets, and a field that is never set reads 0, 0.0 or null.
 */
package com.welbeno.smb.http.bean;

public class GetTrainTextBean {
    private String companyId;
    private String device;
    private int    getModTextIndex;
    private int    interval;
    private int    isOpenHuffman;
    private String mac;
    /**
     * modText is a string, while modTextIndex and getModTextIndex are ints. Nothing here ties the
     * text to either index, so changing one leaves the others as they were.
     */
    private String modText;
    private int    modTextIndex;
    private int    recordCount;
    private int    result;
    private int    returnCode;
    private int    roleType;
    /**
     * Stored as a double, so fractional values survive a set and a get unchanged.
     */
    private double score;
    private String serverTime;
    /**
     * text_type keeps its underscore in both the field name and the accessor names getText_type
     * and setText_type. Any code that maps property names to these accessors must use that exact
     * spelling.
     */
    private String text_type;
    /**
     * trainSessionId and voiceprintId are opaque strings. No format is checked and null is
     * allowed.
     */
    private String trainSessionId;
    private String voiceprintId;

    public String getCompanyId() {
        return companyId;
    }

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

    public String getModText() {
        return modText;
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

    /**
     * Returns the raw string as set, with no mapping onto a fixed set of values.
     */
    public String getText_type() {
        return text_type;
    }

    public String getTrainSessionId() {
        return trainSessionId;
    }

    public String getVoiceprintId() {
        return voiceprintId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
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

    public void setModText(String modText) {
        this.modText = modText;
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

    public void setTrainSessionId(String trainSessionId) {
        this.trainSessionId = trainSessionId;
    }

    public void setVoiceprintId(String voiceprintId) {
        this.voiceprintId = voiceprintId;
    }
}
