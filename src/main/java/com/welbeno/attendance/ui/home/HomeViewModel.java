/*
 * Holds two LiveData streams for a home screen: company data fetched for a company and employee,
 * and the result of uploading a device's offline clock file. Each request goes through
 * attendanceWork, and both its success and failure callbacks post the returned ResponseData to the
 * same stream, so observers must tell outcomes apart from the data itself.
 */
package com.welbeno.attendance.ui.home;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import com.welbeno.attendance.base.BaseViewModel;
import com.welbeno.attendance.pojo.RequestData;
import com.welbeno.attendance.pojo.ResponseData;

import app.net.ResponseCallback;

public class HomeViewModel extends BaseViewModel {
    public MutableLiveData<ResponseData> companyLiveData = new MutableLiveData<>();
    public MutableLiveData<ResponseData> uploadOfflineClock = new MutableLiveData<>();

    public LiveData<ResponseData> getCompanyData() {
        return companyLiveData;
    }

    /**
     * Posts a placeholder response with no employee, company or employee number and purview
     * "visitor"; observers of companyLiveData receive it like any server reply.
     */
    public void clearCompanyData() {
        ResponseData info = new ResponseData();
        info.setEmpId(null);
        info.setCompanyId(null);
        info.setEmpNumber(null);
        info.setPurview("visitor");
        companyLiveData.setValue(info);
    }

    public void getCompanyDataFromServer(String companyId, String empId) {
        RequestData loginInfo = new RequestData();
        loginInfo.setCompanyId(companyId);
        loginInfo.setEmpId(empId);
        attendanceWork.queryLockPrivilegeByCompany(loginInfo, new ResponseCallback() {
            @Override
            public void responseFail(int returnCode, ResponseData data) {
                companyLiveData.setValue(data);
            }

            @Override
            public void responseSuccess(ResponseData responseData) {
                companyLiveData.setValue(responseData);
            }
        });
    }

    public MutableLiveData<ResponseData> getUploadOfflineClock() {
        return uploadOfflineClock;
    }

    /**
     * The device name and raw file bytes travel in one RequestData, and the reply lands in
     * uploadOfflineClock.
     */
    public void uploadOfflineClock(String device, byte[] file) {
        RequestData clockInfo = new RequestData();
        clockInfo.setDevice(device);
        clockInfo.setFile(file);
        attendanceWork.getExceptionInfo(clockInfo, new ResponseCallback() {
            @Override
            public void responseFail(int returnCode, ResponseData data) {
                uploadOfflineClock.setValue(data);
            }

            @Override
            public void responseSuccess(ResponseData responseData) {
                uploadOfflineClock.setValue(responseData);
            }
        });
    }
}
