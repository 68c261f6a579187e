/*
 * Registers a worker or company account in three on-screen steps: a phone number with an SMS code,
 * then a password and, for companies, company details, then a result panel. Clicks start server
 * requests through the Req* classes. Each request's callback turns its outcome into a Message
 * whose what is 1 to 4 on success or the server's failure code, and the handler switches panels or
 * shows a dialog from it. The cursor field records the step (0 phone, 1 details, 2 result), and
 * the next button, back arrow and handler all read or advance it. A code must be requested and
 * verified before the details step, and verifyRegistInfo must fill the str* fields before
 * doRegister sends them.
 */
package com.welbeno.android.smb.ui.otherpage;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbeno.android.smb.data.Constant.ErrorCode;
import com.welbeno.android.smb.data.Constant.HttpInterfaceParmter;
import com.welbeno.android.smb.data.SMBConst.Config;
import com.welbeno.android.smb.kq.R;
import com.welbeno.android.smb.ui.baseactivity.BaseActivity;
import com.welbeno.android.smb.ui.homepage.menupage.UserAgreementActivity;
import com.welbeno.attendance.widget.dialog.CustomDialog;
import com.welbeno.android.smb.ui.view.SpinnerPopWindow;
import com.welbeno.android.utils.TimeCountdown;
import com.welbeno.smb.dialog.DialogProgress;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.QueryCheckPhoneInfoBean;
import com.welbeno.smb.http.bean.QueryVerifyCodeBean;
import com.welbeno.smb.http.requst.ReqCheckPhone;
import com.welbeno.smb.http.requst.ReqCompanyRegist;
import com.welbeno.smb.http.requst.ReqDoVerifyCode;
import com.welbeno.smb.http.requst.ReqVerifyCode;
import com.welbeno.smb.http.requst.ReqWorkerRegist;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives clicks from the back arrow, the code, next and register buttons, both radio buttons,
 * the agreement link and the phone field; the country label has its own listener.
 */
public class NewRegistActivity extends BaseActivity implements View.OnClickListener{

	/** 返回箭头 */
	private ImageView back;
	private Intent mIntent;
	/**
	 * Non-cancelable spinner shown while a code check or registration runs; the callbacks and
	 * onPause dismiss it.
	 */
	private DialogProgress mDialogProgress;
	private TimeCountdown mTimeCountdown;
	private String sessionId;
	/** 注册部分 */
	private LinearLayout ll_phone;
	private LinearLayout ll_submit;
	private LinearLayout ll_result;
	private RelativeLayout rl_pwd;
	private RelativeLayout rl_verifypwd;
	private RelativeLayout rl_number;
	private RelativeLayout rl_email;
	private RelativeLayout rl_name;
	private RelativeLayout rl_comapnyName;
	private RelativeLayout rl_inviteCode;
	private Button next;
	private Button btn_register;
	
	/** 
	 * 进度条图片
	 */
	private ImageView iv_phone;
	private ImageView iv_verify;
	private ImageView iv_register;
	
	/** 职员注册 */
	private RadioButton workerRegist;
	/** 公司注册 */
	private RadioButton companyRegist;
	private TextView spinner_countryCode;
	private List<String> popWindowList = new ArrayList<>();
	public SpinnerPopWindow mSpinnerPopWindow;
	private EditText phone;
	private EditText verifyCode;
	private Button btn_getCode;
	private TextView webView;
	private CheckBox cb_info;
	private EditText password;
	private EditText verifyPwd;
	private EditText companyName; 
	private EditText companyNumber;
	private EditText companyNumberDetail;
	private EditText name;
	private EditText emailBox;
	private EditText inviteCode;
	private Dialog customDialog;
	/**
	 * Shared by both dialog methods; each call overwrites the title and the positive button before
	 * create, so only the latest settings apply.
	 */
	private CustomDialog.Builder builder = new CustomDialog.Builder(this,R.layout.dialog_success);
	 
