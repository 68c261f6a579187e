/*
 * Posts to the queryField endpoint and parses the reply into a QueryLeaveInfoBean, the bean type
 * ReqQueryAllBusinessTripInfo fills from queryAllField. setParam adds request values. The parsed
 * bean is kept in a public field and returned by getQueryBusinessTripInfoBean, which gives null
 * before any reply is parsed.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.QueryLeaveInfoBean;

public class ReqQueryOneselfBusinessTripInfo extends HttpPost {

	public QueryLeaveInfoBean queryOneSelfBusinessInInfoBean = null;
	
	public ReqQueryOneselfBusinessTripInfo(IfaceCallBack callback) {
		super(callback);
		setKqmpUrl(Constant.HttpInterfaceParmter.queryField);
	}

	@Override
	public void dataParse(String response) {
		queryOneSelfBusinessInInfoBean = parseJson(response , QueryLeaveInfoBean.class );
	}
	
	/**
	 * @应用描述:返回一个QueryLeaveInfoBean对象
	 * @return 
	 */
	public QueryLeaveInfoBean getQueryBusinessTripInfoBean(){
		return queryOneSelfBusinessInInfoBean;
	}
	
	/**
	 * @应用描述:设置httpReq请求参数
	 */
    public void setParam(String key, Object value){
    	httpReq.addParam(key, value);
    }
}
