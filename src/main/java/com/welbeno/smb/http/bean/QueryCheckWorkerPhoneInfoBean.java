/*
 * Holds status numbers, a score, a record count, a String isFlag and a list of rows carrying
 * phone, gender, name, id and number text. Getters return fields as stored and setters overwrite
 * them; there is no other behaviour. The list is kept by reference, so edits to the returned list
 * or its rows change this bean's contents. Unset ints read as 0, and unset Strings and the list as
 * null.
 */
package com.welbeno.smb.http.bean;

import java.util.List;

public class QueryCheckWorkerPhoneInfoBean {

    private int result;
    private int isAssign;
    private int returnCode;
    private int isOpenHuffman;
    /**
     * This field is not modTextIndex. getGetModTextIndex/setGetModTextIndex reach it, and
     * getModTextIndex/setModTextIndex reach the other field.
     */
    private int getModTextIndex;
    private int modTextIndex;
    private int roleType;
    private int interval;
    private double score;
    private int recordCount;
    /**
     * Although its name starts with is, this field is a String, not a boolean. Its accessors are
     * getIsFlag and setIsFlag, giving the bean property isFlag.
     */
    private String isFlag;
    /**
     * The field name allEmpInfo differs from its element type AllEmpInfosBean; the accessors
     * follow the field name.
     */
    private List<AllEmpInfosBean> allEmpInfo;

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

    public String getIsFlag() {
        return isFlag;
    }

    public void setIsFlag(String isFlag) {
        this.isFlag = isFlag;
    }

    public List<AllEmpInfosBean> getAllEmpInfo() {
        return allEmpInfo;
    }

    public void setAllEmpInfo(List<AllEmpInfosBean> allEmpInfo) {
        this.allEmpInfo = allEmpInfo;
    }

    /**
     * Because this nested class is static, a row can be created with new
     * QueryCheckWorkerPhoneInfoBean.AllEmpInfosBean() without any outer instance and holds no
     * reference to one.
     */
    public static class AllEmpInfosBean {

        /**
         * Every row field is a String, so empId and empNumber are kept as text and never parsed as
         * numbers here.
         */
        private String phone;
        private String gender;
        private String empName;
        private String empId;
        private String empNumber;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getEmpName() {
            return empName;
        }

        public void setEmpName(String empName) {
            this.empName = empName;
        }

        public String getEmpId() {
            return empId;
        }

        public void setEmpId(String empId) {
            this.empId = empId;
        }

        public String getEmpNumber() {
            return empNumber;
        }

        public void setEmpNumber(String empNumber) {
            this.empNumber = empNumber;
        }
    }
}
