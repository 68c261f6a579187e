/*
 * Posts to the queryOut endpoint and parses the JSON reply into a QueryGoOutInfoBean, the same
 * bean type ReqQueryAllGoOutInfo fills from queryAllOut. setParam adds request values, and
 * getQueryGoOutInfoBean returns the parsed bean, or null before dataParse runs.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.QueryGoOutInfoBean;

/**
 * @应用描述:外出访问网络获取相关信息类
 */
public class ReqQueryGoOutInfo extends HttpPost {

	public QueryGoOutInfoBean queryGoOutInfoBean = null;
	
	public ReqQueryGoOutInfo(IfaceCallBack callback) {
		super(callback);
		setKqmpUrl(Constant.HttpInterfaceParmter.queryOut);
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
