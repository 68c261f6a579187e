/*
 * Sends a POST to the uploadExcepton endpoint with values added through setParam; the empty
 * dataParse keeps nothing from the reply.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;

/**
 * 考勤异常
 *
 */
public class ReqKaoqingException extends HttpPost {
	public ReqKaoqingException(IfaceCallBack ifaceCallback) {
		super(ifaceCallback);
		setKqmpUrl(Constant.HttpInterfaceParmter.uploadExcepton);
	}

	@Override
	public void dataParse(String string) {
	}

	public void setParam(String paramName, Object parm) {
		httpReq.addParam(paramName, parm);
	}
}
