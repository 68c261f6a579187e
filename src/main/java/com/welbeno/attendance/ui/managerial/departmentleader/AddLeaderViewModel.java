/*
 * Holds one LiveData for each request of the add-leader screen and fills it from network
 * callbacks. Each request method builds a RequestData and calls attendanceWork. It writes the
 * response to its LiveData on both failure and success, so the observing fragment tells the two
 * apart by getResult() rather than by which callback ran.
 */
package com.welbeno.attendance.ui.managerial.departmentleader;

import androidx.lifecycle.MutableLiveData;

import com.welbeno.attendance.base.BaseViewModel;
import com.welbeno.attendance.pojo.RequestData;
import com.welbeno.attendance.pojo.ResponseData;

import app.net.ResponseCallback;

public class AddLeaderViewModel extends BaseViewModel {
    // 部门员工信息
    public MutableLiveData<ResponseData> departmentWorkersInfo = new MutableLiveData<>();
    // 公司部门
    public MutableLiveData<ResponseData> departmentInfo = new MutableLiveData<>();
    // 添加部门领导
    public MutableLiveData<ResponseData> addDepartmentLeaderInfo = new MutableLiveData<>();

    /**
     * 部门员工信息
     */
    public MutableLiveData<ResponseData> getDepartmentWorkersInfo(){
        return this.departmentWorkersInfo;
    }

    /**
     * 公司部门
     */
    public MutableLiveData<ResponseData> getDepartmentInfo(){
        return this.departmentInfo;
    }

    /**
     * 添加部门领导
     */
    public MutableLiveData<ResponseData> getAddDepartmentLeaderInfo(){
        return this.addDepartmentLeaderInfo;
    }


    /**
     * 加载部门信息
     */
    public void getDepartment(String companyId){
        RequestData requestData = new RequestData();
        requestData.setCompanyId(companyId);

        // Only the company id is set on this request; the fragment reads the reply's department
        // list through getAllDeptInfo.
        attendanceWork.queryWithoutManagerDept(requestData, new ResponseCallback() {
            @Override
            public void responseFail(int resultCode, ResponseData responseData) {
                // resultCode is not passed on; only responseData reaches the observer, and the
                // fragment routes a null responseData to code 404.
                departmentInfo.setValue(responseData);
            }

            @Override
            public void responseSuccess(ResponseData responseData) {
                departmentInfo.setValue(responseData);
            }
        });
    }

    /**
     * 获取部门员工信息
     */
    public void getDepartmentWorkersInfo(String companyId , String deptId){
        RequestData requestData = new RequestData();
        requestData.setCompanyId(companyId);
        requestData.setDeptId(deptId);
        attendanceWork.queryEmpInfo(requestData, new ResponseCallback() {
            @Override
            public void responseFail(int resultCode, ResponseData responseData) {
                // Failure and success share one LiveData, as in getDepartment.
                departmentWorkersInfo.setValue(responseData);
            }
            @Override
            public void responseSuccess(ResponseData responseData) {
                departmentWorkersInfo.setValue(responseData);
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
        attendanceWork.addDeptManager(requestData, new ResponseCallback() {
            @Override
            public void responseFail(int resultCode, ResponseData responseData) {
                // The fragment maps a result of 0 to its success code and anything else to 404.
                addDepartmentLeaderInfo.setValue(responseData);
            }
            @Override
            public void responseSuccess(ResponseData responseData) {
                addDepartmentLeaderInfo.setValue(responseData);
            }
        });
    }

}
