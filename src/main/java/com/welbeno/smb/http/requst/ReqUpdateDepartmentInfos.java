/*
 * Sends a department update request and parses the JSON reply into a
 * QueryUpdateDepartmentInfosBean. Request values are added with setParam and forwarded to the
 * httpReq inherited from HttpPost.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.QueryUpdateDepartmentInfosBean;

public class ReqUpdateDepartmentInfos extends HttpPost{

	public QueryUpdateDepartmentInfosBean getUpdateDepartmentInfosBean = null;

	public ReqUpdateDepartmentInfos(IfaceCallBack callback) {
		super(callback);
		// Posts to updateDepartment. The parsed result is read through
		// getQueryUpdateDepartmentInfosBean.
		setKqmpUrl(Constant.HttpInterfaceParmter.updateDepartment);
	}

	@Override
	public void dataParse(String response) {
		// Stores the bean in the public field getUpdateDepartmentInfosBean and replaces any
		// earlier result. Before the first reply, the getter returns null.
		getUpdateDepartmentInfosBean = parseJson(response , QueryUpdateDepartmentInfosBean.class );
	}
	
	/**
	 * @应用描述:返回更新部门的结果对象
	 * @return 
	 */
	public QueryUpdateDepartmentInfosBean getQueryUpdateDepartmentInfosBean(){
		return getUpdateDepartmentInfosBean;
	}
	
	
	/**
	 * @应用描述:设置httpReq请求参数
	 */
    public void setParam(String key, Object value){
    	httpReq.addParam(key, value);
    }
}
