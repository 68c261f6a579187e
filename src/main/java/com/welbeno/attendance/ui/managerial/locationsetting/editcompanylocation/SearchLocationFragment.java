/*
 * Lets the user pick a point on an AMap map and returns its coordinates to the caller. The
 * arguments seed mLatitude and mLongitude. A single location fix then sets up the map. The camera
 * moves to the passed point if one was given, or else to the device position reported by
 * onMyLocationChange. When the camera settles, a Timer posts to mHandler, which shakes the centre
 * pin and then searches for POIs around the camera target; results come back through
 * PoiAdapter.setData. Typing queries input tips, and choosing a tip or a POI row moves the camera.
 * mMapMoveFlag is shared by these callbacks and decides whether a settled camera starts a new
 * search.
 */
package com.welbeno.attendance.ui.managerial.locationsetting.editcompanylocation;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.welbeno.android.smb.kq.R;
import com.welbeno.attendance.base.BaseFragment;
import com.welbeno.attendance.pojo.LocationBean;
import com.welbeno.attendance.widget.jly.location.InputTipTask;
import com.welbeno.attendance.widget.jly.location.PoiSearchTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SearchLocationFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, TextWatcher, AMap.OnCameraChangeListener,
        AMap.OnMyLocationChangeListener, AMap.OnMapTouchListener {

    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;

    //声明高德地图对象
    public AMap aMap;
    public TextureMapView mapView;

    public ImageView mCenterIv;
    public Animation mShake;
    public Timer mTimer;

    /**
     * Passed to both the input-tip search and the POI search; it starts empty.
     */
    public String cityCode = "";//城市编号用于关键词搜索

    /**
     * 0.0 means no point was passed in (see hasLocationInfo); these stay 0.0 when the argument
     * strings are empty.
     */
    public Double mLatitude = 0.0;
    public Double mLongitude = 0.0;

    public ProgressBar lv_pb;
    public PoiAdapter poiAdapter;
    public ListView lv_data;
    public AutoCompleteTextView autotext;
    public LinearLayout ll_poi;
    public ImageView iv_back;
    public TextView commit;
    public TextView tvAddressDesc;
    public TextView tvAddress;
    public LocationBean currentLoc;
    /**
     * The intentFlag, name and GPSId arguments are stored only to be echoed back in the result
     * Intent; latitude and longitude also hold the current answer as strings.
     */
    public String intentFlag, bundleName, latitude, longitude, bundleGPSId;

    /**
     * Set to 2 by a POI row tap, 3 by a tip pick, and 1 by a map touch or location change; only 2
     * stops onCameraChangeFinish from scheduling a search.
     */
    public int mMapMoveFlag = 1;//1表示正常 2表示选择Poi 3表示选择输入提示

    @Override
    public int getLayoutId() {
        return R.layout.fragment_searchlocation;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        if (getArguments() != null) {
            intentFlag = getArguments().getString("intentFlag");
            bundleName = getArguments().getString("name");
            latitude = getArguments().getString("latitude");
            longitude = getArguments().getString("longitude");
            // An empty string keeps the 0.0 default instead of parsing, so the map later centres
            // on the device position.
            if (!latitude.isEmpty())
                mLatitude = Double.valueOf(latitude);
            if (!longitude.isEmpty())
                mLongitude = Double.valueOf(longitude);
            bundleGPSId = getArguments().getString("GPSId");
        }

        mCenterIv = view.findViewById(R.id.iv_center);
        mShake = AnimationUtils.loadAnimation(getContext(), R.anim.shake);

        mapView = view.findViewById(R.id.mapView);

        // Starts the one-shot location fix whose callback creates aMap; until it succeeds, aMap is
        // null.
        initLocationClient();

        ll_poi = view.findViewById(R.id.ll_poi);
        iv_back = view.findViewById(R.id.iv_back);
        autotext = (AutoCompleteTextView) view.findViewById(R.id.et_search);
        mCenterIv = (ImageView) view.findViewById(R.id.iv_center);
        autotext.addTextChangedListener(this);
        autotext.setOnItemClickListener(this);
        iv_back.setOnClickListener(this);
        commit = (TextView) view.findViewById(R.id.tv_commit);
        commit.setOnClickListener(this);
        tvAddressDesc = (TextView) view.findViewById(R.id.addressDesc);
        tvAddress = (TextView) view.findViewById(R.id.address);

        lv_data = (ListView) view.findViewById(R.id.lv_data);
        lv_pb = (ProgressBar) view.findViewById(R.id.lv_pb);
        lv_data.setOnItemClickListener(this);
        poiAdapter = new PoiAdapter();
        lv_data.setAdapter(poiAdapter);

        mShake = AnimationUtils.loadAnimation(getContext(), R.anim.shake);

        // Must run before the map is read in setUpMap, which happens later from the location
        // callback.
        mapView.onCreate(savedInstanceState);
    }

    /**
     * Messages are handled on the looper of the thread that built the fragment, so SelectPoint can
     * touch views even though the Timer fires on its own thread.
     */
    public Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1){
                SelectPoint();
                // Stops the 300 ms timer so it does not keep ticking after the search has started.
                mTimer.cancel();
            }
            return false;
        }
    });

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Any camera movement cancels a pending countdown, so a search runs only after the map has
        // stopped moving.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // A stop caused by tapping a POI row must not start a new search, or the list and its
        // check mark would be replaced.
        if (mMapMoveFlag == 2){
            return;
        }
        mTimer = new Timer();
        TimerTask task = new TimerTask() {
            // Runs at 0 ms (i becomes 1) and again at 300 ms (i becomes 0, message sent), so the
            // search starts about 300 ms after the camera settles.
            int i = 2;

            @Override
            public void run() {
                i--;
                if (i == 0) {
                    mHandler.sendEmptyMessage(1);
                }
            }
        };
        mTimer.schedule(task, 0, 300);

    }

    /**
     * textview 监听器
     * @param s
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty box sends no request; the text is trimmed before it is queried.
        if (s.length() > 0) {
            InputTipTask.getInstance(getContext())
                    .setAdapter(autotext)
                    .searchTips(s.toString().trim(), cityCode);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * listview 监听器
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list and the autocomplete dropdown share this listener and are told apart by the
        // parent's id.
        if (parent.getId() != R.id.lv_data) {
            mMapMoveFlag = 3;
            List<LocationBean> datas = InputTipTask.getInstance(getContext()).getBean();
            // Guards against a tap before the map exists or a position outside the current tip
            // results.
            if (aMap != null && position < datas.size()){
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                        new LatLng(datas.get(position).getLat(), datas.get(position).getLon()), 18));
            }else {
                showSnackbar(getString(R.string.location_mapDataError));
            }
        } else {
            // Set before the camera moves, so the resulting onCameraChangeFinish skips the search.
            mMapMoveFlag = 2;
            currentLoc = (LocationBean) poiAdapter.getItem(position);
            poiAdapter.setChecked(position);
            poiAdapter.notifyDataSetChanged();
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(currentLoc.getLat(), currentLoc.getLon()), 18));

        }

    }

    /**
     * 初始化定位客户端
     */
    private void initLocationClient() {
        // Configured for a single high-accuracy fix with address data and mock locations refused;
        // the result arrives in mLocationListener.
        mLocationClient = new AMapLocationClient(getActivity());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);
        //设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(true);
        //设置是否允许模拟位置,默认为false，不允许模拟位置
        mLocationOption.setMockEnable(false);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    //声明mListener对象，定位监听器
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // A null result or non-zero error code does nothing, so the map is not set up and aMap
            // stays null.
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    mLocationClient.stopLocation();
                    initMap();
                    // Centres on the passed-in point only; with no point, onMyLocationChange
                    // centres on the device instead.
                    if (hasLocationInfo()) {
                        final LatLng latLng = new LatLng(mLatitude, mLongitude);
                        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
                    }
                }
            }
        }
    };

    /**
     * Either coordinate being 0.0 counts as no point; for example, 31.2 and 0.0 gives false.
     */
    private boolean hasLocationInfo() {
        return mLatitude != 0.0 && mLongitude != 0.0;
    }

    private void initMap() {
        // Keeps later location callbacks from reattaching listeners or resetting the UI settings.
        if (aMap == null) {
            setUpMap();
        }
    }

    private void setUpMap() {
        //初始化定位蓝点样式类
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.interval(2000);
        myLocationStyle.showMyLocation(false);
        myLocationStyle.myLocationType(0);

        // Listeners are attached right after the map is obtained, so camera and touch events drive
        // the search flow from then on.
        aMap = mapView.getMap();

        aMap.setOnCameraChangeListener(this);
        aMap.setOnMyLocationChangeListener(this);
        aMap.setOnMapTouchListener(this);
        // 显示定位图层
        aMap.setMyLocationEnabled(true);
        // 设置定位的类型为定位模式 ， 可以由定位、跟随或地图根据面向方向旋转几种
        aMap.setMyLocationStyle(myLocationStyle);

        UiSettings uiSettings = aMap.getUiSettings();
        // 显示缩放按钮
        uiSettings.setZoomControlsEnabled(true);
        // 可滑动
        uiSettings.setScrollGesturesEnabled(true);
        // 可缩放
        uiSettings.setZoomGesturesEnabled(true);
        // 不可倾斜
        uiSettings.setTiltGesturesEnabled(false);
        // 不可旋转
        uiSettings.setRotateGesturesEnabled(false);
        // Logo 位置
        uiSettings.setLogoPosition(0);
        // 显示比例尺
        uiSettings.setScaleControlsEnabled(true);

        uiSettings.setMyLocationButtonEnabled(true);

        //这里设置显示指南针，showCompass：(true 显示 false 不显示)
        uiSettings.setCompassEnabled(true);

    }

    /**
     * Replaces the animation listener on every call. Only when the shake ends does it record the
     * camera target, clear any picked POI and start the nearby search.
     */
    private void SelectPoint() {
        mCenterIv.startAnimation(mShake);
        mShake.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }
            public void onAnimationRepeat(Animation animation) {
            }
            public void onAnimationEnd(Animation animation) {
                // Shows the progress bar until PoiAdapter.setData swaps it back to the list.
                lv_data.setVisibility(View.GONE);
                lv_pb.setVisibility(View.VISIBLE);
                // Stored as strings for the result Intent; for example, 31.23 + "" gives "31.23".
                latitude = aMap.getCameraPosition().target.latitude + "";
                longitude = aMap.getCameraPosition().target.longitude + "";
                currentLoc = null;
                PoiSearchTask.getInstance(getContext())
                        .setAdapter(poiAdapter)
                        .onSearch(cityCode, aMap.getCameraPosition().target.latitude, aMap.getCameraPosition().target.longitude);
            }
        });
    }

    /**
     * 当定位点改变时
     *
     * @param location
     */
    @Override
    public void onMyLocationChange(Location location) {
        // Restores normal mode so the next camera stop searches again. It centres on the device
        // only when no point was passed in.
        mMapMoveFlag = 1;
        if (!hasLocationInfo()) {
            final LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void setupToolbar(View view) {
        TextView title = view.findViewById(R.id.toolbar_title);
        title.setText(getString(R.string.location_search));
        final Button backButton = view.findViewById(R.id.go_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        // The timer and any pending message are cleared first, so SelectPoint cannot run against
        // views that are being destroyed.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mHandler.removeMessages(1);
        // Releases the location client and the map view along with the fragment.
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The TextureMapView gets the fragment's pause and resume calls so it can suspend and
        // restart rendering.
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_commit) {
            // Nothing is returned without a network. If no POI was tapped since the last search,
            // latitude/longitude hold the last searched centre or the values passed in.
            if (isNetworkUseful()) {
                // A tapped POI overrides the string coordinates with the exact values of that POI.
                if (currentLoc != null) {
                    latitude = currentLoc.getLat() + "";
                    longitude = currentLoc.getLon() + "";
                }
                // The result reuses the argument keys, so the caller reads the same keys it sent.
                Intent intent = new Intent();
                intent.putExtra("intentFlag", intentFlag);
                intent.putExtra("name", bundleName);
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                intent.putExtra("GPSId", bundleGPSId);
                finish(intent);
            }
        }

    }

    /**
     * 触摸地图时收起软键盘并恢复正常选点模式
     * @param motionEvent
     */
    @Override
    public void onTouch(MotionEvent motionEvent) {
        // Touching the map hides the keyboard and clears a POI or tip choice, so the next camera
        // stop searches again.
        hideSoftInput(autotext);
        mMapMoveFlag = 1;
    }

    /**
     * Backs the POI ListView and receives search results through setData; selectPosition marks the
     * row whose check icon is shown.
     */
    public class PoiAdapter extends BaseAdapter implements PoiSearchTask.PoiAdapter {
        public List<LocationBean> datas = new ArrayList<>();
        /**
         * Starts at 0 and is reset to 0 by each non-empty result, so the first row appears checked
         * by default.
         */
        public int selectPosition = 0;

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
                convertView = getLayoutInflater().inflate(R.layout.location_search_item, null);
                holder.tv_title = (TextView) convertView.findViewById(R.id.address);
                holder.tv_text = (TextView) convertView.findViewById(R.id.addressDesc);
                holder.icon = (ImageView) convertView.findViewById(R.id.icon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            LocationBean locationBean = (LocationBean)getItem(position);
            holder.tv_title.setText(locationBean.getTitle());
            holder.tv_text.setText(locationBean.getContent());
            // Hidden first because a recycled row may still show the icon from its previous
            // position.
            holder.icon.setVisibility(View.GONE);
            if (position == selectPosition) {
                holder.icon.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        public class ViewHolder {
            public TextView tv_title;
            public TextView tv_text;
            public ImageView icon;

            private ViewHolder() {
            }
        }

        public void setChecked(int position) {
            selectPosition = position;
        }

        /**
         * Keeps the given list itself, not a copy. Checking item 0 only moves the mark; currentLoc
         * is not set here. An empty result shows a message and hides the POI panel.
         */
        public void setData(List<LocationBean> data) {
            // Hides the progress bar shown by SelectPoint and shows the list again, whether or not
            // there are results.
            lv_data.setVisibility(View.VISIBLE);
            lv_pb.setVisibility(View.GONE);
            datas = data;
            if (data.size() > 0) {
                poiAdapter.setChecked(0);
                lv_data.smoothScrollToPosition(0);
                ll_poi.setVisibility(View.VISIBLE);
            } else {
                showSnackbar(getString(R.string.location_noAroundInfo));
                ll_poi.setVisibility(View.GONE);
            }
        }
    }
}
