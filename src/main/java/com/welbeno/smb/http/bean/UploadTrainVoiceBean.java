/*
 * Holds the same fields as TrainBean: a device string, status codes, counters, a double score,
 * trainCode, verifyCode and the booleans isInModel, macLegal and trainResult. The two classes are
 * unrelated types, so moving a value from one to the other means copying it field by field. Only
 * pass-through getters and setters are present, with Java defaults for anything never set.
 */
package com.welbeno.smb.http.bean;

public class UploadTrainVoiceBean {
    private String device;
    private int getModTextIndex;
    /**
     * The field name isInModel yields the getter isIsInModel and the setter setIsInModel, so
     * accessor-based binding uses the property name isInModel.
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
     * trainCode, trainResult and verifyCode are independent fields, and nothing here keeps them in
     * agreement.
     */
    private int trainCode;
    private boolean trainResult;
    private int verifyCode;

    public String getDevice() {
        return device;
    }

    /**
     * Reads the field named getModTextIndex, not modTextIndex.
     */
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
