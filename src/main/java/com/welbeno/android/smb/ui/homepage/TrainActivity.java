/*
 * Runs voiceprint enrollment: it fetches a set of digit texts from the server, shows one text at a
 * time as digit images, uploads each recorded sample, and after the fifth upload asks the server
 * to build the model. Network callbacks post codes to TrainHandler on the main thread: -1 when
 * texts arrive, -2 after an upload, -3 when modelling succeeds, and server error codes otherwise.
 * Almost every step sets isRecording2 and isStopped together; uploads happen only while
 * isRecording2 is true, and the countdown thread runs only while isStopped is false. A countdown
 * of 300 seconds, less the request time, limits how long a fetched text stays usable, and a
 * separate one-second ticker advances the server clock string.
 */
package com.welbeno.android.smb.ui.homepage;

import android.annotation.SuppressLint;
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

import com.amap.api.maps.model.LatLng;
import com.welbeno.android.smb.data.Constant;
import com.welbeno.android.smb.data.Constant.HttpInterfaceParmter;
import com.welbeno.android.smb.data.SMBConst;
import com.welbeno.android.smb.kq.R;
import com.welbeno.android.smb.ui.baseactivity.VoiceBaseActivity;
import com.welbeno.android.smb.ui.personpage.SetPersonInfoActivity;
import com.welbeno.attendance.widget.dialog.CustomDialog;
import com.welbeno.android.smb.ui.view.RoundProgressBar.RoundCornerProgressBar;
import app.util.log.Logger;
import app.util.PreferenceUtils;
import com.welbeno.android.utils.SmbIOFileUtil;
import com.welbeno.huffman.vpr.HuffmanUtils;
import com.welbeno.smb.dialog.DialogProgress;
import com.welbeno.smb.dialog.DialogVersion;
import com.welbeno.smb.http.base.HttpPost.IfaceCallBack;
import com.welbeno.smb.http.bean.GetTrainTextBean;
import com.welbeno.smb.http.bean.TrainBean;
import com.welbeno.smb.http.bean.UploadTrainVoiceBean;
import com.welbeno.smb.http.requst.ReqGetTrainText;
import com.welbeno.smb.http.requst.ReqTrain;
import com.welbeno.smb.http.requst.ReqUploadTrainVoice;
import com.welbeno.vpr.quality.VADUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TrainActivity extends VoiceBaseActivity {
	/**
	 * Field initializers run during construction, before the activity is attached; mContext is the
	 * context used to locate and open the recorded verify file.
	 */
	private Context mContext = (getParent() == null ? this : getParent());
	private SharedPreferences mySharedPreferences;
	private ReqGetTrainText reqGetTrainText;
	private GetTrainTextBean getTrainTextBean;
	private ReqTrain reqTrain = null;
	private TrainBean trainBean = null;
	private ReqUploadTrainVoice reqUploadTrainVoice;
	private UploadTrainVoiceBean uploadTrainVoiceBean;
	/**
	 * Taken from the latest text response and sent with every upload and with the final model
	 * request, tying all five samples to that text set.
	 */
	private String mTrainSessionId = null;
	private int mInterval = 0;
	private String mServerTime = null;
	private String mNumber;
	/**
	 * Five display strings, one per training text, each holding the first eight characters of a
	 * server text with a space after the fourth; filled by the -1 case.
	 */
	private String[] randomStr = null;
	/**
	 * Digits of the text currently shown, parsed from randomStr[Number_index]; each value is an
	 * index into mImage.
	 */
	private int[] mNumber_int;
	/**
	 * Zero-based index of the text being recorded, 0 to 4; uploads send it plus one, and reaching
	 * 5 triggers modelling.
	 */
	private int Number_index = 0;
	private String companyId;
	private String empNumber;
	/**
	 * Position in SMBConst.Cache.strEmpName whose name is shown as the hint; read in onResume.
	 */
	private int lastPosition;

	private int punchInFailedNum;
	private int getTextFailedNum;
	private String newErrorCode;
	private String oldErrorCode;

	private ImageView mNum_0, mNum_1, mNum_2, mNum_3, mNum_4, mNum_5, mNum_6, mNum_7;
	private TextView ledView;

	private DialogVersion mDialogVersion;
	private DialogProgress mDialogProgress;
	private String visitor;
	private String rphone;
	private String serverTime;
	private String times;
	private String purview;
	/**
	 * Built once with this activity and reused by every showDialog call, which replaces its title
	 * and confirm listener each time.
	 */
	private CustomDialog.Builder builder = new CustomDialog.Builder(this, R.layout.dialog_punch);
	private Dialog customDialog;
	/**
	 * Server time of day as HH:mm:ss, advanced one second per tick by addTime.
	 */
	private String digitalTime;
	private RelativeLayout rl_marquee;
	private LocationManager locationManager;
	private String locationProvider;
	private double latitude;
	private double longitude;
	private String checkLoc;
	private String locationStr;
	private LatLng person;
	/**
	 * The array copies the still-null mNum fields at construction, so onCreate stores the found
	 * views in these slots rather than in mNum_0 to mNum_7.
	 */
	private ImageView[] mImage_Num = { mNum_0, mNum_1, mNum_2, mNum_3, mNum_4, mNum_5, mNum_6, mNum_7 };
	/**
	 * View ids matched by position with mImage_Num, so Num[3] is bound to slot 3.
	 */
	private int[] Num = { R.id.num_0, R.id.num_1, R.id.num_2, R.id.num_3, R.id.num_4, R.id.num_5, R.id.num_6,
			R.id.num_7 };
	/**
	 * Drawables indexed by digit value, so a parsed 7 selects mImage[7].
	 */
	private int[] mImage = { R.drawable.newnumber_0, R.drawable.newnumber_1, R.drawable.newnumber_2,
			R.drawable.newnumber_3, R.drawable.newnumber_4, R.drawable.newnumber_5, R.drawable.newnumber_6,
			R.drawable.newnumber_7, R.drawable.newnumber_8, R.drawable.newnumber_9 };
	private static final int UPDATE_PROGRESS = 0;
	private ImageView mCela;
	/**
	 * Stays true until the clock ticker has run once.
	 */
	private boolean first = true;
	private RoundCornerProgressBar progressBar;
	/**
	 * timeStart is taken when the text request is sent and timeEnd when its response is handled;
	 * their difference shortens the 300-second window.
	 */
	private long timeStart = 0;
	private long timeEnd = 0;
	private int progressLength;
	private int show = 0;
	/** True while a text session is armed for recording; isStopped ends the countdown thread. */
	private boolean isRecording2;
	private boolean isStopped;
	/**
	 * The countdown loop compares itself with this field, so starting a new countdown thread makes
	 * any older one exit at its next check.
	 */
	private volatile Thread progressThread;
	/**
	 * Set only in onDestroy, which ends the one-second clock ticker.
	 */
	private volatile boolean clockStopped;

	/**
	 * Receives countdown ticks on the main thread; at zero it opens the expiry dialog, whose
	 * confirm falls into showDialog's last branch and fetches a new text.
	 */
	Handler progressHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATE_PROGRESS:
				// Ticks posted after a stop are dropped, so the bar does not move once the session
				// is disarmed.
				if (!isStopped) {
					progressBar.setProgress(msg.arg1);
					if (msg.arg1 <= 0) {
						showDialog("文本过期，请重新获取。");
					}
				}
				break;
			}
		}
	};

	/**
	 * The confirm action is chosen by comparing the title: success and fatal server messages
	 * finish; a missing model opens SetPersonInfoActivity unless visitor is "true"; a missing
	 * attendance rule finishes; any other title fetches a fresh text when the network is usable.
	 */
	public void showDialog(String title) {
		final String text = title;
		// Stopping first sets isStopped, so the countdown thread cannot post another tick while
		// the dialog is up.
		stopProgress();
		builder.setTitle(title);
		builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (text.equals("验证通过") || text.equals("打卡成功") || text.equals("离线打卡成功")
						|| text.equals("连接服务器发生异常，请稍后重试。") || text.equals("获取文本信息失败，请稍后重试。")
						|| text.equals("服务端异常，请联系管理员。") || text.equals("服务器开小差了，请稍后重试。")) {
					isRecording2 = false;
					isStopped = true;
					finish();
				} else if (text.equals("您还没有声纹模型，请先预留声纹模型。")) {
					// Comparing from the literal treats a null visitor the same as any non-"true"
					// value.
					if (!"true".equals(visitor)) {
						finish();
						Intent intent1 = new Intent(TrainActivity.this, SetPersonInfoActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("purview", purview);
						intent1.putExtras(bundle);
						startActivity(intent1);
						TrainActivity.this.overridePendingTransition(R.anim.left_in, R.anim.left_out);
					} else {
						finish();
					}
				} else if (text.equals("请联系管理员制定上下班考勤制度。")) {
					finish();
				} else {
					if (!isNetworkUseful()) {
						showNoConnectionDialog();
					} else {
						isRecording2 = false;
						isStopped = true;
						// A new text opens a new training session, whose samples start again at
						// the first text.
						Number_index = 0;
						getTrainText();
					}
				}
			}
		});
		customDialog = builder.create();
		// The dialog cannot be dismissed by touch or back, so only the confirm button leads
		// onward.
		customDialog.setCanceledOnTouchOutside(false);
		customDialog.setCancelable(false);
		customDialog.show();
	}

	/**
	 * Formats the current device time as yyyy-MM-dd HH:mm:ss.
	 */
	@SuppressLint("SimpleDateFormat")
	private String getTime() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long time = System.currentTimeMillis();
		String t1 = format.format(new Date(time));
		return t1;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_voice_update;
	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * 获取训练文本。
	 */
	private void getTrainText() {
		// Sends the company, employee number, login name, MAC and train type; the result returns
		// through getTrainTextCallback, which closes the progress dialog.
		mDialogProgress.show();// 显示加载的进度条。。。
		reqGetTrainText = new ReqGetTrainText(new getTrainTextCallback());
		// 设置底层请求参数
		reqGetTrainText.setParam(HttpInterfaceParmter.companyId, companyId);
		reqGetTrainText.setParam(HttpInterfaceParmter.device, HttpInterfaceParmter.DEVICE);
		reqGetTrainText.setParam(HttpInterfaceParmter.empNumber, empNumber);
		reqGetTrainText.setParam(HttpInterfaceParmter.rphone, rphone);
		reqGetTrainText.setParam(HttpInterfaceParmter.mac, getMac());
		reqGetTrainText.setParam(HttpInterfaceParmter.text_type, HttpInterfaceParmter.TRAIN_TYPE);
		reqGetTrainText.call();
		// timeStart is taken after call(); the -1 case later measures from here to estimate how
		// much of the 300 seconds the request used.
		timeStart = new Date().getTime();
	}

	/**
	 * On success it caches the text bean and stores its voiceprintId in SMBConst.Cache for the
	 * later model request, then posts -1; on failure it posts the error code and finishes the
	 * activity.
	 */
	class getTrainTextCallback implements IfaceCallBack {
		@Override
		public void response() {
			if (mDialogProgress.isShowing()) {
				mDialogProgress.dismiss();
			}
			getTrainTextBean = reqGetTrainText.getTrainTextBean();
			SMBConst.Cache.voiceprintId = getTrainTextBean.getVoiceprintId();
			Message msg = new Message();
			msg.what = -1;
			TrainHandler.sendMessage(msg);
		}

		@Override
		public void responseFail(int what, String response) {
			if (mDialogProgress.isShowing()) {
				mDialogProgress.dismiss();
			}
			Message msg = new Message();
			msg.what = what;
			TrainHandler.sendMessage(msg);
			isRecording2 = false;
			isStopped = true;
			finish();
		}
	}

	/**
	 * 开启进度条进程
	 */
	private void startProgress() {
		// A new thread replaces progressThread, so a countdown that is already running sees it is
		// no longer current and stops.
		if (progressRunnable != null) {
			progressThread = new Thread(progressRunnable);
			progressThread.start();
		}
	}

	/**
	 * Started from the -1 case while first is still true.
	 */
	private void startThread() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// This ticker advances the shown time every second until onDestroy stops it.
				// Clearing first makes the -1 handler start it only once.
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

	/**
	 * The flags make the countdown loop end within a second and disarm recording for
	 * onRecordFinished.
	 */
	private void stopProgress() {
		if (progressRunnable != null) {
			isRecording2 = false;
			isStopped = true;
			progressHandler.removeCallbacks(progressRunnable);
		}
	}

	/**
	 * Example: if the response arrived 4200 ms after the request, (int)4200/1000 is 4, so counting
	 * starts at 296 and posts 295, 294 and so on, one per second, until 0 reaches progressHandler.
	 */
	Runnable progressRunnable = new Runnable() {
		@Override
		public void run() {
			int progressText = 300 - (int) (timeEnd - timeStart) / 1000;
			while (!isStopped && Thread.currentThread() == progressThread) {
				if (progressText <= 0) {
					return;
				}
				Message msg = progressHandler.obtainMessage();
				try {
					Thread.sleep(1 * 1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Rechecked after the sleep so a thread replaced during that second does not post
				// a stale value.
				if (Thread.currentThread() != progressThread) {
					break;
				}
				progressText--;
				msg.what = UPDATE_PROGRESS;
				msg.arg1 = progressText;
				msg.sendToTarget();
			}
		}
	};
	/**
	 * Moves each ticker tick onto the main thread, where digitalTime is updated.
	 */
	Handler timeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			addTime();
		}
	};

	/**
	 * Only the time of day is kept, so 23:59:59 plus one second formats as 00:00:00; an unparsable
	 * value is logged and left unchanged.
	 */
	public void addTime() {
		SimpleDateFormat sdMin = new SimpleDateFormat("HH:mm:ss");
		try {
			Date date = sdMin.parse(digitalTime);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			calendar.add(Calendar.SECOND, 1);
			digitalTime = sdMin.format(calendar.getTime());

		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies the raw temp recording into the verify file, with or without a WAV header depending
	 * on Constant.NO_WAV_HEAD; that file is what onRecordFinished and the noise check read.
	 */
	@Override
	protected void onRecordStopped() {
		if (Constant.NO_WAV_HEAD) {
			SmbIOFileUtil.copyWaveFileNoWavHead(mContext, SmbIOFileUtil.getTempFilename(),
					SmbIOFileUtil.getFilenameVerify(), bufferSize);
		} else {
			SmbIOFileUtil.copyWaveFile(mContext, SmbIOFileUtil.getTempFilename(),
					SmbIOFileUtil.getFilenameVerify(), bufferSize);
		}
	}

	/**
	 * Reads the whole verify file, discards it unless a session is armed, and runs the VAD check:
	 * 201 and 203 are reported as 205, 202 as 222, and any other result is Huffman-encoded and
	 * uploaded for the current text.
	 */
	@Override
	protected void onRecordFinished() {
		File file = new File(mContext.getFilesDir(), SmbIOFileUtil.getFilenameVerify());
		FileInputStream in = null;
		try {
			in = mContext.openFileInput(SmbIOFileUtil.getFilenameVerify());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		if (in == null) {
			showToast("无效录音，请重新录音");
			return;
		}
		// The buffer is sized from the file length and filled by a single read call.
		int length = (int) file.length();
		byte[] buffer = new byte[length];
		boolean readOk = true;

		try {
			in.read(buffer);
		} catch (Exception e) {
			e.printStackTrace();
			readOk = false;
		}
		try {
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (!readOk) {
			showToast("无效录音，请重新录音");
			return;
		}

		// Recordings made while isRecording2 is false, such as after stopProgress or before a text
		// arrives, are read and then dropped.
		if (!isRecording2) {
			return;
		} else {
			// 编码失败时仍上传原始数据
			byte[] b = buffer;
			int Vad_code = VADUtils.checkWavData2(buffer);
			Logger.logGlobal("################语言质量检测结果：" + Vad_code);
			switch (Vad_code) {
			case 201:
				Message msgError1 = vadErrorHandler.obtainMessage();
				Bundle dataError1 = new Bundle();
				dataError1.putInt("temp", -2);
				dataError1.putInt("VadError", 205);
				msgError1.setData(dataError1);
				msgError1.sendToTarget();
				break;
			case 202:
				Message msgError2 = vadErrorHandler.obtainMessage();
				Bundle dataError2 = new Bundle();
				dataError2.putInt("temp", -2);
				dataError2.putInt("VadError", 222);
				msgError2.setData(dataError2);
				msgError2.sendToTarget();
				break;
			case 203:
				Message msgError3 = vadErrorHandler.obtainMessage();
				Bundle dataError3 = new Bundle();
				dataError3.putInt("temp", -2);
				dataError3.putInt("VadError", 205);
				msgError3.setData(dataError3);
				msgError3.sendToTarget();
				break;
			default:
				b = HuffmanUtils.HuffmanEncodeByte(buffer);// 对参数进行哈夫曼编码
				if (b != null) {
					// 上传训练语音
					mDialogProgress.show();// 显示加载的进度条。。。
					reqUploadTrainVoice = new ReqUploadTrainVoice(new reqUploadTrainVoiceCallback());
					// 设置底层请求参数
					reqUploadTrainVoice.setParam(HttpInterfaceParmter.trainSessionId, mTrainSessionId);
					reqUploadTrainVoice.setParam(HttpInterfaceParmter.companyId, companyId);
					// Server text numbering is one-based: the first text sends 1 and the fifth
					// sends 5.
					reqUploadTrainVoice.setParam(HttpInterfaceParmter.modTextIndex, Number_index + 1);// 文本编号
					reqUploadTrainVoice.setParam(HttpInterfaceParmter.isOpenHuffman,
							HttpInterfaceParmter.HUFFMANCODE);
					reqUploadTrainVoice.setParam(HttpInterfaceParmter.device, HttpInterfaceParmter.DEVICE);
					reqUploadTrainVoice.setParam(HttpInterfaceParmter.mac, getMac());
					Log.e("trainActivity", "语音数据打印：" + b);
					reqUploadTrainVoice.setParam(HttpInterfaceParmter.voicedata, b);// 对外发送的语音数据
					reqUploadTrainVoice.call();
				} else {
					showToast("无效录音，请重新录音");
				}
				break;
			}
		}
	}

	// 训练语音上传结果
	class reqUploadTrainVoiceCallback implements IfaceCallBack {
		/**
		 * Posts -2 and clears both flags; the -2 case arms them again for texts two to five, and
		 * after the fifth they stay cleared while modelling runs.
		 */
		@Override
		public void response() {
			// 获取服务器返回的数据包
			if (mDialogProgress.isShowing()) {
				mDialogProgress.dismiss();
			}
			uploadTrainVoiceBean = reqUploadTrainVoice.getUploadTrainVoiceBean();
			Message msg = new Message();
			msg.what = -2;
			TrainHandler.sendMessage(msg);
			isRecording2 = false;
			isStopped = true;
		}

		@Override
		public void responseFail(int what, String response) {
			// A failed upload posts its code; the default case re-arms so the same text can be
			// recorded again.
			if (mDialogProgress.isShowing()) {
				mDialogProgress.dismiss();
			}
			Message msg = new Message();
			msg.what = what;
			TrainHandler.sendMessage(msg);
		}
	}

	/**
	 * Filled by the noise-check thread and read by updataUIHandler once message 1 arrives.
	 */
	private byte[] bufferIn = null;

	/**
	 * Restores the mic button, then reports noise only when noiseDetect is false and checkWavData
	 * returns 200; every other outcome shows the no-noise message.
	 */
	public Handler updataUIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				recordButton.setBackgroundResource(R.drawable.newmic_default);
				boolean state = VADUtils.noiseDetect(bufferIn);
				if (state) {
					showToast2(TrainActivity.this, "无环境噪音");
				} else if (VADUtils.checkWavData(bufferIn) != 200) { // 判断语言质量
					showToast2(TrainActivity.this, "无环境噪音");
				} else {
					showToast2(TrainActivity.this, "有环境噪音");
				}
			}
		}
	};
	/**
	 * Runs off the main thread: records for three seconds, stops, and reads the verify file; a
	 * missing, empty or unreadable file ends silently without posting.
	 */
	Runnable noiseCheckRunnable = new Runnable() {

		@Override
		public void run() {
			try {
				Thread.sleep(3000);
				stopRecording();
				File file = new File(mContext.getFilesDir(), SmbIOFileUtil.getFilenameVerify());
				if (file.exists()) {
					if (file.length() == 0) {
						return;
					}
					FileInputStream in = null;
					try {
						in = mContext.openFileInput(SmbIOFileUtil.getFilenameVerify());
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
					if (in == null)
						return;
					int length = (int) file.length();
					bufferIn = new byte[length];

					try {
						in.read(bufferIn);
					} catch (Exception e) {
						e.printStackTrace();
						bufferIn = null;
					}
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					if (bufferIn != null) updataUIHandler.sendEmptyMessage(1);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * Holds the negated VAD code, for example 205 becomes -205, which transferKqErrorCode turns
	 * into the shown message.
	 */
	int vadErrorCode = 0;
	// 当VAD语言质量检测出现问题的时候，会在这里回调所出现的错误。
	Handler vadErrorHandler = new Handler() {
		// Re-arms the flags so the user can record the same text again after a bad sample.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int error_code = msg.getData().getInt("VadError");
			vadErrorCode = -error_code;
			isRecording2 = true;
			isStopped = false;
			showToast2(TrainActivity.this, Constant.ErrorCode.transferKqErrorCode(vadErrorCode));
		}
	};

	@Override
	protected void onRecordStarted() {

	}

	/**
	 * 开始麦克风噪音检测。
	 */
	protected void startNoiseCheck() {
		// Recording starts only if the base activity is not already recording; noiseCheckRunnable
		// stops it after three seconds.
		if (!isRecording) {
			startRecording();
		}
		recordButton.setBackgroundResource(R.drawable.newmic_down);
		new Thread(noiseCheckRunnable).start();
	}

	/**
	 * Confirming disarms recording and finishes, since no text can be fetched without a
	 * connection.
	 */
	protected void showNoConnectionDialog() {
		new AlertDialog.Builder(this).setTitle(getString(R.string.alertDialog_title))
				.setMessage(getString(R.string.no_connection))
				.setPositiveButton(getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						isRecording2 = false;
						isStopped = true;
						finish();
					}
				}).create().show();
	}

	/**
	 * home_up cancels a pending text request before finishing; icon_menu starts the three-second
	 * noise check.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_up:
			isStopped = true;
			if (reqGetTrainText != null && reqGetTrainText.isSearching()) {
				reqGetTrainText.cancel();
				Logger.logGlobal("################已取消");
			}
			isStopped = true;
			finish();
			break;
		case R.id.icon_menu:
			showToast2(TrainActivity.this, "噪音检测中....");
			startNoiseCheck();
			break;
		}
	}

	// 处理获取文本、上传语音与建模请求的结果
	@SuppressLint("HandlerLeak")
	public Handler TrainHandler = new Handler() {
		// Dispatches every network result on the main thread; -1 sets up a fresh text set, -2
		// advances through the five texts, -3 ends, three codes open a blocking dialog, and any
		// other code shows a toast.
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:
				long handleStart = System.currentTimeMillis();
				timeEnd = new Date().getTime();
				// Example: a request handled 4 seconds after it was sent sets the bar maximum to
				// 296, matching the countdown's starting value.
				progressLength = 300 - (int) (timeEnd - timeStart) / 1000;
				progressBar.setMax(progressLength);
				// onResume and showDialog clear isRecording2 before fetching, so the normal path
				// arms recording and starts the countdown; a response arriving while already armed
				// disarms instead.
				if (!isRecording2) {
					isRecording2 = true;
					isStopped = false;
					startProgress();

				} else {
					isRecording2 = false;
					isStopped = true;
				}
				if (first) {
					startThread();
				}
				// With no selected company the hint is blank; otherwise it shows the employee name
				// at lastPosition.
				if (("".equals(SMBConst.Cache.lastSelectedCompanyId))) {
					hintText.setText("");
				} else {
					hintText.setText(SMBConst.Cache.strEmpName[lastPosition]);
				}
				numberText.setText(Number_index + 1 + "/5");
				String mNumber = getTrainTextBean.getModText();
				mInterval = getTrainTextBean.getInterval();
				mServerTime = getTrainTextBean.getServerTime();
				mTrainSessionId = getTrainTextBean.getTrainSessionId();
				digitalTime = getTrainTextBean.getServerTime();
				// The server time is expected as a date and a time separated by a space; the time
				// part seeds digitalTime for the ticker.
				String[] split = digitalTime.split(" ");
				SMBConst.mTag.serverDate = split[0];
				SMBConst.mTag.servertime = split[1];
				// 记录处理耗时（秒）
				SMBConst.mTag.timeout = (int) ((System.currentTimeMillis() - handleStart) / 1000L);
				digitalTime = SMBConst.mTag.servertime;
				// Brackets are stripped and entries split on commas; with length 20, length/5 is 4
				// and length*2/5 is 8, so an entry starting 12345678 becomes "1234 5678".
				mNumber = mNumber.replace("[", "").replace("]", "");
				String[] s = mNumber.split(",");
				int length = 20;
				randomStr = new String[5];
				for (int i = 0; i < s.length; i++) {
					String number = s[i];
					StringBuffer sb = new StringBuffer();
					String str = sb.append(number.subSequence(0, length / 5)).append(" ")
							.append(number.substring(length / 5, length * 2 / 5)).toString();
					randomStr[i] = str;
					Logger.logGlobal("################数字串：" + randomStr[i]);
				}
				// Removing the display space leaves eight digits, and each one picks the drawable
				// for the image slot at the same position.
				mNumber_int = new int[randomStr[Number_index].replace(" ", "").length()];
				for (int i = 0; i < randomStr[Number_index].replace(" ", "").length(); i++) {
					Character c = randomStr[Number_index].replace(" ", "").charAt(i);
					mNumber_int[i] = Integer.parseInt(c.toString());
				}
				for (int i = 0; i < mNumber_int.length; i++) {
					Logger.logGlobal("################数字串：" + mNumber_int[i]);
					mImage_Num[i].setBackgroundResource(mImage[mNumber_int[i]]);
				}
				break;
			case -2:
				// One countdown covers all five texts, since only the -1 case starts it; the fifth
				// upload sends the session id and cached voiceprintId to build the model.
				Number_index = Number_index + 1;
				// 声纹模型训练
				if (Number_index == 5) {
					showToast("第" + Number_index + "条语音上传成功" + "," + "开始建模...");
					// 开始训练数字模型
					reqTrain = new ReqTrain(new ReqTrainCallback());
					// 设置底层请求参数
					reqTrain.setParam(HttpInterfaceParmter.trainSessionId, mTrainSessionId);
					reqTrain.setParam(HttpInterfaceParmter.companyId, companyId);
					reqTrain.setParam(HttpInterfaceParmter.empNumber, empNumber);
					reqTrain.setParam(HttpInterfaceParmter.device, HttpInterfaceParmter.DEVICE);
					reqTrain.setParam(HttpInterfaceParmter.mac, getMac());
					reqTrain.setParam(HttpInterfaceParmter.rphone, rphone);
					reqTrain.setParam(HttpInterfaceParmter.voiceprintId, SMBConst.Cache.voiceprintId);
					reqTrain.call();
				}

				else {
					showToast("第" + Number_index + "条语音上传成功" + "," + "共5条");
					numberText.setText(Number_index + 1 + "/5");
					mNumber_int = new int[randomStr[Number_index].replace(" ", "").length()];
					for (int i = 0; i < randomStr[Number_index].replace(" ", "").length(); i++) {
						Character c = randomStr[Number_index].replace(" ", "").charAt(i);
						mNumber_int[i] = Integer.parseInt(c.toString());
					}
					for (int i = 0; i < mNumber_int.length; i++) {
						Logger.logGlobal("################数字串：" + mNumber_int[i]);
						mImage_Num[i].setBackgroundResource(mImage[mNumber_int[i]]);
					}
					// Re-arms so the next recording is uploaded for the newly shown text.
					isRecording2 = true;
					isStopped = false;
				}
				break;
			// 声纹建模成功
			case -3:
				// Modelling succeeded, so the session ends and the screen closes.
				showToast("建模成功！");
				isRecording2 = false;
				isStopped = true;
				finish();
				break;
			// 这些错误码以对话框提示
			case Constant.ErrorCode.SPL_NETWORK_ERROR:
			// The mapped message decides the dialog's confirm action through showDialog's title
			// comparison.
			case Constant.ErrorCode.SPL_SESSION_NOT_EXIST:
			case Constant.ErrorCode.SPL_SESSION_NOT_EXIST2:
				showDialog(Constant.ErrorCode.transferKqErrorCode(msg.what));
				break;
			default:
				// Other failures keep the current text armed so the user can retry it.
				isRecording2 = true;
				isStopped = false;
				showToast(Constant.ErrorCode.transferKqErrorCode(msg.what));
				break;
			}
		}
	};

	// 建模请求回调
	class ReqTrainCallback implements IfaceCallBack {
		/**
		 * Success posts -3 to close the screen; failure posts the server code for TrainHandler to
		 * report.
		 */
		@Override
		public void response() {
			// 获取服务器返回的数据包
			trainBean = reqTrain.getTrainBean();
			Message msg = new Message();
			msg.what = -3;
			TrainHandler.sendMessage(msg);
		}

		@Override
		public void responseFail(int what, String response) {
			Message msg = new Message();
			msg.what = what;
			TrainHandler.sendMessage(msg);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If the base recorder is not ready, the digit views, progress bar and dialogs are left
		// unbound.
		if (!recorderReady) {
			return;
		}


		for (int i = 0; i < mImage_Num.length; i++) {
			mImage_Num[i] = (ImageView) findViewById(Num[i]);
		}
		ledView = (TextView) findViewById(R.id.digitalClock1);
		ledView.setText("声纹预留需要您录制5条语音");
		mDialogProgress = new DialogProgress(this);
		progressBar = (RoundCornerProgressBar) this.findViewById(R.id.my_progress);
		((TextView		) this.findViewById(R.id.tag_actionbar_title)).setText(R.string.title_txt_train);
	}

	/**
	 * Ends the clock ticker, stops location, and clears the server time and timeout this screen
	 * wrote into SMBConst.mTag.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		clockStopped = true;
		mLocationClient.stopLocation();
		//停止定位
		SMBConst.mTag.servertime = "";
		SMBConst.mTag.timeout = 0;
	}

	/**
	 * Back on key-down closes both dialogs, cancels a pending text request and finishes; false is
	 * returned in every case.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if (mDialogProgress.isShowing()) {
					mDialogProgress.dismiss();
				}
				if (customDialog.isShowing()) {
					customDialog.dismiss();
				}
				if (reqGetTrainText != null && reqGetTrainText.isSearching()) {
					reqGetTrainText.cancel();
				}
				isStopped = true;
				finish();
				return false;
			}
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * If a result dialog is showing, pausing closes the screen; recording is always disarmed and
	 * the countdown stopped, so resuming fetches a fresh text.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mLocationClient.stopLocation();//停止定位
		if (customDialog.isShowing()) {
			customDialog.dismiss();
			isStopped = true;
			finish();
		}
		if (mDialogProgress != null && mDialogProgress.isShowing()) {
			mDialogProgress.dismiss();
		}
		isRecording2 = false;
		isStopped = true;
		stopProgress();
	}

	/**
	 * Reads the selected company, employee and list position from SMBConst.Cache and the login
	 * name from preferences, defaulting to the cached login name; with a usable network it starts
	 * location if needed and fetches a text.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// 获取上一个类传来的数据。
		lastPosition = SMBConst.Cache.lastSelectedItemPosition;
		companyId = SMBConst.Cache.lastSelectedCompanyId;
		empNumber = SMBConst.Cache.lastSelectedEmpNumber;
		// rphone登录名
		rphone = (String) PreferenceUtils.getValue(TrainActivity.this, "loginName",
				SMBConst.Cache.loginName);
		customDialog = builder.create();
		if (customDialog.isShowing()) {
			customDialog.dismiss();
			isStopped = true;
			finish();
		} else {
			if (!isNetworkUseful()) {
				showNoConnectionDialog();
			} else {
				if (!mLocationClient.isStarted()) {
					mLocationClient.startLocation();//starts the locaton service.
				}
				isRecording2 = false;
				isStopped = true;
				// 获取文本
				getTrainText();
			}
		}
	}

	/**
	 * Stopping while a result dialog is showing closes the screen rather than leaving the dialog
	 * behind.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if (customDialog.isShowing()) {
			customDialog.dismiss();
			isStopped = true;
			finish();
		}
	}
}
