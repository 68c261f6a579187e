/*
 * Builds add and update requests for a company GPS location and sends them through attendanceWork,
 * publishing each reply on its own LiveData for the fragment to observe. Success and failure both
 * publish the response object, so observers tell them apart by its result field, or by null.
 */
package com.welbeno.attendance.ui.managerial.locationsetting.editcompanylocation;

import androidx.lifecycle.MutableLiveData;

import com.amap.api.maps.model.LatLng;
import com.welbeno.attendance.base.BaseViewModel;
import com.welbeno.attendance.pojo.RequestData;
import com.welbeno.attendance.pojo.ResponseData;

import app.net.ResponseCallback;

import java.math.BigDecimal;

public class EditCompanyLocationViewModel extends BaseViewModel {
    /**
     * Separate holders let the fragment tell add replies from update replies.
     */
    public MutableLiveData<ResponseData> addGPSInfo;
    public MutableLiveData<ResponseData> updateGPSInfo;

    public EditCompanyLocationViewModel(){
        super();
        addGPSInfo = new MutableLiveData<>();
        updateGPSInfo = new MutableLiveData<>();
    }

    public void addGPSInfo(String companyId, String operateEmpId, String companyName,String address, LatLng place){
        RequestData requestData = new RequestData();
        requestData.setCompanyId(companyId);
        requestData.setOperateEmpId(operateEmpId);
        requestData.setGpsName(companyName);
        requestData.setAddress(address);
        // Coordinates are optional here; without place, the request carries only the ids, name and
        // address.
        if (place != null) {
            // BigDecimal keeps the double's exact binary value and then rounds half-up to 6
            // decimals; for example, 31.2304567 becomes 31.230457.
            requestData.setLatitude(new BigDecimal(place.latitude).setScale(6, BigDecimal.ROUND_HALF_UP));
            requestData.setLongitude(new BigDecimal(place.longitude).setScale(6, BigDecimal.ROUND_HALF_UP));
        }
        attendanceWork.addCompanyGps(requestData, new ResponseCallback() {
            @Override
            public void responseSuccess(ResponseData responseData) {
                addGPSInfo.setValue(responseData);
            }

            @Override
            public void responseFail(int errorCode, ResponseData responseData) {
                // The errorCode argument is not published; observers see only responseData, which
                // the fragment maps to 404 when it is null.
                addGPSInfo.setValue(responseData);
            }
        });
    }

    public MutableLiveData<ResponseData> getAddGPSInfo() {
        return addGPSInfo;
    }

    public MutableLiveData<ResponseData> getUpdateGPSInfo() {
        return updateGPSInfo;
    }

    public void updateGPSInfo(String companyId, String operateEmpId,String gpsId,LatLng place, String companyName,String address) {
        RequestData requestData = new RequestData();
        requestData.setCompanyId(companyId);
        requestData.setOperateEmpId(operateEmpId);
        requestData.setGpsName(companyName);
        requestData.setAddress(address);
        requestData.setGpsId(gpsId);
        // Unlike addGPSInfo, there is no null check here, so place must be non-null; the fragment
        // calls this only after checking target.
        requestData.setLatitude(new BigDecimal(place.latitude).setScale(6, BigDecimal.ROUND_HALF_UP));
        requestData.setLongitude(new BigDecimal(place.longitude).setScale(6, BigDecimal.ROUND_HALF_UP));
        attendanceWork.updateCompanyGps(requestData, new ResponseCallback() {
            @Override
            public void responseSuccess(ResponseData responseData) {
                updateGPSInfo.setValue(responseData);
            }

            @Override
            public void responseFail(int errorCode, ResponseData responseData) {
                updateGPSInfo.setValue(responseData);
            }
        });
    }
}
