/*
 * Holds only a result and a returnCode, each with a plain getter and setter; both read 0 until
 * set.
 */
package com.welbeno.smb.http.bean;

public class QueryWorkerRegistInfosBean {

    private int result;
    private int returnCode;

    public int getResult() {
        return result;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }
}
