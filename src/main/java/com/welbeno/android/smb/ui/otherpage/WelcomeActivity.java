/*
 * Runs the app's startup sequence: once runtime permissions are granted, it fetches server
 * configuration and checks for a newer client version. It then either logs in automatically with
 * saved credentials or routes to the entry or guide screen. Each network callback posts a Message
 * to one of several Handlers built with this activity, and the what code chooses the next step:
 * config loaded (what 2), version check, startupHandler what 0, login, then loginResultHandler
 * what 4 or 8 to the home page. A successful login also uploads stored offline clock-in records
 * and copies employee data into the static Cache and preferences. An offered update is downloaded
 * on a background thread and checked against the installed app's package name and signatures. The
 * system installer is then launched, with an extra install-permission round trip on Android 8.0
 * and later.
 */
package com.welbeno.android.smb.ui.otherpage;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.welbeno.android.smb.data.Constant;
import com.welbeno.android.smb.data.Constant.HttpInterfaceParmter;
import com.welbeno.android.smb.data.SMBConst;
import com.welbeno.android.smb.data.SMBConst.Cache;
import com.welbeno.android.smb.kq.R;
import com.welbeno.android.smb.ui.baseactivity.BaseActivity;
import com.welbeno.android.smb.ui.homepage.HomePage;
import com.welbeno.attendance.widget.dialog.CustomDialog;
import com.welbeno.android.smb.ui.view.RoundProgressBar.RoundedRectProgressBar;
import com.welbeno.android.utils.DownLoadManager;
import app.util.log.Logger;
import app.util.PreferenceUtils;
import com.welbeno.smb.dialog.DialogProgress;
import com.welbeno.smb.dialog.DialogVersion;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.AdvertPageBean;
import com.welbeno.smb.http.bean.QueryLoginInfosBean;
import com.welbeno.smb.http.bean.QueryLoginInfosBean.allEmpInfo;
import com.welbeno.smb.http.bean.VersionCheckVersionBean;
import com.welbeno.smb.http.requst.ReqGetAdvertPage;
import com.welbeno.smb.http.requst.ReqKaoqingException;
import com.welbeno.smb.http.requst.ReqLogin;
import com.welbeno.smb.http.requst.VersionReqCheckVersion;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

/**
 * 这是欢迎界面
 */

