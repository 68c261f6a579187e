/*
 * Settings screen whose rows open help and contact screens, log out, or run an in-app update. For
 * the update, getServerVerCode sends the installed version to the server, and getVetrsionCallback
 * stores the returned bean and posts 0 or 1 to versionHandler, which shows DialogVersion or a
 * toast. Confirming the dialog downloads the APK on a background thread that reports to
 * downloadHandler: 3 means failure and 5 means done, and checkIsAndroidO may post 4 to ask for
 * install permission. On Android 8 and above that permission may be requested first, and the
 * permission result and settings return resume the install with the same fileApk. installApk opens
 * the system installer only for an APK with this app's package name and signing certificates.
 */
package com.welbeno.android.smb.ui.personpage;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.android.smb.data.SMBConst;
import com.welbeno.android.smb.kq.R;
import com.welbeno.android.smb.ui.baseactivity.BaseActivity;
import com.welbeno.android.smb.ui.homepage.menupage.CommonProblemActivity;
import com.welbeno.android.smb.ui.homepage.menupage.ContactUsActivity;
import com.welbeno.android.smb.ui.homepage.menupage.FeedbackActivity;
import com.welbeno.android.smb.ui.homepage.menupage.RecordAttentionActivity;
import com.welbeno.android.smb.ui.homepage.menupage.VoiceprintSenseActivity;
import com.welbeno.attendance.widget.dialog.CustomDialog;
import com.welbeno.android.smb.ui.view.RoundProgressBar.RoundedRectProgressBar;
import com.welbeno.android.utils.DownLoadManager;
import app.util.log.Logger;
import com.welbeno.smb.dialog.DialogVersion;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.VersionCheckVersionBean;
import com.welbeno.smb.http.requst.VersionReqCheckVersion;

import java.io.File;
import java.util.Arrays;

