/*
 * Sends a POST to the addDepartment endpoint, with department values added through setParam, and
 * parses the reply into a QueryAddDepartmentInfosBean.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.QueryAddDepartmentInfosBean;

/**
 * 添加部门
 *
 */
public class ReqQueryAddDepartmentInfos extends HttpPost {

	public QueryAddDepartmentInfosBean queryAddDepartmentInfosBean = null;
	public ReqQueryAddDepartmentInfos(IfaceCallBack ifaceCallback) {
		super(ifaceCallback);
		setKqmpUrl(Constant.HttpInterfaceParmter.addDepartment);
	}

	@Override
	public void dataParse(String string) {
		// Each call replaces the stored bean, so reusing one request object for several sends
		// keeps only the latest reply.
		queryAddDepartmentInfosBean = parseJson(string, QueryAddDepartmentInfosBean.class);
	}
	/**
	 * Returns the parsed add-department reply. It is null until dataParse has run.
	 */
	public QueryAddDepartmentInfosBean getQueryAddDepartmentInfosBean() {
		return queryAddDepartmentInfosBean;
	}

	public void setParam(String paramName, Object parm) {
		httpReq.addParam(paramName, parm);
	}
}
