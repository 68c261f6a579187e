package com.welbeno.attendance.ui.managerial.locationsetting;

import c.n.o;

import com.welbeno.attendance.base.BaseViewModel;
import com.welbeno.attendance.pojo.RequestData;
import com.welbeno.attendance.pojo.ResponseData;

import app.net.ResponseCallback;

/**
 * Each request sends both success and failure into one field, so observers tell them apart from
 * the ResponseData contents.
 */
public class CompanyLocationListViewModel extends BaseViewModel {

    public o<ResponseData> deleteGPSInfo = new o<>();
    public o<ResponseData> companyLocationInfo = new o<>();

    /**
     * The location is identified by its name, the company and the operating employee id. No GPS id
     * is sent.
     */
    public void deleteGPSInfo(String companyId, String empId, String locationName) {
        RequestData data = new RequestData();
        data.setCompanyId(companyId);
        data.setOperateEmpId(empId);
        data.setGpsName(locationName);
        attendanceWork.t(data, new ResponseCallback() {
            @Override
            public void responseSuccess(ResponseData responseData) {
                deleteGPSInfo.a(responseData);
            }

            // The int code is dropped here, and only failInfo is passed on.
            @Override
            public void responseFail(int code, ResponseData failInfo) {
                deleteGPSInfo.a(failInfo);
            }
        });
    }

    public o<ResponseData> getCompanyLocationInfo() {
        return companyLocationInfo;
    }

    public o<ResponseData> getDeleteGPSInfo() {
        return deleteGPSInfo;
    }

    public void getCompanyLocationInfo(String companyId) {
        RequestData data = new RequestData();
        data.setCompanyId(companyId);
        attendanceWork.E(data, new ResponseCallback() {
            @Override
            public void responseSuccess(ResponseData responseData) {
                companyLocationInfo.a(responseData);
            }

            @Override
            public void responseFail(int code, ResponseData failInfo) {
                companyLocationInfo.a(failInfo);
            }
        });
    }
}
