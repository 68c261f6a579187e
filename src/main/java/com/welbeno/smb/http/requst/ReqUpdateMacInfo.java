/*
 * Posts to updateMacInfo with values added through setParam. dataParse is empty, so nothing from
 * the reply is stored and there is no result getter.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;

public class ReqUpdateMacInfo extends HttpPost{

	public ReqUpdateMacInfo(IfaceCallBack callback) {
		super(callback);
		setKqmpUrl(Constant.HttpInterfaceParmter.updateMacInfo);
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
