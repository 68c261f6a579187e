/*
 * Request for the checkYuliuPermission endpoint. The constructor hands the callback to HttpPost
 * and sets that URL, setParam adds name/value pairs to httpReq, and dataParse stores what
 * parseJson returns for the reply string as a QueryCheckYuliuPermissionInfoBean.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.QueryCheckYuliuPermissionInfoBean;

public class ReqCheckYuliuPermission extends HttpPost {
    /**
     * Null until dataParse assigns it; public, so readable directly as well as through the getter.
     */
    public QueryCheckYuliuPermissionInfoBean queryCheckYuliuPermissionInfoBean = null;

    @Override
    public void dataParse(String result) {
        queryCheckYuliuPermissionInfoBean = parseJson(result, QueryCheckYuliuPermissionInfoBean.class);
    }

    public ReqCheckYuliuPermission(final IfaceCallBack ifaceCallBack){
        super(ifaceCallBack);
        setKqmpUrl(Constant.HttpInterfaceParmter.checkYuliuPermission);
    }

    public void setParam(String name, Object value) {
        httpReq.addParam(name,value);
    }

    public QueryCheckYuliuPermissionInfoBean getQueryCheckYuliuPermissionInfoBean() {
        return queryCheckYuliuPermissionInfoBean;
    }
}
