/*
 * Base activity that subclasses extend to get a shared layout, dialog, network, storage and
 * validation toolkit. onCreate inflates the subclass layout from getLayoutId(), registers the
 * activity with ActivityStack, builds the dialogs and date pickers, and listens for a "finish"
 * broadcast that opens the logout prompt. The logout flow runs doExitLogin, then doExitReq, then
 * the getReqExitInfoCallBack callbacks, which post message codes to messageHandler; that handler
 * clears and persists the login state. Static SMBConst.Cache fields are shared state between this
 * class and the rest of the app: they are read here (loginName, lastSelectedItemPosition) and
 * written here (login flags, mac, server reachability).
 */
package com.welbeno.android.smb.ui.baseactivity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.welbeno.android.smb.data.Constant;
import com.welbeno.android.smb.data.SMBConst;
import com.welbeno.android.smb.kq.R;
import com.welbeno.android.smb.ui.otherpage.EnterActivity;
import com.welbeno.attendance.widget.dialog.CustomDialog;
import com.welbeno.attendance.widget.datepicker.CustomDatePicker;
import com.welbeno.attendance.widget.datepicker.CustomTimePicker;
import com.welbeno.android.smb.ui.view.SpinnerPopWindow;
import app.util.ActivityStack;
import app.util.log.Logger;
import app.util.PreferenceUtils;
import com.welbeno.smb.dialog.DialogProgress;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.CheckLeaveTimeInfoBean;
import com.welbeno.smb.http.bean.ConnectBean;
import com.welbeno.smb.http.requst.ReqCheckConnect;
import com.welbeno.smb.http.requst.ReqCheckLeaveTimeInfo;
import com.welbeno.smb.http.requst.ReqExitInfo;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeoutException;
import java.util.regex.Pattern;

