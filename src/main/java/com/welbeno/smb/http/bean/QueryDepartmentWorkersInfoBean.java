/*
 * Holds the outcome of a department staff query: companyId, uuId, returnCode, result and the
 * shared flag and counter fields, plus a list of DepartmentWorkerInfosBean rows, each with an
 * employee's id, name, gender, phone and number. Unlike the department-and-group bean it has no
 * deptId, so the department asked about is not recorded in the result itself. All methods are
 * one-field getters and setters.
 */
package com.welbeno.smb.http.bean;

import java.util.List;

/**
 * 类描述：部门人员信息接口请求参数类
 */
public class QueryDepartmentWorkersInfoBean {

    /**
     * companyId : 2
     * returnCode : 0
     * uuId : 15864496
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
    private int returnCode;
    /**
     * uuId is text although the sample shows a number, so compare it as a string.
     */
    private String uuId;
    private int result;
    private int roleType;
    private int recordCount;
    private int isOpenHuffman;
    private int interval;
    private int isAssign;
    /**
     * Distinct from modTextIndex; its accessors read getGetModTextIndex/setGetModTextIndex because
     * the field name already starts with get.
     */
    private int getModTextIndex;
    private int modTextIndex;
    private double score;
    /**
     * Null until setAllEmpInfo is called, so an unset list and an empty department are two
     * different states callers must both handle.
     */
    private List<DepartmentWorkerInfosBean> allEmpInfo;

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public String getUuId() {
        return uuId;
    }

    public void setUuId(String uuId) {
        this.uuId = uuId;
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

    /**
     * Returns the stored list, not a copy; changes through it alter this bean.
     */
    public List<DepartmentWorkerInfosBean> getAllEmpInfo() {
        return allEmpInfo;
    }

    public void setAllEmpInfo(List<DepartmentWorkerInfosBean> allEmpInfo) {
        this.allEmpInfo = allEmpInfo;
    }

    /**
     * 类描述："empId"         #员工ID，
     *      "empName"     #员工姓名，
     *       "gender"          #性别
     *       "phone"  #手机号
     *       "empNumber"         #工号
     */
    public static class DepartmentWorkerInfosBean {

        /**
         * empId and empNumber are kept apart and nothing here ties them, so code matching
         * employees must use one of them consistently.
         */
        private String empId;
        private String empName;
        /**
         * gender is a String, and no set of allowed values is enforced.
         */
        private String gender;
        private String phone;
        private String empNumber;

        public String getEmpId() {
            return empId;
        }

        public void setEmpId(String empId) {
            this.empId = empId;
        }

        public String getEmpName() {
            return empName;
        }

        public void setEmpName(String empName) {
            this.empName = empName;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getEmpNumber() {
            return empNumber;
        }

        public void setEmpNumber(String empNumber) {
            this.empNumber = empNumber;
        }
    }
}
