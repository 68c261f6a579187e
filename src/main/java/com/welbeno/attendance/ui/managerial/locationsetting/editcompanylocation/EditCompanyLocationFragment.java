/*
 * Lets a manager pick a company attendance location on an AMap map and then either add it as a new
 * entry or update an existing one. Panning the map calls onCameraChange and onCameraChangeFinish,
 * which delay the pick through a Timer and mHandler before calling SelectPoint. When the centre
 * pin's shake animation ends, the map centre is stored in target and reverse-geocoded, and
 * onRegeocodeSearched shows the address and reveals the submit button. The submit click sends the
 * name, address and target to EditCompanyLocationViewModel. initData observes its LiveData and
 * turns each reply into a resultHandler message, which shows a success dialog or an error
 * snackbar. Starting coordinates come from the fragment arguments, from a SearchLocationFragment
 * result, or otherwise from the device's own location fix.
 */
package com.welbeno.attendance.ui.managerial.locationsetting.editcompanylocation;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.welbeno.android.smb.kq.R;
import com.welbeno.attendance.base.BaseFragment;
import com.welbeno.attendance.pojo.ResponseData;
import com.welbeno.attendance.ui.home.HomeViewModel;

import app.attendance.errors.ErrorMessages;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Registers itself as the click, camera, my-location and geocode listener, so the map and geocoder
 * callbacks land in the methods below.
 */
