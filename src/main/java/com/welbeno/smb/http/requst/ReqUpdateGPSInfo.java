/*
 * Posts to updateCompanyGps with values added through setParam. dataParse is empty, so the reply
 * is not kept and no getter exists.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;

public class ReqUpdateGPSInfo extends HttpPost {

	public ReqUpdateGPSInfo(IfaceCallBack callback) {
		super(callback);
		setKqmpUrl(Constant.HttpInterfaceParmter.updateCompanyGps);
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
