/*
 * Request for the checkYuliuPermissionInfo endpoint. The constructor passes the callback to
 * HttpPost and sets that URL, setParam forwards pairs to httpReq, and dataParse stores the
 * parseJson result as a QueryCheckYuliuInfoBean.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.QueryCheckYuliuInfoBean;

public class ReqCheckYuliuInfo extends HttpPost {

    /**
     * Public and initially null; it is filled only when dataParse runs.
     */
    public QueryCheckYuliuInfoBean queryCheckYuliuInfoBean = null;

    @Override
    public void dataParse(String result) {
        queryCheckYuliuInfoBean = parseJson(result, QueryCheckYuliuInfoBean.class);
    }

    public ReqCheckYuliuInfo(final IfaceCallBack ifaceCallBack) {
        super(ifaceCallBack);
        setKqmpUrl(Constant.HttpInterfaceParmter.checkYuliuPermissionInfo);
    }

    public void setParam(String name, Object value) {
        httpReq.addParam(name, value);
    }

    public QueryCheckYuliuInfoBean getQueryCheckYuliuInfoBean() {
        return queryCheckYuliuInfoBean;
    }
}
