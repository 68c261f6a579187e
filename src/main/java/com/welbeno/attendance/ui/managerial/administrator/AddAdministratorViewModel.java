package com.welbeno.attendance.ui.managerial.administrator;

import c.n.o;

import com.welbeno.attendance.base.BaseViewModel;
import com.welbeno.attendance.pojo.RequestData;
import com.welbeno.attendance.pojo.ResponseData;

import app.net.ResponseCallback;

/**
 * Each request posts its result into its own holder, which the fragment observes through the
 * matching getter.
 */
public class AddAdministratorViewModel extends BaseViewModel {
    public o<ResponseData> departmentWorkersInfo = new o<>();
    public o<ResponseData> permissionInfo = new o<>();
    public o<ResponseData> addPermission = new o<>();
    public o<ResponseData> deletePermission = new o<>();
    public o<ResponseData> departmentInfo = new o<>();

    public o<ResponseData> getDepartmentInfo() {
        return departmentInfo;
    }

    public o<ResponseData> getPermissionInfo() {
        return permissionInfo;
    }

    public o<ResponseData> getDepartmentWorkersInfo() {
        return departmentWorkersInfo;
    }

    public o<ResponseData> getDeletePermission() {
        return deletePermission;
    }

    public o<ResponseData> getAddPermission() {
        return addPermission;
    }

    public void getDepartmentWorkersInfo(String companyId, String deptId) {
        RequestData requestData = new RequestData();
        requestData.setCompanyId(companyId);
        requestData.setDeptId(deptId);
        // Success and failure post to the same holder. The fragment tells them apart by
        // getResult() and treats a null response as code 404.
        attendanceWork.getDepartmentWorkers(requestData, new ResponseCallback() {
            @Override
            public void responseSuccess(ResponseData responseData) {
                departmentWorkersInfo.a(responseData);
            }

            @Override
            public void responseFail(int i, ResponseData responseData) {
                // The int argument is dropped; only the response object reaches the observer.
                departmentWorkersInfo.a(responseData);
            }
        });
    }

    public void getPermissionInfo(String companyId, String empId) {
        RequestData requestData = new RequestData();
        requestData.setCompanyId(companyId);
        requestData.setEmpId(empId);
        attendanceWork.getPermissionInfo(requestData, new ResponseCallback() {
            @Override
            public void responseSuccess(ResponseData responseData) {
                permissionInfo.a(responseData);
            }

            @Override
            public void responseFail(int i, ResponseData responseData) {
                permissionInfo.a(responseData);
            }
        });
    }

    /**
     * The fragment passes its own empId as operateEmpId and the picked worker's id as empId.
     * authList arrives already comma-joined.
     */
    public void addPermission(String companyId, String operateEmpId, String empId, String authList) {
        RequestData requestData = new RequestData();
        requestData.setCompanyId(companyId);
        requestData.setOperateEmpId(operateEmpId);
        requestData.setEmpId(empId);
        requestData.setAuthList(authList);
        attendanceWork.addPermission(requestData, new ResponseCallback() {
            @Override
            public void responseSuccess(ResponseData responseData) {
                addPermission.a(responseData);
            }

            @Override
            public void responseFail(int i, ResponseData responseData) {
                addPermission.a(responseData);
            }
        });
    }

    /**
     * Same request shape as addPermission; the result goes to deletePermission.
     */
    public void deletePermission(String companyId, String operateEmpId, String empId, String authList) {
        RequestData requestData = new RequestData();
        requestData.setCompanyId(companyId);
        requestData.setOperateEmpId(operateEmpId);
        requestData.setEmpId(empId);
        requestData.setAuthList(authList);
        attendanceWork.deletePermission(requestData, new ResponseCallback() {
            @Override
            public void responseSuccess(ResponseData responseData) {
                deletePermission.a(responseData);
            }

            @Override
            public void responseFail(int i, ResponseData responseData) {
                deletePermission.a(responseData);
            }
        });
    }

    /**
     * The result is read through getDepartmentInfo(), not through a getter named after this
     * method.
     */
    public void getDepartment(String companyId) {
        RequestData requestData = new RequestData();
        requestData.setCompanyId(companyId);
        attendanceWork.getDepartment(requestData, new ResponseCallback() {
            @Override
            public void responseSuccess(ResponseData responseData) {
                departmentInfo.a(responseData);
            }

            @Override
            public void responseFail(int i, ResponseData responseData) {
                departmentInfo.a(responseData);
            }
        });
    }
}
