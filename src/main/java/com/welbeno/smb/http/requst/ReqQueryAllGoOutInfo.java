/*
 * Posts to the queryAllOut endpoint and converts the JSON reply into a QueryGoOutInfoBean held in
 * a public field. Request values go in through setParam, and getQueryGoOutInfoBean returns the
 * parsed bean, or null before any reply is parsed.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.QueryGoOutInfoBean;

public class ReqQueryAllGoOutInfo extends HttpPost {

	public QueryGoOutInfoBean queryGoOutInfoBean = null;
	
	public ReqQueryAllGoOutInfo(IfaceCallBack callback) {
		super(callback);
		setKqmpUrl(Constant.HttpInterfaceParmter.queryAllOut);
	}

	@Override
	public void dataParse(String response) {
		queryGoOutInfoBean = parseJson(response , QueryGoOutInfoBean.class );
	}
	
	/**
	 * @应用描述:返回一个QueryGoOutInfoBean对象
	 * @return 
	 */
	public QueryGoOutInfoBean getQueryGoOutInfoBean(){
		return queryGoOutInfoBean;
	}
	
	/**
	 * @应用描述:设置httpReq请求参数
	 */
    public void setParam(String key, Object value){
    	httpReq.addParam(key, value);
    }
}
