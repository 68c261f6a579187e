/*
 * Lets a logged-in user change their password against the cached login credentials. onCreate reads
 * the cached login name and password and pre-fills the phone field. Tapping the button checks the
 * network, then verifyInfo fills and checks the three input strings. onClick then requires that
 * the entered current value equals the cached password, that the new and confirm values match, and
 * that the new value differs from the old one, before commit sends the request. The callback hides
 * the progress dialog and forwards the outcome to resultHandler, which toasts the result and calls
 * doExitReq on success.
 */
package com.welbeno.android.smb.ui.personpage;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.android.smb.data.SMBConst;
import com.welbeno.android.smb.kq.R;
import com.welbeno.android.smb.ui.baseactivity.BaseActivity;
import com.welbeno.attendance.widget.dialog.CustomDialog;
import app.util.PreferenceUtils;
import com.welbeno.smb.dialog.DialogProgress;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.requst.ReqChangePassword;

/**
 * 更改密码
 */
public class ChangePasswordActivity extends BaseActivity implements
        View.OnClickListener {
    private EditText telephone;
    private EditText phone;
    private EditText password;
    private EditText newPhone;
    private Button change;
    /**
     * Cached login name and password, read once in onCreate. pwd is the reference the entered
     * current password is checked against.
     */
    private String ph;
    private String pwd;
    //显示进程对话框
    private DialogProgress mDialogProgress;
    private Dialog customDialog;
    /**
     * Built once at field initialisation and reused by every showDialog call, so a later call
     * overwrites the earlier title and button.
     */
    private CustomDialog.Builder builder = new CustomDialog.Builder(this,
            R.layout.dialog_success);

    /**
     * Filled only by verifyInfo from the et_phone, et_pwd and et_newphone fields, all trimmed.
     * onClick reads them only after verifyInfo returns true.
     */
    private String strPhone, strPwd, strNewPhone;


    //声明请求对象
    ReqChangePassword reqChangePassword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_changepassword;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pwd = (String) PreferenceUtils.getValue(ChangePasswordActivity.this, "loginPwd", SMBConst.Cache.loginPwd);
        ph = (String) PreferenceUtils.getValue(ChangePasswordActivity.this, "loginName", SMBConst.Cache.loginName);

        initView();

    }

    private void initView() {
        telephone = (EditText) findViewById(R.id.et_phonephone);
        phone = (EditText) findViewById(R.id.et_phone);
        password = (EditText) findViewById(R.id.et_pwd);
        newPhone = (EditText) findViewById(R.id.et_newphone);
        change = (Button) findViewById(R.id.btn_change);
        ((TextView) findViewById(R.id.tag_actionbar_title))
                .setText(R.string.menu_txt_changepassword);

        mDialogProgress = new DialogProgress(this);
        telephone.setText(ph);
        change.setOnClickListener(this);
    }

    private void showTip(String tip) {
        Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_change:
                if (isNetworkUseful()) {
                    if (verifyInfo()) {
                        // Each failed check clears only the fields it concerns. A wrong current
                        // password clears et_phone; mismatched or unchanged new values clear both
                        // new fields.
                        if (strPhone.equals(pwd)) {
                            if (strPwd.equals(strNewPhone)) {
                                if (!strPhone.equals(strPwd)) {
                                    commit();
                                } else {
                                    showToast("新旧密码不能一致，请重新输入。");
                                    password.setText("");
                                    newPhone.setText("");
                                }
                            } else {
                                showToast("新密码和确认密码不一致，请重新输入。");
                                password.setText("");
                                newPhone.setText("");
                            }
                        } else {
                            showToast("密码验证有误，请重新输入");
                            phone.setText("");
                        }
                    }
                } else {
                    showConnectionDialog("");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The progress dialog is closed on pause so it does not stay attached while the activity
        // is in the background.
        if (mDialogProgress != null && mDialogProgress.isShowing()) {
            mDialogProgress.dismiss();
        }
    }

    private void commit() {
        mDialogProgress.show();
        reqChangePassword = new ReqChangePassword(new getReqChangePhoneCallBack());
        // ph is sent as the phone, strPhone as the current password and strNewPhone as the
        // replacement. strPwd equals strNewPhone by this point.
        reqChangePassword.setParam(Constant.HttpInterfaceParmter.workerphone, ph);
        reqChangePassword.setParam(Constant.HttpInterfaceParmter.workerpwd, strPhone);
        reqChangePassword.setParam(Constant.HttpInterfaceParmter.replacePwd, strNewPhone);
        reqChangePassword.call();
    }

    private boolean verifyInfo() {


        strPhone = ((EditText) findViewById(R.id.et_phone)).getText().toString()
                .trim();
        strPwd = ((EditText) findViewById(R.id.et_pwd)).getText().toString()
                .trim();
        strNewPhone = ((EditText) findViewById(R.id.et_newphone)).getText()
                .toString().trim();
        // Fields are checked in order, and the first empty one stops validation with its own tip.
        if (strPhone == null || strPhone.trim().equals("")) {
            showTip(getString(R.string.workerPwd_no_null));
            return false;
        }


        if (strPwd == null || strPwd.trim().equals("")) {
            showTip(getString(R.string.newworkerPwd_no_null));
            return false;
        }

        if (strNewPhone == null || strNewPhone.trim().equals("")) {
            showTip(getString(R.string.renewworkerPwd_no_null));
            return false;
        }
        // Only strPwd goes through checkPassword, because strNewPhone must equal it before commit
        // is reached.
        if (!checkPassword(strPwd)) {
            showTip("密码"
                    + getString(R.string.ed_userpassword_hint));

            return false;
        }

        return true;
    }

    class getReqChangePhoneCallBack implements HttpPost.IfaceCallBack {
        @Override
        public void response() {
            if (mDialogProgress.isShowing()) {
                mDialogProgress.dismiss();
            }
            Message message = new Message();
            message.what = 1;
            resultHandler.sendMessage(message);
        }

        @Override
        public void responseFail(int errorcode, String errorinfo) {
            if (mDialogProgress.isShowing()) {
                mDialogProgress.dismiss();
            }
            Message message = new Message();
            // what carries the server error code. The handler treats 1 as success, and every other
            // code is mapped to text by transferKqErrorCode.
            message.what = errorcode;
            resultHandler.sendMessage(message);
        }
    }

    //更改密码的回调
    @SuppressLint("HandlerLeak")
    Handler resultHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                case 1:
                    showToast("修改成功");
                    doExitReq();
                    break;
                default:
                    showToast(Constant.ErrorCode.transferKqErrorCode(what));
                    break;
            }

        }
    };

    public void showDialog(String tip) {

        builder.setTitle(tip);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        customDialog = builder.create();
        customDialog.show();
        // Outside touches cannot close the dialog, so the only way out is the button, which
        // dismisses the dialog and finishes the activity.
        customDialog.setCanceledOnTouchOutside(false);
    }

}
