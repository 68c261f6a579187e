/*
 * Posts to uploadCoordinates with the values added through setParam, which are forwarded to the
 * inherited httpReq. dataParse is empty, so nothing from the reply is parsed and the class offers
 * no getter.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.VerityBean;

public class ReqUploadCoordinate extends HttpPost {

	VerityBean verityBean= null ;
	
	public ReqUploadCoordinate(IfaceCallBack callback) {
		super(callback);
		setKqmpUrl(Constant.HttpInterfaceParmter.uploadCoordinates);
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
