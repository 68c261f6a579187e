/*
 * Sends the phone-change request and publishes its outcome through one LiveData that the fragment
 * observes.
 */
package com.welbeno.attendance.ui.personal.changephone;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.welbeno.attendance.base.BaseViewModel;
import com.welbeno.attendance.pojo.RequestData;
import com.welbeno.attendance.pojo.ResponseData;

import app.net.ResponseCallback;

public class ChangePhoneViewModel extends BaseViewModel {

    public MutableLiveData<ResponseData> changePhone = new MutableLiveData<>();

    public void changePhoneFromServer(String phone, String password, String smscode, String newPhone) {
        RequestData requestData = new RequestData();
        requestData.setRphone(phone);
        requestData.setRpwd(password);
        requestData.setSmsCode(smscode);
        requestData.setReplaPhone(newPhone);
        // Success and failure both post to the same LiveData, so observers must check getResult.
        // postValue allows the callback to run off the main thread, and the fragment reports a
        // null value as 404.
        attendanceWork.replacePhone(requestData, new ResponseCallback() {
            @Override
            public void responseFail(int errCode, ResponseData responseData) {
                changePhone.postValue(responseData);
            }

            @Override
            public void responseSuccess(ResponseData responseData) {
                changePhone.postValue(responseData);
            }
        });
    }

    public LiveData<ResponseData> getChangePhoneResult() {
        return changePhone;
    }

}
