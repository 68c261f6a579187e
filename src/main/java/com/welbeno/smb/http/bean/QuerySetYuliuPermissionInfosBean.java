/*
 * Holds a result, a returnCode, three strings named deptIdStr, lockName and uuId, and a list of
 * SetYuliuPermissionInfoBean entries. Each entry holds five strings, empId, empName, empNumber,
 * priTime and privilege, with no parsing, so every value is kept and returned as the same text it
 * was given. Only plain getters and setters are present, so no field is checked or derived from
 * another.
 */
package com.welbeno.smb.http.bean;

import java.util.List;

public class QuerySetYuliuPermissionInfosBean {
    /**
     * Stored as one String; nothing here splits it or checks that it holds one id or several.
     */
    private String deptIdStr;
    private String lockName;
    private int result;
    private int returnCode;
    private String uuId;

    /**
     * The list is named allTrainInfo but its element type is SetYuliuPermissionInfoBean, and it is
     * passed by reference both ways with no copy; it reads null until setAllTrainInfo runs.
     */
    private List<SetYuliuPermissionInfoBean> allTrainInfo;

    public List<SetYuliuPermissionInfoBean> getAllTrainInfo() {
        return allTrainInfo;
    }

    public String getDeptIdStr() {
        return deptIdStr;
    }

    public String getLockName() {
        return lockName;
    }

    public int getResult() {
        return result;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public String getUuId() {
        return uuId;
    }

    public void setAllTrainInfo(List<SetYuliuPermissionInfoBean> allTrainInfo) {
        this.allTrainInfo = allTrainInfo;
    }

    public void setDeptIdStr(String deptIdStr) {
        this.deptIdStr = deptIdStr;
    }

    public void setLockName(String lockName) {
        this.lockName = lockName;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public void setUuId(String uuId) {
        this.uuId = uuId;
    }

    /**
     * Static, so entries can be created without a QuerySetYuliuPermissionInfosBean instance.
     */
    public static class SetYuliuPermissionInfoBean {
        private String empId;
        private String empName;
        private String empNumber;
        /**
         * priTime and privilege are plain Strings, so any format, including an empty string or
         * null, is stored without complaint.
         */
        private String priTime;
        private String privilege;

        public String getEmpId() {
            return empId;
        }

        public String getEmpName() {
            return empName;
        }

        public String getEmpNumber() {
            return empNumber;
        }

        public String getPriTime() {
            return priTime;
        }

        public String getPrivilege() {
            return privilege;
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

        public void setPriTime(String priTime) {
            this.priTime = priTime;
        }

        public void setPrivilege(String privilege) {
            this.privilege = privilege;
        }
    }
}
