package com.welbeno.attendance.ui.managerial.departmentleader;

import c.n.o;

import com.welbeno.attendance.base.BaseViewModel;
import com.welbeno.attendance.pojo.RequestData;
import com.welbeno.attendance.pojo.ResponseData;

import app.net.ResponseCallback;

/**
 * Holds one result holder per request. The fragment observes each holder and turns every reply
 * into a handler code.
 */
public class AddLeaderViewModel extends BaseViewModel {
    // 部门员工信息
    public o<ResponseData> departmentWorkersInfo = new o<>();
    // 公司部门
    public o<ResponseData> departmentInfo = new o<>();
    // 添加部门领导
    public o<ResponseData> addDepartmentLeaderInfo = new o<>();

    /**
     * 部门员工信息
     */
    public o<ResponseData> getDepartmentWorkersInfo(){
        return this.departmentWorkersInfo;
    }

    /**
     * 公司部门
     */
    public o<ResponseData> getDepartmentInfo(){
        return this.departmentInfo;
    }

    /**
     * 添加部门领导
     */
    public o<ResponseData> getAddDepartmentLeaderInfo(){
        return this.addDepartmentLeaderInfo;
    }


    /**
     * 加载部门信息
     */
    public void getDepartment(String companyId){
        RequestData requestData = new RequestData();
        requestData.setCompanyId(companyId);

        attendanceWork.getNoManagerDepartments(requestData, new ResponseCallback() {
            @Override
            public void responseFail(int resultCode, ResponseData responseData) {
                // Failures post to the same holder as successes, and resultCode is dropped. The
                // observer tells them apart by getResult() and treats a null response as 404.
                departmentInfo.a(responseData);
            }

            @Override
            public void responseSuccess(ResponseData responseData) {
                departmentInfo.a(responseData);
            }
        });
    }

    /**
     * 获取部门员工信息
     */
    public void getDepartmentWorkersInfo(String companyId , String deptId){
        RequestData requestData = new RequestData();
        requestData.setCompanyId(companyId);
        // Both ids are sent as they stand. companyId comes from the company-data observer and
        // deptId from the last department click made with network.
        requestData.setDeptId(deptId);
        attendanceWork.getDepartmentWorkers(requestData, new ResponseCallback() {
            @Override
            public void responseFail(int resultCode, ResponseData responseData) {
                departmentWorkersInfo.a(responseData);
            }
            @Override
            public void responseSuccess(ResponseData responseData) {
                departmentWorkersInfo.a(responseData);
            }
        });
    }

    /**
     * 添加部门领导
     */
    public void addDepartmentLeaderInfo(String deptId , String empId){
        RequestData requestData = new RequestData();
        requestData.setDeptId(deptId);
        requestData.setEmpId(empId);
        attendanceWork.addDepartmentLeader(requestData, new ResponseCallback() {
            @Override
            public void responseFail(int resultCode, ResponseData responseData) {
                // A failed add arrives through the same holder. Its return code, not code 4,
                // decides what the fragment does.
                addDepartmentLeaderInfo.a(responseData);
            }
            @Override
            public void responseSuccess(ResponseData responseData) {
                addDepartmentLeaderInfo.a(responseData);
            }
        });
    }

}
