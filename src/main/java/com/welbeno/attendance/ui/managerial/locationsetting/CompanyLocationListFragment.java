/*
 * Shows a company's saved GPS locations either as a swipe-to-edit list or as markers on an AMap,
 * and lets the user add, update or delete them. Every load goes through resultHandler. onResume,
 * onHiddenChanged, both tab buttons and a successful delete send message 2, which opens a progress
 * dialog and asks CompanyLocationListViewModel for the locations. The view model's observer turns
 * a good answer into message 1, which refills both the list and the map whichever tab is visible.
 * The company and operator ids are copied from the activity-scoped HomeViewModel, so requests sent
 * before it delivers data carry null ids.
 */
package com.welbeno.attendance.ui.managerial.locationsetting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.welbeno.android.smb.kq.R;
import com.welbeno.attendance.base.BaseFragment;
import com.welbeno.attendance.pojo.ResponseData;
import com.welbeno.attendance.ui.home.HomeViewModel;
import com.welbeno.attendance.ui.managerial.locationsetting.editcompanylocation.EditCompanyLocationFragment;
import com.welbeno.attendance.widget.jly.SwipeMenu.SwipeMenuLayout;

import com.welbeno.android.smb.ui.adapter.CommonAdapter;
import app.attendance.adapter.list.ViewHolder;
import app.attendance.errors.ErrorMessages;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司GPS位置
 */
