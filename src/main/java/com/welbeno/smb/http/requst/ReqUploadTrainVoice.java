/*
 * Posts key/value parameters to the uploadTrainVoice endpoint and keeps the JSON reply, parsed as
 * an UploadTrainVoiceBean, for the caller to read once a response has been handled.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.UploadTrainVoiceBean;

public class ReqUploadTrainVoice extends HttpPost {
	private UploadTrainVoiceBean uploadTrainVoiceBean;
	
	public ReqUploadTrainVoice(IfaceCallBack callback) {
		super(callback);
		setKqmpUrl(Constant.HttpInterfaceParmter.uploadTrainVoice);
	}

	@Override
	public void dataParse(String rsp) {
		uploadTrainVoiceBean = parseJson(rsp, UploadTrainVoiceBean.class);
	}


	/**
	 * Returns null until dataParse has stored a parsed reply.
	 */
	public UploadTrainVoiceBean getUploadTrainVoiceBean() {
		return uploadTrainVoiceBean;
	}


	public void setParam(String key, Object value) {
		this.httpReq.addParam(key, value);
	}

}
