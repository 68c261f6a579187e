/*
 * Holds a mutable set of values and has no logic of its own. Each private field is read and
 * written only through its matching getter and setter, and nothing checks, converts or combines
 * the values. Two inner classes group further values: one is a single nested object under
 * daysInfo, and the other is the element type of the punchRecord list. Both inner classes are
 * non-static, so each of their instances is bound to an enclosing GetInfoBean and must be created
 * through one, for example outer.new DaysInfoEntity(). Until a setter runs, int fields read 0, and
 * String, object and list fields read null.
 */
package com.welbeno.smb.http.bean;

import java.util.List;

public class GetInfoBean {
    private String companyId;
    private DaysInfoEntity daysInfo;
    private String       device;
    private String       empNumber;
    /**
     * getModTextIndex and modTextIndex are separate fields, and this class does not link them.
     * Setting one leaves the other unchanged.
     */
    private int          getModTextIndex;
    private int          interval;
    /**
     * Fields such as isAssign and isOpenHuffman are plain ints, so any int value is stored as
     * given and no range is enforced here.
     */
    private int          isAssign;
    private int          isOpenHuffman;
    private String       mac;
    private int          modTextIndex;
    /**
     * This list is held apart from recordCount, and nothing in this class keeps recordCount equal
     * to the list's size. For example, setting a three-element list leaves recordCount at whatever
     * it was, 0 by default.
     */
    private List<PunchRecordEntity> punchRecord;
    private int          recordCount;
    private int          result;
    private int          returnCode;
    private int          roleType;
    /**
     * score is an int here, while the other beans in this package hold score as a double, so a
     * value with a fraction cannot be stored in this class.
     */
    private int          score;

    public String getCompanyId() {
        return companyId;
    }

    public DaysInfoEntity getDaysInfo() {
        return daysInfo;
    }

    public String getDevice() {
        return device;
    }

    public String getEmpNumber() {
        return empNumber;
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

    public String getMac() {
        return mac;
    }

    public int getModTextIndex() {
        return modTextIndex;
    }

    /**
     * Returns the stored list reference itself, so changes a caller makes through it show up in
     * this bean. It is null until setPunchRecord runs.
     */
    public List<PunchRecordEntity> getPunchRecord() {
        return punchRecord;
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

    public int getScore() {
        return score;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setDaysInfo(DaysInfoEntity daysInfo) {
        this.daysInfo = daysInfo;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setEmpNumber(String empNumber) {
        this.empNumber = empNumber;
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

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setModTextIndex(int modTextIndex) {
        this.modTextIndex = modTextIndex;
    }

    /**
     * Stores the given reference without copying it, so later changes the caller makes to that
     * list are visible here. Null is accepted.
     */
    public void setPunchRecord(List<PunchRecordEntity> punchRecord) {
        this.punchRecord = punchRecord;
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

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * Being a non-static inner class, each instance keeps a hidden reference to the GetInfoBean it
     * was created through. That reference is not one of the listed fields.
     */
    public class DaysInfoEntity {
        /**
         * The dayof counts are plain ints with no bounds or relations enforced between them. For
         * example, dayofLate may be set larger than dayofWork, or below zero, without any error.
         */
        private int    dayofLate;
        private int    dayofLeave;
        private int    dayofLeaveNumber;
        private int    dayofMonth;
        private int    dayofWork;
        private String deptName;
        private String empName;
        private String headImg;
        /**
         * onTime3 and offTime3 are kept as raw strings, so no time format is parsed or checked
         * when they are set.
         */
        private String offTime3;
        private String onTime3;

        public int getDayofLate() {
            return dayofLate;
        }

        public int getDayofLeave() {
            return dayofLeave;
        }

        public int getDayofLeaveNumber() {
            return dayofLeaveNumber;
        }

        public int getDayofMonth() {
            return dayofMonth;
        }

        public int getDayofWork() {
            return dayofWork;
        }

        public String getDeptName() {
            return deptName;
        }

        public String getEmpName() {
            return empName;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getOffTime3() {
            return offTime3;
        }

        public String getOnTime3() {
            return onTime3;
        }

        public void setDayofLate(int dayofLate) {
            this.dayofLate = dayofLate;
        }

        public void setDayofLeave(int dayofLeave) {
            this.dayofLeave = dayofLeave;
        }

        public void setDayofLeaveNumber(int dayofLeaveNumber) {
            this.dayofLeaveNumber = dayofLeaveNumber;
        }

        public void setDayofMonth(int dayofMonth) {
            this.dayofMonth = dayofMonth;
        }

        public void setDayofWork(int dayofWork) {
            this.dayofWork = dayofWork;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public void setEmpName(String empName) {
            this.empName = empName;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public void setOffTime3(String offTime3) {
            this.offTime3 = offTime3;
        }

        public void setOnTime3(String onTime3) {
            this.onTime3 = onTime3;
        }
    }


    /**
     * Element type of punchRecord. Each element stores its own deptName, empName and empNumber,
     * and the inner empNumber is a different field from the outer bean's empNumber, so the two can
     * differ.
     */
    public class PunchRecordEntity {
        private String deptName;
        private String empName;
        private String empNumber;
        private String punchLeagal;
        private String punchMac;
        /**
         * punchTime, punchType, punchLeagal and verifyResult are plain strings with no parsing, so
         * any ordering or equality test on them compares text. For example, the strings "9" and
         * "10" would sort "10" first.
         */
        private String punchTime;
        private String punchType;
        private String verifyResult;

        public String getDeptName() {
            return deptName;
        }

        public String getEmpName() {
            return empName;
        }

        public String getEmpNumber() {
            return empNumber;
        }

        public String getPunchLeagal() {
            return punchLeagal;
        }

        public String getPunchMac() {
            return punchMac;
        }

        public String getPunchTime() {
            return punchTime;
        }

        public String getPunchType() {
            return punchType;
        }

        public String getVerifyResult() {
            return verifyResult;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public void setEmpName(String empName) {
            this.empName = empName;
        }

        public void setEmpNumber(String empNumber) {
            this.empNumber = empNumber;
        }

        public void setPunchLeagal(String punchLeagal) {
            this.punchLeagal = punchLeagal;
        }

        public void setPunchMac(String punchMac) {
            this.punchMac = punchMac;
        }

        public void setPunchTime(String punchTime) {
            this.punchTime = punchTime;
        }

        public void setPunchType(String punchType) {
            this.punchType = punchType;
        }

        public void setVerifyResult(String verifyResult) {
            this.verifyResult = verifyResult;
        }
    }
}
