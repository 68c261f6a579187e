/*
 * Wraps one send request for the fragment: it fills a RequestData, calls attendanceWork, and
 * publishes the response to a LiveData. Failure and success both post the same kind of value, so
 * the observer separates them by the response's result field.
 */
package com.welbeno.attendance.ui.managerial.sendemail;

import androidx.lifecycle.MutableLiveData;

import com.welbeno.attendance.base.BaseViewModel;
import com.welbeno.attendance.pojo.RequestData;
import com.welbeno.attendance.pojo.ResponseData;

import app.net.ResponseCallback;

public class SendEmailViewModel extends BaseViewModel {

    /**
     * Observed by the fragment, which maps null, success and failure responses to Handler codes.
     */
    public MutableLiveData<ResponseData> sendEmail = new MutableLiveData<>();
    public MutableLiveData<ResponseData> getSendEmail(){
        return sendEmail;
    }

    public void sendEmail(String companyId,String operateEmpId,String time,String receiver,String ccReceiver){
        RequestData requestData = new RequestData();
        requestData.setCompanyId(companyId);
        requestData.setOperateEmpId(operateEmpId);
        requestData.setTime(time);

        // Needs a non-empty receiver ending in a comma, which the fragment ensures by requiring a
        // recipient; "A,B," becomes "A,B".
        requestData.setReceiver(receiver.substring(0,receiver.length() - 1));
        // 可以为空字符串，那个逗号不去掉的话可能出错
        if(ccReceiver.length() > 0){
            requestData.setCcReceiver(ccReceiver.substring(0,ccReceiver.length() - 1));
        }

        // Both callbacks post the response unchanged.
        attendanceWork.writeToExcelAndSendEmail(requestData, new ResponseCallback() {
            @Override
            public void responseFail(int failResponse,ResponseData responseData) {
                sendEmail.setValue(responseData);
            }

            @Override
            public void responseSuccess(ResponseData responseData) {
                sendEmail.setValue(responseData);
            }
        });
    }
}
