/*
 * Sends a POST to the queryCompanyGps endpoint and parses the reply into a
 * QueryCompanyGPSInfosBean.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.QueryCompanyGPSInfosBean;

/**
 * 获取地图参数接口
 *
 */
public class ReqGetCompanyCoordinatesInfo extends HttpPost {
	
	/**
	 * Package-private, so code outside this package reads the parsed reply only through
	 * getQueryCompanyGPSInfosBean; it is null until dataParse runs.
	 */
	QueryCompanyGPSInfosBean queryCompanyGpsInfosBean = null;
	
	public ReqGetCompanyCoordinatesInfo(IfaceCallBack ifaceCallback) {
		super(ifaceCallback);
		setKqmpUrl(Constant.HttpInterfaceParmter.queryCompanyGps);
	}

	@Override
	public void dataParse(String string) {
		queryCompanyGpsInfosBean = parseJson(string, QueryCompanyGPSInfosBean.class);
	}

	public QueryCompanyGPSInfosBean getQueryCompanyGPSInfosBean() {
		return queryCompanyGpsInfosBean;
	}

	public void setParam(String paramName, Object parm) {
		httpReq.addParam(paramName, parm);
	}

}
