/*
 * Builds requests that create or change a company's attendance time set, or fetch its departments,
 * sends them through the inherited attendanceWork service, and publishes each server reply on a
 * LiveData for the screen to observe. The failure and success callbacks both post the ResponseData
 * unchanged, so observers must check its result themselves, and the status passed to responseFail
 * is dropped. Add and update share one LiveData, so an observer sees whichever reply came last.
 */
package com.welbeno.attendance.ui.managerial.worktimetable;

import androidx.lifecycle.MutableLiveData;

import com.welbeno.attendance.base.BaseViewModel;
import com.welbeno.attendance.pojo.RequestData;
import com.welbeno.attendance.pojo.ResponseData;

import app.net.ResponseCallback;

public class AddWorkTimeViewModel extends BaseViewModel {

    /**
     * Holds the latest department-query reply. It shares its name with the getter below, which
     * Java allows because fields and methods have separate namespaces.
     */
    public MutableLiveData<ResponseData> getDepartment = new MutableLiveData<>();

    /**
     * Receives the replies of both addAttendanceSystem and updateAttendanceSystem, so one observer
     * handles either outcome.
     */
    public MutableLiveData<ResponseData> addAttendanceSystemInfo = new MutableLiveData<>();

    /**
     * 添加考勤制度
     */
    public void addAttendanceSystem(String companyId, String operateEmpId, String title, String checkTime,
                                    String checkTimeSpan, boolean checkFlag, StringBuffer checkWeek, String attendanceGroups) {
        RequestData data = new RequestData();
        data.setCompanyId(companyId);
        data.setOperateEmpId(operateEmpId);
        // Arguments are stored by position, not by name: title becomes the am time, checkTime the
        // pm time and checkTimeSpan the shiduan field.
        data.setAmTime(title);
        data.setPmTime(checkTime);
        data.setShiduan(checkTimeSpan);
        data.setCheckLegal(checkFlag);
        data.setWorkSet(checkWeek);
        data.setDeptIdStr(attendanceGroups);
        attendanceWork.insertCompanyTimeSet(data, new ResponseCallback() {
            @Override
            public void responseFail(int status, ResponseData info) {
                addAttendanceSystemInfo.setValue(info);
            }

            @Override
            public void responseSuccess(ResponseData info) {
                addAttendanceSystemInfo.setValue(info);
            }
        });
    }

    /**
     * 获取部门列表信息
     */
    public void getDepartment(String companyId) {
        RequestData data = new RequestData();
        data.setCompanyId(companyId);
        // Only the company id is sent, and reading the department list out of the reply is left to
        // the observer.
        attendanceWork.queryDept(data, new ResponseCallback() {
            @Override
            public void responseFail(int status, ResponseData info) {
                getDepartment.setValue(info);
            }

            @Override
            public void responseSuccess(ResponseData info) {
                getDepartment.setValue(info);
            }
        });
    }

    /**
     * 获取部门列表信息
     */
    public void deleteAttendanceSystem(String companyId) {
        RequestData data = new RequestData();
        data.setCompanyId(companyId);
        attendanceWork.queryDept(data, new ResponseCallback() {
            @Override
            public void responseFail(int status, ResponseData info) {
                getDepartment.setValue(info);
            }

            @Override
            public void responseSuccess(ResponseData info) {
                getDepartment.setValue(info);
            }
        });
    }

    /**
     * 更新考勤制度
     */
    public void updateAttendanceSystem(String companyId, String operateEmpId, String title, String checkTime,
                                       String checkTimeSpan, boolean checkFlag, StringBuffer checkWeek, String attendanceGroups, String attendanceGroupId) {
        RequestData data = new RequestData();
        data.setCompanyId(companyId);
        data.setOperateEmpId(operateEmpId);
        // The field mapping is the same as in addAttendanceSystem, so an edited set keeps each
        // value in the same request field it was created with.
        data.setAmTime(title);
        data.setPmTime(checkTime);
        data.setShiduan(checkTimeSpan);
        data.setCheckLegal(checkFlag);
        data.setWorkSet(checkWeek);
        // setId is the one field this request carries beyond what addAttendanceSystem sends.
        data.setSetId(attendanceGroupId);
        data.setDeptIdStr(attendanceGroups);
        attendanceWork.updateCompanyTimeSet(data, new ResponseCallback() {
            @Override
            public void responseFail(int status, ResponseData info) {
                addAttendanceSystemInfo.setValue(info);
            }

            @Override
            public void responseSuccess(ResponseData info) {
                addAttendanceSystemInfo.setValue(info);
            }
        });
    }

    public MutableLiveData<ResponseData> getAddAttendanceSystemInfo() {
        return addAttendanceSystemInfo;
    }

    /**
     * Returns the same object as the public field of the same name.
     */
    public MutableLiveData<ResponseData> getDepartment() {
        return getDepartment;
    }
}
