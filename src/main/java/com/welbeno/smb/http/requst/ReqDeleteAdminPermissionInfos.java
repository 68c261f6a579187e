/*
 * Sends a POST to the deleteAdminPermission endpoint, with values added through setParam, and
 * parses the reply into a DeleteAdminPermissionInfosBean that the getter returns.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.DeleteAdminPermissionInfosBean;

/**
 * 员工删除权限
 *
 */
public class ReqDeleteAdminPermissionInfos extends HttpPost {
	
	public DeleteAdminPermissionInfosBean deleteAdminPermissionInfosBean = null;
	public ReqDeleteAdminPermissionInfos(IfaceCallBack ifaceCallback) {
		super(ifaceCallback);
		setKqmpUrl(Constant.HttpInterfaceParmter.deleteAdminPermission);
	}

	@Override
	public void dataParse(String string) {
		// Each call overwrites the earlier result, so the getter returns null before the first
		// parse.
		deleteAdminPermissionInfosBean = parseJson(string, DeleteAdminPermissionInfosBean.class);
	}
	public DeleteAdminPermissionInfosBean getDeleteAdminPermissionInfosBean() {
		return deleteAdminPermissionInfosBean;
	}
	public void setParam(String paramName, Object parm) {
		httpReq.addParam(paramName, parm);
	}
}
