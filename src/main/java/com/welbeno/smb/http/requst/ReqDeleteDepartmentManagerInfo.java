/*
 * Sends a POST to the deleteDepartmentManager endpoint with values from setParam; the empty
 * dataParse discards the reply text, so this object holds no parsed result.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;

/**
 * 部门删除负责人
 *
 */
public class ReqDeleteDepartmentManagerInfo extends HttpPost {
	
	public ReqDeleteDepartmentManagerInfo(IfaceCallBack ifaceCallback) {
		super(ifaceCallback);
		setKqmpUrl(Constant.HttpInterfaceParmter.deleteDepartmentManager);
	}

	@Override
	public void dataParse(String string) {
	}
	public void setParam(String paramName, Object parm) {
		httpReq.addParam(paramName, parm);
	}
}
