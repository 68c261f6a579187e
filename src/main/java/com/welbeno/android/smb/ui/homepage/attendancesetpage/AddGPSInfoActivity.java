/*
 * Lets the user choose a site by dragging a map under a fixed centre pin, then saves that site as
 * a new GPS record or updates an existing one. When the camera stops moving, a short timer shakes
 * the pin and reverse-geocodes the camera centre. The camera centre is stored in target, and the
 * returned address is shown in the address view. On submit, the typed name, the shown address and
 * target (rounded to 6 decimals) go out as an add or update request. The callbacks post result
 * codes to resultHandler, which shows a message and closes the page. Edit mode is chosen from the
 * "name" Intent extra in initPage, and onClick uses the same extra to pick add or update.
 */
package com.welbeno.android.smb.ui.homepage.attendancesetpage;

import android.annotation.SuppressLint;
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
import com.amap.api.services.geocoder.StreetNumber;
import com.welbeno.android.smb.data.Constant;
import com.welbeno.android.smb.data.SMBConst;
import com.welbeno.android.smb.kq.R;
import com.welbeno.android.smb.ui.baseactivity.BaseActivity;
import com.welbeno.attendance.widget.dialog.CustomDialog;
import app.util.log.Logger;
import com.welbeno.smb.dialog.DialogProgress;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.requst.ReqAddGPSInfo;
import com.welbeno.smb.http.requst.ReqUpdateGPSInfo;

import java.math.BigDecimal;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 添加/修改公司GPS信息（高德地图）
 */
public class AddGPSInfoActivity extends BaseActivity implements View.OnClickListener, AMap.OnCameraChangeListener, AMap.OnMapTouchListener, AMap.OnMyLocationChangeListener, GeocodeSearch.OnGeocodeSearchListener {

	//布局相关
	private ImageView back;
	private TextView title;
	private TextView mAddressTv;
	private ImageView mCenterIv;
	private EditText companyName;//门店公司名字
	private TextView addGPS;//添加门店
	private String operateEmpId;//工作人员id 
	private String strCompanyName;
	private String strAddress;
	private String companyId;//企业id 
	private DialogProgress mDialogProgress;
	/**
	 * Coordinates returned by the search page through onActivityResult; onResume moves the camera
	 * there and resets both to 0.0, so zero means no pending result.
	 */
	private Double backLatitude = 0.0;//地址返回来的值.LatLng返回的value
	private Double backLongitude = 0.0;//地址返回来的值.
	
	//地图展示相关
	private MapView mapView;//地图的MapView
	private AMap aMap;//地图
	/**
	 * Camera centre read when the pin shake ends; both submit paths use it as the saved coordinate
	 * and refuse to submit while it is null.
	 */
	private LatLng target;
	private Timer mTimer;//定时器
	//摇摆动画，为了获取当前中心点经纬度
	private Animation mShake;

	private GeocodeSearch geocoderSearch;

	/**
	 * Gates the timer in onCameraChangeFinish: only value 1 starts the centre lookup. Each map
	 * touch sets it back to 1.
	 */
	private int mMapMoveFlag = 1;//地图是否移动，1移动
	
	private ReqAddGPSInfo reqAddGPSInfo = null;
	private ReqUpdateGPSInfo reqUpdateGPSInfo = null;
	
