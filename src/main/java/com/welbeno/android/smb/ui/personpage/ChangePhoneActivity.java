/*
 * Lets a logged-in worker replace their phone number after proving the current phone and password
 * and confirming an SMS code sent to the new number. Both buttons run verifyInfo and compare the
 * input with the login phone and password cached in preferences. "Get code" then sends a
 * verification-code request, and "change" submits the old phone, password, code and new phone. The
 * HTTP callbacks post Message codes to the handler: 1 reports success and calls doExitReq, 2
 * starts the code-validity state, and any other value is shown as a translated error. The
 * isGetCode and startTime fields are shared between these paths and gate whether a change may be
 * submitted.
 */
package com.welbeno.android.smb.ui.personpage;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.android.smb.data.SMBConst;
import com.welbeno.android.smb.kq.R;
import com.welbeno.android.smb.ui.baseactivity.BaseActivity;
import com.welbeno.attendance.widget.dialog.CustomDialog;
import com.welbeno.android.smb.ui.view.SpinnerPopWindow;
import app.util.PreferenceUtils;
import com.welbeno.android.utils.TimeCountdown;
import com.welbeno.smb.dialog.DialogProgress;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.QueryVerifyCodeBean;
import com.welbeno.smb.http.requst.ReqChangePhone;
import com.welbeno.smb.http.requst.ReqVerifyCode;

import java.util.ArrayList;
import java.util.List;

