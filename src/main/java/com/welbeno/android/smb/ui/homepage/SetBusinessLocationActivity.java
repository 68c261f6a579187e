/*
 * Lets the user pick an attendance location by panning a map under a fixed centre marker, then
 * returns the chosen address and coordinates to the caller. When the camera stops, a two-tick 300
 * ms timer posts message 4 to mHandler, which shakes the centre icon and, once the animation ends,
 * reverse-geocodes the camera target; onRegeocodeSearched writes the address into mAddressTv.
 * Tapping the address opens a search screen whose coordinates are stored in onActivityResult and
 * applied in onResume. When a name extra is passed, the map starts at the given coordinates and
 * stops following the device.
 */
package com.welbeno.android.smb.ui.homepage;

import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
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
import com.welbeno.android.smb.data.SMBConst;
import com.welbeno.android.smb.kq.R;
import com.welbeno.android.smb.ui.baseactivity.BaseActivity;
import com.welbeno.android.smb.ui.homepage.attendancesetpage.SearchLocationActivity;
import com.welbeno.attendance.widget.dialog.CustomDialog;
import app.util.log.Logger;
import com.welbeno.smb.dialog.DialogProgress;
import com.welbeno.smb.http.requst.ReqAddGPSInfo;
import com.welbeno.smb.http.requst.ReqUpdateGPSInfo;

import java.math.BigDecimal;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 设置考勤地点
 */
