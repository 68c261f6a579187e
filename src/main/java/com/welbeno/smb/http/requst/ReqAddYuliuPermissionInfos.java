/*
 * Request for the insertYuliuPermissionInfo endpoint. The constructor passes the callback to
 * HttpPost and sets the URL, setParam adds pairs to httpReq, and dataParse keeps what parseJson
 * yields for the reply as an AddPermissionManagerInfosBean.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.AddPermissionManagerInfosBean;

public class ReqAddYuliuPermissionInfos extends HttpPost {

    /**
     * Has no explicit initializer, so it is null by Java default until dataParse assigns it.
     */
    public AddPermissionManagerInfosBean addPermissionManagerInfosBean;

    @Override
    public void dataParse(String result) {addPermissionManagerInfosBean = parseJson(result,AddPermissionManagerInfosBean.class);
    }

    public ReqAddYuliuPermissionInfos(final IfaceCallBack ifaceCallBack){
        super(ifaceCallBack);
        setKqmpUrl(Constant.HttpInterfaceParmter.insertYuliuPermissionInfo);
    }

    public void setParam(String name, Object value) {
        httpReq.addParam(name,value);
    }

    public AddPermissionManagerInfosBean getAddPermissionManagerInfosBean() {
        return addPermissionManagerInfosBean;
    }
}
