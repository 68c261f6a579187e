/*
 * Sends the login POST and parses its reply into a QueryLoginInfosBean, the same type the company
 * name list request uses.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.QueryLoginInfosBean;

/**
 * 请求登陆接口
 *
 */
public class ReqLogin extends HttpPost {
	public QueryLoginInfosBean getLoginInfosBean = null;
	public ReqLogin(IfaceCallBack ifaceCallback) {
		super(ifaceCallback);
		setKqmpUrl(Constant.HttpInterfaceParmter.login);
	}

	@Override
	public void dataParse(String string) {
		getLoginInfosBean = parseJson(string, QueryLoginInfosBean.class);
	}
	/**
	 * Returns the parsed login reply, which is null until dataParse has stored it.
	 */
	public QueryLoginInfosBean getEmpInfo() {
		return getLoginInfosBean;
	}
	public void setParam(String paramName, Object parm) {
		httpReq.addParam(paramName, parm);
	}
}
