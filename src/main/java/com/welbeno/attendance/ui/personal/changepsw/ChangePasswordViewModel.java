package com.welbeno.attendance.ui.personal.changepsw;

import androidx.lifecycle.LiveData;

import c.n.o;

import com.welbeno.attendance.base.BaseViewModel;
import com.welbeno.attendance.pojo.RequestData;
import com.welbeno.attendance.pojo.ResponseData;

import app.net.ResponseCallback;

public class ChangePasswordViewModel extends BaseViewModel {

    public o<ResponseData> changePassword = new o<>();

    public void changePasswordFromServer(final String phone,final String ifarmer,final String newFarmer) {
        RequestData requestData = new RequestData();
        requestData.setRphone(phone);
        requestData.setRpwd(ifarmer);
        requestData.setNewPwd(newFarmer);
        attendanceWork.changePassword(requestData, new ResponseCallback() {
            @Override
            public void responseFail(int errorCode, ResponseData responseData) {
                changePassword.a(responseData);
            }

            @Override
            public void responseSuccess(ResponseData responseData) {
                changePassword.a(responseData);
            }
        });
    }

    public LiveData<ResponseData> getChangePasswordResult(){
        return changePassword;
    }

}
