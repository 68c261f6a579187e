/*
 * Sends a POST to the commitFeedback endpoint and parses the reply into a FeedbackBean, which
 * callers reach only through getFeedbackBean because the field is private.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.FeedbackBean;

/**
 * 请求反馈接口
 *
 */
public class ReqFeedback extends HttpPost {
	private FeedbackBean feedbackBean ;
	public ReqFeedback(IfaceCallBack ifaceCallback) {
		super(ifaceCallback);
		setKqmpUrl(Constant.HttpInterfaceParmter.commitFeedback);
	}

	@Override
	public void dataParse(String string) {
		feedbackBean = parseJson(string, FeedbackBean.class);
	}
	public FeedbackBean getFeedbackBean() {
		return feedbackBean;
	}

	/**
	 * Accepts only String values, unlike the Object-typed setParam in the other request classes
	 * here.
	 */
	public void setParam(String paramName, String parm) {
		httpReq.addParam(paramName, parm);
	}

}
