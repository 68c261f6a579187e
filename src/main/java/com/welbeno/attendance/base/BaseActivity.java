/*
 * Base for the app's screens. onCreate sets the layout from getLayoutId, styles the status bar,
 * adds the activity to a shared ActivityStack (removed again in onDestroy) and reads the local
 * version. checkVersion asks the view model to query the server, and the observed result is turned
 * into a message code for CheckVersionResultHandler, which drives the update flow on the main
 * thread. That flow shows the new-version dialog, downloads the APK on a worker thread into
 * fileApk, asks for install permission when needed, and finally starts the installer and finishes
 * all activities. Helpers also show dialogs and snackbars, check the network, and probe camera and
 * microphone access.
 */
package com.welbeno.attendance.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.welbeno.android.smb.kq.R;
import com.welbeno.attendance.pojo.ResponseData;
import com.welbeno.attendance.widget.DownloadingView;
import com.welbeno.attendance.widget.dialog.CustomDialog;
import com.google.android.material.snackbar.Snackbar;

import app.util.ActivityStack;
import app.util.ApkDownloader;
import app.util.NetworkTimeUtils;
import app.util.PreferenceUtils;
import app.util.StatusBarUtils;
import app.util.log.Logger;

import java.io.File;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Request code sent with the install-permission request in handler case 3, and matched again
     * in onRequestPermissionsResult.
     */
    public final int ACTION_REQUEST_INSTALL_PERMISSION = 2;
    public BaseViewModel baseViewModel;
    /**
     * Created in onCreate if still null. It supplies the version info, the toast used before API
     * 23 and the network check.
     */
    public NetworkTimeUtils publicUtils = null;
    public Activity mActivity = this;
    public ActivityStack manager = null;
    public CustomDialog newVersionDialog;
    /**
     * Written by the download thread in showNewVersionDialog and read by installApk, both from
     * handler case 4 and after the permission result.
     */
    public File fileApk = null;
    /**
     * Read from publicUtils in onCreate and sent to the server by checkVersion.
     */
    public int CLIENT_VERSION_CODE;
    public String CLIENT_VERSION_NAME;
    /**
     * Built as a field during activity construction, so it is bound to the main thread's Looper.
     * Messages sent from the download thread therefore run their UI work on the main thread. Codes
     * that are not listed, such as 404 from a null result, fall to default and do nothing.
     */
    public Handler CheckVersionResultHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Sent after the user ignores an optional update; nothing more is needed.
                    break;
                case 2://下载新版本APK失败
                    showSnackbar(getString(R.string.downloadNewVersionFailed));
                    break;
                case 3://申请安装权限
                    ActivityCompat.requestPermissions(
                            mActivity,
                            new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES},
                            ACTION_REQUEST_INSTALL_PERMISSION);
                    break;
                case 4://安装APK
                    checkIsAndroidO();
                    break;
                case 5://展示检测到的新版本信息
                    // Only what 5 is ever sent with an object, set by the observer in onCreate, so
                    // this cast matches the sender.
                    ResponseData responseData = (ResponseData) msg.obj;
                    if (responseData.isNewVersion()) {
                        showNewVersionDialog(responseData);
                    }
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });

    /**
     * Layout resource passed to setContentView at the start of onCreate.
     */
    public abstract int getLayoutId();

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Continues the install with the downloaded fileApk once the user has answered the
            // request made in handler case 3.
            case ACTION_REQUEST_INSTALL_PERMISSION:
                installApk(fileApk);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set before the status bar is styled and before any view work in
        // subclasses.
        setContentView(getLayoutId());
        setStatusBar();

        if (publicUtils == null) publicUtils = new NetworkTimeUtils(BaseActivity.this);
        // The stack is a shared instance; each activity adds itself here and removes itself in
        // onDestroy, so exitApp can finish every open screen.
        if (manager == null) manager = ActivityStack.getInstance((Context) BaseActivity.this);
        manager.addActivity(this);

        // The view model is scoped to this activity, so each screen has its own BaseViewModel
        // instance.
        baseViewModel = ViewModelProviders.of(this).get(BaseViewModel.class);
        // The observer follows this activity's lifecycle, so results only reach it while it is
        // active, and it stops receiving them once the activity is destroyed.
        baseViewModel.getCheckVersionResult().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData responseData) {
                if (responseData != null) {
                    // Result 0 carries the version data as message 5. Any other result is
                    // forwarded as its return code, for example 2 for a failed download.
                    if (responseData.getResult() == 0) {
                        Message msg = new Message();
                        msg.what = 5;
                        msg.obj = responseData;
                        CheckVersionResultHandler.sendMessage(msg);
                    } else {
                        CheckVersionResultHandler.sendEmptyMessage(responseData.getReturnCode());
                    }
                } else {
                    // A null response becomes code 404, which the handler ignores.
                    CheckVersionResultHandler.sendEmptyMessage(404);
                }
            }
        });

        CLIENT_VERSION_CODE = publicUtils.getVersionCode();
        CLIENT_VERSION_NAME = publicUtils.getVersionName();
        Logger.logGlobal("客户端本地版本标识:" + CLIENT_VERSION_CODE + "," + "客户端本地版本号：" + CLIENT_VERSION_NAME);
    }

    public void setStatusBar() {
        StatusBarUtils.setLightStatusBar(this, false);
        StatusBarUtils.setTransparentStatusBar(this);
    }

    public void showSnackbar(String msg) {
        // From API 23 a snackbar is shown on the window's decor view; older versions get a 1000 ms
        // toast from publicUtils.
        if (Build.VERSION.SDK_INT >= 23) {
            Snackbar.make(getWindow().getDecorView(), msg, Snackbar.LENGTH_SHORT).show();
        } else {
            publicUtils.showToast(mActivity, msg, false, 1000);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        manager.removeActivity(this);
    }

    /**
     * 弹出退出程序对话框
     */
    public void exitDialog() {
        showGeneralDialog(getString(R.string.general_dialog_title),
                getString(R.string.system_exit), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // All stacked activities are finished first, then the left-side exit
                        // transition is applied.
                        exitApp();
                        overridePendingTransition(R.anim.left_in, R.anim.left_out);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    public void exitApp() {
        manager.finishAll();
    }

    public void checkVersion() {
        // Nothing is returned here; the answer comes back later through the observer registered in
        // onCreate.
        baseViewModel.checkVersionFromServer(CLIENT_VERSION_NAME, CLIENT_VERSION_CODE);
    }

    private void showNewVersionDialog(ResponseData responseData) {
        // The display version is the APK file name without "KQ" and ".apk"; for example
        // "KQ2.1.0.apk" becomes "2.1.0". It is also used as the preference key for the ignore
        // flag.
        String NewVersionName = responseData.getApkName().replace("KQ", "").replace(".apk", "");
        String Message = "新版本" + NewVersionName + "，已提供更新。" + "\n" + "更新内容：" + "\n";
        // Each full-width stop in the change log becomes a line break, so "Fix A。Fix B。" shows as
        // two lines with the trailing break trimmed.
        Message = Message + responseData.getBugRecord().replace("。", "\n").trim();
        final String url = responseData.getDownLoadUrl();
        int Forceupdates = responseData.getForceupdates();
        // True once the user has pressed ignore for this exact version, as saved in the negative
        // callback below.
        boolean isIgnoreUpdate = PreferenceUtils.getBoolean2(getApplicationContext(),
                NewVersionName);

        final String version = NewVersionName;

        Logger.logGlobal("检测到存在新版本");
        Logger.logGlobal("版本更新" + (version) + (isIgnoreUpdate ? "已忽略" : "未忽略"));
        Logger.logGlobal("版本更新" + version + "为" + (Forceupdates == 1 ? "" : "非") + "强制更新");

        // Keeps a second dialog from stacking on top of one that is already showing.
        if (newVersionDialog != null && newVersionDialog.isShowing()) return;
        // A forced update (Forceupdates 1) is shown even if the version was ignored before; an
        // optional update is shown only while it is not ignored.
        if (Forceupdates == 1 || !isIgnoreUpdate) {
            CustomDialog.Builder builder = new CustomDialog.
                    Builder(this, R.layout.dialog_new_version);
            builder.setTitle("更新提示");
            builder.setMessage(Message);
            builder.setPositiveButton(getString(R.string.download), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // The views are looked up in the dialog's own layout, dialog_new_version,
                    // which replaces the buttons with the progress view when the download starts.
                    final DownloadingView downLoadView =
                            (DownloadingView) newVersionDialog.findViewById(R.id.download_view);
                    final Button positiveButton =
                            (Button) newVersionDialog.findViewById(R.id.positiveButton);
                    final Button negativeButton =
                            (Button) newVersionDialog.findViewById(R.id.negativeButton);
                    TextView title =
                            (TextView) newVersionDialog.findViewById(R.id.title);

                    title.setText(getString(R.string.downLoading));

                    downLoadView.releaseAnimation();
                    downLoadView.performAnimation();
                    downLoadView.setVisibility(View.VISIBLE);
                    positiveButton.setVisibility(View.GONE);
                    negativeButton.setVisibility(View.GONE);
                    downLoadView.setClickable(false);

                    // No download is started when the server gave no URL.
                    if (url == null || url.isEmpty()) return;

                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                // The download runs off the main thread; progress is reported to
                                // the view passed in, and the file is kept in fileApk for
                                // installApk.
                                fileApk = ApkDownloader.downloadApk(mActivity, url, downLoadView);
                                // Waits one second after the download before dismissing the dialog
                                // and sending code 4, which goes through checkIsAndroidO to the
                                // install.
                                Thread.sleep(1000);
                                newVersionDialog.dismiss();
                                CheckVersionResultHandler.sendEmptyMessage(4);
                            } catch (Exception e) {
                                // On any failure the progress view is told, and code 2 shows the
                                // failure snackbar on the main thread.
                                downLoadView.onFail();
                                CheckVersionResultHandler.sendEmptyMessage(2);
                                e.printStackTrace();
                            }
                        }
                    }.start();
                }
            });

            DialogInterface.OnClickListener negativeCallBack = null;
            // Only an optional update (Forceupdates 0) gets an ignore action; for any other value
            // the ignore button is given a null listener.
            if (Forceupdates == 0) {
                negativeCallBack = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        //把版本号存到本地
                        PreferenceUtils.putBoolean(getApplicationContext(), version, true);
                        // Code 1 is a no-op in the handler.
                        CheckVersionResultHandler.sendEmptyMessage(1);
                    }
                };
            }
            builder.setNegativeButton(getString(R.string.ignore), negativeCallBack);

            newVersionDialog = builder.create();
            newVersionDialog.show();
        }
    }

    public void installApk(File file) {
        // 通过Intent安装APK文件
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= 24) {//适配安卓7.0以上
            Uri uri =
                    FileProvider.getUriForFile(this, "com.welbeno.attendance.fileProvider", file);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file),
                    "application/vnd.android.package-archive");
        }
        startActivity(intent);
        // Once the installer has been started, every stacked activity is finished.
        exitApp();
    }

    private void checkIsAndroidO() {
        // From API 26 installing a downloaded APK needs the user's permission to install unknown
        // apps. If it is missing, code 3 requests it, and onRequestPermissionsResult continues the
        // install.
        if (Build.VERSION.SDK_INT >= 26) {
            //先获取是否有安装未知来源应用的权限
            if (getPackageManager().canRequestPackageInstalls()) {
                installApk(fileApk);
            } else {
                CheckVersionResultHandler.sendEmptyMessage(3);
            }
        } else {
            installApk(fileApk);
        }
    }

    public void showGeneralDialog(String title, String message,
                                  DialogInterface.OnClickListener positiveCallBack,
                                  DialogInterface.OnClickListener negativeCallBack) {
        // A new dialog is built on each call and not kept, so callers cannot dismiss it later
        // except through the callbacks passed in.
        CustomDialog.Builder builder = new CustomDialog.
                Builder(this, R.layout.dialog_general);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.ok), positiveCallBack);
        builder.setNegativeButton(getString(R.string.cancel), negativeCallBack);

        CustomDialog enterDialog = builder.create();
        enterDialog.show();
    }

    public boolean isNetworkUseful() {
        // When there is no network, a dialog explains this and the method returns false so the
        // caller can stop; the cancel button gets no listener.
        if (!publicUtils.isNetworkAvailable()) {
            // 网络不可用
            showGeneralDialog(getString(R.string.general_dialog_title),
                    getString(R.string.no_connection),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, null);
            return false;
        }
        return true;
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Each lookup resets the resources to a default configuration, so the system font scale is
        // replaced by 1.0 and text sizes do not follow the user's font setting.
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    /**
     * Permission is inferred by actually opening the camera. Any failure, including a camera
     * already held by another app, gives false.
     */
    public boolean haveCameraPermission() {
        boolean hasPermission = false;
        try {
            Camera camera = Camera.open();
            camera.setParameters(camera.getParameters());
            camera.release();
            hasPermission = true;
        } catch (Exception e) {
            // 相机无法打开，视为没有权限
        }
        return hasPermission;
    }

    public boolean hasAudioRecorderPermission() {

        boolean hasPermission = true;
        int SAMPLE_RATE_IN_HZ = 44100;
        //min buffer size
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ,
                AudioFormat.CHANNEL_IN_STEREO,
                AudioFormat.ENCODING_PCM_16BIT);

        // Records at 44.1 kHz, stereo, 16-bit PCM with the smallest buffer the device allows.
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE_IN_HZ,
                AudioFormat.CHANNEL_IN_STEREO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize);

        try {
            audioRecord.startRecording();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        // Without the record permission, recording does not start, so a state other than
        // RECORDSTATE_RECORDING means no access.
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            hasPermission = false;
        } else {
            byte[] buffer = new byte[1024];
            // A read that returns an error or no bytes also counts as no permission, because
            // recording can start and still deliver nothing.
            int data = audioRecord.read(buffer, 0, 1024);
            if (data == AudioRecord.ERROR_INVALID_OPERATION || data <= 0) {
                hasPermission = false;
            }
            if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED) {
                audioRecord.stop();
            }
        }
        // The recorder is released on every path that reaches here, so the microphone is freed for
        // other users.
        audioRecord.release();

        return hasPermission;
    }
}
