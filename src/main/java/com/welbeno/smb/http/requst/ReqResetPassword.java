/*
 * Posts to the reSetPwd endpoint with values added through setParam. dataParse keeps nothing from
 * the reply, so the class has no result getter.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;

public class ReqResetPassword extends HttpPost{

	public ReqResetPassword(IfaceCallBack callback) {
		super(callback);
		setKqmpUrl(Constant.HttpInterfaceParmter.reSetPwd);
	}

	@Override
	public void dataParse(String response) {
		
	}
	
	/**
	 * @应用描述:设置httpReq请求参数
	 */
    public void setParam(String key, Object value){
    	httpReq.addParam(key, value);
    }
}
