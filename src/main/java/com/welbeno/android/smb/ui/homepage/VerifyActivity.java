/*
 * Runs a voice-print check-in screen. When it resumes with a network, it asks the server for a
 * digit string and a session id, shows the digits as images, and starts a countdown bar and a
 * clock that ticks from the server time. When the base activity's recording finishes, the recorded
 * WAV file is read, quality-checked with VADUtils, Huffman-encoded and posted along with the
 * session, employee, MAC and location fields. Network callbacks and worker threads reach the UI
 * only through Handlers. resultHandler dispatches on the bundle key "temp": 0 means new text, 1 a
 * local quality error, 2 success, and any other value a server error code. When the same error
 * code repeats, a count kept in SharedPreferences grows, and past a threshold a line is appended
 * to a file on external storage.
 */
package com.welbeno.android.smb.ui.homepage;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.welbeno.android.smb.data.Constant;
import com.welbeno.android.smb.data.SMBConst;
import com.welbeno.android.smb.kq.R;
import com.welbeno.android.smb.ui.baseactivity.VoiceBaseActivity;
import com.welbeno.android.smb.ui.homepage.attendancesetpage.SetAttendanceSystemActivity;
import com.welbeno.android.smb.ui.personpage.SetPersonInfoActivity;
import com.welbeno.attendance.widget.dialog.CustomDialog;
import com.welbeno.android.smb.ui.view.RoundProgressBar.RoundCornerProgressBar;
import app.util.log.Logger;
import app.util.PreferenceUtils;
import com.welbeno.android.utils.SmbIOFileUtil;
import com.welbeno.huffman.vpr.HuffmanUtils;
import com.welbeno.smb.dialog.DialogProgress;
import com.welbeno.smb.dialog.DialogVersion;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.GetVerityTextBean;
import com.welbeno.smb.http.bean.VerityBean;
import com.welbeno.smb.http.requst.ReqGetVerifyText;
import com.welbeno.smb.http.requst.ReqUploadCoordinate;
import com.welbeno.smb.http.requst.ReqVerify;
import com.welbeno.vpr.quality.VADUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

// 打卡页面
public class VerifyActivity extends VoiceBaseActivity {

	/**
	 * Resolved once, when the instance is built: the parent activity if getParent() returns one at
	 * that moment, otherwise this activity. The recording callbacks open the verify file through
	 * it.
	 */
	private Context mContext = getParent() != null ? getParent() : this;

	private GetVerityTextBean getVerityTextBean = null;
	private ReqGetVerifyText reqGetVerifyText = null;

	private VerityBean verityBean = null;
	private ReqVerify reqVerify = null;
	private ReqUploadCoordinate uploadCoordinate = null;

	/**
	 * Filled in by getVerifyTextCallback and sent with the verify request, so the uploaded voice
	 * is tied to the digit text it was issued for.
	 */
	private String verifySessionId;

	/**
	 * Filled in from the verify response. commitClockRecord splits it on a space and uses the
	 * first seven characters of the date part in a file name.
	 */
	private String serverTime;

	private DialogProgress mDialogProgress;

	private String mNumber;

	private String companyId;
	private String empId;
	private String empNumber;
	private String rphone;

	/**
	 * Error codes as strings. oldErrorCode is persisted under "oldErrorCode_value", so the repeat
	 * tracking in resultHandler survives restarts.
	 */
	private String newErrorCode;
	private String oldErrorCode;

	private TextView ledView;
	private TextView textTime;
	private String digitalTime;
	private String times;

	/**
	 * The clock thread clears this on its first loop, and resultHandler checks it so that later
	 * text fetches do not start a second clock thread.
	 */
	private boolean first = true;
	/**
	 * Volatile because onDestroy writes it on the UI thread while the clock thread reads it in its
	 * loop.
	 */
	private volatile boolean clockStopped;

	private Dialog customDialog;
	/**
	 * Shared by every result dialog. showDialog resets its title and button, then builds a fresh
	 * customDialog from it.
	 */
	private CustomDialog.Builder builder = new CustomDialog.Builder(
			VerifyActivity.this, R.layout.dialog_punch);

	private double latitude;
	private double longitude;

	private LocationManager locationManager;
	private String locationStr;
	private String locationProvider;
	private LatLng person;

	private int punchInFailedNum;

	/**
	 * Counts how many times in a row the same non-listed error code has come back. It is persisted
	 * under "getTextFailedNum_value".
	 */
	private int getTextFailedNum;
	private RelativeLayout rl_marquee;
	private String purview;
	private String checkLoc;
	private DialogVersion mDialogVersion;

	/**
	 * Set when the text request is issued. timeEnd is set when the reply reaches resultHandler,
	 * and their difference in seconds is subtracted from 180 to size the countdown.
	 */
	private long timeStart = 0;

	private long timeEnd = 0;
	private RoundCornerProgressBar progressBar;
	private final static int UPDATE_PROGRESS = 0;
	/**
	 * progressActive decides whether onRecordFinished submits a recording. progressStopped ends
	 * the countdown loop and blocks bar updates. progressThread identifies the single countdown
	 * thread that may keep running.
	 */
	boolean progressActive;
	boolean progressStopped;
	private volatile Thread progressThread;
	private int progressLength;
	private int show = 0;
	/**
	 * Set true only after writeTxtToFile has appended its line. resultHandler checks it after
	 * commitRecorderText.
	 */
	private boolean offlineSaved;

