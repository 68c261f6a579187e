/*
 * Resets an account password through an SMS verification code. The code button validates the phone
 * and password, then sends the country zone and phone through ReqVerifyCode. The commit button
 * sends the phone, new password and typed code through ReqResetPassword. Both HTTP callbacks only
 * post a Message to the shared handler, which shows toasts, starts the countdown or closes the
 * screen. The isGetCode and startTime fields gate commits, so a reset is sent only after a code
 * request succeeded, for unchanged phone text, within five minutes.
 */
package com.welbeno.android.smb.ui.otherpage;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.android.smb.kq.R;
import com.welbeno.android.smb.ui.baseactivity.BaseActivity;
import com.welbeno.android.smb.ui.view.SpinnerPopWindow;
import com.welbeno.android.utils.TimeCountdown;
import com.welbeno.smb.dialog.DialogProgress;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.QueryVerifyCodeBean;
import com.welbeno.smb.http.requst.ReqResetPassword;
import com.welbeno.smb.http.requst.ReqVerifyCode;

import java.util.ArrayList;
import java.util.List;

public class ForgetPasswordActivity extends BaseActivity  implements  View.OnClickListener{
	private TextView spinner_countryCode;
	public SpinnerPopWindow mSpinnerPopWindow;
	/**
	 * Entries from the country code array; each is split on a space and its second token is shown
	 * as the selected code.
	 */
	private List<String> popWindowList = new ArrayList<String>();
	private ImageView back;
	private EditText phone;
	private EditText pwd;
	private Button commit;
	private Button getCode;
	private EditText code;
	private QueryVerifyCodeBean queryVerifyCodeBean;
	private ReqVerifyCode reqVerifyCode;
	private ReqResetPassword reqResetPassword  =null;
 
