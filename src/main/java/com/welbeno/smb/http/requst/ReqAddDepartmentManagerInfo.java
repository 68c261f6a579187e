/*
 * Request for the addDepartmentManager endpoint; the constructor gives the callback to HttpPost
 * and sets the URL, and setParam adds each name/value pair to httpReq.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;

public class ReqAddDepartmentManagerInfo extends HttpPost {
    @Override
    public void dataParse(String result) {

    }

    public ReqAddDepartmentManagerInfo(final IfaceCallBack ifaceCallBack){
        super(ifaceCallBack);
        setKqmpUrl(Constant.HttpInterfaceParmter.addDepartmentManager);
    }

    public void setParam(String name, Object value) {
        httpReq.addParam(name, value);
    }
}
