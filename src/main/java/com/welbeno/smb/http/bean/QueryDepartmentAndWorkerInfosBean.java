/*
 * Holds the outcome of a department-and-group query: company and department ids, returnCode,
 * result and a run of int flags and counters, plus a list of DepartmentAndWorkerInfosBean entries,
 * one per group. Every method only reads or writes one field, so the class keeps no rules of its
 * own and any checks fall to the code that fills or reads it. The nested class is static, so
 * entries can be built without an outer instance. Unset object fields stay null, and unset numeric
 * fields stay 0 or 0.0.
 */
package com.welbeno.smb.http.bean;

import java.util.List;

/**
 * 类描述：查询部门人员信息接口请求参数类
 */
public class QueryDepartmentAndWorkerInfosBean {
    /**
     * allGroupInfo : [{"edId":"2","edName":"设计组","empCount":0,"gender":"","headImg":"","phone":"","edNumber":"ZY-003","edType":"1"},{"edId":"4","edName":"技术组","empCount":0,"gender":"","headImg":"","phone":"","edNumber":"ZY-002","edType":"1"},{"edId":"3","edName":"核心组","empCount":0,"gender":"","headImg":"","phone":"","edNumber":"ZY-001","edType":"1"},{"edId":"1","edName":"领导组","empCount":0,"gender":"","headImg":"","phone":"","edNumber":"ZY-004","edType":"1"}]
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
    /**
     * Kept as a String although the sample shows the number 1, so callers compare it as text and
     * must parse it before any arithmetic.
     */
    private String deptId;
    /**
     * returnCode and result are separate ints, and nothing here ties one to the other, so checking
     * one says nothing about the other.
     */
    private int returnCode;
    private int result;
    private int roleType;
    private int recordCount;
    private int isOpenHuffman;
    private int interval;
    private int isAssign;
    /**
     * getModTextIndex is a field of its own, distinct from modTextIndex below; because its name
     * already starts with get, its accessors come out as getGetModTextIndex and
     * setGetModTextIndex.
     */
    private int getModTextIndex;
    private int modTextIndex;
    private double score;
    /**
     * Stays null until setAllGroupInfo is called, so code walking the groups must handle null as
     * well as an empty list.
     */
    private List<DepartmentAndWorkerInfosBean> allGroupInfo;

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

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this bean.
     */
    public List<DepartmentAndWorkerInfosBean> getAllGroupInfo() {
        return allGroupInfo;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here.
     */
    public void setAllGroupInfo(List<DepartmentAndWorkerInfosBean> allGroupInfo) {
        this.allGroupInfo = allGroupInfo;
    }

    /**
     * 类描述：查询人员信息接口请求内部参数类
     */
    public static class DepartmentAndWorkerInfosBean {
        /**
         * edId : 2
         * edName : 设计组
         * empCount : 0
         * gender :
         * headImg :
         * phone :
         * edNumber : ZY-003
         * edType : 1
         */

        private String edId;
        private String edName;
        /**
         * A String although the sample shows 0, so a count must be parsed, with empty or null
         * handled, before use.
         */
        private String empCount;
        /**
         * gender, headImg and phone are empty strings in the sample entries, while an entry that
         * never had them set returns null; treat both as absent.
         */
        private String gender;
        private String headImg;
        private String phone;
        private String edNumber;
        /**
         * edType is text as well (the sample groups all carry "1"), and nothing in this class
         * checks its value.
         */
        private String edType;

        public String getEdId() {
            return edId;
        }

        public void setEdId(String edId) {
            this.edId = edId;
        }

        public String getEdName() {
            return edName;
        }

        public void setEdName(String edName) {
            this.edName = edName;
        }

        public String getEmpCount() {
            return empCount;
        }

        public void setEmpCount(String empCount) {
            this.empCount = empCount;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getEdNumber() {
            return edNumber;
        }

        public void setEdNumber(String edNumber) {
            this.edNumber = edNumber;
        }

        public String getEdType() {
            return edType;
        }

        public void setEdType(String edType) {
            this.edType = edType;
        }
    }
}
