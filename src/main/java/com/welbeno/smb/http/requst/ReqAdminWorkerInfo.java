/*
 * Request for the queryManager endpoint: the callback goes to HttpPost and the URL is set in the
 * constructor. setParam feeds httpReq, and dataParse stores the parseJson result as a
 * QueryAminWorkerInfosBean.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.QueryAminWorkerInfosBean;

public class ReqAdminWorkerInfo extends HttpPost {
    public QueryAminWorkerInfosBean queryAminWorkerInfosBean;

    @Override
    public void dataParse(String result) {
        queryAminWorkerInfosBean = parseJson(result,QueryAminWorkerInfosBean.class);
    }

    public ReqAdminWorkerInfo(IfaceCallBack callBack) {
        super(callBack);
        setKqmpUrl(Constant.HttpInterfaceParmter.queryManager);
    }

    public void setParam(String name, Object value) {
        httpReq.addParam(name,value);
    }

    /**
     * The getter name drops "Query" from the field name but returns the same field, which is null
     * before dataParse.
     */
    public QueryAminWorkerInfosBean getAminWorkerInfosBean() {
        return queryAminWorkerInfosBean;
    }
}
