/*
 * Posts to doTrain and parses the reply into a TrainBean. The bean field is private, so
 * getTrainBean is the only way to read it, and it returns null until dataParse has run.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.TrainBean;

public class ReqTrain extends HttpPost {

	private TrainBean trainBean = null ;
	
	public ReqTrain(IfaceCallBack callback) {
		super(callback);
		setKqmpUrl(Constant.HttpInterfaceParmter.doTrain);
	}

	@Override
	public void dataParse(String response) {
		trainBean = parseJson(response , TrainBean.class );
	}
	
	/**
	 * @应用描述:返回服务器返回的TrainBean对象
	 * @return 
	 */
	public TrainBean getTrainBean(){
		return trainBean;
	}
	
	/**
	 * @应用描述:设置httpReq请求参数
	 */
    public void setParam(String key, Object value){
    	httpReq.addParam(key, value);
    }
}
