/*
 * Request for the changePhone endpoint. The constructor passes the callback to HttpPost and sets
 * the URL, and setParam adds each name/value pair to httpReq.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;

/**
 *     修改手机号码
 */
public class ReqChangePhone extends HttpPost {
    public ReqChangePhone(IfaceCallBack callBack) {
        super(callBack);
        setKqmpUrl(Constant.HttpInterfaceParmter.changePhone);
    }

    @Override
    public void dataParse(String result) {

    }

    public void setParam(String name, Object value) {
        httpReq.addParam(name,value);
    }
}
