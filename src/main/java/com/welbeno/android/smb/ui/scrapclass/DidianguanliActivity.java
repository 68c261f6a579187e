/*
 * Shows one employee's location records as a heatmap on an AMap map. The query button checks the
 * network, the employee number and both times, then calls getCoordinates, which sends an HTTP
 * request whose callback stores the returned points in list. The callback then sends a message
 * code to Handler. Handler either draws the points and fits the camera to them, or shows a toast
 * for a failed check, an empty result or an error code. Each activity lifecycle call is passed on
 * to mMapView, which initView must assign before onCreate forwards to it.
 */
package com.welbeno.android.smb.ui.scrapclass;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Gradient;
import com.amap.api.maps.model.HeatmapTileProvider;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.TileOverlayOptions;
import com.welbeno.android.smb.data.Constant;
import com.welbeno.android.smb.data.SMBConst;
import com.welbeno.android.smb.kq.R;
import com.welbeno.android.smb.ui.baseactivity.BaseActivity;
import com.welbeno.smb.dialog.DialogProgress;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.CoordinatesBean;
import com.welbeno.smb.http.requst.ReqGetCoordinate;

import java.util.Arrays;
import java.util.List;

//轨迹地图
public class DidianguanliActivity extends BaseActivity {
    /**
     * name holds the employee number sent as empNumber; starttime and endtime hold times without
     * seconds, to which getCoordinates appends ":00".
     */
    private EditText name, starttime, endtime;
    private LatLng startLatLng, endLatLng;
    private CoordinatesBean coordinatesBean = null;
    /**
     * Written by the HTTP callback and read by Handler; the query button clears it before each new
     * request.
     */
    private List<CoordinatesBean.CoorInfoEntity> list;
    private String latitude;
    private String longitude;
    private Double lat, lng;
    private LatLngBounds bounds;
    private LatLngBounds.Builder boundsBuilder;
    private LatLng[] latlngs;
    private AMap aMap;
    private MapView mMapView = null;
    /**
     * Created with the no-argument constructor, so messages run on the thread that builds the
     * activity. Code 1 draws list, codes 2 to 5 come from the query button's checks, 6 means an
     * empty result, and any other code is shown as error text.
     */
    public Handler Handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Requires a non-empty list, which response() ensures by sending code 1 only
                    // when list.size() is greater than 0.
                    startLatLng = new LatLng(Double.valueOf(list.get(0).getLatitude()), Double.valueOf(list.get(0).getLongitude()));
                    endLatLng = new LatLng(Double.valueOf(list.get(list.size() - 1).getLatitude()), Double.valueOf(list.get(list.size() - 1).getLongitude()));

                    //初始化boundsBuilder
                    boundsBuilder = new LatLngBounds.Builder();
                    // One LatLng per record, in list order. Double.valueOf throws
                    // NumberFormatException if a latitude or longitude string is not a number.
                    latlngs = new LatLng[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        latitude = list.get(i).getLatitude();
                        longitude = list.get(i).getLongitude();
                        lat = Double.valueOf(latitude.toString());
                        lng = Double.valueOf(longitude.toString());
                        latlngs[i] = new LatLng(lat, lng);
                        //把所有点都include进去（LatLng类型）

                        boundsBuilder.include(latlngs[i]);
                    }
                    bounds = boundsBuilder.build();  //bounds即为所有点的边界


