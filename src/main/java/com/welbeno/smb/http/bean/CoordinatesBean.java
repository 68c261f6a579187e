/*
 * Groups four strings, ten numeric values and a list of coordinate pairs, each reached through a
 * getter and setter that store or return the value unchanged. The list is held by reference: the
 * getter returns the same List object the setter received, so changes made through either
 * reference show in the bean. The nested CoorInfoEntity type carries one latitude and longitude
 * pair as text.
 */
package com.welbeno.smb.http.bean;

import java.util.List;

public class CoordinatesBean {

    private String companyId;
    private String empNumber;
    private int getModTextIndex;
    private int interval;
    private int isAssign;
    private int isOpenHuffman;
    private int modTextIndex;
    private int recordCount;
    private int result;
    private int returnCode;
    private int roleType;
    private double score;
    /**
     * Start and end times are separate strings; nothing parses them or checks their order.
     */
    private String travelEndtime;
    private String travelStarttime;
    /**
     * Null until setCoorInfo runs, so callers iterating getCoorInfo must handle null as well as an
     * empty list.
     */
    private List<CoorInfoEntity> coorInfo;

    public String getCompanyId() {
        return companyId;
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

    public String getTravelEndtime() {
        return travelEndtime;
    }

    public String getTravelStarttime() {
        return travelStarttime;
    }

    public List<CoorInfoEntity> getCoorInfo() {
        return coorInfo;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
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

    public void setTravelEndtime(String travelEndtime) {
        this.travelEndtime = travelEndtime;
    }

    public void setTravelStarttime(String travelStarttime) {
        this.travelStarttime = travelStarttime;
    }

    /**
     * Stores the caller's list itself, not a copy; later edits to that list change what
     * getCoorInfo returns.
     */
    public void setCoorInfo(List<CoorInfoEntity> coorInfo) {
        this.coorInfo = coorInfo;
    }

    /**
     * A non-static inner class, so every instance belongs to an enclosing CoordinatesBean and is
     * made as outer.new CoorInfoEntity(). It has no constructor that takes zero arguments.
     */
    public class CoorInfoEntity {

        /**
         * Latitude and longitude stay strings, so no numeric range check or rounding happens here;
         * parse them before doing arithmetic.
         */
        private String latitude;
        private String longitude;

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }
    }
}
