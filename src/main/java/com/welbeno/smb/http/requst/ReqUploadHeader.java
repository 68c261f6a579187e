/*
 * Posts to uploadEmpAvatar and parses the JSON reply into an UploadHeaderBean. setParam adds
 * request values. dataParse stores the bean in the public field getUploadHeaderBean, and the
 * method of the same name returns it, or null until a reply is parsed.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.UploadHeaderBean;

public class ReqUploadHeader extends HttpPost {

	public UploadHeaderBean getUploadHeaderBean = null;
	
	public ReqUploadHeader(IfaceCallBack callback) {
		super(callback);
		setKqmpUrl(Constant.HttpInterfaceParmter.uploadEmpAvatar);
	}

	@Override
	public void dataParse(String response) {
		getUploadHeaderBean = parseJson(response , UploadHeaderBean.class );
	}
	
	/**
	 * @应用描述:返回服务器返回的UploadHeaderBean对象
	 * @return 
	 */
	public UploadHeaderBean getUploadHeaderBean(){
		return getUploadHeaderBean;
	}
	
	/**
	 * @应用描述:设置httpReq请求参数
	 */
    public void setParam(String key, Object value){
    	httpReq.addParam(key, value);
    }
}
