/*
 * Signs in an employee by password or SMS code and publishes the reply on userLiveData. Both
 * public entry points feed one request builder that differs only by loginType, and success and
 * failure alike post to the same LiveData.
 */
package com.welbeno.attendance.ui.login;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import com.welbeno.attendance.base.BaseViewModel;
import com.welbeno.attendance.pojo.RequestData;
import com.welbeno.attendance.pojo.ResponseData;

import app.net.ResponseCallback;

public class LoginViewModel extends BaseViewModel {

    /**
     * Values sent as loginType.
     */
    public final String PWD = "pwd";
    public final String SMS = "sms";

    // 定义需要处理的数据
    public MutableLiveData<ResponseData> userLiveData = new MutableLiveData<>();
    /**
     * The secret is put in both the password and SMS-code fields, while loginType marks which mode
     * is in use. The device is sent as "0" with an empty device id.
     */
    private void getUserDataFromServer(String userName, String pwdOrSms, String loginType){
        RequestData loginInfo = new RequestData();
        loginInfo.setRphone(userName);
        loginInfo.setRpwd(pwdOrSms);
        loginInfo.setLoginType(loginType);
        loginInfo.setSmsCode(pwdOrSms);
        loginInfo.setDeviceId("");
        loginInfo.setDevice("0");

        // Failure posts its response data just as success does, so observers read getResult to
        // tell them apart.
        attendanceWork.empLogin(loginInfo, new ResponseCallback() {
            @Override
            public void responseFail(int returnCode, ResponseData user) {
                userLiveData.setValue(user);
            }

            @Override
            public void responseSuccess(ResponseData user) {
                userLiveData.setValue(user);
            }
        });
    }

    public LiveData<ResponseData> getUser(){
        return userLiveData;
    }

    public void getUserDataPwd(String userName, String pwd){
        getUserDataFromServer(userName, pwd, PWD);
    }

    public void getUserDataSmsCode(String userName, String smsCode){
        getUserDataFromServer(userName, smsCode, SMS);
    }
}
