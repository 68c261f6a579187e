/*
 * Sends a POST to the getAdvertPage endpoint and parses the reply into an AdvertPageBean.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.AdvertPageBean;

/**
 * 获取广告接口
 *
 */
public class ReqGetAdvertPage extends HttpPost {
	
	public AdvertPageBean advertPageBean = null;
	public ReqGetAdvertPage(IfaceCallBack ifaceCallback) {
		super(ifaceCallback);
		setKqmpUrl(Constant.HttpInterfaceParmter.getAdvertPage);
	}

	@Override
	public void dataParse(String string) {
		// Overwrites the earlier bean on each call; the public field and getAdvertPageBean read
		// the same reference, which is null before the first parse.
		advertPageBean = parseJson(string, AdvertPageBean.class);
	}
	public AdvertPageBean getAdvertPageBean() {
		return advertPageBean;
	}

	public void setParam(String paramName, Object parm) {
		httpReq.addParam(paramName, parm);
	}
}
