/*
 * Request for the businessTrip endpoint. The constructor passes the callback to HttpPost and sets
 * that URL, setParam forwards name/value pairs to httpReq, and the bean field is exposed through
 * getQueryBusinessTripInfoBean.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.QueryLeaveInfoBean;

/**
 * 出差申请
 */
public class ReqBusinessTripInfo extends HttpPost {
    /**
     * Declared as a QueryLeaveInfoBean and initialized to null.
     */
    public QueryLeaveInfoBean queryLeaveInfoBean = null;

    @Override
    public void dataParse(String result) {
    }

    public QueryLeaveInfoBean getQueryBusinessTripInfoBean() {
        return queryLeaveInfoBean;
    }

    public ReqBusinessTripInfo(IfaceCallBack callBack) {
        super(callBack);
        setKqmpUrl(Constant.HttpInterfaceParmter.businessTrip);
    }

    public void setParam(String name, Object value) {
        httpReq.addParam(name, value);
    }
}
