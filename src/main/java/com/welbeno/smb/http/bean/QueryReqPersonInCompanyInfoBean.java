/*
 * Holds one reply with status codes, counters, a score, a companyId and a single
 * PersonInCompanyinfo under empInfo. That nested object carries company and person strings, one
 * superMaster holding a master_name and master_phone, and a list of normalMaster entries holding
 * normal_name and normal_phone. Every level is built from bare setters and read through bare
 * getters, so the structure stays exactly as populated and any level can be null. A reader going
 * from the top down needs a null check at empInfo, at superMaster and at the normalMaster list
 * before it goes deeper.
 */
package com.welbeno.smb.http.bean;

import java.util.List;

public class QueryReqPersonInCompanyInfoBean {
    private String companyId;
    /**
     * Because the field name starts with get, its accessors are getGetModTextIndex and
     * setGetModTextIndex; it is stored apart from modTextIndex.
     */
    private int getModTextIndex;
    private int interval;
    /**
     * Stored as ints, not booleans, and never range-checked, so any int passes through unchanged.
     */
    private int isAssign;
    private int isOpenHuffman;
    private int modTextIndex;
    private int recordCount;
    private int result;
    private int returnCode;
    private double score;

    /**
     * Null until setEmpInfo runs; getEmpInfo returns this same object, so changes made through it
     * show up in this bean.
     */
    private PersonInCompanyinfo empInfo;

    public String getCompanyId() {
        return companyId;
    }

    public PersonInCompanyinfo getEmpInfo() {
        return empInfo;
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

    public double getScore() {
        return score;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setEmpInfo(PersonInCompanyinfo empInfo) {
        this.empInfo = empInfo;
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

    public void setScore(double score) {
        this.score = score;
    }

    /**
     * Static, so it can be created without an outer QueryReqPersonInCompanyInfoBean instance, for
     * example by a reflective builder that uses the no-argument constructor.
     */
    public static class PersonInCompanyinfo {
        private String address;
        private String companyLogo;
        private String companyName;
        private String companyTel;
        private String deptName;
        private String empName;
        private String phone;

        /**
         * Each field has the same name as its type, superMaster and normalMaster; Java keeps types
         * and fields in separate namespaces, and where a bare name is used as a value it means the
         * field.
         */
        private superMaster superMaster;

        /**
         * Both the setter and the getter pass this list by reference with no copy, so later
         * changes the caller makes to it show up here. An empty list and null are different
         * states.
         */
        private List<normalMaster> normalMaster;

        public String getAddress() {
            return address;
        }

        public String getCompanyLogo() {
            return companyLogo;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getCompanyTel() {
            return companyTel;
        }

        public String getDeptName() {
            return deptName;
        }

        public String getEmpName() {
            return empName;
        }

        public List<normalMaster> getNormalMaster() {
            return normalMaster;
        }

        public String getPhone() {
            return phone;
        }

        public superMaster getSuperMaster() {
            return superMaster;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCompanyLogo(String companyLogo) {
            this.companyLogo = companyLogo;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public void setCompanyTel(String companyTel) {
            this.companyTel = companyTel;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public void setEmpName(String empName) {
            this.empName = empName;
        }

        /**
         * The parameter is named normalMasters, but the value is still stored in the field
         * normalMaster, and getNormalMaster returns it.
         */
        public void setNormalMaster(List<normalMaster> normalMasters) {
            this.normalMaster = normalMasters;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        /**
         * The parameter is named superMasterInfo, but it is stored in the field superMaster, and
         * getSuperMaster returns it.
         */
        public void setSuperMaster(superMaster superMasterInfo) {
            this.superMaster = superMasterInfo;
        }

        /**
         * Static nested inside a static nested class, so it can be created on its own with no
         * enclosing instance. Its fields use snake_case, so binding by name must match master_name
         * and master_phone exactly.
         */
        public static class superMaster {
            private String master_name;
            private String master_phone;

            public String getMaster_name() {
                return master_name;
            }

            public String getMaster_phone() {
                return master_phone;
            }

            public void setMaster_name(String master_name) {
                this.master_name = master_name;
            }

            public void setMaster_phone(String master_phone) {
                this.master_phone = master_phone;
            }
        }

        /**
         * Like superMaster it is static and uses snake_case names; one object holds one
         * normal_name and normal_phone pair, and the list field holds any number of them,
         * including none.
         */
        public static class normalMaster {
            private String normal_name;
            private String normal_phone;

            public String getNormal_name() {
                return normal_name;
            }

            public String getNormal_phone() {
                return normal_phone;
            }

            public void setNormal_name(String normal_name) {
                this.normal_name = normal_name;
            }

            public void setNormal_phone(String normal_phone) {
                this.normal_phone = normal_phone;
            }
        }
    }
}
