/*
 * Posts to queryMacInfo and parses the JSON reply into a QueryMacInfoBean. The constructor fixes
 * the endpoint and setParam adds request values to the inherited httpReq. getQueryMacInfoBean
 * returns whatever dataParse last stored, or null if nothing has been parsed.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.QueryMacInfoBean;

public class ReqQueryMacInfo extends HttpPost{

	public QueryMacInfoBean queryMacInfoBean = null ;
	
	public ReqQueryMacInfo(IfaceCallBack callback) {
		super(callback);
		setKqmpUrl(Constant.HttpInterfaceParmter.queryMacInfo);
	}

	@Override
	public void dataParse(String response) {
		queryMacInfoBean = parseJson(response , QueryMacInfoBean.class );
	}
	
	/**
	 * @应用描述:获取公司Mac地址列表数据
	 * @return 
	 */
	public QueryMacInfoBean getQueryMacInfoBean(){
		return queryMacInfoBean;
	}
	
	
	/**
	 * @应用描述:设置httpReq请求参数
	 */
    public void setParam(String key, Object value){
    	httpReq.addParam(key, value);
    }
}
