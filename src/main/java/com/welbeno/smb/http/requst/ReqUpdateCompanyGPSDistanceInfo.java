/*
 * Posts to the updateFanceRice endpoint with values added through setParam. dataParse ignores the
 * reply, so no parsed result is kept and there is no getter.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;

public class ReqUpdateCompanyGPSDistanceInfo extends HttpPost {

	public ReqUpdateCompanyGPSDistanceInfo(IfaceCallBack callback) {
		super(callback);
		setKqmpUrl(Constant.HttpInterfaceParmter.updateFanceRice);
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
