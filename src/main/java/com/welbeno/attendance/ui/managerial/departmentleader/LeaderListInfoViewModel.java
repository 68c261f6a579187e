package com.welbeno.attendance.ui.managerial.departmentleader;

import c.n.o;

import com.welbeno.attendance.base.BaseViewModel;
import com.welbeno.attendance.pojo.RequestData;
import com.welbeno.attendance.pojo.ResponseData;

import app.net.ResponseCallback;

/**
 * Each request sends both success and failure into one field, so observers must tell them apart
 * from the ResponseData contents.
 */
public class LeaderListInfoViewModel extends BaseViewModel {

    public o<ResponseData> deleteManagerInfo = new o<>();
    public o<ResponseData> departmentManagerInfo = new o<>();

    /**
     * The request carries only the department id.
     */
    public void deleteManagerInfo(String deptId) {
        RequestData data = new RequestData();
        data.setDeptId(deptId);
        attendanceWork.s(data, new ResponseCallback() {
            @Override
            public void responseSuccess(ResponseData responseData) {
                deleteManagerInfo.a(responseData);
            }

            // The int code is dropped here, and only failInfo is passed on.
            @Override
            public void responseFail(int code, ResponseData failInfo) {
                deleteManagerInfo.a(failInfo);
            }
        });
    }

    public o<ResponseData> getDeleteManagerInfo() {
        return deleteManagerInfo;
    }

    public o<ResponseData> getDepartmentManagerInfo() {
        return departmentManagerInfo;
    }

    public void getDepartmentManagerInfo(String companyId) {
        RequestData data = new RequestData();
        data.setCompanyId(companyId);
        attendanceWork.T(data, new ResponseCallback() {
            @Override
            public void responseSuccess(ResponseData responseData) {
                departmentManagerInfo.a(responseData);
            }

            @Override
            public void responseFail(int code, ResponseData failInfo) {
                departmentManagerInfo.a(failInfo);
            }
        });
    }
}
