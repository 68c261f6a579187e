/*
 * Posts to sendEmail with values added through setParam. The reply is not parsed or stored, since
 * dataParse is empty and no getter exists.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;

public class ReqSendEmailInfo extends HttpPost {

	public ReqSendEmailInfo(IfaceCallBack callback) {
		super(callback);
		setKqmpUrl(Constant.HttpInterfaceParmter.sendEmail);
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