public class EditCompanyLocationFragment extends BaseFragment implements View.OnClickListener,
        AMap.OnCameraChangeListener, AMap.OnMyLocationChangeListener, GeocodeSearch.OnGeocodeSearchListener{

    public TextView addGPS;
    public EditText companyName;
    public Animation mShake;
    public ImageView mCenterIv,search_location;
    public TextView mAddressTv, title;
    //地图控制器
    public AMap aMap;
    public MyLocationStyle myLocationStyle;
    public TextureMapView mapView;
    /**
     * Coordinates supplied by arguments or a search result; 0.0 on either axis means none were
     * supplied (see hasLocationInfo).
     */
    public Double mLatitude = 0.0;
    public Double mLongitude = 0.0;
    public Timer mTimer;
    public TimerTask timerTask;
    public GeocodeSearch geocoderSearch;
    public String strCompanyName;
    public String strAddress;
    /**
     * Map centre taken when the last pin animation completed; it stays null until the first one,
     * and a null value blocks submission in addGPSInfo and updateGPSInfo.
     */
    public LatLng target;
    /**
     * Receives the pick message posted from the Timer thread and runs SelectPoint through this
     * Handler, then cancels the timer so its ticks stop.
     */
    public Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 1) {
                SelectPoint();
                mTimer.cancel();
            }
            return false;
        }
    });
    public HomeViewModel homeViewModel;
    public String companyId;
    public String operateEmpId;
    public EditCompanyLocationViewModel editCompanyLocationViewModel;

    /**
     * String copies of the chosen coordinates, forwarded to SearchLocationFragment; bundleGPSId
     * identifies the entry to update, and an intentFlag of "add" switches the screen from update
     * to add mode.
     */
    public String latitude,longitude,bundleName,bundleGPSId, intentFlag;

    private void addGPSInfo() {
        // Every space is removed, not just leading and trailing ones, so "Head Office" is sent as
        // "HeadOffice".
        strCompanyName = companyName.getText().toString().replace(" ", "");
        strAddress = mAddressTv.getText().toString().replace(" ", "");
        if (verifyAddCompanyNameInfo()) {
            // target is set only after a pin animation completes, and the address only after a
            // geocode, so an early tap just shows the still-locating hint.
            if (target != null && !strAddress.equals("")) {
                showProgressDialog();
                editCompanyLocationViewModel.addGPSInfo(companyId, operateEmpId, strCompanyName, strAddress, target);
            }
            else{
                showSnackbar(getString(R.string.gettingLocationInfo));
            }
        }
    }

    /**
     * Counts the pair as present only when both values are non-zero, which they are not until
     * initView or onActivityResult parses them.
     */
    private boolean hasLocationInfo(){
        return mLatitude != 0.0 && mLongitude != 0.0 ;
    }

    private void initMap(){
        if (aMap == null) {
            setUpMap();
        }
    }

    private void searchLatLng(LatLonPoint latLonPoint) {
        // Reverse-geocodes the point within a 50 m radius in AMap coordinates; the answer arrives
        // asynchronously in onRegeocodeSearched.
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 50, GeocodeSearch.AMAP);
        //开始搜索
        geocoderSearch.getFromLocationAsyn(regeocodeQuery);
    }

    private void SelectPoint() {
        // Each call replaces the listener on the shared mShake animation, so only one
        // onAnimationEnd handler is attached at a time.
        mCenterIv.startAnimation(mShake);
        mShake.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Reads the camera centre when the animation ends, so the stored point is where
                // the map actually rests; target and the string copies are updated before the
                // geocode starts.
                target = aMap.getCameraPosition().target;
                LatLonPoint latlng = new LatLonPoint(target.latitude, target.longitude);
                latitude = ""+ target.latitude;
                longitude = ""+ target.longitude;
                searchLatLng(latlng);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

        });
    }

    private void setUpMap() {
        //定位之后的回调时间,设置为2秒
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(2000);
        myLocationStyle.showMyLocation(false);
        myLocationStyle.myLocationType(0);
        aMap = mapView.getMap();
        // Camera callbacks drive the delayed pick of the centre point; location callbacks only
        // recentre the map when no coordinates were supplied.
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMyLocationChangeListener(this);
        //默认需要将这个设置为true才会去定位，定位结果在隐藏的myLocation控件上展示
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationStyle(myLocationStyle);
        UiSettings mUiSettings = aMap.getUiSettings();
        //显示缩放按钮
        mUiSettings.setZoomControlsEnabled(true);
        //设置地图是否可以手势滑动，默认为true
        mUiSettings.setScrollGesturesEnabled(true);
        //设置地图是否可以手势缩放大小
        mUiSettings.setZoomGesturesEnabled(true);
        //设置地图是否可以手势倾斜，默认为true
        mUiSettings.setTiltGesturesEnabled(false);
        mUiSettings.setRotateGesturesEnabled(false);
        //logo位置
        mUiSettings.setLogoPosition(0);
        mUiSettings.setScaleControlsEnabled(true);
        mUiSettings.setMyLocationButtonEnabled(true);
        mUiSettings.setCompassEnabled(true);

        // The geocoder is created here, so searchLatLng depends on setUpMap having run through
        // initMap.
        geocoderSearch = new GeocodeSearch(getActivity());
        geocoderSearch.setOnGeocodeSearchListener(this);

    }

    private void updateGPSInfo() {
        // Uses the same validation as addGPSInfo, but the request also carries bundleGPSId so that
        // the existing entry is changed instead of a new one being created.
        strCompanyName = companyName.getText().toString().replace(" ", "");
        strAddress = mAddressTv.getText().toString().replace(" ", "");
        if (verifyAddCompanyNameInfo()) {
            if (target != null && !strAddress.equals("")) {
                showProgressDialog();
                editCompanyLocationViewModel.updateGPSInfo(companyId, operateEmpId, bundleGPSId, target, strCompanyName, strAddress);
            }
            else{
                showSnackbar(getString(R.string.gettingLocationInfo));
            }
        }
    }

    private boolean verifyAddCompanyNameInfo() {
        // The name has already had its spaces stripped; trim also drops tabs and newlines, so a
        // name made only of whitespace is rejected.
        if (strCompanyName == null || strCompanyName.trim().equals("")) {
            showSnackbar(getString(R.string.companyInfo_name_null));
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void initData() {
        // Scoped to the activity, so companyId and operateEmpId come from the host's
        // HomeViewModel; they stay null until it publishes company data.
        homeViewModel = ViewModelProviders.of(getActivity()).get(HomeViewModel.class);
        homeViewModel.getCompanyData().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData responseData) {
                if (responseData != null) {
                    companyId = responseData.getCompanyId();
                    operateEmpId = responseData.getEmpId();
                }
            }
        });
        // Scoped to this fragment; its two LiveData carry the update reply and the add reply
        // separately.
        editCompanyLocationViewModel = ViewModelProviders.of(this).get(EditCompanyLocationViewModel.class);
        editCompanyLocationViewModel.getUpdateGPSInfo().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData data) {
                if(data != null) {
                    // A result of 0 means success and becomes message 1 for update; otherwise the
                    // server's return code becomes the message's what value, and a null reply
                    // becomes 404.
                    if(data.getResult()==0){
                        resultHandler.sendEmptyMessage(1);
                    }
                    else{
                        int returnCode = data.getReturnCode();
                        resultHandler.sendEmptyMessage(returnCode);
                    }
                }
                else{
                    resultHandler.sendEmptyMessage(404);
                }
            }
        });
        editCompanyLocationViewModel.getAddGPSInfo().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData data) {
                if(data != null) {
                    // A successful add uses message 2, so resultHandler can choose the add
                    // wording.
                    if(data.getResult()==0){
                        resultHandler.sendEmptyMessage(2);
                    }
                    else{
                        int returnCode = data.getReturnCode();
                        resultHandler.sendEmptyMessage(returnCode);
                    }
                }
                else{
                    resultHandler.sendEmptyMessage(404);
                }
            }
        });
    }

    public Handler resultHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Every outcome closes the progress dialog that was shown before the request.
            hideProgressDialog();
            String message1 = "";
            switch (message.what) {
                case 1:
                case 2:
                    String resultDialogContent = "";
                    if (message.what == 1) {
                        resultDialogContent = getString(R.string.location_update_success);
                    } else {
                        resultDialogContent = getString(R.string.location_add_success);
                    }
                    showGeneralDialog(getString(R.string.general_dialog_title), resultDialogContent, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Pressing OK after a successful save closes this screen.
                            finish();
                        }
                    }, null);
                    break;
                default:
                    // Any other value is treated as an error code and turned into text by
                    // ErrorMessages.
                    message1 = ErrorMessages.describeErrorCode(message.what);
                    showSnackbar(message1);
                    break;
            }
            return false;
        }
    });

    @Override
    public void initView(View v, Bundle bundle) {
        // Arguments carry the mode, name, coordinates and entry id; empty coordinate strings keep
        // the 0.0 defaults, so the map falls back to the device location.
        if(getArguments()!= null){
            intentFlag = getArguments().getString("intentFlag");
            bundleName = getArguments().getString("name");
            latitude = getArguments().getString("latitude");
            longitude = getArguments().getString("longitude");
            if(!latitude.isEmpty()){
                mLatitude = Double.valueOf(latitude);
            }
            if(!longitude.isEmpty()){
                mLongitude = Double.valueOf(longitude);
            }
            bundleGPSId = getArguments().getString("GPSId");
        }
        TextView titleView = v.findViewById(R.id.toolbar_title);

        companyName = v.findViewById(R.id.et_num);

        addGPS = v.findViewById(R.id.tv_addgps);
        mAddressTv = v.findViewById(R.id.tv_searchaddress);
        mCenterIv = v.findViewById(R.id.iv_center);
        search_location = (ImageView)v.findViewById(R.id.search_location);
        search_location.setOnClickListener(this);
        mShake = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
        addGPS.setOnClickListener(this);
        mapView = (TextureMapView) v.findViewById(R.id.ecl_map);
        // initMap runs before mapView.onCreate, and aMap has to exist before the camera is moved
        // below.
        initMap();
        mapView.onCreate(bundle);

        String updateGPSTitle = getString(R.string.location_update);
        if("add".equals(intentFlag)) {
            updateGPSTitle = getString(R.string.location_add);
        }
        titleView.setText(updateGPSTitle);
        addGPS.setText(updateGPSTitle);
        // With known coordinates, zoom 18 centres the map on them; the camera stop that follows
        // triggers the pin pick and the geocode, which fills in the address.
        if(hasLocationInfo()){
            companyName.setText(bundleName);
            LatLng place = new LatLng(mLatitude, mLongitude);
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(place,18));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reads the same keys as the arguments; the new values replace the current ones and
        // recentre the map when coordinates are present.
        if(resultCode==Activity.RESULT_OK){
            intentFlag = data.getStringExtra("intentFlag");
            bundleName = data.getStringExtra("name");
            latitude = data.getStringExtra("latitude");
            longitude = data.getStringExtra("longitude");
            if(!latitude.isEmpty()){
                mLatitude = Double.valueOf(latitude);
            }
            if(!longitude.isEmpty()){
                mLongitude = Double.valueOf(longitude);
            }
            bundleGPSId = data.getStringExtra("GPSId");
            if(hasLocationInfo()){
                companyName.setText(bundleName);
                LatLng place = new LatLng(mLatitude, mLongitude);
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(place,18));
            }
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Any movement cancels a pending pick, so the centre is geocoded only after the map
        // settles.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // picks the map center once the camera has stopped moving for a short while
        mTimer = new Timer();
        timerTask = new TimerTask() {
            public int i = 2;

            @Override
            public void run() {
                i--;
                if (i == 0) {
                    Message msg = new Message();
                    msg.what = 1;
                    mHandler.sendMessage(msg);
                }
            }
        };
        // The task runs at once and then every 300 ms; i reaches 0 on the second run, so message 1
        // is sent about 300 ms after the camera stops, and later runs send nothing.
        mTimer.schedule(timerTask, 0, 300);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_addgps:
                // The same button adds or updates depending on intentFlag.
                if("add".equals(intentFlag)) {
                    addGPSInfo();
                }
                else{
                    updateGPSInfo();
                }
                break;
            case R.id.search_location:
                // Search requires the network; the current name, mode, coordinates and id go to
                // SearchLocationFragment under the same keys that onActivityResult reads.
                if (isNetworkUseful()) {
                    Fragment searchLocation = new SearchLocationFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("name", companyName.getText().toString());
                    bundle.putString("intentFlag", intentFlag);
                    bundle.putString("latitude", latitude);
                    bundle.putString("longitude", longitude);
                    bundle.putString("GPSId", bundleGPSId);
                    searchLocation.setArguments(bundle);
                    addFragment(this,searchLocation,"SearchLocationFragment");
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Drops a queued pick so that SelectPoint cannot run after the fragment is destroyed.
        mHandler.removeMessages(1);
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onMyLocationChange(Location location) {
        // Follows the device only when no coordinates were supplied, so periodic location fixes do
        // not move the map away from a given location.
        if (!hasLocationInfo()) {
            latitude = ""+location.getLatitude();
            longitude = "" + location.getLongitude();
            LatLng place = new LatLng(location.getLatitude(), location.getLongitude());
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(place,18));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        String mAddressInfo = "";
        // On success the formatted address is shown and the submit button appears; on failure the
        // error text fills the address field and the button is hidden, so that text cannot be
        // submitted as an address.
        if(rCode == AMapException.CODE_AMAP_SUCCESS) {
            mAddressInfo = regeocodeResult.getRegeocodeAddress().getFormatAddress();
            addGPS.setVisibility(View.VISIBLE);
        }
        else{
            mAddressInfo = getString(R.string.gettingLocationInfoError);
            addGPS.setVisibility(View.GONE);
        }
        mAddressTv.setText(mAddressInfo);
    }

    /**
     * Forward geocoding is not used; this screen only reverse-geocodes.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void setupToolbar(View v) {
        TextView title = v.findViewById(R.id.toolbar_title);
        String updateGPSTitle = getString(R.string.location_update);
        if("add".equals(intentFlag)) {
            updateGPSTitle = getString(R.string.location_add);
        }
        title.setText(updateGPSTitle);
        Button goBack = v.findViewById(R.id.go_back);
        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_addcompanylocation;
    }
}
