/*
 * Sends a POST to the doExit endpoint; values go through setParam into httpReq, and the empty
 * dataParse ignores the reply.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;

/**
 * 退出接口
 *
 */
public class ReqExitInfo extends HttpPost {

	public ReqExitInfo(IfaceCallBack ifaceCallback) {
		super(ifaceCallback);
		setKqmpUrl(Constant.HttpInterfaceParmter.doExit);
	}

	@Override
	public void dataParse(String string) {
	}

	public void setParam(String paramName, Object parm) {
		httpReq.addParam(paramName, parm);
	}

}
