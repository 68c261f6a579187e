/*
 * Sends a POST to the doVerifyCode endpoint; setParam adds values to httpReq, and the empty
 * dataParse keeps no parsed reply.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;

/**
 * 校验验证码接口
 *
 */
public class ReqDoVerifyCode extends HttpPost {
	public ReqDoVerifyCode(IfaceCallBack ifaceCallback) {
		super(ifaceCallback);
		setKqmpUrl(Constant.HttpInterfaceParmter.doVerifyCode);
	}

	@Override
	public void dataParse(String string) {
	}

	public void setParam(String paramName, Object parm) {
		httpReq.addParam(paramName, parm);
	}

}
