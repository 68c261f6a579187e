package com.welbeno.attendance.ui.managerial.worktimetable;

import c.n.o;

import com.welbeno.attendance.base.BaseViewModel;
import com.welbeno.attendance.pojo.RequestData;
import com.welbeno.attendance.pojo.ResponseData;

import app.net.ResponseCallback;

/**
 * Sends requests to add or update an attendance system and to fetch the department list. Success
 * and failure both deliver the ResponseData to the same field, so observers read the outcome from
 * the data itself.
 */
public class AddWorkTimeViewModel extends BaseViewModel {

    public o<ResponseData> getDepartment = new o<>();

    public o<ResponseData> addAttendanceSystemInfo = new o<>();

    /**
     * 添加考勤制度
     */
    public void addAttendanceSystem(String companyId, String operateEmpId, String title, String checkTime,
                                    String checkTimeSpan, boolean checkFlag, StringBuffer checkWeek, String attendanceGroups) {
        RequestData data = new RequestData();
        data.setCompanyId(companyId);
        data.setOperateEmpId(operateEmpId);
        // The parameter names do not match the request fields: title goes into amTime and
        // checkTime into pmTime. Keep this mapping in step with updateAttendanceSystem.
        data.setAmTime(title);
        data.setPmTime(checkTime);
        data.setShiduan(checkTimeSpan);
        data.setCheckLegal(checkFlag);
        data.setWorkSet(checkWeek);
        data.setDeptIdStr(attendanceGroups);
        attendanceWork.addAttendanceSystem(data, new ResponseCallback() {
            @Override
            public void responseFail(int status, ResponseData info) {
                // The status code is dropped, and failures are stored in the same field as
                // successes.
                addAttendanceSystemInfo.a(info);
            }

            @Override
            public void responseSuccess(ResponseData info) {
                addAttendanceSystemInfo.a(info);
            }
        });
    }

    /**
     * 获取部门列表信息
     */
    public void getDepartment(String companyId) {
        RequestData data = new RequestData();
        data.setCompanyId(companyId);
        attendanceWork.getDepartmentList(data, new ResponseCallback() {
            @Override
            public void responseFail(int status, ResponseData info) {
                getDepartment.a(info);
            }

            @Override
            public void responseSuccess(ResponseData info) {
                getDepartment.a(info);
            }
        });
    }

    /**
     * 获取部门列表信息
     */
    public void deleteAttendanceSystem(String companyId) {
        RequestData data = new RequestData();
        data.setCompanyId(companyId);
        attendanceWork.getDepartmentList(data, new ResponseCallback() {
            @Override
            public void responseFail(int status, ResponseData info) {
                getDepartment.a(info);
            }

            @Override
            public void responseSuccess(ResponseData info) {
                getDepartment.a(info);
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
        data.setAmTime(title);
        data.setPmTime(checkTime);
        data.setShiduan(checkTimeSpan);
        data.setCheckLegal(checkFlag);
        data.setWorkSet(checkWeek);
        // setId is the only extra field compared with addAttendanceSystem. It selects which
        // existing system the update applies to.
        data.setSetId(attendanceGroupId);
        data.setDeptIdStr(attendanceGroups);
        attendanceWork.updateAttendanceSystem(data, new ResponseCallback() {
            @Override
            public void responseFail(int status, ResponseData info) {
                // Updates report into the same field as adds, so one observer handles both.
                addAttendanceSystemInfo.a(info);
            }

            @Override
            public void responseSuccess(ResponseData info) {
                addAttendanceSystemInfo.a(info);
            }
        });
    }

    public o<ResponseData> getAddAttendanceSystemInfo() {
        return addAttendanceSystemInfo;
    }

    public o<ResponseData> getDepartment() {
        return getDepartment;
    }
}
