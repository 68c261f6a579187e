/*
 * Posts to queryAllLeave and parses the JSON reply into a QueryLeaveInfoBean with the inherited
 * parseJson. setParam forwards each key and value to the inherited httpReq, and
 * getQueryLeaveInfoBean returns the last parsed bean, or null if none has been parsed yet.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.QueryLeaveInfoBean;

public class ReqQueryAllLeaveInfo extends HttpPost {

	public QueryLeaveInfoBean queryLeaveInfoBean = null;
	
	public ReqQueryAllLeaveInfo(IfaceCallBack callback) {
		super(callback);
		setKqmpUrl(Constant.HttpInterfaceParmter.queryAllLeave);
	}

	@Override
	public void dataParse(String response) {
		queryLeaveInfoBean = parseJson(response , QueryLeaveInfoBean.class );
	}
	
	/**
	 * @应用描述:返回一个QueryLeaveInfoBean对象对象
	 * @return 
	 */
	public QueryLeaveInfoBean getQueryLeaveInfoBean(){
		return queryLeaveInfoBean;
	}
	
	/**
	 * @应用描述:设置httpReq请求参数
	 */
    public void setParam(String key, Object value){
    	httpReq.addParam(key, value);
    }
}
