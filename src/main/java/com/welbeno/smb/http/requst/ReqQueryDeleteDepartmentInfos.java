/*
 * Sends a department delete request and keeps the server's JSON reply as a
 * QueryDeleteDepartmentInfosBean. Callers supply request values through setParam, and dataParse
 * stores the parsed reply in the public field getDeleteDepartmentInfosBean.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.QueryDeleteDepartmentInfosBean;

public class ReqQueryDeleteDepartmentInfos extends HttpPost{

	public QueryDeleteDepartmentInfosBean getDeleteDepartmentInfosBean = null;

	public ReqQueryDeleteDepartmentInfos(IfaceCallBack callback) {
		super(callback);
		// The endpoint is deleteDepartment. The parsed result is read back through
		// getQueryDeleteDepartmentInfosBean.
		setKqmpUrl(Constant.HttpInterfaceParmter.deleteDepartment);
	}

	@Override
	public void dataParse(String response) {
		// Each parsed reply overwrites the previous one, so the field only holds the most recent
		// result.
		getDeleteDepartmentInfosBean = parseJson(response , QueryDeleteDepartmentInfosBean.class );
	}
	
	/**
	 * @应用描述:返回删除部门的结果对象
	 * @return 
	 */
	public QueryDeleteDepartmentInfosBean getQueryDeleteDepartmentInfosBean(){
		return getDeleteDepartmentInfosBean;
	}
	
	
	/**
	 * @应用描述:设置httpReq请求参数
	 */
    public void setParam(String key, Object value){
    	httpReq.addParam(key, value);
    }
}
