/*
 * Sends Wi-Fi MAC list, add, update and delete requests through the shared attendanceWork client,
 * with one LiveData per operation. Each method builds a fresh RequestData with the company id and,
 * for changes, the acting employee id. It stores the server reply in that operation's LiveData on
 * both success and failure, so observers must check the reply's result to tell the outcomes apart.
 * setValue requires the callbacks to run on the main thread.
 */
package com.welbeno.attendance.ui.managerial.wifisetting;

import androidx.lifecycle.MutableLiveData;

import com.welbeno.attendance.base.BaseViewModel;
import com.welbeno.attendance.pojo.RequestData;
import com.welbeno.attendance.pojo.ResponseData;

import app.net.ResponseCallback;

public class WIFISettingViewModel extends BaseViewModel {
    public MutableLiveData<ResponseData> updateMacInfo=new MutableLiveData<>();
    public MutableLiveData<ResponseData> macInfo=new MutableLiveData<>();
    public MutableLiveData<ResponseData> addMacInfo=new MutableLiveData<>();
    public MutableLiveData<ResponseData> deleteMacInfo=new MutableLiveData<>();

    public MutableLiveData<ResponseData> getAddMacInfo() {
        return addMacInfo;
    }

    public MutableLiveData<ResponseData> getDeleteMacInfo() {
        return deleteMacInfo;
    }

    public MutableLiveData<ResponseData> getMacInfo() {
        return macInfo;
    }

    public MutableLiveData<ResponseData> getUpdateMacInfo() {
        return updateMacInfo;
    }

    /**
     * macIp is sent as the mac field and macName as macname; the reply lands in addMacInfo on
     * either path.
     */
    public void addMacInfo(String companyId,String empId,String macName,String macIp){
        RequestData requestData = new RequestData();
        requestData.setCompanyId(companyId);
        requestData.setOperateEmpId(empId);
        requestData.setMac(macIp);
        requestData.setMacname(macName);
        attendanceWork.insertMac(requestData, new ResponseCallback() {
            @Override
            public void responseFail(int code, ResponseData responseData) {
                addMacInfo.setValue(responseData);
            }

            @Override
            public void responseSuccess(ResponseData responseData) {
                addMacInfo.setValue(responseData);
            }
        });
    }

    /**
     * The entry to remove is identified only by its name, since no MAC value is sent.
     */
    public void deleteMacInfo(String companyId,String empId,String macName){
        RequestData requestData = new RequestData();
        requestData.setCompanyId(companyId);
        requestData.setOperateEmpId(empId);
        requestData.setMacname(macName);
        attendanceWork.deleteMac(requestData, new ResponseCallback() {
            @Override
            public void responseFail(int code, ResponseData responseData) {
                deleteMacInfo.setValue(responseData);
            }

            @Override
            public void responseSuccess(ResponseData responseData) {
                deleteMacInfo.setValue(responseData);
            }
        });
    }

    /**
     * macName is the current name that locates the entry, newMacName replaces it, and macIp
     * carries the MAC to store. The reply goes to updateMacInfo on either path.
     */
    public void updateMacInfo(String companyId,String empId,String macIp,String macName,String newMacName) {
        RequestData requestData = new RequestData();
        requestData.setCompanyId(companyId);
        requestData.setOperateEmpId(empId);
        requestData.setMacname(macName);
        requestData.setMac(macIp);
        requestData.setNewmacname(newMacName);
        attendanceWork.updateMac(requestData, new ResponseCallback() {
            @Override
            public void responseFail(int code, ResponseData responseData) {
               updateMacInfo.setValue(responseData);
            }

            @Override
            public void responseSuccess(ResponseData responseData) {
                updateMacInfo.setValue(responseData);
            }
        });
    }

    /**
     * Only the company id is sent. The reply replaces the value in macInfo, which the screen then
     * shows as a new list or as an error.
     */
    public void getMacInfo(String companyId) {
        RequestData requestData = new RequestData();
        requestData.setCompanyId(companyId);
        attendanceWork.queryMacInfo(requestData, new ResponseCallback() {
            @Override
            public void responseFail(int code, ResponseData responseData) {
                macInfo.setValue(responseData);
            }

            @Override
            public void responseSuccess(ResponseData responseData) {
                macInfo.setValue(responseData);
            }
        });
    }
}
