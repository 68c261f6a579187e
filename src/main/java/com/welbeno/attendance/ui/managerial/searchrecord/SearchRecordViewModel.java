/*
 * Holds three LiveData results for the manager's attendance search screen: the department list,
 * the workers in one department and a month of punch records. Each query method builds a
 * RequestData, passes it to the inherited attendanceWork service and stores the reply in its own
 * LiveData. Success and failure replies land in the same LiveData, so observers must check the
 * reply's result to tell them apart. The constructor creates every LiveData, so the getters never
 * return null.
 */
package com.welbeno.attendance.ui.managerial.searchrecord;

import androidx.lifecycle.MutableLiveData;

import com.welbeno.attendance.base.BaseViewModel;
import com.welbeno.attendance.pojo.RequestData;
import com.welbeno.attendance.pojo.ResponseData;

import app.net.ResponseCallback;

/**
 * Title: SearchRecordViewModel
 * Description:管理查询考勤记录页面的 ViewModel，
 *             保存并负责处理相关业务数据
 */
public class SearchRecordViewModel extends BaseViewModel {

    public MutableLiveData<ResponseData> attendanceRecorderInfo;     // 上/下班打卡记录
    /**
     * A field and a method can both be named getDepartment because Java keeps field and method
     * names apart; getGetDepartment is the getter for this field.
     */
    public MutableLiveData<ResponseData> getDepartment;              // 部门数据
    public MutableLiveData<ResponseData> departmentWorkersInfo;      // 部门员工信息

    public SearchRecordViewModel() {
        attendanceRecorderInfo = new MutableLiveData<>();
        getDepartment = new MutableLiveData<>();
        departmentWorkersInfo = new MutableLiveData<>();
    }

    public MutableLiveData<ResponseData> getAttendanceRecorderInfo() {
        return attendanceRecorderInfo;
    }

    public void getDepartment(String companyId) {
        RequestData requestData = new RequestData();
        requestData.setCompanyId(companyId);
        attendanceWork.queryDept(requestData, new ResponseCallback() {
            @Override
            public void responseFail(int responseCode, ResponseData responseData) {
                // A failure reply goes into the same LiveData as a success, and setValue requires
                // the main thread.
                getDepartment.setValue(responseData);
            }

            @Override
            public void responseSuccess(ResponseData result) {
                getDepartment.setValue(result);
            }
        });
    }

    public MutableLiveData<ResponseData> getGetDepartment() {
        return getDepartment;
    }

    public void queryAttendanceRecorderInfo(String companyId, String device, String empNumber,
                                            String monthTime, String deptId, String empId) {

        RequestData requestData = new RequestData();
        requestData.setCompanyId(companyId);
        requestData.setDevice(device);
        // The MAC sent by this method is always the literal text "mac", not a device address.
        requestData.setMac("mac");
        requestData.setEmpNumber(empNumber);
        // Callers pass a year and month, and appending "-01" sends the first day of that month, so
        // "YYYY-MM" becomes "YYYY-MM-01".
        requestData.setMonthTime(monthTime + "-01");
        requestData.setDeptId(deptId);
        requestData.setEmpId(empId);

        attendanceWork.searchInfo(requestData, new ResponseCallback() {

            @Override
            public void responseFail(int responseCode, ResponseData responseData) {
                attendanceRecorderInfo.setValue(responseData);
            }

            @Override
            public void responseSuccess(ResponseData result) {
                attendanceRecorderInfo.setValue(result);
            }
        });
    }

    public MutableLiveData<ResponseData> getDepartmentWorkersInfo() {
        return departmentWorkersInfo;
    }

    public void getDepartmentWorkersInfo(String companyId, String deptId) {
        RequestData requestData = new RequestData();
        requestData.setCompanyId(companyId);
        requestData.setDeptId(deptId);

        attendanceWork.queryEmpInfo(requestData, new ResponseCallback() {

            @Override
            public void responseFail(int responseCode, ResponseData responseData) {
                departmentWorkersInfo.setValue(responseData);
            }

            @Override
            public void responseSuccess(ResponseData result) {
                departmentWorkersInfo.setValue(result);
            }
        });
    }
}
