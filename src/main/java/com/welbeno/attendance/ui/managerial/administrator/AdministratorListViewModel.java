/*
 * Sends the administrator list query and the privilege delete through attendanceWork and publishes
 * each response on its own LiveData for the fragment to observe. Success and failure callbacks
 * both post the response unchanged, so observers must tell them apart by its result field or by
 * null.
 */
package com.welbeno.attendance.ui.managerial.administrator;

import androidx.lifecycle.MutableLiveData;

import com.welbeno.attendance.base.BaseViewModel;
import com.welbeno.attendance.pojo.RequestData;
import com.welbeno.attendance.pojo.ResponseData;

import app.net.ResponseCallback;

public class AdministratorListViewModel extends BaseViewModel {

    public MutableLiveData<ResponseData> adminWorkerInfo = new MutableLiveData<>();
    public MutableLiveData<ResponseData> deletePermission = new MutableLiveData<>();

    /**
     * operateEmpId is the employee performing the delete and empId the one losing the privilege;
     * authList is sent exactly as read from the list row.
     */
    public void deletePermission(String companyId, String operateEmpId, String empId, String authList) {
        RequestData requestData = new RequestData();
        requestData.setCompanyId(companyId);
        requestData.setOperateEmpId(operateEmpId);
        requestData.setEmpId(empId);
        requestData.setAuthList(authList);

        attendanceWork.deleteAuthPrivilege(requestData, new ResponseCallback() {
            @Override
            public void responseFail(int code, ResponseData responseData) {
                // postValue lets the callback deliver from any thread; the failure code is dropped
                // and only the response is passed on.
                deletePermission.postValue(responseData);
            }

            @Override
            public void responseSuccess(ResponseData responseData) {
                deletePermission.postValue(responseData);
            }
        });
    }

    public MutableLiveData<ResponseData> getAdminWorkerInfo() {
        return adminWorkerInfo;
    }

    public MutableLiveData<ResponseData> getDeletePermission() {
        return deletePermission;
    }

    /**
     * Overloads the LiveData getter: this one starts the query, and its result reaches observers
     * of the LiveData returned by the no-argument getter.
     */
    public void getAdminWorkerInfo(String companyId) {
        RequestData requestData = new RequestData();
        requestData.setCompanyId(companyId);

        attendanceWork.queryAllMaster(requestData, new ResponseCallback() {
            @Override
            public void responseFail(int code, ResponseData responseData) {
                adminWorkerInfo.postValue(responseData);
            }

            @Override
            public void responseSuccess(ResponseData responseData) {
                adminWorkerInfo.postValue(responseData);
            }
        });
    }

}