public class CompanyLocationListFragment extends BaseFragment implements View.OnClickListener,
        AMap.OnMapClickListener, AMap.OnMarkerClickListener {
    /**
     * Assigned by setUpMap from mapView; initView calls setUpMap only while this is still null.
     */
    public AMap aMap;
    public TextureMapView mapView;
    /**
     * Holds the last tapped marker so that a tap on empty map can hide its info window; nothing
     * resets it when the markers are replaced.
     */
    public Marker currentMarker = null;
    public LinearLayout ll_showlist, ll_showmap;
    public RadioButton showList, showMap;
    public CommonAdapter<ResponseData.allEmpInfo> mAdapter;
    public ListView mListView;
    /**
     * Holds the current location rows. Handler case 1 replaces this list, and the row buttons in
     * createListView read it by position, so it must be the same list the adapter shows.
     */
    public List<ResponseData.allEmpInfo> GPSInfo = new ArrayList<>();
    public CompanyLocationListViewModel companyLocationListViewModel;
    /**
     * Filled from HomeViewModel's company data. These stay null until that LiveData delivers a
     * non-null value, and they are sent as they stand with every query and delete.
     */
    public String companyId, empId;
    /**
     * Messages 1 and 2 are internal: 1 carries a loaded ResponseData and 2 asks for a reload. Any
     * other what, such as 404 for a missing response, is shown as error text. The handler binds
     * to the looper of the thread that constructs the fragment.
     */
    public Handler resultHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    ResponseData obj = (ResponseData) message.obj;
                    // Replacing the field means the row click handlers index into this new list,
                    // which is also the list handed to the adapter.
                    GPSInfo = obj.getAllEmpInfo();
                    // The size check guarantees that addMarkersToMap gets at least one point,
                    // which LatLngBounds needs in order to build.
                    if (GPSInfo != null && GPSInfo.size() > 0) {
                        mAdapter.setDatas(GPSInfo);
                        addMarkersToMap(GPSInfo);
                    } else {
                        // For an empty or missing list, all markers are removed and the adapter is
                        // given null.
                        aMap.clear();
                        mAdapter.setDatas(null);
                    }
                    break;
                case 2:
                    getCompanyLocationInfo();
                    break;
                default:
                    String result = ErrorMessages.describeErrorCode(message.what);
                    showSnackbar(result);
                    break;
            }
            // Returning false lets the message reach Handler.handleMessage as well; this Handler
            // does not override that method, so nothing more happens.
            return false;
        }
    });

    @Override
    public int getLayoutId() {
        return R.layout.fragment_companylocation;
    }

    @Override
    public void initData() {
        // Builds the adapter and attaches it to mListView, which initView assigns, so initView
        // must have run before this.
        createListView();

        // Observes the activity-scoped HomeViewModel so the ids match the host activity's data; a
        // null value leaves the previous ids in place.
        ViewModelProviders.of(getActivity())
                .get(HomeViewModel.class)
                .getCompanyData()
                .observe(this, new Observer<ResponseData>() {
                    @Override
                    public void onChanged(ResponseData data) {
                        if(data != null){
                            companyId = data.getCompanyId();
                            empId = data.getEmpId();
                        }
                    }
                });

        // Scoped to this fragment, so the list and delete LiveData survive configuration changes
        // but are not shared with other screens.
        companyLocationListViewModel = ViewModelProviders.of(this).get(CompanyLocationListViewModel.class);
        companyLocationListViewModel.getCompanyLocationInfo().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData obj) {
                // Every answer, success or failure, closes the progress dialog that
                // getCompanyLocationInfo opened.
                hideProgressDialog();
                if (obj != null) {
                    // Result 0 means success. Otherwise the server return code is shown as error
                    // text.
                    if (obj.getResult() == 0) {
                        Message message = new Message();
                        message.what = 1;
                        message.obj = obj;
                        resultHandler.sendMessage(message);
                    } else {
                        showSnackbar(ErrorMessages.describeErrorCode(obj.getReturnCode()));
                    }
                } else {
                    // A null response goes to the handler's default case, which turns 404 into
                    // error text.
                    resultHandler.sendEmptyMessage(404);
                }
            }
        });

        // For delete results, a success shows a confirmation and then sends message 2, so the list
        // and map reload without the removed row.
        companyLocationListViewModel.getDeleteGPSInfo().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData data) {
                hideProgressDialog();
                if (data != null) {
                    if (data.getResult() == 0) {
                        showSnackbar(getString(R.string.companyStructure_edit_delete_succeed));

                        resultHandler.sendEmptyMessage(2);
                    } else {
                        showSnackbar(ErrorMessages.describeErrorCode(data.getReturnCode()));
                    }
                } else {
                    resultHandler.sendEmptyMessage(404);
                }
            }
        });
    }

    @Override
    public void initView(View viewRoot, Bundle savedInstanceState) {
        mapView = viewRoot.findViewById(R.id.company_location_map);
        // TextureMapView must receive the fragment's lifecycle calls; this line, together with
        // onResume, onPause and onDestroy below, forwards them.
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            setUpMap();
        }

        ll_showlist = viewRoot.findViewById(R.id.ll_showlist);
        ll_showmap = viewRoot.findViewById(R.id.ll_showmap);
        showList = viewRoot.findViewById(R.id.rb_list);
        // List is the tab shown first, so it starts with the selected style and Map starts with
        // the unselected one.
        showList.setBackgroundResource(R.drawable.location_title_selected);
        showList.setTextColor(getResources().getColor(R.color.radio_button_selected_color));
        showMap = viewRoot.findViewById(R.id.rb_map);
        showMap.setBackgroundColor(getResources().getColor(R.color.transparent));
        showMap.setTextColor(getResources().getColor(R.color.radio_button_unselected_color));
        mListView = viewRoot.findViewById(R.id.listView_gps);

        showList.setOnClickListener(this);
        showMap.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // R.id.add is the toolbar button wired in setupToolbar, and the other two ids are the
        // tabs. Every branch first checks isNetworkUseful and changes nothing here when it is
        // false.
        switch (v.getId()) {
            case R.id.add:
                if (isNetworkUseful()) {
                    if (gpsIsOpen()) {
                        // Opens the edit screen in add mode with an empty name, coordinates and
                        // GPSId; updateGPS opens the same screen filled with a row's values
                        // instead.
                        Fragment fragment = new EditCompanyLocationFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("intentFlag", "add");
                        bundle.putString("name", "");
                        bundle.putString("latitude", "");
                        bundle.putString("longitude", "");
                        bundle.putString("GPSId", "");
                        fragment.setArguments(bundle);

                        addFragment(this, fragment, "EditCompanyLocationFragment");
                    } else {
                        showSnackbar(getString(R.string.checkLocationInfo));
                    }
                }
                break;
            // Switching tabs swaps the styles and visibility, then reloads through message 2; the
            // reload refills both the list and the map regardless of which one is shown.
            case R.id.rb_list:
                if (isNetworkUseful()) {
                    showList.setBackgroundResource(R.drawable.location_title_selected);
                    showList.setTextColor(getResources().getColor(R.color.radio_button_selected_color));
                    showMap.setBackgroundColor(getResources().getColor(R.color.transparent));
                    showMap.setTextColor(getResources().getColor(R.color.radio_button_unselected_color));
                    ll_showlist.setVisibility(View.VISIBLE);
                    ll_showmap.setVisibility(View.GONE);
                    resultHandler.sendEmptyMessage(2);
                }
                break;
            case R.id.rb_map:
                if (isNetworkUseful()) {
                    showList.setBackgroundColor(getResources().getColor(R.color.transparent));
                    showList.setTextColor(getResources().getColor(R.color.radio_button_unselected_color));
                    showMap.setBackgroundResource(R.drawable.location_title_selected);
                    showMap.setTextColor(getResources().getColor(R.color.radio_button_selected_color));
                    ll_showmap.setVisibility(View.VISIBLE);
                    ll_showlist.setVisibility(View.GONE);
                    resultHandler.sendEmptyMessage(2);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the map after the fragment's own teardown.
        mapView.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads every time the fragment is shown again after being hidden, so changes made in
        // the meantime appear.
        if (!hidden) {
            resultHandler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // A tap on empty map closes only the last tapped marker's info window, and only if it is
        // open.
        if (currentMarker != null && currentMarker.isInfoWindowShown()) {
            currentMarker.hideInfoWindow();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        currentMarker = marker;

        currentMarker.showInfoWindow();

        // Centers the camera on the tapped marker without changing the zoom.
        aMap.animateCamera(CameraUpdateFactory.changeLatLng(marker.getPosition()));

        // Returning true marks the tap as handled, so the map's default marker behavior does not
        // also run.
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        // Each resume triggers a fresh load, including the first resume after the view is created.
        resultHandler.sendEmptyMessage(2);
    }

    @Override
    public void setupToolbar(View root) {
        TextView title = root.findViewById(R.id.toolbar_title);
        title.setText(getString(R.string.location));
        Button backButton = root.findViewById(R.id.go_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The add button is made visible here and routed to this fragment's onClick, which handles
        // R.id.add.
        Button add = root.findViewById(R.id.add);
        add.setVisibility(View.VISIBLE);
        add.setOnClickListener(this);
    }

    /**
     * Replaces the markers with one per row, then animates the camera to fit them all. Latitude
     * and longitude arrive as strings and go through Double.valueOf, so a non-numeric value throws
     * NumberFormatException and stops the refresh.
     */
    private void addMarkersToMap(List<ResponseData.allEmpInfo> GPSInfo) {
        // Clearing first keeps markers from earlier loads from piling up.
        aMap.clear();

        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();// 设置最佳缩放范围
        MarkerOptions MarkerOption;
        ArrayList<MarkerOptions> markerOptions = new ArrayList<>();
        for (int i = 0; i < GPSInfo.size(); i++) {
            MarkerOption = new MarkerOptions();

            LatLng markLatlng = new LatLng(Double.valueOf(GPSInfo.get(i).getLatitude()),
                    Double.valueOf(GPSInfo.get(i).getLongitude()));
            // Each point widens the bounds, so the final camera fits every location.
            boundsBuilder.include(markLatlng);
            MarkerOption.position(markLatlng);
            // Anchoring at 0.5, 0.5 places the icon's center, not its bottom edge, on the
            // coordinate.
            MarkerOption.anchor(0.5f, 0.5f);
            MarkerOption.title(GPSInfo.get(i).getGpsName());
            MarkerOption.snippet(GPSInfo.get(i).getAddress());

            MarkerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.company_on_map));

            markerOptions.add(MarkerOption);
        }
        // Passing false keeps addMarkers from moving the camera itself; the bounds animation below
        // sets the view.
        aMap.addMarkers(markerOptions, false);

        // 设置所有maker显示在view中（自动缩放地图级别）
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 200));// top,bottom,left ,right
    }

    /**
     * Rows show the name and the address, each cut when longer than 12 characters. For example, a
     * 13-character name keeps its first 11 characters plus "...", while a 12-character name is
     * shown whole.
     */
    private void createListView() {
        mAdapter = new CommonAdapter<ResponseData.allEmpInfo>(getContext(),
                GPSInfo,
                R.layout.two_column_delete_and_update_item) {
            @Override
            public void convert(final ViewHolder holder, ResponseData.allEmpInfo GPSInfo, final int position) {
                if (GPSInfo.getGpsName().length() > 12) {
                    holder.setText2(R.id.em_name, GPSInfo.getGpsName().substring(0, 11) + "...");
                } else {
                    holder.setText2(R.id.em_name, GPSInfo.getGpsName());
                }

                if (GPSInfo.getAddress().length() > 12) {
                    holder.setText2(R.id.em_ip, GPSInfo.getAddress().substring(0, 11) + "...");
                } else {
                    holder.setText2(R.id.em_ip, GPSInfo.getAddress());
                }

                holder.setOnClickListener2(R.id.btnUpdate, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Update reads the row by position from the fragment's list; this matches
                        // the adapter's rows because handler case 1 gives both the same list.
                        updateGPS(CompanyLocationListFragment.this.GPSInfo.get(position).getGpsName(),
                                CompanyLocationListFragment.this.GPSInfo.get(position).getLatitude(),
                                CompanyLocationListFragment.this.GPSInfo.get(position).getLongitude(),
                                CompanyLocationListFragment.this.GPSInfo.get(position).getGpsId());

                        // 关闭侧滑菜单
                        ((SwipeMenuLayout) holder.getConvertView()).smoothClose();
                    }
                });

                holder.setOnClickListener2(R.id.btnDelete, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Delete passes only the location name, so the request identifies the
                        // location by name, not by GPSId.
                        deleteGPS(CompanyLocationListFragment.this.GPSInfo.get(position).getGpsName());

                        // 关闭侧滑菜单
                        ((SwipeMenuLayout) holder.getConvertView()).smoothClose();
                    }
                });
            }
        };
        mListView.setAdapter(mAdapter);
    }

    /**
     * Asks for confirmation and shows the location's name. Only the positive button, and only with
     * a usable network, starts the delete and its progress dialog; the result arrives at the
     * getDeleteGPSInfo observer.
     */
    private void deleteGPS(final String locationName) {
        showGeneralDialog(getString(R.string.general_dialog_title),
                getString(R.string.location_deleteGPSInfo) + "\n" + locationName,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (isNetworkUseful()) {
                            showProgressDialog();
                            companyLocationListViewModel.deleteGPSInfo(companyId, empId, locationName);
                        }
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * The progress dialog opened here is closed by the getCompanyLocationInfo observer when any
     * response arrives, including a failure.
     */
    private void getCompanyLocationInfo() {
        showProgressDialog();
        companyLocationListViewModel.getCompanyLocationInfo(companyId);
    }

    /**
     * Configures the map once. It turns off the location dot and the zoom, tilt, rotate and scale
     * controls, keeps panning and pinch zoom, and routes taps to onMapClick and onMarkerClick.
     */
    private void setUpMap() {
        aMap = mapView.getMap();
        aMap.showIndoorMap(true);//室内地图
        UiSettings mUiSettings = aMap.getUiSettings();

        aMap.setMyLocationEnabled(false);// 不需要显示定位小蓝点

        // 绑定地图和 Marker 点击事件
        aMap.setOnMapClickListener(this);
        aMap.setOnMarkerClickListener(this);

        mUiSettings.setZoomControlsEnabled(false);// 不显示默认的放大缩小按钮
        mUiSettings.setScrollGesturesEnabled(true);// 设置地图是否可以滑动移动 true可以
        mUiSettings.setZoomGesturesEnabled(true);// 设置地图缩放手势 true可以
        mUiSettings.setTiltGesturesEnabled(false);// 设置地图是否可以倾斜 true可以
        mUiSettings.setRotateGesturesEnabled(false);// 设置地图是否可以旋转 true可以
        mUiSettings.setLogoPosition(0);// 设置地图logo位置
        mUiSettings.setScaleControlsEnabled(false);// 不显示比例尺
    }

    /**
     * Opens the edit screen in update mode with the row's current values, but only when the
     * network is usable and GPS is on; with GPS off it shows a hint instead.
     */
    private void updateGPS(String locationName, String latitude, String longitude, String GPSId) {
        if (isNetworkUseful()) {
            if (gpsIsOpen()) {
                Fragment fragment = new EditCompanyLocationFragment();
                Bundle bundle = new Bundle();
                bundle.putString("intentFlag", "update");
                bundle.putString("name", locationName);
                bundle.putString("latitude", latitude);
                bundle.putString("longitude", longitude);
                bundle.putString("GPSId", GPSId);
                fragment.setArguments(bundle);

                addFragment(this, fragment, "EditCompanyLocationFragment");
            } else {
                showSnackbar(getString(R.string.checkLocationInfo));
            }
        }
    }
}