public class ChangePhoneActivity extends BaseActivity implements
		View.OnClickListener {

	private QueryVerifyCodeBean queryVerifyCodeBean;
	public SpinnerPopWindow mSpinnerPopWindow;
	/**
	 * Country-code entries loaded from a resource array; the second space-separated token of an
	 * entry is what the country-code view displays.
	 */
	private List<String> popWindowList = new ArrayList<String>();
	private TextView spinner_countryCode;
	private EditText phone;
	private EditText password;
	private EditText newPhone;
	private EditText verifyCode;
	private Button getCode;
	private Button change;

	private Dialog customDialog;
	private CustomDialog.Builder builder = new CustomDialog.Builder(ChangePhoneActivity.this, R.layout.dialog_success);

	/**
	 * True only after a code was sent successfully; cleared when the new phone text is edited or
	 * when more than 300000 ms have passed since startTime.
	 */
	private boolean isGetCode = false;
	/**
	 * Time in milliseconds of the last successful code send; while it is 0 the five-minute check
	 * always clears isGetCode.
	 */
	private long startTime = 0;

	private TimeCountdown mTimeCountdownChangePhone;

	private ReqChangePhone reqChangePhone;
	private ReqVerifyCode reqVerifyCode;

	private DialogProgress mDialogProgress;

	private String strPhone;
	private String strPwd;
	private String strNewPhone;
	private String code;
	/**
	 * Cached login password and phone (ph) read in onCreate; entered values must equal them
	 * exactly.
	 */
	private String pwd;
	private String ph;
	private String sessionId;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {

			// Values 1 and 2 come from the success callbacks; any other value is an errCode from
			// responseFail.
			int _id = msg.what;
			switch (_id) {

			// 修改手机号成功
			case 1:
				showToast("修改成功");

				doExitReq();
				break;

			// 验证码已发送，开始倒计时
			case 2:

				// Recorded so onClick can treat the code as expired after five minutes.
				startTime = System.currentTimeMillis();
				isGetCode = true;
				mTimeCountdownChangePhone.start();
				strNewPhone = newPhone.getText().toString();

				break;

			default:

				showToast(Constant.ErrorCode.transferKqErrorCode(_id));
				break;
			}
		}
	};

	/** 软键盘显示时隐藏软键盘，否则切换国家区号下拉框 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// While the keyboard is showing, a tap only hides it, and the dropdown toggles on the
			// next tap.
			if (ChangePhoneActivity.this.isSoftShowing()) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			} else {
				switch (v.getId()) {
				case R.id.spinner_country:

					if (mSpinnerPopWindow.isShowing()) {
						mSpinnerPopWindow.dismiss();
					} else {
						ChangePhoneActivity.this.setSpinnerHeight(mSpinnerPopWindow,
								spinner_countryCode, popWindowList, 3);

					}

					break;

				default:
					break;
				}
			}

		}
	};

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos,
				long id) {
			mSpinnerPopWindow.dismiss();
			// Shows only the second space-separated token of the chosen entry.
			spinner_countryCode.setText(popWindowList.get(pos).split(" ")[1]);
		}

	};

	/**
	 * Shows the progress dialog and sends the change request; its callback dismisses the dialog
	 * and posts 1 or the error code to the handler.
	 */
	private void commit(String code) {

		mDialogProgress.show();

		reqChangePhone = new ReqChangePhone(new getReqChangePhoneCallBack());
		reqChangePhone.setParam(Constant.HttpInterfaceParmter.workerphone,
				strPhone);
		reqChangePhone.setParam(Constant.HttpInterfaceParmter.workerpwd,
				strPwd);
		reqChangePhone
				.setParam(Constant.HttpInterfaceParmter.smsCode, code);
		reqChangePhone.setParam(
				Constant.HttpInterfaceParmter.replacePhone, strNewPhone);
		reqChangePhone.call();
	}

	/**
	 * Results go through the handler so that the toast and exit run in dispatchMessage, on the
	 * looper the handler was created on.
	 */
	class getReqChangePhoneCallBack implements HttpPost.IfaceCallBack {

		@Override
		public void response() {

			if (mDialogProgress.isShowing()) {
				mDialogProgress.dismiss();
			}

			Message _msg = new Message();
			_msg.what = 1;
			handler.sendMessage(_msg);
		}

		@Override
		public void responseFail(int errCode, String errMsg) {

			if (mDialogProgress.isShowing()) {
				mDialogProgress.dismiss();
			}

			Message _msg = new Message();
			_msg.what = errCode;
			handler.sendMessage(_msg);
		}

	}

	/**
	 * The zone is sent as the displayed code with "+" removed, so "+86" is sent as "86".
	 */
	private void getVerifyCode(String strNewPhone) {

		reqVerifyCode = new ReqVerifyCode(
				new getVerifyCodeInfosBeanCallBack());
		reqVerifyCode.setParam(Constant.HttpInterfaceParmter.zone,
				spinner_countryCode.getText().toString().replace("+", ""));
		reqVerifyCode.setParam(Constant.HttpInterfaceParmter.rphone,
				strNewPhone);
		reqVerifyCode.call();
	}

	class getVerifyCodeInfosBeanCallBack implements HttpPost.IfaceCallBack {

		@Override
		public void response() {
			// Unlike commit, the code request shows no progress dialog, so there is nothing to
			// dismiss here.
			queryVerifyCodeBean = reqVerifyCode.getVerifyCodeBean();

			Message _msg = new Message();
			_msg.what = 2;
			handler.sendMessage(_msg);
		}

		@Override
		public void responseFail(int errCode, String errMsg) {

			Message _msg = new Message();
			_msg.what = errCode;
			handler.sendMessage(_msg);
		}

	}

	/**
	 * Any edit to the new phone clears isGetCode, so a code sent to one number cannot be used with
	 * another.
	 */
	class EditTextChangedListener implements TextWatcher {

		@Override
		public void afterTextChanged(Editable editable) {
			isGetCode = false;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
	}

	private void initView() {

		spinner_countryCode = (TextView) findViewById(R.id.spinner_country);
		spinner_countryCode.setOnClickListener(clickListener);
		for (String value : getResources().getStringArray(
				R.array.country_code_list_zh)) {
			popWindowList.add(value);
		}
		mSpinnerPopWindow = new SpinnerPopWindow<String>(getApplicationContext(), popWindowList,
				itemClickListener, "isNotHome");
		mSpinnerPopWindow.setOutsideTouchable(true); // 其他地方可点

		// Preselects entry 33, so the array needs at least 34 entries.
		spinner_countryCode.setText(popWindowList.get(33).split(" ")[1]);

		phone = (EditText) findViewById(R.id.et_phone);
		password = (EditText) findViewById(R.id.et_pwd);
		newPhone = (EditText) findViewById(R.id.et_newphone);
		change = (Button) findViewById(R.id.btn_change);
		verifyCode = (EditText) findViewById(R.id.et_code);
		getCode = (Button) findViewById(R.id.btn_getcode);

		TextView title = (TextView) findViewById(R.id.tag_actionbar_title);

		title.setText(R.string.menu_txt_changephone);

		mDialogProgress = new DialogProgress(ChangePhoneActivity.this);

		phone.setText(ph);
		change.setOnClickListener(this);
		getCode.setOnClickListener(this);
		newPhone.addTextChangedListener(new EditTextChangedListener());
	}

	private void showTip(String tip) {
		Toast.makeText(ChangePhoneActivity.this, tip, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Stores the trimmed fields in strPhone, strPwd and strNewPhone, checks them in order, toasts
	 * only the first failure and returns false; an empty new phone reuses the message for an empty
	 * worker phone.
	 */
	private boolean verifyInfo() {

		strPhone = ((EditText) findViewById(R.id.et_phone)).getText()
				.toString().trim();
		strPwd = ((EditText) findViewById(R.id.et_pwd)).getText().toString()
				.trim();
		strNewPhone = ((EditText) findViewById(R.id.et_newphone)).getText()
				.toString().trim();

		String tip = "";

		if (strPhone == null || strPhone.trim().equals("")) {

			tip = getString(R.string.workerPhone_no_null);

		} else if (strPwd == null || strPwd.trim().equals("")) {

			tip = getString(R.string.workerPwd_no_null);

		} else if (!checkPassword(strPwd)) {

			tip = "密码" + getString(R.string.ed_userpassword_hint);

		} else if (strNewPhone == null || strNewPhone.trim().equals("")) {

			tip = getString(R.string.workerPhone_no_null);

		} else {

			return true;
		}

		showTip(tip);

		return false;

	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_changephone;
	}

	@Override
	public void onClick(View v) {

		// Compares the ids as strings, which gives the same result as comparing the ints.
		String id = v.getId() + "";

		if (id.equals(change.getId() + "")) {

			String tip = "";

			// 300000 ms is five minutes; after that the code counts as expired and must be
			// requested again.
			if (System.currentTimeMillis() - startTime > 300000) {

				isGetCode = false;
			}

			if (isNetworkUseful()) {

				if (!verifyInfo()) {

					return;
				}

				// Checked before anything is sent; on a mismatch only the password field is
				// cleared.
				if (!strPwd.equals(pwd) || !strPhone.equals(ph)) {

					showToast("密码验证有误，请重新输入");

					password.setText("");
					return;
				}

				if (strPhone.equals(strNewPhone)) {

					showToast("新旧手机号不能一致，请重新输入");

					newPhone.setText("");
					return;
				}

				else {

					// For example, a user who got a code, then edited the new phone, lands in the
					// else branch and is asked to get a code first.
					if (isGetCode) {

						String strCode = verifyCode.getText().toString();
						
						if (!isEmpty(strCode)) {

							code = verifyCode.getText().toString();

							commit(code);

						}
						else {
						    
						    tip = "验证码不能为空";
	
						    showToast(tip);
	
	                    }

					} else {

						tip = "请先获取验证码";

						showToast(tip);
					}

				}

			} else {

				showConnectionDialog("");

			}

		}

		// The get-code path runs the same validation as change, but it never checks isGetCode; the
		// countdown starts only when the request succeeds.
		if (id.equals(getCode.getId() + "")) {

			if (isNetworkUseful()) {

				if (!verifyInfo()) {

					return;
				}

				if (!strPwd.equals(pwd) || !strPhone.equals(ph)) {

					showToast("密码验证有误，请重新输入");

					password.setText("");
					return;
				}

				if (strPhone.equals(strNewPhone)) {

					showToast("新旧手机号不能一致，请重新输入");

					newPhone.setText("");
					return;
				}

				else {

					getVerifyCode(strNewPhone);

				}

			} else {

				showConnectionDialog("");

			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		pwd = (String) PreferenceUtils.getValue(ChangePhoneActivity.this,
				"loginPwd", SMBConst.Cache.loginPwd);
		ph = (String) PreferenceUtils.getValue(ChangePhoneActivity.this,
				"loginName", SMBConst.Cache.loginName);

		initView();

		// Created after initView because it takes the getCode button and newPhone field: 60000 ms
		// in total with a 1000 ms tick.
		mTimeCountdownChangePhone = new TimeCountdown(60000, 1000, getCode,
				newPhone);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Cancels the countdown that the handler may have started in case 2.
		mTimeCountdownChangePhone.cancel();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity; returning false leaves the event unconsumed.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {

			finish();
		}
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Closes a pending progress dialog when the screen pauses; the callbacks only dismiss it
		// if it is still showing.
		if ((mDialogProgress != null) && mDialogProgress.isShowing()) {
			mDialogProgress.dismiss();
		}
	}

	/**
	 * Success dialog whose OK button dismisses it and finishes the activity; touching outside does
	 * not close it.
	 */
	public void showDialog(String tipStr) {

		builder.setTitle(tipStr);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

				finish();

			}
		});

		customDialog = builder.create();
		customDialog.show();
		customDialog.setCanceledOnTouchOutside(false);
	}

}
