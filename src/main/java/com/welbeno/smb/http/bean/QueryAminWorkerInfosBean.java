/*
 * Holds a mutable set of values plus a list of records, each access going through a plain getter
 * or setter with no checks. The records are instances of AdminWOrkerInfo, a static nested class.
 * Unlike the inner classes of GetInfoBean, it can be created without any enclosing instance, for
 * example new QueryAminWorkerInfosBean.AdminWOrkerInfo(). Fields read 0, 0.0 or null until set,
 * and nothing keeps recordCount in step with the list's size.
 */
package com.welbeno.smb.http.bean;

import java.util.List;

public class QueryAminWorkerInfosBean {
    /**
     * The only collection in this class, with elements of the nested AdminWOrkerInfo type. It is
     * null until setAllEmpInfo runs.
     */
    private List<AdminWOrkerInfo> allEmpInfo;
    private String                companyId;
    private int                   getModTextIndex;
    private int                   interval;
    private int                   isAssign;
    private int                   isOpenHuffman;
    private int                   modTextIndex;
    private int                   recordCount;
    private int                   result;
    private int                   returnCode;
    private int                   roleType;
    private double                score;
    private String                uuId;

    /**
     * Returns the stored list reference itself, so adding or removing elements through the result
     * changes this bean's contents.
     */
    public List<AdminWOrkerInfo> getAllEmpInfo() {
        return allEmpInfo;
    }

    public String getCompanyId() {
        return companyId;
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

    public String getUuId() {
        return uuId;
    }

    /**
     * Keeps the caller's list reference without copying it, so later changes the caller makes to
     * that list are seen here. Null is accepted.
     */
    public void setAllEmpInfo(List<AdminWOrkerInfo> allEmpInfo) {
        this.allEmpInfo = allEmpInfo;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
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

    public void setUuId(String uuId) {
        this.uuId = uuId;
    }

    /**
     * Being static, it holds no reference to a QueryAminWorkerInfosBean, so one record can be
     * created, stored or moved between lists on its own.
     */
    public static class AdminWOrkerInfo {
        /**
         * authList and purview are each held as a single string, and this class does not split,
         * parse or interpret them.
         */
        private String authList;
        private String deptName;
        /**
         * empId and empNumber are separate strings, and nothing here requires them to match or to
         * be set together.
         */
        private String empId;
        private String empName;
        private String empNumber;
        private String purview;

        public String getAuthList() {
            return authList;
        }

        public String getDeptName() {
            return deptName;
        }

        public String getEmpId() {
            return empId;
        }

        public String getEmpName() {
            return empName;
        }

        public String getEmpNumber() {
            return empNumber;
        }

        public String getPurview() {
            return purview;
        }

        public void setAuthList(String authList) {
            this.authList = authList;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public void setEmpId(String empId) {
            this.empId = empId;
        }

        public void setEmpName(String empName) {
            this.empName = empName;
        }

        public void setEmpNumber(String empNumber) {
            this.empNumber = empNumber;
        }

        public void setPurview(String purview) {
            this.purview = purview;
        }
    }
}
