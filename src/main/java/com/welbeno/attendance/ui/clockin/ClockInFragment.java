/*
 * Runs a clock-in screen: an AMap map with the device's position and the allowed clock-in circles,
 * a ticking clock seeded from server time, and a dialog that records a voice sample for
 * verification. Observers in initData turn ViewModel replies into Messages on three Handlers (page
 * info, verify text, clock-in result), while the location listener and the reverse-geocode
 * callback post messages 1 and 2 to enable or disable the button. A button press fetches a verify
 * text, the dialog records audio, doVerify uploads it, and clockInHandler either writes a local
 * record or, after three retryable failures, an offline record. The fields strCheckLoc, gpsList,
 * clockInValidRange, serverDate/serverTime, step and OFFLINE_CLOCK_IN_INDEX are shared across
 * these paths. onResume and showing the fragment reload page info and start location; onPause and
 * hiding reset the page with message 3 and stop location.
 */
package com.welbeno.attendance.ui.clockin;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.airbnb.lottie.LottieAnimationView;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.AlphaAnimation;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.geocoder.StreetNumber;
import com.binioter.guideview.GuideBuilder;
import com.welbeno.android.smb.kq.R;
import com.welbeno.attendance.base.BaseFragment;
import com.welbeno.attendance.pojo.ResponseData;
import com.welbeno.attendance.ui.component.ClockInComponent;
import com.welbeno.attendance.ui.home.HomeFragment;
import com.welbeno.attendance.ui.home.HomeViewModel;
import com.welbeno.attendance.widget.dialog.CustomDialog;
import com.welbeno.attendance.widget.timelytextview.DoubleNumberView;
import com.welbeno.audiotools.AudioRecorder;
import com.welbeno.audiotools.BezierWaveView;
import com.welbeno.audiotools.RecordListener;
import com.welbeno.audiotools.VADRecorder;
import com.welbeno.audiotools.VadRecordListener;
import com.welbeno.vad.VadConfig;

import app.attendance.errors.ErrorCodes;
import app.attendance.errors.ErrorMessages;
import app.session.SessionState;
import app.util.ClockInFiles;
import app.util.NetworkTimeUtils;
import app.util.PreferenceUtils;
import app.util.log.Logger;

import java.nio.ByteBuffer;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/*
* 打卡界面
* */
public class ClockInFragment extends BaseFragment implements GeocodeSearch.OnGeocodeSearchListener, AMap.OnMapClickListener, AMap.OnMarkerClickListener, AMap.InfoWindowAdapter {
    /**
     * Activity-scoped ViewModel assigned in initData; its three LiveData streams are the only
     * source of the ResponseData messages handled below.
     */
    public ClockInViewModel clockInViewModel;

    public TextureMapView mapView;  // 地图View
    public AMap aMap;               // 地图控制器
    public AMapLocationClient aMapLocationClient; // 地址定位Client
    public AMapLocationClientOption aMapLocationClientOption; // 地址定位配置参数
    /**
     * Overwritten on every successful fix and later copied into the upload's lanAddress and into
     * records that carry location, so they hold 0.0 until the first fix arrives.
     */
    public double mLatitude, mLongitude; // 当前位置的纬度、经度
    /**
     * Set when the map activates its LocationSource; mLocationListener drops every fix while it is
     * still null, so it acts as a readiness flag.
     */
    public LocationSource.OnLocationChangedListener listener;
    public GeocodeSearch geocoderSearch;

    /**
     * Filled by the company-data observer; getClockInPageInfo shows the visitor page while
     * companyId or empId is null or empty.
     */
    public String empId;
    public String companyId;
    public String empNumber;

    public Button btn_clock_in;

    public TextView tv_address;
    public DoubleNumberView hourNumberView;
    public DoubleNumberView minuteNumberView;
    public DoubleNumberView secondsNumberView;
    /**
     * Clock counters shown by changeTime: seeded from the device clock in initServerData, replaced
     * by the server's nowDate, and read back into serverTime when the button is pressed.
     */
    public int secondsNumber = 0;
    public int minuteNumber = 0;
    public int hourNumber = 0;

    /**
     * Date and time used in uploads and record lines; localClockRecord reads
     * serverDate.substring(0, 7), so serverDate must be at least seven characters long by then.
     */
    public String serverTime;
    public String serverDate;

    public TextView tv_clock_in;
    public TextView tv_clock_out;

    /**
     * Two stacked markers for the device position; their ids are kept so onMarkerClick can tell
     * them apart from company markers.
     */
    public Marker fgPosition = null;
    public Marker bgPosition = null;
    public String fgPositionId;
    public String bgPositionId;
    /**
     * Session id returned with the verify text and sent back with the voice upload, pairing the
     * recording with the text it was read from.
     */
    public String verifySessionId;

    /**
     * Inflated once by getInfoWindow and reused for every marker.
     */
    public View infoWindow = null;
    /**
     * Company marker whose info window is open; while it is non-null zoomHandler leaves the camera
     * alone, so an open window is not panned away.
     */
    public Marker currentMarker = null;

    public TextView tv_clock_in_tips;

    /**
     * Allowed clock-in points from page info; filled only when the company checks location.
     */
    public List<ResponseData.StationMapBean.GpsListBean> gpsList = null;

    /**
     * Allowed radius in metres, kept as text; it is parsed with Double/Float.parseDouble, so a
     * non-numeric value throws when a circle is drawn or a fix is checked.
     */
    public String clockInValidRange = "0";
    /**
     * Compared as the exact strings "true" and "false"; after initClockInPage sets it to "",
     * neither the range check nor the geocode-based enabling runs.
     */
    public String strCheckLoc = "";
    public String strCheckMac = ""; // Wifi连接认证

    public RelativeLayout visitorPage;

    /*
     * 录音相关
     * */
    public String TAG = "VADRecorder";
    public VADRecorder vadRecorder;
    public AudioRecorder audioRecorder;
    public BezierWaveView bezierWaveView;
    /**
     * Chooses the recorder: when false only audioRecorder is created and vadRecorder stays null,
     * and the reverse when true; every recorder call below branches on this flag.
     */
    public boolean useVAD = false;

    public CustomDialog customDialog;
    public LinearLayout clockInRecordView;
    public LinearLayout clockInFailedView;
    public LinearLayout clockInMakeFunView;
    public TextView failedReason;
    public RelativeLayout clockInSuccessfulView;
    public TextView verifyTextView;
    public LottieAnimationView clockInLoadingView;
    /**
     * Which dialog pane changeClockInDialog shows; Successful is the only state that needs a
     * ResponseData.
     */
    public enum Step {Loading, Failed, Successful, OffLineSuccessful, Record}
    public Step step = Step.Record;

    public Timer location_timer;
    public TimerTask location_timerTask;

    public Timer showTime_timer;
    public TimerTask showTime_timerTask;

    /**
     * Count of retryable failures; the third one (index above 2) switches to an offline record,
     * and offlineClockRecord resets it to 0.
     */
    public int OFFLINE_CLOCK_IN_INDEX = 0;

    /*
     * 通过 LatLngBounds.Builder 生成边界，缩放地图使自己的位置与最近的公司位置都在可视区域内
     */
    public LatLngBounds.Builder boundsBuilder = null;

