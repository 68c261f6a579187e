/*
 * Requests data from the queryAttendanceTime endpoint and turns the JSON reply into a
 * QueryAttendanceTimeInfoBean. The constructor fixes the endpoint, setParam adds request values to
 * the inherited httpReq, and dataParse fills the field that getQueryAttendanceTimeInfoBean
 * returns.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.QueryAttendanceTimeInfoBean;

public class ReqQueryAttendanceTimeInfo extends HttpPost {

	public QueryAttendanceTimeInfoBean queryAttendanceTimeInfoBean = null;
	
	public ReqQueryAttendanceTimeInfo(IfaceCallBack callback) {
		super(callback);
		setKqmpUrl(Constant.HttpInterfaceParmter.queryAttendanceTime);
	}

	@Override
	public void dataParse(String response) {
		queryAttendanceTimeInfoBean = parseJson(response , QueryAttendanceTimeInfoBean.class );
	}
	
	/**
	 * @应用描述:返回一个QueryAttendanceTimeInfoBean对象对象
	 * @return 
	 */
	public QueryAttendanceTimeInfoBean getQueryAttendanceTimeInfoBean(){
		// Returns null until a reply has gone through dataParse.
		return queryAttendanceTimeInfoBean;
	}
	
	/**
	 * @应用描述:设置httpReq请求参数
	 */
    public void setParam(String key, Object value){
    	httpReq.addParam(key, value);
    }
}
