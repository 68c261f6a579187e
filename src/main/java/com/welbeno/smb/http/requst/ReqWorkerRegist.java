/*
 * Posts worker registration parameters to the workerRegist endpoint and stores the parsed reply in
 * a public QueryWorkerRegistInfosBean field.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.QueryWorkerRegistInfosBean;

public class ReqWorkerRegist extends HttpPost {

	/**
	 * Public rather than behind a getter; null until dataParse has parsed a response.
	 */
	public QueryWorkerRegistInfosBean queryWorkerRegistInfosBean = null;

	public ReqWorkerRegist(IfaceCallBack callback) {
		super(callback);
		setKqmpUrl(Constant.HttpInterfaceParmter.workerRegist);
	}

	@Override
	public void dataParse(String rsp) {
		queryWorkerRegistInfosBean = parseJson(rsp,
				QueryWorkerRegistInfosBean.class);
	}

	public void setParam(String key, Object value) {
		this.httpReq.addParam(key, value);
	}
}
