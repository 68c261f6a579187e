/*
 * Holds a result, a returnCode and an fhpath string, each with a plain getter and setter; fhpath
 * reads null and both ints read 0 until set.
 */
package com.welbeno.smb.http.bean;

public class UploadHeaderBean {
    private int result;
    private int returnCode;
    private String fhpath;

    public String getFhpath() {
        return fhpath;
    }

    public int getResult() {
        return result;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public void setFhpath(String fhpath) {
        this.fhpath = fhpath;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }
}
