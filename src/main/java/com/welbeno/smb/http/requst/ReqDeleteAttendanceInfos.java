/*
 * Sends a POST to the deleteAttendanceTime endpoint with values added by setParam; the empty
 * dataParse ignores the reply, so no parsed result is kept.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;

/**
 * 删除考勤时间
 *
 */
public class ReqDeleteAttendanceInfos extends HttpPost {

	public ReqDeleteAttendanceInfos(IfaceCallBack ifaceCallback) {
		super(ifaceCallback);
		setKqmpUrl(Constant.HttpInterfaceParmter.deleteAttendanceTime);
	}

	@Override
	public void dataParse(String string) {
	}
	public void setParam(String paramName, Object parm) {
		httpReq.addParam(paramName, parm);
	}
}