	private String strPhone,strPwd,strCode;
	private DialogProgress mDialogProgress;
	/**
	 * Set true only when a code request succeeds; cleared by any edit to the phone field and by
	 * the five-minute expiry check on commit.
	 */
	private boolean isGetCode = false;
	private TimeCountdown mTimeCountdownSetPassword;
	/**
	 * Time in ms of the last successful code request; 0 means none yet.
	 */
	private long startTime = 0;
	private String sessionId;
	
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1:
				showToast("重置成功。");
				finish();
				break;
			case 2:
				startTime = System.currentTimeMillis();
				isGetCode = true;
				mTimeCountdownSetPassword.start();
				// Re-reads the phone so strPhone matches the field at the moment the code was
				// sent.
				strPhone = ((EditText)findViewById(R.id.phone)).getText().toString().trim();//获取手机号码
				break;
			default:
				showToast(Constant.ErrorCode.transferKqErrorCode(msg.what));
				break;
			}
		};
	};
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_forgetpwd;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.codebutton:
			if (verifyForgetPasswordInfos()) {
				getVerifyCode(strPhone);
			}
			break;
		case R.id.btn_commit:
			// 60*1000*5 = 300000 ms, so a code fetched more than five minutes ago no longer counts
			// and the user must request another.
			if (System.currentTimeMillis()-startTime >60*1000*5) {
				isGetCode = false;
			}
			if (!isNetworkUseful()) {
				showConnectionDialog("finish");
				break;
			}
			// Refreshes strPhone and strPwd, which doGetPasswordBack sends.
			if (verifyForgetPasswordInfos()) {
				strCode = code.getText().toString();
				if (!isGetCode) {
					showToast("请先获取验证码");
					break;
				}
				if (isEmpty(strCode)) {
					showToast("验证码不能为空");
					break;
				}
				doGetPasswordBack(strCode);
			}
			break;

		default:
			break;
		}
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		// A 60 s countdown ticking each second, given the code button and phone field; the handler
		// starts it on what 2.
		mTimeCountdownSetPassword = new TimeCountdown(60*1000, 1000, getCode,
				phone);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown so it no longer ticks after the screen is gone.
		mTimeCountdownSetPassword.cancel();
	}
	private void initView() {
		spinner_countryCode=(TextView) findViewById(R.id.spinner_country);
		spinner_countryCode.setOnClickListener(clickListener);
		String[] temp = getResources().getStringArray(R.array.country_code_list_zh);
		for (String string : temp) {
			popWindowList.add(string);
		}
		mSpinnerPopWindow=new SpinnerPopWindow(getApplicationContext(),popWindowList, itemClickListener,"isNotHome");
		//触摸外部可以销毁
		mSpinnerPopWindow.setOutsideTouchable(true);
		// Index 33 is the default entry; its second space-separated token is shown until the user
		// picks another.
		spinner_countryCode.setText(popWindowList.get(33).split(" ")[1]);
		
		back=(ImageView) findViewById(R.id.back);
		phone=(EditText) findViewById(R.id.phone);
		pwd=(EditText) findViewById(R.id.password);
		code=(EditText) findViewById(R.id.code);
		commit=(Button) findViewById(R.id.btn_commit);
		getCode=(Button) findViewById(R.id.codebutton);
		mDialogProgress = new DialogProgress(this);
		
		getCode.setOnClickListener(this);
		commit.setOnClickListener(this);
		back.setOnClickListener(this);
		phone.addTextChangedListener( new EditTextChangedListener());
	}
	/**
	 * Stores the trimmed phone and password in strPhone and strPwd, then checks them in order:
	 * empty phone, empty password, then checkPassword from the base class. The first failure shows
	 * its toast and returns false, so the code button also needs a valid password before a code is
	 * requested.
	 */
	private boolean verifyForgetPasswordInfos(){
		boolean isRight = false;
		String str = "";
		strPhone = ((EditText)findViewById(R.id.phone)).getText().toString().trim();
		strPwd = ((EditText)findViewById(R.id.password)).getText().toString().trim();
		// 校验手机号码是否为空
		if(strPhone == null || strPhone.trim().equals("")){
			str = getString(R.string.workerPhone_no_null);
			showToast(str);
			return isRight;
		}
		// 校验密码是否为空
		if(strPwd == null || strPwd.trim().equals("")){
			str = getString(R.string.workerPwd_no_null);
			showToast(str);
			return isRight;
		}
		    
		if (!checkPassword(strPwd)) {
			str = "密码"+getString(R.string.ed_userpassword_hint);
	        showToast(str);
	        return isRight;
		}
		isRight = true;
		return isRight;
	}
	
	/**  
     *内部类， 实现 TextWatcher  
     */  
    class EditTextChangedListener implements TextWatcher{  
  
        public void afterTextChanged(Editable s) {  
        	// Any phone edit invalidates a fetched code, since that code was sent for the old
        	// number.
        	isGetCode = false;
        }  
  
        public void beforeTextChanged(CharSequence s, int start, int count,  
                int after) {  
        }  
  
        public void onTextChanged(CharSequence s, int start, int count,  
                int after) {  
        }  
        
    }  
	
	
	private void getVerifyCode(String phoneNum){
		
		reqVerifyCode = new ReqVerifyCode(new getVerifyCodeInfosBeanCallBack());
		// The zone is the shown code without its plus sign, for example "+1" becomes "1".
		reqVerifyCode.setParam(Constant.HttpInterfaceParmter.zone, spinner_countryCode.getText().toString().replace("+", ""));
		reqVerifyCode.setParam(Constant.HttpInterfaceParmter.rphone, phoneNum);
		reqVerifyCode.call();

	}
	class getVerifyCodeInfosBeanCallBack implements HttpPost.IfaceCallBack{
		@Override
		public void response() {
			// Stores the parsed result, then posts what 2 so the countdown and flag update on the
			// main thread.
			queryVerifyCodeBean = reqVerifyCode.getVerifyCodeBean();
			Message msg = new Message();
			msg.what = 2;
			handler.sendMessage(msg);
		}

		@Override
		public void responseFail(int rCode, String responseStr) {
			Message msg = new Message();
			// The server code goes straight into what; the handler's default branch turns it into
			// a message.
			msg.what = rCode;
			handler.sendMessage(msg);
		}
		
	}
	
	
	// 处理重置密码请求
	private void doGetPasswordBack(String smsCode){
		// Stays up until either reset callback dismisses it, or onPause does.
		mDialogProgress.show();
	    
	    reqResetPassword = new ReqResetPassword(new getResetPwdInfosBeanCallBack());
	    reqResetPassword.setParam(Constant.HttpInterfaceParmter.rphone, strPhone);
	    reqResetPassword.setParam(Constant.HttpInterfaceParmter.workerpwd, strPwd);
	    reqResetPassword.setParam(Constant.HttpInterfaceParmter.smsCode, smsCode);
	    reqResetPassword.call();
	}
	class getResetPwdInfosBeanCallBack implements HttpPost.IfaceCallBack{
		@Override
		public void response() {
			if (mDialogProgress.isShowing()) {
				mDialogProgress.dismiss();
			}
			Message msg = new Message();
			msg.what = 1;
			handler.sendMessage(msg);
		}

		@Override
		public void responseFail(int rCode, String responseStr) {
			if (mDialogProgress.isShowing()) {
				mDialogProgress.dismiss();
			}
			Message msg = new Message();
			msg.what = rCode;
			handler.sendMessage(msg);
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode ==KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
			finish();
		}
		return false;
	}
	
	@Override  
    protected void onPause() {  
        super.onPause();  
        // Dismisses a showing progress dialog so it does not stay over a paused screen.
        if(mDialogProgress!=null){
			if (mDialogProgress.isShowing()) {
				mDialogProgress.dismiss();
			}
		}
    }  
	
	// 点击国家下拉选择列表
		private View.OnClickListener clickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.spinner_country:
					if(mSpinnerPopWindow.isShowing()){
						mSpinnerPopWindow.dismiss();
					}else{
						setSpinnerHeight(mSpinnerPopWindow, spinner_countryCode, popWindowList, 3);
					}
					break;
				default:
					break;
				}
			}
		};
		// 列表项单击事件
		private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long id) {
				mSpinnerPopWindow.dismiss();
				String str = popWindowList.get(position);
				// Same parsing as the default: the second space-separated token of the chosen
				// entry.
				spinner_countryCode.setText(str.split(" ")[1]);
			}
		
		};
}
