/*
 * Holds ten numeric values, nine int and one double, each behind a plain getter and setter pair
 * with no validation, conversion or cross-field logic. Nothing is set in a constructor, so an
 * unset int reads as 0 and the score as 0.0 until its setter runs. A reader therefore cannot tell
 * a value that was never set from a real zero.
 */
package com.welbeno.smb.http.bean;

/**
 * 返回管理员添加权限实体
 */

public class AddAdminPermissionInfosBean {

    /**
     * Kept apart from modTextIndex. Its accessors are getGetModTextIndex and setGetModTextIndex,
     * so by JavaBeans naming the property is called getModTextIndex, and writing one field never
     * changes the other.
     */
    private int getModTextIndex;
    private int interval;
    private int isAssign;
    private int isOpenHuffman;
    private int modTextIndex;
    private int recordCount;
    private int result;
    private int returnCode;
    private int roleType;
    private double score;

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
