/*
 * Lets a user who signed in by SMS set a login password. The form is checked locally, sent through
 * SetPasswordViewModel, and the LiveData result goes through resultHandler to either an error
 * snackbar or a success dialog. initView reads the phone from preferences and binds the two
 * fields, so it must run before any click, and initData subscribes to the result. newPwd is shared
 * state: verifyInfo fills it, setPassword sends it, and the success dialog saves it. The back
 * button asks for confirmation before calling exitLogin.
 */
package com.welbeno.attendance.ui.login.setpwd;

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
import com.welbeno.attendance.ui.home.HomeFragment;

import app.session.SessionState;
import app.attendance.errors.ErrorMessages;
import app.util.PreferenceUtils;

public class SetPasswordFragment extends BaseFragment implements View.OnClickListener {
    public EditText password, confirm_password;
    /**
     * Filled at the start of verifyInfo on every click, even when a later check rejects it; only
     * the success dialog persists it.
     */
    public String newPwd;
    public String share_phone;
    public SetPasswordViewModel setPasswordViewModel;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setpassword;
    }

    @Override
    public void initData() {
        setPasswordViewModel = ViewModelProviders.of(this).get(SetPasswordViewModel.class);
        setPasswordViewModel.getSetPasswordResult().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData responseData) {
                if(responseData != null){
                    // Result 0 means success, and the response travels as msg.obj with what = 0.
                    // Any other result forwards the server's return code as what, and the handler
                    // turns that code into a message text.
                    if(responseData.getResult() == 0){
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = responseData;
                        resultHandler.sendMessage(msg);
                    }
                    else {
                        resultHandler.sendEmptyMessage(responseData.getReturnCode());
                    }
                }
                else{
                    // A null response is mapped to code 404, so the handler still shows an error
                    // text.
                    resultHandler.sendEmptyMessage(404);
                }
            }
        });
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // The stored login name is the phone number that setPassword later sends as the account.
        share_phone = (String) PreferenceUtils.getValue(getActivity(), "loginName", SessionState.token);
        password = view.findViewById(R.id.et_pwd);
        confirm_password = view.findViewById(R.id.et_confirm_password);

        Button btn_set = view.findViewById(R.id.btn_set);
        btn_set.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_set:
                // Nothing is sent when there is no network or a field check fails; each failing
                // check already shows its own snackbar.
                if(isNetworkUseful() && verifyInfo()) {
                    setPassword();
                }
                break;
        }
    }

    private void setPassword() {
        setPasswordViewModel.setPasswordFromServer(share_phone, newPwd);
    }

    /**
     * Checks run in order and stop at the first failure: new password empty, confirmation empty,
     * any forbidden character, then the allowed-character pattern with a length of 3 to 18, then
     * equality. For example, "ab" fails the length rule, while "abc!" passes the pattern and then
     * only needs a matching confirmation. Whitespace-only input counts as empty because of trim().
     */
    private boolean verifyInfo() {
        newPwd = password.getText().toString();
        String confirmPwd = confirm_password.getText().toString();
        if(newPwd == null || newPwd.trim().equals("")){
            showSnackbar(getString(R.string.workerPwd_no_null));
            return false;
        }
        if(confirmPwd == null || confirmPwd.trim().equals("")){
            showSnackbar(getString(R.string.rePwd_no_null));
            return false;
        }
        if(publicUtils.matches(newPwd, "^.*[,:\ufe49%&;¥€…<>()–·\"].*$")){
            showSnackbar(getString(R.string.ed_userpassword_refused));
            return false;
        }
        if(!publicUtils.matches(newPwd,"^[@A-Za-z0-9.\\-@|{}^*'=\\-#+\\[\\].~?_!/$`]{3,18}$")){
            showSnackbar(getString(R.string.ed_userpassword_hint));
            return false;
        }
        if(!confirmPwd.equals(newPwd)) {
            showSnackbar("密码和确认密码不一致，请重新输入。");
            // On a mismatch both fields are cleared, so the user has to type the pair again.
            password.setText("");
            confirm_password.setText("");
            return false;
        }
        return true;
    }

    @Override
    public void setupToolbar(View view) {
        TextView txt = view.findViewById(R.id.toolbar_title);
        txt.setText(getString(R.string.title_txt_setPwd));
        Button btnGoBack = view.findViewById(R.id.go_back);
        btnGoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming leaves the login through exitLogin; cancelling only closes the dialog
                // and stays on this page.
                showGeneralDialog(getString(R.string.general_dialog_title), "未设置密码，下次登录仍需短信登录\n确定要退出登录吗?", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        exitLogin();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Receives the codes posted by the LiveData observer. Any nonzero what becomes a snackbar text
     * from ErrorMessages, and 0 opens the success dialog.
     */
    public Handler resultHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            int code = msg.what;
            if (code != 0) {
                showSnackbar(ErrorMessages.describeErrorCode(code));
            } else {
                showGeneralDialog(getString(R.string.general_dialog_title), "设置成功", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // Keep-login is turned on and the new password is saved under loginPwd
                        // only after the user acknowledges success; then HomeFragment replaces
                        // this page.
                        PreferenceUtils.setKeepLogin(getActivity(), true);
                        PreferenceUtils.putValue(getActivity(), "loginPwd", newPwd);
                        replaceFragment(new HomeFragment(), "HomeFragment");
                    }
                }, null);
            }
            return false;
        }
    });
}