	//本页跳转进来的数据
	private Double bundleLatitude = 0.0;//纬度
	private Double bundleLongitude = 0.0;//经度
	private String bundleName;//门店名字
	private String bundleGPSId;//gpsId
	/**
	 * True in edit mode, set by initPage; it keeps onMyLocationChange from pulling the camera away
	 * from the stored position.
	 */
	private boolean intentFlag = false;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_addgpsinfo;
	}
	
	/**
	 * Runs on the main thread via mHandler. The listener reads the camera centre only when the
	 * animation ends, so target reflects where the map settled.
	 */
	protected void shakeAndSearchCenter() {
		mCenterIv.startAnimation(mShake);
		mShake.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				//获取中心点
				target = aMap.getCameraPosition().target;
				//将定位的地址转换为LatLonPoint类型
				LatLonPoint latLonPoint = new LatLonPoint(target.latitude, target.longitude);
				//获取后台的行政信息
				searchlatlng(latLonPoint);
			}
		});
	}
	
	//返回信息需要刷新
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    	// Request code 0 is the one used when tv_searchaddress starts SearchLocationActivity,
	    	// and result code 1 carries the chosen coordinates. They are only stored here because
	    	// onResume, which runs after this, applies them.
	    	super.onActivityResult(requestCode, resultCode, data);
		//选择城市页面返回地图时需要手动刷新
	    if(requestCode==0 && resultCode==1){
	    	backLatitude = data.getDoubleExtra("latitude", 0);
	    	backLongitude = data.getDoubleExtra("longitude", 0);
			Logger.logGlobal("传回来的是" + backLatitude + ", " + backLongitude);
			
	    }
	}
	
	/**
     * 对地图的操作监听
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {//移动中
    	// Any new movement cancels a pending lookup, so the address is only fetched once the map
    	// has stopped.
    	if (mTimer != null) {
			mTimer.cancel();
		}
    }

    //地图移动完成
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
    	 LatLng mLatLng = new LatLng(cameraPosition.target.latitude, cameraPosition.target.longitude);
         Logger.logGlobal("实时获取" + mLatLng.latitude + ", " + mLatLng.longitude);
         // Logging happens even when no lookup follows.
         if (mMapMoveFlag != 1) {// 不需要移动的情况
 			return;
 		}
         
        //移动完成的操作，计时器更新经纬度信息
 		mTimer = new Timer();
 		// The task first runs at 0 ms and brings count to 1, then runs at 300 ms and brings count
 		// to 0, which posts message 4. The lookup therefore starts about 300 ms after the map
 		// stops, and later runs only decrement count until the handler cancels the timer.
 		TimerTask tt = new TimerTask() {
 			int count = 2;

 			@Override
 			public void run() {
 				count--;
 				if (count == 0) {
 					Message message = new Message();
 					message.what = 4;
 					mHandler.sendMessage(message);
 				}
 			}
 		};
 		// 每隔300ms刷新1次
 		mTimer.schedule(tt, 0, 300);
    }

    /**
     * Moves the timer signal onto the main thread so the animation and map calls run there; the
     * same what value 4 used by resultHandler is unrelated.
     */
    private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 4:
				shakeAndSearchCenter();
				mTimer.cancel();
				break;
			default:
				break;
			}
		}
	};

	/**
	 *  初始化地图
	 */
	private void initMap() {
        // setUpMap fetches the map again and registers this activity's listeners, so it runs only
        // on the first call.
        if (aMap == null) {
        	//从地图上获取相关view
        	aMap = mapView.getMap();
        	setUpMap();
        }
    }
	
	private void initPage() {
		//获取Intent传递进来的值用来修改GPS信息
		bundleName = getIntent().getStringExtra("name");
		// Only an empty string selects add mode; any other value, including a missing extra,
		// selects edit mode and parses the "latitude" and "longitude" extras as doubles.
		if (!("").equals(bundleName)) {
			intentFlag = true;
		} else {
			intentFlag = false;
		}
		if (intentFlag) {
			bundleLatitude = Double.valueOf(getIntent().getStringExtra("latitude"));
			bundleLongitude = Double.valueOf(getIntent().getStringExtra("longitude"));
			bundleGPSId = getIntent().getStringExtra("GPSId");
			
			Logger.logGlobal("修改的GPS信息：" + bundleLatitude + ", " + bundleLongitude);
			companyName.setText(bundleName);
			title.setText("修改公司GPS信息");
			addGPS.setText("修改");
			//修改定位到上次获取的位置
			LatLng bundleLatLng = new LatLng(bundleLatitude, bundleLongitude);
			// Requires initMap to have run first, which onCreate ensures; zoom 18 matches the
			// other camera moves.
			aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(bundleLatLng, 18));
		}

		//位置服务
		geocoderSearch = new GeocodeSearch(this);
	    geocoderSearch.setOnGeocodeSearchListener(this);
	}
	
	//初始化自身页面
	private void initViews() {
		// mLocationClient and mLocationOption are not declared in this class. Their setup here
		// must precede onResume, which starts the client.
		mLocationClient.setLocationListener(mLocationListener);
		mLocationOption = new AMapLocationClientOption();
		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		mLocationOption.setInterval(2000);
		mLocationOption.setOnceLocation(true);
		mLocationClient.setLocationOption(mLocationOption);
		
		back = (ImageView) findViewById(R.id.back);// 返回按钮
		companyName = (EditText)findViewById(R.id.et_num);//输入门店名字
		addGPS = (TextView)findViewById(R.id.tv_add);//添加详细地址
		title = (TextView)findViewById(R.id.tag_actionbar_title);
		mDialogProgress = new DialogProgress(this);
		back.setOnClickListener(this);
		addGPS.setOnClickListener(this);
		
		mAddressTv = (TextView) findViewById(R.id.tv_searchaddress);// 地址名称
		mCenterIv = (ImageView) findViewById(R.id.iv_center);// 中间箭头图标
		mapView = (MapView) findViewById(R.id.map);//地图
		
		mShake = AnimationUtils.loadAnimation(this, R.anim.shake);
		mAddressTv.setOnClickListener(this);
	}
	
	/**
	 * 逆地理编码，获取该坐标的地址信息
	 */
	private void searchlatlng(LatLonPoint addressName) {
		// Uses AMap's own "autonavi" coordinate type with a 200 search radius; the answer arrives
		// asynchronously in onRegeocodeSearched.
		RegeocodeQuery query = new RegeocodeQuery(addressName, 200, 
				"autonavi");//200表示回调范围
		geocoderSearch.getFromLocationAsyn(query);
	}
	 
	
	
	/**
	 * 设置一些amap的属性
	 */
	private void setUpMap() {
		myLocationStyle = new MyLocationStyle();
		myLocationStyle.interval(2000);
		// Even with the dot hidden, onMyLocationChange keeps receiving positions every 2000 ms as
		// set above.
		myLocationStyle.showMyLocation(false);// 设置是否显示定位小蓝点，设置false以后图面上不再有定位蓝点，但是会持续回调位置信息。 
		myLocationStyle.myLocationType(0);
		 aMap = mapView.getMap(); 
		aMap.setOnCameraChangeListener(this);// 对amap添加移动地图事件监听器。
		aMap.setOnMapTouchListener(this);
		aMap.setOnMyLocationChangeListener(this);// 定位变化监听
		aMap.showIndoorMap(true);// 显示室内地图
		aMap.setMyLocationStyle(myLocationStyle);// 设置定位的类型
		aMap.setMyLocationEnabled(true);// true是显示定位层并且可以触发定位，false是隐藏定位层并且不可以触发定位，默认是false
		UiSettings settings = aMap.getUiSettings(); 
		settings.setZoomControlsEnabled(false);//去掉缩放组件
     	
		settings.setScrollGesturesEnabled(true);
		settings.setZoomGesturesEnabled(true);
		settings.setTiltGesturesEnabled(false);
		settings.setRotateGesturesEnabled(true);
		 settings.setLogoPosition(0);
		 settings.setScaleControlsEnabled(true);
		 settings.setMyLocationButtonEnabled(true);
		 settings.setCompassEnabled(true);
		
       
	}
	
	@Override
	public void onTouch(MotionEvent arg0) {
		// Any touch re-arms the centre lookup for the next camera stop.
		mMapMoveFlag = 1;
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			overridePendingTransition(R.anim.left_in, R.anim.left_out);
			break;
		case R.id.tv_add:
			if (isNetworkUseful()) {
				// Mirrors the mode check in initPage: an empty name extra adds, anything else
				// updates.
				if ("".equals(bundleName)) {
					addGPSInfo();
				} else {//修改GPS信息
					updateGPSInfo();
				}
			} else {
				showConnectionDialog("");
			}
			break;
       case R.id.tv_searchaddress:
    	   if (isNetworkUseful()) {
    		    // The result comes back through onActivityResult with request code 0.
    		    Intent intent = new Intent(this, SearchLocationActivity.class);
    			startActivityForResult(intent, 0);
    		} else {
    			showConnectionDialog("");
    		}
    	  
           break;
        }
    }
	
	/**
	 * 验证公司名称信息
	 * @return
	 */
	private boolean verifyAddCompanyNameInfo(){
		// Rejects null, empty or whitespace-only names; callers have already removed plain spaces.
		if(strCompanyName==null||strCompanyName.trim().equals("")){
			showToast(getApplicationContext().getString(R.string.companyName_no_null));
			return false;
		}
		return true;
	}
	
	/**
	 * Used by the add request; success posts 4 and failure posts the server's error code, both
	 * handled by resultHandler.
	 */
	class getAddEntrancesInfoCallBack implements HttpPost.IfaceCallBack {

		@Override
		public void response() {
			if (mDialogProgress.isShowing()) {
				mDialogProgress.dismiss();
			}
			Message message = new Message();
			message.what = 4;
			resultHandler.sendMessage(message);

		}

		@Override
		public void responseFail(int errCode, String errMsg) {
			if (mDialogProgress.isShowing()) {
				mDialogProgress.dismiss();
			}
			Message message = new Message();
			message.what = errCode;
			resultHandler.sendMessage(message);
		}
	}
	
	@SuppressLint("HandlerLeak")
	Handler resultHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			// Overrides dispatchMessage, so messages are handled directly without going through
			// handleMessage. Code 4 is add success and 3 is update success; every other value is
			// passed to the error-code translator.
			switch (msg.what) {
			case 4:// 成功
				showToast("添加成功");
				finish();
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
				break;
			case 3:
				showToast("修改成功");
				finish();
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
				break;
			default:
				showToast(Constant.ErrorCode.transferKqErrorCode(msg.what));;
				break;
				}
			}
		};
	
	/**
	 *  添加GPS信息
	 */
	private void addGPSInfo() {
		strCompanyName = companyName.getText().toString().replace(" ", "");
		strAddress = mAddressTv.getText().toString().replace(" ", "");
		// Checked in this order: no centre yet or empty address means the lookup is still pending,
		// and the literal failure text from onRegeocodeSearched blocks submission. Only then is
		// the name validated, which is unlike updateGPSInfo, where the name comes first.
		if (target == null || strAddress.equals("")) {
			showToast("正在获取位置...");
		} else if (!("查询失败").equals(strAddress)) {
			if (verifyAddCompanyNameInfo()) {
				addGPSInfo(strCompanyName, strAddress);
			} 
		} else {
			showToast("定位失败，请检查GPS是否开启。");
		}
	}
	
	//修改GPS信息
	private void updateGPSInfo() {
		strCompanyName = companyName.getText().toString().replace(" ", "");
		strAddress = mAddressTv.getText().toString().replace(" ", "");
		// Validates the name before the location checks, and the message for a failed lookup asks
		// the user to move the map to retry.
		if (verifyAddCompanyNameInfo()) {
			if (target == null || strAddress.equals("")) {
				showToast("正在获取位置...");
			} else if (!("查询失败").equals(strAddress)) {
				updateGPSInfo(strCompanyName, strAddress);
			} else {
				showToast("获取位置失败,移动地图试一下");
			}
		}
	}
	
	/**
	 * 添加GPS（接口）
	 */
	private void addGPSInfo(String strCompanyName2, String strAddress2) {
		// The progress dialog stays up until a callback dismisses it, or until onPause does.
		mDialogProgress.show();
		reqAddGPSInfo = new ReqAddGPSInfo(new getAddEntrancesInfoCallBack());//回调
		reqAddGPSInfo.setParam(Constant.HttpInterfaceParmter.companyId, companyId);
		reqAddGPSInfo.setParam(Constant.HttpInterfaceParmter.operateEmpId, operateEmpId);
		reqAddGPSInfo.setParam(Constant.HttpInterfaceParmter.gpsName, strCompanyName2);
		reqAddGPSInfo.setParam(Constant.HttpInterfaceParmter.address, strAddress2);
		if (target != null) {
			// Rounds half-up to 6 decimals, for example 116.3974578 becomes 116.397458.
			// BigDecimal(double) takes the exact binary value, so a decimal that looks like a tie
			// may round either way.
			reqAddGPSInfo.setParam(Constant.HttpInterfaceParmter.latitude, new BigDecimal(target.latitude).setScale(6, BigDecimal.ROUND_HALF_UP));
			reqAddGPSInfo.setParam(Constant.HttpInterfaceParmter.longitude, new BigDecimal(target.longitude).setScale(6, BigDecimal.ROUND_HALF_UP));
		}
		reqAddGPSInfo.call();
	}
	
	/**************修改GPS信息回调*****************/
	class getUpdateEntrancesInfoCallBack implements HttpPost.IfaceCallBack {

		@Override
		public void response() {
			if (mDialogProgress.isShowing()) {
				mDialogProgress.dismiss();
			}
			Message message = new Message();
			message.what = 3;
			resultHandler.sendMessage(message);
			
		}

		@Override
		public void responseFail(int errCode, String errMsg) {
			if (mDialogProgress.isShowing()) {
				mDialogProgress.dismiss();
			}
			Message message = new Message();
			message.what = errCode;
			resultHandler.sendMessage(message);
		}
		
	}
	
	/* 
	 * 修改GPS信息（接口）
	 */
	private void updateGPSInfo(String strCompanyName2, String strAddress2) {
		mDialogProgress.show();
		reqUpdateGPSInfo = new ReqUpdateGPSInfo(new getUpdateEntrancesInfoCallBack());//回调
		reqUpdateGPSInfo.setParam(Constant.HttpInterfaceParmter.companyId, companyId);
		reqUpdateGPSInfo.setParam(Constant.HttpInterfaceParmter.operateEmpId, operateEmpId);
		reqUpdateGPSInfo.setParam(Constant.HttpInterfaceParmter.gpsName, strCompanyName2);
		reqUpdateGPSInfo.setParam(Constant.HttpInterfaceParmter.address, strAddress2);
		reqUpdateGPSInfo.setParam(Constant.HttpInterfaceParmter.gpsId, bundleGPSId);
		// Uses the same half-up 6-decimal rounding as the add request, but without a null check,
		// so callers must ensure target is set.
		reqUpdateGPSInfo.setParam(Constant.HttpInterfaceParmter.latitude, new BigDecimal(target.latitude).setScale(6, BigDecimal.ROUND_HALF_UP));
		reqUpdateGPSInfo.setParam(Constant.HttpInterfaceParmter.longitude, new BigDecimal(target.longitude).setScale(6, BigDecimal.ROUND_HALF_UP));
		reqUpdateGPSInfo.call();
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews must run first because mapView is looked up there, and the map must exist
		// before initPage can move its camera.
		initViews();
		mapView.onCreate(savedInstanceState);// 此方法必须重写
		initMap();
		//获取上个页面传过来的数据，确定是修改还是添加：
		initPage();
	}
	
	@Override
	protected void onDestroy() {
		if (mTimer != null) {
			mTimer.cancel();
		}
		// Drops a pending timer message so shakeAndSearchCenter cannot run on a destroyed map.
		mHandler.removeMessages(4);
		super.onDestroy();
		mapView.onDestroy();
		mLocationClient.stopLocation();
	}

	/************地址服务**************/
	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
	}

	private MyLocationStyle myLocationStyle;
	@Override
	public void onMyLocationChange(Location mylocation) {
		LatLng mLatLng = new LatLng(mylocation.getLatitude(), mylocation.getLongitude());
		// Each position is also stored in the shared cache for other screens.
		SMBConst.Cache.latLng = mLatLng;
		Logger.logGlobal("保存的" + mLatLng.latitude + ", " + mLatLng.longitude);
		// 初次进行定位
		if (intentFlag) {
			
		} else {
			// In add mode every location callback recentres the camera at zoom 18, which in turn
			// triggers a centre lookup when the movement finishes.
			aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mLatLng, 18));
		}
	}
	
	/**
	 * 定位监听
	 */
	 public AMapLocationListener mLocationListener = new AMapLocationListener() {

		@Override
		public void onLocationChanged(AMapLocation location) {
			if (location != null) {
                // Only error code 0 updates the stored coordinates; failed fixes are ignored.
                if (location.getErrorCode() == 0) {
                	latitude = location.getLatitude();
                    longitude = location.getLongitude();
                }
			}
		}
	 };
	 
	 private double latitude;
	 private double longitude;

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// If the lookup fails, this text is shown, and the submit methods compare the address
		// against it to refuse saving.
		String formatAddress = "查询失败";
		if (rCode == AMapException.CODE_AMAP_SUCCESS) {
			String city = result.getRegeocodeAddress().getCity();
			String district = result.getRegeocodeAddress().getDistrict();
			String neighborhood = result.getRegeocodeAddress().getNeighborhood();
			String province = result.getRegeocodeAddress().getProvince();
			String township = result.getRegeocodeAddress().getTownship();
			StreetNumber streetNumber = result.getRegeocodeAddress().getStreetNumber();
			String street = streetNumber.getStreet();
			String direction = streetNumber.getDirection();
			float distance1 = streetNumber.getDistance();
			String number = streetNumber.getNumber();
			// Only the formatted address is displayed; the component fields read above do not
			// affect the result.
			formatAddress = result.getRegeocodeAddress().getFormatAddress();
		}  
		mAddressTv.setText(formatAddress);// 地址名称

	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Stops location updates and dismisses any progress dialog; a request still in flight can
		// post its result after the activity leaves the foreground.
		mLocationClient.stopLocation();
		mapView.onPause();// 此方法必须重写
		if (mDialogProgress != null && mDialogProgress.isShowing()) {
			mDialogProgress.dismiss();
		}
	}

	public void showDialog(String title){
		CustomDialog.Builder builder=new CustomDialog.Builder(this,R.layout.dialog_success);
		builder.setTitle(title);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Confirming closes the page, because it cannot work without location.
				finish();
			}
		});
		builder.create().show();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Checked on every resume, so enabling location elsewhere and returning starts the client.
		if (!isOPen(this)) {
			showDialog("定位失败，请检查GPS是否开启。");
		} else {
			mLocationClient.startLocation();
		}
		
		// Refreshed on each resume from the shared cache; the add and update requests send these
		// ids.
		operateEmpId = SMBConst.Cache.lastSelectedEmpId;
		companyId = SMBConst.Cache.lastSelectedCompanyId;
		
		//选择地址的模糊搜索的功能需要进行手动刷新，控制地址栏不为0地址
		if (backLatitude != 0) {
			LatLng latLng = new LatLng(backLatitude, backLongitude);
			aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
		}
		backLatitude = 0.0;
	    backLongitude = 0.0;
	    
	    // Map lifecycle forwarding, like the other mapView calls in onCreate, onPause,
	    // onSaveInstanceState and onDestroy.
	    mapView.onResume();// 此方法必须重写
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);// 此方法必须重写
	}
}
