/*
 * Posts to queryAuthInfo and parses the reply into a QueryAuthInfosBean. dataParse stores the bean
 * and getQueryAuthInfos reads it, so it stays null until a response is parsed. Request values are
 * added with setParam.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.QueryAuthInfosBean;

public class ReqQueryAuthInfos extends HttpPost{

	public QueryAuthInfosBean  queryAuthInfosBean = null ;
	
	public ReqQueryAuthInfos(IfaceCallBack callback) {
		super(callback);
		setKqmpUrl(Constant.HttpInterfaceParmter.queryAuthInfo);
	}

	@Override
	public void dataParse(String response) {
		queryAuthInfosBean = parseJson(response , QueryAuthInfosBean.class );
	}
	
	/**
	 * @应用描述:获取权限信息数据
	 * @return 
	 */
	public QueryAuthInfosBean getQueryAuthInfos(){
		return queryAuthInfosBean;
	}
	
	
	/**
	 * @应用描述:设置httpReq请求参数
	 */
    public void setParam(String key, Object value){
    	httpReq.addParam(key, value);
    }
    
}
