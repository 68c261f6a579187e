package com.welbeno.attendance.ui.home;

import androidx.lifecycle.LiveData;

import c.n.o;

import com.welbeno.attendance.base.BaseViewModel;
import com.welbeno.attendance.pojo.RequestData;
import com.welbeno.attendance.pojo.ResponseData;

import app.net.ResponseCallback;

public class HomeViewModel extends BaseViewModel {
    public o<ResponseData> companyLiveData = new o<>();
    public o<ResponseData> uploadOfflineClock = new o<>();

    public LiveData<ResponseData> getCompanyData() {
        return companyLiveData;
    }

    public void clearCompanyData() {
        ResponseData info = new ResponseData();
        info.setEmpId(null);
        info.setCompanyId(null);
        info.setEmpNumber(null);
        info.setPurview("visitor");
        companyLiveData.a(info);
    }

    public void getCompanyDataFromServer(String companyId, String empId) {
        RequestData loginInfo = new RequestData();
        loginInfo.setCompanyId(companyId);
        loginInfo.setEmpId(empId);
        attendanceWork.queryCompanyData(loginInfo, new ResponseCallback() {
            @Override
            public void responseFail(int returnCode, ResponseData data) {
                companyLiveData.a(data);
            }

            @Override
            public void responseSuccess(ResponseData responseData) {
                companyLiveData.a(responseData);
            }
        });
    }

    public o<ResponseData> getUploadOfflineClock() {
        return uploadOfflineClock;
    }

    public void uploadOfflineClock(String device, byte[] file) {
        RequestData clockInfo = new RequestData();
        clockInfo.setDevice(device);
        clockInfo.setFile(file);
        attendanceWork.uploadOfflineClock(clockInfo, new ResponseCallback() {
            @Override
            public void responseFail(int returnCode, ResponseData data) {
                uploadOfflineClock.a(data);
            }

            @Override
            public void responseSuccess(ResponseData responseData) {
                uploadOfflineClock.a(responseData);
            }
        });
    }
}
