/*
 * Request for the queryPhoneIsRegist endpoint. The constructor hands the callback to HttpPost and
 * sets the URL, setParam adds pairs to httpReq, and dataParse keeps the parseJson result for the
 * reply as a QueryCheckPhoneInfoBean.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.QueryCheckPhoneInfoBean;

public class ReqCheckPhone extends HttpPost {
    /**
     * Private, so it is read only through the getter; null before dataParse.
     */
    private QueryCheckPhoneInfoBean queryCheckPhoneInfoBean = null;

    @Override
    public void dataParse(String result) {
        queryCheckPhoneInfoBean = parseJson(result,QueryCheckPhoneInfoBean.class);
    }

    public ReqCheckPhone(IfaceCallBack callBack) {
        super(callBack);
        setKqmpUrl(Constant.HttpInterfaceParmter.queryPhoneIsRegist);
    }

    public void setParam(String name, Object value) {
        httpReq.addParam(name,value);
    }

    public QueryCheckPhoneInfoBean getQueryCheckPhoneInfoBean() {
        return queryCheckPhoneInfoBean;
    }
}
