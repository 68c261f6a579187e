/*
 * Lets the user view and edit the selected company's registration details and send changes to the
 * server. onCreate reads the cached company and employee IDs and binds the views. Each onResume
 * fills the phone box from the cache and starts a registration-info query; its callback stores the
 * reply and posts code 2 to messageHandler9, which fills the other four boxes. Commit checks the
 * network, then verifyCommitInfos validates and captures five fields, and doSetInfos sends them
 * with the IDs; its callback posts 1 to close the screen or an error code for a toast. Both
 * requests show mDialogProgress, which the callbacks and onPause dismiss.
 */
package com.welbeno.android.smb.ui.homepage.companyinfopage;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.android.smb.data.SMBConst;
import com.welbeno.android.smb.kq.R;
import com.welbeno.android.smb.ui.baseactivity.BaseActivity;
import com.welbeno.attendance.widget.dialog.CustomDialog;
import app.util.log.Logger;
import com.welbeno.smb.dialog.DialogProgress;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.QueryRegisterInfoBean;
import com.welbeno.smb.http.requst.ReqCompanyInfosSetting;
import com.welbeno.smb.http.requst.ReqRegisterInfo;

public class SetCompanyInfoActivity extends BaseActivity implements View.OnClickListener {

    private EditText name, emailBox;
    private EditText companyName, companyNumber;
    private Button commit;
    private EditText companyPhone;
    /**
     * Copied from SMBConst.Cache once in onCreate; both go into the setting request, and only
     * companyId goes into the query.
     */
    private String companyId, empId;
    private ImageView back;
    private ReqCompanyInfosSetting reqCompanyInfosSetting;
    private QueryRegisterInfoBean queryRegisterInfoBean;
    private DialogProgress mDialogProgress;
    /**
     * Built when the activity is constructed, with the success layout; showDialog sets a new title
     * and reuses this builder each time.
     */
    private CustomDialog.Builder builder = new CustomDialog.Builder(this, R.layout.dialog_success);
    private Dialog customDialog;
    /**
     * Values captured by verifyCommitInfos at commit time; doSetInfos sends these fields rather
     * than the live text boxes, so it must only run after a successful verification.
     */
    private String strCompanyName, strCompanyNumber, strName, strEmailBox, strCompanyPhone;
    private ReqRegisterInfo reqRegisterInfo;
    /**
     * Both hold the cached company phone read in onResume; companyPhone1 fills the phone box, and
     * rphone is only logged.
     */
    private String rphone, companyPhone1;

