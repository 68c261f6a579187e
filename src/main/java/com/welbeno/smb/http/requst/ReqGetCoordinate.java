/*
 * Sends a POST to the getCoordinates endpoint and keeps the reply parsed as a CoordinatesBean.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.CoordinatesBean;

/**
 * 获取地图参数接口
 *
 */
public class ReqGetCoordinate extends HttpPost {
	
	/**
	 * Package-private and null until dataParse assigns it, so code in other packages reads it
	 * through getCoordinatesBean.
	 */
	CoordinatesBean coordinatesBean = null;
	
	public ReqGetCoordinate(IfaceCallBack ifaceCallback) {
		super(ifaceCallback);
		setKqmpUrl(Constant.HttpInterfaceParmter.getCoordinates);
	}

	@Override
	public void dataParse(String string) {
		coordinatesBean = parseJson(string, CoordinatesBean.class);
	}

	public CoordinatesBean getCoordinatesBean() {
		return coordinatesBean;
	}

	public void setParam(String paramName, Object parm) {
		httpReq.addParam(paramName, parm);
	}

}
