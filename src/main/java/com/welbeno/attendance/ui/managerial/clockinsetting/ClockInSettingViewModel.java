/*
 * Sends the clock-in settings requests for the settings screen and exposes each result as
 * LiveData. Every request builds a RequestData with the company id and an employee id, then calls
 * attendanceWork, which comes from BaseViewModel. The success and the failure callback both post
 * the ResponseData to the request's own LiveData, so observers tell the outcome apart by the
 * response's result code or by a null value. The settings fetch fills companyCheckListLiveData,
 * and the three switch requests and three value uploads each fill one of the other six.
 */
package com.welbeno.attendance.ui.managerial.clockinsetting;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import com.welbeno.attendance.base.BaseViewModel;
import com.welbeno.attendance.pojo.RequestData;
import com.welbeno.attendance.pojo.ResponseData;

import app.net.ResponseCallback;

/**
 * The main function setting of clock-in. The server request methods for each function.
 */

public class ClockInSettingViewModel extends BaseViewModel {
    //获取公司设置信息
    public MutableLiveData<ResponseData> companyCheckListLiveData;
    //上下班签>>>语音验证   >>>移动端考勤
    public MutableLiveData<ResponseData> checkTrain;
    //上下班签>>>WIFI打卡   >>>移动端考勤
    public MutableLiveData<ResponseData> checkMac;
    //上下班签>>>GPS打卡    >>>移动端考勤
    public MutableLiveData<ResponseData> checkLoc;
    //修改语音可接受验证分  >>>
    public MutableLiveData<ResponseData> uploadVerifyScore;
    //修改语音验证时长     >>>
    public MutableLiveData<ResponseData> uploadTrainTime;
    //修改考勤范围 >>>
    public MutableLiveData<ResponseData> uploadScope;

    /**
     * All LiveData start without a value, so observers receive nothing until a request completes.
     */
    public ClockInSettingViewModel() {
        companyCheckListLiveData = new MutableLiveData<>();
        checkTrain = new MutableLiveData<>();
        checkMac = new MutableLiveData<>();
        checkLoc = new MutableLiveData<>();
        uploadVerifyScore = new MutableLiveData<>();
        uploadTrainTime = new MutableLiveData<>();
        uploadScope = new MutableLiveData<>();
    }

    /**
     * Returns the same LiveData as getCheckTrain, so observers of either see the same values.
     */
    public MutableLiveData<ResponseData> getCheckTrainPermissionInfo() {
        return checkTrain;
    }

    public MutableLiveData<ResponseData> getCheckTrain() {
        return checkTrain;
    }

    public MutableLiveData<ResponseData> getCheckMac() {
        return checkMac;
    }

    public MutableLiveData<ResponseData> getCheckLoc() {
        return checkLoc;
    }

    /**
     * Typed as read-only LiveData, unlike the other getters.
     */
    public LiveData<ResponseData> getCompanyCheckList() {
        return companyCheckListLiveData;
    }

    public MutableLiveData<ResponseData> getUploadVerifyScore() {
        return uploadVerifyScore;
    }

    public MutableLiveData<ResponseData> getUploadTrainTime() {
        return uploadTrainTime;
    }

    public MutableLiveData<ResponseData> getUploadScope() {
        return uploadScope;
    }



    /**
     * Reads the company's current settings. This request sets the plain employee id, while each
     * change request below sets the operating employee id instead.
     */
    public void getCompanyCheckListFromServer(String companyId, String empId) {
        RequestData reqData = new RequestData();
        reqData.setCompanyId(companyId);
        reqData.setEmpId(empId);
        attendanceWork.queryLockPrivilegeByCompany(reqData, new ResponseCallback() {
            @Override
            public void responseFail(int returnCode, ResponseData resData) {
                // returnCode is not kept; observers read codes from resData. setValue must run on
                // the main thread, so these callbacks are expected to arrive there.
                companyCheckListLiveData.setValue(resData);
            }

            @Override
            public void responseSuccess(ResponseData resData) {
                companyCheckListLiveData.setValue(resData);
            }
        });
    }

