/*
 * Sends a POST to the departmentNoManager endpoint and parses the reply into a
 * QueryNoManagerDepartmentInfosBean that the getter returns.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.QueryNoManagerDepartmentInfosBean;

/**
 * 查询没有负责人的部门
 *
 */
public class ReqNoManagerDepartment extends HttpPost {
	public QueryNoManagerDepartmentInfosBean queryNoManagerDepartmentInfosBean = null;
	public ReqNoManagerDepartment(IfaceCallBack ifaceCallback) {
		super(ifaceCallback);
		setKqmpUrl(Constant.HttpInterfaceParmter.departmentNoManager);
	}

	@Override
	public void dataParse(String string) {
		// Replaces the stored bean on every call, so only the latest reply is visible; before any
		// call the field is null.
		queryNoManagerDepartmentInfosBean = parseJson(string, QueryNoManagerDepartmentInfosBean.class);
	}
	public QueryNoManagerDepartmentInfosBean getQueryNoManagerDepartmentInfosBean() {
		return queryNoManagerDepartmentInfosBean;
	}

	public void setParam(String paramName, Object parm) {
		httpReq.addParam(paramName, parm);
	}

}
