/*
 * Sends the password-reset request and exposes its reply as LiveData for the screen to observe.
 * findPwdFromServer packs the phone, new password and SMS code into a RequestData and hands it to
 * attendanceWork.forgetPwd. The failure and success callbacks both store the ResponseData in
 * findPwd, so observers receive it either way and tell the outcomes apart by its result.
 */
package com.welbeno.attendance.ui.login.findpwd;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import com.welbeno.attendance.base.BaseViewModel;
import com.welbeno.attendance.pojo.RequestData;
import com.welbeno.attendance.pojo.ResponseData;

import app.net.ResponseCallback;

public class FindPwdViewModel extends BaseViewModel {
    public MutableLiveData<ResponseData> findPwd = new MutableLiveData<>();

    public void findPwdFromServer(String phone, String pwd, String smsCode) {
        RequestData requestData = new RequestData();
        requestData.setRphone(phone);
        requestData.setRpwd(pwd);
        requestData.setSmsCode(smsCode);

        attendanceWork.forgetPwd(requestData, new ResponseCallback() {
            @Override
            public void responseFail(int result, ResponseData responseData) {
                // The failure code in result is dropped; only the reply object is published.
                findPwd.setValue(responseData);
            }

            @Override
            public void responseSuccess(ResponseData responseData) {
                findPwd.setValue(responseData);
            }
        });
    }

    public LiveData<ResponseData> getFindPwdResult() {
        return findPwd;
    }
}
