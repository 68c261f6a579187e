/*
 * Posts key/value parameters to the addOut endpoint; the response body passed to dataParse is not
 * parsed or stored.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.GetAttendanceRecordBean;

public class ReqWaichuguanli extends HttpPost {

	public GetAttendanceRecordBean getAttendanceRecordBean=null;
	
	
	public ReqWaichuguanli(IfaceCallBack callback){
		super(callback);
        setKqmpUrl(Constant.HttpInterfaceParmter.addOut);
	}

	/**
	 * Left empty, so the public getAttendanceRecordBean field keeps whatever value it was given,
	 * null by default.
	 */
	@Override
	public void dataParse(String rsp) {
	}

	public void setParam(String key, Object value) {
        this.httpReq.addParam(key, value);
    }
}
