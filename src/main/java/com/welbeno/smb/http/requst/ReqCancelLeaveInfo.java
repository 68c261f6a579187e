/*
 * Request for the cancelLeaveInfo endpoint: the constructor hands the callback to HttpPost and
 * sets the URL, and setParam adds each name/value pair to httpReq.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;

public class ReqCancelLeaveInfo extends HttpPost {

    public ReqCancelLeaveInfo(IfaceCallBack callBack) {
        super(callBack);
        setKqmpUrl(Constant.HttpInterfaceParmter.cancelLeaveInfo);
    }

    @Override
    public void dataParse(String result) {

    }

    public void setParam(String name, Object value) {
        httpReq.addParam(name,value);
    }
}
