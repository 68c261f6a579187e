/*
 * Sends the administrator screen's server requests and publishes each reply on its own LiveData
 * for the fragment to observe. Each request method fills a RequestData with the given ids and
 * calls the matching attendanceWork operation. It writes the reply to one LiveData on both success
 * and failure, so observers tell the cases apart from the ResponseData itself, by null or a
 * non-zero result. The no-argument methods return the LiveData objects, and the overloads that
 * take arguments start the requests.
 */
package com.welbeno.attendance.ui.managerial.administrator;

import androidx.lifecycle.MutableLiveData;

import com.welbeno.attendance.base.BaseViewModel;
import com.welbeno.attendance.pojo.RequestData;
import com.welbeno.attendance.pojo.ResponseData;

import app.net.ResponseCallback;

public class AddAdministratorViewModel extends BaseViewModel {
    /**
     * One LiveData per request; each new reply replaces the last, and an observer registered later
     * still receives the latest value.
     */
    public MutableLiveData<ResponseData> departmentWorkersInfo = new MutableLiveData<>();
    public MutableLiveData<ResponseData> permissionInfo = new MutableLiveData<>();
    public MutableLiveData<ResponseData> addPermission = new MutableLiveData<>();
    public MutableLiveData<ResponseData> deletePermission = new MutableLiveData<>();
    public MutableLiveData<ResponseData> departmentInfo = new MutableLiveData<>();

    public MutableLiveData<ResponseData> getDepartmentInfo() {
        return departmentInfo;
    }

    public MutableLiveData<ResponseData> getPermissionInfo() {
        return permissionInfo;
    }

    public MutableLiveData<ResponseData> getDepartmentWorkersInfo() {
        return departmentWorkersInfo;
    }

    public MutableLiveData<ResponseData> getDeletePermission() {
        return deletePermission;
    }

    public MutableLiveData<ResponseData> getAddPermission() {
        return addPermission;
    }

    /**
     * Loads the employees of deptId in companyId; the failure code i is not passed on, so the
     * fragment reads the outcome only from the ResponseData.
     */
    public void getDepartmentWorkersInfo(String companyId, String deptId) {
        RequestData requestData = new RequestData();
        requestData.setCompanyId(companyId);
        requestData.setDeptId(deptId);
        attendanceWork.queryEmpInfo(requestData, new ResponseCallback() {
            @Override
            public void responseSuccess(ResponseData responseData) {
                // setValue must be called on the main thread, so these callbacks have to arrive on
                // it.
                departmentWorkersInfo.setValue(responseData);
            }

            @Override
            public void responseFail(int i, ResponseData responseData) {
                departmentWorkersInfo.setValue(responseData);
            }
        });
    }

    /**
     * Reads the current right list of employee empId in companyId; the fragment adds rights only
     * when this list is empty.
     */
    public void getPermissionInfo(String companyId, String empId) {
        RequestData requestData = new RequestData();
        requestData.setCompanyId(companyId);
        requestData.setEmpId(empId);
        attendanceWork.queryAuthInfo(requestData, new ResponseCallback() {
            @Override
            public void responseSuccess(ResponseData responseData) {
                permissionInfo.setValue(responseData);
            }

            @Override
            public void responseFail(int i, ResponseData responseData) {
                permissionInfo.setValue(responseData);
            }
        });
    }

    /**
     * operateEmpId is the employee making the change and empId the one whose rights change;
     * authList is sent exactly as given.
     */
    public void addPermission(String companyId, String operateEmpId, String empId, String authList) {
        RequestData requestData = new RequestData();
        requestData.setCompanyId(companyId);
        requestData.setOperateEmpId(operateEmpId);
        requestData.setEmpId(empId);
        requestData.setAuthList(authList);
        attendanceWork.insertAuthPrivilege(requestData, new ResponseCallback() {
            @Override
            public void responseSuccess(ResponseData responseData) {
                addPermission.setValue(responseData);
            }

            @Override
            public void responseFail(int i, ResponseData responseData) {
                addPermission.setValue(responseData);
            }
        });
    }

    /**
     * Same request shape as addPermission, but it calls deleteAuthPrivilege and reports on
     * deletePermission.
     */
    public void deletePermission(String companyId, String operateEmpId, String empId, String authList) {
        RequestData requestData = new RequestData();
        requestData.setCompanyId(companyId);
        requestData.setOperateEmpId(operateEmpId);
        requestData.setEmpId(empId);
        requestData.setAuthList(authList);
        attendanceWork.deleteAuthPrivilege(requestData, new ResponseCallback() {
            @Override
            public void responseSuccess(ResponseData responseData) {
                deletePermission.setValue(responseData);
            }

            @Override
            public void responseFail(int i, ResponseData responseData) {
                deletePermission.setValue(responseData);
            }
        });
    }

    /**
     * Loads the company's departments; the reply on departmentInfo drives the department popup in
     * the fragment.
     */
    public void getDepartment(String companyId) {
        RequestData requestData = new RequestData();
        requestData.setCompanyId(companyId);
        attendanceWork.queryDept(requestData, new ResponseCallback() {
            @Override
            public void responseSuccess(ResponseData responseData) {
                departmentInfo.setValue(responseData);
            }

            @Override
            public void responseFail(int i, ResponseData responseData) {
                departmentInfo.setValue(responseData);
            }
        });
    }
}
