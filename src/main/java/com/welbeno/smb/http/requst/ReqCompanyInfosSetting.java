/*
 * Request for the companyInfoSetting endpoint. The constructor passes the callback to HttpPost and
 * sets the URL, setParam forwards pairs to httpReq, and dataParse stores the parseJson result as a
 * QueryCompanyInfosSettingBean.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.QueryCompanyInfosSettingBean;

public class ReqCompanyInfosSetting extends HttpPost {
    /**
     * No getter exists here, so callers read this public field directly; it is null before
     * dataParse.
     */
    public QueryCompanyInfosSettingBean queryCompanyInfosSettingBean = null;

    @Override
    public void dataParse(String result) {
        queryCompanyInfosSettingBean = parseJson(result,QueryCompanyInfosSettingBean.class);

    }

    public ReqCompanyInfosSetting(final IfaceCallBack ifaceCallBack) {
        super(ifaceCallBack);
        setKqmpUrl(Constant.HttpInterfaceParmter.companyInfoSetting);
    }

    public void setParam(String name, Object value) {
        httpReq.addParam(name,value);
    }

}
