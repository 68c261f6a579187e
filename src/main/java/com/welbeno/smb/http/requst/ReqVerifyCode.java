/*
 * Posts parameters to the sendCode endpoint; the response text reaches dataParse, which turns it
 * into a QueryVerifyCodeBean readable through getVerifyCodeBean.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.QueryVerifyCodeBean;

public class ReqVerifyCode extends HttpPost {
	QueryVerifyCodeBean queryVerifyCodeBean = null;

	public ReqVerifyCode(IfaceCallBack callback) {
		super(callback);
		setKqmpUrl(Constant.HttpInterfaceParmter.sendCode);
	}

	@Override
	public void dataParse(String rsp) {
		queryVerifyCodeBean = parseJson(rsp, QueryVerifyCodeBean.class);
	}

	public QueryVerifyCodeBean getVerifyCodeBean() {
		return queryVerifyCodeBean;
	}

	/**
	 * Forwards one key/value pair to the inherited httpReq; no conversion or checks happen here.
	 */
	public void setParam(String key, Object value) {
		this.httpReq.addParam(key, value);
	}

}
