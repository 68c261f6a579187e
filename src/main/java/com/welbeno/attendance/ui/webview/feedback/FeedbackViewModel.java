/*
 * Sends one feedback entry to the server and publishes the reply as LiveData for FeedbackFragment
 * to observe.
 */
package com.welbeno.attendance.ui.webview.feedback;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import com.welbeno.attendance.base.BaseViewModel;
import com.welbeno.attendance.pojo.RequestData;
import com.welbeno.attendance.pojo.ResponseData;

import app.net.ResponseCallback;

public class FeedbackViewModel extends BaseViewModel {

    /**
     * Holds the latest reply. Success and failure both write to it, so observers tell them apart
     * only by the reply's contents.
     */
    public MutableLiveData<ResponseData> feedBackData= new MutableLiveData<>();

    public void feedBackToServer(String rphone, String rtime, String fcontent){
        RequestData request= new RequestData();
        request.setRphone(rphone);
        request.setFeedbackTime(rtime);
        request.setFeedbackInfo(fcontent);

        // setValue must run on the main thread, so this depends on the callbacks arriving there.
        // On failure, errorCode is dropped and only the response is published.
        attendanceWork.commitFeedback(request, new ResponseCallback() {
            @Override
            public void responseFail(int errorCode, ResponseData response) {
                feedBackData.setValue(response);
            }
            @Override
            public void responseSuccess(ResponseData response) {
                feedBackData.setValue(response);
            }
        });
    }

    public LiveData<ResponseData> getFeedBackData() {
        return feedBackData;
    }
}
