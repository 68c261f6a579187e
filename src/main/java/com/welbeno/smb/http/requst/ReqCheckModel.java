/*
 * Request for the checkModel endpoint. The constructor passes the callback to HttpPost and sets
 * the URL, setParam adds pairs to httpReq, and dataParse stores the parseJson result as a
 * CheckModelBean.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.CheckModelBean;

public class ReqCheckModel extends HttpPost {
    /**
     * Null until dataParse runs.
     */
    public CheckModelBean checkModelBean = null;

    public ReqCheckModel(IfaceCallBack callBack) {
        super(callBack);
        setKqmpUrl(Constant.HttpInterfaceParmter.checkModel);
    }

    @Override
    public void dataParse(String result) {
        checkModelBean = parseJson(result,CheckModelBean.class);
    }

    public CheckModelBean getCheckModelBean() {
        return checkModelBean;
    }

    public void setParam(String name, Object value) {
        httpReq.addParam(name,value);
    }
}
