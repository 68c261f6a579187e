/*
 * Sends a POST to the departmentAndWorker endpoint, with query values added through setParam, and
 * stores the reply parsed as a QueryDepartmentAndWorkerInfosBean for the getter to return.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.QueryDepartmentAndWorkerInfosBean;

/**
 * 查询部门和部门下面的员工列表
 *
 */
public class ReqDepartmentAndWorkerInfos extends HttpPost {
	public QueryDepartmentAndWorkerInfosBean queryDepartmentAndWorkerInfosBean = null;
	public ReqDepartmentAndWorkerInfos(IfaceCallBack ifaceCallback) {
		super(ifaceCallback);
		setKqmpUrl(Constant.HttpInterfaceParmter.departmentAndWorker);
	}

	@Override
	public void dataParse(String string) {
		// Each call overwrites the stored bean, so a reused request object reflects only its
		// latest reply.
		queryDepartmentAndWorkerInfosBean = parseJson(string, QueryDepartmentAndWorkerInfosBean.class);
	}
	public QueryDepartmentAndWorkerInfosBean getQueryDepartmentAndWorkerInfosBean() {
		return queryDepartmentAndWorkerInfosBean;
	}

	public void setParam(String paramName, Object parm) {
		httpReq.addParam(paramName, parm);
	}

}