    /**
     * 主要是完成界面的初始化，包括显示内容个控件的事件设定
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The IDs are read only here, so every later query and setting request in this screen uses
        // the company selected when it was created.
        empId = SMBConst.Cache.lastSelectedEmpId;
        companyId = SMBConst.Cache.lastSelectedCompanyId;
        // Must run here because onResume, which Android calls after onCreate, uses mDialogProgress
        // and the bound views.
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setcompanyinfo;
    }

    /**
     * <b>Function: </b>当没有网络连接的时候，弹出提示对话框<br>
     * <b>Param: </b><br>
     * <b>Return: </b>
     */
    protected void showNoConnectionDialog() {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.alertDialog_title))
                .setMessage(getString(R.string.no_connection))
                .setPositiveButton(getString(R.string.btn_ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.back:
                finish();
                break;

            case R.id.btn_commit:
                // The network check comes first, so with no connection the dialog appears and no
                // field is validated or captured.
                if (!isNetworkUseful()) {
                    showNoConnectionDialog();
                    return;
                }
                if (verifyCommitInfos()) {
                    doSetInfos();
                }
                break;

        }
    }

    /**
     * Shows the success dialog; its OK button closes the dialog and the screen with the left slide
     * animation, and a touch outside does not close it.
     */
    public void showDialog(String title) {
        builder.setTitle(title);
        builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
            }
        });
        customDialog = builder.create();
        customDialog.show();
        customDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Receives the what codes posted by both request callbacks: 1 means the setting request
     * succeeded, 2 means the query reply is ready in queryRegisterInfoBean, and any other value is
     * passed to Constant.ErrorCode.transferKqErrorCode to get the toast text. It is created with
     * the activity, so messages run on the thread that constructed it.
     */
    @SuppressLint("HandlerLeak")
    Handler messageHandler9 = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {

            switch (msg.what) {

                case 1:
                    showToast("设置成功。");
                    finish();
                    break;

                case 2:
                    setText();
                    break;

                default:
                    showToast(Constant.ErrorCode.transferKqErrorCode(msg.what));
                    break;
            }

        }

    };

    /*
     * @设置公司信息请求回调
     */
    class getQueryCompanyInfosSettingBeanCallBack implements HttpPost.IfaceCallBack {

        @Override
        public void response() {
            // Guarded with isShowing because onPause may already have dismissed the progress
            // dialog.
            if (mDialogProgress.isShowing()) {
                mDialogProgress.dismiss();
            }

            Message msg = new Message();
            msg.what = 1;
            messageHandler9.sendMessage(msg);

        }

        @Override
        public void responseFail(int errorCode, String msg) {
            if (mDialogProgress.isShowing()) {
                mDialogProgress.dismiss();
            }
            Message msg2 = new Message();
            // The server error code becomes the message code, so the handler's default branch
            // converts it to text.
            msg2.what = errorCode;
            messageHandler9.sendMessage(msg2);

        }

    }

    /**
     * Binds the views kept as fields and creates the progress dialog; the phone box is bound
     * later, in onResume.
     */
    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        commit = (Button) findViewById(R.id.btn_commit);
        companyName = (EditText) findViewById(R.id.et_companyname);
        companyNumber = (EditText) findViewById(R.id.et_companynumber);
        name = (EditText) findViewById(R.id.et_name);
        emailBox = (EditText) findViewById(R.id.et_email);
        mDialogProgress = new DialogProgress(this);
        commit.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    private void doSetInfos() {
        // The progress dialog stays up until a callback or onPause dismisses it.
        mDialogProgress.show();
        reqCompanyInfosSetting = new ReqCompanyInfosSetting(new getQueryCompanyInfosSettingBeanCallBack());
        reqCompanyInfosSetting.setParam(Constant.HttpInterfaceParmter.companyphone, strCompanyPhone);
        reqCompanyInfosSetting.setParam(Constant.HttpInterfaceParmter.companyId, companyId);
        reqCompanyInfosSetting.setParam(Constant.HttpInterfaceParmter.companyname, strCompanyName);
        reqCompanyInfosSetting.setParam(Constant.HttpInterfaceParmter.companynumber, strCompanyNumber);
        reqCompanyInfosSetting.setParam(Constant.HttpInterfaceParmter.name, strName);
        reqCompanyInfosSetting.setParam(Constant.HttpInterfaceParmter.email, strEmailBox);
        // operateEmpId carries the employee cached in onCreate, sent alongside the five validated
        // values.
        reqCompanyInfosSetting.setParam(Constant.HttpInterfaceParmter.operateEmpId, empId);

        reqCompanyInfosSetting.call();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing here keeps the progress dialog from staying on screen while the activity is
        // paused; a later callback then finds it already hidden and skips the dismiss.
        if (null != mDialogProgress && mDialogProgress.isShowing()) {
            mDialogProgress.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each resume re-reads the cached phone and queries the server again, so returning to this
        // screen refills all five boxes and replaces any unsaved edits in them.
        rphone = SMBConst.Cache.lastSelectedCompanyPhone;
        getCompanyInfo();

        companyPhone1 = SMBConst.Cache.lastSelectedCompanyPhone;
        companyPhone = (EditText) findViewById(R.id.et_phone);
        companyPhone.setText(companyPhone1);
        Logger.logGlobal("################" + "公司电话：" + companyPhone1);
        Logger.logGlobal("################" + "公司电话：" + rphone);

    }

    /*
     * @查询注册信息请求回调
     */
    class getRegisterInfoBeanCallBack implements HttpPost.IfaceCallBack {

        @Override
        public void response() {
            if (mDialogProgress.isShowing()) {
                mDialogProgress.dismiss();
            }

            // Stored before posting code 2 so setText, run later by the handler, reads this reply.
            queryRegisterInfoBean = reqRegisterInfo.getQueryRegisterInfoBean();

            Message msg = new Message();
            msg.what = 2;
            messageHandler9.sendMessage(msg);

        }

        @Override
        public void responseFail(int errorCode, String msg) {
            if (mDialogProgress.isShowing()) {
                mDialogProgress.dismiss();
            }
            Message msg2 = new Message();
            msg2.what = errorCode;
            messageHandler9.sendMessage(msg2);
        }

    }

    /**
     * Queries the registration info for companyId; the result arrives through
     * getRegisterInfoBeanCallBack.
     */
    private void getCompanyInfo() {
        mDialogProgress.show();
        reqRegisterInfo = new ReqRegisterInfo(new getRegisterInfoBeanCallBack());
        reqRegisterInfo.setParam(Constant.HttpInterfaceParmter.companyId, companyId);
        reqRegisterInfo.call();
    }

    /*
     * @设置内容
     */
    private void setText() {

        // Each box is filled and its cursor moved to the end of the text; for example, a
        // four-character name gets selection 4.
        companyName.setText(queryRegisterInfoBean.getRfrimName());
        companyName.setSelection(queryRegisterInfoBean.getRfrimName().length());

        companyNumber.setText(queryRegisterInfoBean.getRfrimPhone());
        companyNumber.setSelection(queryRegisterInfoBean.getRfrimPhone().length());

        name.setText(queryRegisterInfoBean.getRname());
        name.setSelection(queryRegisterInfoBean.getRname().length());

        emailBox.setText(queryRegisterInfoBean.getRmailBox());
        emailBox.setSelection(queryRegisterInfoBean.getRmailBox().length());

    }

    /*
     * @弹出提示
     */
    private void showTip(String tip) {
        Toast.makeText(this, tip, Toast.LENGTH_LONG).show();
    }

    /*
     * @验证信息
     */
    private boolean verifyCommitInfos() {

        boolean flag = false;
        String info = "";
        // Phone, company number and email are trimmed at the ends only, while company name and
        // contact name lose every space, so " Acme Co " becomes "AcmeCo".
        strCompanyPhone = ((EditText) findViewById(R.id.et_phone)).getText().toString().trim();
        strCompanyName = ((EditText) findViewById(R.id.et_companyname)).getText().toString().replace(" ", "");
        strCompanyNumber = ((EditText) findViewById(R.id.et_companynumber)).getText().toString().trim();
        strName = ((EditText) findViewById(R.id.et_name)).getText().toString().replace(" ", "");
        strEmailBox = ((EditText) findViewById(R.id.et_email)).getText().toString().trim();

        // The checks run in a fixed order and the first failure sets the message, so one problem
        // is reported per press; each format check runs only after its field is found non-empty.
        if (strCompanyPhone == null || strCompanyPhone.trim().equals("")) {
            info = getString(R.string.workerPhone_no_null);
        } else if (strCompanyName == null || strCompanyName.trim().equals("")) {
            info = getString(R.string.companyName_no_null);
        } else if (strCompanyNumber == null || strCompanyNumber.trim().equals("")) {
            info = getString(R.string.companyPhone_no_null);
        } else if (!checkCompanyNumber(strCompanyNumber)) {
            info += "公司电话" + getString(R.string.workerPhone_hint);
        } else if (strName == null || strName.trim().equals("")) {
            info = getString(R.string.Name_no_null);
        } else if (strEmailBox == null || strEmailBox.trim().equals("")) {
            info = getString(R.string.email_no_null);
        } else if (!checkEmail(strEmailBox)) {
            Logger.logGlobal("邮箱格式：" + (strEmailBox.length() >= 3
                    ? strEmailBox.substring(strEmailBox.length() - 3, strEmailBox.length()) : strEmailBox));
            info += "邮箱" + getString(R.string.emailbox_hint);
        } else {
            flag = true;
        }

        // On failure, info holds the one message chosen above and is shown as a long toast; on
        // success nothing is shown and the caller sends the request.
        if (!flag) {
            showTip(info);
        }
        return flag;

    }

}
