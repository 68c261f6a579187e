/*
 * Wraps two training-related server queries, each publishing into its own LiveData that the
 * fragment observes through read-only getters. Success and failure both post a ResponseData into
 * the same LiveData, so observers tell them apart only by its contents.
 */
package com.welbeno.attendance.ui.personal;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.welbeno.attendance.base.BaseViewModel;
import com.welbeno.attendance.pojo.RequestData;
import com.welbeno.attendance.pojo.ResponseData;

import app.net.ResponseCallback;

public class PersonalViewModel extends BaseViewModel {
    public MutableLiveData<ResponseData> userTrainPermissionLiveData = new MutableLiveData<>();
    public MutableLiveData<ResponseData> companyCheckTrainLiveData = new MutableLiveData<>();

    public LiveData<ResponseData> getCompanyCheckTrain(){
        return companyCheckTrainLiveData;
    }

    /**
     * Both ids are copied into one RequestData and sent through the inherited attendanceWork.
     */
    public void getCompanyCheckTrainFromServer(String compayId, String empId){
        RequestData requestData = new RequestData();
        requestData.setCompanyId(compayId);
        requestData.setEmpId(empId);
        attendanceWork.queryLockPrivilegeByCompany(requestData, new ResponseCallback() {
            @Override
            public void responseFail(int code, ResponseData errorResponse) {
                // The failure code is dropped. The fragment only sees errorResponse, which, if
                // null, just hides its progress dialog.
                companyCheckTrainLiveData.setValue(errorResponse);
            }

            @Override
            public void responseSuccess(ResponseData datas) {
                companyCheckTrainLiveData.setValue(datas);
            }
        });

    }

    public LiveData<ResponseData> getUserTrainPermission(){
        return userTrainPermissionLiveData;
    }

    /**
     * Same request shape as the company check, sent to the per-employee training query.
     */
    public void getUserTrainPermissionFromServer(String companyId, String empId){
        RequestData requestData = new RequestData();
        requestData.setCompanyId(companyId);
        requestData.setEmpId(empId);
        attendanceWork.querySpecialEmpTrain(requestData, new ResponseCallback() {
            @Override
            public void responseFail(int code, ResponseData errorResponse) {
                // A null errorResponse here makes the fragment report code 404.
                userTrainPermissionLiveData.setValue(errorResponse);
            }

            @Override
            public void responseSuccess(ResponseData datas) {
                userTrainPermissionLiveData.setValue(datas);
            }
        });
    }
}
