/*
 * Lets the user type feedback, sends it to the server, and reports the outcome. The submit button
 * calls SubmitFeedback, which checks the text and passes it to FeedbackViewModel. The observer set
 * up in initData turns each reply into a Message code for feedbackHandler. The handler either
 * re-enables the button and shows an error snackbar, or shows a success dialog that closes the
 * screen.
 */
package com.welbeno.attendance.ui.webview.feedback;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.welbeno.android.smb.kq.R;
import com.welbeno.attendance.base.BaseFragment;
import com.welbeno.attendance.pojo.ResponseData;

import app.attendance.errors.ErrorMessages;
import app.session.SessionState;
import app.util.PreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FeedbackFragment extends BaseFragment {

    public FeedbackViewModel feedbackViewModel;
    public EditText feedback_body;
    /**
     * Last trimmed text read from the input; stays empty until the first submit attempt.
     */
    public String content="";
    private Button submit;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_feedback;
    }

    @Override
    public void setupToolbar(View rootView) {
        TextView tvTitle= rootView.findViewById(R.id.toolbar_title);
        tvTitle.setText(getString(R.string.menu_txt_feedback));

        Button btn= rootView.findViewById(R.id.go_back);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // Scoped to this fragment, so later calls for FeedbackViewModel return this same instance
        // and its LiveData.
        feedbackViewModel= ViewModelProviders.of(this).get(FeedbackViewModel.class);

        feedbackViewModel.getFeedBackData().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData response) {
                // Codes sent to the handler are 0 with the reply in obj for a zero result, the
                // reply's return code for any other result, and 404 when the reply is null.
                if(response!=null){
                    if(response.getResult()==0){
                        Message msg= new Message();
                        msg.what=0;
                        msg.obj=response;
                        feedbackHandler.sendMessage(msg);
                    }
                    else{
                        feedbackHandler.sendEmptyMessage(response.getReturnCode());
                    }
                }
                else{
                    feedbackHandler.sendEmptyMessage(404);
                }
            }
        });
    }

    @Override
    public void initView(View root, Bundle savedInstanceState) {
        submit = (Button)root.findViewById(R.id.feedback_submit);
        feedback_body = (EditText)root.findViewById(R.id.edt_name);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubmitFeedback();
            }
        });
    }

    private void SubmitFeedback(){
        // Because of the trim, input made only of whitespace counts as empty and is rejected
        // below.
        content = feedback_body.getText().toString().trim();

        // If the network check fails, the method returns without sending anything or showing a
        // message here.
        if(isNetworkUseful()){
            if(content.length()==0){
                showSnackbar(getString(R.string.contentCannotNull));
                return;
            }

            // The time is taken from the device clock and formatted as yyyy-MM-dd HH:mm:ss.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            long now = System.currentTimeMillis();
            String rtime = df.format( new Date(now) );
            // The sender's phone comes from the stored "loginName" preference.
            String phone = (String) PreferenceUtils.getValue(getActivity(), "loginName", SessionState.token);
            // Disabled before the request goes out so repeated taps cannot send duplicates; only
            // the handler's error branch turns it back on.
            submit.setEnabled(false);
            feedbackViewModel.feedBackToServer(phone, rtime, content);
        }
    }

    //意见反馈信息
    @SuppressLint("HandlerLeak")
    public Handler feedbackHandler = new Handler(new Handler.Callback() {
        // Any nonzero what is treated as an error. For example, 404 from a null reply re-enables
        // submit and shows whatever text ErrorMessages maps that code to.
        @Override
        public boolean handleMessage(Message msg) {
            int errCode = msg.what;
            if(errCode!=0){
                submit.setEnabled(true);
                showSnackbar(ErrorMessages.describeErrorCode(errCode));
            }
            else{
                ResponseData response= (ResponseData) msg.obj;
                //先弹出成功窗口
                int msgId = R.string.feedbackCommitSucceed;
                showGeneralDialog(getString(R.string.general_dialog_title), getString(msgId), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.dismiss();
                        // Finishing after the dialog is dismissed closes the screen, so a
                        // successful entry cannot be submitted again from it.
                        finish();
                    }
                },null);
            }
            // Returning false lets the Handler's own handleMessage run as well, which does nothing
            // for a plain Handler like this.
            return false;
        }
    });
}
