/*
 * Posts to the serachInfo endpoint and parses the JSON reply into a GetInfoBean. setParam adds
 * request values. dataParse stores the bean in the public field getInfoBean, and the method of the
 * same name returns it, or null before parsing.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.GetInfoBean;

public class ReqSerachInfo extends HttpPost {

	public GetInfoBean getInfoBean = null;
	
	public ReqSerachInfo(IfaceCallBack callback) {
		super(callback);
		setKqmpUrl(Constant.HttpInterfaceParmter.serachInfo);
	}

	@Override
	public void dataParse(String response) {
		getInfoBean = parseJson(response , GetInfoBean.class );
	}
	
	/**
	 * @应用描述:返回搜索得到的GetInfoBean对象.
	 * @return 
	 */
	public GetInfoBean getInfoBean(){
		return getInfoBean;
	}
	
	
	/**
	 * @应用描述:设置httpReq请求参数
	 */
    public void setParam(String key, Object value){
    	httpReq.addParam(key, value);
    }
}
