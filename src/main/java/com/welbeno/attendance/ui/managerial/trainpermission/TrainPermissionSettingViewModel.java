/*
 * Sends training-permission and department requests for one company through the shared
 * attendanceWork client and hands each server reply to the screen through LiveData fields. Each
 * request method builds a fresh RequestData, sends it, and stores the reply with setValue on both
 * the success and the failure path. An observer therefore gets the same ResponseData type either
 * way and must inspect its contents to tell the outcomes apart. Because setValue is used rather
 * than postValue, the callbacks have to arrive on the main thread.
 */
package com.welbeno.attendance.ui.managerial.trainpermission;

import androidx.lifecycle.MutableLiveData;

import com.welbeno.attendance.base.BaseViewModel;
import com.welbeno.attendance.pojo.RequestData;
import com.welbeno.attendance.pojo.ResponseData;

import app.net.ResponseCallback;

public class TrainPermissionSettingViewModel extends BaseViewModel {
    public MutableLiveData<ResponseData> permissionInfo=new MutableLiveData<>();
    public MutableLiveData<ResponseData> deletePermissionInfo=new MutableLiveData<>();
    public MutableLiveData<ResponseData> addPermissionInfo=new MutableLiveData<>();
    public MutableLiveData<ResponseData> getDepartmentInfo=new MutableLiveData<>();
    /**
     * companyId scopes the request, empId is sent in the empIdStr field, and operateEmpId
     * identifies the employee making the change.
     */
    public void addPermission(String companyId,String empId,String operateEmpId) {
        RequestData requestData = new RequestData();
        requestData.setCompanyId(companyId);
        requestData.setOperateEmpId(operateEmpId);
        requestData.setEmpIdStr(empId);
        // Both callbacks pass the reply through unchanged and drop the failure code, so the
        // outcome has to be read from the ResponseData itself.
        attendanceWork.insertTrain(requestData, new ResponseCallback() {
            @Override
            public void responseFail(int code, ResponseData responseData) {
                deletePermissionInfo.setValue(responseData);
            }

            @Override
            public void responseSuccess(ResponseData responseData) {
                deletePermissionInfo.setValue(responseData);
            }
        });
    }
    /**
     * Builds the same three request fields as addPermission; only the server call differs.
     */
    public void deletePermission(String companyId,String empId,String operateEmpId) {
        RequestData requestData = new RequestData();
        requestData.setCompanyId(companyId);
        requestData.setOperateEmpId(operateEmpId);
        requestData.setEmpIdStr(empId);
        attendanceWork.deleteTrain(requestData, new ResponseCallback() {
            @Override
            public void responseFail(int code, ResponseData responseData) {
                deletePermissionInfo.setValue(responseData);
            }

            @Override
            public void responseSuccess(ResponseData responseData) {
                deletePermissionInfo.setValue(responseData);
            }
        });
    }
    public MutableLiveData<ResponseData> getAddPermissionInfo() {
        return addPermissionInfo;
    }
    public MutableLiveData<ResponseData> getDeletePermissionInfo() {
        return deletePermissionInfo;
    }
    /**
     * Only the company id is sent; the reply lands in getDepartmentInfo whether the call succeeded
     * or failed.
     */
    public void getDepartment(String companyId) {
        RequestData requestData = new RequestData();
        requestData.setCompanyId(companyId);
        attendanceWork.queryDept(requestData, new ResponseCallback() {
            @Override
            public void responseFail(int code, ResponseData responseData) {
                getDepartmentInfo.setValue(responseData);
            }

            @Override
            public void responseSuccess(ResponseData responseData) {
                getDepartmentInfo.setValue(responseData);
            }
        });
    }
    public MutableLiveData<ResponseData> getGetDepartmentInfo() {
        return getDepartmentInfo;
    }
    /**
     * Getter half of an overloaded pair: without arguments it returns the LiveData, and with a
     * company and department it starts the query that fills it.
     */
    public MutableLiveData<ResponseData> getPermissionInfo() {
        return permissionInfo;
    }
    /**
     * deptId is sent as deptIdStr, and the reply replaces the current permissionInfo value on
     * either path.
     */
    public void getPermissionInfo(String companyId,String deptId) {
        RequestData requestData = new RequestData();
        requestData.setCompanyId(companyId);
        requestData.setDeptIdStr(deptId);
        attendanceWork.queryTrain(requestData, new ResponseCallback() {
            @Override
            public void responseFail(int code, ResponseData responseData) {
                permissionInfo.setValue(responseData);
            }

            @Override
            public void responseSuccess(ResponseData responseData) {
                permissionInfo.setValue(responseData);
            }
        });
    }
}