/**
 * Subclasses must implement getLayoutId(); the default onClick finishes the activity, so any view
 * that uses the activity itself as its listener closes the page unless onClick is overridden.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {
    protected String logTag = null;
    protected int connectionType = 0;
    /**
     * Obtained during field initialisation, before onCreate; the same stack is used to register in
     * onCreate, unregister in onDestroy and finish every activity in exit().
     */
    private ActivityStack manager = ActivityStack.getInstance(this);
    private ReqExitInfo reqExitInfo = null;
    public String[] permissions={Manifest.permission.RECORD_AUDIO,Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    public List<String> mPermissionList = new ArrayList<>();
    public boolean mShowRequestPermission = true;//权限请求标志
    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    //声明mLocationOption对象
    public AMapLocationClientOption mLocationOption = null;
    public DisplayMetrics displayMetrics;
    public AlertDialog alertDialog;
    //错误弹出框
    private CustomDialog.Builder builderError;
    public String now;
    public CustomDatePicker customDatePicker;
    public CustomDatePicker customDatePicker2;
    public CustomTimePicker customTimePicker;
    public String checkLegal;

    public ReqCheckLeaveTimeInfo reqCheckLeaveTimeInfo = null;
    public CheckLeaveTimeInfoBean checkLeaveTimeInfoBean = null;

    public String createTime;

    private DialogProgress mDialogProgress;

    /**
     * Registered in onCreate for the action "finish". It unregisters itself before showing the
     * logout prompt, so a repeated broadcast cannot reach this instance again.
     */
    private BroadcastReceiver mFinishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("finish".equals(intent.getAction())) {
                Log.e("#########", "I am " + BaseActivity.this.getLocalClassName() + ",now finishing myself...");
                context.unregisterReceiver(this);
                doExit("提示","确定要退出登录吗?","取消","确定");
            }
        }
    };



    /**根据数量设置下拉框高度
     *
     */
    public void setSpinnerHeight(SpinnerPopWindow spinnerPopWindowMap, TextView tv, List<String> mapStrings, int type) {
        //设置宽度为spinner宽度//根据数量设置弹出框高度
        int num = mapStrings.size();//总数量
        int high = tv.getHeight();
        int width = tv.getWidth();
        int off = 0;//位置

        if (num > 5) {
            spinnerPopWindowMap.setHeight(high * 5);//设置spinnerPopWindow高度
        } else {
            spinnerPopWindowMap.setHeight(high * num);//设置spinnerPopWindow高度
        }

        // Type 1 widens short lists, type 3 triples the width, and types 1 (long text) and 2 fall
        // through to an anchor-width popup; any other type returns without showing the popup.
        switch (type) {
            case 1:
                int maxLen = 0;
                int pos = 0;
                // Uses strict greater-than, so when several entries share the maximum length, the
                // first one becomes pos.
                for (int i = 0; i < mapStrings.size(); i++) {
                    if (mapStrings.get(i).length() > maxLen) {
                        maxLen = mapStrings.get(i).length();
                        pos = i;
                    }
                }
                // When the longest entry is under 20 characters and it is not the cached last
                // selection, the popup is doubled and shifted left by half the anchor width. With
                // a 300px anchor it becomes 600px at offset -150, overhanging 150px on each side.
                if (maxLen < 20) {
                    if (SMBConst.Cache.lastSelectedItemPosition != pos) {
                        width = tv.getWidth() * 2;
                        off = -tv.getWidth() / 2;
                    }
                    spinnerPopWindowMap.setWidth(width);
                    spinnerPopWindowMap.showAsDropDown(tv, off, 0);
            
                    return;
                }
                break;
            case 2:
                break;
            case 3:
                spinnerPopWindowMap.setWidth(width * 3);
                spinnerPopWindowMap.showAsDropDown(tv, off, 0);
                return;
            default:
                return;
        }
        // Shared tail for case 2 and for case 1 with entries of 20 or more characters: the popup
        // matches the anchor width at the default offset.
        spinnerPopWindowMap.setWidth(tv.getWidth());
        spinnerPopWindowMap.showAsDropDown(tv);
    }

    /**
     * 弹出错误的框
     */
    public void showDialogError(String s) {
        // Reuses builderError, which init() creates, so this only works after onCreate; each call
        // overwrites the title and button and replaces customDialog with a fresh non-cancelable
        // dialog.
        builderError.setTitle(s);
        builderError.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        customDialog = builderError.create();
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setCancelable(false);
        customDialog.show();
    }
    /**
     * 弹出设置对话框
     */
    public void showDialogSetting(String s) {
        // A new builder is made on every call, unlike showDialogError, because it uses a different
        // layout.
        final CustomDialog.Builder builder = new CustomDialog.Builder(BaseActivity.this, R.layout.dialog_success);
        builder.setTitle(s);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // exit() finishes every activity on the stack before the app-details settings page
                // opens, so the user returns to a fresh app after changing permissions there.
                exit();
                //打开本应用的详情设置页
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getBaseContext().getPackageName(), null));
                startActivity(intent);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
            }
        });
        customDialog = builder.create();
        customDialog.show();
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setCancelable(false);
    }



    /**
     * 注销
     */
    public void doExit(String title, String tishi, String button2, String button1) {
        // A dialog that is already showing makes the call a no-op, so repeated triggers such as
        // the finish broadcast never stack prompts. A dismissed but non-null dialog is reused as
        // is, and the non-cancelable setting is applied only when a new dialog is created.
        if (alertDialog != null) {
            if (alertDialog.isShowing()) {
                return;
            }
        } else {
            alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setCancelable(false);//设置点击屏幕或者back按键时AlertDialog不消失
        }
        View view = LayoutInflater.from(this).inflate(R.layout.popup_exit, null);
        Button btnOk = (Button) view.findViewById(R.id.ok);
        // Null button labels keep the layout's default texts.
        if (button1 != null) {
            btnOk.setText(button1);
        }
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before exit() so it is not left attached to a finishing
                // window.
                dismissAlertDialog();
                exit();
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
            }
        });
        Button btnCancel = (Button) view.findViewById(R.id.cancel);
        if (button2 != null) {
            btnCancel.setText(button2);
        }
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAlertDialog();
            }
        });
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        TextView tvTishi = (TextView) view.findViewById(R.id.tv_tishi);
        tvTishi.setText(tishi);

        // show() runs before the window is customised so that the AlertDialog's own content is
        // installed first; the custom view set afterwards replaces it, and the transparent
        // background and full-width layout then apply to that view.
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        alertDialog.getWindow().setContentView(view);
        alertDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

    }

    /**
     * Same prompt as doExit, but confirming sends a server logout through doExitReq instead of
     * only closing activities. Passing a null button2 hides the cancel button and its spacer,
     * leaving a single confirm button.
     */
    public void doExitLogin(String title, String tishi, String button2, String button1) {
        if (alertDialog != null) {
            if (alertDialog.isShowing()) {
                return;
            }
        } else {
            alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setCancelable(false);//设置点击屏幕或者back按键时AlertDialog不消失
        }
        View view = LayoutInflater.from(this).inflate(R.layout.popup_exit, null);
        Button btnOk = (Button) view.findViewById(R.id.ok);
        if (button1 != null) {
            btnOk.setText(button1);
        }
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAlertDialog();
                doExitReq();
            }
        });
        Button btnCancel = (Button) view.findViewById(R.id.cancel);
        View view1 = view.findViewById(R.id.blank);
        if (button2 != null) {
            btnCancel.setText(button2);
        } else {
            btnCancel.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
        }
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAlertDialog();
            }
        });
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        TextView tvTishi = (TextView) view.findViewById(R.id.tv_tishi);
        tvTishi.setText(tishi);

        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        alertDialog.getWindow().setContentView(view);
        alertDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The phone parameter comes from the stored "loginName" preference and falls back to
     * SMBConst.Cache.loginName when none is stored; device is sent as "0". The result arrives
     * asynchronously through getReqExitInfoCallBack.
     */
    public void doExitReq() {
        reqExitInfo = new ReqExitInfo(new getReqExitInfoCallBack());
        reqExitInfo.setParam(Constant.HttpInterfaceParmter.rphone, PreferenceUtils.getValue(this, "loginName", SMBConst.Cache.loginName));
        reqExitInfo.setParam(Constant.HttpInterfaceParmter.device, "0");
        reqExitInfo.call();
    }

    /**
     * Maps the logout response to message 2 (success) or 3 (failure); the failure code and text
     * are not used. Results go through messageHandler rather than touching the UI from the
     * callback.
     */
    class getReqExitInfoCallBack implements HttpPost.IfaceCallBack {

        public getReqExitInfoCallBack() {

        }

        @Override
        public void response() {
            Message message = new Message();
            message.what = 2;
            messageHandler.sendMessage(message);
        }

        @Override
        public void responseFail(int i, String s) {
            Message message = new Message();
            message.what = 3;
            messageHandler.sendMessage(message);
        }
    }

    /**
     * 关闭AlertDialog对话框
     */
    public void dismissAlertDialog() {
        // The field is cleared only when a dialog was actually showing; that clearing is what
        // makes the next doExit or doExitLogin call build a new dialog.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            alertDialog = null;
        }
    }

    /**
     * 获取版本号和版本名称
     */
    public void getPackageInfo() {
        // Copies the installed versionCode and versionName into the static SMBConst.Constant
        // fields for use elsewhere.
        PackageInfo info = null;
        try {
            info = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        SMBConst.Constant.CLIENT_VERSION_CODE = info.versionCode;
        SMBConst.Constant.CLIENT_VERSION_NAME = info.versionName;
    }

    /**
     * Activity 布局文件 ID
     *
     * @return
     */
    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        // The layout must be set before init(), because init() looks up R.id.home_up in it.
        setContentView(getLayoutId());
        //初始化mLocationClient
        mLocationClient = new AMapLocationClient(this.getApplicationContext());
        // logTag is set before anything that logs through handleException.
        logTag = this.getClass().getName();
        // Registering here lets exit() and its finishAll reach this activity; onDestroy removes it
        // again.
        manager.addActivity(this);
        init();
        // Computed once at creation; connectionType is not refreshed when the network changes
        // later.
        connectionType = getConnectedType(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction("finish");
        registerReceiver(mFinishReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver may already have unregistered itself after a "finish" broadcast. A second
        // unregister throws IllegalArgumentException, which is why the call is wrapped.
        manager.removeActivity(this);
        try {
            unregisterReceiver(mFinishReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存本次退出时间
     */
    public void saveExitTime(String exitTime) {
        // Stored under the key "LastLoginTime", although the value passed in is an exit time.
        PreferenceUtils.putValue(this, "LastLoginTime", exitTime);
    }

    /**
     * 初始化对话框、偏好设置和日期选择器
     */
    private void init() {
        // Both the error builder and the progress dialog are built from this activity, not from
        // getApplicationContext().
        builderError = new CustomDialog.Builder(this, R.layout.dialog_punch_error);
        // customDialog is created up front, so it is never null even before showDialogError is
        // first called.
        mDialogProgress = new DialogProgress(this);
        customDialog = builderError.create();
        // Shared preference file "SMB.STORAGE", opened through the application context and exposed
        // to subclasses as preferences.
        preferences = getApplicationContext().getSharedPreferences("SMB.STORAGE", Context.MODE_PRIVATE);

        displayMetrics = this.getResources().getDisplayMetrics();

        // The back view is optional, and layouts without R.id.home_up simply skip the listener.
        View homeUp = findViewById(R.id.home_up);
        if (homeUp != null) {
            homeUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    finish();
                }
            });
        }

        initDatePicker();
    }

    private void initDatePicker() {
        // now is captured once, as "yyyy-MM-dd HH:mm", and used as every picker's upper bound, so
        // the latest selectable time stays at the moment the activity was created.
        now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());

        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(TextView tv, String time) {
                tv.setText(time);
            }
        }, "2017-01-01 00:00", now);

        customDatePicker.showSpecificTime(true); // 显示时和分
        customDatePicker.setIsLoop(true); // 允许循环滚动

        customDatePicker2 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(TextView tv, String time) {
                // Keeps only year and month: "2019-05-12 08:30" becomes "2019-05", which matches
                // this picker hiding its day and time columns.
                tv.setText(time.substring(0, 7));
            }
        }, "2017-01-01 00:00", now);

        customDatePicker2.showSpecificTime(false); // 不显示时和分
        customDatePicker2.showSpecificDay(false); // 不显示日
        customDatePicker2.setIsLoop(true); // 允许循环滚动

        // The time picker allows dates from 2010, while both date pickers start in 2017.
        customTimePicker = new CustomTimePicker(this, new CustomTimePicker.ResultHandler() {
            @Override
            public void handle(TextView tv, String time) {
                tv.setText(time);
            }
        }, "2010-01-01 00:00", now);

        customTimePicker.showSpecificTime(true); // 显示时和分
        customTimePicker.setIsLoop(true); // 允许循环滚动
    }

    /**
     * 检查网络是否可用
     *
     * @return true 可用 false 不可用
     */
    public boolean isNetworkUseful() {
        // Returns false when there is no connectivity service or no active network; otherwise it
        // reports the active network's isAvailable().
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null) {
            return networkInfo.isAvailable();
        }
        return false;
    }

    /**
     * 如果网络连接不可用，弹出网络设置对话框
     *
     * @param action 取值范围：finish：退出当前页面；exit：退出应用；
     */
    protected void showConnectionDialog(final String action) {
        // Any earlier instance is dismissed first, so only one connection dialog is ever on
        // screen.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = new AlertDialog.Builder(this).setTitle(getString(R.string.alertDialog_title))
                                               .setMessage(getString(R.string.no_connection))
                                               .setPositiveButton(getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                                           @Override
                                           public void onClick(DialogInterface dialog, int which) {
                                               dialog.dismiss();
                                               // "finish" closes this page and "exit" closes all
                                               // pages. Any other action re-checks the network and
                                               // reopens the dialog while it is still offline, so
                                               // the user cannot get past it until connectivity
                                               // returns.
                                               if ("finish".equals(action)) {
                                                   finish();
                                               } else if ("exit".equals(action)) {
                                                   exit();
                                               } else if (!isNetworkUseful()) {
                                                   showConnectionDialog("");
                                               }
                                           }
                                       }).create();
        mDialog.show();
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
    }

    private Dialog mDialog;

    public void exit() {
        manager.finishAll();
    }

    /**
     * 返回当前网络连接类型
     *
     * @return -1：当前网络不可用
     */
    public int getConnectedType(Context context) {
        // Returns a ConnectivityManager TYPE_* value for the active, available network, or -1 when
        // the context is null, no network is active or it is unavailable.
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) return info.getType();
        }
        return -1;
    }

    /**
     * 获取当前连接WIFI的BSSID
     */
    public String getMac() {
        // With Wi-Fi enabled, the BSSID is returned and also cached in SMBConst.Cache.mac; with
        // Wi-Fi disabled, an empty string is returned and the cache is left unchanged.
        if (getApplicationContext() != null) {
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager.isWifiEnabled()) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                String bssid = wifiInfo.getBSSID();
                String ssid = wifiInfo.getSSID();
                SMBConst.Cache.mac = bssid;
                Logger.logGlobal("BSSID：" + bssid);
                Logger.logGlobal("SSID：" + ssid);
                return bssid;
            }
            return "";
        }
        return "";
    }

    /**
     * Returns an empty string both when the version name is empty and when the package lookup
     * throws.
     */
    private String getAppVersionName(Context context) {
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            if (TextUtils.isEmpty(versionName)) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获取手机型号及系统、软件版本信息
     */
    private String getHandSetInfo() {
        // Builds a single descriptive line of model, SDK, OS release and app version.
        return "手机型号:" + Build.MODEL + ",SDK版本:" + Build.VERSION.SDK
                + ",系统版本:" + Build.VERSION.RELEASE + ",软件版本:"
                + getAppVersionName(this);
    }

    /**
     * 将异常转换为错误码
     *
     * @param exception 异常信息
     * @return -1000 未知异常
     */
    public int handleException(Exception exception) {
        // Subclasses must be checked before their supertypes. ConnectException and
        // SocketTimeoutException both extend IOException, so testing them first yields -8 rather
        // than -7. Any exception not listed, and null, maps to -1000.
        if (exception == null) {
            return -1000;
        }
        Log.i(logTag, exception.getMessage() + " ");
        if (exception instanceof UnknownHostException) {
            Log.i(logTag, "UnknownHostException");
            return -6;
        }
        if (exception instanceof ConnectException || exception instanceof TimeoutException) {
            Log.i(logTag, "TimeoutException||ConnectException");
            return -8;
        }
        if (exception instanceof SocketTimeoutException) {
            Log.i(logTag, "SocketTimeoutException");
            return -8;
        }
        if (exception instanceof IOException) {
            Log.i(logTag, "IOException");
            return -7;
        }
        if (exception instanceof InterruptedException) {
            Log.i(logTag, "InterruptedException");
            return -8;
        }
        if (exception instanceof EOFException) {
            Log.i(logTag, "EOFException");
            return -7;
        }
        return -1000;
    }

    /**
     * 显示toast消息
     *
     * @param text 提示文本
     */
    public void showToast(String text) {
        Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 判断输出值是否为null
     */
    public boolean isEmpty(String str) {
        // True for null, empty and whitespace-only input: "  " is treated as empty, while " a " is
        // not.
        if (str == null || str.length() <= 0 || str.trim().length() <= 0) {
            return true;
        }
        return false;
    }

    /**
     * 判断文件夹是否存在
     *
     * @param file
     * @return
     */
    public static boolean judeFileExists(File file) {
        if (file.exists()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取保存的uuid
     *
     * @return
     */
    public String getuuid() {
        // Reads the "uuid_value" key from a separate "uuid" preference file and returns an empty
        // string when it was never stored.
        SharedPreferences mySharedPreferences = this.getSharedPreferences("uuid", MODE_PRIVATE);
        String uuid = mySharedPreferences.getString("uuid_value", "");
        return uuid;
    }

    /**
     * 判断是否有sdcard
     */
    public boolean isHasStorageDirectory() {
        // Only the MEDIA_MOUNTED state counts; read-only or other states return false.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Clears <external storage>/Excel/Record. Children are removed first because File.delete()
     * only removes empty directories; Record itself is deleted last, and the parent Excel folder
     * is kept.
     */
    public static void deleteExcelDir() {
        String sdcardPath = Environment.getExternalStorageDirectory().toString();

        File sheetfile = new File(sdcardPath + File.separator + "Excel" + File.separator + "Record");
        if (sheetfile.exists()) {
            if (sheetfile.isDirectory()) {
                File[] files = sheetfile.listFiles();
                if (files != null) {
                    for (File file : files) {
                        if (file.isFile()) {
                            file.delete();
                        } else if (file.isDirectory()) {
                            deleteDir(file);
                        }
                    }
                }
                sheetfile.delete();
            }
        }
    }

    // 递归删除目录及其内容
    private static void deleteDir(File dir) {
        // Depth-first: each subdirectory is emptied by recursion before dir.delete() runs on it.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File child : files) {
                if (child.isDirectory()) {
                    deleteDir(child);
                } else {
                    child.delete();
                }
            }
        }
        dir.delete();
    }


    /**
     * 获取保存EXCEL目录
     *
     * @return
     */
    public static String getExcelDir() {
        // Returns the Record path in both branches; when the folder is missing it is created,
        // along with any missing parents, before the path is returned.
        String sdcardPath = Environment.getExternalStorageDirectory().toString();

        File sheetfile = new File(sdcardPath + File.separator + "Excel" + File.separator + "Record");
        if (sheetfile.exists()) {
            return sheetfile.toString();
        }

        sheetfile.mkdirs();
        Log.e("BAG", "保存路径不存在,");
        return sheetfile.toString();
    }

    /**
     * Compares the strings lexicographically, which orders dates correctly only when both share
     * one zero-padded format. For example, "2018-03-01" against "2018-02-28" gives 1. Equal
     * strings give -1, and a null argument throws inside the try and yields 0.
     */
    public static int compare_date(String DATE1, String DATE2) {

        try {
            if (DATE1.compareTo(DATE2) > 0) {
                Logger.logGlobal("dt1在dt2后");
                return 1;
            } else {
                Logger.logGlobal("dt1在dt2前");
                return -1;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On API 19 and later, the translucent-status flag is ORed into the window's current
        // layout parameters on every resume.
        if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
    }

    protected SharedPreferences preferences;
    private Dialog customDialog;

    @Override
    public void onClick(View v) {
        finish();
    }

    /**
     * Converts the connection-check result into message 0 (reachable) or 1 (not reachable) on the
     * owning activity's handler. It reads connectBean from activity.reqCheckConnect, so activity
     * must be set before either callback runs.
     */
    class checkconnectCallback implements HttpPost.IfaceCallBack {
        BaseActivity activity;

        @Override
        public void response() {
            activity.connectBean = activity.reqCheckConnect.getConnectBean();
            Log.e("---------------------", "" + activity.connectBean.getResult());
            Message message = new Message();
            message.what = 0;
            activity.messageHandler.sendMessage(message);
        }

        @Override
        public void responseFail(int i, String s) {
            Log.e("---------------------", "" + i);
            Message message = new Message();
            message.what = 1;
            activity.messageHandler.sendMessage(message);
        }
    }
    /**
     * 为了网络请求前验证连接情况
     */
    private ReqCheckConnect reqCheckConnect;
    private ConnectBean connectBean;
    /**
     * Created without a Looper, so it is bound to the thread that constructs the activity (the
     * main thread), and request callbacks are handled there. It overrides dispatchMessage, so
     * every message goes through this switch.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    SMBConst.Cache.isServerCouldConnect = true;
                    break;
                case 1:
                    SMBConst.Cache.isServerCouldConnect = false;
                    break;
                // Successful logout clears the in-memory login fields and writes six of them to
                // preferences, so a restart also sees the logged-out state, then opens
                // EnterActivity.
                case 2:
                    //退出成功登录信息改为未登录
                    SMBConst.Cache.isLogin = false;
                    SMBConst.Cache.loginPwd = "";
                    SMBConst.Cache.path = "0";
                    SMBConst.Cache.saveCompanyId = "";
                    SMBConst.Cache.saveEmpNum = "";
                    SMBConst.Cache.saveCompanyName = "";
                    SMBConst.Cache.lastSelectedCompanyId = "";
                    PreferenceUtils.putValue(getApplicationContext(), "loginPwd", SMBConst.Cache.loginPwd);
                    PreferenceUtils.putValue(getApplicationContext(), "isLogin", SMBConst.Cache.isLogin);
                    PreferenceUtils.putValue(getApplicationContext(), "path",SMBConst.Cache.path);
                    PreferenceUtils.putValue(getApplicationContext(), "saveCompanyId",SMBConst.Cache.saveCompanyId);
                    PreferenceUtils.putValue(getApplicationContext(), "saveEmpNum",SMBConst.Cache.saveEmpNum);
                    PreferenceUtils.putValue(getApplicationContext(), "saveCompanyName",SMBConst.Cache.saveCompanyName);
                    Intent intent = new Intent(getApplicationContext(), EnterActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.left_in, R.anim.left_out);
                    break;
                case 3:
                    //退出失败
                    showToast("服务器开小差了，请稍后重试。");
                    break;

            }
        }
    };

    /**
     * 判断WIFI是否打开
     */
    public boolean isOpenWifi(Context context) {
        // Reports true for both CONNECTED and CONNECTING, so a Wi-Fi link that is still being
        // established already counts as open.
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo.State wifi = wifiNetworkInfo.getState();
        if (NetworkInfo.State.CONNECTED == wifi) {
            return true;
        } else {
            if (NetworkInfo.State.CONNECTING == wifi) {
                return true;
            } else {
                return false;
            }
        }
    }
    /**
     * 判断网络是否可用
     */
    public boolean isNetworkOnline() {
        Runtime runtime = Runtime.getRuntime();
        try {
            // Sends three pings; waitFor() blocks the calling thread until the process ends. Exit
            // value 0 means replies were received; a failure to start or an interruption returns
            // false.
            Process ipProcess = runtime.exec("ping -c 3 www.baidu.com");//ping 3次 百度.com
            int exitValue = ipProcess.waitFor();
            return (exitValue == 0);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断GPS定位是否开启
     */
    public boolean isOPen(final Context context) {

        // Only the GPS provider decides the result; the network-provider state and the location
        // client's started flag are only logged.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // 通过GPS卫星定位
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // 通过WLAN或移动网络确定的位置
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        Log.d("定位启用情况：", "GPS定位启用：" + gps + ",网络定位启用：" + network+"，定位开启情况："+mLocationClient.isStarted());
        if (gps) {
            return true;
        }

        return false;
    }
    /**
     * checkEmail
     */
    public boolean checkEmail(String email) {
        String str = "^[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}";

        Pattern p = Pattern.compile(str);

        return p.matcher(email).matches();

    }

    /**
     * checkPassword
     */
    public boolean checkPassword(String password) {
        // Accepts 3 to 18 characters drawn only from the bracketed set; for example, "ab" is too
        // short and fails.
        String str = "^[@A-Za-z0-9.-@~,:?!_/&;$()]{3,18}$";
        Pattern p = Pattern.compile(str);

        return p.matcher(password).matches();
    }

    /**
     * checkUserName
     */
    public boolean checkUserName(String userName) {
        // Exactly 11 digits: a leading 1, an allowed two-digit block, then 8 more digits.
        // "13812345678" matches through "38" and [358][0-9]; "12012345678" fails because no block
        // starts with 2.
        String str = "^1([358][0-9]|4[579]|66|7[0135678]|9[89])[0-9]{8}$";

        Pattern p = Pattern.compile(str);

        return p.matcher(userName).matches();
    }

    /**
     * 检查公司电话号码是否合法
     */
    public boolean checkCompanyNumber(String companyNumber) {
        // A leading 0, 2 to 3 area digits, an optional hyphen, then 7 to 8 digits: "010-12345678"
        // and "07551234567" both match.
        String str = "^0\\d{2,3}-?\\d{7,8}$";

        Pattern p = Pattern.compile(str);

        return p.matcher(companyNumber).matches();
    }

    /**
     * 检查MAC地址格式是否合法
     */
    public boolean checkMacInfo(String macInfo) {
        // Six colon-separated hex pairs of either case: "AA:bb:01:23:45:67" matches, while a
        // hyphen-separated address does not.
        String str = "([A-Fa-f0-9]{2}:){5}[A-Fa-f0-9]{2}";

        Pattern p = Pattern.compile(str);

        return p.matcher(macInfo).matches();
    }




    /**
     * 员工工号验证
     */
    public boolean checkCard(CharSequence companyId) {
        // Exactly four digits with a non-zero first digit, which covers 1000 to 9999; "0123" and
        // "12345" both fail.
        String str = "[1-9]\\d{3}";

        Pattern p = Pattern.compile(str);

        return p.matcher(companyId).matches();
    }

    /**
     * 获取虚拟按键高度
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private int getSoftButtonsBarHeight() {
        // One metrics object serves both calls, so usableHeight must be read before getRealMetrics
        // overwrites it. For example, a real height of 2340 and a usable height of 2214 give a
        // 126px navigation bar.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        if (realHeight > usableHeight) {
            return realHeight - usableHeight;
        } else {
            return 0;
        }
    }

    /**
     * Treats any leftover gap below the visible frame as the keyboard. With a 2340px decor view, a
     * 126px bar and rect.bottom 1400, the gap is 814 and the result is true; with the keyboard
     * closed, rect.bottom is 2214 and the gap is 0.
     */
    public boolean isSoftShowing() {
        //屏幕实际高度,需要减去虚拟按键栏高度
        int screenHeight = getWindow().getDecorView().getHeight();
        //获取窗口显示
        Rect rect = new Rect();
        //获取View的显示区域，即应用区域高度
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        //计算被应用view区域和实际屏幕区域的高度差
        return screenHeight - rect.bottom - getSoftButtonsBarHeight() != 0;

    }

    //隐藏软键盘
    public static void hideSoftInput(Activity activity) {
        // Uses the decor view's window token, so it works whichever view currently has focus in
        // that activity.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    //隐藏软键盘
    public static void hideKeyboard(View v) {
        // Uses the given view's window token, so the view must be attached to a window; a missing
        // input method service is tolerated here.
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

}
