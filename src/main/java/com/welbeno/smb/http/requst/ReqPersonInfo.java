/*
 * Sends a POST to the queryLockName endpoint and parses the reply into a QueryLockInfoBean.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.QueryLockInfoBean;

/**
 * 查询门禁员工信息
 *
 */
public class ReqPersonInfo extends HttpPost {
	
	/**
	 * Starts null and is overwritten by each dataParse call; getQueryLockInfoBean returns this
	 * same reference.
	 */
	public QueryLockInfoBean queryLockInfoBean = null;
	public ReqPersonInfo(IfaceCallBack ifaceCallback) {
		super(ifaceCallback);
		setKqmpUrl(Constant.HttpInterfaceParmter.queryLockName);
	}
	
	@Override
	public void dataParse(String string) {
		queryLockInfoBean = parseJson(string, QueryLockInfoBean.class);
	}
	public QueryLockInfoBean getQueryLockInfoBean() {
		return queryLockInfoBean;
	}

	public void setParam(String paramName, Object parm) {
		httpReq.addParam(paramName, parm);
	}

}
