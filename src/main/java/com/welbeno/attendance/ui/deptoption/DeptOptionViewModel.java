/*
 * Holds the department statistics result for DeptOptionFragment and fetches it on request.
 * getDeptStatisticsFromServer packs the company id, employee id and date into a RequestData for
 * queryDeptManagerInfo. The failure and success callbacks both publish the returned ResponseData
 * to the same LiveData, and the observer tells them apart by its result field.
 */
package com.welbeno.attendance.ui.deptoption;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import com.welbeno.attendance.base.BaseViewModel;
import com.welbeno.attendance.pojo.RequestData;
import com.welbeno.attendance.pojo.ResponseData;

import app.net.ResponseCallback;

public class DeptOptionViewModel extends BaseViewModel {
    /**
     * Exposed read-only through getDeptStatistics; each query overwrites its value.
     */
    public MutableLiveData<ResponseData> deptStatisticsLiveData;

    public DeptOptionViewModel() {
        this.deptStatisticsLiveData = new MutableLiveData<>();
    }

    public LiveData<ResponseData> getDeptStatistics() {
        return deptStatisticsLiveData;
    }

    public void getDeptStatisticsFromServer(String companyId, String empId, String date) {

        RequestData requestData = new RequestData();
        requestData.setCompanyId(companyId);
        requestData.setEmpId(empId);
        requestData.setNowDate(date);
        attendanceWork.queryDeptManagerInfo(requestData, new ResponseCallback() {
            @Override
            public void responseFail(int code, ResponseData data) {
                deptStatisticsLiveData.setValue(data);
            }

            @Override
            public void responseSuccess(ResponseData data) {
                deptStatisticsLiveData.setValue(data);
            }
        });

    }
}