public class WelcomeActivity extends BaseActivity {
    //版本检测结果
    public static VersionCheckVersionBean versionCheckVersionBean;
    //上传离线打卡异常记录的请求
    private ReqKaoqingException reqKaoqingException = null;
    private ImageView imageView;
    /**
     * Holds a comma-terminated join of every employee number from the last login; for example,
     * numbers 101 and 102 become "101,102,". It is emptied before each login's loop, so entries
     * never pile up across logins. The two buffers below follow the same pattern for company ids
     * and company names.
     */
    private StringBuffer saveEmpNum = new StringBuffer();
    private StringBuffer saveCompanyName = new StringBuffer();
    private StringBuffer saveCompanyId = new StringBuffer();
    // 版本请求
    private VersionReqCheckVersion versionReqCheckVersion = null;
    //登录信息请求
    private ReqLogin reqLogin;
    //登录信息请求
    private QueryLoginInfosBean queryLoginInfosBean;
    //所有的员工信息
    private List<allEmpInfo> empInfos;
    /**
     * Holds the path string from the login response; both the what 4 and what 8 outcomes store it
     * into Cache.path and preferences.
     */
    private String path;
    //登录账号
    private String loginName;
    //登陆密码
    private String loginPwd;
    //版本提示窗口
    private DialogVersion mDialogVersion;
    //进度提示窗口
    private DialogProgress dialogProgress;
    //离线打卡记录文件
    private File file = new File("/sdcard/sattendance/offlineclock.txt");
    //离线打卡弹窗
    private CustomDialog.Builder builder = new CustomDialog.Builder(this, R.layout.dialog_punch_error);
    //进度提示按钮
    private Button btn_progress;
    /**
     * Holds the negation of PreferenceUtils.isFirstLogin. True selects EnterActivity; false
     * selects GuideActivity, after dismissFirstLogin is called.
     */
    private boolean isFirstLogin;
    //广告页接口
    private AdvertPageBean getAdvertPageBean = null;
    /**
     * The configuration request; getAdvertPage.response reads its result back from this field, so
     * it must be assigned before call().
     */
    private ReqGetAdvertPage reqGetAdvertPage = null;
    private ImageView advertPage;
    /**
     * Copied from the version check result, where 1 means a forced update. In that case the
     * version dialog's cancel does nothing. The value is also passed to the DialogVersion
     * constructor.
     */
    private int Forceupdates = 0;//是否强制更新;
    /**
     * Keeps the last status text, so a message with an unknown what code shows the previous text
     * again.
     */
    private String progress = "";    //正在获取服务器配置...
    /********************* 进度条 ***************************/
    CustomDialog downloadDialog = null;
    /**
     * The progress bar inside downloadDialog, handed to the download thread so the download
     * manager can update it.
     */
    RoundedRectProgressBar downloadProgressBar;
    /**
     * Set on the download thread and read later by the install paths, including the permission and
     * settings result callbacks. It stays null when the download throws or when the existing-file
     * shortcut installs the local file instead.
     */
    private File fileApk = null;
    /********************* 进度条 ***************************/
    private String loginDate;//登录日期
    /**
     * Updates the startup status button: what 0 marks the configuration fetch and what 1 marks the
     * version check. Because dispatchMessage is overridden, every message lands here even if it
     * carries a callback.
     */
    Handler progressHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    progress = "获取服务器配置...";
                    break;
                case 1:
                    progress = "检查更新...";
                    break;
                default:
                    break;
            }
            btn_progress.setText(progress);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.ui_welcome;
    }

    /**
     * Returns whether the offline clock-in record file exists; any exception from the check yields
     * false, which makes UploadException send nothing.
     */
    public boolean fileIsExists() {
        boolean flag = false;
        try {
            if (!file.exists()) {
                flag = false;
            } else {
                flag = true;
            }
        } catch (Exception e) {
        }
        return flag;
    }

    /**
     * Drives the step after the version check. In what 0 it hides the logo and auto-logs in when
     * both saved account and password are non-empty; otherwise it opens the entry or guide screen
     * and finishes this activity. In what 1 it reports a failed check through showDialog, whose
     * confirm button posts what 0 back here, so startup still continues.
     */
    @SuppressLint("HandlerLeak")
    Handler startupHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            imageView.setVisibility(View.GONE);
            switch (msg.what) {
                case 0:
                    // 判断是否保存上次用户登录的信息,自动帮该用户登录
                    if (!isEmpty(loginName) && !isEmpty(loginPwd))
                        // 自动登录
                        doLogin();
                    else {
                        // If PreferenceUtils.isFirstLogin returns false, the flag becomes true and
                        // the entry screen opens. If it returns true, the guide screen opens,
                        // after dismissFirstLogin is called.
                        isFirstLogin = !PreferenceUtils.isFirstLogin(getApplicationContext());
                        Intent intent;
                        if (isFirstLogin) {
                            intent = new Intent(WelcomeActivity.this, EnterActivity.class);//不是第一次安装显示登录页面
                        } else {
                            PreferenceUtils.dismissFirstLogin((getApplicationContext()));
                            intent = new Intent(WelcomeActivity.this, GuideActivity.class);//第一次安装显示引导页面
                        }
                        startActivity(intent);
                        finish();
                        // overridePendingTransition has to follow startActivity or finish for the
                        // animation to apply to this switch.
                        overridePendingTransition(R.anim.left_in, R.anim.left_out);
                    }
                    break;
                case 1:
                    showDialog("检测版本更新失败");
                    break;
                default:
                    break;
            }
        }
    };
    //显示版本升级弹框(强制更新)
    Handler versionDialogHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // Only CheckVersionCallBack posts here, for a forced new version, so the dialog is
            // built on this Handler's thread and not on the network callback's.
            showVersionDialog();
        }
    };

    /**
     * Reads the whole offline record file into one byte array sized from file.length(), then sends
     * it with the device marker to the exception upload request. A missing file, an open failure
     * or a read exception ends the method with no request. Only ReqKQExceptionCallBack deletes the
     * file, after the server accepts it, so a failed upload keeps the records for the next login.
     */
    private void UploadException() throws IOException {
        if (fileIsExists()) {
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(file);
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
                return;
            }
            byte[] by = new byte[(int) file.length()];
            boolean readOk = false;
            try {
                inputStream.read(by);
                readOk = true;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (!readOk) {
                return;
            }
            // A new request object is built for each upload; its callback deletes the file on
            // success or forwards the server error code to loginResultHandler.
            reqKaoqingException = new ReqKaoqingException(new ReqKQExceptionCallBack());
            reqKaoqingException.setParam(HttpInterfaceParmter.offlineClock, by);
            reqKaoqingException.setParam(HttpInterfaceParmter.device, HttpInterfaceParmter.DEVICE);
            reqKaoqingException.call();
        }
    }

    //Android 8.0及以上需要安装未知来源应用的权限
    private void checkIsAndroidO() {
        // On Android 8.0+ without install permission, what 4 is posted so downloadHandler asks for
        // REQUEST_INSTALL_PACKAGES; otherwise the downloaded file goes straight to installApk.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !getPackageManager().canRequestPackageInstalls()) {
            Message message = new Message();
            message.what = 4;
            downloadHandler.sendMessage(message);
        } else {
            installApk(fileApk);
        }
    }

    //检测版本更新
    private void checkVersion() {
        getPackageInfo();
        Logger.logGlobal("客户端本地版本标识:" + SMBConst.Constant.CLIENT_VERSION_CODE + ",客户端本地版本号：" + SMBConst.Constant.CLIENT_VERSION_NAME);
        // Sends the client id, version name and version code. CheckVersionCallBack reads the
        // result from versionReqCheckVersion, so the field is assigned before call().
        versionReqCheckVersion = new VersionReqCheckVersion(new CheckVersionCallBack());
        versionReqCheckVersion.setParam(HttpInterfaceParmter.VersionClientId, HttpInterfaceParmter.ClientId);
        versionReqCheckVersion.setParam(HttpInterfaceParmter.VersionName, SMBConst.Constant.CLIENT_VERSION_NAME);
        versionReqCheckVersion.setParam(HttpInterfaceParmter.VersionCode, SMBConst.Constant.CLIENT_VERSION_CODE);
        versionReqCheckVersion.call();
    }

    //自动登录
    private void doLogin() {
        // The progress dialog stays up until getReqLoginCallBack dismisses it on success or
        // failure.
        dialogProgress.show();
        reqLogin = new ReqLogin(new getReqLoginCallBack());
        reqLogin.setParam(HttpInterfaceParmter.companyphone, loginName);
        reqLogin.setParam(HttpInterfaceParmter.companypwd, loginPwd);
        // Adds the push service device id. The device parameter is sent as "0" here, while the
        // offline upload sends HttpInterfaceParmter.DEVICE.
        reqLogin.setParam(HttpInterfaceParmter.deviceId, PushServiceFactory.getCloudPushService().getDeviceId());
        reqLogin.setParam(HttpInterfaceParmter.device, "0");
        reqLogin.call();
    }

    //判断今天是否是第一次登录
    private void isTodayFirstLogin() {
        // Compares the stored LastLoginTime with today's yyyy-MM-dd text and stores
        // isTodayFirstLogin as true when they differ, including when the empty default was
        // returned. It writes only that flag, never LastLoginTime itself.
        String lastLoginTime = (String) PreferenceUtils.getValue(this, "LastLoginTime", "");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        Logger.logGlobal("上次登录的时间：" + lastLoginTime);
        Logger.logGlobal("本次登录的时间：" + today);
        PreferenceUtils.putValue(this, "isTodayFirstLogin", !lastLoginTime.equals(today));
    }

    //登录信息监听
    @SuppressLint("HandlerLeak")
    Handler loginResultHandler = new Handler() {
        // Routes config and login outcomes: 2 config loaded, 3 config failed, 4 login with an
        // employee list, 5 login failed, 8 login without a list, plus server error codes from the
        // offline upload. Branches that return stay on this screen; 4 and 8 break out to the
        // shared startActivity at the end.
        @Override
        public void dispatchMessage(Message msg) {
            Intent intent = null;
            switch (msg.what) {
                case 1:
                    return;
                case 2://获取公司邀请码是否开启的配置

                    progressHandler.sendEmptyMessage(1);
                    // An invite code of exactly 1 sets the global NEEDINVITECODE flag; any other
                    // value leaves the flag as it was.
                    if (1 == getAdvertPageBean.getInviteCode()) {
                        SMBConst.Config.NEEDINVITECODE = true;
                    }
                    checkVersion();//开始检测更新版本
                    return;
                case 3:
                    // The server is blamed and offline clocking offered only when both network
                    // checks pass; if either check fails, the connection dialog is shown with
                    // "finish".
                    if (isNetworkUseful()) {//检测有网
                        if (isNetworkOnline()) {
                            showDialog("服务器开小差了，点击确认进行离线打卡");
                        } else {
                            showConnectionDialog("finish");
                        }
                    } else {
                        showConnectionDialog("finish");
                    }
                    return;
                case 4:    //正常登录
                    try {
                        // The upload starts before the employee data is cached. An IOException is
                        // only printed, so login still proceeds.
                        UploadException();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    String[] empNumber, companyName, companyphone, companyId, empId, strEmpName;
                    // Six parallel arrays share one index per employee, so Cache.empId[i],
                    // Cache.empNumber[i] and the rest describe the same person; Cache.length holds
                    // their common size.
                    empNumber = new String[empInfos.size()];
                    companyName = new String[empInfos.size()];
                    companyId = new String[empInfos.size()];
                    empId = new String[empInfos.size()];
                    companyphone = new String[empInfos.size()];
                    strEmpName = new String[empInfos.size()];
                    int length = empInfos.size();
                    saveEmpNum.setLength(0);
                    saveCompanyId.setLength(0);
                    saveCompanyName.setLength(0);
                    for (int i = 0; i < empInfos.size(); i++) {
                        companyName[i] = empInfos.get(i).getCompanyName();
                        companyId[i] = empInfos.get(i).getCompanyId();
                        empNumber[i] = empInfos.get(i).getEmpNumber();
                        companyphone[i] = empInfos.get(i).getCompanyPhone();
                        empId[i] = empInfos.get(i).getEmpId();
                        strEmpName[i] = empInfos.get(i).getEmpName();
                        saveEmpNum.append(empInfos.get(i).getEmpNumber() + ",");
                        saveCompanyId.append(empInfos.get(i).getCompanyId() + ",");
                        saveCompanyName.append(empInfos.get(i).getCompanyName() + ",");
                    }
                    Cache.empId = empId;
                    Cache.mobilePhone = companyphone;
                    Cache.empNumber = empNumber;
                    Cache.strArrCompanyName = companyName;
                    Cache.strArrCompanyId = companyId;
                    Cache.isLogin = true;
                    Cache.length = length;
                    Cache.strEmpName = strEmpName;
                    Cache.path = path;
                    Cache.saveEmpNum = saveEmpNum.toString();
                    Cache.saveCompanyId = saveCompanyId.toString();
                    Cache.saveCompanyName = saveCompanyName.toString();
                    // Only the joined strings, the login flag, the path and the count go to
                    // preferences; the per-employee arrays live only in the static Cache.
                    PreferenceUtils.putValue(WelcomeActivity.this, "saveEmpNum", Cache.saveEmpNum);
                    PreferenceUtils.putValue(WelcomeActivity.this, "saveCompanyId", Cache.saveCompanyId);
                    PreferenceUtils.putValue(WelcomeActivity.this, "saveCompanyName", Cache.saveCompanyName);
                    PreferenceUtils.putValue(WelcomeActivity.this, "isLogin", Cache.isLogin);
                    PreferenceUtils.putValue(WelcomeActivity.this, "path", Cache.path);
                    PreferenceUtils.putValue(WelcomeActivity.this, "length", Cache.length);
                    //页面跳转，把这次登录的员工信息传过去
                    intent = new Intent(WelcomeActivity.this, HomePage.class);
                    Bundle bundle = new Bundle();
                    // The cast to Serializable throws ClassCastException unless the returned list
                    // implementation is serializable.
                    bundle.putSerializable("empInfos", (Serializable) empInfos);
                    intent.putExtras(bundle);
                    break;
                case 5:
                    // A failed login opens the entry screen without finishing this activity.
                    intent = new Intent(WelcomeActivity.this, EnterActivity.class);
                    startActivity(intent);
                    return;
                case 8:
                    Cache.path = path;
                    PreferenceUtils.putValue(WelcomeActivity.this, "path", Cache.path);
                    intent = new Intent(WelcomeActivity.this, HomePage.class);
                    break;
                // This case and the ones below receive error codes forwarded by
                // ReqKQExceptionCallBack. Any other unmatched code is turned into text by
                // transferKqErrorCode.
                case Constant.ErrorCode.connectionServerHasException:
                    showToast("服务器开小差了,请稍后重试");
                    return;
                case Constant.ErrorCode.uploadExceptionRecordIsNull:
                case Constant.ErrorCode.insertExceptionRecordFail:
                case Constant.ErrorCode.ExcemacIsNotLegal:

                    showToast("离线打卡记录上传失败，请联系管理员。");
                    return;
                default:
                    showToast(Constant.ErrorCode.transferKqErrorCode(msg.what));
                    return;
            }
            startActivity(intent);
            overridePendingTransition(R.anim.left_in, R.anim.left_out);
        }
    };
    //下载更新的响应
    Handler downloadHandler = new Handler() {
        // Handles download messages: 3 failure, 5 finished, 4 install permission needed; 1 and 2
        // are accepted and ignored. Unlike the other Handlers it overrides handleMessage, so a
        // Message carrying its own callback would run that callback instead of this switch.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3:
                    downloadDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "下载新版本失败", Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    break;
                case 1:
                    break;
                case 5:
                    // The install attempt starts before the dialog closes; installApk can call
                    // exit() and leave the screen.
                    checkIsAndroidO();
                    downloadDialog.dismiss();
                    break;
                case 4:
                    Logger.logGlobal("未知文件-----------------");

                    // Request code 10001 is shared with the settings-screen fallback, so
                    // onRequestPermissionsResult and onActivityResult both check for it.
                    ActivityCompat.requestPermissions(WelcomeActivity.this, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, 10001);
                    break;
            }
        }
    };

    /**
     * Button handlers for the version dialog. Cancel does nothing for a forced update; otherwise
     * it closes the dialog and posts what 0 to startupHandler, so login continues without
     * updating.
     */
    class VerionDialog implements DialogVersion.IfaceDialogVersion {

        @Override
        public void cancel() {
            if (Forceupdates != 1) {
                //1强制更新
                mDialogVersion.cancel();
                Message message = new Message();
                startupHandler.sendMessage(message);
            }
        }

        @Override
        public void confirm() {
            // The URL comes from the static version result, which CheckVersionCallBack sets before
            // this dialog can be shown.
            downloadNewVersion(versionCheckVersionBean.getDownLoadUrl());
            Logger.logGlobal("################下载链接：" + versionCheckVersionBean.getDownLoadUrl() + "");
            mDialogVersion.cancel();
            mDialogVersion.dismiss();
        }

    }

    /**
     * Configuration callback. It stores the bean before posting what 2, because that branch reads
     * getAdvertPageBean. Any failure posts what 3 whatever its code.
     */
    class getAdvertPage implements HttpPost.IfaceCallBack {

        @Override
        public void response() {
            getAdvertPageBean = reqGetAdvertPage.getAdvertPageBean();
            Message message = new Message();
            message.what = 2;
            loginResultHandler.sendMessage(message);
        }

        @Override
        public void responseFail(int what, String data) {
            Message message = new Message();
            message.what = 3;
            loginResultHandler.sendMessage(message);
        }

    }

    class CheckVersionCallBack implements HttpPost.IfaceCallBack {

        /**
         * Stores the result statically and posts one startup step: the forced-update dialog when a
         * new version has Forceupdates 1, otherwise startupHandler what 0. A null result posts no
         * message.
         */
        @Override
        public void response() {
            versionCheckVersionBean = versionReqCheckVersion.getVersionCheckVersionBean();
            if (null != versionCheckVersionBean) {
                Forceupdates = versionCheckVersionBean.getForceupdates();
                SMBConst.Constant.isNewVersion = versionCheckVersionBean.isIsNewVersion();
                Message message;
                if (SMBConst.Constant.isNewVersion) {
                    if (Forceupdates == 1) {
                        //1强制更新
                        message = new Message();
                        versionDialogHandler.sendMessage(message);
                    } else {
                        message = new Message();
                        startupHandler.sendMessage(message);
                    }

                } else {
                    message = new Message();
                    startupHandler.sendMessage(message);
                }
            }
        }

        @Override
        public void responseFail(int what, String data) {
            // Any failure posts what 1, which shows the failed-check dialog; its confirm button
            // still moves startup on to login.
            Message message = new Message();
            message.what = 1;
            startupHandler.sendMessage(message);
        }

    }

    protected void installApk(File apkFile) {
        if (!matchesAppSignature(apkFile)) {
            if (apkFile != null && apkFile.exists()) {
                apkFile.delete();
            }
            Toast.makeText(getApplicationContext(), "下载新版本失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, "com.welbeno.android.smb.kq.fileProvider", apkFile);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
        exit();
    }

    //安装包必须与当前应用包名一致且签名相同
    private boolean matchesAppSignature(File apkFile) {
        // Accepts the archive only when it parses, declares this app's package name, and carries a
        // non-empty signature set equal to the installed app's. Sets compare regardless of order:
        // {A} against {A} passes, while {A} against {A,B} fails. Any exception counts as a
        // mismatch.
        if (apkFile == null || !apkFile.exists()) {
            return false;
        }
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archiveInfo == null || !getPackageName().equals(archiveInfo.packageName)
                    || archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
                return false;
            }
            PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installedInfo.signatures == null || installedInfo.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archiveInfo.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installedInfo.signatures)));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 显示版本升级窗口
     */

    private void showVersionDialog() {
        // Cancels any dialog already showing, so only one is on screen. The new one receives
        // Forceupdates so it can act as forced.
        if (null != mDialogVersion && mDialogVersion.isShowing()) {
            mDialogVersion.cancel();
        }
        mDialogVersion = new DialogVersion(this, new VerionDialog(), Forceupdates);
        String conten = "声纹考勤" + versionCheckVersionBean.getApkName() + "，现已可以提供更新。";
        String update = versionCheckVersionBean.getBugRecord();
        mDialogVersion.showDialogUpdatg(conten, update);
        //设置点击其它地方不够取消
        mDialogVersion.setCancelable(false);
    }

    /**
     * Shows the download dialog. If newUpdata.apk is absent from external storage, a new thread
     * downloads it; if present, the file is installed at once. The thread reports through
     * downloadHandler, so dialog and install work run on that Handler's thread, and the one-second
     * sleep comes before the completion message.
     */
    protected void downloadNewVersion(final String url) {
        CustomDialog.Builder build = new CustomDialog.Builder(this, R.layout.dialog_download);
        build.setTitle("正在下载更新");
        downloadDialog = build.create();
        downloadProgressBar = (RoundedRectProgressBar) downloadDialog.findViewById(R.id.bar);
        downloadDialog.show();
        File apkFile = new File(Environment.getExternalStorageDirectory(), "newUpdata.apk");
        //判断文件是否存在
        if (!judeFileExists(apkFile)) {
            new Thread() {
                @Override
                public void run() {
                    //参1 下载地址 参2 进度条对象
                    try {
                        // getFileFromServer receives the progress bar to update; any exception,
                        // from it or from the sleep, ends as what 3.
                        fileApk = DownLoadManager.getFileFromServer(url, downloadProgressBar);
                        sleep(1000);
                        Message msg = new Message();
                        msg.what = 5;
                        downloadHandler.sendMessage(msg);
                    } catch (Exception e) {
                        Message msg = new Message();
                        msg.what = 3;
                        downloadHandler.sendMessage(msg);
                        e.printStackTrace();
                    }

                }
            }.start();

        } else {
            //若文件存在，直接升级
            downloadDialog.dismiss();
            installApk(apkFile);
        }
    }

    /**
     * Collects every permission from the inherited permissions array that is not yet granted. With
     * none missing, the config fetch starts only if the network is usable. Otherwise the missing
     * ones are requested with code 1, and the answer arrives in onRequestPermissionsResult.
     */
    public void judgePermission() {
        mPermissionList.clear();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);
            }
        }
        if (mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了
            if (isNetworkUseful()) {
                getAPPConfig();//获取APP的配置
            }
        } else {//请求权限方法
            String[] permissions = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
            ActivityCompat.requestPermissions(WelcomeActivity.this, permissions, 1);
        }
    }

    /**
     * Status text what 0 is posted first; then the config request goes out with getuuid() as the
     * company id parameter.
     */
    private void getAPPConfig() {
        progressHandler.sendEmptyMessage(0);
        reqGetAdvertPage = new ReqGetAdvertPage(new getAdvertPage());
        reqGetAdvertPage.setParam(HttpInterfaceParmter.companyId, getuuid());
        reqGetAdvertPage.call();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Deletes any APK left from an earlier run, so downloadNewVersion normally downloads a
        // fresh file instead of reusing an old one.
        File apkFile = new File(Environment.getExternalStorageDirectory(), "newUpdata.apk");
        if (judeFileExists(apkFile)) {
            apkFile.delete();
        }
        dialogProgress = new DialogProgress(this);
        btn_progress = (Button) findViewById(R.id.btn_jump);

        imageView = (ImageView) findViewById(R.id.I_LOGO);

        /***************** 广告页 ****************/
        advertPage = (ImageView) findViewById(R.id.advertPage);

        // Without a usable network the "exit" connection dialog is shown; onResume still runs, but
        // judgePermission then skips the config fetch.
        if (!isNetworkUseful()) {//判断网络
            showConnectionDialog("exit");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {// 监听返回键
        // Back key down calls exit(). The method returns true for every key, so no key event
        // reaches the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            exit();
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Any denied permission clears mShowRequestPermission, so the next onResume shows the
            // settings prompt instead of asking again; the rationale check only logs.
            case 1:
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {//没有同意授予的权限
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                            Logger.logGlobal("################在这里退出了");
                            //系统询问是否不再显示权限提示
                        }
                        mShowRequestPermission = false;
                    }
                }
                break;
            case 10001:
                // An empty grantResults counts as a denial and opens the unknown-sources settings
                // screen, whose return is handled in onActivityResult.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    installApk(fileApk);
                } else {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                    startActivityForResult(intent, 10001);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The install is retried only if the user actually allowed installs from this app in
        // settings; API 26 is Android 8.0.
        if (requestCode == 10001 && Build.VERSION.SDK_INT >= 26 && getPackageManager().canRequestPackageInstalls()) {
            installApk(fileApk);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        /***************** 权限 ****************/
        if (mShowRequestPermission) {
            // Runs on every resume, so returning from the permission dialog re-checks permissions
            // and starts the config fetch once all are granted.
            judgePermission();//检查权限
        } else {
            showDialogSetting("请您手动开启本应用所需的\n存储权限、麦克风权限和位置权限。");
        }

        // Saved credentials are read here, with the Cache values as defaults when nothing is
        // stored; startupHandler what 0 later tests both for emptiness.
        loginName = (String) PreferenceUtils.getValue(WelcomeActivity.this, "loginName", Cache.loginName);//获取登录账号
        Cache.loginName = loginName;
        loginPwd = (String) PreferenceUtils.getValue(WelcomeActivity.this, "loginPwd", Cache.loginPwd);//获取登录密码
        Cache.loginPwd = loginPwd;

    }

    /**
     * Reuses the single builder field for every dialog. The confirm button compares the title
     * text: the offline clock-in prompt opens OfflineClockActivity, and any other title posts what
     * 0 to startupHandler. The dialog cannot be cancelled, so confirm is the only way out.
     */
    public void showDialog(String title) {
        builder.setTitle(title);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent;
                //如果是提示是否需要进行离线打卡
                if (title.equals("服务器开小差了，点击确认进行离线打卡")) {
                    intent = new Intent(WelcomeActivity.this, OfflineClockActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.left_in, R.anim.left_out);
                } else {
                    Message message = new Message();
                    message.what = 0;
                    startupHandler.sendMessage(message);
                }

            }
        });
        Dialog dia = builder.create();
        dia.show();
        dia.setCancelable(false);
    }

    /**
     * Login callback. It dismisses the progress dialog, keeps the employee list and path, and
     * posts 4 when the list is present or 8 when it is null. Any failure posts 5.
     */
    class getReqLoginCallBack implements HttpPost.IfaceCallBack {

        @Override
        public void response() {
            if (dialogProgress.isShowing()) {
                dialogProgress.dismiss();
            }
            queryLoginInfosBean = reqLogin.getEmpInfo();
            empInfos = queryLoginInfosBean.getEmpInfo();
            path = queryLoginInfosBean.getPath();
            Message message;
            if (null != empInfos) {
                message = new Message();
                message.what = 4;
            } else {
                message = new Message();
                message.what = 8;
            }
            loginResultHandler.sendMessage(message);
        }

        @Override
        public void responseFail(int what, String data) {
            if (dialogProgress.isShowing()) {
                dialogProgress.dismiss();
            }
            Message message = new Message();
            message.what = 5;
            loginResultHandler.sendMessage(message);
        }

    }

    class ReqKQExceptionCallBack implements HttpPost.IfaceCallBack {

        @Override
        public void response() {
            // An accepted upload deletes the record file, so the same records are not sent again
            // at the next login.
            if (file.exists()) {
                file.delete();
            }
        }

        @Override
        public void responseFail(int errorCode, String errorMsg) {
            // The server error code becomes the what value and is matched against the
            // Constant.ErrorCode cases in loginResultHandler.
            Message message = new Message();
            message.what = errorCode;
            loginResultHandler.sendMessage(message);
        }
    }
}
