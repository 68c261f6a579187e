/*
 * Builds a password change request from the account, the old password and the new password, sends
 * it, and publishes the server's reply through a LiveData that the fragment observes.
 */
package com.welbeno.attendance.ui.personal.changepsw;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import com.welbeno.attendance.base.BaseViewModel;
import com.welbeno.attendance.pojo.RequestData;
import com.welbeno.attendance.pojo.ResponseData;

import app.net.ResponseCallback;

public class ChangePasswordViewModel extends BaseViewModel {

    public MutableLiveData<ResponseData> changePassword = new MutableLiveData<>();

    public void changePasswordFromServer(final String phone,final String ifarmer,final String newFarmer) {
        RequestData requestData = new RequestData();
        requestData.setRphone(phone);
        requestData.setRpwd(ifarmer);
        requestData.setNewPwd(newFarmer);
        // Success and failure both post the reply unchanged, so errorCode is dropped and the
        // observer tells them apart only by the reply's result and return code. LiveData.setValue
        // requires the main thread.
        attendanceWork.replacePwd(requestData, new ResponseCallback() {
            @Override
            public void responseFail(int errorCode, ResponseData responseData) {
                changePassword.setValue(responseData);
            }

            @Override
            public void responseSuccess(ResponseData responseData) {
                changePassword.setValue(responseData);
            }
        });
    }

    public LiveData<ResponseData> getChangePasswordResult(){
        return changePassword;
    }

}
