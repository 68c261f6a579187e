/*
 * Request for the approvalProcess endpoint. The constructor hands the callback to HttpPost and
 * sets the URL, setParam adds pairs to httpReq, and dataParse stores the parseJson result for the
 * reply as a QueryApprovalProcessInfoBean.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.QueryApprovalProcessInfoBean;

public class ReqApprovalProcessInfo extends HttpPost {
    /**
     * Starts as null and holds the parsed reply only after dataParse has run.
     */
    public QueryApprovalProcessInfoBean queryApprovalProcessInfoBean = null;

    @Override
    public void dataParse(String result) {
        queryApprovalProcessInfoBean = parseJson(result,QueryApprovalProcessInfoBean.class);
    }

    public ReqApprovalProcessInfo(IfaceCallBack callBack) {
        super(callBack);
        setKqmpUrl(Constant.HttpInterfaceParmter.approvalProcess);
    }

    public void setParam(String name, Object value) {
        httpReq.addParam(name,value);
    }

    public QueryApprovalProcessInfoBean getQueryApprovalProcessInfoBean() {
        return queryApprovalProcessInfoBean;
    }
}