public class SetBusinessLocationActivity extends BaseActivity implements View.OnClickListener,
        AMap.OnCameraChangeListener, AMap.OnMapTouchListener, AMap.OnMyLocationChangeListener, GeocodeSearch.OnGeocodeSearchListener {

    private MapView mMapView;
    private AMap aMap;
    private ImageView back;
    private TextView addLocation;
    private EditText companyName;
    private TextView title;
    /**
     * Coordinates handed back by the search screen; onResume moves the camera to them and then
     * resets both to zero, so each result is applied once.
     */
    private Double backLatitude = 0.0;
    private Double backLongitude = 0.0;

    /**
     * Gate for the debounce in onCameraChangeFinish, which runs only while this is 1; onTouch sets
     * it to 1.
     */
    private int mMapMoveFlag = 1;

    private TextView mAddressTv;
    private ImageView mCenterIv;

    /**
     * Debounce timer created on each camera stop and cancelled by further camera movement, by the
     * handler once it fires, and in onDestroy.
     */
    private Timer mTimer;
    private Animation mShake;
    /**
     * Camera centre read when the shake animation ends; it stays null until the first reverse
     * geocode starts, and saving is refused until then.
     */
    private LatLng target;
    private String strAddress;

    private String companyId;//传回来的登录公司的id
    private String operateEmpId;//登录的用户id
    private String strCompanyName;
    private double latitude;
    private double longitude;

    /**
     * 网络
     */
    private DialogProgress mDialogProgress;
    private ReqAddGPSInfo reqAddGPSInfo = null;
    private ReqUpdateGPSInfo reqUpdateGPSInfo = null;

    private String bundleName;
    private Double bundleLatitude = 0.0;
    private Double bundleLongitude = 0.0;
    private String bundleGPSId;
    /**
     * Set by initPage when an existing location is being edited; while true, device location fixes
     * no longer recentre the camera.
     */
    private boolean intentFlag = false;

    private MyLocationStyle myLocationStyle;//初始化定位蓝点样式类

    /**
     * Created on the activity's thread, so the timer's message 4 is handled on the UI thread here;
     * it searches the centre address and stops the timer so it does not keep ticking.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case 4:
                    //停止地图移动停顿后，进行逆地址解析查询
                    searchCenterAddress();
                    mTimer.cancel();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 定位成功时记录当前经纬度
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // An error code of zero means the fix succeeded; a failed fix leaves the previous
            // values in place.
            if (location != null && location.getErrorCode() == 0) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }
        }
    };
    private GeocodeSearch geocoderSearch;


    /**
     * 获得初始化数据
     */
    private void initPage() {
        bundleName = getIntent().getStringExtra("name");
        // Any name extra other than the empty string counts as editing an existing location, and
        // the latitude and longitude extras are then parsed as decimal strings.
        if (!"".equals(bundleName)) {
            intentFlag = true;
        }

        if (intentFlag) {
            bundleLatitude = Double.valueOf(getIntent().getStringExtra("latitude"));
            bundleLongitude = Double.valueOf(getIntent().getStringExtra("longitude"));
            bundleGPSId = getIntent().getStringExtra("GPSId");
            Logger.logGlobal("传递的GPS信息：" + bundleLatitude + ", " + bundleLongitude);

            LatLng oldLng = new LatLng(bundleLatitude, bundleLongitude);
            // The camera starts at the passed location at zoom 18, the level used for every camera
            // jump in this screen; this needs aMap, so initViews must run first.
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(oldLng, 18));
        }

        // The geocoder's listener is this activity, so results arrive in onRegeocodeSearched.
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);//设置监听
    }


    /**
     * 获取控件
     *
     * @param savedInstanceState
     */
    private void initViews(Bundle savedInstanceState) {
        mMapView = (MapView) findViewById(R.id.map);
        // The map view gets the saved state before its map is fetched and configured below.
        mMapView.onCreate(savedInstanceState);


        // setUpMap runs only when no map has been set yet, so the listeners are registered once.
        if (aMap == null) {
            aMap = mMapView.getMap();
            setUpMap();
        }

        //设置SDK 自带定位消息监听
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        //设置只定位一次
        mLocationOption.setOnceLocation(true);
        mLocationClient.setLocationOption(mLocationOption);

        back = (ImageView) findViewById(R.id.back);
        companyName = (EditText) findViewById(R.id.et_num);
        addLocation = (TextView) findViewById(R.id.tv_add);
        title = (TextView) findViewById(R.id.tag_actionbar_title);
        mDialogProgress = new DialogProgress(this);
        back.setOnClickListener(this);
        addLocation.setOnClickListener(this);

        mAddressTv = (TextView) findViewById(R.id.tv_searchaddress);
        mCenterIv = (ImageView) findViewById(R.id.iv_center);
        mShake = AnimationUtils.loadAnimation(this, R.anim.shake);//定义动画
        mAddressTv.setOnClickListener(this);

    }


    /**
     * 坐标转换为地址（逆地址解析）
     *
     * @param latLonPoint
     */
    private void searchlatlng(LatLonPoint latLonPoint) {
        // Searches within a radius of 200 around the point in the autonavi coordinate system; the
        // answer comes back asynchronously through onRegeocodeSearched.
        RegeocodeQuery q = new RegeocodeQuery(latLonPoint, 200, "autonavi");
        geocoderSearch.getFromLocationAsyn(q);
    }


    /**
     * 地图设置
     */
    private void setUpMap() {

        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.interval(2000);   //设置连续定位模式下的定位间隔，单位为毫秒。
        myLocationStyle.showMyLocation(false);  //设置不显示定位小蓝点
        myLocationStyle.myLocationType(0);    //设置定位蓝点的展现模式
        aMap.setOnCameraChangeListener(this);//对amap添加移动地图事件监听器
        aMap.setOnMapTouchListener(this);
        aMap.setOnMyLocationChangeListener(this);
        aMap.showIndoorMap(true);    //设置是否显示室内地图。

        aMap.setMyLocationStyle(myLocationStyle);
        // Enables location tracking so that onMyLocationChange receives fixes, even though the dot
        // is hidden.
        aMap.setMyLocationEnabled(true);

        //设置自定义显示的地图控件
        UiSettings mUiSettings = aMap.getUiSettings();
        //设置是否显示默认缩放按钮
        mUiSettings.setZoomControlsEnabled(false);
        //设置地图平移手势是否可用
        mUiSettings.setScrollGesturesEnabled(true);
        //设置地图缩放手势是否可用
        mUiSettings.setZoomGesturesEnabled(true);
        //设置地图俯仰角手势是否可用
        mUiSettings.setTiltGesturesEnabled(false);
        //设置地图旋转手势是否可用
        mUiSettings.setRotateGesturesEnabled(true);
        //设置地图左下角Logo摆放位置
        mUiSettings.setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_LEFT);
        //设置是否显示地图标尺(也就是比例尺)
        mUiSettings.setScaleControlsEnabled(true);
        //设置默认定位按钮是否显示
        mUiSettings.setMyLocationButtonEnabled(true);
        //设置指南针是否显示
        mUiSettings.setCompassEnabled(true);


    }


    /**
     * 布局ID
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_setbussinesslocation;
    }


    /**
     * 移动地图后，中心图片动画结束时搜索中心点地址信息
     */
    protected void searchCenterAddress() {

        // 地图中心图片View开始动画效果；
        mCenterIv.startAnimation(mShake);
        // The listener is attached right after the animation starts, before it can end; only
        // onAnimationEnd acts.
        mShake.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Because the camera target is read only after the shake ends, the address
                // reflects where the map rests at that moment.
                target = aMap.getCameraPosition().target;
                LatLonPoint latLonPoint = new LatLonPoint(target.latitude, target.longitude);
                searchlatlng(latLonPoint);
            }
        });

    }


    /**
     * 结果返回搜索时调用
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 0 matches the search screen started from onClick, and result code 1 carries
        // the picked coordinates; onResume applies them because it runs after this callback.
        if (requestCode == 0 && resultCode == 1) {
            backLatitude = data.getDoubleExtra("latitude", 0);
            backLongitude = data.getDoubleExtra("longitude", 0);
            Logger.logGlobal("传回来的是" + backLatitude + ", " + backLongitude);
        }
    }


    /**
     * 地图移动监听
     * 屏幕图像移动时的回调函数
     * 监听地图界面移动了，在移动中执行以下方法
     *
     * @param cameraPosition 地图的状态
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Any movement cancels a pending debounce, so the address is searched only after the map
        // has stayed still.
        if (null != mTimer) {
            mTimer.cancel();
        }
    }

    /**
     * 屏幕图像移动完成后的回调函数
     * 监听地图界面移动后停止了，在停止以后执行以下方法
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        LatLng latLng = new LatLng(cameraPosition.target.latitude, cameraPosition.target.longitude);
        Logger.logGlobal("实时获取" + latLng.latitude + ", " + latLng.longitude);
        if (mMapMoveFlag != 1) {
            return;
        }

        // The task runs with delay 0 and period 300 ms, and count starts at 2. The first run
        // lowers it to 1; the second, about 300 ms later, reaches 0 and posts message 4.
        mTimer = new Timer();
        TimerTask timerTask = new TimerTask() {

            int count = 2;

            @Override
            public void run() {
                // 计数归零后通知进行逆地址解析
                count--;
                if (count == 0) {
                    Message m = new Message();
                    m.what = 4;
                    // Sent from the timer thread; the handler moves the search onto the UI thread.
                    mHandler.sendMessage(m);
                }
            }
        };
        mTimer.schedule(timerTask, 0, 300L);
    }

    /**
     * 点击事件
     *
     * @param v view
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
                break;

            case R.id.tv_add://保存地址
                // Spaces are stripped from the shown address before it is checked and returned.
                strAddress = mAddressTv.getText().toString().replace(" ", "");
                if (isNetworkUseful()) {
                    // Saving needs a camera target and some address text; otherwise the user is
                    // told the location is still loading.
                    if (null == target || strAddress.equals("")) {
                        showToast("正在获取位置...");
                        return;
                    }
                    // This is the text onRegeocodeSearched shows on failure, so a failed lookup
                    // cannot be saved.
                    if (strAddress.equals("查询失败")) {
                        showToast("获取位置失败,移动地图试一下");
                        return;
                    }
                    // new BigDecimal keeps the double's exact binary value, then HALF_UP rounding
                    // to 6 places turns, for example, 31.2304567 into 31.230457.
                    BigDecimal latitude = new BigDecimal(target.latitude).setScale(6, BigDecimal.ROUND_HALF_UP);
                    BigDecimal longitude = new BigDecimal(target.longitude).setScale(6, BigDecimal.ROUND_HALF_UP);
                    strAddress = mAddressTv.getText().toString().replace(" ", "");

                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("address", strAddress);
                    bundle.putString("latitude", String.valueOf(latitude));
                    bundle.putString("longitude", String.valueOf(longitude));
                    intent.putExtras(bundle);
                    // The caller receives the address, latitude and longitude as strings under
                    // RESULT_OK.
                    this.setResult(RESULT_OK, intent);
                    overridePendingTransition(R.anim.left_in, R.anim.left_out);
                    finish();
                } else {
                    showConnectionDialog("");
                }
                break;

            case R.id.tv_searchaddress://跳转搜索界面
                if (isNetworkUseful()) {
                    Intent intentSearch = new Intent(this, SearchLocationActivity.class);
                    // Request code 0 is the value onActivityResult checks for.
                    startActivityForResult(intentSearch, 0);
                } else {
                    showConnectionDialog("");
                }
                break;
            default:
                break;
        }
    }


    /**
     * 加载地图时的回调函数
     *
     * @param savedInstanceState Bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews(savedInstanceState);
        // initPage may move the camera and creates the geocoder, so it must follow initViews,
        // which builds aMap.
        initPage();

    }

    /**
     * 地图销毁时的回调函数
     */
    @Override
    protected void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Drops a queued message 4 so that searchCenterAddress cannot run after the map is
        // destroyed.
        mHandler.removeMessages(4);
        super.onDestroy();
        mMapView.onDestroy();
        mLocationClient.stopLocation();//停止定位
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

    }

    /**
     * 地图定位位置变化监听接口
     * <p>
     * 位置变化的时候，会触发此方法
     */
    @Override
    public void onMyLocationChange(Location location) {
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        // Every fix is cached globally, even when the camera is not moved.
        SMBConst.Cache.latLng = latLng;
        Logger.logGlobal("保存的" + latLng.latitude + ", " + latLng.longitude);
        // When editing, the camera stays on the passed location; otherwise the map follows the
        // device at zoom 18.
        if (!intentFlag) {
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
        }
    }


    /**
     * 暂停更新
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Location and map updates stop while the screen is hidden, and any open progress dialog
        // is closed.
        mLocationClient.stopLocation();//停止定位
        mMapView.onPause();
        if (mDialogProgress != null && mDialogProgress.isShowing()) {
            mDialogProgress.dismiss();
        }
    }


    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        String addressName = "查询失败";
        // Success shows the formatted address; any other code leaves the failure text, which
        // onClick refuses to save.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            regeocodeResult.getRegeocodeAddress().getStreetNumber().getDistance();
            addressName = regeocodeResult.getRegeocodeAddress().getFormatAddress();
        }
        mAddressTv.setText(addressName);//最后getFromLocation拿到的地址

    }

    /**
     * 地图启动时回调函数
     */
    @Override
    protected void onResume() {
        super.onResume();
        //判断本地GPS服务是否开启
        if (!isOPen(this)) {
            showDialog("定位失败，请检查GPS是否开启。");
        } else {
            mLocationClient.startLocation();
        }
        // Employee and company ids are read again from the shared cache on every resume.
        operateEmpId = SMBConst.Cache.lastSelectedEmpId;
        companyId = SMBConst.Cache.lastSelectedCompanyId;


        // A returned point with a latitude of exactly 0 is treated as no result.
        if (backLatitude != 0) {
            LatLng oldLng = new LatLng(backLatitude, backLongitude);
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(oldLng, 18));
        }

        backLatitude = 0.0;
        backLongitude = 0.0;

        mMapView.onResume();
    }

    /**
     * 地图屏幕保存
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view stores its own state in the same bundle, which initViews passes back to it.
        mMapView.onSaveInstanceState(outState);
    }


    /**
     * 地图上的触摸事件回调。
     */
    @Override
    public void onTouch(MotionEvent motionEvent) {
        // Any touch on the map re-enables the debounce in onCameraChangeFinish.
        mMapMoveFlag = 1;
    }

    /**
     * 提示框，类似警告
     *
     * @param message
     */
    public void showDialog(String message) {
        // Builds a single-button dialog titled with the message; confirming it also finishes the
        // activity, which is how onResume leaves the screen when GPS is off.
        CustomDialog.Builder builder = new CustomDialog.Builder(this,
                R.layout.dialog_success);
        builder.setTitle(message);
        builder.setPositiveButton("确定",
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
        builder.create().show();
    }


}
