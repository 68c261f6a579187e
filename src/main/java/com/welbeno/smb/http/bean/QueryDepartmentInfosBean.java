/*
 * Holds a department list result: result, returnCode and uuId, plus a list of DepartmentInfosBean
 * entries giving each department's id, name, number and employee count, all reached through
 * one-field getters and setters.
 */
package com.welbeno.smb.http.bean;

import java.util.List;

/**
 * 类描述：查询部门信息接口请求参数类
 */
public class QueryDepartmentInfosBean {

    /**
     * returnCode : 0
     * uuId : 15630464
     * result : 3
     */

    private int result;
    private int returnCode;
    private String uuId;
    /**
     * The list is exposed as getDepartmentInfosBean/setDepartmentInfosBean rather than under the
     * field name allDeptInfo, so a mapper that binds by field sees allDeptInfo while one that
     * binds by accessor sees departmentInfosBean; rename with both in mind.
     */
    private List<DepartmentInfosBean> allDeptInfo;

    public List<DepartmentInfosBean> getDepartmentInfosBean() {
        return allDeptInfo;
    }

    public void setDepartmentInfosBean(List<DepartmentInfosBean> allDeptInfo) {
        this.allDeptInfo = allDeptInfo;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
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

    /**
     * 类描述：查询部门信息内部参数类
     */

    public static class DepartmentInfosBean {

        private String deptId;
        private String deptName;
        private String deptNumber;
        /**
         * Held as text like the other entry fields, so a count must be parsed before arithmetic.
         */
        private String empCount;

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

        public String getDeptNumber() {
            return deptNumber;
        }

        public void setDeptNumber(String deptNumber) {
            this.deptNumber = deptNumber;
        }

        public String getEmpCount() {
            return empCount;
        }

        public void setEmpCount(String empCount) {
            this.empCount = empCount;
        }
    }
}
