/*
 * Loads and deletes a company's saved GPS locations for CompanyLocationListFragment and publishes
 * each result through a LiveData. Both request methods wrap their arguments in a RequestData and
 * call attendanceWork. Success and failure responses go into the same LiveData, leaving the
 * fragment to check the result code.
 */
package com.welbeno.attendance.ui.managerial.locationsetting;

import androidx.lifecycle.MutableLiveData;

import com.welbeno.attendance.base.BaseViewModel;
import com.welbeno.attendance.pojo.RequestData;
import com.welbeno.attendance.pojo.ResponseData;

import app.net.ResponseCallback;

public class CompanyLocationListViewModel extends BaseViewModel {

    public MutableLiveData<ResponseData> deleteGPSInfo = new MutableLiveData<>();
    public MutableLiveData<ResponseData> companyLocationInfo = new MutableLiveData<>();

    /**
     * The location is identified by gpsName, not by an id, and empId is sent as the operating
     * employee. Any response, success or failure, goes to deleteGPSInfo, and the failure code is
     * discarded.
     */
    public void deleteGPSInfo(String companyId, String empId, String locationName) {
        RequestData data = new RequestData();
        data.setCompanyId(companyId);
        data.setOperateEmpId(empId);
        data.setGpsName(locationName);
        attendanceWork.deleteCompanyGps(data, new ResponseCallback() {
            @Override
            public void responseSuccess(ResponseData responseData) {
                deleteGPSInfo.setValue(responseData);
            }

            @Override
            public void responseFail(int code, ResponseData failInfo) {
                deleteGPSInfo.setValue(failInfo);
            }
        });
    }

    public MutableLiveData<ResponseData> getCompanyLocationInfo() {
        return companyLocationInfo;
    }

    public MutableLiveData<ResponseData> getDeleteGPSInfo() {
        return deleteGPSInfo;
    }

    /**
     * This overload shares its name with the getter above: this one sends the query, and the other
     * returns the LiveData it fills.
     */
    public void getCompanyLocationInfo(String companyId) {
        RequestData data = new RequestData();
        data.setCompanyId(companyId);
        attendanceWork.queryCompanyGps(data, new ResponseCallback() {
            @Override
            public void responseSuccess(ResponseData responseData) {
                companyLocationInfo.setValue(responseData);
            }

            @Override
            public void responseFail(int code, ResponseData failInfo) {
                companyLocationInfo.setValue(failInfo);
            }
        });
    }
}
