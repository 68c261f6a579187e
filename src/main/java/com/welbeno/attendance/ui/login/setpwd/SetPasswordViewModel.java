/*
 * Sends a new password for a phone to attendanceWork.setPwd and publishes the server reply through
 * LiveData that SetPasswordFragment observes.
 */
package com.welbeno.attendance.ui.login.setpwd;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.welbeno.attendance.base.BaseViewModel;
import com.welbeno.attendance.pojo.RequestData;
import com.welbeno.attendance.pojo.ResponseData;

import app.net.ResponseCallback;

public class SetPasswordViewModel extends BaseViewModel {

    public MutableLiveData<ResponseData> setPassword;

    {
        // Created in an instance initializer, so the getter never returns null, even before any
        // request.
        setPassword = new MutableLiveData<>();
    }

    public LiveData<ResponseData> getSetPasswordResult() {
        return setPassword;
    }

    public void setPasswordFromServer(String phone, String password) {
        RequestData requestData = new RequestData();
        requestData.setRphone(phone);
        requestData.setNewPwd(password);
        // Both callbacks post the same way, so the observer tells failure from success only by the
        // ResponseData fields. postValue lets the callback run off the main thread.
        attendanceWork.setPwd(requestData, new ResponseCallback() {
            @Override
            public void responseFail(int responseCode, ResponseData responseData) {
                setPassword.postValue(responseData);
            }

            @Override
            public void responseSuccess(ResponseData responseData) {
                setPassword.postValue(responseData);
            }
        });
    }
}
