/*
 * Loads one employee's monthly punch records and publishes every outcome through a single
 * LiveData. The fragment observes getAttendanceRecorderInfo() and starts loads through the
 * four-argument overload; the result arrives later through the attendanceWork callback.
 */
package com.welbeno.attendance.ui.deptoption.empdetails;

import androidx.lifecycle.MutableLiveData;

import com.welbeno.attendance.base.BaseViewModel;
import com.welbeno.attendance.pojo.RequestData;
import com.welbeno.attendance.pojo.ResponseData;

import app.net.ResponseCallback;

public class ClockRecordViewModel extends BaseViewModel {
    public MutableLiveData<ResponseData> attendanceRecorderInfo = new MutableLiveData<>();
    public MutableLiveData<ResponseData> serverTime = new MutableLiveData<>();
    public MutableLiveData<ResponseData> getAttendanceRecorderInfo(){
        return attendanceRecorderInfo;
    }


    public void getAttendanceRecorderInfo(String  companyID,String empNumber,String monthTime,String device) {
        RequestData data = new RequestData();
        data.setCompanyId(companyID);
        data.setEmpNumber(empNumber);
        data.setMonthTime(monthTime);
        // The MAC field is always sent as the literal text mac.
        data.setMac("mac");
        data.setDevice(device);
        attendanceWork.searchInfo(data, new ResponseCallback() {
            @Override
            public void responseFail(int code, ResponseData response) {
                // A failure is published exactly like a success. The failure code is dropped, so
                // the observer tells the cases apart only by the response's own fields.
                attendanceRecorderInfo.setValue(response);
            }

            @Override
            public void responseSuccess(ResponseData response) {
                attendanceRecorderInfo.setValue(response);
            }
        });
    }


}