    /**
     * Receives the LatLng that searchLocation posts 500 ms after each fix; touching the map
     * removes pending what-0 messages so a user's panning is not overridden.
     */
    public Handler zoomHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            LatLng latLng = (LatLng) msg.obj;
            // Without bounds (no location check) the camera centres on the device at zoom 18; with
            // bounds it fits the device and the nearest company with 150 px padding.
            if (boundsBuilder == null) {
                if (currentMarker == null) {
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
                }
            } else {
                LatLngBounds mapBounds = boundsBuilder.build();
                if (currentMarker == null) {
                    aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(mapBounds, 150));
                }
            }

            // Returning false lets the Handler also run its own handleMessage, which adds nothing
            // here.
            return false;
        }
    });

    /*
     * 处理打卡业务
     * */
    public Handler clockInHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // 打卡成功
                    ResponseData rd = (ResponseData) msg.obj;
                    step = Step.Successful;
                    String[] timeItem;
                    // An empty or missing server time falls back to network time, formatted the
                    // same "date time" way so the split below works for both sources.
                    if (rd.getServerTime() == null || "".equals(rd.getServerTime())) {
                        // 使用网络时间
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                        String time = sdf.format(NetworkTimeUtils.getNetworkTime());
                        System.out.println("!@#获取到的网络时间：" + time);
                        timeItem = time.split(" ");
                    } else {
                        // 使用服务器时间
                        timeItem = rd.getServerTime().split(" ");
                    }

                    // timeItem is [date, time]; these become the values written to the local
                    // record just after.
                    serverDate = timeItem[0];
                    serverTime = timeItem[1];
                    // The record must be written before changeClockInDialog and the page refresh,
                    // since it reads the serverDate and serverTime set just above.
                    localClockRecord(getString(R.string.voice_clock), false);
                    changeClockInDialog(rd);
                    clockInViewModel.getClockPageInfoFromServer(companyId, empId); // 打卡成功后再次获取打卡的时间
                    break;
                case 2:
                    // The recording has hit its 4000 ms limit: stop it, show the loading pane,
                    // then upload the captured bytes.
                    stopRecord();
                    step = Step.Loading;
                    changeClockInDialog();

                    byte[] voiceData = audioRecorder.getRecordData("audioData", false); // 获取录音数据
                    doVerify(voiceData); // 开始打卡
                    break;
                default: {
                    // Only retryable codes move the counter. Example: three retryable failures
                    // take it to 1, 2, 3; the third writes an offline record and reports offline
                    // success instead of an error.
                    if (ErrorCodes.isRetryable(msg.what)) {
                        OFFLINE_CLOCK_IN_INDEX++;
                    }
                    // With the dialog open the result goes to its panes; with it closed only a
                    // snackbar is shown.
                    if (customDialog != null && customDialog.isShowing()) {
                        if (OFFLINE_CLOCK_IN_INDEX > 2) {
                            offlineClockRecord();
                            step = Step.OffLineSuccessful;
                            changeClockInDialog();
                        } else {
                            failedReason.setText(ErrorMessages.describeErrorCode(msg.what));
                            step = Step.Failed;
                            changeClockInDialog();
                        }
                    } else {
                        if (OFFLINE_CLOCK_IN_INDEX > 2) {
                            offlineClockRecord();
                            showSnackbar(getString(R.string.off_line_successful));
                        } else {
                            showSnackbar(ErrorMessages.describeErrorCode(msg.what));
                        }
                    }
                    break;
                }
            }
            return false;
        }
    });

    /*
    * 获取认证文本的Handler
    * */
    public Handler getVerifyTextHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ResponseData rd = (ResponseData) msg.obj;
                    verifySessionId = rd.getVerifySessionId(); // 获取认证id
                    String text = rd.getVerifyText();  // 获取需要认证的文本
                    if (text == null || text.isEmpty()) {
                        showSnackbar("获取文本失败,请重试");
                    } else {
                        // When the dialog is already open (the try-again path) the same dialog is
                        // reused and recording restarts; otherwise clockInDialog builds one and
                        // starts recording itself.
                        if (customDialog != null && customDialog.isShowing()) {
                            // The text must have at least eight characters; it is shown as two
                            // groups of four, e.g. "12345678" becomes "1234 5678", and anything
                            // past the eighth character is dropped.
                            text = text.substring(0, 4) + " " + text.substring(4, 8);
                            verifyTextView.setText(text);
                            step = Step.Record;
                            changeClockInDialog();
                            startRecord();
                        } else {
                            clockInDialog(text);
                        }
                    }
                    break;
                default:
                    showSnackbar(ErrorMessages.describeErrorCode(msg.what));
                    // Errors always show a snackbar, and also switch an open dialog to its failed
                    // pane.
                    if (customDialog != null && customDialog.isShowing()) {
                        failedReason.setText(ErrorMessages.describeErrorCode(msg.what));
                        step = Step.Failed;
                        changeClockInDialog();
                    }
                    break;
            }

            return false;
        }
    });

    /*
    * 获取打卡界面信息的Handler
    * */
    public Handler clockInPageInfoHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // 正常获取到打卡页面信息
                    if (PreferenceUtils.isClockInGuide(getActivity())) {
                        showGuideView();
                    }

                    ResponseData rd = (ResponseData) msg.obj;

                    String on_time = rd.getStationMap().getOn_time(); // 上班打卡时间
                    String off_time = rd.getStationMap().getOff_time(); // 下班打卡时间
                    // A time given as "date time" is cut to its time part; a value without exactly
                    // one space is shown unchanged.
                    String[] bb_str1 = on_time.split(" ");
                    if (bb_str1.length == 2) {
                        on_time = bb_str1[1];
                    }

                    tv_clock_in.setText("上班(" + on_time + ")");

                    String[] bb_str2 = off_time.split(" ");
                    if (bb_str2.length == 2) {
                        off_time = bb_str2[1];
                    }

                    tv_clock_out.setText("下班(" + off_time + ")");

                    // 获取当前时间，显示到打卡界面
                    String nowDate = rd.getStationMap().getNowDate();
                    // nowDate is expected as "date HH:mm:ss"; with two parts its hours, minutes
                    // and seconds replace the local counters, and showTime restarts the ticker in
                    // either case.
                    if ((nowDate != null) && (!nowDate.isEmpty())) {
                        String[] temp = rd.getStationMap().getNowDate().split(" ");
                        if (temp.length == 2) {
                            // 直接使用服务器时间作为打卡的时间
                            serverDate = temp[0];
                            serverTime = temp[1];

                            System.out.println("!@#获取到的服务器时间：" + serverDate + "___________" + serverTime);

                            hourNumber = Integer.parseInt(temp[1].split(":")[0]);
                            minuteNumber = Integer.parseInt(temp[1].split(":")[1]);
                            secondsNumber = Integer.parseInt(temp[1].split(":")[2]);
                        }
                        showTime(); // 开始显示时间的线程
                    }

                    boolean checkLoc = rd.getStationMap().getCheckLoc();  // 是否验证位置
                    strCheckLoc = String.valueOf(checkLoc);

                    // With location checking, the button stays disabled until mLocationListener
                    // finds a fix inside a circle; an empty point list disables it for good.
                    if (checkLoc) {
                        clockInValidRange = rd.getStationMap().getFance_rice(); // 有效打卡范围
                        gpsList = rd.getStationMap().getGpsList();
                        if (gpsList == null || gpsList.size() <= 0) {
                            // 没有可打卡的位置，不能打卡
                            clockInPageInfoHandler.sendEmptyMessage(1);
                        } else {
                            drawCompany(clockInValidRange, gpsList);
                        }
                    } else {
                        // 不需要验证打卡的位置
                        String currentText = tv_address.getText().toString();
                        if (currentText.equals(getString(R.string.locating))
                                || currentText.equals(getString(R.string.checkLocationInfo))) {
                            // Leaves the switch early, skipping the enabling message below.
                            break;
                        }
                        // 地址定位成功，可以打卡
                        clockInPageInfoHandler.sendEmptyMessage(2);
                    }

                    break;
                case 1:
                    canNotClockIn();
                    break;
                case 2:
                    canClockIn();
                    break;
                case 3:
                    // 重置打卡界面
                    initClockInPage();
                    break;
                default:
                    // 其它情况，退出或者断网这些。
                    showSnackbar(ErrorMessages.describeErrorCode(msg.what));
                    break;
            }

            return false;
        }
    });

    /*
    * 定位的监听事件
    * */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Fixes arriving before the map activates its LocationSource are dropped.
            if (listener != null && aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    // Accuracy in metres is passed on as the radius of the reverse-geocode query.
                    float bearing = aMapLocation.getAccuracy();
                    mLatitude = aMapLocation.getLatitude();
                    mLongitude = aMapLocation.getLongitude();

                    LatLng mMyLatLngLocation = new LatLng(mLatitude, mLongitude);
                    // Rebuilt on every fix so the bounds always cover the current position and the
                    // nearest point checked.
                    if (strCheckLoc.equals("true") && gpsList != null && gpsList.size() > 0) {
                        // 获取检查地址的Builder
                        boundsBuilder = new LatLngBounds.Builder();
                        boundsBuilder.include(mMyLatLngLocation);
                        LatLng latLng2 = mMyLatLngLocation;
                        float distance = 0;

                        for (int i = 0; i < gpsList.size(); i++) {
                            // 获取经纬度
                            double latitude2 = Double.parseDouble(gpsList.get(i).getLatitude());
                            double longitude2 = Double.parseDouble(gpsList.get(i).getLongitude());

                            LatLng target = new LatLng(latitude2, longitude2);
                            // 读取最近的公司距离
                            float d = AMapUtils.calculateLineDistance(mMyLatLngLocation, target);
                            // Zero doubles as "no distance yet", so the first point always becomes
                            // the nearest candidate.
                            if (distance == 0 || (distance > d)) {
                                distance = d;
                                latLng2 = target;
                            }

                            // The first point strictly inside the radius enables the button and
                            // stops the loop; each point before it posts a disable. Example: range
                            // "300" with distances 500 then 200 posts 1, then 2, and the nearest
                            // becomes the second point.
                            if (Float.parseFloat(clockInValidRange) > d) {
                                // 地址定位成功，可以打卡
                                clockInPageInfoHandler.sendEmptyMessage(2);
                                break;
                            } else {
                                clockInPageInfoHandler.sendEmptyMessage(1);
                            }
                        }

                        // 加入最近的公司位置
                        boundsBuilder.include(latLng2);
                    }

                    // 开始检索地址
                    searchLocation(mMyLatLngLocation, bearing);
                } else {
                    // 错误状态码，直接检查设备状态（如GPS信号、或者权限）
                    String errorInfo = getString(R.string.checkLocationInfo);
                    if (gpsIsOpen()) {
                        // 显示系统的错误信息
                        String[] split = aMapLocation.getErrorInfo().split(" ");
                        errorInfo = split[0];
                    }

                    tv_address.setTextColor(getResources().getColor(R.color.red));
                    tv_address.setText(errorInfo);
                }
            }
        }
    };

    /**
     * Uses the default locale's percent format, which multiplies by 100; setting two minimum
     * fraction digits also raises the maximum to two. Example: 0.8567 with (3, 2) gives "85.67%"
     * in an English locale.
     */
    public static String getPercentFormat(double d, int integerDigits, int fractionDigits) {
        String percentFormat = null;
        NumberFormat percent = NumberFormat.getPercentInstance();
        percent.setMaximumIntegerDigits(integerDigits); // 设置百分数整数最大位数
        percent.setMinimumFractionDigits(fractionDigits); // 设置百分数最小小数位数
        percentFormat = percent.format(d);
        return percentFormat;
    }

    /*
    * 录音监听事件
    * */
    public RecordListener recordListener = new RecordListener() {
        @Override
        public void onStartRecord() {
            Log.d(TAG, "onStartRecord");
        }

        @Override
        public void onRecording(int volume, ByteBuffer buffer) {
            bezierWaveView.start(volume, buffer.array());
        }

        @Override
        public void onStopRecord() {
            Log.d(TAG, "onStopRecord");
            bezierWaveView.start(0, null);
        }
    };

    /*
    * VAD录音监听事件
    * */
    public VadRecordListener vadRecordListener = new VadRecordListener() {

        @Override
        public void onStartRecord() {
            Log.d(TAG, "onStartRecord");
        }

        @Override
        public void onStopRecord() {
            Log.d(TAG, "onStopRecord");
            bezierWaveView.start(0, null);
        }

        @Override
        public void onRecording(int volume, ByteBuffer buffer) {
            Log.d(TAG, "onRecording");
            bezierWaveView.start(volume, buffer.array());
        }

        @Override
        public void onSpeechDetected() {

        }

        @Override
        public void onNoiseDetected() {

        }

        @Override
        public void onFinishRecord(byte[] bytes) {
            bezierWaveView.start(0, null);
            showSnackbar("完成一条采集"+bytes.length);
            if (bytes.length > 45000) {
                step = Step.Loading;
                changeClockInDialog();
                stopRecord();
                doVerify(bytes);
            }
        }
    };

    /**
     * Dims the foreground position marker from full to 0.2 alpha over 750 ms, then the listener
     * fades it back over 750 ms; location_timer calls this every 1500 ms on its own thread, so the
     * pulse repeats.
     */
    private void BLNControl() {
        //animation set
        AlphaAnimation animation = new AlphaAnimation(1f, 0.2f);
        animation.setDuration(750);

        //start animation
        final Marker marker = fgPosition;
        if (marker != null) {
            marker.setAnimation(animation);
            marker.startAnimation();

            marker.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart() {

                }

                @Override
                public void onAnimationEnd() {
                    //animation set
                    AlphaAnimation animation = new AlphaAnimation(0.2f, 1f);
                    animation.setDuration(750);

                    marker.setAnimation(animation);
                    marker.startAnimation();
                }
            });
        }
    }

    /*
    * 添加自己的位置到地图上
    * */
    private void addMyLocation(LatLng target) {
        // The first call adds the background marker, then the foreground one, and stores both ids;
        // later calls only move them. After clearMyLocation the next call creates fresh markers.
        if (fgPosition == null) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.location_bg));
            markerOptions.position(target);
            markerOptions.infoWindowEnable(false);
            bgPosition = aMap.addMarker(markerOptions);
            bgPositionId = bgPosition.getId();

            markerOptions = new MarkerOptions();
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.location_fg));
            markerOptions.position(target);
            markerOptions.infoWindowEnable(false);
            fgPosition = aMap.addMarker(markerOptions);
            fgPositionId = fgPosition.getId();
        } else {
            bgPosition.setPosition(target);
            fgPosition.setPosition(target);
        }
    }

    /*
    * 清除自己的位置标记
    * */
    private void clearMyLocation() {
        // Only drops the references; initClockInPage removes the markers themselves with
        // aMap.clear() just before calling this.
        fgPosition = null;
        bgPosition = null;
    }

    /*
    * 标记可以签到的公司位置
    * */
    private void drawCompany(String clockInValidRange, List<ResponseData.StationMapBean.GpsListBean> gpsList) {
        List<MarkerOptions> markerOptionsList = new ArrayList<MarkerOptions>();
        MarkerOptions markerOption;

        double radius = Double.parseDouble(clockInValidRange);
        for (int i = 0; i < gpsList.size(); i++) {
            // 获取经纬度
            double latitude = Double.parseDouble(gpsList.get(i).getLatitude());
            double longitude = Double.parseDouble(gpsList.get(i).getLongitude());
            // 添加标记位置
            LatLng target = new LatLng(latitude, longitude);

            // 设置标记信息
            markerOption = new MarkerOptions();
            // A negative z-index keeps company markers under the device position markers.
            markerOption.zIndex(-1);
            markerOption.position(target);
            markerOption.anchor(0.5f, 0.5f); // 设置定点的图标位置
            markerOption.title(gpsList.get(i).getGpsName()); // 标题
            markerOption.snippet(gpsList.get(i).getAddress()); // 描述信息
            markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.company_on_map));
            markerOptionsList.add(markerOption);

            // 添加可用打卡区域
            aMap.addCircle(new CircleOptions().center(target).radius(radius).fillColor(Color.argb(50, 205, 51, 51)).strokeColor(Color.argb(50, 205, 51, 51)).strokeWidth(5));
        }

        // 添加位置
        aMap.addMarkers(markerOptionsList, false);
    }

    /*
    * 初始化地图
    * */
    private void initMap() {
        // Guarded so the map, its listeners and geocoderSearch are set up only once.
        if (aMap == null) {
            setUpMap();
        }
    }

    /*
    *初始化定位信息
    * */
    private void initLocationClient() {
        // Continuous high-accuracy fixes every 2000 ms, with addresses and mock locations
        // disabled; they go to mLocationListener once startLocation runs.
        aMapLocationClient = new AMapLocationClient(getActivity());
        aMapLocationClient.setLocationListener(mLocationListener);
        aMapLocationClientOption = new AMapLocationClientOption();
        aMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        aMapLocationClientOption.setNeedAddress(true);
        aMapLocationClientOption.setOnceLocation(false);
        aMapLocationClientOption.setMockEnable(false);
        aMapLocationClientOption.setInterval(2000);
        aMapLocationClient.setLocationOption(aMapLocationClientOption);
    }

    /*
    * 初始化录音机
    * */
    private void initRecord() {
        // Only the recorder that useVAD selects is created; the VAD settings give 16 kHz audio in
        // 320-sample frames with 500 ms of silence and 100 ms of voice as its timing settings.
        if (useVAD) {
            // 创建配置对象
            VadConfig config = VadConfig.newBuilder().
                    setSampleRate(VadConfig.SampleRate.SAMPLE_RATE_16K).
                    setFrameSize(VadConfig.FrameSize.FRAME_SIZE_320).
                    setMode(VadConfig.Mode.LOW_BITRATE).
                    setSilenceDurationMillis(500).
                    setVoiceDurationMillis(100).
                    build();

            vadRecorder = new VADRecorder(getActivity(), config);
            vadRecorder.setOnRecordListener(vadRecordListener);
        } else {
            audioRecorder = new AudioRecorder(getActivity());
            audioRecorder.setOnRecordListener(recordListener);
        }
    }

    /**
     * Seeds the clock and record time from the device until server time arrives. Calendar months
     * start at 0, hence the +1. Nothing is zero-padded: 9:05:03 becomes "9:5:3".
     */
    private void initServerData() {
        Calendar calendar = Calendar.getInstance();
        int nowYear = calendar.get(Calendar.YEAR); // 年
        int nowMonth = calendar.get(Calendar.MONTH) + 1; // 月（系统时间+1）
        int nowDay = calendar.get(Calendar.DATE); // 日
        int nowHour = calendar.get(Calendar.HOUR_OF_DAY);// 获取当前的小时数
        int nowMinute = calendar.get(Calendar.MINUTE); // 获取当前的分钟数
        int nowSeconds = calendar.get(Calendar.SECOND);

        hourNumber = nowHour;
        minuteNumber = nowMinute;
        secondsNumber = nowSeconds;

        serverDate = "" + nowYear + "-" + nowMonth + "-" + nowDay;
        serverTime = "" + nowHour + ":" + nowMinute + ":" + nowSeconds;

        System.out.println("!@#获取到的本地时间：" + serverDate + "___________" + serverTime);
    }

    /*
     * 获取Mac地址，获取不到时为NotFound
     * */
    private String getMacAddress() {
        String mac = getMac();
        if ("".equals(mac)) {
            mac = "NotFound";
        }
        return mac;
    }

    /*
     * 添加打卡记录到本地中
     * */
    private void localClockRecord(String type, boolean needLocationInfo) {
        String img = (String) PreferenceUtils.getValue(getActivity(), "loginName", SessionState.token) + "_" + serverDate.substring(0,7);
        String localRecordFilePath = ClockInFiles.getLocalRecordPath(getActivity(), img);
        String mac = getMacAddress();

        System.out.println("!@#写入本地记录的时间：" + serverDate + "___________" + serverTime);
        // 0.打卡记录写入到本地文件中
        String record = serverDate + " " + serverTime + "_" + type + "_" + empNumber + "_" + mac + "_" + companyId + "" + (needLocationInfo ? ("_" + mLatitude + "_" + mLongitude) : "") + "\n";
        writeTxtToFile(record, localRecordFilePath);
    }

    /*
     * 添加离线记录到离线中
     * */
    private void offlineClockRecord() {
        OFFLINE_CLOCK_IN_INDEX = 0;
        localClockRecord(getString(R.string.offline_clock), true);

        // 添加到离线缓存中
        String offlineRecordFilePath = ClockInFiles.getOfflineRecordPath(getActivity());
        String mac = getMacAddress();

        String record = "" + serverDate + " " + serverTime + "_" + getString(R.string.serverException) + "_" + empNumber + "_" + mac + "_" + companyId + "_" + mLatitude + "_" + mLongitude + ",";
        writeTxtToFile(record, offlineRecordFilePath);
    }

    /*
    * 搜索定位
    * */
    private void searchLocation(LatLng target, float bearing) {
        // 添加自己的位置
        addMyLocation(target);

        Message msg = new Message();
        msg.what = 0;
        msg.obj = target;
        zoomHandler.sendMessageDelayed(msg, 500);

        LatLonPoint latLonPoint = new LatLonPoint(target.latitude, target.longitude);
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, bearing, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);// 发起异步逆地理编码请求
    }

    /*
    * 地图相关的设置
    * */
    private void setUpMap() {

        aMap = mapView.getMap();
        // The source only captures the listener; fixes come from the separate location client, and
        // markers are drawn by addMyLocation rather than through this listener.
        aMap.setLocationSource(new LocationSource() {
            @Override
            public void activate(OnLocationChangedListener onLocationChangedListener) {
                // 活动时
                listener = onLocationChangedListener;
            }

            @Override
            public void deactivate() {
                // 不是可见的
            }
        });

        // 设置允许使用定位
        aMap.setMyLocationEnabled(true);
        aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                // Any touch cancels a pending auto-zoom so it does not pull the camera away from
                // where the user is panning.
                zoomHandler.removeMessages(0); //停止所有的动作
            }
        });

        aMap.setOnMapClickListener(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setInfoWindowAdapter(this); // 设置回调处理infoWIndow的信息

        UiSettings settings = aMap.getUiSettings();
        settings.setZoomControlsEnabled(false); // 不显示手机界面上＋－号
        settings.setScrollGesturesEnabled(true); // 允许手势拖动地图
        settings.setZoomGesturesEnabled(true); // 允许手势缩放
        settings.setTiltGesturesEnabled(false);
        settings.setRotateGesturesEnabled(false);
        settings.setLogoPosition(0); // 高德地图的位置
        settings.setScaleControlsEnabled(true);
        settings.setMyLocationButtonEnabled(false);
        settings.setCompassEnabled(false); // 不显示指北针

        // Reverse-geocode results come back to this fragment through onRegeocodeSearched.
        geocoderSearch = new GeocodeSearch(getActivity());
        geocoderSearch.setOnGeocodeSearchListener(this);
    }

    /**
     * Highlights the clock-in button with a dimmed overlay and a ClockInComponent; dismissing it
     * clears the preference flag so it is not shown again.
     */
    private void showGuideView() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(btn_clock_in)
                .setAlpha(200)
                .setHighTargetGraphStyle(1)
                .setExitAnimationId(R.animator.fade_out);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                PreferenceUtils.dismissClockInGuide(getActivity());
            }
        });
        builder.addComponent(new ClockInComponent());
        builder.createGuide().show(getActivity());
    }

    /*
    * 两种UI状态改变不能打卡
    * */
    private void canNotClockIn() {
        // Also reached from every out-of-range fix, so the state can flip back and forth as fixes
        // arrive.
        btn_clock_in.setClickable(false);
        btn_clock_in.setBackgroundResource(R.drawable.clock_in_btn_bg_unavailable);
        tv_clock_in_tips.setVisibility(View.VISIBLE);
    }

    /*
    * 两种UI状态改变可以打卡
    * */
    private void canClockIn() {
        btn_clock_in.setClickable(true);
        btn_clock_in.setBackgroundResource(R.drawable.clock_in_btn_bg);
        tv_clock_in_tips.setVisibility(View.INVISIBLE);
    }

    /*
    * 打卡界面的Dialog
    * */
    private void clockInDialog(String text) {
        final View layoutView = View.inflate(getContext(), R.layout.dialog_clock_in_view, null);

        CustomDialog.Builder dialogBuilder = new CustomDialog.Builder(getContext(), R.layout.dialog_clock_in_container);
        dialogBuilder.setContentView(layoutView);
        dialogBuilder.setPositiveButton(null, null);
        dialogBuilder.setNegativeButton(null, null);
        dialogBuilder.setCloseListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Removing pending messages cancels the what-2 timeout, so closing the dialog
                // never triggers an upload of the partial recording.
                clockInHandler.removeCallbacksAndMessages(null);
                stopRecord();
            }
        });

        verifyTextView = (TextView) layoutView.findViewById(R.id.verify_text);
        bezierWaveView = (BezierWaveView) layoutView.findViewById(R.id.for_draw);
        clockInRecordView = (LinearLayout) layoutView.findViewById(R.id.ll_verify);  // 录制音频界面
        clockInFailedView = (LinearLayout) layoutView.findViewById(R.id.ll_failed);  // 打卡失败界面
        clockInMakeFunView = (LinearLayout) layoutView.findViewById(R.id.ll_makefun);  // 打卡成功弹窗
        failedReason = (TextView) layoutView.findViewById(R.id.failed_reason); // 打卡失败原因
        clockInSuccessfulView = (RelativeLayout) layoutView.findViewById(R.id.ll_successful); // 打卡成功界面
        clockInLoadingView = (LottieAnimationView) layoutView.findViewById(R.id.progress_loading);

        // 重新认证
        ImageView tryAgain = (ImageView) layoutView.findViewById(R.id.verify_try_again);
        // Try again shows the loading pane and fetches a new text; the reply reaches
        // getVerifyTextHandler, which reuses this dialog while it is open.
        tryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 显示加载中并重新获取认证文本
                step = Step.Loading;
                changeClockInDialog();
                getVerifyText();
            }
        });

        // 设置认证文本
        text = text.substring(0, 4) + " " + text.substring(4, 8);
        verifyTextView.setText(text);

        // The dialog is kept in a field; the handlers check isShowing to decide between updating
        // its panes and falling back to snackbars.
        customDialog = dialogBuilder.create();
        customDialog.show(); // 显示对话框


        startRecord();
    }

    private void changeClockInDialog() {
        changeClockInDialog(null);
    }

    /*
    * 改变Dialog的结果与打卡结果状态
    * */
    private void changeClockInDialog(ResponseData rd) {
        switch (step) {
            case Loading:
                clockInLoadingView.setVisibility(View.VISIBLE);
                clockInRecordView.setVisibility(View.INVISIBLE);
                clockInFailedView.setVisibility(View.INVISIBLE);
                clockInSuccessfulView.setVisibility(View.INVISIBLE);
                break;
            case Record:
                clockInLoadingView.setVisibility(View.INVISIBLE);
                clockInRecordView.setVisibility(View.VISIBLE);
                clockInFailedView.setVisibility(View.INVISIBLE);
                clockInSuccessfulView.setVisibility(View.INVISIBLE);
                break;
            case Failed:
                clockInLoadingView.setVisibility(View.INVISIBLE);
                clockInRecordView.setVisibility(View.INVISIBLE);
                clockInFailedView.setVisibility(View.VISIBLE);
                LottieAnimationView progressBar = (LottieAnimationView) clockInFailedView.findViewById(R.id.la_failed);
                progressBar.playAnimation();//再动
                clockInSuccessfulView.setVisibility(View.INVISIBLE);
                break;
            case Successful:
                // 打卡成功
                // 1.评估相似度进行随机的戏弄
                double verifyProportion = rd.getProportion() * 100;
                String verifyProportionStr = getPercentFormat(rd.getProportion(), 3, 2);

                clockInLoadingView.setVisibility(View.INVISIBLE);
                clockInRecordView.setVisibility(View.INVISIBLE);
                clockInFailedView.setVisibility(View.INVISIBLE);
                clockInSuccessfulView.setVisibility(View.VISIBLE);
                clockInMakeFunView.setVisibility(View.VISIBLE);

                TextView successFulTextView = (TextView) clockInSuccessfulView.findViewById(R.id.tv_success);
                successFulTextView.setText(getString(R.string.clock_in_successful));

                TextView makeFunTipView = (TextView) clockInSuccessfulView.findViewById(R.id.tv_makefun);
                TextView verifyProportionView = (TextView) clockInSuccessfulView.findViewById(R.id.tv_verify_proportion); // 文本相似度
                TextView startTipView = (TextView) clockInSuccessfulView.findViewById(R.id.tv_start);
                TextView endTipView = (TextView) clockInSuccessfulView.findViewById(R.id.tv_end);
                // A negative proportion means no score, so the success pane instead offers a link
                // to the statistics page.
                if (verifyProportion >= 0) {
                    // 有验证结果
                    String makeFun = handleMakeFun(verifyProportion);
                    makeFunTipView.setTextColor(getResources().getColor(R.color.black));
                    makeFunTipView.setText(makeFun);
                    startTipView.setVisibility(View.VISIBLE);
                    verifyProportionView.setVisibility(View.VISIBLE);
                    endTipView.setVisibility(View.VISIBLE);
                    verifyProportionView.setText(verifyProportionStr);
                } else {
                    // 跳转到统计界面
                    makeFunTipView.setTextColor(getResources().getColor(R.color.app_theme));
                    makeFunTipView.setText("去看看考勤记录 >");
                    makeFunTipView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Dismisses the dialog, then asks the parent, which must be a
                            // HomeFragment, to switch to statistics.
                            customDialog.dismiss();

                            ((HomeFragment) getParentFragment()).jumpToStatistic();
                        }
                    });

                    startTipView.setVisibility(View.GONE);
                    verifyProportionView.setVisibility(View.GONE);
                    endTipView.setVisibility(View.GONE);
                }

                break;
            case OffLineSuccessful:
                clockInLoadingView.setVisibility(View.INVISIBLE);
                clockInFailedView.setVisibility(View.INVISIBLE);
                clockInRecordView.setVisibility(View.INVISIBLE);
                clockInSuccessfulView.setVisibility(View.VISIBLE);
                // Offline success hides the score area and swaps in the offline message.
                clockInMakeFunView.setVisibility(View.INVISIBLE);
                TextView tv = (TextView) clockInSuccessfulView.findViewById(R.id.tv_success);
                tv.setText(getString(R.string.off_line_successful));
                break;
        }

    }

    /*
    * 录音按钮事件
    * */
    private void getVerifyText() {
        // 设置显示的时间
        serverTime = (hourNumber < 10 ? ("0" + hourNumber) : hourNumber) + ":" +
                (minuteNumber < 10 ? ("0" + minuteNumber) : minuteNumber) + ":" +
                (secondsNumber < 10 ? ("0" + secondsNumber) : secondsNumber);
        Logger.logGlobal("!@#获取到的控件的时间是："+serverTime);

        // With the dialog open its loading pane already shows progress, so the progress dialog
        // appears only on the first press.
        if (customDialog == null || !customDialog.isShowing()) {
            showProgressDialog();
        }
        // 进行打卡测试，先获取本次声音分析文本
        String loginName = (String) PreferenceUtils.getValue(getActivity(), "loginName", SessionState.token);
        // The reply arrives through the getVerifyText LiveData observer in initData.
        clockInViewModel.getVerifyTextFromServer(companyId, loginName);
    }

    /*
    * 进行打卡动作，打卡录音后，录音文件就是打卡的有效凭证
    * doVerify（byteData）
    * */
    private void doVerify(byte[] voiceData) {
        String mac = getMac();  // 本机mac地址
        boolean isOpen = gpsIsOpen();
        if (strCheckLoc.equals("true") && !isOpen) {
            // 提示设置GPS
            failedReason.setText("无法获取wifi Mac地址\n需要打开位置信息");
            step = Step.Failed;
            changeClockInDialog();
            // Offers to open the system location settings; the upload is not retried after
            // returning.
            showGeneralDialog(getString(R.string.general_dialog_title)
                    , "无法获取wifi Mac地址\n需要打开位置信息"
                    , new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getActivity().startActivity(intent);
                        }
                    }
                    , new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }
            );
            return;
        }

        if (strCheckMac.equals("true") && mac.equals("")) {
            // 需要校验Mac地址，但没有获取到
            failedReason.setText("无法获取wifi Mac地址\n请确定是否已经连接无线网络");
            step = Step.Failed;
            changeClockInDialog();
            return;
        }

        // 上传的是verifySessionId、cmp_id、emp_number、emp_id、mac地址、 lanAddress ( 打卡时间和位置信息 )、voiceData (录音)
        String lanAddress = serverDate + " " + serverTime + "," + mLatitude + "," + mLongitude + "," + tv_address.getText().toString();

        // The result returns through the upLoadVoiceData observer to clockInHandler.
        clockInViewModel.upLoadVoiceDataToServer(companyId, empNumber, empId, verifySessionId, mac, lanAddress, voiceData);
    }

    /*
    * 处理戏弄人的事物
    * */
    private String handleMakeFun(double verifyProportion) {
        String[] strArr1 = new String[]{"定了三个闹钟 ", "孤独求败!", "早起的虫儿有鸟吃"};
        String[] strArr2 = new String[]{"小菜一碟，声到勤来 ", "家常便饭，司空见惯"};
        String[] strArr3 = new String[]{"路上行人有点多 ", "我只是给别人点机会"};
        String[] strArr4 = new String[]{"佛系打卡，不急不急"};
        String[] strArr5 = new String[]{"关键人物总是最后出场"};

        String[] strArr;
        if (verifyProportion > 80) {
            strArr = strArr1;
        } else if (verifyProportion > 60) {
            strArr = strArr2;
        } else if (verifyProportion > 30) {
            strArr = strArr3;
        } else if (verifyProportion > 10) {
            strArr = strArr4;
        } else {
            strArr = strArr5;
        }

        int supportInt = strArr.length;
        // A single-entry band always returns index 0, the same result nextInt(1) would give.
        if (supportInt == 1) {
            supportInt = 0;
        } else {
            supportInt = new Random().nextInt(supportInt);
        }
        return strArr[supportInt];
    }

    /*
    * 当前时间显示
    * */
    private void showTime() {
        if (showTime_timerTask != null) {
            showTime_timerTask.cancel();
            showTime_timerTask = null;
        }

        if (showTime_timer != null) {
            showTime_timer.cancel();
            showTime_timer.purge();
            showTime_timer = null;
        }

        showTime_timer = new Timer();
        showTime_timerTask = new TimerTask() {
            @Override
            public void run() {
                changeTime();
            }
        };

        showTime_timer.schedule(showTime_timerTask, 0, 1000);
    }

    /*
    * 刷新显示时间线程
    * */
    private void changeTime() {
        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            // Rollover happens before display. Example: 59 is shown and becomes 60; the next tick
            // resets it to 0, moves minutes on, and wraps hours from 24 to 0.
            if (secondsNumber == 60) {
                secondsNumber = 0;
                if (minuteNumber < 60) {
                    minuteNumber++;
                }
                if (minuteNumber == 60) {
                    minuteNumber = 0;
                    if (hourNumber < 24) {
                        hourNumber++;
                    }
                    if (hourNumber == 24) {
                        hourNumber = 0;
                    }
                }
            }
            secondsNumberView.setText(secondsNumber);
            minuteNumberView.setText(minuteNumber);
            hourNumberView.setText(hourNumber);
            secondsNumber++;
            }
        });
    }

    /**
     * Removes the drawn circles and markers only when location was being checked, then clears
     * bounds and the open marker and disables the button without its tip, until new page info and
     * fixes arrive.
     */
    private void initClockInPage() {
        // 检查打卡页面信息，打卡按钮以及地址信息
        if (strCheckLoc.equals("true")) {
            aMap.clear();
            clearMyLocation();
        }
        boundsBuilder = null; // 清空检查地址的Builder
        currentMarker = null;
        strCheckLoc = "";
        btn_clock_in.setClickable(false);
        btn_clock_in.setBackgroundResource(R.drawable.clock_in_btn_bg_unavailable);
        tv_clock_in_tips.setVisibility(View.INVISIBLE);
    }

    private void startLocation() {
        // 开启定位
        if (aMapLocationClient != null) {
            aMapLocationClient.startLocation();
        }
    }

    private void stopLocation() {
        // 关闭定位
        if (aMapLocationClient != null) {
            aMapLocationClient.stopLocation();
        }
    }

    /**
     * In non-VAD mode a what-2 message is posted 4000 ms later to end the recording and upload it;
     * in VAD mode onFinishRecord ends it instead.
     */
    private void startRecord() {
        // 启动录音
        if (useVAD) {
            if (!vadRecorder.isRecording()) {
                vadRecorder.startRecording();
            }
        } else {
            if (!audioRecorder.isRecording()) {
                audioRecorder.startRecording("audioData");
                clockInHandler.sendEmptyMessageDelayed(2, 8000-4000);
            }
        }

    }

    private void stopRecord() {
        // 结束录音
        if (useVAD) {
            if (vadRecorder.isRecording()) {
                vadRecorder.stop();
            }
        } else {
            if (audioRecorder.isRecording()) {
                audioRecorder.stop();
            }
        }

    }

    private void showVisitorPage(boolean show) {
        // 显示游客界面
        visitorPage.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * With no company or employee id only the visitor page shows. Otherwise reset message 3 is
     * queued before the request, so the page is reset before the reply's message is handled.
     */
    private void getClockInPageInfo() {
        if (companyId == null || companyId.isEmpty() || empId == null || empId.isEmpty()) {
            showVisitorPage(true);
        } else {
            // 显示打卡界面
            showVisitorPage(false);
            showProgressDialog();
            clockInPageInfoHandler.sendEmptyMessage(3);
            clockInViewModel.getClockPageInfoFromServer(companyId, empId);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_clock_in;
    }

    @Override
    public void initData() {
        // Company changes update the ids and check flags.
        ViewModelProviders.of(getActivity()).get(HomeViewModel.class).getCompanyData().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData rd) {
                if (rd != null) {
                    companyId = rd.getCompanyId();
                    empId = rd.getEmpId();
                    empNumber = rd.getEmpNumber();
                    if (!isHidden()) {
                        // 按之前公司的设置重置打卡界面
                        initClockInPage();
                    }
                    // These flags are assigned after initClockInPage, which blanks strCheckLoc, so
                    // the new company's value is the one left in place.
                    strCheckLoc = rd.getCheckLoc();
                    strCheckMac = rd.getCheckMac();

                    Logger.logGlobal("!@# ClockIn isShowing = "+ (!isHidden()));

                    // Company changes refresh the page only while it is visible. onHiddenChanged
                    // loads the page info when the fragment is shown again.
                    if (!isHidden()) {
                        Logger.logGlobal("!@# ClockIn 选中的公司id = "+ companyId);
                        Logger.logGlobal("!@# ClockIn 选中的员工id = "+ empId);
                        Logger.logGlobal("!@# ClockIn 选中的员工工号 = "+ empNumber);
                        // 切换公司、刷新打卡页面
                        getClockInPageInfo();
                    }
                }
            }
        });


        clockInViewModel = ViewModelProviders.of(getActivity()).get(ClockInViewModel.class);
        // Result 0 sends the data as message 0; other results send their return code, and a null
        // reply sends 404.
        clockInViewModel.getClockPageInfo().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData rd) {
                hideProgressDialog();
                if (rd != null) {
                    if (rd.getResult() == 0) {
                        Message message = new Message();
                        message.what = 0;
                        message.obj = rd;
                        clockInPageInfoHandler.sendMessage(message);
                    } else {
                        clockInPageInfoHandler.sendEmptyMessage(rd.getReturnCode());
                    }
                } else {
                    clockInPageInfoHandler.sendEmptyMessage(404);
                }

            }
        });

        clockInViewModel.getVerifyText().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData rd) {
                hideProgressDialog();
                if (rd != null) {
                    if (rd.getResult() == 0) {
                        Message message = new Message();
                        message.what = 0;
                        message.obj = rd;
                        getVerifyTextHandler.sendMessage(message);
                    } else {
                        getVerifyTextHandler.sendEmptyMessage(rd.getReturnCode());
                    }
                } else {
                    // A null verify-text reply goes to clockInHandler's default branch rather than
                    // to getVerifyTextHandler.
                    clockInHandler.sendEmptyMessage(404);
                }
            }
        });

        // Result 0 becomes clockInHandler's what 1 with the data; anything else becomes an error
        // code.
        clockInViewModel.upLoadVoiceData().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData rd) {
                if (rd != null) {
                    if (rd.getResult() == 0) {
                        Message message = new Message();
                        message.what = 1;
                        message.obj = rd;
                        clockInHandler.sendMessage(message);
                    } else {
                        clockInHandler.sendEmptyMessage(rd.getReturnCode());
                    }
                } else {
                    clockInHandler.sendEmptyMessage(404);
                }

            }
        });

    }

    /**
     * Binds the views, sets up the map, location client and recorder, seeds the clock from the
     * device, starts the marker pulse, and installs the debounced clock-in button.
     */
    @Override
    public void initView(View view, Bundle savedInstanceState) {

        visitorPage = view.findViewById(R.id.visitorPage);
        TextView refresh = view.findViewById(R.id.refresh);
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshUserInfo();
            }
        });
        tv_address = (TextView) view.findViewById(R.id.tv_address); // 地址
        hourNumberView = (DoubleNumberView) view.findViewById(R.id.hour_number_view);
        minuteNumberView = (DoubleNumberView) view.findViewById(R.id.minute_number_view);
        secondsNumberView = (DoubleNumberView) view.findViewById(R.id.seconds_number_view);
        tv_clock_in = (TextView) view.findViewById(R.id.tv_clock_in);  // 上班
        tv_clock_out = (TextView) view.findViewById(R.id.tv_clock_out); // 下班
        btn_clock_in = (Button) view.findViewById(R.id.btn_clock_in); // 打卡按钮
        tv_clock_in_tips = (TextView) view.findViewById(R.id.tv_clock_in_tips);
        mapView = (TextureMapView) view.findViewById(R.id.clock_in_map); // 地图

        initMap(); // 初始化地图
        initLocationClient();// 初始化地址定位

        startLocation(); // 开始定位
        initRecord(); // 初始化录音机
        initServerData();

        // Every 1500 ms the pulse timer calls BLNControl, which matches its two 750 ms fades.
        location_timer = new Timer();
        location_timerTask = new TimerTask() {
            @Override
            public void run() {
                BLNControl();
            }
        };
        location_timer.schedule(location_timerTask, 0, 1500);


        // 必须重写，加载地图的核心
        mapView.onCreate(savedInstanceState);

        // 打卡按钮打卡事件，500毫秒内的重复点击忽略
        btn_clock_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Presses within 500 ms of the last accepted one are ignored, e.g. presses at 0
                // and 300 ms trigger only one request.
                if (System.currentTimeMillis() - clickTime > 500) {
                    clickTime = System.currentTimeMillis();
                    getVerifyText();
                }
            }
        });

    }

    @Override
    public void setupToolbar(View rootView) {
        // 隐藏返回按钮
        RelativeLayout rl_bar = (RelativeLayout) rootView.findViewById(R.id.rl_bar);
        Button goBack = (Button) rl_bar.findViewById(R.id.go_back);
        goBack.setVisibility(View.GONE);
    }

    /*
    * 地图信息窗口，点击Marker后弹出来的窗口
    * */
    @Override
    public View getInfoWindow(Marker marker) {
        if (infoWindow == null) {
            infoWindow = LayoutInflater.from(getActivity()).inflate(R.layout.amap_info_window, null);
        }

        render(marker, infoWindow);

        return infoWindow;
    }

    /*
    * 地图信息窗口，点击Marker后弹出来的窗口
    * */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /*
    * 地图窗口内容填充、渲染
    * */
    private void render(Marker marker, View view) {
        TextView title = view.findViewById(R.id.info_window_title);
        TextView snippet = view.findViewById(R.id.info_window_content);

        title.setText(marker.getTitle());
        snippet.setText(marker.getSnippet());
    }

    /**
     * Releases the map, cancels pending clock-in messages, stops both timers and destroys the
     * location client.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();

        if (clockInHandler != null) {
            clockInHandler.removeCallbacksAndMessages(null);
            clockInHandler = null;
        }

        if (location_timerTask != null) {
            location_timerTask.cancel();
            location_timerTask = null;
        }

        if (location_timer != null) {
            location_timer.cancel();
            location_timer.purge();
            location_timer = null;
        }

        if (showTime_timerTask != null) {
            showTime_timerTask.cancel();
            showTime_timerTask = null;
        }

        if (showTime_timer != null) {
            showTime_timer.cancel();
            showTime_timer.purge();
            showTime_timer = null;
        }

        if (aMapLocationClient != null) {
            aMapLocationClient.onDestroy();
            aMapLocationClient = null;
            aMapLocationClientOption = null;
        }
    }

    /**
     * Hiding resets the page, stops location and puts the placeholder address back; showing
     * reloads page info and restarts location.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        // 界面被隐藏之后, onPause
        super.onHiddenChanged(hidden);

        if (hidden) {
            // 界面被隐藏，清空之前的按钮状态
            clockInPageInfoHandler.sendEmptyMessage(3);
            // 关闭定位
            stopLocation();
            // The placeholder matters: page info without location checking refuses to enable the
            // button while this text is shown.
            tv_address.setTextColor(getResources().getColor(R.color.black));
            tv_address.setText(getString(R.string.locating));
        } else {
            // 界面显示，则重新获取打卡信息并开启定位
            getClockInPageInfo();
            startLocation();
        }
    }

    /*
    * Map的点击监听，结束InfoWindow
    *
    * */
    @Override
    public void onMapClick(LatLng latLng) {
        if (currentMarker != null) {
            if (currentMarker.isInfoWindowShown()) {
                currentMarker.hideInfoWindow();
            }

            currentMarker = null;
        }
    }

    /*
    * Marker的点击监听事件，监听打卡的位置信息
    * */
    @Override
    public boolean onMarkerClick(Marker marker) {
        String markerId = marker.getId();
        if (markerId.equals(bgPositionId) || markerId.equals(fgPositionId)) {
            // 点击自己的位置图表
            return true;
        }

        // 点击公司的图标
        currentMarker = marker;
        marker.showInfoWindow(); // 由开发者手动调用Marker.showInfoWindow()方法弹出InfoWindow。
        aMap.animateCamera(CameraUpdateFactory.changeLatLng(marker.getPosition())); // 使地图聚焦到这个Marker上
        return true;
    }

    /**
     * Applies the same reset as hiding. A recording still running in an open dialog is cancelled
     * and marked failed, so no partial audio is uploaded.
     */
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();

        // 停止定位
        clockInPageInfoHandler.sendEmptyMessage(3);
        stopLocation();
        tv_address.setTextColor(getResources().getColor(R.color.black));
        tv_address.setText(getString(R.string.locating));

        // 停止录音
        boolean isRecording;
        // Only the recorder selected by useVAD exists, so only that one is queried.
        if (useVAD) {
            isRecording = vadRecorder.isRecording();
        } else {
            isRecording = audioRecorder.isRecording();
        }

        if (customDialog != null && customDialog.isShowing() && isRecording) {
            // 停止录音
            clockInHandler.removeCallbacksAndMessages(null);
            stopRecord();
            failedReason.setText("录音中断，请重新录制");
            step = Step.Failed;
            changeClockInDialog();
        }
    }

    /*
    * 地址定位的回调事件
    * */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        String formatAddress;

        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            // 解析result获取地址描述信息
            String city = result.getRegeocodeAddress().getCity();
            String district = result.getRegeocodeAddress().getDistrict();
            String neighborhood = result.getRegeocodeAddress().getNeighborhood();
            String province = result.getRegeocodeAddress().getProvince();
            String township = result.getRegeocodeAddress().getTownship();

            StreetNumber streetNumber = result.getRegeocodeAddress().getStreetNumber();
            String streetName = streetNumber.getStreet();
            String direction = streetNumber.getDirection();
            float distance = streetNumber.getDistance();
            String number = streetNumber.getNumber();

            formatAddress = result.getRegeocodeAddress().getFormatAddress();

            // Only the exact string "false" enables the button; "" after a reset does not.
            if (strCheckLoc.equals("false")) {
                clockInPageInfoHandler.sendEmptyMessage(2);
            }
        } else {
            formatAddress = getString(R.string.locating);;
        }

        tv_address.setTextColor(getResources().getColor(R.color.black));
        tv_address.setText(formatAddress);
    }

    /*
    * 地址定位的回调事件
    * */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    /**
     * Hidden fragments also get onResume, so work happens only while visible; onHiddenChanged
     * covers the case of being shown later.
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();

        // 在界面显露的时候，启用定位，界面隐藏的时候关闭定位。有利于减少电量消耗。
        if (!isHidden()) {
            getClockInPageInfo();
            startLocation();
        }
    }
}
