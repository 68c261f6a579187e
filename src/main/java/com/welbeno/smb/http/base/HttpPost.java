/*
 * Base for HTTP calls. A subclass sets the target with setKqmpUrl or setVersionUrl, adds
 * parameters through httpReq, and then call() runs the HttpRequest on a new thread. HttpRequest
 * reports back on that worker thread through responseSuccess or responseFailure. There the reply
 * is checked, passed to the subclass's dataParse, and finally passed to the IfaceCallBack. The
 * cancelled flag set by cancel() makes both response paths return without notifying the callback.
 */
package com.welbeno.smb.http.base;

import android.os.Handler;

import com.welbeno.android.smb.data.Constant;
import app.util.log.Logger;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Http请求父类
 */
public abstract class HttpPost implements HttpRequest.RespResult, Runnable {

	private static final String ParseErrorInfo = "数据解析异常，请稍后重试";
	private static final String ServerErrorInfo = "服务异常，请稍后重试";
	private static final String NoRecordInfo = "暂无数据，请稍后重试";

	protected static Gson gson = new Gson();
	protected String requestUrl;
	protected boolean parsed = false;

	public HttpRequest httpReq;

	protected boolean searching = false;

	protected boolean cancelled = false;

	protected Logger logger = new Logger("[HttpPost]");

	protected boolean enabled = true;
	/**
	 * Bound to the looper of the constructing thread; posting this object to it runs
	 * callBack.response() on that thread through run().
	 */
	protected Handler handler;

	Thread thread;

	protected IfaceCallBack callBack;

	public interface IfaceCallBack {

		public void response();

		public void responseFail(int errorCode, String failDetail);
	}

	/**
	 * 构造器
	 * 
	 * @param _callBack
	 */
	public HttpPost(final IfaceCallBack _callBack) {
		handler = new Handler();
		parsed = false;
		httpReq = new HttpRequest(this);
		callBack = _callBack;
	}

	/**
	 * json解析
	 * 
	 * @param requestStr
	 * @param clazz
	 * @return
	 */
	protected static <T> T parseJson(final String requestStr,
			final Class<T> clazz) {
		T ret = gson.fromJson(requestStr, clazz);
		return ret;

	}

	public static String getUrl() {
		return Constant.HttpCode.DEFAULHTTP ;
	}

	protected void setKqmpUrl(String contallerUrl) {
	    String porturl= Constant.HttpCode.DEFAULTPORT;
		requestUrl = "http://" + getUrl() + ":"+porturl+"/http_kqmpServer/"
				+ contallerUrl;
		httpReq.setCallUrl(requestUrl);
	}
	
	/**
	 * Unlike setKqmpUrl, this passes the version URL only to httpReq and leaves requestUrl
	 * unchanged.
	 */
	protected void setVersionUrl(String contallerUrl) {
	    String porturl= Constant.HttpCode.VERSIONHTTP_PORT;
        contallerUrl = "http://" + Constant.HttpCode.VERSIONHTTP + ":"+porturl+"/http_versionServer/"
                + contallerUrl;
        httpReq.setCallUrl(contallerUrl);
    }

	/**
	 * 子类解析返回数据
	 */
	public abstract void dataParse(String jsonValue);

	/**
	 * 取得错误码　
	 * 
	 * @param jsonValue
	 * @return
	 */
	public int getErrorCode(String jsonValue) {
		// Unparsable text, or a missing or non-integer returnCode, falls back to 203.
		JSONObject rsltObj;
		try {
			rsltObj = new JSONObject(jsonValue);
			int err = rsltObj.getInt("returnCode");
			return err;
		} catch (JSONException e) {
			e.printStackTrace();
			logger.log("returnCode callback error Json exception");
		}
		return 203;
	}

	/**
	 * 是否正在请求
	 * 
	 * @return
	 */
	public boolean isSearching() {
		return searching;
	}

	/**
	 * 确定[JSON返回包含Result:(int)0]<br>
	 * 
	 * @return (boolean) 返回成功？true：false
	 */
	public boolean isSuccess(String jsonValue) {
		// Only an integer result of 0 counts as success; a missing key or invalid JSON gives
		// false.
		JSONObject rsltObj;
		try {
			rsltObj = new JSONObject(jsonValue);
			int rslt = rsltObj.getInt("result");
			if (rslt == 0) {
				return true;
			} else {
				return false;
			}

		} catch (JSONException e) {
			e.printStackTrace();
			logger.log("result callback error Json exception");
			return false;
		}
	}

	@Override
	public void responseFailure(final int code) {
		searching = false;
		if (cancelled)
			return;

		callBack.responseFail(code, "");

	}

	@Override
	public void responseSuccess(String jsonValue) {
		// Checks run in order: an empty reply fails with 203, a reply of six characters or fewer
		// with 201, and a result other than 0 with the server's returnCode, e.g.
		// {"result":1,"returnCode":105} fails with 105. Only after that does dataParse run.
		searching = false;
		if (cancelled)
			return;
		if (jsonValue == null || jsonValue.equals("")) {
			responseFailure(203);
			return;
		}
		if (jsonValue.length() <= 6) {
			responseFailure(201);
			return;
		}
		if (!isSuccess(jsonValue)) {
			int errorCode = getErrorCode(jsonValue);
			responseFailure(errorCode);
			return;
		}
		try {
			dataParse(jsonValue);
		} catch (Exception e) {
			logger.log("数据处理异常", e);

			// A throw from dataParse is reported as 203 with the parse error text, and response()
			// is not called.
			callBack.responseFail(203,
					ParseErrorInfo);
			return;
		}

		try {
			callBack.response();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * http 调用方法
	 */
	public void call() {
		// Callbacks for this request arrive on the new worker thread, not on the caller's thread.
		searching = true;
		thread = new Thread(httpReq);
		thread.start();
	}

	/**
	 * http cancel 方法
	 */
	public void cancel() {
		// cancel() needs an earlier call(), because thread is only assigned there. Closing httpReq
		// makes it report a null reply, which the cancelled check then drops.
		cancelled = true;
		httpReq.close();
		thread.interrupt();

	}

	@Override
	public void run() {
		try {
			callBack.response();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
