/*
 * Lets an operator switch GPS checking on or off for the cached company, choose a fence radius on
 * a seek bar, and view the company's saved GPS points as a list or as map markers. Each server
 * call is a request object built with companyId and empId, and its callback posts a message code
 * to resultHandler, which rebuilds the list and markers, reloads, or shows a toast. GPSInfos is
 * the shared state: list rows, the back checks and the map tab all read it, and the parallel
 * coordinate lists are rebuilt from it before markers are drawn. onCreate must run its init steps
 * in order, and onResume reloads the points every time the screen returns.
 */
package com.welbeno.android.smb.ui.homepage.attendancesetpage;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.welbeno.android.smb.data.Constant;
import com.welbeno.android.smb.data.SMBConst;
import com.welbeno.android.smb.kq.R;
import com.welbeno.android.smb.ui.adapter.CommonAdapter;
import app.attendance.adapter.list.ViewHolder;
import com.welbeno.android.smb.ui.baseactivity.BaseActivity;
import com.welbeno.attendance.widget.dialog.CustomDialog;
import com.welbeno.android.smb.ui.view.RangeSeekBar;
import com.welbeno.attendance.widget.jly.SwipeMenu.SwipeMenuLayout;
import com.welbeno.attendance.widget.jly.SwitchButton.SwitchButton;
import app.util.log.Logger;
import com.welbeno.smb.dialog.DialogProgress;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.QueryCompanyGPSInfosBean;
import com.welbeno.smb.http.requst.ReqCheckLocationInfo;
import com.welbeno.smb.http.requst.ReqDeleteGPSInfo;
import com.welbeno.smb.http.requst.ReqGetCompanyCoordinatesInfo;
import com.welbeno.smb.http.requst.ReqUpdateCompanyGPSDistanceInfo;
import com.welbeno.smb.http.requst.ReqUpdateGPSInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements the map camera, touch and my-location listeners so map movement can drive a short
 * countdown timer, and the seek bar touch callback so each radius choice is sent to the server at
 * once.
 */
public class CompanyLocationInfoActivity extends BaseActivity implements View.OnClickListener, AMap.OnCameraChangeListener, AMap.OnMapTouchListener, AMap.OnMyLocationChangeListener, GeocodeSearch.OnGeocodeSearchListener, RangeSeekBar.ResponseOnTouch {
    /**
     * Read from SMBConst.Cache in onCreate and read again in onResume; both go with the requests
     * that change settings or delete points.
     */
    private String companyId, empId;
    private DialogProgress mDialogProgress;

    /**
     * root and ll_add are visible only while GPS checking is on; ll_showlist and ll_showmap hold
     * the two tabs, and exactly one of them is made visible by the tab buttons.
     */
    private LinearLayout ll_add, root, ll_showlist, ll_showmap;
    private TextView add;
    private ImageView back;
    private SwitchButton sb;
    private Intent mIntent;
    /**
     * checkLocation holds the string "true" or "false", first from the intent and then from the
     * switch; fanceRice is the radius string from the intent and is turned into a seek bar index
     * in initView.
     */
    private String checkLocation, fanceRice;
    private ListView mListView;
    private CommonAdapter adapter;
    /**
     * Created in onCameraChangeFinish and cancelled either by the next camera change or by
     * mHandler's code 4.
     */
    private Timer mTimer;
    private RadioButton showList, showMap;
    /**
     * Starts at 1 and is set to 1 on every map touch; onCameraChangeFinish starts the timer only
     * while it is 1.
     */
    private int mMapMoveFlag = 1;

    /**
     * Rebuilt on each addMarkersToMap call; latLng and markerOptions are reused as scratch values
     * inside its loop.
     */
    private ArrayList<MarkerOptions> markerOptionsList;
    private LatLng latLng;
    private MarkerOptions markerOptions;

    /**
     * Parallel lists: index i in all three describes the same point. They are cleared and refilled
     * together in resultHandler case 1, and addMarkersToMap indexes all three by coordslat's size,
     * so they must stay the same length.
     */
    private ArrayList<Double> coordslat = new ArrayList<>();
    private ArrayList<Double> coordslon = new ArrayList<>();
    private ArrayList<String> mName = new ArrayList<>();

