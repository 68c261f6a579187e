/*
 * Sends a POST to the deleteWorker endpoint and parses the reply into a
 * QueryDeleteWorkerInfosBean.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.QueryDeleteWorkerInfosBean;

/**
 * 员工删除
 *
 */
public class ReqDeleteWorkerInfos extends HttpPost {

	/**
	 * Holds the parsed reply that getQueryDeleteWorkerInfosBean returns, although the field's own
	 * name starts with get; it is null until dataParse assigns it.
	 */
	public QueryDeleteWorkerInfosBean getDeleteWorkerInfosBean = null;
	public ReqDeleteWorkerInfos(IfaceCallBack ifaceCallback) {
		super(ifaceCallback);
		setKqmpUrl(Constant.HttpInterfaceParmter.deleteWorker);
	}

	@Override
	public void dataParse(String string) {
		getDeleteWorkerInfosBean = parseJson(string, QueryDeleteWorkerInfosBean.class);
	}
	public QueryDeleteWorkerInfosBean getQueryDeleteWorkerInfosBean() {
		return getDeleteWorkerInfosBean;
	}
	public void setParam(String paramName, Object parm) {
		httpReq.addParam(paramName, parm);
	}
}
