package com.welbeno.smb.http.bean;

/**
 * Reply of login/sendCode: only result and returnCode, and both read 0 until set.
 */
public class QueryVerifyCodeBean {

    private int result;
    private int returnCode;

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
}
