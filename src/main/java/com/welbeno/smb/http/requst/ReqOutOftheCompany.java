/*
 * Sends a POST to the outOfCompany endpoint with values added by setParam; dataParse is empty, so
 * the reply is neither parsed nor stored.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;

/**
 * 离开公司
 *
 */
public class ReqOutOftheCompany extends HttpPost {
	public ReqOutOftheCompany(IfaceCallBack ifaceCallback) {
		super(ifaceCallback);
		setKqmpUrl(Constant.HttpInterfaceParmter.outOfCompany);
	}

	@Override
	public void dataParse(String string) {
	}

	public void setParam(String paramName, Object parm) {
		httpReq.addParam(paramName, parm);
	}
}
