/*
 * Builds a POST request for the companyRegist endpoint and parses its reply into a
 * QueryWorkerRegistInfosBean.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.QueryWorkerRegistInfosBean;

/**
 * 企业注册接口
 *
 */
public class ReqCompanyRegist extends HttpPost {
	/**
	 * The class has no getter, so callers read this public field directly; it is null until
	 * dataParse assigns it.
	 */
	public QueryWorkerRegistInfosBean queryWorkerRegistInfosBean = null;
	public ReqCompanyRegist(IfaceCallBack ifaceCallback) {
		super(ifaceCallback);
		setKqmpUrl(Constant.HttpInterfaceParmter.companyRegist);
	}

	@Override
	public void dataParse(String string) {
		queryWorkerRegistInfosBean = parseJson(string, QueryWorkerRegistInfosBean.class);
	}

	public void setParam(String paramName, Object parm) {
		httpReq.addParam(paramName, parm);
	}
}