    /**
     * Each field holds the latest request of its kind. The coordinates callback reads its result
     * back from reqGetCompanyCoordinatesInfo, so that field must still refer to the request that
     * answered.
     */
    private ReqCheckLocationInfo reqCheckLocationInfo = null;
    private ReqGetCompanyCoordinatesInfo reqGetCompanyCoordinatesInfo = null;
    private QueryCompanyGPSInfosBean queryCompanyGPSInfosBean = null;
    /**
     * Replaced by the server list on each load, and it can become null in case 2 or when the bean
     * has no list. Every reader here checks for null before using it.
     */
    private List<QueryCompanyGPSInfosBean.CompanyGPSInfosBean> GPSInfos = new ArrayList<>();
    private ReqDeleteGPSInfo reqDeleteGPSInfo = null;
    private ReqUpdateGPSInfo reqUpdateGPSInfo = null;
    private ReqUpdateCompanyGPSDistanceInfo reqUpdateCompanyGPSDistanceInfo = null;

    private AMap aMap;
    private GeocodeSearch geocoderSearch;
    private MapView mMapView;
    private MyLocationStyle myLocationStyle;
    private RangeSeekBar customSeekBar;
    /**
     * Seek bar index 0 to 4, derived from fanceRice in initView.
     */
    private int POINT = 0;
    private Animation mShake;

    @Override
    public void onTouch(MotionEvent motionEvent) {
        // Any touch on the map marks the next camera stop as user movement, which lets
        // onCameraChangeFinish start the timer.
        mMapMoveFlag = 1;
    }

    //滑动验证 选择不同范围发送不同的指令
    @Override
    public void onTouchResponse(int point) {
        // Indexes 0 to 4 map to 50, 100, 200, 300 and 400; for example, point 2 sends "200" as
        // fanceRice.
        String mFanceRice;
        switch (point) {
            case 0:
                mFanceRice = "50";
                break;
            case 1:
                mFanceRice = "100";
                break;
            case 2:
                mFanceRice = "200";
                break;
            case 3:
                mFanceRice = "300";
                break;
            case 4:
                mFanceRice = "400";
                break;
            default:
                mFanceRice = "选择错误";
                break;
        }
        // A new request is built for every touch, and no progress dialog is shown for it. Success
        // posts 9, which shows the "设置成功" toast, and failure posts the server error code.
        reqUpdateCompanyGPSDistanceInfo = new ReqUpdateCompanyGPSDistanceInfo(new getReqUpdateCompanyGPSDistanceInfoCallBack());
        reqUpdateCompanyGPSDistanceInfo.setParam(Constant.HttpInterfaceParmter.companyId, companyId);
        reqUpdateCompanyGPSDistanceInfo.setParam(Constant.HttpInterfaceParmter.operateEmpId, empId);
        reqUpdateCompanyGPSDistanceInfo.setParam(Constant.HttpInterfaceParmter.fanceRice, mFanceRice);
        reqUpdateCompanyGPSDistanceInfo.call();
    }

    //调节GPS范围回调
    class getReqUpdateCompanyGPSDistanceInfoCallBack implements HttpPost.IfaceCallBack {

        @Override
        public void response() {
            Message msg = new Message();
            msg.what = 9;
            resultHandler.sendMessage(msg);
        }

        @Override
        public void responseFail(int errCode, String errInfo) {
            Message msg = new Message();
            msg.what = errCode;
            resultHandler.sendMessage(msg);
        }
    }

