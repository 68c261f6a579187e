/*
 * Wraps two int values and one nested DaysInfoEntity, whose eight strings come in pairs such as
 * dayofLate and dayofLate1. Each getter and setter passes its value through unchanged. The
 * daysInfo field is held by reference and stays null until setDaysInfo runs, so readers must check
 * for null before reaching into it.
 */
package com.welbeno.smb.http.bean;

public class GetAttendanceRecordBean {

    /**
     * The getter returns this same object, so edits made through it change the bean's state.
     */
    private DaysInfoEntity daysInfo;
    private int result;
    private int returnCode;

    public DaysInfoEntity getDaysInfo() {
        return daysInfo;
    }

    public int getResult() {
        return result;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public void setDaysInfo(DaysInfoEntity daysInfo) {
        this.daysInfo = daysInfo;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    /**
     * A non-static inner class: each instance needs an enclosing GetAttendanceRecordBean, is
     * created as outer.new DaysInfoEntity(), and has no constructor that takes zero arguments.
     */
    public class DaysInfoEntity {

        /**
         * All eight values are strings that nothing parses, and each plain name and its 1-suffixed
         * twin are set and read independently.
         */
        private String dayofLate;
        private String dayofLate1;
        private String dayofLeave;
        private String dayofLeave1;
        private String dayofMonth;
        private String dayofMonth1;
        private String dayofWork;
        private String dayofWork1;

        public String getDayofLate() {
            return dayofLate;
        }

        public String getDayofLate1() {
            return dayofLate1;
        }

        public String getDayofLeave() {
            return dayofLeave;
        }

        public String getDayofLeave1() {
            return dayofLeave1;
        }

        public String getDayofMonth() {
            return dayofMonth;
        }

        public String getDayofMonth1() {
            return dayofMonth1;
        }

        public String getDayofWork() {
            return dayofWork;
        }

        public String getDayofWork1() {
            return dayofWork1;
        }

        public void setDayofLate(String dayofLate) {
            this.dayofLate = dayofLate;
        }

        public void setDayofLate1(String dayofLate1) {
            this.dayofLate1 = dayofLate1;
        }

        public void setDayofLeave(String dayofLeave) {
            this.dayofLeave = dayofLeave;
        }

        public void setDayofLeave1(String dayofLeave1) {
            this.dayofLeave1 = dayofLeave1;
        }

        public void setDayofMonth(String dayofMonth) {
            this.dayofMonth = dayofMonth;
        }

        public void setDayofMonth1(String dayofMonth1) {
            this.dayofMonth1 = dayofMonth1;
        }

        public void setDayofWork(String dayofWork) {
            this.dayofWork = dayofWork;
        }

        public void setDayofWork1(String dayofWork1) {
            this.dayofWork1 = dayofWork1;
        }
    }
}
