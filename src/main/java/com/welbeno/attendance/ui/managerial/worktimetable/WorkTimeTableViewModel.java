/*
 * Sends list, delete and update requests for a company's attendance time sets through the
 * inherited attendanceWork service and publishes each reply on its own LiveData, so
 * WorkTimeTableFragment can tell the three outcomes apart. The success and failure callbacks both
 * post the ResponseData unchanged, which leaves the result check to the observer and drops the
 * failure status. LiveData.setValue works only on the main thread, so these callbacks must be
 * delivered there.
 */
package com.welbeno.attendance.ui.managerial.worktimetable;

import androidx.lifecycle.MutableLiveData;

import com.welbeno.attendance.base.BaseViewModel;
import com.welbeno.attendance.pojo.RequestData;
import com.welbeno.attendance.pojo.ResponseData;

import app.net.ResponseCallback;

public class WorkTimeTableViewModel extends BaseViewModel {

    /**
     * Holds the latest time-set list reply, and each new query replaces it.
     */
    public MutableLiveData<ResponseData> attendanceInfo = new MutableLiveData<>();
    public MutableLiveData<ResponseData> deleteAttendanceInfo = new MutableLiveData<>();
    public MutableLiveData<ResponseData> updateAttendanceInfo = new MutableLiveData<>();


    /**
     * 获取考勤信息
     */
    public void getAttendanceInfo(String companyId) {
        RequestData data = new RequestData();
        data.setCompanyId(companyId);
        attendanceWork.queryCompanyTimeSet(data, new ResponseCallback() {
            @Override
            public void responseFail(int status, ResponseData info) {
                attendanceInfo.setValue(info);
            }

            @Override
            public void responseSuccess(ResponseData info) {
                attendanceInfo.setValue(info);
            }
        });
    }

    /**
     * 删除考勤信息
     */
    public void deleteAttendanceInfo(String companyId, String operateEmpId, String attendanceTimeTitle, String checkTime,
                                     String checkTimeSpan, String id) {
        RequestData data = new RequestData();
        data.setCompanyId(companyId);
        data.setOperateEmpId(operateEmpId);
        // The title goes to shiduan, while checkTime and checkTimeSpan become the am and pm times,
        // matching the order in which the fragment passes them.
        data.setShiduan(attendanceTimeTitle);
        data.setAmTime(checkTime);
        data.setPmTime(checkTimeSpan);
        data.setSetId(id);
        attendanceWork.deleteCompanyTimeSet(data, new ResponseCallback() {
            @Override
            public void responseFail(int status, ResponseData info) {
                deleteAttendanceInfo.setValue(info);
            }

            @Override
            public void responseSuccess(ResponseData info) {
                deleteAttendanceInfo.setValue(info);
            }
        });
    }

    /**
     * 更新考勤
     */
    public void updateAttendanceInfo(String companyId, String operateEmpId, String attendanceTimeTitle, String checkTime,
                                     String checkTimeSpan, String followAt, String priority, String id) {
        RequestData data = new RequestData();
        data.setCompanyId(companyId);
        data.setOperateEmpId(operateEmpId);
        // Here too checkTime and checkTimeSpan map to the am and pm times and the title to
        // shiduan, while priority goes to the time flag and followAt to the work-day field.
        data.setAmTime(checkTime);
        data.setPmTime(checkTimeSpan);
        data.setShiduan(attendanceTimeTitle);
        data.setAttendanceTimeFlag(priority);
        data.setAttendanceTimeWorkDay(followAt);
        // id is sent as setId, the same key the delete request uses.
        data.setSetId(id);
        attendanceWork.updateCompanyTimeSet(data, new ResponseCallback() {
            @Override
            public void responseFail(int status, ResponseData info) {
                updateAttendanceInfo.setValue(info);
            }

            @Override
            public void responseSuccess(ResponseData info) {
                updateAttendanceInfo.setValue(info);
            }
        });
    }

    public MutableLiveData<ResponseData> getUpdateAttendanceInfo() {
        return updateAttendanceInfo;
    }

    public MutableLiveData<ResponseData> getDeleteAttendanceInfo() {
        return deleteAttendanceInfo;
    }

    /**
     * This no-argument getter returns the LiveData, while the one-argument overload above starts a
     * query.
     */
    public MutableLiveData<ResponseData> getAttendanceInfo() {
        return attendanceInfo;
    }
}