	/**
	 * Runs on the UI thread. arg1 holds the seconds left. When it reaches 0 or below, the
	 * text-expired dialog is shown, and that dialog stops the countdown.
	 */
	Handler progressHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

			case UPDATE_PROGRESS:
				// Ticks that were already queued before a stop are dropped here.
				if (!progressStopped) {

					progressBar.setProgress(msg.arg1);
					if (msg.arg1 <= 0) {

						showDialog("文本过期，请重新获取。");

					}
				}
				break;

			default:
				break;
			}
		}

	};
	/**
	 * 地址定位
	 */
	public AMapLocationListener mLocationListener = new AMapLocationListener() {

		// Ignores null results and nonzero error codes. The coordinates are written to the global
		// cache as strings only when they differ.
		@Override
		public void onLocationChanged(final AMapLocation location) {
			if (location != null) {
				if (location.getErrorCode() == 0) {
					latitude = location.getLatitude();
					longitude = location.getLongitude();
					// When latitude equals longitude (for example both 0.0) nothing is cached, so
					// onRecordFinished's equality test on the cache reads as "no fix yet".
					if (latitude == longitude) {

					} else {

						SMBConst.Cache.latitude = String.valueOf(latitude);
						SMBConst.Cache.longitude = String.valueOf(longitude);
					}
					Logger.logGlobal("#################实时定位的经纬度：" + latitude + ", "
							+ longitude);
				}
			}
		}
	};

	private byte[] noiseVoice = null;
	/**
	 * Runs on a background thread. It records for about three seconds, stops, loads the verify
	 * file into noiseVoice and posts message 1 to updataUIHandler. It returns silently if the file
	 * is missing, empty or cannot be opened.
	 */
	Runnable noiseDetectRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				Thread.sleep(3000);
				stopRecording();

				File file = new File(mContext.getFilesDir(),
						SmbIOFileUtil.getFilenameVerify());
				if (!file.exists()) {
					return;
				}
				if (file.length() == 0) {
					return;
				}
				FileInputStream fis = null;
				try {
					fis = mContext
							.openFileInput(SmbIOFileUtil.getFilenameVerify());
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				if (fis == null) {
					return;
				}
				// The buffer is sized from the file length cast to int and filled by a single read
				// call.
				noiseVoice = new byte[(int) file.length()];
				try {
					// 读文件内容
					fis.read(noiseVoice);
				} catch (Exception e2) {
					e2.printStackTrace();
					noiseVoice = null;
				}
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Posts only when the read succeeded, so the UI thread never sees a buffer from a
				// failed read.
				if (noiseVoice != null) updataUIHandler.sendEmptyMessage(1);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		}
	};

	/**
	 * Resets the mic icon, then toasts. "Noise present" is reported only when noiseDetect is false
	 * and checkWavData returns 200. Every other outcome is reported as no ambient noise.
	 */
	public Handler updataUIHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				recordButton
						.setBackgroundResource(R.drawable.newmic_default);

				if (VADUtils.noiseDetect(noiseVoice)) {
					showToast2(VerifyActivity.this, "无环境噪音");
					return;
				} else {
					if (VADUtils.checkWavData(noiseVoice) != 200) {
						showToast2(VerifyActivity.this, "无环境噪音");
					} else {
						showToast2(VerifyActivity.this, "有环境噪音");
					}
				}
				break;
			}
		}
	};

	@Override
	protected void onVolumeUpdated() {

	}

	Runnable progressRunnable = new Runnable() {

		public void run() {
			// The cast applies to the difference before the division. For example, 4500 ms elapsed
			// gives 4500/1000 = 4 and a start value of 176.
			int temp = 180 - (int) (timeEnd - timeStart) / 1000;
			// Each pass sleeps one second, decrements the count and sends it. The loop ends at 0,
			// on a stop, or when progressThread points at a newer thread. The final tick of 0
			// triggers the expiry dialog.
			while (!progressStopped && (temp > 0)
					&& Thread.currentThread() == progressThread) {

				Message msg = progressHandler.obtainMessage();
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Checked again after the sleep so that a thread already replaced posts no stale
				// tick.
				if (Thread.currentThread() != progressThread) {
					break;
				}
				temp -= 1;
				msg.what = UPDATE_PROGRESS;
				msg.arg1 = temp;
				msg.sendToTarget();
			}
		}

	};

	int pendingCount = 0;

	/**
	 * Starts recording only if it is not already running. The detection thread stops the recording
	 * after its three-second sleep.
	 */
	protected void startNoiseCheck() {
		// check recording state
		if (!isRecording) {
			startRecording();
		}
		recordButton.setBackgroundResource(R.drawable.newmic_down);
		new Thread(noiseDetectRunnable).start();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_voice_update;
	}

	private String visitor;

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * Turns the temporary recording into the verify file, with or without a WAV header depending
	 * on Constant.NO_WAV_HEAD. Both onRecordFinished and the noise check read that file.
	 */
	@Override
	protected void onRecordStopped() {
		if (Constant.NO_WAV_HEAD) {
			SmbIOFileUtil.copyWaveFileNoWavHead(mContext,
					SmbIOFileUtil.getTempFilename(),
					SmbIOFileUtil.getFilenameVerify(), bufferSize);
		} else {
			SmbIOFileUtil.copyWaveFile(mContext,
					SmbIOFileUtil.getTempFilename(),
					SmbIOFileUtil.getFilenameVerify(), bufferSize);
		}
	}

	/**
	 * Reads the verify file. If opening or reading fails, it shows the invalid-recording toast. It
	 * submits only while progressActive is true, that is, while a countdown for the current text
	 * is running.
	 */
	@Override
	protected void onRecordFinished() {

		File file = new File(mContext.getFilesDir(),
				SmbIOFileUtil.getFilenameVerify());
		FileInputStream fis = null;
		try {
			fis = mContext.openFileInput(SmbIOFileUtil.getFilenameVerify());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		if (fis == null) {
			showToast("无效录音，请重新录音");
			return;
		}
		byte[] voice = new byte[(int) file.length()];
		boolean readOk = true;
		try {
			// 读文件内容
			fis.read(voice);
		} catch (Exception e2) {
			e2.printStackTrace();
			readOk = false;
		}
		try {
			fis.close();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		if (!readOk) {
			showToast("无效录音，请重新录音");
			return;
		}

		if (progressActive) {
			// 前端质量检测
			int result = VADUtils.checkWavData2(voice);
			Logger.logGlobal("################语言质量检测结果：" + result);
			if (result == 202) {
				Message msg = resultHandler.obtainMessage();
				Bundle bundle = new Bundle();
				bundle.putInt("temp", 1);
				bundle.putInt("VadError", 222);
				msg.setData(bundle);
				msg.sendToTarget();
				return;
			} else if (result == 201
					|| result == 203) {
				Message msg = resultHandler.obtainMessage();
				Bundle bundle = new Bundle();
				bundle.putInt("temp", 1);
				bundle.putInt("VadError", 205);
				msg.setData(bundle);
				msg.sendToTarget();
				return;
			}
			// Encoding comes after the quality check, because VADUtils inspects the raw WAV bytes.
			voice = HuffmanUtils.HuffmanEncodeByte(voice);
			// Location is enforced only when the cached checkLoc is "true". GPS must be enabled,
			// and the cached latitude and longitude must differ, meaning the listener has stored a
			// fix.
			if (checkLoc.equals("true")) {
				if (isOPen(VerifyActivity.this) == false) {

					showToast("定位失败，请检查GPS是否开启。");

					return;
				} else {

					if (SMBConst.Cache.latitude
							.equals(SMBConst.Cache.longitude)) {
						showToast("正在努力获取定位信息中，请稍后重试。");
						return;
					}
				}
			}

			doVerify(voice);

		}
	}

	/**
	 * Shows the progress dialog and builds a ReqVerify carrying the session, voice, company,
	 * employee, MAC and location fields. reqVerifyCallBack handles the reply. A null voice only
	 * produces a toast.
	 */
	private void doVerify(byte[] voice) {
		if (voice != null) {
			mDialogProgress.show();

			reqVerify = new ReqVerify(new reqVerifyCallBack());

			reqVerify.setParam(Constant.HttpInterfaceParmter.verifySessionId,
					verifySessionId);

			Logger.logGlobal("################语音数据：" + voice);
			reqVerify.setParam(Constant.HttpInterfaceParmter.voicedata, voice);

			reqVerify.setParam(Constant.HttpInterfaceParmter.companyId,
					companyId);

			reqVerify.setParam(Constant.HttpInterfaceParmter.isOpenHuffman,
					Constant.HttpInterfaceParmter.HUFFMANCODE);
			reqVerify.setParam(Constant.HttpInterfaceParmter.device,
					Constant.HttpInterfaceParmter.DEVICE);

			Logger.logGlobal("################Mac地址：" + getMac());
			reqVerify.setParam(Constant.HttpInterfaceParmter.mac, getMac());
			reqVerify.setParam(Constant.HttpInterfaceParmter.empNumber,
					empNumber);
			reqVerify.setParam(
					Constant.HttpInterfaceParmter.empId, empId);

			// Comma-separated: the server date with its 年 and 月 markers turned into hyphens and 日
			// removed, a space, the server time, latitude, longitude and a fixed "61" field.
			String loc = SMBConst.mTag.serverDate.replace("年", "-")
					.replace("月", "-").replace("日", "")
					+ " "
					+ SMBConst.mTag.servertime
					+ ","
					+ SMBConst.Cache.latitude
					+ ","
					+ SMBConst.Cache.longitude
					+ "," + "61";
			reqVerify.setParam(Constant.HttpInterfaceParmter.loc, loc);
			reqVerify.call();
		} else {
			showToast("无效录音，请重新录音");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The base class sets recorderReady. Returning here leaves the location client, views and
		// counters unset.
		if (!recorderReady) { // fail to initial audio recorder
			return;
		}
		mLocationClient.setLocationListener(mLocationListener);
		// 设置定位模式为Hight_Accuracy高精度模式。
		mLocationOption = new AMapLocationClientOption();
		// High-accuracy mode, continuous updates every 2000 ms. mLocationListener receives each
		// result.
		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		mLocationOption.setInterval(2000);
		mLocationOption.setOnceLocation(false);
		// 设置定位参数
		mLocationClient.setLocationOption(mLocationOption);

		// mImage_Num starts out holding null references, because the field initializer copied the
		// still-null mNum_* fields. This loop fills each slot by position from Num.
		for (int i = 0; i < mImage_Num.length; i++)
			mImage_Num[i] = (ImageView) findViewById(Num[i]);
		ledView = (TextView) findViewById(R.id.digitalClock1);
		textTime = (TextView) findViewById(R.id.tv_timetext);
		textTime.setText(R.string.verifyTime);

		mDialogProgress = new DialogProgress(this);
		progressBar = (RoundCornerProgressBar) findViewById(R.id.my_progress);
		mySharedPreferences = getSharedPreferences("punchInFailedNum",
				MODE_PRIVATE);
		punchInFailedNum = mySharedPreferences.getInt("punchInFailedNum_value",
				0);
		getTextFailedNum = mySharedPreferences.getInt("getTextFailedNum_value",
				0);
		oldErrorCode = mySharedPreferences.getString("oldErrorCode_value",
				null);
		purview = SMBConst.Cache.purview;

		checkLoc = SMBConst.Cache.checkLoc;
		// Fixed to "true", so the title shows the verify text, and resultHandler shows the pass
		// dialog instead of writing a clock record.
		visitor = "true";
		if ("true".equals(visitor)) {
			TextView text_title = (TextView) findViewById(R.id.tag_actionbar_title);
			text_title.setText(R.string.txt_verify);
		} else {
			TextView text_title = (TextView) findViewById(R.id.tag_actionbar_title);
			text_title.setText(R.string.index_rediobar_punch);

		}
	}

	private SharedPreferences mySharedPreferences;

	/**
	 * Ends the clock thread's loop, stops location updates and clears the shared server time and
	 * timeout.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		clockStopped = true;
		mLocationClient.stopLocation();
		SMBConst.mTag.servertime = "";
		SMBConst.mTag.timeout = 0;
	}

	/**
	 * On Back it dismisses both dialogs, cancels a text request still in flight, stops the
	 * countdown and finishes. It always returns false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (mDialogProgress.isShowing()) {
				mDialogProgress.dismiss();
			}
			if (customDialog.isShowing()) {
				customDialog.dismiss();
			}
			if (reqGetVerifyText != null && reqGetVerifyText.isSearching()) {
				reqGetVerifyText.cancel();
			}
			progressStopped = true;
			finish();

		}
		return false;
	}

	/**
	 * Stops location updates. If a result dialog is open, the activity finishes. Submission and
	 * the countdown are always switched off, so a recording finished in the background is not
	 * sent.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mLocationClient.stopLocation();
		if (customDialog.isShowing()) {
			customDialog.dismiss();
			progressStopped = true;
			finish();
		}
		if (mDialogProgress != null) {
			if (mDialogProgress.isShowing()) {
				mDialogProgress.dismiss();
			}
		}
		progressActive = false;
		progressStopped = true;
		stopProgress();
	}

	/**
	 * Reloads the selected company, employee and login name from the caches, then builds
	 * customDialog so the key and lifecycle handlers have one to test.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		/* 获取用户之前选择 公司ID、人员编号 */
		companyId = SMBConst.Cache.lastSelectedCompanyId;
		empNumber = SMBConst.Cache.lastSelectedEmpNumber;
		rphone = (String) PreferenceUtils.getValue(
				VerifyActivity.this, "loginName", SMBConst.Cache.loginName);
		empId = SMBConst.Cache.lastSelectedEmpId;

		customDialog = builder.create();

		if (customDialog.isShowing()) {
			customDialog.dismiss();
			progressStopped = true;
			finish();
		} else {
			if (isNetworkUseful()) {
				if (!mLocationClient.isStarted()) {
					mLocationClient.startLocation();
				}
				// Resetting both flags makes resultHandler case 0 start a fresh countdown for the
				// new text.
				progressActive = false;
				progressStopped = true;
				getText();// 获取验证文字
			} else {
				showNoConnectionDialog();
			}

		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		if (customDialog.isShowing()) {
			customDialog.dismiss();
			progressStopped = true;
			finish();
		}
	}

	/**
	 * 获取验证文字回调
	 */
	class getVerifyTextCallback implements HttpPost.IfaceCallBack {

		@Override
		public void response() {

			// The start time covers only this method, so the stored timeout is the seconds spent
			// parsing here, usually 0.
			long start = System.currentTimeMillis();

			if (mDialogProgress.isShowing()) {
				mDialogProgress.dismiss();
			}
			if (customDialog.isShowing()) {
				customDialog.dismiss();
			}

			getVerityTextBean = reqGetVerifyText.getVerityTextBean;
			String temp = getVerityTextBean.getVerifyText();
			verifySessionId = getVerityTextBean.getVerifySessionId();
			digitalTime = getVerityTextBean.getServerTime();

			// Expects exactly "date time" separated by a space. The date and time go into the
			// global tags, and digitalTime keeps only the time part for the clock.
			String[] time = digitalTime.split(" ");
			SMBConst.mTag.serverDate = time[0];
			SMBConst.mTag.servertime = time[1];
			int timeses = (int) ((System.currentTimeMillis() - start) / 1000);
			SMBConst.mTag.timeout = timeses;
			digitalTime = SMBConst.mTag.servertime;
			// 将验证文字传递给主线程
			Bundle bundle = new Bundle();
			bundle.putInt("temp", 0);
			bundle.putString("Verifytext", temp);
			Message msg = resultHandler.obtainMessage();
			msg.setData(bundle);
			msg.sendToTarget();
		}

		/**
		 * Dismisses the dialogs and passes the error code on as "temp", which resultHandler treats
		 * as a server error.
		 */
		@Override
		public void responseFail(int err, String errInfo) {
			if (mDialogProgress.isShowing()) {
				mDialogProgress.dismiss();
			}
			if (customDialog.isShowing()) {
				customDialog.dismiss();
			}
			Message msg = resultHandler.obtainMessage();
			Bundle bundle = new Bundle();
			bundle.putInt("temp", err);
			msg.setData(bundle);
			msg.sendToTarget();
		}
	}

	int errorCode = 0;


	Handler resultHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle = msg.getData();
			switch (bundle.getInt("temp")) {
			// 获取验证文字成功
			case 0:
				// For example, a 2-second round trip gives a countdown and bar maximum of 178.
				timeEnd = (new Date()).getTime();

				int nn = 180 - (int) (timeEnd - timeStart) / 1000;
				progressLength = nn;
				progressBar.setMax(progressLength);

				// If a countdown is already active when new text arrives, it is turned off rather
				// than restarted. onResume and showDialog clear the flag before fetching, so a
				// normal fetch starts one.
				if (!progressActive) {
					progressActive = true;
					progressStopped = false;
					startProgress();
				} else {
					progressActive = false;
					progressStopped = true;
				}
				ledView.setText(digitalTime);
				if (first) {
					startThread();
				}
				String temp = bundle.getString("Verifytext");
				// Every character must be a decimal digit. Its value indexes mImage, and its
				// position selects the matching digit view.
				mNumber_int = new int[temp.length()];
				for (int i = 0; i < temp.length(); i++) {
					Character cha = temp.charAt(i);
					mNumber_int[i] = Integer.parseInt(cha.toString());
				}
				for (int i = 0; i < mNumber_int.length; i++) {
					Logger.logGlobal("################数字串：" + mNumber_int[i]);
					mImage_Num[i].setBackgroundResource(mImage[mNumber_int[i]]);
				}
				break;

			// A local quality failure. For example, 222 becomes -222 and is shown as a toast. The
			// countdown stays active so the user can record again within the same session.
			case 1:
				int VadError = bundle.getInt("VadError");
				errorCode = -VadError;
				progressActive = true;
				progressStopped = false;
				showToast2(VerifyActivity.this,
						Constant.ErrorCode.transferKqErrorCode(errorCode));

				break;
			// Success from the verify request. With visitor "true" only the pass dialog is shown;
			// otherwise a clock record is appended first.
			case 2:
				if ("true".equals(visitor)) {
					String text = "验证通过";
					showDialog(text);

				} else {
					commitClockRecord();
					errorCode = 0;
					String text = "打卡成功";
					showDialog(text);

				}
				break;
			// Any listed code, or any code while visitor is "true", shows its mapped message
			// directly. Other codes go through repeat tracking: a first code is stored, the same
			// code again raises the count, and a different code replaces the stored one and resets
			// the count to 0.
			default:
				errorCode = bundle.getInt("temp");

				if ("true".equals(visitor)
						|| errorCode == Constant.ErrorCode.macIsNotLegal
						|| errorCode == Constant.ErrorCode.trainVoiceIsNull
						|| errorCode == Constant.ErrorCode.hasNoTimeset
						|| errorCode == Constant.ErrorCode.empHasNoVoicePrintId
						|| errorCode == Constant.ErrorCode.empHasNoVoicePrintIdNew
						|| errorCode == Constant.ErrorCode.macIsNotLegalAndLocIsNotLegal
						|| errorCode == Constant.ErrorCode.macIsNotLegalAndEmpIsNotTravelOut
						|| errorCode == Constant.ErrorCode.SPL_NO_MODEL_SPEAKER
						|| errorCode == Constant.ErrorCode.verifySuccessButScoreTooLow
						|| errorCode == 0
						|| errorCode == -101
						|| errorCode == Constant.ErrorCode.SPL_SESSION_TIMEOUT
						|| errorCode == Constant.ErrorCode.SPL_SESSION_NOT_EXIST
						|| errorCode == Constant.ErrorCode.SPL_VOICE_TEXT_NOT_MATCH
						|| errorCode == Constant.ErrorCode.SPL_SQ_VOICE_TOO_SHORT
						|| errorCode == Constant.ErrorCode.SPL_SQ_VOLUME_TOO_HIGH
						|| errorCode == Constant.ErrorCode.SPL_NO_SPEAKER_SEARCHED
						|| errorCode == Constant.ErrorCode.SPL_SQ_VOLUME_TOO_LOW
						|| errorCode == Constant.ErrorCode.SPL_SQ_NOISE_TOO_MUCH
						|| errorCode == Constant.ErrorCode.SPL_SQ_ZEROCROSS_TOO_LESS
						|| errorCode == Constant.ErrorCode.SPL_SQ_INVALID_SESSION_IDENTIFICATION
						|| errorCode == Constant.ErrorCode.SPL_NETWORK_ERROR
						|| errorCode == Constant.ErrorCode.ITFACE_VOICE_NOT_QUALIFIED) {
					showDialog(Constant.ErrorCode.transferKqErrorCode(errorCode));
				} else {
					newErrorCode = String.valueOf(errorCode);

					if (oldErrorCode == null) {
						oldErrorCode = newErrorCode;
						SharedPreferences.Editor editor = mySharedPreferences
								.edit();// 获取编辑器
						editor.putString("oldErrorCode_value", oldErrorCode);
						editor.commit();
						if (customDialog.isShowing()) {
							customDialog.dismiss();
						}

					} else if (oldErrorCode.equals(newErrorCode)) {
						getTextFailedNum++;// 次数递增
						SharedPreferences.Editor editor = mySharedPreferences
								.edit();// 获取编辑器
						editor.putInt("getTextFailedNum_value", getTextFailedNum);// 根据次数的变化将次数值保存
						editor.commit();
						// Example: stored code X arrives again, making the count 1 with no write.
						// X once more makes it 2, so an offline line is appended. If that write
						// succeeded, a success dialog is shown, the counter and code are cleared,
						// and the method returns before the error dialog.
						if (getTextFailedNum > 1) {
							commitRecorderText();
							if (customDialog.isShowing()) {
								customDialog.dismiss();
							}
							if (offlineSaved) {
								String text = "离线打卡成功";
								showDialog(text);

								editor.putInt("getTextFailedNum_value", 0);
								editor.putString("oldErrorCode_value", null);
								editor.commit();
								getTextFailedNum = 0;
								oldErrorCode = null;
								return;
							}
						} else if (customDialog.isShowing()) {
							customDialog.dismiss();
						}
					} else {
						oldErrorCode = newErrorCode;
						SharedPreferences.Editor editor = mySharedPreferences
								.edit();// 获取编辑器
						editor.putString("oldErrorCode_value", oldErrorCode);
						editor.putInt("getTextFailedNum_value", 0);
						editor.commit();
						if (customDialog.isShowing()) {
							customDialog.dismiss();
						}
					}
					// Reached for every non-listed code except when the offline save succeeded.
					showDialog(Constant.ErrorCode.transferKqErrorCode(errorCode));

				}

				break;

			}
		}
	};

	/**
	 * The file is named loginName + "_" + the first seven characters of serverTime's date part +
	 * "-clockrecord.txt". Setting show to 1 stops writeTxtToFile from opening its own dialog.
	 * Fields are joined with "_" and the line ends with a newline.
	 */
	private void commitClockRecord() {
		String str = String
				.valueOf(serverTime.split(" ")[0].substring(0, 7));
		String filename = SMBConst.Cache.loginName + "_" + str
				+ "-clockrecord.txt";
		show = 1;
		writeTxtToFile(serverTime + "_打卡成功_"
				+ SMBConst.Cache.lastSelectedEmpNumber + "_" + getMac() + "_"
				+ SMBConst.Cache.lastSelectedCompanyId + "\n",
				"/sdcard/sattendance/", filename);

	}

	private void commitRecorderClock() {
		writeTxtToFile(getTime() + "_打卡异常_"
				+ SMBConst.Cache.lastSelectedEmpNumber + "_" + getMac() + "_"
				+ SMBConst.Cache.lastSelectedCompanyId + ",",
				"/sdcard/sattendance/", "offlineclock.txt");
	}

	// 追加写入文件末尾
	private void writeTxtToFile(String strcontent, String filePath,
			String fileName) {
		// 生成文件夹之后，再生成文件，不然会出错
		offlineSaved = false;
		// offlineSaved was cleared just above and becomes true only after the append completes.
		// The directory and file are created before being opened.
		makeFilePath(filePath, fileName);

		String strFilePath = filePath + fileName;
		try {
			File file = new File(strFilePath);
			if (!file.exists()) {
				Log.d("TestFile", "Create the file:" + strFilePath);
				file.getParentFile().mkdirs();
				file.createNewFile();
			}
			// "rwd" mode writes the content through to storage. Seeking to the current length
			// makes each call append instead of overwrite. The bytes use the platform default
			// charset.
			RandomAccessFile raf = new RandomAccessFile(file, "rwd");
			try {
				raf.seek(file.length());
				raf.write(strcontent.getBytes());
			} finally {
				raf.close();
			}
			offlineSaved = true;
			// The offline-success dialog opens only while show is not 1.
			if (show != 1) {
				String text = "离线打卡成功";
				showDialog(text);
			}
		} catch (Exception e) {
			Log.e("TestFile", "Error on write File:" + e);
		}
	}

	// 生成文件
	public File makeFilePath(String filePath, String fileName) {
		File file = null;
		// mkdir creates only the last path segment. Exceptions are printed, and the File is
		// returned even if creation failed.
		makeRootDirectory(filePath);
		try {
			file = new File(filePath + fileName);
			if (!file.exists()) {
				file.createNewFile();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return file;
	}

	// 生成文件夹
	public static void makeRootDirectory(String filePath) {
		// Creates at most one directory level. Failures are logged, not thrown.
		File file = null;
		try {
			file = new File(filePath);
			if (!file.exists()) {
				file.mkdir();
			}
		} catch (Exception e) {
			Log.i("error:", e + "");
		}
	}

	/**
	 * The callback and timeStart must both be set for resultHandler case 0 to size the countdown,
	 * which it measures from the moment call() returns here.
	 */
	private void getText() {
		mDialogProgress.show();
		reqGetVerifyText = new ReqGetVerifyText(new getVerifyTextCallback());
		reqGetVerifyText.setParam(Constant.HttpInterfaceParmter.companyId,
				companyId);

		reqGetVerifyText.setParam(Constant.HttpInterfaceParmter.rphone, rphone);
		reqGetVerifyText.setParam(Constant.HttpInterfaceParmter.text_type,
				Constant.HttpInterfaceParmter.VERIFY_TYPE);
		reqGetVerifyText.call();
		timeStart = (new Date()).getTime();
	}

	/**
	 * Parses digitalTime as HH:mm:ss, adds one second and displays it. Because only the time
	 * fields are formatted, 23:59:59 rolls over to 00:00:00. A parse failure leaves the display
	 * unchanged.
	 */
	public void addTime() {
		SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");

		try {
			Date date = null;
			date = df.parse(digitalTime);
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			cal.add(Calendar.SECOND, 1);

			digitalTime = df.format(cal.getTime());
			ledView.setText(digitalTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each message advances the displayed clock by one second. The clock thread sends one message
	 * per second.
	 */
	Handler timeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			addTime();
		}
	};

	// 数字显示
	private int[] mNumber_int;
	private ImageView mNum_0, mNum_1, mNum_2, mNum_3, mNum_4, mNum_5, mNum_6,
			mNum_7;
	private ImageView mCela;
	private ImageView[] mImage_Num = new ImageView[] { mNum_0, mNum_1, mNum_2,
			mNum_3, mNum_4, mNum_5, mNum_6, mNum_7 };
	/**
	 * View ids in display order; slot i shows the i-th digit of the text.
	 */
	private int[] Num = new int[] { R.id.num_0, R.id.num_1, R.id.num_2,
			R.id.num_3, R.id.num_4, R.id.num_5, R.id.num_6, R.id.num_7 };
	/**
	 * Indexed by digit value, so entry 7 is the image for the digit 7.
	 */
	private int[] mImage = new int[] { R.drawable.newnumber_0,
			R.drawable.newnumber_1, R.drawable.newnumber_2,
			R.drawable.newnumber_3, R.drawable.newnumber_4,
			R.drawable.newnumber_5, R.drawable.newnumber_6,
			R.drawable.newnumber_7, R.drawable.newnumber_8,
			R.drawable.newnumber_9, };

	/**
	 * Each call starts a new thread. Assigning progressThread makes any earlier thread fail its
	 * identity check and exit.
	 */
	private void startProgress() {
		if (progressRunnable != null) {
			progressThread = new Thread(progressRunnable);
			progressThread.start();
		}
	}

	/**
	 * Clearing the flags is what ends the running countdown loop. removeCallbacks affects only
	 * runnables posted to the handler.
	 */
	private void stopProgress() {
		// stop progress update in progressHandler
		if (progressRunnable != null) {
			progressActive = false;
			progressStopped = true;
			progressHandler.removeCallbacks(progressRunnable);
		}
	}

	/**
	 * Sends one tick per second to timeHandler until onDestroy sets clockStopped.
	 */
	private void startThread() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (!clockStopped) {
					first = false;
					timeHandler.sendEmptyMessage(0);
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	// 无网络连接提示框
	protected void showNoConnectionDialog() {
		// The OK button stops the countdown and finishes the activity, since no text can be
		// fetched without a network.
		new AlertDialog.Builder(this)
				.setTitle(getString(R.string.alertDialog_title))
				.setMessage(getString(R.string.no_connection))
				.setPositiveButton(getString(R.string.btn_ok),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								dialog.dismiss();
								progressActive = false;
								progressStopped = true;
								finish();
							}
						}).create().show();
	}

	/**
	 * Stops the countdown first. The confirm action branches on the exact message text. Back and
	 * outside touches cannot cancel the dialog, so the button is the only way out.
	 */
	public void showDialog(final String msg) {
		stopProgress();
		builder.setTitle(msg);
		builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

						switch (msg) {

							// Opens the personal-info screen, passing purview, only when visitor
							// is not "true". The activity finishes in both cases.
							case "您还没有声纹模型，请先预留声纹模型。":
								if (!"true".equals(visitor)) {

									Intent intent = new Intent(
											VerifyActivity.this,
											SetPersonInfoActivity.class);
									Bundle bundle = new Bundle();
									bundle.putString("purview", purview);
									intent.putExtras(bundle);
									startActivity(intent);
									overridePendingTransition(R.anim.left_in,
											R.anim.left_out);
								}
								finish();
								break;
							case "请联系管理员制定上下班考勤制度。":

								// Opens the attendance settings only when purview contains the
								// administrator label.
								if (purview.contains("管理员")) {
									Intent intent = new Intent(
											VerifyActivity.this,
											SetAttendanceSystemActivity.class);
									startActivity(intent);
									overridePendingTransition(R.anim.left_in,
											R.anim.left_out);
								}
								finish();
								break;

							case "验证通过":
								progressActive = false;
								progressStopped = true;
								finish();

								break;
							// For any other message, fetch new text if the network works,
							// otherwise show the no-connection dialog.
							default:
								if (!isNetworkUseful()) {
									showNoConnectionDialog();
									return;
								}
								progressActive = false;
								progressStopped = true;
								getText();
								break;
						}

					}

				});

		customDialog = builder.create();
		customDialog.setCanceledOnTouchOutside(false);
		// 点击返回键Dialog不消失
		customDialog.setCancelable(false);
		customDialog.show();
	}

	/**
	 * icon_menu runs the noise check. home_up cancels a text request still in flight, stops the
	 * countdown and finishes.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.icon_menu:
				showToast2(this, "噪音检测中....");
				startNoiseCheck();
				break;
			case R.id.home_up:
				progressStopped = true;
				if (reqGetVerifyText != null && reqGetVerifyText.isSearching()) {
					reqGetVerifyText.cancel();
					Logger.logGlobal("################已取消");
				}
				progressStopped = true;
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * 向服务器传递坐标信息的回调
	 */
	class uploadCoordinateCallBack implements HttpPost.IfaceCallBack {

		/**
		 * Both callbacks act through this reference's dialogs and resultHandler, posting 2 on
		 * success or the error code on failure.
		 */
		VerifyActivity activity;

		@Override
		public void response() {
			if (activity.mDialogProgress.isShowing()) {
				activity.mDialogProgress.dismiss();
			}
			if (activity.customDialog.isShowing()) {
				activity.customDialog.dismiss();
			}

			Message msg = activity.resultHandler.obtainMessage();
			Bundle bundle = new Bundle();
			bundle.putInt("temp", 2);
			msg.setData(bundle);
			msg.sendToTarget();
		}

		@Override
		public void responseFail(int err, String errInfo) {
			if (activity.mDialogProgress.isShowing()) {
				activity.mDialogProgress.dismiss();
			}
			if (activity.customDialog.isShowing()) {
				activity.customDialog.dismiss();
			}

			Message msg = activity.resultHandler.obtainMessage();
			Bundle bundle = new Bundle();
			bundle.putInt("temp", err);
			msg.setData(bundle);
			msg.sendToTarget();
		}
	}

	class reqVerifyCallBack implements HttpPost.IfaceCallBack {

		/**
		 * Stores serverTime for commitClockRecord, posts a success (2) to resultHandler, then
		 * turns off the countdown and submission.
		 */
		@Override
		public void response() {

			verityBean = reqVerify.getVerityBean();
			verityBean.getIsAssign();
			serverTime = verityBean.getServerTime();
			if (mDialogProgress.isShowing()) {
				mDialogProgress.dismiss();
			}
			if (customDialog.isShowing()) {
				customDialog.dismiss();
			}
			Message msg = resultHandler.obtainMessage();
			Bundle bundle = new Bundle();
			bundle.putInt("temp", 2);
			msg.setData(bundle);
			msg.sendToTarget();
			progressActive = false;
			progressStopped = true;
		}

		/**
		 * Passes the server error code on as "temp" for the repeat tracking in resultHandler.
		 */
		@Override
		public void responseFail(int err, String errInfo) {
			if (mDialogProgress.isShowing()) {
				mDialogProgress.dismiss();
			}
			if (customDialog.isShowing()) {
				customDialog.dismiss();
			}
			Message msg = resultHandler.obtainMessage();
			Bundle bundle = new Bundle();
			bundle.putInt("temp", err);
			msg.setData(bundle);
			msg.sendToTarget();
		}
	}

	/**
	 * Uses the device's local clock, unlike the clock record, which uses the server time.
	 */
	private String getTime() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);
		return str;
	}

	/**
	 * Appends a comma-terminated line to offlineclock.txt. writeTxtToFile's show check decides
	 * whether it opens its own dialog.
	 */
	private void commitRecorderText() {

		writeTxtToFile(getTime() + "_获取文本异常_"
				+ SMBConst.Cache.lastSelectedEmpNumber + "_" + getMac() + "_"
				+ SMBConst.Cache.lastSelectedCompanyId + ",",
				"/sdcard/sattendance/", "offlineclock.txt");
	}
}
