/*
 * Holds one reply with status codes, counters, a score, company and department ids, and a list of
 * AllDepartmentManagerInfo entries that each pair a deptId with a deptName. Data goes in only
 * through setters and out only through getters, with no checks or conversions, so any int, double
 * or null is stored as given. Fields never set keep Java defaults: 0 for ints, 0.0 for score, null
 * for strings and the list.
 */
package com.welbeno.smb.http.bean;

import java.util.List;

public class QueryNoManagerDepartmentInfosBean {
    /**
     * Because the field name starts with get, its accessors come out as getGetModTextIndex and
     * setGetModTextIndex; it is a separate value from modTextIndex and nothing here ties the two
     * together.
     */
    private int getModTextIndex;
    private int interval;
    /**
     * isAssign and isOpenHuffman are ints rather than booleans, and no range is enforced, so a
     * value such as 2 or -1 is kept as it is.
     */
    private int isAssign;
    private int isOpenHuffman;
    private int modTextIndex;
    private int recordCount;
    private int result;
    private int returnCode;
    private int roleType;
    private double score;

    /**
     * Set and returned by reference, so a caller that changes the list after setAllDeptInfo, or
     * changes the list it got back from the getter, changes what this bean holds.
     */
    private List<AllDepartmentManagerInfo> allDeptInfo;
    private String companyId;
    /**
     * The outer deptId is separate from the deptId held in each AllDepartmentManagerInfo entry;
     * setting one never changes the other.
     */
    private String deptId;

    public List<AllDepartmentManagerInfo> getAllDeptInfo() {
        return allDeptInfo;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getDeptId() {
        return deptId;
    }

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

    public void setAllDeptInfo(List<AllDepartmentManagerInfo> allDeptInfo) {
        this.allDeptInfo = allDeptInfo;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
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

    /**
     * Static, so entries can be created without an outer bean, which lets a reflective builder
     * make them with the no-argument constructor.
     */
    public static class AllDepartmentManagerInfo {
        private String deptId;
        private String deptName;

        public String getDeptId() {
            return deptId;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptId(String deptId) {
            this.deptId = deptId;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }
    }
}
