/*
 * Bundles five strings and nine numeric values, each read and written through an unchecked getter
 * and setter pair. No method compares versions, parses the device or mac text, or ties one field
 * to another, so any such logic lives in callers. Unset strings read as null and numbers as 0 or
 * 0.0.
 */
package com.welbeno.smb.http.bean;

public class CheckVersionBean {

    private String apkName;
    private String device;
    /**
     * Not linked to modTextIndex. The getGetModTextIndex/setGetModTextIndex pair names this bean
     * property getModTextIndex, and each field has its own value.
     */
    private int getModTextIndex;
    private int interval;
    private int isOpenHuffman;
    /**
     * Text only; no address format or letter case is enforced.
     */
    private String mac;
    private int modTextIndex;
    private int recordCount;
    private int result;
    private int returnCode;
    private int roleType;
    private double score;
    /**
     * Held as a String, so comparing two codes here compares text, where "10" sorts before "9";
     * parse them to numbers before ordering them.
     */
    private String versionCode;
    /**
     * Stored as given; no format is checked.
     */
    private String versionName;

    public String getApkName() {
        return apkName;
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

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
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

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
