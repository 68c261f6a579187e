/*
 * Sends a POST to the splitCompany endpoint with values added through setParam; dataParse is
 * empty, so the reply is not kept.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;

public class ReqDissolutionCompany extends HttpPost {
	
	public ReqDissolutionCompany(IfaceCallBack ifaceCallback) {
		super(ifaceCallback);
		setKqmpUrl(Constant.HttpInterfaceParmter.splitCompany);
	}

	@Override
	public void dataParse(String string) {
	}

	public void setParam(String paramName, Object parm) {
		httpReq.addParam(paramName, parm);
	}

}
