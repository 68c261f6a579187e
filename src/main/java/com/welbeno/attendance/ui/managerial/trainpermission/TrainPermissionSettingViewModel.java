package com.welbeno.attendance.ui.managerial.trainpermission;

import c.n.o;

import com.welbeno.attendance.base.BaseViewModel;
import com.welbeno.attendance.pojo.RequestData;
import com.welbeno.attendance.pojo.ResponseData;

import app.net.ResponseCallback;

/**
 * View model for the train permission screen. Each request hands its response to one field, and
 * observers read that field through the getters.
 */
public class TrainPermissionSettingViewModel extends BaseViewModel {
    public o<ResponseData> permissionInfo=new o<>();
    public o<ResponseData> deletePermissionInfo=new o<>();
    public o<ResponseData> addPermissionInfo=new o<>();
    public o<ResponseData> getDepartmentInfo=new o<>();
    public void addPermission(String companyId,String empId,String operateEmpId) {
        RequestData requestData = new RequestData();
        requestData.setCompanyId(companyId);
        requestData.setOperateEmpId(operateEmpId);
        requestData.setEmpIdStr(empId);
        // Failure and success both pass the same ResponseData on and drop the int code, so an
        // observer has to read the outcome from the response itself.
        attendanceWork.addTrainPermission(requestData, new ResponseCallback() {
            @Override
            public void responseFail(int code, ResponseData responseData) {
                deletePermissionInfo.a(responseData);
            }

            @Override
            public void responseSuccess(ResponseData responseData) {
                deletePermissionInfo.a(responseData);
            }
        });
    }
    /**
     * empId goes in as EmpIdStr and the acting employee as OperateEmpId, the same request shape
     * that addPermission builds.
     */
    public void deletePermission(String companyId,String empId,String operateEmpId) {
        RequestData requestData = new RequestData();
        requestData.setCompanyId(companyId);
        requestData.setOperateEmpId(operateEmpId);
        requestData.setEmpIdStr(empId);
        attendanceWork.deleteTrainPermission(requestData, new ResponseCallback() {
            @Override
            public void responseFail(int code, ResponseData responseData) {
                deletePermissionInfo.a(responseData);
            }

            @Override
            public void responseSuccess(ResponseData responseData) {
                deletePermissionInfo.a(responseData);
            }
        });
    }
    public o<ResponseData> getAddPermissionInfo() {
        return addPermissionInfo;
    }
    public o<ResponseData> getDeletePermissionInfo() {
        return deletePermissionInfo;
    }
    /**
     * Loads the department list for one company. The response reaches getDepartmentInfo whether
     * the call fails or succeeds.
     */
    public void getDepartment(String companyId) {
        RequestData requestData = new RequestData();
        requestData.setCompanyId(companyId);
        attendanceWork.getDepartmentList(requestData, new ResponseCallback() {
            @Override
            public void responseFail(int code, ResponseData responseData) {
                getDepartmentInfo.a(responseData);
            }

            @Override
            public void responseSuccess(ResponseData responseData) {
                getDepartmentInfo.a(responseData);
            }
        });
    }
    public o<ResponseData> getGetDepartmentInfo() {
        return getDepartmentInfo;
    }
    /**
     * The overload with no arguments only returns the holder, while the two-argument overload
     * starts the request.
     */
    public o<ResponseData> getPermissionInfo() {
        return permissionInfo;
    }
    /**
     * deptId is sent as DeptIdStr. The result lands in permissionInfo whatever the outcome.
     */
    public void getPermissionInfo(String companyId,String deptId) {
        RequestData requestData = new RequestData();
        requestData.setCompanyId(companyId);
        requestData.setDeptIdStr(deptId);
        attendanceWork.getTrainPermissionList(requestData, new ResponseCallback() {
            @Override
            public void responseFail(int code, ResponseData responseData) {
                permissionInfo.a(responseData);
            }

            @Override
            public void responseSuccess(ResponseData responseData) {
                permissionInfo.a(responseData);
            }
        });
    }
}
