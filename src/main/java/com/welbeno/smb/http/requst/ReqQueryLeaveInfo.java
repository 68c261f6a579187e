/*
 * Posts to the queryLeave endpoint and parses the reply into a QueryLeaveInfoBean.
 * ReqQueryOneselfLeaveInfo uses this same endpoint and bean type. setParam adds request values,
 * and getQueryLeaveInfoBean returns the stored bean, which is null until a reply is parsed.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.QueryLeaveInfoBean;

public class ReqQueryLeaveInfo extends HttpPost{

	public QueryLeaveInfoBean queryLeaveInfoBean = null;
	
	public ReqQueryLeaveInfo(IfaceCallBack callback) {
		super(callback);
		setKqmpUrl(Constant.HttpInterfaceParmter.queryLeave);
	}

	@Override
	public void dataParse(String response) {
		queryLeaveInfoBean = parseJson(response , QueryLeaveInfoBean.class );
	}
	
	/**
	 * @应用描述:返回一个QueryLeaveInfoBean对象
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
