/*
 * Uploads the avatar bytes with the company id and phone and publishes the server response through
 * LiveData. Both the failure and success callbacks post their data, so observers must check the
 * result code to tell them apart.
 */
package com.welbeno.attendance.ui.personal.personalinfo;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import com.welbeno.attendance.base.BaseViewModel;
import com.welbeno.attendance.pojo.RequestData;
import com.welbeno.attendance.pojo.ResponseData;

import app.net.ResponseCallback;

/**
 * ViewModel
 */
public class SetPersonalInfoViewModel extends BaseViewModel {
    /**
     * setValue must run on the main thread, so the network callbacks are expected to arrive there.
     */
    public MutableLiveData<ResponseData> uploadPic = new MutableLiveData<>();

    public LiveData<ResponseData> getUploadPicResult() {
        return uploadPic;
    }

    public void uploadPicToServer(String companyId, String phone, byte[] bytes) {

        RequestData requestData = new RequestData();
        requestData.setCompanyId(companyId);
        requestData.setRphone(phone);
        // Sends the company id, phone and image bytes, with the flag fixed at "0".
        requestData.setIsFlag("0");
        requestData.setFile(bytes);

        attendanceWork.uploadEmpAvatar(requestData,new ResponseCallback(){
            @Override
            public void responseFail(int error, ResponseData data) {
                uploadPic.setValue(data);
            }

            @Override
            public void responseSuccess(ResponseData data) {
                uploadPic.setValue(data);
            }
        });
    }

}
