/*
 * Holds the outcome of a leave query: returnCode, companyId, leaveType and result, plus a list of
 * LeaveInfoBean rows describing each leave record. Every method reads or writes one field. The
 * rows differ from the other entry beans in these files in that every String field starts as an
 * empty string, so an unset field reads as "" rather than null.
 */
package com.welbeno.smb.http.bean;

import java.util.List;

public class QueryLeaveInfoBean {


    /**
     * returnCode : 0
     * companyId :
     * leaveType :
     * result : 3
     */

    private int returnCode;
    /**
     * companyId and leaveType are empty in the sample; leaveType appears both here and on each
     * row, and nothing keeps the two in step.
     */
    private String companyId;
    private String leaveType;
    private int result;
    /**
     * No initializer, so unlike the row fields this list is null until setLeaveInfo runs.
     */
    private List<LeaveInfoBean> leaveInfo;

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

    public String getLeaveType() {
        return leaveType;
    }

    public void setLeaveType(String leaveType) {
        this.leaveType = leaveType;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public List<LeaveInfoBean> getLeaveInfo() {
        return leaveInfo;
    }

    public void setLeaveInfo(List<LeaveInfoBean> leaveInfo) {
        this.leaveInfo = leaveInfo;
    }


    public static class LeaveInfoBean {

        /**
         * The "" defaults mean a freshly built row returns "" from every getter, but a setter
         * called with null replaces that default, so null can still come back.
         */
        private String deptName = "";
        private String createTime = "";
        private String interval = "";
        private String leaveContent = "";
        private String location = "";
        private String empId = "";
        /**
         * startTime, endTime and createTime are kept as received; with the "" default an unset
         * time is an empty string, which any parser must handle before comparing.
         */
        private String startTime = "";
        private String endTime = "";
        private String empName = "";
        /**
         * isFlag is text, and nothing here restricts its values.
         */
        private String isFlag = "";
        /**
         * leaveId and empId are independent strings, and neither is checked for uniqueness across
         * rows.
         */
        private String leaveId = "";
        private String leaveType = "";

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getInterval() {
            return interval;
        }

        public void setInterval(String interval) {
            this.interval = interval;
        }

        public String getLeaveContent() {
            return leaveContent;
        }

        public void setLeaveContent(String leaveContent) {
            this.leaveContent = leaveContent;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getEmpId() {
            return empId;
        }

        public void setEmpId(String empId) {
            this.empId = empId;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getEmpName() {
            return empName;
        }

        public void setEmpName(String empName) {
            this.empName = empName;
        }

        public String getIsFlag() {
            return isFlag;
        }

        public void setIsFlag(String isFlag) {
            this.isFlag = isFlag;
        }

        public String getLeaveId() {
            return leaveId;
        }

        public void setLeaveId(String leaveId) {
            this.leaveId = leaveId;
        }

        public String getLeaveType() {
            return leaveType;
        }

        public void setLeaveType(String leaveType) {
            this.leaveType = leaveType;
        }
    }
}
