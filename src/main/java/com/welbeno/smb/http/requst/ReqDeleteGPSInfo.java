/*
 * Sends a POST to the deleteCompanyGps endpoint; setParam adds named values to the inherited
 * httpReq, and dataParse drops the reply without storing anything.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;

/**
 * 删除GPS信息
 *
 */
public class ReqDeleteGPSInfo extends HttpPost {
	
	public ReqDeleteGPSInfo(IfaceCallBack ifaceCallback) {
		super(ifaceCallback);
		setKqmpUrl(Constant.HttpInterfaceParmter.deleteCompanyGps);
	}

	@Override
	public void dataParse(String string) {
	}

	public void setParam(String paramName, Object parm) {
		httpReq.addParam(paramName, parm);
	}
}
