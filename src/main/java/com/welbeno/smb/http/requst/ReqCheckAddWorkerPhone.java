/*
 * Request for the queryWorkerByPhone endpoint. The constructor passes the callback to HttpPost and
 * sets the URL, setParam adds pairs to httpReq, and dataParse stores the parseJson result for the
 * reply as a QueryCheckWorkerPhoneInfoBean.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.QueryCheckWorkerPhoneInfoBean;

public class ReqCheckAddWorkerPhone extends HttpPost {
    /**
     * Private, unlike most sibling requests, so the getter is the only way to read it; null before
     * dataParse.
     */
    private QueryCheckWorkerPhoneInfoBean queryCheckWorkerPhoneInfoBean = null;

    @Override
    public void dataParse(String result) {
        queryCheckWorkerPhoneInfoBean = parseJson(result,QueryCheckWorkerPhoneInfoBean.class);
    }

    public ReqCheckAddWorkerPhone(IfaceCallBack callBack) {
        super(callBack);
        setKqmpUrl(Constant.HttpInterfaceParmter.queryWorkerByPhone);
    }

    public void setParam(String name, Object value) {
        httpReq.addParam(name,value);
    }

    public QueryCheckWorkerPhoneInfoBean getQueryCheckWorkerPhoneInfoBean() {
        return queryCheckWorkerPhoneInfoBean;
    }
}
