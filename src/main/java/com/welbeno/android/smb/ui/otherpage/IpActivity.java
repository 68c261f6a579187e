/*
 * Lets the user edit two server address and port pairs. When SMBConst.Cache.isTest is set, saved
 * preferences are loaded into the static Constant.HttpCode fields and shown in four text fields;
 * otherwise the screen forwards to WelcomeActivity at once. Submit writes the edited values back
 * to both the statics and preferences before moving on.
 */
package com.welbeno.android.smb.ui.otherpage;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.android.smb.data.SMBConst;
import com.welbeno.android.smb.kq.R;
import com.welbeno.android.smb.ui.baseactivity.BaseActivity;
import app.util.PreferenceUtils;

public class IpActivity extends BaseActivity implements View.OnClickListener{
    private EditText et_ip,count,et_ip2,count2;
	private Button submit;
	private String serviceIp;
	private String servicePort;
	private String serviceIp2;
	private String servicePort2;
	
	@Override
	protected int getLayoutId() {
		return R.layout.ip;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (SMBConst.Cache.isTest) {
			// Each saved value falls back to the current static, so with nothing saved the
			// built-in values are shown. Keys ip, count, ip2 and count2 pair with the four
			// constants in this order.
			Constant.HttpCode.DEFAULHTTP = PreferenceUtils.getValue(IpActivity.this, "ip", Constant.HttpCode.DEFAULHTTP).toString();
			Constant.HttpCode.DEFAULTPORT = PreferenceUtils.getValue(IpActivity.this, "count", Constant.HttpCode.DEFAULTPORT).toString();
			Constant.HttpCode.VERSIONHTTP = PreferenceUtils.getValue(IpActivity.this, "ip2", Constant.HttpCode.VERSIONHTTP).toString();
			Constant.HttpCode.VERSIONHTTP_PORT = PreferenceUtils.getValue(IpActivity.this, "count2", Constant.HttpCode.VERSIONHTTP_PORT).toString();
			initView();
		}else {
			// When isTest is false the editor layout is never filled in and this screen closes
			// straight away.
			startActivity(new Intent(IpActivity.this, WelcomeActivity.class));
			finish();
		}
		
	}
	private void initView() {
		et_ip = (EditText)findViewById(R.id.ip);
		count = (EditText)findViewById(R.id.count);
		et_ip2 = (EditText)findViewById(R.id.ip2);
		count2 = (EditText)findViewById(R.id.count2);
		
		submit = (Button)findViewById(R.id.submit);
		submit.setOnClickListener(this);
		et_ip.setText(Constant.HttpCode.DEFAULHTTP);
		count.setText(Constant.HttpCode.DEFAULTPORT);
		et_ip2.setText(Constant.HttpCode.VERSIONHTTP);
		count2.setText(Constant.HttpCode.VERSIONHTTP_PORT);
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
		if (keyCode == KeyEvent.KEYCODE_BACK  
				&& event.getAction() == KeyEvent.ACTION_DOWN) {  
			super.doExit("提示", "确定要退出系统吗?", "取消", "确定");
		}  
		return false;  
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.submit:
			serviceIp = et_ip.getText().toString();
			servicePort = count.getText().toString();
			serviceIp2 = et_ip2.getText().toString();
			servicePort2 = count2.getText().toString();
			// The statics change at once, so later requests in this process use the new addresses
			// without reading preferences again.
			Constant.HttpCode.DEFAULHTTP = serviceIp;
			Constant.HttpCode.DEFAULTPORT = servicePort;
			Constant.HttpCode.VERSIONHTTP = serviceIp2;
			Constant.HttpCode.VERSIONHTTP_PORT = servicePort2;
			
			PreferenceUtils.putValue(IpActivity.this, "ip", serviceIp);
			PreferenceUtils.putValue(IpActivity.this, "count", servicePort);
			PreferenceUtils.putValue(IpActivity.this, "ip2", serviceIp2);
			PreferenceUtils.putValue(IpActivity.this, "count2", servicePort2);
	
			// Values are already saved when the network check fails, so they persist even if the
			// user leaves from the dialog.
			if (!isNetworkUseful()) {
				showConnectionDialog("exit");
				break;
			}
			
			startActivity(new Intent(IpActivity.this, WelcomeActivity.class));

			overridePendingTransition(R.anim.left_in, R.anim.left_out);
			
			break;
		}
	}
	
	public void onCancel(DialogInterface dialog) {
	}
}
