/*
 * Sends a POST to the getServerTime endpoint and parses the reply into a GetServiceTimeBean.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.GetServiceTimeBean;

/**
 * 获取服务器时间
 *
 */
public class ReqGetServiceTime extends HttpPost {
	
	public GetServiceTimeBean getServiceTimeBean = null;
	
	public ReqGetServiceTime(IfaceCallBack ifaceCallback) {
		super(ifaceCallback);
		setKqmpUrl(Constant.HttpInterfaceParmter.getServerTime);
	}

	@Override
	public void dataParse(String string) {
		getServiceTimeBean = parseJson(string, GetServiceTimeBean.class);
	}

	/**
	 * Shares its name with the public field it returns, which Java allows because fields and
	 * methods have separate namespaces; the result is null before dataParse runs.
	 */
	public GetServiceTimeBean getServiceTimeBean() {
		return getServiceTimeBean;
	}

	public void setParam(String paramName, Object parm) {
		httpReq.addParam(paramName, parm);
	}
}
