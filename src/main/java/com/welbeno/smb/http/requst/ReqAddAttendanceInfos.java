/*
 * Posts to the addAttendanceTime endpoint: the constructor passes the callback to HttpPost and
 * sets that URL, and setParam forwards each name/value pair to httpReq.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;

public class ReqAddAttendanceInfos extends HttpPost {

    @Override
    public void dataParse(String result) {
    }

    public ReqAddAttendanceInfos(final IfaceCallBack ifaceCallBack){
        super(ifaceCallBack);
        setKqmpUrl(Constant.HttpInterfaceParmter.addAttendanceTime);
    }

    public void setParam(String name, Object value) {
        httpReq.addParam(name,value);
    }
}
