/*
 * Sends a POST to the departmentManager endpoint, with query values added through setParam, and
 * parses the reply into a QueryDepartmentManagerInfosBean for the getter.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.QueryDepartmentManagerInfosBean;

/**
 * 查询部门负责人列表
 *
 */
public class ReqDepartmentManagerInfo extends HttpPost {
	public QueryDepartmentManagerInfosBean queryDepartmentManagerInfosBean = null;
	public ReqDepartmentManagerInfo(IfaceCallBack ifaceCallback) {
		super(ifaceCallback);
		setKqmpUrl(Constant.HttpInterfaceParmter.departmentManager);
	}

	@Override
	public void dataParse(String string) {
		// Each call replaces the previous bean, so only the latest reply is visible.
		queryDepartmentManagerInfosBean = parseJson(string, QueryDepartmentManagerInfosBean.class);
	}
	/**
	 * Returns null until dataParse has stored a parsed reply.
	 */
	public QueryDepartmentManagerInfosBean getQueryDepartmentManagerInfosBean() {
		return queryDepartmentManagerInfosBean;
	}

	public void setParam(String paramName, Object parm) {
		httpReq.addParam(paramName, parm);
	}

}
