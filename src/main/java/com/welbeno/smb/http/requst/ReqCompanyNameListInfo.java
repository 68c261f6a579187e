/*
 * Builds a POST request for the getCompanyNameList endpoint and parses its reply into a
 * QueryLoginInfosBean, the same bean type the login request uses. Callers add values with setParam
 * and read the result through the getter.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.QueryLoginInfosBean;

/**
 * 查询公司列表
 *
 */
public class ReqCompanyNameListInfo extends HttpPost {
	
	public QueryLoginInfosBean queryCompanyNameListInfosBean = null;
	public ReqCompanyNameListInfo(IfaceCallBack ifaceCallback) {
		super(ifaceCallback);
		setKqmpUrl(Constant.HttpInterfaceParmter.getCompanyNameList);
	}

	@Override
	public void dataParse(String string) {
		queryCompanyNameListInfosBean = parseJson(string, QueryLoginInfosBean.class);
	}
	public QueryLoginInfosBean getQueryCompanyNameListInfosBean() {
		return queryCompanyNameListInfosBean;
	}

	public void setParam(String paramName, Object parm) {
		httpReq.addParam(paramName, parm);
	}

}
