/*
 * Fetches a department's statistics for one date and publishes the answer, or the failure's
 * ResponseData, through one LiveData that the fragment observes.
 */
package com.welbeno.attendance.ui.deptoption.deptdetails;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.welbeno.attendance.base.BaseViewModel;
import app.net.ResponseCallback;
import com.welbeno.attendance.pojo.RequestData;
import com.welbeno.attendance.pojo.ResponseData;

public class DeptDetailsViewModel extends BaseViewModel {

    /**
     * Holds the latest answer only; every fetch overwrites it.
     */
    public MutableLiveData<ResponseData> deptStatisticsDetailsLiveData = new MutableLiveData<>();

    public DeptDetailsViewModel(){

    }

    public LiveData<ResponseData> getDeptStatisticsDetails(){
        return deptStatisticsDetailsLiveData;
    }

    public void getDeptStatisticsDetailsFromServer(String companyId, String deptId, String nowDate){
        RequestData requestData = new RequestData();
        requestData.setCompanyId(companyId);
        requestData.setDeptId(deptId);
        requestData.setNowDate(nowDate);
        // The errorCode of a failure is not passed on; only its ResponseData is published, which
        // the fragment treats as 404 when it is null. setValue must run on the main thread.
        attendanceWork.queryDeptStatisDetailInfo(requestData, new ResponseCallback() {
            @Override
            public void responseFail(int errorCode, ResponseData responseData) {
                deptStatisticsDetailsLiveData.setValue(responseData);
            }

            @Override
            public void responseSuccess(ResponseData response) {
                deptStatisticsDetailsLiveData.setValue(response);
            }
        });
    }
}
