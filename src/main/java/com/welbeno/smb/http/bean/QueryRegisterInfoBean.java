/*
 * Holds a result, a code stored under the name retureCode and five strings named rfrimName,
 * rfrimPhone, rmailBox, rname and rphone, with one plain getter and setter each and no validation;
 * unset strings read null and unset ints read 0.
 */
package com.welbeno.smb.http.bean;

public class QueryRegisterInfoBean {

    private int result;
    /**
     * Field and accessors are spelled retureCode, so code that binds or reads by name has to use
     * that exact spelling, not the returnCode used in the other beans here.
     */
    private int retureCode;
    private String rfrimName;
    private String rfrimPhone;
    private String rmailBox;
    private String rname;
    private String rphone;

    public int getResult() {
        return result;
    }

    public int getRetureCode() {
        return retureCode;
    }

    public String getRfrimName() {
        return rfrimName;
    }

    public String getRfrimPhone() {
        return rfrimPhone;
    }

    public String getRmailBox() {
        return rmailBox;
    }

    public String getRname() {
        return rname;
    }

    public String getRphone() {
        return rphone;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setRetureCode(int retureCode) {
        this.retureCode = retureCode;
    }

    public void setRfrimName(String rfrimName) {
        this.rfrimName = rfrimName;
    }

    public void setRfrimPhone(String rfrimPhone) {
        this.rfrimPhone = rfrimPhone;
    }

    public void setRmailBox(String rmailBox) {
        this.rmailBox = rmailBox;
    }

    public void setRname(String rname) {
        this.rname = rname;
    }

    public void setRphone(String rphone) {
        this.rphone = rphone;
    }
}
