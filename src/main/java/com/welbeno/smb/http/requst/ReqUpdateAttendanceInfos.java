/*
 * Posts to updateCompanyTimeSet with the values given through setParam. dataParse is empty, so
 * nothing from the reply is stored and the class offers no result getter.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;

public class ReqUpdateAttendanceInfos extends HttpPost {

	public ReqUpdateAttendanceInfos(IfaceCallBack callback) {
		super(callback);
		setKqmpUrl(Constant.HttpInterfaceParmter.updateCompanyTimeSet);
	}

	@Override
	public void dataParse(String response) {
		
	}
	
	/**
	 * @应用描述:设置httpReq请求参数
	 */
    public void setParam(String key, Object value){
    	httpReq.addParam(key, value);
    }
}
