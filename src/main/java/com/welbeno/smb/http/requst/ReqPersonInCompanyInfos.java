/*
 * Sends a POST to the searchPersonInCompany endpoint and parses the reply into a
 * QueryReqPersonInCompanyInfoBean.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.QueryReqPersonInCompanyInfoBean;

/**
 * 查询哪些人在公司里面
 *
 */
public class ReqPersonInCompanyInfos extends HttpPost {
	public QueryReqPersonInCompanyInfoBean queryReqPersonInCompanyInfoBean = null;
	public ReqPersonInCompanyInfos(IfaceCallBack ifaceCallback) {
		super(ifaceCallback);
		setKqmpUrl(Constant.HttpInterfaceParmter.searchPersonInCompany);
	}

	@Override
	public void dataParse(String string) {
		// Each parse replaces the previous bean; getQueryReqPersonInCompanyInfoBean and the public
		// field read the same reference, which is null before the first parse.
		queryReqPersonInCompanyInfoBean = parseJson(string, QueryReqPersonInCompanyInfoBean.class);
	}
	public QueryReqPersonInCompanyInfoBean getQueryReqPersonInCompanyInfoBean() {
		return queryReqPersonInCompanyInfoBean;
	}

	public void setParam(String paramName, Object parm) {
		httpReq.addParam(paramName, parm);
	}

}
