/*
 * Backs three server requests with LiveData: the version check, the phone-existence check and
 * sending a verification code. Each *FromServer method builds a RequestData, calls ApiClient, and
 * sets both success and failure responses on the same LiveData. Observers therefore get the error
 * response in the same stream and must inspect it. setValue is used, so the callbacks are expected
 * on the main thread.
 */
package com.welbeno.attendance.base;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.welbeno.attendance.pojo.RequestData;
import com.welbeno.attendance.pojo.ResponseData;

import app.net.ApiClient;
import app.net.ResponseCallback;

public class BaseViewModel extends ViewModel {

    /**
     * These fields are public, and read-only LiveData views of them are also returned by the
     * getters below.
     */
    public MutableLiveData<ResponseData> checkVersionLiveData = new MutableLiveData();
    public MutableLiveData<ResponseData> checkPhoneExist = new MutableLiveData();
    public MutableLiveData<ResponseData> getVerifyCode = new MutableLiveData();
    public ApiClient attendanceWork = new ApiClient();

    /**
     * 从服务器检查版本更新
     */
    public void checkVersionFromServer(String versionName, int versionCode){
        RequestData requestData = new RequestData();
        requestData.setVersionName(versionName);
        requestData.setVersionCode(versionCode);
        requestData.setClientId("kaoqinandroid0000000000000000000");
        attendanceWork.checkVersion(requestData, new ResponseCallback() {
            @Override
            public void responseSuccess(ResponseData responseData) {
                checkVersionLiveData.setValue(responseData);
            }

            @Override
            public void responseFail(int errorCode, ResponseData errorResponse) {
                checkVersionLiveData.setValue(errorResponse);
            }
        });
    }

    public LiveData<ResponseData> getCheckVersionResult(){
        return checkVersionLiveData;
    }

    public LiveData<ResponseData> getPhoneExist(){
        return checkPhoneExist;
    }

    /**
     * Sends the phone with leave type 0. The reply arrives through getPhoneExist().
     */
    public void getPhoneExistFromServer(String phone){
        RequestData requestData = new RequestData();
        requestData.setRphone(phone);
        requestData.setLeaveType(0);
        attendanceWork.beforeRegistInfo(requestData, new ResponseCallback() {
            @Override
            public void responseSuccess(ResponseData responseData) {
                checkPhoneExist.setValue(responseData);
            }

            @Override
            public void responseFail(int errorCode, ResponseData errorResponse) {
                checkPhoneExist.setValue(errorResponse);
            }
        });
    }

    public LiveData<ResponseData> getVerifyCode(){
        return getVerifyCode;
    }

    /**
     * Sends the phone and zone. The reply arrives through getVerifyCode().
     */
    public void getVerifyCodeFromServer(String phone, String zone){
        RequestData requestData = new RequestData();
        requestData.setRphone(phone);
        requestData.setZone(zone);
        attendanceWork.sendCode(requestData, new ResponseCallback() {
            @Override
            public void responseSuccess(ResponseData responseData) {
                getVerifyCode.setValue(responseData);
            }

            @Override
            public void responseFail(int errorCode, ResponseData errorResponse) {
                getVerifyCode.setValue(errorResponse);
            }
        });
    }
}
