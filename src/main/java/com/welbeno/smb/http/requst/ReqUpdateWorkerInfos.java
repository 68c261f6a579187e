/*
 * Sends a worker update request and parses the JSON reply into a QueryUpdateWorkerInfosBean held
 * in the public field getUpdateWorkerInfosBean. Request values are added through setParam to the
 * inherited httpReq.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.QueryUpdateWorkerInfosBean;

public class ReqUpdateWorkerInfos extends HttpPost{

	public QueryUpdateWorkerInfosBean getUpdateWorkerInfosBean = null;

	public ReqUpdateWorkerInfos(IfaceCallBack callback) {
		super(callback);
		// Posts to updateWorker. The result is read through getQueryUpdateWorkerInfosBean.
		setKqmpUrl(Constant.HttpInterfaceParmter.updateWorker);
	}

	@Override
	public void dataParse(String response) {
		// Each parsed reply replaces the stored bean, which stays null until the first one
		// arrives.
		getUpdateWorkerInfosBean = parseJson(response , QueryUpdateWorkerInfosBean.class );
	}
	
	/**
	 * @应用描述:返回更新员工信息的结果对象
	 * @return 
	 */
	public QueryUpdateWorkerInfosBean getQueryUpdateWorkerInfosBean(){
		return getUpdateWorkerInfosBean;
	}
	
	
	/**
	 * @应用描述:设置httpReq请求参数
	 */
    public void setParam(String key, Object value){
    	httpReq.addParam(key, value);
    }
}
