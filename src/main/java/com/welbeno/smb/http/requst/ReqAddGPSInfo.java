/*
 * Request for the addCompanyGps endpoint: the callback goes to HttpPost, the URL is set in the
 * constructor, and setParam passes name/value pairs to httpReq.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;

public class ReqAddGPSInfo extends HttpPost {
    @Override
    public void dataParse(String result) {

    }

    public ReqAddGPSInfo(final IfaceCallBack ifaceCallBack){
        super(ifaceCallBack);
        setKqmpUrl(Constant.HttpInterfaceParmter.addCompanyGps);
    }

    public void setParam(String name, Object value) {
        httpReq.addParam(name, value);
    }
}
