/*
 * Sends a POST to the addLeave endpoint with values added through setParam.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.GetAttendanceRecordBean;

/**
 * 请假管理
 *
 */
public class ReqQingjiaguanli extends HttpPost {
	
	public GetAttendanceRecordBean getAttendanceRecordBean = null;
	
	public ReqQingjiaguanli(IfaceCallBack ifaceCallback) {
		super(ifaceCallback);
		setKqmpUrl(Constant.HttpInterfaceParmter.addLeave);
	}

	/**
	 * Ignores its argument, so nothing from the reply is stored on this object.
	 */
	@Override
	public void dataParse(String string) {
	}


	public void setParam(String paramName, Object parm) {
		httpReq.addParam(paramName, parm);
	}
}
