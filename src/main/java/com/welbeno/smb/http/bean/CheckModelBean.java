/*
 * Holds a device string, three booleans and nine numeric values, each moved in and out unchanged
 * by its getter and setter. Its fields and accessors match ConnectBean's one for one, yet the two
 * are distinct types and neither converts to the other. Unset values read as null, false, 0 or
 * 0.0.
 */
package com.welbeno.smb.http.bean;

public class CheckModelBean {

    private String device;
    /**
     * Independent of modTextIndex. The getGetModTextIndex/setGetModTextIndex pair names this
     * property getModTextIndex.
     */
    private int getModTextIndex;
    /**
     * Because its accessors are isIsInModel and setIsInModel, JavaBeans naming still yields a
     * property called isInModel, matching the field.
     */
    private boolean isInModel;
    private boolean macLegal;
    private int modTextIndex;
    private int recordCount;
    private int result;
    private int returnCode;
    private int roleType;
    private double score;
    /**
     * An int kept apart from the trainResult flag; setting one never updates the other.
     */
    private int trainCode;
    private boolean trainResult;
    private int verifyCode;

    public String getDevice() {
        return device;
    }

    public int getGetModTextIndex() {
        return getModTextIndex;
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

    public int getTrainCode() {
        return trainCode;
    }

    public int getVerifyCode() {
        return verifyCode;
    }

    /**
     * Uses the is- prefix that JavaBeans allows for primitive booleans, so there is no
     * getIsInModel method.
     */
    public boolean isIsInModel() {
        return isInModel;
    }

    public boolean isMacLegal() {
        return macLegal;
    }

    public boolean isTrainResult() {
        return trainResult;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setGetModTextIndex(int getModTextIndex) {
        this.getModTextIndex = getModTextIndex;
    }

    public void setIsInModel(boolean isInModel) {
        this.isInModel = isInModel;
    }

    public void setMacLegal(boolean macLegal) {
        this.macLegal = macLegal;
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

    public void setTrainCode(int trainCode) {
        this.trainCode = trainCode;
    }

    public void setTrainResult(boolean trainResult) {
        this.trainResult = trainResult;
    }

    public void setVerifyCode(int verifyCode) {
        this.verifyCode = verifyCode;
    }
}
