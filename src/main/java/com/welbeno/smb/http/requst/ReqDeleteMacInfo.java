/*
 * Sends a POST to the deleteMacInfo endpoint; setParam adds named values to the inherited httpReq,
 * and the empty dataParse keeps no parsed reply.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;

/**
 * 删除mac信息
 *
 */
public class ReqDeleteMacInfo extends HttpPost {
	
	public ReqDeleteMacInfo(IfaceCallBack ifaceCallback) {
		super(ifaceCallback);
		setKqmpUrl(Constant.HttpInterfaceParmter.deleteMacInfo);
	}

	@Override
	public void dataParse(String string) {
	}

	public void setParam(String paramName, Object parm) {
		httpReq.addParam(paramName, parm);
	}
}
