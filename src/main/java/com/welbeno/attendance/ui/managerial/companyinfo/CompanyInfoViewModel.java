/*
 * Runs the company registration query and update requests for CompanyInfoFragment. Each call
 * builds a RequestData, passes it to attendanceWork, and publishes the ResponseData to a LiveData:
 * loads go to companyInfo and updates to uploadInfo. Success and failure set the same value, so
 * observers tell them apart by the result code or a null response.
 */
package com.welbeno.attendance.ui.managerial.companyinfo;

import androidx.lifecycle.MutableLiveData;

import com.welbeno.attendance.base.BaseViewModel;
import com.welbeno.attendance.pojo.RequestData;
import com.welbeno.attendance.pojo.ResponseData;

import app.net.ResponseCallback;

public class CompanyInfoViewModel extends BaseViewModel {

    public MutableLiveData<ResponseData> companyInfo = new MutableLiveData<>();
    public MutableLiveData<ResponseData> uploadInfo = new MutableLiveData<>();

    public MutableLiveData<ResponseData> getCompanyInfo() {
        return companyInfo;
    }

    public MutableLiveData<ResponseData> getUploadInfo() {
        return uploadInfo;
    }

    /**
     * Parameter names differ from the request fields: name, phone and email go out as RfrimName,
     * RfrimPhone and RmailBox, and empId is sent as the operating employee.
     */
    public void uploadInfo(String companyId, String empId, String companyName, String companyTelephone, String companyAddress, String companyEmail, String companyIntroduction) {

        RequestData requestData = new RequestData();
        requestData.setCompanyId(companyId);
        requestData.setOperateEmpId(empId);
        requestData.setRfrimName(companyName);
        requestData.setRfrimPhone(companyTelephone);
        requestData.setAddress(companyAddress);
        requestData.setRmailBox(companyEmail);
        requestData.setCompanyBrief(companyIntroduction);

        attendanceWork.updateRegisterInfo(requestData, new ResponseCallback() {
            @Override
            public void responseFail(int errorCode, ResponseData responseData) {
                // The callback's errorCode is dropped; observers read getReturnCode from the
                // response instead. setValue works only on the main thread, so this callback must
                // arrive there.
                uploadInfo.setValue(responseData);
            }

            @Override
            public void responseSuccess(ResponseData responseData) {
                uploadInfo.setValue(responseData);
            }
        });
    }

    /**
     * This overload starts the request; the no-argument getCompanyInfo returns the LiveData it
     * fills.
     */
    public void getCompanyInfo(String companyId) {

        RequestData requestData = new RequestData();
        requestData.setCompanyId(companyId);

        attendanceWork.queryRegisterInfo(requestData, new ResponseCallback() {
            @Override
            public void responseFail(int errorCode, ResponseData responseData) {
                companyInfo.setValue(responseData);
            }

            @Override
            public void responseSuccess(ResponseData responseData) {
                companyInfo.setValue(responseData);
            }
        });
    }

}
