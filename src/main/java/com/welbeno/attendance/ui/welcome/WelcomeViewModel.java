package com.welbeno.attendance.ui.welcome;

import androidx.lifecycle.LiveData;

import c.n.o;

import com.welbeno.attendance.base.BaseViewModel;
import com.welbeno.attendance.pojo.RequestData;
import com.welbeno.attendance.pojo.ResponseData;

import app.net.ResponseCallback;

public class WelcomeViewModel extends BaseViewModel {
    public o<ResponseData> appConfigData;

    public WelcomeViewModel() {
        super();
        appConfigData = new o<>();
    }

    /**
     * Every call sends a new request and returns the same appConfigData field.
     */
    public LiveData<ResponseData> getAppConfigData() {
        getAppConfigFromServer();
        return appConfigData;
    }

    private void getAppConfigFromServer() {

        RequestData data = new RequestData();
        // The company id is always sent empty.
        data.setCompanyId("");

        // Failure and success both post the response, so the observer tells them apart only by
        // null and result code.
        attendanceWork.requestAppConfig(data, new ResponseCallback() {
            @Override
            public void responseFail(int whatError, ResponseData responseData) {
                appConfigData.a(responseData);
            }

            @Override
            public void responseSuccess(ResponseData responseData) {
                appConfigData.a(responseData);
            }
        });
    }
}
