/*
 * Posts to departmentWorkerInfos and parses the reply into a QueryDepartmentWorkersInfoBean.
 * Request values go in through setParam, and dataParse stores the bean in a public field.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.QueryDepartmentWorkersInfoBean;

public class ReqQueryDepartmentWorkersInfo extends HttpPost {

	public QueryDepartmentWorkersInfoBean queryDepartmentWorkersInfoBean = null ;

	public ReqQueryDepartmentWorkersInfo(IfaceCallBack callback) {
		super(callback);
		setKqmpUrl(Constant.HttpInterfaceParmter.departmentWorkerInfos);
	}

	@Override
	public void dataParse(String response) {
		queryDepartmentWorkersInfoBean = parseJson(response , QueryDepartmentWorkersInfoBean.class );
	}
	

	/**
	 * @应用描述:获取某一部门下的下员工数据.
	 * @return 
	 */
	public QueryDepartmentWorkersInfoBean getQueryDepartmentInfosBean(){
		// The getter is named getQueryDepartmentInfosBean but returns the
		// QueryDepartmentWorkersInfoBean. It is null until a reply is parsed.
		return queryDepartmentWorkersInfoBean;
	}
	
	
	/**
	 * @应用描述:设置httpReq请求参数
	 */
    public void setParam(String key, Object value){
    	httpReq.addParam(key, value);
    }
}
