/*
 * Request for the addAdminPermission endpoint. The constructor hands the callback to HttpPost and
 * sets that URL, callers then add fields through setParam, and dataParse stores what parseJson
 * returns for the reply string as an AddAdminPermissionInfosBean.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.AddAdminPermissionInfosBean;

public class ReqAddAdminPermissionInfos extends HttpPost {
    /**
     * Null until dataParse runs; public, so it can also be read without the getter.
     */
    public AddAdminPermissionInfosBean addAdminPermissionInfosBean = null;

    @Override
    public void dataParse(String result) {
        addAdminPermissionInfosBean = parseJson(result, AddAdminPermissionInfosBean.class);
    }

    public ReqAddAdminPermissionInfos(final IfaceCallBack ifaceCallBack){
        super(ifaceCallBack);
        setKqmpUrl(Constant.HttpInterfaceParmter.addAdminPermission);
    }

    public void setParam(String name, Object value) {
        httpReq.addParam(name,value);
    }

    public AddAdminPermissionInfosBean getAddAdminPermissionInfosBean() {
        return addAdminPermissionInfosBean;
    }
}
