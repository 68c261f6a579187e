/*
 * Sends a POST to the addWorker endpoint and parses the reply into a QueryAddWorkerInfosBean.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.QueryAddWorkerInfosBean;

/**
 * 添加部门员工
 *
 */
public class ReqQueryAddWorkerInfos extends HttpPost {

	public QueryAddWorkerInfosBean queryAddWorkerInfosBean = null;
	public ReqQueryAddWorkerInfos(IfaceCallBack ifaceCallback) {
		super(ifaceCallback);
		setKqmpUrl(Constant.HttpInterfaceParmter.addWorker);
	}

	@Override
	public void dataParse(String string) {
		// Overwrites any earlier result, so the getter returns only the most recent parsed reply.
		queryAddWorkerInfosBean = parseJson(string, QueryAddWorkerInfosBean.class);
	}
	public QueryAddWorkerInfosBean getQueryAddWorkerInfosBean() {
		return queryAddWorkerInfosBean;
	}

	/**
	 * Adds one named value to the inherited httpReq, so call it once for each parameter.
	 */
	public void setParam(String paramName, Object parm) {
		httpReq.addParam(paramName, parm);
	}
}
