/*
 * Supplies ShowRecordFragment with two LiveData streams: the server time and one employee's punch
 * records for a month. Each request method builds a RequestData, calls the inherited
 * attendanceWork service and stores the reply in its LiveData on both success and failure.
 * Observers tell the two apart by the reply's result. The fragment calls getServerTime first and
 * asks for records only after that reply has been handled.
 */
package com.welbeno.attendance.ui.managerial.searchrecord;

import androidx.lifecycle.MutableLiveData;

import com.welbeno.attendance.base.BaseViewModel;
import com.welbeno.attendance.pojo.RequestData;
import com.welbeno.attendance.pojo.ResponseData;

import app.net.ResponseCallback;

/**
 * Title: ShowRecordViewModel
 * Description: 处理获取考勤记录的业务功能和保存打卡记录结果对象的 {@link ShowRecordFragment} 的 ViewModel
 */
public class ShowRecordViewModel extends BaseViewModel {

    public MutableLiveData<ResponseData> attendanceRecorderInfo;     // 考勤记录
    public MutableLiveData<ResponseData> serverTime;                 // 服务器时间

    public ShowRecordViewModel() {
        attendanceRecorderInfo = new MutableLiveData<>();
        serverTime = new MutableLiveData<>();
    }

    /**
     * The getters with no arguments return the LiveData to observe, while the methods of the same
     * name with arguments start the requests.
     */
    public MutableLiveData<ResponseData> getAttendanceRecorderInfo() {
        return attendanceRecorderInfo;
    }

    public MutableLiveData<ResponseData> getServerTime() {
        return serverTime;
    }

    public void getAttendanceRecorderInfo(String companyId, String empNumber,
                                          String monthTime, String device) {

        RequestData requestData = new RequestData();
        requestData.setCompanyId(companyId);
        requestData.setEmpNumber(empNumber);
        // monthTime is sent unchanged, unlike SearchRecordViewModel, which appends -01 to its
        // month.
        requestData.setMonthTime(monthTime);
        requestData.setMac("mac");
        requestData.setDevice(device);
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

    public void getServerTime(String device) {
        RequestData requestData = new RequestData();
        // Only the fixed MAC text and the device type are sent; the time request needs no company
        // or employee.
        requestData.setMac("mac");
        requestData.setDevice(device);
        attendanceWork.getServerTime(requestData, new ResponseCallback() {
            @Override
            public void responseFail(int responseCode, ResponseData responseData) {
                serverTime.setValue(responseData);
            }

            @Override
            public void responseSuccess(ResponseData result) {
                serverTime.setValue(result);
            }
        });
    }
}
