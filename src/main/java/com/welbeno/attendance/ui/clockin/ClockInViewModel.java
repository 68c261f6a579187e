/*
 * Wraps three server calls for the clock-in screen, each paired with its own LiveData. Each call
 * builds a RequestData, hands it to attendanceWork from BaseViewModel and posts the callback's
 * ResponseData to that LiveData. Success and failure post the same way and the fail code is
 * dropped, so observers must read ResponseData itself to tell the outcomes apart. The getter
 * methods expose each LiveData read-only, and the clear methods reset two of them to null between
 * attempts.
 */
package com.welbeno.attendance.ui.clockin;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import com.welbeno.attendance.base.BaseViewModel;
import com.welbeno.attendance.pojo.RequestData;
import com.welbeno.attendance.pojo.ResponseData;

import app.net.ResponseCallback;

public class ClockInViewModel extends BaseViewModel {

    public MutableLiveData<ResponseData> clockPageInfoLiveData = new MutableLiveData<>();
    public MutableLiveData<ResponseData> getVerifyTextLiveData = new MutableLiveData<>();
    public MutableLiveData<ResponseData> upLoadVoiceDataLiveData = new MutableLiveData<>();

    /**
     * LiveData replays its last value to new or reactivated observers, so setting null stops an
     * old verification text from being handled again; observers then receive null and must allow
     * for it.
     */
    public void clearGetVerifyTextData() {
        getVerifyTextLiveData.setValue((ResponseData) null);
    }

    public void clearUpLoadData() {
        upLoadVoiceDataLiveData.setValue((ResponseData) null);
    }

    public LiveData<ResponseData> getClockPageInfo() {
        return clockPageInfoLiveData;
    }

    // 获取打卡页面基本信息
    public void getClockPageInfoFromServer(String companyId, String empId) {
        RequestData data = new RequestData();
        data.setCompanyId(companyId);
        data.setEmpId(empId);
        // setValue must run on the main thread, so this relies on attendanceWork invoking the
        // callback there; a response delivered on a background thread would throw.
        attendanceWork.getStationAndStatisInfo(data, new ResponseCallback() {
            @Override
            public void responseSuccess(ResponseData data) {
                clockPageInfoLiveData.setValue(data);
            }

            @Override
            public void responseFail(int failCode, ResponseData data) {
                clockPageInfoLiveData.setValue(data);
            }
        });
    }

    public LiveData<ResponseData> getVerifyText() {
        return getVerifyTextLiveData;
    }

    public void getVerifyTextFromServer(String companyId, String phone) {
        RequestData data = new RequestData();
        data.setCompanyId(companyId);
        data.setRphone(phone);
        // The text type is a fixed string sent with every request, alongside the company and
        // phone.
        data.setText_type("TEXT_TYPE_VERIFICATION_8");
        attendanceWork.getVerifyText(data, new ResponseCallback() {
            @Override
            public void responseSuccess(ResponseData data) {
                getVerifyTextLiveData.setValue(data);
            }

            @Override
            public void responseFail(int failCode, ResponseData data) {
                getVerifyTextLiveData.setValue(data);
            }
        });
    }

    public LiveData<ResponseData> upLoadVoiceData() {
        return upLoadVoiceDataLiveData;
    }

    /**
     * Collects identity, verification session, device MAC, location and the recorded audio bytes
     * into one request; device is always sent as android, and the result or failure lands in
     * upLoadVoiceDataLiveData, which clearUpLoadData resets.
     */
    public void upLoadVoiceDataToServer(String companyId, String empNumber, String empId, String verifySessionId,
                                        String mac, String location, byte[] data) {
        RequestData requestData = new RequestData();
        requestData.setCompanyId(companyId);
        requestData.setEmpNumber(empNumber);
        requestData.setEmpId(empId);
        requestData.setVerifySessionId(verifySessionId);
        requestData.setIsOpenHuffman(0);
        requestData.setMac(mac);
        requestData.setDevice("android");
        requestData.setLoc(location);
        requestData.setFile(data);

        attendanceWork.doVerify(requestData, new ResponseCallback() {
            @Override
            public void responseSuccess(ResponseData data) {
                upLoadVoiceDataLiveData.setValue(data);
            }

            @Override
            public void responseFail(int failCode, ResponseData data) {
                upLoadVoiceDataLiveData.setValue(data);
            }
        });
    }
}
