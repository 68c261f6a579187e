/*
 * Sends a POST to the deleteYuliuPermissionInfo endpoint and parses its reply into an
 * AddPermissionManagerInfosBean, so a delete reply is read through the add-permission bean type.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.AddPermissionManagerInfosBean;

/**
 * 员工删除权限
 *
 */
public class ReqDeleteYuliuPermissionInfos extends HttpPost {
	public AddPermissionManagerInfosBean addPermissionManagerInfosBean;
	public ReqDeleteYuliuPermissionInfos(IfaceCallBack ifaceCallback) {
		super(ifaceCallback);
		setKqmpUrl(Constant.HttpInterfaceParmter.deleteYuliuPermissionInfo);
	}

	@Override
	public void dataParse(String string) {
		// Each call replaces any earlier result, so getAddPermissionManagerInfosBean returns null
		// before the first parse.
		addPermissionManagerInfosBean = parseJson(string, AddPermissionManagerInfosBean.class);
	}
	public AddPermissionManagerInfosBean getAddPermissionManagerInfosBean() {
		return addPermissionManagerInfosBean;
	}
	public void setParam(String paramName, Object parm) {
		httpReq.addParam(paramName, parm);
	}
}
