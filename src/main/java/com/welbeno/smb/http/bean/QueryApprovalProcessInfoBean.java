/*
 * Holds a set of whole-number status values, one double, a company id and a list of
 * level/time/approve-id rows as plain mutable state. Each of the twelve fields has a getter that
 * returns it as stored and a setter that overwrites it. Nothing checks or derives values, so a
 * reader gets back exactly what a caller or a mapping library last stored. Fields never set keep
 * Java defaults: 0 for the numbers, null for the String and the list.
 */
package com.welbeno.smb.http.bean;

import java.util.List;

public class QueryApprovalProcessInfoBean {

    private int result;
    private int isAssign;
    private int returnCode;
    private int isOpenHuffman;
    /**
     * This field is separate from modTextIndex below. Under JavaBean naming, getGetModTextIndex
     * and setGetModTextIndex expose it as a property called getModTextIndex, while the method
     * getModTextIndex() reads the other field.
     */
    private int getModTextIndex;
    private int modTextIndex;
    private int roleType;
    private int interval;
    /**
     * Score is the only floating-point field here; every other number is an int and holds whole
     * values only.
     */
    private double score;
    private int recordCount;
    private String companyId;
    private List<allEmpInfo> allEmpInfo;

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
     * Returns the stored list reference itself, so changes made through it show up in this bean.
     * It is null until setAllEmpInfo is called.
     */
    public List<allEmpInfo> getAllEmpInfo() {
        return allEmpInfo;
    }

    public void setAllEmpInfo(List<allEmpInfo> allEmpInfo) {
        this.allEmpInfo = allEmpInfo;
    }

    /**
     * This is the row type of the list. Because it is a non-static inner class, each instance must
     * be created from an enclosing QueryApprovalProcessInfoBean, as outer.new allEmpInfo(), and
     * keeps a reference to it.
     */
    public class allEmpInfo {

        private String level;        //相关级别
        private String time;        //相关时间
        private String approveId;

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getApproveId() {
            return approveId;
        }

        public void setApproveId(String approveId) {
            this.approveId = approveId;
        }
    }
}
