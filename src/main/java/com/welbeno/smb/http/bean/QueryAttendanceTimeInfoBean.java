/*
 * Holds the same status numbers and company id as the other query beans, plus a list of rows whose
 * six text fields include amTime, pmTime and setId. Every field is reached only through a getter
 * that returns it unchanged and a setter that replaces it. No method converts, validates or orders
 * anything, so list order and text formats are whatever was stored. Unset numbers read as 0; the
 * String and the list read as null.
 */
package com.welbeno.smb.http.bean;

import java.util.List;

public class QueryAttendanceTimeInfoBean {

    private int result;
    private int isAssign;
    private int returnCode;
    private int isOpenHuffman;
    /**
     * The getGetModTextIndex and setGetModTextIndex accessors map to this field; getModTextIndex()
     * returns modTextIndex instead, so the two must not be swapped when editing.
     */
    private int getModTextIndex;
    private int modTextIndex;
    private int roleType;
    private int interval;
    private double score;
    private int recordCount;
    private String companyId;
    /**
     * The list and its rows are shared by reference: the getter hands out the same List object the
     * setter received.
     */
    private List<allTimeSetInfo> allTimeSetInfo;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getIsAssign() {
        return isAssign;
    }

    public void setIsAssign(int isAssign) {
        this.isAssign = isAssign;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public int getIsOpenHuffman() {
        return isOpenHuffman;
    }

    public void setIsOpenHuffman(int isOpenHuffman) {
        this.isOpenHuffman = isOpenHuffman;
    }

    public int getGetModTextIndex() {
        return getModTextIndex;
    }

    public void setGetModTextIndex(int getModTextIndex) {
        this.getModTextIndex = getModTextIndex;
    }

    public int getModTextIndex() {
        return modTextIndex;
    }

    public void setModTextIndex(int modTextIndex) {
        this.modTextIndex = modTextIndex;
    }

    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    /**
     * Returns null if setAllTimeSetInfo was never called, so a caller that iterates must check for
     * null first.
     */
    public List<allTimeSetInfo> getAllTimeSetInfo() {
        return allTimeSetInfo;
    }

    public void setAllTimeSetInfo(List<allTimeSetInfo> allTimeSetInfo) {
        this.allTimeSetInfo = allTimeSetInfo;
    }

    /**
     * A non-static inner class, so a row can only be built with an existing
     * QueryAttendanceTimeInfoBean as its outer instance, and each row keeps a reference to that
     * outer object.
     */
    public class allTimeSetInfo {

        /**
         * All six row fields, including the time-named ones, are Strings; nothing here parses
         * amTime or pmTime as times or compares them.
         */
        private String amTime;
        private String setId;
        private String checkLegal;
        private String pmTime;
        private String shiduan;
        private String workSet;

        public String getAmTime() {
            return amTime;
        }

        public void setAmTime(String amTime) {
            this.amTime = amTime;
        }

        public String getSetId() {
            return setId;
        }

        public void setSetId(String setId) {
            this.setId = setId;
        }

        public String getCheckLegal() {
            return checkLegal;
        }

        public void setCheckLegal(String checkLegal) {
            this.checkLegal = checkLegal;
        }

        public String getPmTime() {
            return pmTime;
        }

        public void setPmTime(String pmTime) {
            this.pmTime = pmTime;
        }

        public String getShiduan() {
            return shiduan;
        }

        public void setShiduan(String shiduan) {
            this.shiduan = shiduan;
        }

        public String getWorkSet() {
            return workSet;
        }

        public void setWorkSet(String workSet) {
            this.workSet = workSet;
        }
    }
}
