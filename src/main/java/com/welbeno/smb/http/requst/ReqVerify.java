/*
 * Sends parameters to the doVerify endpoint and parses the reply into a VerityBean.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.VerityBean;

public class ReqVerify extends HttpPost {
	VerityBean verityBean = null;

	public ReqVerify(IfaceCallBack callback) {
		super(callback);
		setKqmpUrl(Constant.HttpInterfaceParmter.doVerify);
	}

	@Override
	public void dataParse(String rsp) {
		verityBean = parseJson(rsp, VerityBean.class);
	}

	/**
	 * Holds null until dataParse runs; each new response replaces the previous bean.
	 */
	public VerityBean getVerityBean() {
		return verityBean;
	}

	public void setParam(String key, Object value) {
		this.httpReq.addParam(key, value);
	}

}
