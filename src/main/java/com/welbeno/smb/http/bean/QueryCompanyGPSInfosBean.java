/*
 * Holds status numbers, a score, a record count, a company id and a list of location rows. Each
 * row keeps address, gpsName, gpsId, longitude and latitude as Strings. Getters return the stored
 * values and references as they are, and setters replace them; nothing computes, converts or
 * checks coordinates. Unset numbers read as 0, and unset Strings and the list as null.
 */
package com.welbeno.smb.http.bean;

import java.util.List;

public class QueryCompanyGPSInfosBean {

    private int result;
    private int isAssign;
    private int returnCode;
    private int isOpenHuffman;
    /**
     * This field is separate from modTextIndex. The accessor pair
     * getGetModTextIndex/setGetModTextIndex exposes it as property getModTextIndex, while
     * getModTextIndex() returns modTextIndex.
     */
    private int getModTextIndex;
    private int modTextIndex;
    private int roleType;
    private int interval;
    private double score;
    private int recordCount;
    private String companyId;
    /**
     * Although named allEmpInfo, the list holds CompanyGPSInfosBean rows; the getter and setter
     * follow the field name.
     */
    private List<CompanyGPSInfosBean> allEmpInfo;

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

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    /**
     * Returns the same List object the setter stored, or null if none was set; edits to it change
     * this bean.
     */
    public List<CompanyGPSInfosBean> getAllEmpInfo() {
        return allEmpInfo;
    }

    public void setAllEmpInfo(List<CompanyGPSInfosBean> allEmpInfo) {
        this.allEmpInfo = allEmpInfo;
    }

    /**
     * Because this nested class is static, rows can be made with new
     * QueryCompanyGPSInfosBean.CompanyGPSInfosBean() on their own, without an outer instance.
     */
    public static class CompanyGPSInfosBean {

        private String address;
        private String gpsName;
        private String gpsId;
        /**
         * Longitude and latitude are Strings, so a value such as "121.5" stays text until a caller
         * parses it; nothing here checks their range or format.
         */
        private String longitude;
        private String latitude;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getGpsName() {
            return gpsName;
        }

        public void setGpsName(String gpsName) {
            this.gpsName = gpsName;
        }

        public String getGpsId() {
            return gpsId;
        }

        public void setGpsId(String gpsId) {
            this.gpsId = gpsId;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }
    }
}
