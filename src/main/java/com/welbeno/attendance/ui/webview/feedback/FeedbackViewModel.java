package com.welbeno.attendance.ui.webview.feedback;

import androidx.lifecycle.LiveData;

import c.n.o;

import com.welbeno.attendance.base.BaseViewModel;
import com.welbeno.attendance.pojo.RequestData;
import com.welbeno.attendance.pojo.ResponseData;

import app.net.ResponseCallback;

/**
 * Sends one feedback record and exposes the outcome through getFeedBackData().
 */
public class FeedbackViewModel extends BaseViewModel {

    public o<ResponseData> feedBackData= new o<>();

    public void feedBackToServer(String rphone, String rtime, String fcontent){
        RequestData request= new RequestData();
        request.setRphone(rphone);
        request.setFeedbackTime(rtime);
        request.setFeedbackInfo(fcontent);

        // Failure and success both pass the response on unchanged, so FeedbackFragment tells them
        // apart by getResult(); errorCode is not passed on.
        attendanceWork.m0(request, new ResponseCallback() {
            @Override
            public void responseFail(int errorCode, ResponseData response) {
                feedBackData.a(response);
            }
            @Override
            public void responseSuccess(ResponseData response) {
                feedBackData.a(response);
            }
        });
    }

    public LiveData<ResponseData> getFeedBackData() {
        return feedBackData;
    }
}
