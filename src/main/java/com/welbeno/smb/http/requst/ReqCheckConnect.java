/*
 * Request for the checkConnect endpoint. The constructor passes the callback to HttpPost and sets
 * the URL, and dataParse keeps the parseJson result as a ConnectBean.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.ConnectBean;

public class ReqCheckConnect extends HttpPost {

    /**
     * Package-private and null until dataParse assigns it.
     */
    ConnectBean connectBean = null;

    public ReqCheckConnect(IfaceCallBack callBack) {
        super(callBack);
        setKqmpUrl(Constant.HttpInterfaceParmter.checkConnect);
    }

    @Override
    public void dataParse(String result) {
        connectBean = parseJson(result, ConnectBean.class);
    }

    public ConnectBean getConnectBean() {
        return connectBean;
    }

    /**
     * Takes only a value; the parameter name is fixed to "device" here.
     */
    public void setParam(String device) {
        httpReq.addParam("device", device);
    }
}
