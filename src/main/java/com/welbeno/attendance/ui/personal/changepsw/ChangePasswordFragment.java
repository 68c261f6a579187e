/*
 * Lets a logged-in user change their password. initView fills the account field from stored
 * preferences, and a click on the change button runs a network check and then input checks; the
 * view model sends the old and new password to the server only when both pass. initData observes
 * the view model's result LiveData and turns each value into a Handler message. Code 0 shows a
 * dialog that logs the user out, and any other code shows an error snackbar. verifyInfo must run
 * before changePassword, because it is what fills oldPwd and newPwd.
 */
package com.welbeno.attendance.ui.personal.changepsw;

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

public class ChangePasswordFragment  extends BaseFragment implements View.OnClickListener {

    /**
     * 密码控件
     */
    public EditText password,new_password,confirm_new_password;
    public String share_phone;
    public ChangePasswordViewModel changePasswordViewModel;
    /**
     * oldPwd and newPwd are filled by verifyInfo from the text fields and read by changePassword;
     * share_pwd is the locally stored password that the typed old password is compared to.
     */
    public String share_pwd,oldPwd,newPwd;

    /**
     * Runs on the Looper of the thread that creates the fragment. what carries 0 for success, the
     * server's return code on failure, or 404 when no response came back; returning false lets the
     * Handler's own handleMessage run too.
     */
    public Handler resultHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0://请求成功
                    showGeneralDialog(getString(R.string.general_dialog_title),
                            "修改成功,请重新登录",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // After the dialog closes the session is ended, so the user
                                    // has to log in again with the new password.
                                    exitLogin();
                                }
                            },
                            null);
                    break;
                default:
                    showSnackbar(ErrorMessages.describeErrorCode(msg.what));
                    break;
            }
            return false;
        }
    });

    @Override
    public void initData() {
        // Scoped to this fragment, so the result LiveData belongs to this screen only.
        changePasswordViewModel = ViewModelProviders.of(this).get(ChangePasswordViewModel.class);
        changePasswordViewModel.getChangePasswordResult().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData requestData) {
                // A null response is reported as code 404; a result of 0 means success, and any
                // other result passes the server's return code on so it picks the error text.
                if(requestData != null) {
                    if(requestData.getResult()==0) {
                        Message message = new Message();
                        message.what = 0;
                        message.obj = requestData;
                        resultHandler.sendMessage(message);
                    }else {
                        resultHandler.sendEmptyMessage(requestData.getReturnCode());
                    }
                }else{
                    resultHandler.sendEmptyMessage(404);
                }
            }
        });
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        share_phone = (String) PreferenceUtils.getValue(getActivity(), "loginName", SessionState.token);//获取账号
        share_pwd = (String) PreferenceUtils.getValue(getActivity(), "loginPwd", SessionState.userName);
        EditText phone = (EditText) view.findViewById(R.id.et_phone);
        phone.setText(share_phone);
        password = (EditText) view.findViewById(R.id.et_pwd);
        new_password = (EditText) view.findViewById(R.id.et_new_password);
        confirm_new_password = (EditText) view.findViewById(R.id.et_confirm_new_password);
        Button btn_change = (Button) view.findViewById(R.id.btn_change);
        btn_change.setOnClickListener(this);

    }

    @Override
    public void setupToolbar(View view) {
        TextView title = (TextView) view.findViewById(R.id.toolbar_title);
        title.setText(getString(R.string.title_txt_changePwd));
        Button go_back = (Button) view.findViewById(R.id.go_back);
        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_changepassword;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_change://修改
                // && short-circuits, so the fields are not checked at all when there is no
                // network.
                if(isNetworkUseful()&&verifyInfo()){
                    changePassword();
                }
                break;
        }
    }

    private void changePassword(){
        changePasswordViewModel.changePasswordFromServer(share_phone,oldPwd,newPwd);
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each showing its own snackbar:
     * all three fields non-blank, the new password free of refused characters and built only from
     * 3 to 18 allowed characters, the old password equal to the stored one, the confirmation equal
     * to the new one, and the new one different from the old. For example, a new password of "ab"
     * fails the length rule before the old password is ever compared.
     */
    private boolean verifyInfo(){
        oldPwd = password.getText().toString();
        newPwd = new_password.getText().toString();
        String reNewPassword = confirm_new_password.getText().toString();
        if(oldPwd == null || oldPwd.trim().equals("")){
            showSnackbar(getString(R.string.workerPwd_no_null));
            return false;
        }else if(newPwd==null||newPwd.trim().equals("")){
            showSnackbar(getString(R.string.newPwd_no_null));
            return false;
        }else if(reNewPassword == null|| reNewPassword.trim().equals("")){
            showSnackbar(getString(R.string.renewPwd_no_null));
            return false;
        }else if (publicUtils.matches(newPwd, "^.*[,:\ufe49%&;\u00a5\u20ac\u2026<>()\u2013\u00b7\"].*$")) {
            showSnackbar(getString(R.string.ed_userpassword_refused));
            return false;
        }else if(!publicUtils.matches(newPwd, "^[@A-Za-z0-9.\\-@|{}^*'=\\-#+\\[\\].~?_!/$`]{3,18}$")){
            showSnackbar(getString(R.string.ed_userpassword_hint));
            return false;
        }else if(!oldPwd.equals(share_pwd)){
            showSnackbar("旧密码有误，请重新输入。");
            password.setText("");
            return false;
        }else if (!reNewPassword.equals(newPwd)){
            showSnackbar("新密码和确认新密码不一致，请重新输入。");
            new_password.setText("");
            confirm_new_password.setText("");
            return false;
        }else if(newPwd.equals(oldPwd)){
            showSnackbar("新旧密码不能一致，请重新输入。");
            new_password.setText("");
            confirm_new_password.setText("");
            return false;
        }else{
            return true;
        }
    }


}
