/*
 * Checked exception that can carry a server error code, error text and HTTP status alongside the
 * usual message and cause. Each constructor fills a different subset, and fields it skips keep
 * their defaults: -1 for both codes and null for the text.
 */
package com.welbeno.smb.http.exception;

import org.json.JSONException;
import org.json.JSONObject;

public class SmbHttpException extends Exception {
    private int errorCode = -1;
    private String errmsg;
    /**
     * http statusCode
     */
    private int statusCode = -1;

    public SmbHttpException(int errorCode, String errmsg) {
        this.errorCode = errorCode;
        this.errmsg = errmsg;
    }


    public SmbHttpException(Exception cause) {
        super(cause);
    }

    public SmbHttpException(String msg) {
        super(msg);
    }

    public SmbHttpException(String msg, int statusCode) {
        super(msg);
        this.statusCode = statusCode;
    }

    public SmbHttpException(String msg, Exception cause) {
        super(msg, cause);
    }

    public SmbHttpException(String msg, Exception cause, int statusCode) {
        super(msg, cause);
        this.statusCode = statusCode;
    }

    /**
     * Reads errmsg and error_code into both the message and the fields; for msg "fail", errmsg
     * "bad" and code 3 the message is "fail\n errmsg:bad error_code:3". A missing key makes
     * org.json throw JSONException.
     */
    public SmbHttpException(String msg, JSONObject jso, int statusCode) throws JSONException {
        super(msg + "\n errmsg:" + jso.getString("errmsg") + " error_code:" + jso.getInt("error_code"));
        this.statusCode = statusCode;
        this.errorCode = jso.getInt("error_code");
        this.errmsg = jso.getString("errmsg");
    }

    public String getError() {
        return errmsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
