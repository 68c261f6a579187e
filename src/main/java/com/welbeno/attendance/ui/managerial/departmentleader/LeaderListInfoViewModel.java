/*
 * Exposes two LiveData results for the department-leader screen: removing a department's manager,
 * and querying the department managers of a company. Each request method builds a RequestData
 * holding only the id that call needs and passes it to attendanceWork. Success and failure
 * responses are written into the same LiveData, so observers must inspect the ResponseData to tell
 * the outcomes apart.
 */
package com.welbeno.attendance.ui.managerial.departmentleader;

import androidx.lifecycle.MutableLiveData;

import com.welbeno.attendance.base.BaseViewModel;
import com.welbeno.attendance.pojo.RequestData;
import com.welbeno.attendance.pojo.ResponseData;

import app.net.ResponseCallback;

public class LeaderListInfoViewModel extends BaseViewModel {

    public MutableLiveData<ResponseData> deleteManagerInfo = new MutableLiveData<>();
    public MutableLiveData<ResponseData> departmentManagerInfo = new MutableLiveData<>();

    /**
     * The int failure code is dropped, so observers see only failInfo. setValue must run on the
     * main thread, which means these callbacks have to arrive there.
     */
    public void deleteManagerInfo(String deptId) {
        RequestData data = new RequestData();
        data.setDeptId(deptId);
        attendanceWork.deleteDeptManager(data, new ResponseCallback() {
            @Override
            public void responseSuccess(ResponseData responseData) {
                deleteManagerInfo.setValue(responseData);
            }

            @Override
            public void responseFail(int code, ResponseData failInfo) {
                deleteManagerInfo.setValue(failInfo);
            }
        });
    }

    public MutableLiveData<ResponseData> getDeleteManagerInfo() {
        return deleteManagerInfo;
    }

    public MutableLiveData<ResponseData> getDepartmentManagerInfo() {
        return departmentManagerInfo;
    }

    /**
     * This overload shares its name with the getter above: this one starts the query, and the
     * no-argument one returns the LiveData it fills.
     */
    public void getDepartmentManagerInfo(String companyId) {
        RequestData data = new RequestData();
        data.setCompanyId(companyId);
        attendanceWork.queryDeptManager(data, new ResponseCallback() {
            @Override
            public void responseSuccess(ResponseData responseData) {
                departmentManagerInfo.setValue(responseData);
            }

            @Override
            public void responseFail(int code, ResponseData failInfo) {
                departmentManagerInfo.setValue(failInfo);
            }
        });
    }
}
