package com.welbeno.attendance.ui.statistic;

import androidx.lifecycle.LiveData;

import c.n.o;

import com.welbeno.attendance.base.BaseViewModel;
import com.welbeno.attendance.pojo.RequestData;
import com.welbeno.attendance.pojo.ResponseData;

import app.net.ResponseCallback;

/**
 * Holds one result field for the day's records and one for a month's abnormal days.
 */
public class StatisticViewModel extends BaseViewModel {

    public o<ResponseData> statisticLiveData = new o<ResponseData>();
    public o<ResponseData> abnormalAttendanceDay = new o<ResponseData>();

    public o<ResponseData> getAbnormalAttendanceDay() {
        return abnormalAttendanceDay;
    }

    public LiveData<ResponseData> getStatisticData() {
        return statisticLiveData;
    }

    public void getStatisticDataFromServer(String companyId, String employeeCode, String date) {
        RequestData bean = new RequestData();
        bean.setCompanyId(companyId);
        bean.setEmpNumber(employeeCode);
        bean.setNowDate(date);

        // Success and failure post to the same field. The observer tells them apart by the result
        // value, and treats a null response as 404.
        attendanceWork.X(bean, new ResponseCallback() {
            @Override
            public void responseSuccess(ResponseData entity) {
                statisticLiveData.a(entity);
            }

            @Override
            public void responseFail(int code, ResponseData data) {
                statisticLiveData.a(data);
            }
        });
    }

    /**
     * Has the same name as the getter above; this overload starts the request. date is a month
     * string.
     */
    public void getAbnormalAttendanceDay(String companyId, String employeeCode, String date) {
        RequestData bean = new RequestData();
        bean.setCompanyId(companyId);
        bean.setEmpNumber(employeeCode);
        bean.setMonthTime(date);

        attendanceWork.B(bean, new ResponseCallback() {
            @Override
            public void responseSuccess(ResponseData entity) {
                abnormalAttendanceDay.a(entity);
            }

            @Override
            public void responseFail(int code, ResponseData data) {
                abnormalAttendanceDay.a(data);
            }
        });
    }
}
