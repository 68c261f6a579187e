/*
 * Holds the outcome of a lock query: many header fields (purview, returnCode, result, roleType,
 * counters, flags, score, several check strings, serverTime, empNumber and uuId), plus a list of
 * LockNameInfoBean rows giving each lock's name, lockIp, latitude and longitude. Every method
 * reads or writes one field. Some values shown as numbers in the sample, such as checkTrain and
 * monthTime, are held as Strings, so compare them as text.
 */
package com.welbeno.smb.http.bean;

import java.util.List;

public class QueryLockInfoBean {

    /**
     * purview : 2
     * returnCode : 0
     * result : 3
     * authList :
     * roleType : 3
     * recordCount : 0
     * fanceRice :
     * isOpenHuffman : 0
     * interval : 60
     * isAssign : 0
     * getModTextIndex : 1
     * checkTrain : 1
     * modTextIndex : 0
     * monthTime : 0
     * checkModel :
     * checkLoc :
     * score : 0.0
     * checkMac :
     * serverTime :
     */

    private String purview;
    private int returnCode;
    private int result;
    /**
     * authList is a single String, not a list; any splitting into parts is up to the caller.
     */
    private String authList;
    private int roleType;
    private int recordCount;
    /**
     * fanceRice is empty in the sample and held as plain text; nothing here parses it.
     */
    private String fanceRice;
    private int isOpenHuffman;
    private int interval;
    private int isAssign;
    /**
     * Separate from modTextIndex; its accessors are getGetModTextIndex/setGetModTextIndex because
     * the name already begins with get.
     */
    private int getModTextIndex;
    /**
     * A String although the sample shows 1, so compare it as text ("1"), not as a number.
     */
    private String checkTrain;
    private int modTextIndex;
    /**
     * Likewise a String, with 0 in the sample.
     */
    private String monthTime;
    private String checkModel;
    private String checkLoc;
    private double score;
    private String checkMac;
    /**
     * Stored as received text; nothing here parses it or relates it to any local clock.
     */
    private String serverTime;
    private String empNumber;
    private String uuId;
    /**
     * Exposed as getLockNameInfo/setLockNameInfo rather than under allLockInfo, so a field-based
     * mapper uses allLockInfo and an accessor-based one uses lockNameInfo; change both together.
     * Null until set.
     */
    private List<LockNameInfoBean> allLockInfo;

    public String getPurview() {
        return purview;
    }

    public void setPurview(String purview) {
        this.purview = purview;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getAuthList() {
        return authList;
    }

    public void setAuthList(String authList) {
        this.authList = authList;
    }

    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    public String getFanceRice() {
        return fanceRice;
    }

    public void setFanceRice(String fanceRice) {
        this.fanceRice = fanceRice;
    }

    public int getIsOpenHuffman() {
        return isOpenHuffman;
    }

    public void setIsOpenHuffman(int isOpenHuffman) {
        this.isOpenHuffman = isOpenHuffman;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getIsAssign() {
        return isAssign;
    }

    public void setIsAssign(int isAssign) {
        this.isAssign = isAssign;
    }

    public int getGetModTextIndex() {
        return getModTextIndex;
    }

    public void setGetModTextIndex(int getModTextIndex) {
        this.getModTextIndex = getModTextIndex;
    }

    public String getCheckTrain() {
        return checkTrain;
    }

    public void setCheckTrain(String checkTrain) {
        this.checkTrain = checkTrain;
    }

    public int getModTextIndex() {
        return modTextIndex;
    }

    public void setModTextIndex(int modTextIndex) {
        this.modTextIndex = modTextIndex;
    }

    public String getMonthTime() {
        return monthTime;
    }

    public void setMonthTime(String monthTime) {
        this.monthTime = monthTime;
    }

    public String getCheckModel() {
        return checkModel;
    }

    public void setCheckModel(String checkModel) {
        this.checkModel = checkModel;
    }

    public String getCheckLoc() {
        return checkLoc;
    }

    public void setCheckLoc(String checkLoc) {
        this.checkLoc = checkLoc;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getCheckMac() {
        return checkMac;
    }

    public void setCheckMac(String checkMac) {
        this.checkMac = checkMac;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public String getEmpNumber() {
        return empNumber;
    }

    public void setEmpNumber(String empNumber) {
        this.empNumber = empNumber;
    }

    /**
     * Returns the stored list, not a copy.
     */
    public List<LockNameInfoBean> getLockNameInfo() {
        return allLockInfo;
    }

    public void setLockNameInfo(List<LockNameInfoBean> allLockInfo) {
        this.allLockInfo = allLockInfo;
    }

    public String getUuId() {
        return uuId;
    }

    public void setUuId(String uuId) {
        this.uuId = uuId;
    }


    /**
     * 类描述：描述：锁定位置信息接口内部参数类
     */
    public static class LockNameInfoBean {

        /**
         * latitude and longitude are Strings, so they must be parsed, with failures handled,
         * before any distance math; nothing here checks their range.
         */
        private String latitude;
        /**
         * lockIp is free text, with no address format check.
         */
        private String lockIp;
        private String longitude;
        private String lockName;

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLockIp() {
            return lockIp;
        }

        public void setLockIp(String lockIp) {
            this.lockIp = lockIp;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLockName() {
            return lockName;
        }

        public void setLockName(String lockName) {
            this.lockName = lockName;
        }
    }
}
