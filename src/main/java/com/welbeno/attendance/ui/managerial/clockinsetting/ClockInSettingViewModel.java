package com.welbeno.attendance.ui.managerial.clockinsetting;

import androidx.lifecycle.LiveData;

import c.n.o;

import com.welbeno.attendance.base.BaseViewModel;
import com.welbeno.attendance.pojo.RequestData;
import com.welbeno.attendance.pojo.ResponseData;

import app.net.ResponseCallback;

/**
 * The main function setting of clock-in. The server request methods for each function.
 */

public class ClockInSettingViewModel extends BaseViewModel {
    //获取公司设置信息
    public o<ResponseData> companyCheckListLiveData;
    //上下班签>>>语音验证   >>>移动端考勤
    public o<ResponseData> checkTrain;
    //上下班签>>>WIFI打卡   >>>移动端考勤
    public o<ResponseData> checkMac;
    //上下班签>>>GPS打卡    >>>移动端考勤
    public o<ResponseData> checkLoc;
    //修改语音可接受验证分  >>>
    public o<ResponseData> uploadVerifyScore;
    //修改语音验证时长     >>>
    public o<ResponseData> uploadTrainTime;
    //修改考勤范围 >>>
    public o<ResponseData> uploadScope;

    /**
     * All holders are created up front so the fragment can observe them before any request is
     * sent.
     */
    public ClockInSettingViewModel() {
        companyCheckListLiveData = new o<>();
        checkTrain = new o<>();
        checkMac = new o<>();
        checkLoc = new o<>();
        uploadVerifyScore = new o<>();
        uploadTrainTime = new o<>();
        uploadScope = new o<>();
    }

    /**
     * Returns the same holder as getCheckTrain.
     */
    public o<ResponseData> getCheckTrainPermissionInfo() {
        return checkTrain;
    }

    public o<ResponseData> getCheckTrain() {
        return checkTrain;
    }

    public o<ResponseData> getCheckMac() {
        return checkMac;
    }

    public o<ResponseData> getCheckLoc() {
        return checkLoc;
    }

    /**
     * Exposed as LiveData so observers can read the settings but not post them.
     */
    public LiveData<ResponseData> getCompanyCheckList() {
        return companyCheckListLiveData;
    }

    public o<ResponseData> getUploadVerifyScore() {
        return uploadVerifyScore;
    }

    public o<ResponseData> getUploadTrainTime() {
        return uploadTrainTime;
    }

    public o<ResponseData> getUploadScope() {
        return uploadScope;
    }



    /**
     * The response feeds the fragment's switches and drop-down hints. Failure and success post
     * into the same holder, and the fragment ignores a null response.
     */
    public void getCompanyCheckListFromServer(String companyId, String empId) {
        RequestData reqData = new RequestData();
        reqData.setCompanyId(companyId);
        reqData.setEmpId(empId);
        attendanceWork.Z(reqData, new ResponseCallback() {
            @Override
            public void responseFail(int returnCode, ResponseData resData) {
                companyCheckListLiveData.a(resData);
            }

            @Override
            public void responseSuccess(ResponseData resData) {
                companyCheckListLiveData.a(resData);
            }
        });
    }

    public void checkTrain(String companyId, String empId, boolean checkTrain) {
        RequestData reqData = new RequestData();
        reqData.setCompanyId(companyId);
        // Updates identify the acting employee with setOperateEmpId. The settings load uses
        // setEmpId with the same id.
        reqData.setOperateEmpId(empId);
        reqData.setCheckTrain(checkTrain);
        attendanceWork.n(reqData, new ResponseCallback() {
            @Override
            public void responseFail(int returnCode, ResponseData resData) {
                // Qualified with ClockInSettingViewModel.this because the boolean parameter
                // checkTrain shadows the field. Failure and success post into the same holder. The
                // fragment tells them apart by getResult, and by null for 404.
                ClockInSettingViewModel.this.checkTrain.a(resData);
            }

            @Override
            public void responseSuccess(ResponseData resData) {
                ClockInSettingViewModel.this.checkTrain.a(resData);
            }
        });
    }

    public void checkMac(String companyId, String empId, boolean checkMac) {
        RequestData reqData = new RequestData();
        reqData.setCompanyId(companyId);
        reqData.setOperateEmpId(empId);
        reqData.setCheckMac(checkMac);
        attendanceWork.l(reqData, new ResponseCallback() {
            @Override
            public void responseFail(int returnCode, ResponseData resData) {
                // The boolean parameter checkMac shadows the field, so the holder is reached
                // through ClockInSettingViewModel.this.
                ClockInSettingViewModel.this.checkMac.a(resData);
            }

            @Override
            public void responseSuccess(ResponseData resData) {
                ClockInSettingViewModel.this.checkMac.a(resData);
            }
        });
    }

    public void checkLocation(String companyId, String empId, boolean checkLoc) {
        RequestData reqData = new RequestData();
        reqData.setCompanyId(companyId);
        reqData.setOperateEmpId(empId);
        // The location flag is sent as the text "true" or "false", while checkTrain and checkMac
        // pass a boolean. The fragment reads it back by comparing with the string "true".
        reqData.setCheckLoc(checkLoc + "");
        attendanceWork.k(reqData, new ResponseCallback() {
            @Override
            public void responseFail(int returnCode, ResponseData resData) {
                ClockInSettingViewModel.this.checkLoc.a(resData);
            }

            @Override
            public void responseSuccess(ResponseData resData) {
                ClockInSettingViewModel.this.checkLoc.a(resData);
            }
        });
    }

    public void uploadTrainTime(String companyId, String empId, String trainTime) {
        RequestData reqData = new RequestData();
        reqData.setCompanyId(companyId);
        reqData.setOperateEmpId(empId);
        // The interval is sent as the option text shown in the drop-down, without parsing.
        reqData.setTrainInterval(trainTime);
        attendanceWork.p0(reqData, new ResponseCallback() {
            @Override
            public void responseFail(int returnCode, ResponseData resData) {
                uploadTrainTime.a(resData);
            }

            @Override
            public void responseSuccess(ResponseData resData) {
                uploadTrainTime.a(resData);
            }
        });
    }

    public void uploadVerifyScore(String companyId, String empId, String verifyScore) {
        RequestData respData = new RequestData();
        respData.setCompanyId(companyId);
        respData.setOperateEmpId(empId);
        respData.setVerifyScore(verifyScore);
        attendanceWork.r0(respData, new ResponseCallback() {
            @Override
            public void responseFail(int returnCode, ResponseData resData) {
                uploadVerifyScore.a(resData);
            }

            @Override
            public void responseSuccess(ResponseData resData) {
                uploadVerifyScore.a(resData);
            }
        });
    }

    public void uploadScope(String companyId, String empId, String scope) {
        RequestData reqData = new RequestData();
        reqData.setCompanyId(companyId);
        reqData.setOperateEmpId(empId);
        reqData.setFanceRice(scope);
        attendanceWork.o0(reqData, new ResponseCallback() {
            @Override
            public void responseFail(int returnCode, ResponseData resData) {
                uploadScope.a(resData);
            }

            @Override
            public void responseSuccess(ResponseData resData) {
                uploadScope.a(resData);
            }
        });
    }
}
