package com.welbeno.attendance.ui.managerial.searchrecord;

import c.n.o;

import com.welbeno.attendance.base.BaseViewModel;
import com.welbeno.attendance.pojo.RequestData;
import com.welbeno.attendance.pojo.ResponseData;

import app.net.ResponseCallback;

/**
 * Title: ShowRecordViewModel
 * Description: 处理获取考勤记录的业务功能和保存打卡记录结果对象的 {@link ShowRecordFragment} 的 ViewModel
 */
public class ShowRecordViewModel extends BaseViewModel {

    public o<ResponseData> attendanceRecorderInfo;     // 考勤记录
    public o<ResponseData> serverTime;                 // 服务器时间

    public ShowRecordViewModel() {
        attendanceRecorderInfo = new o<>();
        serverTime = new o<>();
    }

    public o<ResponseData> getAttendanceRecorderInfo() {
        return attendanceRecorderInfo;
    }

    public o<ResponseData> getServerTime() {
        return serverTime;
    }

    /**
     * Overloads the no-argument getter. monthTime is sent unchanged, so callers pass a full date
     * such as "YYYY-MM-01".
     */
    public void getAttendanceRecorderInfo(String companyId, String empNumber,
                                          String monthTime, String device) {

        RequestData requestData = new RequestData();
        requestData.setCompanyId(companyId);
        requestData.setEmpNumber(empNumber);
        requestData.setMonthTime(monthTime);
        requestData.setMac("mac");
        requestData.setDevice(device);
        // Success and failure both go to the same holder. The response code is dropped, and
        // observers read the result field.
        attendanceWork.O(requestData, new ResponseCallback() {

            @Override
            public void responseFail(int responseCode, ResponseData responseData) {
                attendanceRecorderInfo.a(responseData);
            }

            @Override
            public void responseSuccess(ResponseData result) {
                attendanceRecorderInfo.a(result);
            }
        });
    }

    /**
     * Only the device and the fixed "mac" text are sent; no company or employee is needed to read
     * the server time.
     */
    public void getServerTime(String device) {
        RequestData requestData = new RequestData();
        requestData.setMac("mac");
        requestData.setDevice(device);
        attendanceWork.I(requestData, new ResponseCallback() {
            @Override
            public void responseFail(int responseCode, ResponseData responseData) {
                serverTime.a(responseData);
            }

            @Override
            public void responseSuccess(ResponseData result) {
                serverTime.a(result);
            }
        });
    }
}