    //请求结果handler处理
    @SuppressLint("HandlerLeak")
    Handler resultHandler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            // Codes 1, 2, 3, 4, 5 and 9 are local results. Server error codes of the other
            // requests come through the same switch as msg.what, and the default branch turns
            // every other value into an error toast.
            switch (msg.what) {
                case 1:
                    // Case 1 builds a new adapter over the current GPSInfos. A name or address
                    // longer than 12 characters is cut to its first 11 plus "...", so a
                    // 15-character name shows 11 characters followed by the dots.
                    adapter = new CommonAdapter<QueryCompanyGPSInfosBean.CompanyGPSInfosBean>(CompanyLocationInfoActivity.this, GPSInfos, R.layout.companygps_item) {
                        @Override
                        public void convert(ViewHolder holder, QueryCompanyGPSInfosBean.CompanyGPSInfosBean companyGPSInfosBean, int position) {

                            holder.setText(R.id.em_num, companyGPSInfosBean.getGpsName().length() > 12 ? companyGPSInfosBean.getGpsName().substring(0, 11) + "..." : companyGPSInfosBean.getGpsName());
                            holder.setText(R.id.em_name, companyGPSInfosBean.getAddress().length() > 12 ? companyGPSInfosBean.getAddress().substring(0, 11) + "..." : companyGPSInfosBean.getAddress());
                            holder.setOnClickListener(R.id.btnUpdate, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Reads GPSInfos.get(position) when the button is clicked, so
                                    // it uses the list as it is at that moment rather than the
                                    // item that was bound.
                                    updateGPS(GPSInfos.get(position).getGpsName(), GPSInfos.get(position).getLatitude(), GPSInfos.get(position).getLongitude(), GPSInfos.get(position).getGpsId());
                                }
                            });
                            holder.setOnClickListener(R.id.btnDelete, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // deleteGPS only opens a confirmation dialog; the swipe menu
                                    // is closed at once so the row snaps back while the dialog is
                                    // open.
                                    deleteGPS(GPSInfos.get(position).getGpsName());
                                    ((SwipeMenuLayout) holder.getConvertView()).quickClose();
                                }
                            });
                        }
                    };
                    mListView.setAdapter(adapter);

                    // Cleared before the refill so the markers reflect only the latest list and
                    // not points that were deleted.
                    coordslat.clear();
                    coordslon.clear();
                    mName.clear();
                    for (int i = 0; i < GPSInfos.size(); i++) {
                        // Coordinates arrive as strings and are parsed with Double.valueOf, which
                        // throws NumberFormatException on text that is not a number.
                        coordslat.add(Double.valueOf(GPSInfos.get(i).getLatitude()));
                        coordslon.add(Double.valueOf(GPSInfos.get(i).getLongitude()));
                        mName.add(GPSInfos.get(i).getGpsName());
                    }
                    // addMarkersToMap clears the whole map before drawing, so calling it again
                    // does not duplicate markers.
                    addMarkersToMap();
                    break;
                case 2:
                    // Case 2 means the server returned no points. GPSInfos is set to null and an
                    // adapter is built on it to empty the ListView, which also makes the back
                    // checks treat the company as having no points.
                    GPSInfos = null;
                    adapter = new CommonAdapter<QueryCompanyGPSInfosBean.CompanyGPSInfosBean>(CompanyLocationInfoActivity.this, GPSInfos, R.layout.companygps_item) {
                        @Override
                        public void convert(ViewHolder viewHolder, QueryCompanyGPSInfosBean.CompanyGPSInfosBean allEmpInfoBean, int position) {
                        }
                    };
                    mListView.setAdapter(adapter);
                    break;
                case 3:
                    // Case 3 has no break: a successful delete shows its toast and then falls into
                    // case 5, which reloads the points.
                    showToast("删除成功。");
                case 5:
                    // Case 5 is reached after GPS checking is switched on successfully, or after a
                    // delete, and fetches the list again.
                    getCompanyLocationInfo();
                    break;
                case 9:
                    showToast("设置成功");
                    break;
                // Case 4 is a successful close of GPS checking; the switch listener has already
                // hidden the views, so nothing is left to do.
                case 4:
                    break;
                default:
                    showToast(Constant.ErrorCode.transferKqErrorCode(msg.what));
                    break;
            }
        }
    };

    //删除GPS信息回调
    class getQueryDeleteGPSInfosCallBack implements HttpPost.IfaceCallBack {


        @Override
        public void response() {
            // Dismisses the progress dialog that deleteGPSInfo showed before posting the result.
            if (mDialogProgress.isShowing()) {
                mDialogProgress.dismiss();
            }
            Message msg = new Message();
            msg.what = 3;
            resultHandler.sendMessage(msg);
        }

        @Override
        public void responseFail(int errCode, String errInfo) {
            if (mDialogProgress.isShowing()) {
                mDialogProgress.dismiss();
            }
            final int code = errCode;
            // The error text is shown on the UI thread, apart from resultHandler's message types.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast(Constant.ErrorCode.transferKqErrorCode(code));
                }
            });
        }
    }

    //获取公司GPS信息回调
    class getReqGetCompanyCoordinatesInfoCallBack implements HttpPost.IfaceCallBack {

        @Override
        public void response() {
            // Reads the parsed result from the field holding the request, so it relies on that
            // field not having been replaced by a newer call.
            queryCompanyGPSInfosBean = reqGetCompanyCoordinatesInfo.getQueryCompanyGPSInfosBean();
            GPSInfos = queryCompanyGPSInfosBean.getAllEmpInfo();
            Message message = new Message();
            // The result is chosen by list size: three points post 1, while an empty or null list
            // posts 2.
            message.what = (GPSInfos != null && GPSInfos.size() > 0) ? 1 : 2;
            resultHandler.sendMessage(message);
        }

        @Override
        public void responseFail(int errCode, String errInfo) {
            // No progress dialog to dismiss here, because getCompanyLocationInfo never shows one.
            final int code = errCode;
            // The error text is shown on the UI thread, apart from resultHandler's message types.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast(Constant.ErrorCode.transferKqErrorCode(code));
                }
            });
        }
    }

    //取消地图移动计时器
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4:
                    // Stops the countdown timer once the posted code 4 arrives.
                    mTimer.cancel();
                    break;
            }
        }
    };

    //关闭GPS校验回调
    class getReqCheckLocationInfoCloseCallBack implements HttpPost.IfaceCallBack {

        /**
         * Callback for checkLocationClose: success posts 4, which resultHandler treats as needing
         * no action, and failure posts the server code so it is shown as an error toast.
         */
        @Override
        public void response() {
            if (mDialogProgress.isShowing()) {
                mDialogProgress.dismiss();
            }
            Message msg = new Message();
            msg.what = 4;
            resultHandler.sendMessage(msg);
        }

        @Override
        public void responseFail(int errCode, String errInfo) {
            if (mDialogProgress.isShowing()) {
                mDialogProgress.dismiss();
            }
            Message msg = new Message();
            msg.what = errCode;
            resultHandler.sendMessage(msg);
        }
    }

    //开启GPS校验回调
    class getReqCheckLocationInfoCallBack implements HttpPost.IfaceCallBack {

        /**
         * Callback for checkLocation: success posts 5, so the point list is loaded as soon as
         * checking is switched on.
         */
        @Override
        public void response() {
            if (mDialogProgress.isShowing()) {
                mDialogProgress.dismiss();
            }
            Message msg = new Message();
            msg.what = 5;
            resultHandler.sendMessage(msg);
        }

        @Override
        public void responseFail(int errCode, String errInfo) {
            if (mDialogProgress.isShowing()) {
                mDialogProgress.dismiss();
            }
            Message msg = new Message();
            msg.what = errCode;
            resultHandler.sendMessage(msg);
        }
    }


    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {

            if (aMapLocation != null) {
                aMapLocation.getErrorCode();
            }
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_companylocationinfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The launching intent must carry both extras as strings; getExtras() must not be null,
        // and a missing fanceRice makes the switch in initView throw.
        checkLocation = (String) getIntent().getExtras().get("checkLocation");
        fanceRice = (String) getIntent().getExtras().get("fanceRice");
        companyId = SMBConst.Cache.lastSelectedCompanyId;
        empId = SMBConst.Cache.lastSelectedEmpId;

        // Order matters: initViews creates the seek bar and map, initView then sets the seek bar
        // progress and finds sb, initPage uses sb, and location() styles the map set up by
        // initViews.
        initLocation();
        initViews(savedInstanceState);
        initView();
        initPage();
        location();
    }

    public void showDialog(String str) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this, R.layout.dialog_success);
        builder.setTitle(str);
        builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Used when leaving with checking on but no points. Confirming turns the switch off locally,
     * sends checkLoc false to the server and closes the screen.
     */
    public void showDialogLocation(String str) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this, R.layout.dialog_success);
        builder.setTitle(str);
        builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                sb.mIsChecked = false;
                sb.setChecked(false);
                checkLocationClose(false);
                finish();
            }
        });
        builder.create().show();
    }

    /**
     * "取消" only closes the dialog, while "设置" opens the system location settings screen so the
     * user can enable GPS.
     */
    public void showDialogSettingGPS(String str) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this, R.layout.dialog_setting_gps);
        builder.setTitle(str);
        builder.setPositiveButton("取消", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("设置", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
        });
        builder.create().show();
    }


    /**
     * Asks for confirmation first and checks the network only after the user confirms. The point
     * name is the key sent to the server for deletion.
     */
    private void deleteGPS(final String gpsName) {
        View addView = View.inflate(this, R.layout.dialog_deleteworker, null);
        CustomDialog.Builder builder = new CustomDialog.Builder(this, R.layout.dialog_logintitle);
        builder.setTitle("登录");
        builder.setContentView(addView);
        final TextView textView = (TextView) addView.findViewById(R.id.tv_delete);
        textView.setText("您确定要删除的GPS信息是：\n\n" + gpsName);
        builder.setPositiveButton("删除", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (!isNetworkUseful()) {
                    showConnectionDialog("");
                } else {
                    deleteGPSInfo(gpsName);
                }
            }
        });

        builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


    /**
     * Shows the progress dialog; both outcomes of getQueryDeleteGPSInfosCallBack dismiss it.
     */
    public void deleteGPSInfo(String gpsName) {
        mDialogProgress.show();
        reqDeleteGPSInfo = new ReqDeleteGPSInfo(new getQueryDeleteGPSInfosCallBack());
        reqDeleteGPSInfo.setParam(Constant.HttpInterfaceParmter.companyId, companyId);
        reqDeleteGPSInfo.setParam(Constant.HttpInterfaceParmter.operateEmpId, empId);
        reqDeleteGPSInfo.setParam(Constant.HttpInterfaceParmter.gpsName, gpsName);
        reqDeleteGPSInfo.call();
    }

    /**
     * High accuracy with a single fix per start, since once-location is true; onResume starts the
     * client and onPause stops it.
     */
    private void initLocation() {
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setInterval(2 * 1000);
        mLocationOption.setOnceLocation(true);
        mLocationClient.setLocationOption(mLocationOption);
    }

    /**
     * checkLocation and checkLocationClose build the same request and differ only in their
     * callback; "" + checkTrue sends the text "true" or "false".
     */
    private void checkLocation(Boolean checkTrue) {
        mDialogProgress.show();
        reqCheckLocationInfo = new ReqCheckLocationInfo(new getReqCheckLocationInfoCallBack());
        reqCheckLocationInfo.setParam(Constant.HttpInterfaceParmter.companyId, companyId);
        reqCheckLocationInfo.setParam(Constant.HttpInterfaceParmter.operateEmpId, empId);
        reqCheckLocationInfo.setParam(Constant.HttpInterfaceParmter.checkLoc, "" + checkTrue);
        reqCheckLocationInfo.call();
    }

    private void checkLocationClose(Boolean checkTrue) {
        mDialogProgress.show();
        reqCheckLocationInfo = new ReqCheckLocationInfo(new getReqCheckLocationInfoCloseCallBack());
        reqCheckLocationInfo.setParam(Constant.HttpInterfaceParmter.companyId, companyId);
        reqCheckLocationInfo.setParam(Constant.HttpInterfaceParmter.operateEmpId, empId);
        reqCheckLocationInfo.setParam(Constant.HttpInterfaceParmter.checkLoc, "" + checkTrue);
        reqCheckLocationInfo.call();
    }

    /**
     * Sets the starting state from the intent extra. The switch is set before its listener is
     * attached, so this first setChecked sends no request.
     */
    private void initPage() {

        if ("true".equals(checkLocation)) {
            getCompanyLocationInfo();
            sb.mIsChecked = true;
            sb.setChecked(true);
            root.setVisibility(View.VISIBLE);
            ll_add.setVisibility(View.VISIBLE);
        } else {
            sb.mIsChecked = false;
            sb.setChecked(false);
            root.setVisibility(View.GONE);
            ll_add.setVisibility(View.GONE);
        }

        sb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // Without network no request is sent; the connection dialog is shown instead and
                // the method returns.
                if (!isNetworkUseful()) {
                    showConnectionDialog("finish");
                    return;
                } else {
                    if (isChecked) {
                        // Switching on shows the point views and sends true; the success code 5
                        // then loads the points.
                        checkLocation = "true";
                        root.setVisibility(View.VISIBLE);
                        ll_add.setVisibility(View.VISIBLE);
                        checkLocation(true);
                    } else {
                        // Switching off hides the point views and sends false; the views are
                        // hidden before the server answers.
                        checkLocation = "false";
                        root.setVisibility(View.GONE);
                        ll_add.setVisibility(View.GONE);
                        checkLocationClose(false);
                    }
                }
            }
        });

    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        sb = (SwitchButton) findViewById(R.id.btn_sb);
        root = (LinearLayout) findViewById(R.id.root);
        add = (TextView) findViewById(R.id.tv_addgps);
        ll_add = (LinearLayout) findViewById(R.id.ll_add);
        mDialogProgress = new DialogProgress(this);
        ll_showlist = (LinearLayout) findViewById(R.id.ll_showlist);
        ll_showmap = (LinearLayout) findViewById(R.id.ll_showmap);
        showList = (RadioButton) findViewById(R.id.rb_list);
        // The list tab starts styled as selected, matching the styles the rb_list click applies.
        showList.setTextColor(getResources().getColor(R.color.radio_button_unselected_color));
        showList.setBackgroundResource(R.drawable.choseversionleft_selected);
        showMap = (RadioButton) findViewById(R.id.rb_map);
        showMap.setTextColor(getResources().getColor(R.color.radio_button_selected_color));
        showMap.setBackgroundResource(R.drawable.choseversionright_normal);
        mListView = (ListView) findViewById(R.id.listview);

        // Maps the radius string to an index, for example "200" to 2; any other string, "400"
        // included, gives 4.
        switch (fanceRice) {
            case "50":
                POINT = 0;
                break;
            case "100":
                POINT = 1;
                break;
            case "200":
                POINT = 2;
                break;
            case "300":
                POINT = 3;
                break;
            default:
                POINT = 4;
                break;
        }
        // Needs customSeekBar, which initViews must have created before this runs.
        customSeekBar.setProgress(POINT);

        back.setOnClickListener(this);
        add.setOnClickListener(this);
        showList.setOnClickListener(this);
        showMap.setOnClickListener(this);
    }

    private void initViews(Bundle savedInstanceState) {

        customSeekBar = (RangeSeekBar) findViewById(R.id.myCustomSeekBar);
        customSeekBar.initData(null);
        customSeekBar.setResponseOnTouch(this);

        // The MapView must get onCreate with the saved state before getMap is used; the activity
        // forwards resume, pause, save and destroy to it.
        mMapView = (MapView) findViewById(R.id.map);
        mMapView.onCreate(savedInstanceState);

        if (aMap == null) {
            aMap = mMapView.getMap();
            setUpMap();
        }
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        mShake = AnimationUtils.loadAnimation(this, R.anim.shake);
    }

    /**
     * Styles the my-location layer with a 2 s interval and enables the location button. Because it
     * runs after setUpMap, its logo position 0 and enabled scale control override the values set
     * there.
     */
    private void location() {
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(2 * 1000);
        myLocationStyle.showMyLocation(false);
        myLocationStyle.myLocationType(1);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.getUiSettings().setScaleControlsEnabled(true);
        aMap.getUiSettings().setCompassEnabled(true);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setLogoPosition(0);
        aMap.setMyLocationEnabled(true);
    }

    /**
     * Called from initViews before any load, so coordslat is still empty and the camera change
     * listener is registered.
     */
    private void setUpMap() {

        aMap = mMapView.getMap();
        if (coordslat.size() == 0) {
            aMap.setOnCameraChangeListener(this);
        }
        aMap.setOnMapTouchListener(this);

        aMap.setOnMyLocationChangeListener(this);
        aMap.showIndoorMap(true);
        UiSettings mUiSettings = aMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setScrollGesturesEnabled(true);
        mUiSettings.setZoomGesturesEnabled(true);
        mUiSettings.setTiltGesturesEnabled(false);
        mUiSettings.setRotateGesturesEnabled(true);
        mUiSettings.setLogoPosition(2);
        mUiSettings.setScaleControlsEnabled(false);

    }

    /**
     * Shows no progress dialog. It is called from initPage, onResume, the tab buttons, and
     * resultHandler after a delete or after checking is switched on.
     */
    private void getCompanyLocationInfo() {
        reqGetCompanyCoordinatesInfo = new ReqGetCompanyCoordinatesInfo(new getReqGetCompanyCoordinatesInfoCallBack());
        reqGetCompanyCoordinatesInfo.setParam(Constant.HttpInterfaceParmter.companyId, companyId);
        reqGetCompanyCoordinatesInfo.call();
    }

    /**
     * Removes everything from the map, then adds one marker per point, centred on its icon and
     * titled with its name. The true flag asks the map to move the camera so the added markers are
     * in view.
     */
    private void addMarkersToMap() {
        aMap.clear();
        markerOptionsList = new ArrayList<MarkerOptions>();

        Logger.logGlobal("################coordslat" + coordslat.size());
        // Loops over coordslat's size and reads coordslon and mName at the same index, so those
        // lists must be at least as long.
        for (int i = 0; i < coordslat.size(); i++) {
            markerOptions = new MarkerOptions();
            latLng = new LatLng(coordslat.get(i), coordslon.get(i));
            Logger.logGlobal("################门锁经纬度" + latLng.latitude);
            Logger.logGlobal("################门锁经纬度" + latLng.longitude);

            markerOptions.position(latLng);
            markerOptions.anchor(0.5f, 0.5f);
            markerOptions.title(mName.get(i));
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.locationicon));

            markerOptionsList.add(markerOptions);
            Logger.logGlobal("################markers" + markerOptionsList.size());
        }
        aMap.addMarkers(markerOptionsList, true);
    }

    @Override
    public void onCameraChange(CameraPosition arg0) {
        // Each new camera movement cancels the pending countdown, so continuous panning keeps
        // resetting it.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        if (mMapMoveFlag == 1) {

            // Period 300 ms starting at once: the first run takes count to 1 and the second, about
            // 300 ms later, takes it to 0 and posts 4. The timer thread cannot cancel through UI
            // code, so it goes through mHandler.
            mTimer = new Timer();
            TimerTask mTimerTask = new TimerTask() {
                int count = 2;

                @Override
                public void run() {
                    count--;
                    if (count == 0) {
                        Message msg = new Message();
                        msg.what = 4;
                        mHandler.sendMessage(msg);
                    }
                }
            };
            mTimer.schedule(mTimerTask, 0, 300);
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult arg0, int arg1) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            String distance = result.getRegeocodeAddress().getStreetNumber().getDistance() + "";
            String addressName = result.getRegeocodeAddress().getFormatAddress();
        }
    }

    @Override
    public void onMyLocationChange(Location location) {
    }

    @Override
    protected void onResume() {
        // Ids are read again from the cache and the points reloaded, so points added or edited in
        // AddGPSInfoActivity show up when this screen returns.
        super.onResume();
        mLocationClient.startLocation();
        companyId = SMBConst.Cache.lastSelectedCompanyId;
        empId = SMBConst.Cache.lastSelectedEmpId;
        getCompanyLocationInfo();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        // Dismissing the progress dialog here keeps it from outliving the screen; the callbacks
        // check isShowing before they dismiss it.
        super.onPause();
        mMapView.onPause();
        mLocationClient.stopLocation();
        if (mDialogProgress != null && mDialogProgress.isShowing()) {
            mDialogProgress.dismiss();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    /**
     * Opens AddGPSInfoActivity with the existing point's values, GPSId included. The "add" button
     * passes empty strings instead, and both paths need the network and isOPen to pass.
     */
    private void updateGPS(String gpsName, String latitude, String longitude, String gpsId) {
        if (isNetworkUseful()) {
            if (isOPen(this)) {
                mIntent = new Intent(CompanyLocationInfoActivity.this, AddGPSInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("name", gpsName);
                bundle.putString("latitude", latitude);
                bundle.putString("longitude", longitude);
                bundle.putString("GPSId", gpsId);
                mIntent.putExtras(bundle);
                startActivity(mIntent);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
            } else {
                showDialogSettingGPS("定位失败，请检查GPS是否开启。");
            }
        } else {
            showConnectionDialog("");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Leaving with checking on and no loaded points opens the dialog that turns
                // checking off before it finishes the screen.
                if ("true".equals(checkLocation) && (GPSInfos == null || GPSInfos.size() < 1)) {
                    showDialogLocation("您还没有添加GPS信息，无法开启GPS校验。");
                } else {
                    finish();
                }
                break;
            case R.id.tv_addgps:
                if (isNetworkUseful()) {
                    if (isOPen(this)) {
                        mIntent = new Intent(CompanyLocationInfoActivity.this, AddGPSInfoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("name", "");
                        bundle.putString("latitude", "");
                        bundle.putString("longitude", "");
                        bundle.putString("GPSId", "");
                        mIntent.putExtras(bundle);
                        startActivity(mIntent);
                        overridePendingTransition(R.anim.left_in, R.anim.left_out);
                    } else {
                        showDialogSettingGPS("定位失败，请检查GPS是否开启。");
                    }
                } else {
                    showConnectionDialog("");
                }
                break;
            case R.id.rb_list:
                if (isNetworkUseful()) {
                    showList.setBackgroundResource(R.drawable.choseversionleft_selected);
                    showList.setTextColor(getResources().getColor(R.color.radio_button_unselected_color));
                    showMap.setBackgroundResource(R.drawable.choseversionright_normal);
                    showMap.setTextColor(getResources().getColor(R.color.radio_button_selected_color));

                    ll_showlist.setVisibility(View.VISIBLE);
                    ll_showmap.setVisibility(View.GONE);
                    // Switching to the list tab also reloads the points from the server.
                    getCompanyLocationInfo();
                } else {
                    showConnectionDialog("finish");
                }
                break;
            case R.id.rb_map:
                if (isNetworkUseful()) {

                    // The map tab opens only when points are already loaded; otherwise a dialog
                    // asks the user to add a point first.
                    if (GPSInfos != null && GPSInfos.size() > 0) {
                        showList.setBackgroundResource(R.drawable.choseversionleft_normal);
                        showList.setTextColor(getResources().getColor(R.color.radio_button_selected_color));
                        showMap.setBackgroundResource(R.drawable.choseversionright_selected);
                        showMap.setTextColor(getResources().getColor(R.color.radio_button_unselected_color));

                        ll_showmap.setVisibility(View.VISIBLE);
                        ll_showlist.setVisibility(View.GONE);
                        getCompanyLocationInfo();
                    } else {
                        showDialog("请先添加公司GPS信息。");
                    }
                } else {
                    showConnectionDialog("finish");
                }

                break;
        }
    }

    @Override
    public void showToast(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same rule as the back button, acting only on key down,
        // and the method returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if ("true".equals(checkLocation) && (GPSInfos == null || GPSInfos.size() < 1)) {
                    showDialogLocation("您还没有添加GPS信息，无法开启GPS校验。");
                } else {
                    finish();
                }
            }
        }
        return false;
    }
}
