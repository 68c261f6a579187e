/*
 * Queries the VersionCheckVersion endpoint with caller-supplied parameters and parses the reply
 * into a VersionCheckVersionBean.
 */
package com.welbeno.smb.http.requst;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.VersionCheckVersionBean;

public class VersionReqCheckVersion extends HttpPost {
	private VersionCheckVersionBean versionCheckVersionBean;

	public VersionReqCheckVersion(IfaceCallBack callback) {
		super(callback);
		// The address is set through setVersionUrl, unlike the setKqmpUrl call made by the other
		// request classes.
		setVersionUrl(Constant.HttpInterfaceParmter.VersionCheckVersion);

	}

	@Override
	public void dataParse(String rsp) {
		versionCheckVersionBean = parseJson(rsp, VersionCheckVersionBean.class);
	}

	/**
	 * Null until dataParse runs.
	 */
	public VersionCheckVersionBean getVersionCheckVersionBean() {
		return versionCheckVersionBean;
	}

	public void setParam(String key, Object value) {
		this.httpReq.addParam(key, value);
	}

}
