/*
 * Posts to the department endpoint, the same one ReqQueryDepartmentInfos uses, and parses the
 * reply into a QueryDepartmentInfosBean. setParam adds request values, and
 * getQueryDepartmentInfosBean returns the parsed bean, or null before dataParse has run.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.QueryDepartmentInfosBean;

public class ReqQueryDepartment extends HttpPost {

	public QueryDepartmentInfosBean queryDepartmentInfosBean = null;
	
	public ReqQueryDepartment(IfaceCallBack callback) {
		super(callback);
		setKqmpUrl(Constant.HttpInterfaceParmter.department);
	}

	@Override
	public void dataParse(String response) {
		queryDepartmentInfosBean = parseJson(response , QueryDepartmentInfosBean.class );
	}
	
	/**
	 * @应用描述:获取部门列表.
	 * @return 
	 */
	public QueryDepartmentInfosBean getQueryDepartmentInfosBean(){
		return queryDepartmentInfosBean;
	}
	
	
	/**
	 * @应用描述:设置httpReq请求参数
	 */
    public void setParam(String key, Object value){
    	// Values go to the httpReq object inherited from HttpPost.
    	httpReq.addParam(key, value);
    }
}
