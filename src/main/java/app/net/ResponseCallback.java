/*
 * Receives ResponseData on success, or an error code plus data on failure.
 */
package app.net;

import com.welbeno.attendance.pojo.ResponseData;

public interface ResponseCallback {
    public void responseSuccess(ResponseData data);
    public void responseFail(int errorCode, ResponseData data);
}
