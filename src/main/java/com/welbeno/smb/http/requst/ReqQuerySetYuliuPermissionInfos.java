/*
 * Posts to queryYuliuPermissionInfo and parses the JSON reply into a
 * QuerySetYuliuPermissionInfosBean. setParam adds request values to the inherited httpReq, and
 * dataParse keeps the parsed bean in a public field.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.QuerySetYuliuPermissionInfosBean;

public class ReqQuerySetYuliuPermissionInfos extends HttpPost{

	public QuerySetYuliuPermissionInfosBean  querySetYuliuPermissionInfosBean = null ;
	
	public ReqQuerySetYuliuPermissionInfos(IfaceCallBack callback) {
		super(callback);
		setKqmpUrl(Constant.HttpInterfaceParmter.queryYuliuPermissionInfo);
	}

	@Override
	public void dataParse(String response) {
		querySetYuliuPermissionInfosBean = parseJson(response , QuerySetYuliuPermissionInfosBean.class );
	}
	
	/**
	 * @应用描述:返回一个QuerySetYuliuPermissionInfosBean对象
	 * @return 
	 */
	public QuerySetYuliuPermissionInfosBean getQuerySetYuliuPermissionInfosBean(){
		// Null until dataParse has run. Each later reply replaces the earlier bean rather than
		// merging with it.
		return querySetYuliuPermissionInfosBean;
	}
	
	
	/**
	 * @应用描述:设置httpReq请求参数
	 */
    public void setParam(String key, Object value){
    	httpReq.addParam(key, value);
    }
    
}
