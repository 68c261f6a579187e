/*
 * Runs the two server requests for the company screen and publishes each reply on its own LiveData
 * for the fragment to observe. Each request copies its arguments into a new RequestData and hands
 * it to attendanceWork. Both the fail and success callbacks store the reply unchanged, so
 * observers decide the outcome from the result code and a null check.
 */
package com.welbeno.attendance.ui.personal.personalinfo.userincompany;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import com.welbeno.attendance.base.BaseViewModel;
import com.welbeno.attendance.pojo.RequestData;
import com.welbeno.attendance.pojo.ResponseData;

import app.net.ResponseCallback;

public class UserInCompanyViewModel extends BaseViewModel {
    public MutableLiveData<ResponseData> userInCompanyData = new MutableLiveData<>();
    public MutableLiveData<ResponseData> outOfCompanyResult = new MutableLiveData<>();

    public LiveData<ResponseData> getOutOfCompanyResult() {
        return outOfCompanyResult;
    }

    /**
     * setValue must be called on the main thread, so these callbacks are expected to run there;
     * each reply replaces the previous value.
     */
    public void getOutOfCompanyResultFromServer(String companyId,String phone,String empNumber) {
        RequestData requestData = new RequestData();
        requestData.setCompanyId(companyId);
        requestData.setPhone(phone);
        requestData.setEmpNumber(empNumber);
        attendanceWork.outOfCompany(requestData, new ResponseCallback() {
            @Override
            public void responseFail(int code, ResponseData data) {
                outOfCompanyResult.setValue(data);
            }

            @Override
            public void responseSuccess(ResponseData data) {
                outOfCompanyResult.setValue(data);
            }
        });

    }

    public LiveData<ResponseData> getUserInCompanyData() {
        return userInCompanyData;
    }

    /**
     * Sends only the company id and phone, with no employee number; the reply feeds
     * userInCompanyData, which the fragment observes.
     */
    public void getUserInCompanyDataFromServer(String companyId,String phone) {
        RequestData requestData = new RequestData();
        requestData.setCompanyId(companyId);
        requestData.setPhone(phone);
        attendanceWork.queryCompanyAndPersonalInfo(requestData, new ResponseCallback() {
            @Override
            public void responseFail(int code, ResponseData data) {
                userInCompanyData.setValue(data);
            }

            @Override
            public void responseSuccess(ResponseData data) {
                userInCompanyData.setValue(data);
            }
        });
    }
}