public class SettingActivity extends BaseActivity{
    /**
     * Clickable rows; each is wired to onClick in initView.
     */
    private RelativeLayout  issue, common, notice, contact, feedback, update, logOut;
	private ImageView back;
	private Intent mIntent;
	/**
	 * Set true on every click and cleared by rows that do not open a screen; onClick starts target
	 * only while it stays true.
	 */
	private boolean isIntent;
	private TextView version; 
	RoundedRectProgressBar downloadProgressBar;    
	/**
	 * Filled by getVetrsionCallback.response; showVersionDialog and VerionDialog.confirm read it,
	 * so they rely on a successful response having arrived first.
	 */
	private VersionCheckVersionBean versionCheckVersionBean = null;  
    private VersionReqCheckVersion versionReqCheckVersion = null;
    /**
     * Written by the download thread and read by checkIsAndroidO and both permission callbacks; it
     * stays unchanged when an existing newUpdata.apk is installed directly.
     */
    private File fileApk = null;//apk 的文件变量
	private DialogVersion mDialogVersion;
	@Override
	protected int getLayoutId() {
		return R.layout.activity_setting;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}
	private void initView() {
		back = (ImageView) findViewById(R.id.back);
		issue = (RelativeLayout) findViewById(R.id.rl_issue);
		common = (RelativeLayout) findViewById(R.id.rl_common);
		notice = (RelativeLayout) findViewById(R.id.rl_notice);
		contact = (RelativeLayout) findViewById(R.id.rl_contact);
		feedback = (RelativeLayout) findViewById(R.id.rl_feedback);
		update = (RelativeLayout) findViewById(R.id.rl_update);
		logOut = (RelativeLayout) findViewById(R.id.rl_logout);
		version = (TextView) findViewById(R.id.update_text);
		// The shared flag picks between the update prompt text and a label with the installed
		// version name.
		if(SMBConst.Constant.isNewVersion){
			version.setText(getString(R.string.uodata_textview));
		}else{
			// getVersionName can throw NameNotFoundException; the catch leaves the label as the
			// layout set it.
			try {
				version.setText(getString(R.string.update_tip2)+": v"+getVersionName());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		back.setOnClickListener(this);
		issue.setOnClickListener(this);
		common.setOnClickListener(this);
		notice.setOnClickListener(this);
		contact.setOnClickListener(this);
		feedback.setOnClickListener(this);
		update.setOnClickListener(this);
		logOut.setOnClickListener(this);
		
	}
	@Override
	public void onClick(View v) {
		// Placeholder target, used only when isIntent is still true after the switch.
		Class<?> target = SettingActivity.class;
		isIntent = true;
		// The network check gates every row, including back and log out; offline, any click only
		// shows the connection dialog.
		if (isNetworkUseful()) {
            switch (v.getId()) {
                case R.id.back:
                	isIntent = false;
                    finish();
                    break;
                case R.id.rl_issue:
                    target = CommonProblemActivity.class;
                    break;
                case R.id.rl_common:
                    target = VoiceprintSenseActivity.class;
                    break;
                case R.id.rl_notice:
                    target = RecordAttentionActivity.class;
                    break;
                case R.id.rl_contact:
                    target = ContactUsActivity.class;
                    break;
                case R.id.rl_feedback:
                    target = FeedbackActivity.class;
                    break;
                case R.id.rl_update:
                	isIntent = false;
                    if (isNetworkUseful()) 
                    	getServerVerCode();
                    else 
                        showConnectionDialog("");
                    break;
                case R.id.rl_logout:
                	isIntent = false;
                	doExitLogin("提示", "确定要退出登录吗?", "取消", "确定");
                    break;
            }
            // Rows that open a screen reach here, e.g. rl_contact sets target to ContactUsActivity
            // and leaves isIntent true, so that screen starts with the left-in animation.
            if (isIntent) {
                mIntent = new Intent(this, target);
                startActivity(mIntent);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
		}else{
			showConnectionDialog("");
		}
	}

	//版本更新回调方法
    @SuppressLint("HandlerLeak")
    Handler versionHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // what 0 means the server reported a newer version; 1 covers both up to date and a
            // failed request, so a failed check also shows the up-to-date toast.
            if (msg.what==0)//服务端有新版本时
            {
                Logger.logGlobal("返回服务端apk名字："+versionCheckVersionBean.getApkName());
                Logger.logGlobal("更新了以下内容："+versionCheckVersionBean.getBugRecord());
                showVersionDialog();
            }
            else if (msg.what==1)//已是最新版本或请求失败时
            {
                // CLIENT_VERSION_NAME was filled by getServerVerCode before the request was sent.
                showToast("当前已是最新版本: v "+SMBConst.Constant.CLIENT_VERSION_NAME);
            }
        }
    };

    //跟新的Dialog
    private void showVersionDialog() {
        // setCancelable(false) below means only the dialog's own buttons close it.
        mDialogVersion = new DialogVersion(this,new VerionDialog(), 0);
        String showDialogMessage = "声纹考勤"+versionCheckVersionBean.getApkName()+"，现已可以提供更新。";
        String showDialogInfor = versionCheckVersionBean.getBugRecord();
        mDialogVersion.showDialogUpdatg(showDialogMessage, showDialogInfor);
        mDialogVersion.setCancelable(false);
    }
    
    // 最新版本app 回调函数
    class getVetrsionCallback implements HttpPost.IfaceCallBack {
        @Override
        public void response() {
            versionCheckVersionBean = versionReqCheckVersion.getVersionCheckVersionBean();
            Message msg = null;
            // The bean's isIsNewVersion flag alone decides between message 0 and 1.
            if (versionCheckVersionBean.isIsNewVersion()) {
                msg = new Message();
                msg.what = 0;
            } else {
                msg = new Message();
                msg.what = 1;
            }
            versionHandler.sendMessage(msg);
        }

        @Override
        public void responseFail(int errcode, String errMsg) {

            Message msg = null;
            msg = new Message();
            msg.what = 1;
            versionHandler.sendMessage(msg);

        }
    }
    
    /**
     * Dialog buttons: cancel just closes it, confirm starts the download with the URL from the
     * stored bean and then closes it.
     */
    class VerionDialog implements DialogVersion.IfaceDialogVersion {
        //取消按钮事件
        @Override
        public void cancel() {
            mDialogVersion.cancel();
        }
        //确定按钮事件
        @Override
        public void confirm() {
            downloadApk(versionCheckVersionBean.getDownLoadUrl());
            Logger.logGlobal("下载更新的URL："+versionCheckVersionBean.getDownLoadUrl());
            mDialogVersion.cancel();
        }
    }

     
	/**
     * Web端返回 版本信息
     */
    private void getServerVerCode() {
        // Reads the installed versionCode and versionName into the shared SMBConst.Constant fields
        // that versionHandler later reads.
        PackageManager packageManager = getApplicationContext().getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        SMBConst.Constant.CLIENT_VERSION_CODE = packInfo.versionCode;
        SMBConst.Constant.CLIENT_VERSION_NAME = packInfo.versionName;
        Logger.logGlobal("客户端本地版本标识:" + SMBConst.Constant.CLIENT_VERSION_CODE + ",客户端本地版本号：" + SMBConst.Constant.CLIENT_VERSION_NAME);
        versionReqCheckVersion = new VersionReqCheckVersion(new getVetrsionCallback());
        // Client id, version name and version code go to the server; call() sends the request and
        // the answer comes back through getVetrsionCallback.
        versionReqCheckVersion.setParam(Constant.HttpInterfaceParmter.VersionClientId, Constant.HttpInterfaceParmter.ClientId);
        versionReqCheckVersion.setParam(Constant.HttpInterfaceParmter.VersionName, SMBConst.Constant.CLIENT_VERSION_NAME);
        versionReqCheckVersion.setParam(Constant.HttpInterfaceParmter.VersionCode, SMBConst.Constant.CLIENT_VERSION_CODE);
        versionReqCheckVersion.call();
    }
	
	/**
	 * 下载更新
	 * @param downLoadUrl 下载路径
	 */
	protected void downloadApk(final String downLoadUrl) {
		// The progress dialog is created and shown first so its bar exists when DownLoadManager
		// receives it.
		CustomDialog.Builder customBuilder = new CustomDialog.Builder(this,R.layout.dialog_download);
		customBuilder.setTitle("正在下载更新");
		downloadDialog = customBuilder.create();
		downloadProgressBar = (RoundedRectProgressBar)downloadDialog.findViewById(R.id.bar);
		downloadDialog.show();

		// If newUpdata.apk already exists in external storage, nothing is downloaded and that file
		// goes straight to installApk.
		File file = new File(Environment.getExternalStorageDirectory(), "newUpdata.apk");
        if(!judeFileExists(file)){
	    	new Thread(){
	            public void run() {
	                try {
	                	// DownLoadManager gets the progress bar along with the URL; the returned
	                	// file is kept in fileApk, and message 5 is posted one second later.
	                	fileApk = DownLoadManager.getFileFromServer(downLoadUrl,downloadProgressBar);
	                	sleep(1000);
	                    Message message = new Message();	                    
	                    message.what = 5;	                    
	                    downloadHandler.sendMessage(message);
	                } catch (Exception e) {
	                	   // Any exception during the download posts 3, which closes the dialog
	                	   // and shows the failure toast.
	                	   Message message = new Message();
	                	   message.what = 3;
	                	   downloadHandler.sendMessage(message);
	                	e.printStackTrace();
	                }
	            }
	        }.start();
        }else{
        	downloadDialog.dismiss();
        	installApk(file);
        }
	}
	
	CustomDialog downloadDialog = null;	
	/**
	 * Handler on the main thread for download results: 1 and 2 are ignored, 3 is failure, 4 asks
	 * for install permission, 5 is a finished download.
	 */
	Handler downloadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
			case 2:
				break;
			case 3:
				downloadDialog.dismiss();
				Toast.makeText(getApplicationContext(), "下载新版本失败", Toast.LENGTH_SHORT).show();
				break;
			case 4:
				//版本号不低于8.0，并且未授权     
				ActivityCompat.requestPermissions(SettingActivity.this, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, 10001);
				break;
			case 5:
				checkIsAndroidO();
				downloadDialog.dismiss();
				break;
			}
		}
	};

	/**
	 * 判断版本号是否大于8.0
	 */
	private void checkIsAndroidO() {
		// From API 26, installing another APK needs the per-app unknown-sources permission;
		// without it, message 4 is posted instead of installing.
		if (Build.VERSION.SDK_INT >= 26) {
			if (Build.VERSION.SDK_INT >= 26&&!getPackageManager().canRequestPackageInstalls()){//版本号不低于8.0，并且未授权                
				Message message = new Message();	                    
				message.what = 4;	                    
				downloadHandler.sendMessage(message);
			}else{
				installApk(fileApk);
			}
		}else {
			installApk(fileApk);
		}
	}
	
	// 安装apk
	protected void installApk(File file) {
		// A file failing the package and signature check is deleted; when it is the cached
		// newUpdata.apk, the next downloadApk downloads again instead of reusing it.
		if (!hasSameSignature(file)) {
			if (file != null && file.exists()) {
				file.delete();
			}
			Toast.makeText(getApplicationContext(), "下载新版本失败", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent();
		// 执行动作  
		intent.setAction(Intent.ACTION_VIEW);
		Uri uri;
		// 执行的数据类型
		if (Build.VERSION.SDK_INT >= 24) {
			//声明需要的临时权限
			uri = FileProvider.getUriForFile(this, "com.welbeno.android.smb.kq.fileProvider", file);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}else {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			uri = Uri.fromFile(file);
		}
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		startActivity(intent);
		exit();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
		case 10001:
			// If granted, the install proceeds; otherwise the unknown-sources settings screen
			// opens with the same request code so onActivityResult can retry.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				installApk(fileApk);
			}else {//Intent转到权限设置界面
				Intent unknownIntent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
				startActivityForResult(unknownIntent,10001);
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Retries only if the user actually enabled install permission in settings; otherwise
		// nothing happens.
		if (requestCode == 10001 && Build.VERSION.SDK_INT >= 26 && getPackageManager().canRequestPackageInstalls()) {
			installApk(fileApk);
		}
	}

	/**
	 * 判断apk是否与当前应用包名一致且签名相同
	 */
	private boolean hasSameSignature(File file) {
		// Returns false for a null or missing file, an unreadable archive, or another package
		// name; otherwise Arrays.equals compares both signature arrays element by element, in
		// order.
		if (file == null || !file.isFile()) {
			return false;
		}
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			return own.signatures != null && Arrays.equals(own.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 获取版本名称
	 */
	private String getVersionName() throws PackageManager.NameNotFoundException {
		// Throws NameNotFoundException instead of catching it; initView handles it.
		return getPackageManager().getPackageInfo(getPackageName(),0).versionName;
	}

}