                    // Arrays.asList wraps latlngs as the heatmap data, and colours follow
                    // ALT_HEATMAP_GRADIENT.
                    HeatmapTileProvider provider = new HeatmapTileProvider.Builder().data(
                            Arrays.asList(latlngs)).gradient(ALT_HEATMAP_GRADIENT).build();
                    aMap.addTileOverlay(new TileOverlayOptions().tileProvider(provider));
                    // Fits the camera so every point lies inside the map with 130 pixels of
                    // padding on each side.
                    aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 130));
                    // The map stays invisible from initView until the first successful result.
                    mMapView.setVisibility(View.VISIBLE);


                    // Repeats the point and bounds pass above on the same list, then adds the
                    // provider built above again and refits the camera.
                    startLatLng = new LatLng(Double.valueOf(list.get(0).getLatitude()), Double.valueOf(list.get(0).getLongitude()));
                    endLatLng = new LatLng(Double.valueOf(list.get(list.size() - 1).getLatitude()), Double.valueOf(list.get(list.size() - 1).getLongitude()));

                    //初始化boundsBuilder
                    boundsBuilder = new LatLngBounds.Builder();
                    latlngs = new LatLng[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        latitude = list.get(i).getLatitude();
                        longitude = list.get(i).getLongitude();
                        lat = Double.valueOf(latitude.toString());
                        lng = Double.valueOf(longitude.toString());
                        latlngs[i] = new LatLng(lat, lng);
                        //把所有点都include进去（LatLng类型）

                        boundsBuilder.include(latlngs[i]);
                    }
                    bounds = boundsBuilder.build();  //bounds即为所有点的边界
                    aMap.addTileOverlay(new TileOverlayOptions().tileProvider(provider));
                    aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 130));
                    mMapView.setVisibility(View.VISIBLE);

                    break;
                case 2:
                    showToast(getString(R.string.number_not_null));
                    break;
                case 3:
                    showToast("起始日期不能为空");
                    break;
                case 4:
                    showToast("结束日期不能为空");
                    break;
                case 5:
                    showToast("时间选择有误，请选择正确的外出时间");
                    break;
                case 6:
                    showToast("该员工无外出记录");
                    break;
                // Any other message type is shown as the text of the error code it carries.
                default:
                    // Codes outside 1 to 6 are turned into text by transferKqErrorCode.
                    showToast(Constant.ErrorCode.transferKqErrorCode(msg.what));
            }
        }
    };
    private EditText etUserNum;
    private Button btnQuery;
    private ProgressDialog dialog;
    private LinearLayout ll_xx;
    private ImageView back;
    private ReqGetCoordinate reqGetCoordinate = null;
    private DialogProgress mDialogProgress;
    private int nResult;
    /**
     * Each colour pairs with the start point at the same index. The first colour has alpha 0, so
     * the lowest-density points are transparent; red is reached at the densest end.
     */
    private static final int[] ALT_HEATMAP_GRADIENT_COLORS = {Color.argb(0, 0, 255, 255), Color.argb(170, 0, 255, 0), Color.rgb(125, 191, 0), Color.rgb(185, 71, 0), Color.rgb(255, 0, 0)};

    /**
     * Fractions from 0 to 1, rising in step with the five colours above. Density 0.2 maps to the
     * olive-green third colour.
     */
    public static final float[] ALT_HEATMAP_GRADIENT_START_POINTS = {0.0f, 0.1f, 0.2f, 0.6f, 1.0f};

    public static final Gradient ALT_HEATMAP_GRADIENT = new Gradient(ALT_HEATMAP_GRADIENT_COLORS, ALT_HEATMAP_GRADIENT_START_POINTS);

    /**
     * Shows the progress dialog before the request starts; both callback paths dismiss it. The
     * company id comes from SMBConst.Cache. Each time gets ":00" appended, so "08:30" is sent as
     * "08:30:00".
     */
    private void getCoordinates() {
        mDialogProgress.show();
        reqGetCoordinate = new ReqGetCoordinate(new getCoordinateCallBack());
        reqGetCoordinate.setParam(Constant.HttpInterfaceParmter.companyId, SMBConst.Cache.lastSelectedCompanyId);
        reqGetCoordinate.setParam(Constant.HttpInterfaceParmter.empNumber, name.getText().toString());
        reqGetCoordinate.setParam(Constant.HttpInterfaceParmter.travelStarttime, starttime.getText().toString() + ":00");
        reqGetCoordinate.setParam(Constant.HttpInterfaceParmter.travelEndtime, endtime.getText().toString() + ":00");
        reqGetCoordinate.call();


    }

    /**
     * 获取外出坐标的回调
     */
    class getCoordinateCallBack implements HttpPost.IfaceCallBack {

        @Override
        public void response() {
            if (mDialogProgress.isShowing())
                mDialogProgress.dismiss();
            // Replaces list with the server's records, dropping any earlier list object.
            coordinatesBean = reqGetCoordinate.getCoordinatesBean();
            list = coordinatesBean.getCoorInfo();
            // Drawing is passed to Handler rather than done here, so map changes run on Handler's
            // thread.
            Message msg = new Message();
            if (list.size() > 0) {
                msg.what = 1;
            } else {
                msg.what = 6;
            }
            Handler.sendMessage(msg);
        }


        @Override
        public void responseFail(int errorCode, String msg) {
            if (mDialogProgress.isShowing())
                mDialogProgress.dismiss();
            // A final copy so the Runnable below can capture the error code.
            final int code = errorCode;
            // The error text is shown on Handler's thread, apart from the switch's message types.
            Handler.post(new Runnable() {
                @Override
                public void run() {
                    showToast(Constant.ErrorCode.transferKqErrorCode(code));
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ui_didianguanli;

    }

    /**
     * Binds the views, fills both time fields with the inherited now value and hides the map. aMap
     * is fetched from mMapView only when it is still null.
     */
    private void initView() {
        etUserNum = (EditText) findViewById(R.id.edt_name);
        btnQuery = (Button) findViewById(R.id.btn_querry);
        dialog = new ProgressDialog(this);
        ll_xx = (LinearLayout) findViewById(R.id.ll_xinxichaxun);
        back = (ImageView) findViewById(R.id.back);
        mDialogProgress = new DialogProgress(this);
        name = (EditText) findViewById(R.id.edt_xinxiname);
        starttime = (EditText) findViewById(R.id.edt_timestart);
        endtime = (EditText) findViewById(R.id.edt_timeend);
        starttime.setText(now);
        endtime.setText(now);
        mMapView = (MapView) findViewById(R.id.map);
        mMapView.setVisibility(View.INVISIBLE);

        if (aMap == null) {
            aMap = mMapView.getMap();
        }

    }


    private void initregisterListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order, and the first failure sends its code: network, then
                // employee number (2), start time (3), end time (4), then the time comparison (5).
                // Only when all pass is a request sent.
                Message message = new Message();
                if (!isNetworkUseful()) {
                    showNoConnectionDialog();
                } else {
                    String name1 = name.getText().toString().trim();
                    if (name1 != null && !name1.trim().equals("")) {
                        String time1 = starttime.getText().toString().trim();
                        if (time1 != null && !time1.trim().equals("")) {
                            String time2 = endtime.getText().toString().trim();
                            if (time2 != null && !time2.trim().equals("")) {
                                // Arguments are end then start. Only a result of 1 starts a query;
                                // any other value sends code 5.
                                int result = compare_date(time2, time1);

                                Log.d("点击了查询", "onClick: time1" + time2 + "time2" + time1);
                                if (result == 1) {
                                    // Old points and every overlay are removed before the new
                                    // request, so results never mix across queries.
                                    if (list != null) {
                                        list.clear();
                                    }
                                    aMap.clear();
                                    getCoordinates();

                                } else {
                                    message.what = 5;
                                    Handler.sendMessage(message);
                                }
                            } else {
                                message.what = 4;
                                Handler.sendMessage(message);
                            }
                        } else {
                            message.what = 3;
                            Handler.sendMessage(message);
                        }
                    } else {
                        message.what = 2;
                        Handler.sendMessage(message);
                    }
                }
            }
        });
        starttime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the inherited date picker on this field, seeded with its current text.
                customDatePicker.show(starttime, starttime.getText().toString());
            }
        });
        endtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDatePicker.show(endtime, endtime.getText().toString());
            }
        });
        ll_xx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the container moves focus off the text fields and hides the soft
                // keyboard.
                ll_xx.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });
    }

    /**
     * Dialog with a single OK button, which only dismisses it.
     */
    protected void showNoConnectionDialog() {
        new AlertDialog.Builder(this).setTitle(getString(R.string.alertDialog_title)).setMessage(getString(R.string.no_connection)).setPositiveButton(getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first: the listeners and mMapView.onCreate use views it assigns.
        initView();
        initregisterListener();

        mMapView.onCreate(savedInstanceState);

    }

    /**
     * Overrides dispatchMessage, so every message or Runnable sent here skips handleMessage. When
     * the cached server-reachable flag is false, it shows an alert whose two buttons both only
     * cancel it.
     */
    Handler connectionAlertHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            if (!SMBConst.Cache.isServerCouldConnect) {
                AlertDialog.Builder builder = new AlertDialog.Builder(DidianguanliActivity.this);
                builder.setTitle("提示");
                builder.setMessage("无法连接到服务器，请检查服务器ip地址和端口是否设置正确!");
                builder.setNeutralButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.setPositiveButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                    //默认点取消按钮的事件
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
            }
        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 在activity执行onPause时执行mMapView.onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，实现地图生命周期管理
        mMapView.onSaveInstanceState(outState);
    }

}
