/*
 * Holds the app-configuration result as LiveData: each getAppConfigData call sends a getAdvertPage
 * request and posts whatever response comes back, success or failure, into the same appConfigData.
 */
package com.welbeno.attendance.ui.welcome;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import com.welbeno.attendance.base.BaseViewModel;
import com.welbeno.attendance.pojo.RequestData;
import com.welbeno.attendance.pojo.ResponseData;

import app.net.ResponseCallback;

public class WelcomeViewModel extends BaseViewModel {
    public MutableLiveData<ResponseData> appConfigData;

    public WelcomeViewModel() {
        super();
        appConfigData = new MutableLiveData<>();
    }

    public LiveData<ResponseData> getAppConfigData() {
        getAppConfigFromServer();
        return appConfigData;
    }

    private void getAppConfigFromServer() {

        RequestData data = new RequestData();
        data.setCompanyId("");

        // Both callbacks post the raw response, so observers tell success from failure by null or
        // getResult(); whatError is not kept.
        attendanceWork.getAdvertPage(data, new ResponseCallback() {
            @Override
            public void responseFail(int whatError, ResponseData responseData) {
                appConfigData.setValue(responseData);
            }

            @Override
            public void responseSuccess(ResponseData responseData) {
                appConfigData.setValue(responseData);
            }
        });
    }
}
