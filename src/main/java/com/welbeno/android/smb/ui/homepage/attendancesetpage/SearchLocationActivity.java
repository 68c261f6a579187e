/*
 * Lets the user pick a location on an AMap map and returns its coordinates to the calling screen.
 * Location fixes, autocomplete picks and nearby-place picks all move the map camera. About 300 ms
 * after the camera settles, the point under the center marker is reverse-geocoded and nearby
 * places are searched around it. The geocode callback sets currentLoc and the send coordinates,
 * which the commit button needs before it can hand latitude and longitude back as the activity
 * result.
 */
package com.welbeno.android.smb.ui.homepage.attendancesetpage;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.welbeno.android.smb.kq.R;
import com.welbeno.android.smb.ui.baseactivity.BaseActivity;
import com.welbeno.android.utils.GeoCoderUtil;
import com.welbeno.attendance.widget.jly.location.InputTipTask;
import com.welbeno.android.utils.LatLngEntity;
import app.util.log.Logger;
import com.welbeno.attendance.widget.jly.location.PoiSearchTask;
import com.welbeno.attendance.pojo.LocationBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SearchLocationActivity extends BaseActivity implements TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener,
		AMapLocationListener, AMap.OnCameraChangeListener,AMap.OnMapTouchListener,AMap.OnMyLocationChangeListener{
	private AutoCompleteTextView autotext;
	private List<LocationBean> dataLists2;
	private ListView lv_data;
	private TextView commit,tvAddressDesc,tvAddress;
	private ImageView iv_back;
	/**
	 * currentLoc stays null until the first center reverse-geocode completes, and both confirm
	 * buttons refuse to finish with a result until then.
	 */
	private LocationBean currentLoc,bean;
	private PoiAdapter poiAdapter;
	private MapView mMapView = null;
	private AMap aMap;
	private Timer mTimer;
	private Animation mShake;
	private LinearLayout ll_poi;
	/**
	 * Gate for the delayed center lookup: onCameraChangeFinish only schedules it while this equals
	 * 1, and onTouch sets it back to 1.
	 */
	private int mMapMoveFlag=1;
	private ImageView mCenterIv;
	/**
	 * Coordinates of the camera target at the last completed geocode; these, not currentLoc, are
	 * what tv_commit returns.
	 */
	private double sendLatitude, sendLongitude;
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_searchlocation;
    }

    @Override
    public void afterTextChanged(Editable arg0) {
    }
    
    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    /**
     * The map view must receive onCreate with the saved state before getMap is called in setUpMap,
     * so it comes first here.
     */
    private void initViews(Bundle savedInstanceState){
    	mMapView = (MapView) findViewById(R.id.mapView);
		mMapView.onCreate(savedInstanceState);// 此方法必须重写
		if (aMap == null) {
			setUpMap();
		}
		findViewById(R.id.btn_ensure).setOnClickListener(this);
		ll_poi = (LinearLayout) findViewById(R.id.ll_poi);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		autotext = (AutoCompleteTextView) findViewById(R.id.et_search);
		mCenterIv = (ImageView) findViewById(R.id.iv_center);
		// 实现文本监听方法
		autotext.addTextChangedListener(this);
		//自动补全
		autotext.setOnItemClickListener(this);
		iv_back.setOnClickListener(this);
		commit = (TextView) findViewById(R.id.tv_commit);
		tvAddressDesc = (TextView) findViewById(R.id.addressDesc);
		tvAddress = (TextView) findViewById(R.id.address);
		lv_data = (ListView) findViewById(R.id.lv_data);
		commit.setOnClickListener(this);
		lv_data.setOnItemClickListener(this);
		poiAdapter = new PoiAdapter(this);
		lv_data.setAdapter(poiAdapter);

		mShake = AnimationUtils.loadAnimation(this, R.anim.shake);
	}

	/**
	 * Runs after initViews, because it relies on aMap having been assigned by setUpMap. Enabling
	 * my-location starts fixes about every 2000 ms, which reach onMyLocationChange through the
	 * listener registered in setUpMap.
	 */
	private void location() {
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.interval(2000);
		myLocationStyle.showMyLocation(false);
		myLocationStyle.myLocationType(0) ;
		aMap.setMyLocationStyle(myLocationStyle);

		aMap.getUiSettings().setMyLocationButtonEnabled(true);
		aMap.getUiSettings().setScaleControlsEnabled(true);
		aMap.getUiSettings().setCompassEnabled(true);
		aMap.getUiSettings().setZoomControlsEnabled(false);
		aMap.getUiSettings().setLogoPosition(0);
		aMap.setMyLocationEnabled(true);
	}

	private void setUpMap() {
		aMap = mMapView.getMap();

		aMap.setOnCameraChangeListener(this);// 对amap添加移动地图事件监听器
		aMap.setOnMyLocationChangeListener(this);
		aMap.showIndoorMap(true);
		UiSettings uiSettings = aMap.getUiSettings();
		uiSettings.setZoomControlsEnabled(false);
		uiSettings.setScrollGesturesEnabled(true);
		uiSettings.setZoomGesturesEnabled(true);
		uiSettings.setTiltGesturesEnabled(false);
		uiSettings.setRotateGesturesEnabled(true);
		uiSettings.setLogoPosition(2);
		uiSettings.setScaleControlsEnabled(false);

	}
	
	/**
	 * Created on the UI thread, so message 4 from the Timer thread is handled there, where
	 * touching views and the map is allowed.
	 */
	private Handler mHandler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case 4:
				searchAddressAtCenter();
				// Stops the 300 ms timer once the lookup has been triggered; otherwise it keeps
				// ticking until the next camera move or onDestroy.
				mTimer.cancel();
				break;
			}
		}

	};
	
	/**
	 * Starts the marker shake and defers the lookup to the end of the animation. Each call
	 * replaces the listener on the shared animation, so only one lookup runs per shake.
	 */
	protected void searchAddressAtCenter()
	{
		mCenterIv.startAnimation(mShake);
		mShake.setAnimationListener(new Animation.AnimationListener()
		{
			
			@Override
			public void onAnimationStart(Animation animation)
			{
			}
			
			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}
			
			@Override
			public void onAnimationEnd(Animation animation)
			{
				// Reads the camera target when the shake ends, not when the timer fired, so the
				// lookup uses wherever the map now rests.
				LatLngEntity lat = new LatLngEntity(aMap.getCameraPosition().target.latitude,
						aMap.getCameraPosition().target.longitude);
				GeoCoderUtil.getInstance(SearchLocationActivity.this).geoAddress(lat,
						new GeoCoderUtil.GeoCoderAddressListener() {
							@Override
							public void onAddressResult(String address) {
								// Text typed into the search box takes priority over the geocoded
								// address as the displayed description and stored title.
								if (!autotext.getText().toString().trim().equals("")){
									tvAddressDesc.setText(autotext.getText().toString().trim());
									double la = aMap.getCameraPosition().target.latitude;
									double lo = aMap.getCameraPosition().target.longitude;
									currentLoc = new LocationBean(la, lo, autotext.getText().toString().trim(), "");
								}else{
									tvAddressDesc.setText(address);
									double lo = aMap.getCameraPosition().target.longitude;
									double la = aMap.getCameraPosition().target.latitude;
									currentLoc = new LocationBean(lo, la, address, "");
								}
								sendLatitude = aMap.getCameraPosition().target.latitude;
								sendLongitude = aMap.getCameraPosition().target.longitude;
								Logger.logGlobal("################传给的是："+sendLatitude+", "+sendLongitude);
								// Searches with an empty keyword around the camera target, so
								// nearby places of any kind fill poiAdapter.
								PoiSearchTask.getInstance(SearchLocationActivity.this).setAdapter(poiAdapter).onSearch("",
										aMap.getCameraPosition().target.latitude, aMap.getCameraPosition().target.longitude);
							}
						});

			}
		});
	}

	/**
	 * Any camera movement cancels a pending lookup timer, so dragging only triggers one lookup
	 * after the map stops.
	 */
	@Override
	public void onCameraChange(CameraPosition cameraPosition) {
		if (mTimer!=null)
		{
			mTimer.cancel();
		}
	}

	@Override
	public void onCameraChangeFinish(CameraPosition cameraPosition)
	{
		if (mMapMoveFlag != 1)
		{
			return;
		}
		// Each tick decrements count. With delay 0 and period 300, the first tick (count 1) runs
		// at once and the second (count 0) sends message 4, about 300 ms after the camera stopped.
		// Later ticks take count negative and send nothing.
		mTimer = new Timer();
		TimerTask mTimerTask = new TimerTask()
		{
			int count = 2;
			@Override
			public void run()
			{
				count--;
				if (count==0)
				{
					Message msg = new Message();
					msg.what = 4;
					mHandler.sendMessage(msg);
				}
				
			}
		};
		mTimer.schedule(mTimerTask, 0l, 300);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		// Closes without setting a result, though only once a location has been resolved.
		case R.id.btn_ensure:
			if (currentLoc==null){
				return;
			}
			finish();
			break;
		case R.id.tv_commit:
			if (!isNetworkUseful()) {
				showConnectionDialog("");
				return;
			}else{
				if (currentLoc==null){
					showToast("请选择需要查询的位置。");
					return;
				}else {
					// The intent only carries the result bundle back to the caller under result
					// code 1, with extras latitude and longitude.
					Intent msg = new Intent(SearchLocationActivity.this, AddGPSInfoActivity.class);
					Bundle bundle = new Bundle();
					bundle.putDouble("latitude", sendLatitude);
					bundle.putDouble("longitude", sendLongitude);
					msg.putExtras(bundle);
					setResult(1, msg);
					overridePendingTransition(R.anim.left_in, R.anim.left_out);
					finish();
				}
			}
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews(savedInstanceState);
		location();
	}

	@Override
	protected void onDestroy() {
		// Cancelling the timer and dropping any queued message 4 keeps a late lookup from running
		// against a map view that is being destroyed.
		if (mTimer != null) {
			mTimer.cancel();
		}
		mHandler.removeMessages(4);
		mMapView.onDestroy();
		super.onDestroy();
	}
	
	/**
	 * Shared by the autocomplete dropdown and the nearby list, told apart by the parent's id.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (parent.getId()!=R.id.lv_data){
			// The tip list is fetched again on every click, and the position is bounds-checked in
			// case it no longer matches what the dropdown shows.
			dataLists2 = InputTipTask.getInstance(this).getBean();
			if (position < dataLists2.size()) {
				aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(dataLists2.get(position).getLat(),
							dataLists2.get(position).getLon()), 15));
				Logger.logGlobal("################自动提示内容的长度："+dataLists2.size()+"点击的是："+String.valueOf(dataLists2.get(position))+"########"+position);
			} else {
				Toast.makeText(this, "地图数据异常，请重试", Toast.LENGTH_SHORT).show();
			}
		}else{
			// A nearby-place pick re-runs the nearby search around that place and centers the map
			// on it at zoom 15.
			bean = (LocationBean) poiAdapter.getItem(position);
			PoiSearchTask.getInstance(this).setAdapter(poiAdapter).onSearch("",
					bean.getLat(), bean.getLon());
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(bean.getLat(),
					bean.getLon()), 15));

		}

	}
	
	private class ViewHolder {
		public TextView tv_title;
		public TextView tv_text;
		public ImageView icon;
	}
	/**
	 * Holds the nearby places shown in lv_data. poiAdapter is passed to PoiSearchTask, so its
	 * search results arrive here.
	 */
	public class PoiAdapter extends BaseAdapter implements PoiSearchTask.PoiAdapter {

		private List<LocationBean> datas = new ArrayList<LocationBean>();
		private static final int RESOURCE = R.layout.app_list_item_poi;
		public PoiAdapter(Context context) {
			super();
		}

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = getLayoutInflater().inflate(RESOURCE, null);

				holder.tv_title = (TextView) convertView.findViewById(R.id.address);
				holder.tv_text = (TextView) convertView.findViewById(R.id.addressDesc);
				holder.icon = (ImageView) convertView.findViewById(androidx.core.R.id.icon);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			LocationBean bean = (LocationBean) getItem(position);

			holder.tv_title.setText(bean.getTitle());
			holder.tv_text.setText(bean.getContent());
			holder.icon.setVisibility(View.GONE);
			// Views are recycled, so the icon is hidden every time and then shown only on the
			// first row; without the reset, recycled rows would keep a stale icon.
			if (position==0)
				holder.icon.setVisibility(View.VISIBLE);

			return convertView;
		}

		/**
		 * Replaces the list outright. An empty result hides the whole nearby panel and shows a
		 * toast instead of an empty list.
		 */
		public void setData(List<LocationBean> data) {
			datas = data;
			if (datas.size() > 0) {
				ll_poi.setVisibility(View.VISIBLE);
			} else {
				Toast.makeText(SearchLocationActivity.this, "无周边位置信息", Toast.LENGTH_SHORT).show();
				ll_poi.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Cleared text skips the tip search; any other text is trimmed and sent to InputTipTask,
		// which fills autotext's dropdown.
		if (s.length() <= 0) {
			return;
		}
		InputTipTask.getInstance(this).setAdapter(autotext).searchTips(s.toString().trim(), "");
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		if (amapLocation != null) {
			if (amapLocation.getErrorCode() == 0) {
				aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(amapLocation.getLatitude(),
						amapLocation.getLongitude()), 15));
				Double lat = amapLocation.getLatitude();
				Double lon = amapLocation.getLongitude();
				// Joins city, district and street, then adds the area-of-interest name when
				// present, or else the POI name followed by a "nearby" suffix.
				String addressDesc = amapLocation.getCity() + amapLocation.getDistrict() +
						amapLocation.getStreet();
				if (!TextUtils.isEmpty(amapLocation.getAoiName())){
					addressDesc= addressDesc+amapLocation.getAoiName();
				}else {
					addressDesc= addressDesc+amapLocation.getPoiName()+"附近";
				}

				tvAddressDesc.setText(addressDesc);
				// Runs the same empty-keyword nearby search as the center lookup, around this fix.
				PoiSearchTask.getInstance(this).setAdapter(poiAdapter).onSearch("",
						lat, lon);
			}
		}
	}

	@Override
	public void onTouch(MotionEvent event)
	{
		mMapMoveFlag=1;
	}

	@Override
	public void onMyLocationChange(Location location) {
		// Every fix re-centers the map at zoom 18, closer than the zoom 15 used for search picks.
		LatLng myPosition = new LatLng(location.getLatitude(), location.getLongitude());
		aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
				myPosition, 18));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The AMap map view needs these lifecycle calls passed on to it, and its
		// onSaveInstanceState pairs with the state given to mMapView.onCreate in initViews.
		mMapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mMapView.onSaveInstanceState(outState);
	}
}
