/*
 * Sends a POST to the getVerifyText endpoint and parses the reply into a GetVerityTextBean.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.GetVerityTextBean;

/**
 * 获取验证信息接口
 *
 */
public class ReqGetVerifyText extends HttpPost {
	
	public GetVerityTextBean getVerityTextBean = null;
	public ReqGetVerifyText(IfaceCallBack ifaceCallback) {
		super(ifaceCallback);
		setKqmpUrl(Constant.HttpInterfaceParmter.getVerifyText);
	}

	@Override
	public void dataParse(String string) {
		getVerityTextBean = parseJson(string, GetVerityTextBean.class);
	}
	/**
	 * Returns the same reference as the public getVerityTextBean field, or null if dataParse has
	 * not yet run.
	 */
	public GetVerityTextBean getVerityBean() {
		return getVerityTextBean;
	}

	public void setParam(String paramName, Object parm) {
		httpReq.addParam(paramName, parm);
	}

}
