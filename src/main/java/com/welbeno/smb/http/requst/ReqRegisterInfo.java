/*
 * Posts to the setCompanyInfo endpoint and parses the reply into a QueryRegisterInfoBean. Request
 * values are added through setParam. getQueryRegisterInfoBean returns the bean dataParse stored,
 * which is null if no reply has been parsed.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.QueryRegisterInfoBean;

public class ReqRegisterInfo extends HttpPost{

	public QueryRegisterInfoBean queryRegisterInfoBean = null ;
	
	public ReqRegisterInfo(IfaceCallBack callback) {
		super(callback);
		setKqmpUrl(Constant.HttpInterfaceParmter.setCompanyInfo);
	}

	@Override
	public void dataParse(String response) {
		queryRegisterInfoBean = parseJson(response , QueryRegisterInfoBean.class );
	}
	
	/**
	 * @应用描述:获取注册数据
	 * @return 
	 */
	public QueryRegisterInfoBean getQueryRegisterInfoBean(){
		return queryRegisterInfoBean;
	}
	
	
	/**
	 * @应用描述:设置httpReq请求参数
	 */
    public void setParam(String key, Object value){
    	httpReq.addParam(key, value);
    }
}
