/*
 * Holds the outcome of a department-manager lookup: the same header fields as
 * QueryDepartmentAndWorkerInfosBean (company and department ids, returnCode, result, roleType,
 * counters, flags and score), plus a list of AllDepartmentManagerInfo rows, each pairing a
 * department with a person's name and phone. Every method reads or writes a single field, so
 * nothing here validates the header or links it to the rows.
 */
package com.welbeno.smb.http.bean;

import java.util.List;

/**
 * 类描述：获取部门负责人接口请求参数类
 */

public class QueryDepartmentManagerInfosBean {
    /**
     * companyId : 2
     * deptId : 1
     * returnCode : 0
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

    private String companyId;
    private String deptId;
    private int returnCode;
    private int result;
    private int roleType;
    private int recordCount;
    private int isOpenHuffman;
    /**
     * An int, 60 in the sample; nothing in this class states its unit.
     */
    private int interval;
    private int isAssign;
    /**
     * A separate field from modTextIndex; its accessors are getGetModTextIndex and
     * setGetModTextIndex because the name already begins with get.
     */
    private int getModTextIndex;
    private int modTextIndex;
    private double score;
    /**
     * Null until setAllDeptInfo runs; the getter hands back this same list and the setter keeps
     * the caller's reference, so edits on either side are shared.
     */
    private List<AllDepartmentManagerInfo> allDeptInfo;

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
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

    public List<AllDepartmentManagerInfo> getAllDeptInfo() {
        return allDeptInfo;
    }

    public void setAllDeptInfo(List<AllDepartmentManagerInfo> allDeptInfo) {
        this.allDeptInfo = allDeptInfo;
    }

    /**
     * 类描述：描述：查询部门负责人接口请求内部参数类
     */
    public static class AllDepartmentManagerInfo {

        /**
         * Each row carries its own deptId and nothing here stops two rows from sharing one, so
         * code that keys rows by department must decide which row wins.
         */
        private String deptId;
        private String deptName;
        private String empName;
        /**
         * phone is free text; the setter checks no format.
         */
        private String phone;

        public String getDeptId() {
            return deptId;
        }

        public void setDeptId(String deptId) {
            this.deptId = deptId;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public String getEmpName() {
            return empName;
        }

        public void setEmpName(String empName) {
            this.empName = empName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
