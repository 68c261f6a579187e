/*
 * Holds two LiveData streams for the statistic screen and fills them from attendanceWork requests:
 * one day's punch records and one month's abnormal-attendance days. Success and failure both
 * publish the ResponseData through the same LiveData, so observers tell them apart by its result
 * and return code. A failure that carries null data publishes null.
 */
package com.welbeno.attendance.ui.statistic;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import com.welbeno.attendance.base.BaseViewModel;
import com.welbeno.attendance.pojo.RequestData;
import com.welbeno.attendance.pojo.ResponseData;

import app.net.ResponseCallback;

public class StatisticViewModel extends BaseViewModel {

    public MutableLiveData<ResponseData> statisticLiveData = new MutableLiveData<ResponseData>();
    public MutableLiveData<ResponseData> abnormalAttendanceDay = new MutableLiveData<ResponseData>();

    /**
     * Shares its name with the request method below; this overload, with no arguments, returns the
     * LiveData.
     */
    public MutableLiveData<ResponseData> getAbnormalAttendanceDay() {
        return abnormalAttendanceDay;
    }

    public LiveData<ResponseData> getStatisticData() {
        return statisticLiveData;
    }

    /**
     * Builds the request from the ids and a day string, which the fragment sends as yyyy-MM-dd. On
     * failure only the response body is published, and the code argument is dropped.
     */
    public void getStatisticDataFromServer(String companyId, String employeeCode, String date) {
        RequestData bean = new RequestData();
        bean.setCompanyId(companyId);
        bean.setEmpNumber(employeeCode);
        bean.setNowDate(date);

        attendanceWork.eachDayPunchRecord(bean, new ResponseCallback() {
            @Override
            public void responseSuccess(ResponseData entity) {
                statisticLiveData.setValue(entity);
            }

            @Override
            public void responseFail(int code, ResponseData data) {
                statisticLiveData.setValue(data);
            }
        });
    }

    /**
     * Month request: the date string goes into monthTime rather than nowDate, and the result lands
     * in abnormalAttendanceDay.
     */
    public void getAbnormalAttendanceDay(String companyId, String employeeCode, String date) {
        RequestData bean = new RequestData();
        bean.setCompanyId(companyId);
        bean.setEmpNumber(employeeCode);
        bean.setMonthTime(date);

        attendanceWork.exceptionPunchRecordByMonth(bean, new ResponseCallback() {
            @Override
            public void responseSuccess(ResponseData entity) {
                abnormalAttendanceDay.setValue(entity);
            }

            @Override
            public void responseFail(int code, ResponseData data) {
                abnormalAttendanceDay.setValue(data);
            }
        });
    }
}
