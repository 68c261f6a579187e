/*
 * Holds the outcome of a go-out query: the shared header fields (returnCode, companyId, result,
 * roleType, counters, flags and score), plus a list of GoOutInfoBean rows, each with an employee
 * name, start and end times, a reason, an interval and a creation time. Every method just reads or
 * writes one field. Times are kept as the text received, so any ordering or duration math must
 * parse them first.
 */
package com.welbeno.smb.http.bean;

import java.util.List;

public class QueryGoOutInfoBean {

    /**
     * returnCode : 0
     * companyId : 2
     * result : 3
     * roleType : 1
     * recordCount : 0
     * isOpenHuffman : 0
     * interval : 60
     * isAssign : 0
     * getModTextIndex : 0
     * modTextIndex : 0
     * score : 0.0
     */

    private int returnCode;
    private String companyId;
    private int result;
    private int roleType;
    private int recordCount;
    private int isOpenHuffman;
    private int interval;
    private int isAssign;
    private int getModTextIndex;
    private int modTextIndex;
    private double score;
    /**
     * Null until setOutInfo runs; getOutInfo hands back this same list, so changes through it
     * alter the bean.
     */
    private List<GoOutInfoBean> outInfo;

    public int getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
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

    public int getModTextIndex() {
        return modTextIndex;
    }

    public void setModTextIndex(int modTextIndex) {
        this.modTextIndex = modTextIndex;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public List<GoOutInfoBean> getOutInfo() {
        return outInfo;
    }

    public void setOutInfo(List<GoOutInfoBean> outInfo) {
        this.outInfo = outInfo;
    }

    public static class GoOutInfoBean {

        private String empName;
        /**
         * outStarttime, outEndtime and createTime are Strings; nothing checks that start precedes
         * end or that the values parse, and sorting them as text gives time order only if every
         * value shares one fixed-width format.
         */
        private String outStarttime;
        /**
         * outReason may be empty or null; the bean applies no default.
         */
        private String outReason;
        /**
         * Unlike the int interval on the outer class, this one is a String, so the two cannot be
         * compared without parsing, and nothing here links them.
         */
        private String interval;
        private String outEndtime;
        private String createTime;

        public String getEmpName() {
            return empName;
        }

        public void setEmpName(String empName) {
            this.empName = empName;
        }

        public String getOutStarttime() {
            return outStarttime;
        }

        public void setOutStarttime(String outStarttime) {
            this.outStarttime = outStarttime;
        }

        public String getOutReason() {
            return outReason;
        }

        public void setOutReason(String outReason) {
            this.outReason = outReason;
        }

        public String getInterval() {
            return interval;
        }

        public void setInterval(String interval) {
            this.interval = interval;
        }

        public String getOutEndtime() {
            return outEndtime;
        }

        public void setOutEndtime(String outEndtime) {
            this.outEndtime = outEndtime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
