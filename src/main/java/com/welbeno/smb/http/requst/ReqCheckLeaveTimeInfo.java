/*
 * Request for the checkTime endpoint. The constructor hands the callback to HttpPost and sets that
 * URL, setParam forwards pairs to httpReq, and dataParse stores the parseJson result for the reply
 * as a CheckLeaveTimeInfoBean.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.CheckLeaveTimeInfoBean;

public class ReqCheckLeaveTimeInfo extends HttpPost {

    /**
     * Public and null until dataParse has run, so reading it earlier gives null.
     */
    public CheckLeaveTimeInfoBean checkLeaveTimeInfoBean = null;

    public ReqCheckLeaveTimeInfo(IfaceCallBack callBack) {
        super(callBack);
        setKqmpUrl(Constant.HttpInterfaceParmter.checkTime);
    }

    @Override
    public void dataParse(String result) {
        checkLeaveTimeInfoBean = parseJson(result,CheckLeaveTimeInfoBean.class);
    }

    public void setParam(String name, Object value) {
        httpReq.addParam(name,value);
    }

    public CheckLeaveTimeInfoBean getCheckLeaveTimeInfoBean() {
        return checkLeaveTimeInfoBean;
    }
}
