/*
 * Sends a POST to the queryAllField endpoint and keeps the reply as a QueryLeaveInfoBean, the same
 * bean type the leave queries use. Callers add request values with setParam and read the parsed
 * bean from getAllBusinessTripInfoBean.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.QueryLeaveInfoBean;

public class ReqQueryAllBusinessTripInfo extends HttpPost {

	public QueryLeaveInfoBean queryBusinessTripInfoBean = null;
	
	public ReqQueryAllBusinessTripInfo(IfaceCallBack callback) {
		super(callback);
		setKqmpUrl(Constant.HttpInterfaceParmter.queryAllField);
	}

	@Override
	public void dataParse(String response) {
		queryBusinessTripInfoBean = parseJson(response , QueryLeaveInfoBean.class );
	}
	
	/**
	 * @应用描述:返回一个QueryLeaveInfoBean对象对象
	 * @return 
	 */
	public QueryLeaveInfoBean getAllBusinessTripInfoBean(){
		// Stays null until dataParse has stored a parsed response.
		return queryBusinessTripInfoBean;
	}
	
	/**
	 * @应用描述:设置httpReq请求参数
	 */
    public void setParam(String key, Object value){
    	httpReq.addParam(key, value);
    }
}