	private ReqWorkerRegist reqWorkerRegist = null;
	private ReqCompanyRegist reqCompanyRegist = null;
	private ReqDoVerifyCode reqDoVerifyCode = null;
	private ReqVerifyCode reqVerifyCode;
	private QueryVerifyCodeBean queryVerifyCodeBean;
	/**
	 * true means worker, false means company; it selects the leaveType sent by checkPhone, the
	 * fields shown in step 1 and the request doRegister builds.
	 */
	private boolean isWorkRegist = true;
	private String strInviteCode;
	private String strPhone;
	private String strPwd;
	private String strCompanyCode;
	private String strCompanyName;
	private String strCompanyNumber;
	private String strName;
	private String strEmailBox;
	private String strVerifyCode;
	private String strVerifyPwd;
	private boolean checkPwd = true;
	/**
	 * Step index: 0 phone and code, 1 password and details, 2 result; only the handler raises it
	 * and only the back arrow lowers it.
	 */
	private int cursor=0;
	
	private ReqCheckPhone reqCheckPhone = null;
	private QueryCheckPhoneInfoBean queryCheckPhoneInfoBean = null;
	/**
	 * Status from the latest phone check; false makes handler case 4 show the already-registered
	 * dialog.
	 */
	private boolean isFlag;
	private String strCompanyNumberDetail;
	/**
	 * Set only when a code send succeeds; any phone edit clears it, and next clears it once more
	 * than five minutes have passed since startTime.
	 */
	private boolean isGetCode = false;
	private long startTime = 0l;
	/**
	 * Built with the looper of the thread that constructs the activity, so the callbacks' messages
	 * are handled there and may change views.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
        public void dispatchMessage(Message msg) {
			// A reply that arrives after the screen was left opens no dialog on it.
			if (isFinishing()) {
				return;
			}
			switch (msg.what) {
			// Registration accepted: move from step 1 to step 2 and relabel next so that pressing
			// it at cursor 2 closes the screen.
			case 1:
				// 注册成功
				cursor = cursor+1;
				ll_result.setVisibility(View.VISIBLE);
				ll_submit.setVisibility(View.GONE);
				//进度条图片
				iv_verify.setImageResource(R.drawable.newyverify);
				//下一步按钮
				next.setVisibility(View.VISIBLE);
				next.setText("返回");
				break;
				// Code accepted: show the step 1 panel; companies get the company rows and
				// btn_register with next hidden, workers keep next as the submit button, then
				// cursor goes from 0 to 1.
				case 3:
					// 验证码校验通过
					iv_register.setImageResource(R.drawable.newyregister);
					ll_phone.setVisibility(View.GONE);
					ll_submit.setVisibility(View.VISIBLE);
					rl_pwd.setVisibility(View.VISIBLE);
					rl_verifypwd.setVisibility(View.VISIBLE);
					//下一步按钮
					if (!isWorkRegist) {
						rl_comapnyName.setVisibility(View.VISIBLE);
						rl_number.setVisibility(View.VISIBLE);
						rl_name.setVisibility(View.VISIBLE);
						rl_email.setVisibility(View.VISIBLE);
						//下一步按钮
						next.setVisibility(View.GONE);
						btn_register.setVisibility(View.VISIBLE);
					}else {
						rl_comapnyName.setVisibility(View.GONE);
						rl_number.setVisibility(View.GONE);
						rl_name.setVisibility(View.GONE);
						rl_email.setVisibility(View.GONE);
						//下一步按钮
						next.setVisibility(View.VISIBLE);
						btn_register.setVisibility(View.GONE);
					}
					cursor = cursor+1;
					break;
				// startTime opens the five-minute window checked by next; strPhone is read again
				// from the field as it is when the reply arrives.
				case 2:
					startTime = System.currentTimeMillis();
					isGetCode = true;
					//成功获取验证码，启动计时器
					mTimeCountdown.start();
					//记录注册手机号
					strPhone = ((EditText)findViewById(R.id.et_phone)).getText().toString().trim();
					break;
				// Only a false status shows a dialog; a true status leaves the screen as it is.
				case 4:
						// 手机号检查结果
						if (isWorkRegist) {
							if (!isFlag) {
								//职员注册
								showDialog("该手机号已注册过员工，请直接登录");
								
							}
						}else {
							if (!isFlag) {
								//公司注册
								showDialog("该手机号已注册过企业，请直接登录");
							}
						}
					break;
				// Any other what is a failure code passed on by responseFail;
				// ErrorCode.transferKqErrorCode turns it into the text of a dismiss-only dialog.
				default:
					showDialogTwo(ErrorCode.transferKqErrorCode(msg.what));
					break;
				}
		}
	};
	/**
	 * Blocking dialog: outside touch and back are both disabled, and its only button closes the
	 * dialog and then finishes the activity.
	 */
	public void showDialog(final String msg) {
    	builder.setTitle(msg);
		builder.setPositiveButton("确定", 
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				});
		customDialog = builder.create();
		customDialog.show();
		customDialog.setCanceledOnTouchOutside(false);
    	customDialog.setCancelable(false);
    }
	/**
	 * Unlike showDialog, setCancelable is not called and the button only dismisses, so the user
	 * stays on the current step to retry.
	 */
	public void showDialogTwo(final String msg) {
    	builder.setTitle(msg);
		builder.setPositiveButton("确定", 
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		customDialog = builder.create();
		customDialog.show();
		customDialog.setCanceledOnTouchOutside(false);
	}
	/**
	 * 初始化下拉框数据
	 */
	private void initData() {
		/** 初始化下拉框数据 */
        for (String pw : getResources().getStringArray(R.array.country_code_list_zh)) {
            popWindowList.add(pw);
        }
        mSpinnerPopWindow = new SpinnerPopWindow(
				getApplicationContext(), popWindowList, itemClickListener,"isNotHome");
        mSpinnerPopWindow.setOutsideTouchable(true);

		// Default code comes from entry index 33, so the array needs at least 34 entries.
		spinner_countryCode.setText(popWindowList.get(33).split(" ")[1]);
	}

	private void initView() {
		back = (ImageView) findViewById(R.id.back);
		
		mDialogProgress = new DialogProgress(this);
		// Back cannot hide the spinner while a request is pending.
		mDialogProgress.setCancelable(false);
		
		/** 进度条部分 */
		ll_phone = (LinearLayout) findViewById(R.id.ll_includephone);
		ll_submit = (LinearLayout) findViewById(R.id.ll_includesubmit);
		ll_result = (LinearLayout) findViewById(R.id.ll_includeresult);
		iv_phone = (ImageView)findViewById(R.id.iv_phone);
		iv_register = (ImageView)findViewById(R.id.iv_register);
		iv_verify = (ImageView)findViewById(R.id.iv_verify);
		
		/** 职员or公司注册选择框 */
		workerRegist = (RadioButton)findViewById(R.id.rb_worker);
		// Checked to match the initial isWorkRegist value of true.
		workerRegist.setChecked(true);
		companyRegist = (RadioButton)findViewById(R.id.rb_company);
		spinner_countryCode = (TextView) findViewById(R.id.spinner_country);
		// Uses clickListener instead of this, so an open soft keyboard is hidden before the popup
		// reacts.
		spinner_countryCode.setOnClickListener(clickListener);
		phone = (EditText)findViewById(R.id.et_phone);
		verifyCode = (EditText)findViewById(R.id.et_verifycode);
		btn_getCode = (Button)findViewById(R.id.btn_getcode);
		webView = (TextView)findViewById(R.id.tv_webview);
		cb_info = (CheckBox)findViewById(R.id.cb_agree);
		/** 输入密码 */
		password = (EditText)findViewById(R.id.password);
		verifyPwd = (EditText)findViewById(R.id.verifypassword);
		
		/** 公司一二三部分 */
		companyName = (EditText)findViewById(R.id.company_name);
		companyNumber = (EditText)findViewById(R.id.company_number);
		companyNumberDetail = (EditText)findViewById(R.id.company_numberdetail);
		name = (EditText)findViewById(R.id.name);
		emailBox = (EditText)findViewById(R.id.email);
		
		/** 邀请码 */
		inviteCode = (EditText) findViewById(R.id.et_invitecode);
		
		/** 密码一二三部分 */
		rl_pwd = (RelativeLayout)findViewById(R.id.rl_pwd);
		rl_verifypwd = (RelativeLayout)findViewById(R.id.rl_verifypwd);
		rl_number = (RelativeLayout)findViewById(R.id.rl_number);
		rl_email = (RelativeLayout)findViewById(R.id.rl_email);
		rl_name = (RelativeLayout)findViewById(R.id.rl_name);
		rl_comapnyName = (RelativeLayout)findViewById(R.id.rl_comapnyName);
		
		next = (Button)findViewById(R.id.btn_next);
		btn_register = (Button)findViewById(R.id.btn_register);
		
		back.setOnClickListener(this);
		btn_getCode.setOnClickListener(this);
		btn_register.setOnClickListener(this);
		workerRegist.setOnClickListener(this);
		companyRegist.setOnClickListener(this);
		next.setOnClickListener(this);
		webView.setOnClickListener(this);
		phone.setOnClickListener(this);
		// Every edit clears isGetCode and sends a new phone check.
		phone.addTextChangedListener(new EditTextChangedListener());
	}
	/**
	 * 点击职员注册/企业注册进变跟请求接口
	 */
	private void checkPhone(String phone){
		reqCheckPhone = new ReqCheckPhone(new getQueryPhoneInfosBeanCallBack());
		reqCheckPhone.setParam(HttpInterfaceParmter.rphone, phone);
		reqCheckPhone.setParam(HttpInterfaceParmter.leaveType, isWorkRegist? 0:1);
		reqCheckPhone.call();
	}
	/**
	 * 获取验证码接口
	 * @param phone
	 */
	private void getVerifyCode(String phone){
		//获取验证码接口
		reqVerifyCode = new ReqVerifyCode(new getVerifyWorkerCodeInfosBeanCallBack());
		// The leading plus is stripped from the shown code, e.g. "+86" is sent as "86".
		reqVerifyCode.setParam(HttpInterfaceParmter.zone, spinner_countryCode.getText().toString().replace("+", ""));
		reqVerifyCode.setParam(HttpInterfaceParmter.rphone, phone);
		reqVerifyCode.call();
    }
	/**
	 * 注册输入前页面,判断电话号是否可用的回调函数
	 *
	 */
	class getQueryPhoneInfosBeanCallBack implements HttpPost.IfaceCallBack{

		@Override
		public void response() {
			// isFlag is stored before the message is posted, so case 4 reads this reply's status.
			queryCheckPhoneInfoBean = reqCheckPhone.getQueryCheckPhoneInfoBean();
			isFlag= queryCheckPhoneInfoBean.isStatus();
			Message msg = new Message();
			msg.what = 4;
			handler.sendMessage(msg);
		}

		@Override
		public void responseFail(int code, String msg) {
			// The server code becomes what and ends in the handler's default branch.
			Message message = new Message();
			message.what = code;
			handler.sendMessage(message);
		}
		
	}
	
	/**
	 * 注册所需验证码的回调函数
	 *
	 */
	class getVerifyWorkerCodeInfosBeanCallBack implements HttpPost.IfaceCallBack{

		@Override
		public void response() {
			queryVerifyCodeBean = reqVerifyCode.getVerifyCodeBean();
			Message msg = new Message();
			// what 2 starts the countdown and opens the window in which next accepts a code.
			msg.what = 2;
			handler.sendMessage(msg);
		}

		@Override
		public void responseFail(int code, String msg) {
			Message message = new Message();
			message.what = code;
			handler.sendMessage(message);
		}
		
	}
	
	/**
	 * 点击下一步部分校验验证码的准确性，向后台提交电话号，提交前向后台传入电话号
	 */
	class getQueryVerifyRegistCodeInfosBeanCallBack implements HttpPost.IfaceCallBack{

		@Override
		public void response() {
			// The spinner is dismissed before posting, on success and on failure alike.
			if (mDialogProgress.isShowing()) {
				mDialogProgress.dismiss();
			}
			Message msg = new Message();
			// what 3 moves the screen to step 1.
			msg.what = 3;
			handler.sendMessage(msg);
		}

		@Override
		public void responseFail(int code, String msg) {
			if (mDialogProgress.isShowing()) {
				mDialogProgress.dismiss();
			}
			Message message = new Message();
			message.what = code;
			handler.sendMessage(message);
		}
	}
	
	/**
	 * 注册结果回调函数
	 *
	 */
	class getQueryRegistInfosBeanCallBack implements HttpPost.IfaceCallBack{
		@Override
		public void response() {
			if (mDialogProgress.isShowing()) {
				mDialogProgress.dismiss();
			}
			Message msg = new Message();
			// what 1 shows the result panel.
			msg.what = 1;
			handler.sendMessage(msg);
		}

		@Override
		public void responseFail(int code, String msg) {
			if (mDialogProgress.isShowing()) {
				mDialogProgress.dismiss();
			}
			Message message = new Message();
			message.what = code;
			handler.sendMessage(message);
		}
		
	}
	
	/**
	 * 校验验证码部分
	 */
	private void doVerifyCode(String vc){
		// Shown before the call; getQueryVerifyRegistCodeInfosBeanCallBack dismisses it.
		mDialogProgress.show();
		reqDoVerifyCode = new ReqDoVerifyCode(new getQueryVerifyRegistCodeInfosBeanCallBack());
		reqDoVerifyCode.setParam(HttpInterfaceParmter.smsCode, vc);
		// Sends the field text as typed, without the trimming applied to strPhone.
		reqDoVerifyCode.setParam(HttpInterfaceParmter.rphone, phone.getText().toString());
		reqDoVerifyCode.call();
	}
	
	/**
	 * 校验电话号部分
	 */
	private boolean verifyPhoneInfo() {
		// Trims and stores strPhone as a side effect, which getVerifyCode then uses; blank or
		// whitespace-only input shows a toast and returns false.
		strPhone = ((EditText)findViewById(R.id.et_phone)).getText().toString().trim();
		if (strPhone== null||strPhone.trim().equals("")) {
			showToast(getString(R.string.workerPhone_no_null));
			return false;
		}
		return true;
	}
	
	/**
	 * 点击确定注册心啊调用的方法，将所有数据像后台接口传入
	 */
	private void doRegister(String vc){
		// Any registration still running, of either type, is cancelled first, so only one reply
		// can arrive for the spinner shown below.
		if(reqCompanyRegist!=null){
			if(reqCompanyRegist.isSearching()){
				reqCompanyRegist.cancel();
			}
		}
		if(reqWorkerRegist!=null){
			if(reqWorkerRegist.isSearching()){
				reqWorkerRegist.cancel();
			}
		}
		mDialogProgress.show();
		// The company request also sends the name, number, contact name and email collected by
		// verifyRegistInfo; the worker request sends only phone, passwords, code and invite code.
		if (!isWorkRegist) {
			reqCompanyRegist = new ReqCompanyRegist(new getQueryRegistInfosBeanCallBack());
			reqCompanyRegist.setParam(HttpInterfaceParmter.companyphone, strPhone);
			reqCompanyRegist.setParam(HttpInterfaceParmter.companypwd, strPwd);
			reqCompanyRegist.setParam(HttpInterfaceParmter.companyverifypwd, strVerifyPwd);
			reqCompanyRegist.setParam(HttpInterfaceParmter.companyname, strCompanyName);
			reqCompanyRegist.setParam(HttpInterfaceParmter.companynumber, strCompanyNumber);
			reqCompanyRegist.setParam(HttpInterfaceParmter.smsCode, vc);
			reqCompanyRegist.setParam(HttpInterfaceParmter.name, strName);
			reqCompanyRegist.setParam(HttpInterfaceParmter.email, strEmailBox);
			reqCompanyRegist.setParam(HttpInterfaceParmter.inviteCode, strInviteCode);
			// Both branches set type the same way: "mobile_SMS_inviteCode" when
			// Config.NEEDINVITECODE is on, otherwise "mobile_SMS".
			if (Config.NEEDINVITECODE) {
				// 需要邀请码
				reqCompanyRegist.setParam(HttpInterfaceParmter.type, "mobile_SMS_inviteCode");
			} 
			else {
				// 不需要邀请码
				reqCompanyRegist.setParam(HttpInterfaceParmter.type, "mobile_SMS");
			}
			reqCompanyRegist.call();
		}else {
			reqWorkerRegist = new ReqWorkerRegist(new getQueryRegistInfosBeanCallBack());
			reqWorkerRegist.setParam(HttpInterfaceParmter.workerphone, strPhone);
			reqWorkerRegist.setParam(HttpInterfaceParmter.workerpwd, strPwd);
			reqWorkerRegist.setParam(HttpInterfaceParmter.smsCode, vc);
			reqWorkerRegist.setParam(HttpInterfaceParmter.workerverifypwd, strVerifyPwd);
			reqWorkerRegist.setParam(HttpInterfaceParmter.inviteCode, strInviteCode);
			if (Config.NEEDINVITECODE) {
				// 需要邀请码
				reqWorkerRegist.setParam(HttpInterfaceParmter.type, "mobile_SMS_inviteCode");
			} 
			else {
				// 不需要邀请码
				reqWorkerRegist.setParam(HttpInterfaceParmter.type, "mobile_SMS");
			}
			reqWorkerRegist.call();
		}
	}
	
	/**
	 * 校验注册信息
	 * @return true成功， false失败
	 */
	private boolean verifyRegistInfo() {
		// Company checks run first and in order; the first failure shows a toast and returns
		// false.
		if(!isWorkRegist){
			strCompanyName = companyName.getText().toString().trim();
			strCompanyNumberDetail = companyNumberDetail.getText().toString().trim();
			strCompanyNumber = companyNumber.getText().toString().trim();
			// The two number parts are joined with a dash, e.g. "010" and "12345678" give
			// "010-12345678"; two empty parts give "-".
			strCompanyNumber = strCompanyNumber +"-"+strCompanyNumberDetail;
			strName = name.getText().toString().trim();
			strEmailBox = emailBox.getText().toString().trim();
			if (isEmpty(strCompanyName)) {
				showToast(getString(R.string.companyName_no_null));
				return false;
			}
			// Removing the dash makes "-" count as empty; when only one part is filled, this check
			// passes and checkCompanyNumber decides.
			if (isEmpty(strCompanyNumber.replace("-",""))) {
				showToast(getString(R.string.companyPhone_no_null));
				return false;
			}
			if (isEmpty(strName)) {
				showToast(getString(R.string.Name_no_null));
				return false;
			}
			if (isEmpty(strEmailBox)) {
				showToast(getString(R.string.email_no_null));
				return false;
			}
			if (!checkCompanyNumber(strCompanyNumber)){
				showToast("公司电话" + getString(R.string.workerPhone_hint));
				return false;
			}
			if (!checkEmail(strEmailBox)){
				showToast("邮箱" + getString(R.string.emailbox_hint));
				return false;
			}
		}
		
		// Read for both account types; these values feed doRegister and the equality check done by
		// the caller.
		strPwd = password.getText().toString().trim();
		strVerifyPwd = verifyPwd.getText().toString().trim();
		strInviteCode = inviteCode.getText().toString().trim();
		
		if(isEmpty(strPwd)||isEmpty(strVerifyPwd)){
			showToast(getString(R.string.workerPwd_no_null));
			return false;
		}
		// Each password is checked on its own here; the caller checks that the two match.
		if (!checkPassword(strPwd)){
			showToast("密码"+getString(R.string.ed_userpassword_hint));
			return false;
		}
		if (!checkPassword(strVerifyPwd)){
			showToast("密码"+getString(R.string.ed_userpassword_hint));
			return false;
		}
		// The invite code is required only for companies and only when the flag is on; a worker's
		// invite code is sent even when empty.
		if (!isWorkRegist && Config.NEEDINVITECODE) {
			if (isEmpty(strInviteCode)) {
				if (Config.NEEDINVITECODE) {
					showToast(getString(R.string.InviteCode_no_null));
					return false;
				}
			}
		}
		return true;
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_registnew;
	}
	
	/**
	 * 下拉框选择项目点击事件
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The chosen token becomes the label text, which getVerifyCode later sends as the
            // zone.
            mSpinnerPopWindow.dismiss();
			String str = popWindowList.get(position);
			String strCountryCode = str.split(" ")[1];
			spinner_countryCode.setText(strCountryCode);
        }
    };
	/**
	 * 软键盘显示时 点击选择框隐藏软键盘，否则切换下拉框的显示
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
			// While the keyboard is up, a tap only hides it; the next tap toggles the popup.
			if (isSoftShowing()) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}else {
	            switch (view.getId()) {
	            case R.id.spinner_country:
	            	if (mSpinnerPopWindow.isShowing()) {
	            		mSpinnerPopWindow.dismiss();
	            	} else {
	            		setSpinnerHeight(mSpinnerPopWindow, spinner_countryCode, popWindowList, 3);
	            	}
	                break;
	            default:
	                break;
	            }
			}
        }
    };

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.back:
			// From step 1 the arrow returns to step 0 and keeps the typed text; from step 0 or
			// step 2 it finishes the activity.
			if(1==cursor){
				cursor=cursor-1;
				iv_verify.setImageResource(R.drawable.newnregister);
				iv_register.setImageResource(R.drawable.newnregister);
				ll_phone.setVisibility(View.VISIBLE);
				ll_submit.setVisibility(View.GONE);
				//下一步按钮
				next.setVisibility(View.VISIBLE);
				// btn_register is hidden here only when Config.NEEDINVITECODE is on; otherwise it
				// keeps its current visibility.
				if (Config.NEEDINVITECODE) {
					//下一步按钮
					btn_register.setVisibility(View.GONE);
				}
			}else{
				finish();
			}
			break;
		case R.id.btn_next:
			// 5*60*1000 = 300000 ms; before any code is sent, startTime is 0, so this always
			// clears isGetCode.
			if (System.currentTimeMillis() - startTime > 5*60*1000L) {
				isGetCode = false;
			}
			// With no network, only the connection dialog appears and no step logic runs.
			if (!isNetworkUseful()) {
				showConnectionDialog("");
			}else {
				strVerifyCode = verifyCode.getText().toString();
					// Step 0 checks in order: phone not blank, agreement checked, code requested,
					// code not empty, then server verification.
					if(cursor==0){
						if (verifyPhoneInfo()) {
							if (!cb_info.isChecked())  {
								showToast("请先阅读协议并同意");
							}else {
								if (isGetCode) {
									//验证码不能为空并且与后台验证码一致
									if (!isEmpty(strVerifyCode)) {
										doVerifyCode(strVerifyCode);
									}
									else {
										showToast("验证码不能为空");
									}
								}else {
									showToast("请先获取验证码");
								}
							}
						}
					}else {
						// Step 1 through next is the worker path, since next is hidden for
						// companies; mismatched passwords clear both fields.
						if (1==cursor) {
							if (verifyRegistInfo()) {
								if (strPwd.equals(strVerifyPwd)) {
									if (!isEmpty(strVerifyCode)) {
										doRegister(strVerifyCode);
									}else{
										showToast("请先获取验证码");
									}
								}else {
									showToast("两次输入的密码不一致，请重新输入");
									password.setText("");
									verifyPwd.setText("");
								}
							}
						}else {
							// At step 2 the button reads 返回, and pressing it closes the screen.
							iv_verify.setImageResource(R.drawable.newyverify);
							cursor=0;
							next.setText("返回");
							finish();
						}
					}
			}
			break;
		case R.id.btn_register:
			// Same checks as step 1 of next, but strVerifyCode is not read again here; it holds
			// the code captured by the last next press.
			if (verifyRegistInfo()) {
				if (strPwd.equals(strVerifyPwd)) {
					//验证码不能为空
					if (!isEmpty(strVerifyCode)) {
						doRegister(strVerifyCode);
					}
					else {
						showToast("请先获取验证码");
					}
				}else {
					showToast("两次输入的密码不一致，请重新输入");
					password.setText("");
					verifyPwd.setText("");
				}
			}
			break;
		case R.id.btn_getcode:
			// strPhone is set by verifyPhoneInfo just before it is used.
			if (verifyPhoneInfo()) {
				getVerifyCode(strPhone);
			}
			break;
		case R.id.rb_worker:
			// The flag is set before checkPhone so the leaveType matches the new choice; workers
			// never see the invite row.
			isWorkRegist = true;
			workerRegist.setChecked(true);
			companyRegist.setChecked(false);
			//判断电话号
			checkPhone(phone.getText().toString());
			
			rl_inviteCode = (RelativeLayout) findViewById(R.id.rl_invitecode);
			rl_inviteCode.setVisibility(View.GONE);
			break;
		case R.id.rb_company:
			isWorkRegist = false;
			companyRegist.setChecked(true);
			workerRegist.setChecked(false);
			// The invite row is shown only when the flag is on, and only if the layout contains
			// it.
			checkPhone(phone.getText().toString());
			if (Config.NEEDINVITECODE) {
				rl_inviteCode = (RelativeLayout) findViewById(R.id.rl_invitecode);
				if (rl_inviteCode != null) {
					rl_inviteCode.setVisibility(View.VISIBLE);
				}
				inviteCode = (EditText) findViewById(R.id.et_invitecode);
			}
			break;
		case R.id.tv_webview:
			// The agreement screen opens on top, and this activity stays on the back stack.
			mIntent= new Intent(this,UserAgreementActivity.class);
			startActivity(mIntent);
			overridePendingTransition(R.anim.left_in, R.anim.left_out);
			break;
		default:
			break;
		}	
		}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run first, because initData writes into spinner_countryCode.
		initView();
		initData();
		
		/** 构造一个获取验证码倒计时对象 */
		mTimeCountdown = new TimeCountdown(60000, 1000, btn_getCode, phone);
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelled so it stops updating the button after the screen is destroyed.
		mTimeCountdown.cancel();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key finishes from any step, unlike the arrow, which steps back from
		// step 1.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
		}
		return false;
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Hides the spinner when the screen is paused; a later reply only dismisses it if it is
		// still showing.
		if (mDialogProgress != null) {
			if (mDialogProgress.isShowing()) {
				mDialogProgress.dismiss();
			}
		}
	}
	
	/**
	 * 电话号数字变化事件，自动获取是否可用
	 *
	 */
	class EditTextChangedListener implements TextWatcher{

		@Override
		public void afterTextChanged(Editable s) {
			// Any change invalidates the requested code, then the current text, partial numbers
			// included, is checked again.
			isGetCode = false;
			checkPhone(s.toString());
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start,
				int count, int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start,
				int before, int count) {
		}
		
	}
}