    /**
     * Turns voice verification on or off. ClockInSettingViewModel.this is needed because the
     * boolean parameter hides the field with the same name, which is also the case in checkMac and
     * checkLocation.
     */
    public void checkTrain(String companyId, String empId, boolean checkTrain) {
        RequestData reqData = new RequestData();
        reqData.setCompanyId(companyId);
        reqData.setOperateEmpId(empId);
        reqData.setCheckTrain(checkTrain);
        attendanceWork.manControl(reqData, new ResponseCallback() {
            @Override
            public void responseFail(int returnCode, ResponseData resData) {
                ClockInSettingViewModel.this.checkTrain.setValue(resData);
            }

            @Override
            public void responseSuccess(ResponseData resData) {
                ClockInSettingViewModel.this.checkTrain.setValue(resData);
            }
        });
    }

    /**
     * Turns the WiFi/MAC check on or off and posts the result to checkMac.
     */
    public void checkMac(String companyId, String empId, boolean checkMac) {
        RequestData reqData = new RequestData();
        reqData.setCompanyId(companyId);
        reqData.setOperateEmpId(empId);
        reqData.setCheckMac(checkMac);
        attendanceWork.updateCheckMac(reqData, new ResponseCallback() {
            @Override
            public void responseFail(int returnCode, ResponseData resData) {
                ClockInSettingViewModel.this.checkMac.setValue(resData);
            }

            @Override
            public void responseSuccess(ResponseData resData) {
                ClockInSettingViewModel.this.checkMac.setValue(resData);
            }
        });
    }

    public void checkLocation(String companyId, String empId, boolean checkLoc) {
        RequestData reqData = new RequestData();
        reqData.setCompanyId(companyId);
        reqData.setOperateEmpId(empId);
        // Unlike the voice and WiFi flags, the GPS flag is sent as the string "true" or "false".
        reqData.setCheckLoc(checkLoc + "");
        attendanceWork.updateCheckLoc(reqData, new ResponseCallback() {
            @Override
            public void responseFail(int returnCode, ResponseData resData) {
                ClockInSettingViewModel.this.checkLoc.setValue(resData);
            }

            @Override
            public void responseSuccess(ResponseData resData) {
                ClockInSettingViewModel.this.checkLoc.setValue(resData);
            }
        });
    }

    /**
     * The duration is sent as the chosen preset string, without parsing.
     */
    public void uploadTrainTime(String companyId, String empId, String trainTime) {
        RequestData reqData = new RequestData();
        reqData.setCompanyId(companyId);
        reqData.setOperateEmpId(empId);
        reqData.setTrainInterval(trainTime);
        attendanceWork.updateTrainInterval(reqData, new ResponseCallback() {
            @Override
            public void responseFail(int returnCode, ResponseData resData) {
                uploadTrainTime.setValue(resData);
            }

            @Override
            public void responseSuccess(ResponseData resData) {
                uploadTrainTime.setValue(resData);
            }
        });
    }

    /**
     * The score is forwarded as text, exactly as picked.
     */
    public void uploadVerifyScore(String companyId, String empId, String verifyScore) {
        RequestData respData = new RequestData();
        respData.setCompanyId(companyId);
        respData.setOperateEmpId(empId);
        respData.setVerifyScore(verifyScore);
        attendanceWork.updateVerifyScore(respData, new ResponseCallback() {
            @Override
            public void responseFail(int returnCode, ResponseData resData) {
                uploadVerifyScore.setValue(resData);
            }

            @Override
            public void responseSuccess(ResponseData resData) {
                uploadVerifyScore.setValue(resData);
            }
        });
    }

    /**
     * The range goes into the request's FanceRice field, and its result fills uploadScope.
     */
    public void uploadScope(String companyId, String empId, String scope) {
        RequestData reqData = new RequestData();
        reqData.setCompanyId(companyId);
        reqData.setOperateEmpId(empId);
        reqData.setFanceRice(scope);
        attendanceWork.updateFanceRice(reqData, new ResponseCallback() {
            @Override
            public void responseFail(int returnCode, ResponseData resData) {
                uploadScope.setValue(resData);
            }

            @Override
            public void responseSuccess(ResponseData resData) {
                uploadScope.setValue(resData);
            }
        });
    }
}
