/*
 * Collects a feedback message and sends it to the server along with the login name and the current
 * time. Submitfeedback checks the network and the text, disables the button and starts the
 * request. FeedbackCallback posts 0 on success or the error code on failure to feedbackHandler,
 * which then either finishes the screen or re-enables the button and keeps the text in preferences
 * under "feedback".
 */
package com.welbeno.android.smb.ui.homepage.menupage;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.android.smb.data.SMBConst;
import com.welbeno.android.smb.kq.R;
import com.welbeno.android.smb.ui.baseactivity.BaseActivity;
import app.util.PreferenceUtils;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.FeedbackBean;
import com.welbeno.smb.http.requst.ReqFeedback;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FeedbackActivity extends BaseActivity {


	private ReqFeedback reqFeedback;
	private FeedbackBean feedbackBean;
	private Button btn_submit;
	private EditText feedback_body;
	String feedbackText="";
	private String loginName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read from preferences under "loginName", with the cached login name passed as the
		// default value.
		loginName = (String)PreferenceUtils.getValue(this, "loginName", SMBConst.Cache.loginName);
		btn_submit = (Button) findViewById(R.id.feedback_submit);
		feedback_body = (EditText) findViewById(R.id.edt_name);

		TextView tv=((TextView) findViewById(R.id.tag_actionbar_title));
		tv.setText(R.string.menu_txt_feedback);

        btn_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Submitfeedback();
            }
        });



	}
	@Override
	protected int getLayoutId() {
		return R.layout.feedback_layout;
	}

	/*
	 * @提交反馈
	 */
	public void Submitfeedback() {
		feedbackText = feedback_body.getText().toString().trim();
		// With no network the text is not checked and nothing is sent; an empty or all-whitespace
		// text only shows a toast.
		if(isNetworkUseful()){
			if(feedbackText.length()==0){
				showToast("内容不可为空");
			}else{
				// Timestamp follows the pattern yyyy-MM-dd HH:mm:ss, taken from the device clock
				// in the default time zone.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				long lcc_time = System.currentTimeMillis();
				String sd = sdf.format(new Date(lcc_time));
				reqFeedback = new ReqFeedback(new FeedbackCallback());
				reqFeedback.setParam(Constant.HttpInterfaceParmter.workerphone, loginName);
				reqFeedback.setParam(Constant.HttpInterfaceParmter.feedbackTime, sd);
				reqFeedback.setParam(Constant.HttpInterfaceParmter.feedbackInfo, feedbackText);
				// Disabled before the call so repeated presses cannot send duplicates; only the
				// failure branch of feedbackHandler enables it again.
				btn_submit.setEnabled(false);
				reqFeedback.call();
			}
		}else{
			showConnectionDialog("");
		}
	}
	

	class FeedbackCallback implements HttpPost.IfaceCallBack {

		@Override
		public void response() {
			feedbackHandler.sendEmptyMessage(0);
		}

		@Override
		public void responseFail(int errorCode, String msg) {
			feedbackHandler.sendEmptyMessage(errorCode);
		}

	}

	/*
	 * @请求返回消息处理
	 */
	Handler feedbackHandler = new Handler() {
		@Override
		public void handleMessage(Message msh) {
			if (msh.what == 0) {
				feedbackBean = reqFeedback.getFeedbackBean();
				// On success the saved draft under "feedback" is cleared before the screen closes.
				PreferenceUtils.putValue(getApplicationContext(), "feedback", "");
				showToast("提交成功，感谢您的反馈，谢谢！");
				feedback_body.setText("");
				finish();
			}else{
				// On failure the typed text is kept in preferences, and the toast shows only the
				// numeric error code.
				PreferenceUtils.putValue(getApplicationContext(), "feedback", feedbackText);
				btn_submit.setEnabled(true);
				showToast(msh.what+"");
			}
		}
	};

}
