/*
 * Sends a POST to the getTrainText endpoint and parses the reply into a GetTrainTextBean.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.GetTrainTextBean;

/**
 * 请求培训文字接口
 *
 */
public class ReqGetTrainText extends HttpPost {
	
	/**
	 * Private, with a getter of the same name; it holds null until dataParse stores a parsed
	 * reply, and each later parse replaces it.
	 */
	private GetTrainTextBean getTrainTextBean;
	
	public ReqGetTrainText(IfaceCallBack ifaceCallback) {
		super(ifaceCallback);
		setKqmpUrl(Constant.HttpInterfaceParmter.getTrainText);
	}

	@Override
	public void dataParse(String string) {
		getTrainTextBean = parseJson(string, GetTrainTextBean.class);
	}
	public GetTrainTextBean getTrainTextBean() {
		return getTrainTextBean;
	}

	public void setParam(String paramName, Object parm) {
		httpReq.addParam(paramName, parm);
	}

}
