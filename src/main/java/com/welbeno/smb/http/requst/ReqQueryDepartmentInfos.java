/*
 * Queries the department endpoint and parses the JSON reply into a QueryDepartmentInfosBean. It
 * matches ReqQueryDepartment in endpoint, bean type and getter. dataParse stores the result in a
 * public field that getQueryDepartmentInfosBean returns, and that field is null until a reply is
 * parsed.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.QueryDepartmentInfosBean;

public class ReqQueryDepartmentInfos extends HttpPost {

	public QueryDepartmentInfosBean queryDepartmentInfosBean = null ;
	
	public ReqQueryDepartmentInfos(IfaceCallBack callback) {
		super(callback);
		setKqmpUrl(Constant.HttpInterfaceParmter.department);
	}

	@Override
	public void dataParse(String response) {
		queryDepartmentInfosBean = parseJson(response , QueryDepartmentInfosBean.class );
	}
	
	/**
	 * @应用描述:获取部门列表数据
	 * @return 
	 */
	public QueryDepartmentInfosBean getQueryDepartmentInfosBean(){
		return queryDepartmentInfosBean;
	}
	
	
	/**
	 * @应用描述:设置httpReq请求参数
	 */
    public void setParam(String key, Object value){
    	httpReq.addParam(key, value);
    }
    
}
