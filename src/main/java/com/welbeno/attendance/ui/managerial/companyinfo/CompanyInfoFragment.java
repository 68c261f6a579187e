/*
 * Shows and edits a company's registration details. Once the activity-scoped HomeViewModel
 * supplies the company and employee IDs, the fragment asks CompanyInfoViewModel to load the
 * record. The upload button validates the fields and sends them back through the same ViewModel.
 * Both result observers turn each response into a Message for resultHandler. That handler hides
 * the progress dialog, then fills the form (what -1), shows an upload-success dialog (what -2), or
 * shows a snackbar for any other code, including 404 for a null response. The uploadPending flag
 * survives state saves and makes the upload observer react only to an upload this fragment
 * started.
 */
package com.welbeno.attendance.ui.managerial.companyinfo;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.welbeno.android.smb.kq.R;
import com.welbeno.attendance.base.BaseFragment;
import com.welbeno.attendance.pojo.ResponseData;
import com.welbeno.attendance.ui.home.HomeViewModel;
import com.welbeno.attendance.ui.login.LoginViewModel;

import app.attendance.errors.ErrorMessages;
import app.session.SessionState;
import app.util.PreferenceUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class CompanyInfoFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Activity-scoped, so it is shared with other fragments of the same activity; here it is used
     * only to re-request user data after a successful upload.
     */
    public LoginViewModel loginViewModel;

    public LinearLayout ll_body;
    public EditText et_name, et_telephone, et_address, et_email, et_introduction, et_phone;

    /**
     * companyId and empId come from the HomeViewModel company data; the other five are filled by
     * verifyUploadInfo from the edit texts and then sent by uploadInfo.
     */
    public String companyId, empId, companyName, companyTelephone, companyAddress, companyEmail, companyIntroduction;

    public CompanyInfoViewModel companyInfoViewModel;

    /**
     * True from the moment uploadInfo sends a request until the upload observer consumes a
     * response. LiveData hands its last value to an observer when it attaches again, and without
     * this flag an earlier upload result would show the success dialog again.
     */
    private boolean uploadPending;

    @Override
    public void setupToolbar(View rootView) {
        TextView textView = rootView.findViewById(R.id.toolbar_title);
        textView.setText(getString(R.string.companyInfo));
        Button back = rootView.findViewById(R.id.go_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_companyinfo;
    }

    /**
     * Registers three observers: activity-level company data that triggers a load, the load
     * result, and the upload result. Both result observers go through resultHandler rather than
     * touching the views directly.
     */
    @Override
    public void initData() {

        // 获取公司ID和员工ID
        ViewModelProviders.of(getActivity()).get(HomeViewModel.class).getCompanyData().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData responseData) {
                // Each non-null company data value, including one delivered again on re-attach,
                // stores the IDs and reloads the record. getCompanyInfo uses companyInfoViewModel,
                // so that field must be assigned before this callback runs.
                if (responseData != null) {
                    companyId = responseData.getCompanyId();
                    empId = responseData.getEmpId();
                    getCompanyInfo();
                }
            }
        });

        // Scoped to this fragment, so its LiveData values outlive a configuration change of the
        // fragment's views.
        companyInfoViewModel = ViewModelProviders.of(this).get(CompanyInfoViewModel.class);

        companyInfoViewModel.getCompanyInfo().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData responseData) {
                if (responseData != null) {
                    // A result of 0 counts as success and sends the record in msg.obj under what
                    // -1; otherwise the server's return code becomes the message code.
                    if (responseData.getResult() == 0) {
                        Message message = new Message();
                        message.what = -1;
                        message.obj = responseData;
                        resultHandler.sendMessage(message);

                    } else {
                        resultHandler.sendEmptyMessage(responseData.getReturnCode());
                    }
                } else {
                    resultHandler.sendEmptyMessage(404);
                }
            }
        });

        // 更新企业信息
        companyInfoViewModel.getUploadInfo().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData responseData) {
                // Ignores values this fragment did not ask for, such as the last stored upload
                // result delivered again when the observer re-attaches.
                if (!uploadPending) {
                    return;
                }
                // Cleared before dispatching, so a second delivery of the same value is dropped.
                uploadPending = false;
                if (responseData != null) {
                    if (responseData.getResult() == 0) {
                        // Success is signalled as -2 with no payload, since the form already holds
                        // the values that were sent.
                        resultHandler.sendEmptyMessage(-2);
                    } else {
                        resultHandler.sendEmptyMessage(responseData.getReturnCode());
                    }
                } else {
                    resultHandler.sendEmptyMessage(404);
                }
            }
        });

    }

    // 获取企业信息
    private void getCompanyInfo() {
        // Closed again by resultHandler, which every load outcome reaches through the companyInfo
        // observer.
        showProgressDialog();
        companyInfoViewModel.getCompanyInfo(companyId);
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        // Restores the flag saved in onSaveInstanceState, so an upload still in flight when the
        // fragment was recreated is still reported.
        loginViewModel = ViewModelProviders.of(getActivity()).get(LoginViewModel.class);
        if (savedInstanceState != null) {
            uploadPending = savedInstanceState.getBoolean("uploadPending", false);
        }
        et_phone = rootView.findViewById(R.id.et_phone);
        et_name = rootView.findViewById(R.id.et_companyname);
        et_telephone = rootView.findViewById(R.id.et_companynumber);
        et_address = rootView.findViewById(R.id.et_address);
        et_email = rootView.findViewById(R.id.et_email);
        et_introduction = rootView.findViewById(R.id.et_introduction);

        Button btn_upload = rootView.findViewById(R.id.btn_upload);
        btn_upload.setOnClickListener(this);
        ll_body = rootView.findViewById(R.id.ll_body);
    }

    /**
     * Copies the loaded record into the form. Address and introduction fall back to the hint only
     * when the server sends the literal text "null", not a Java null. The contact phone, company
     * name and email are always set directly.
     */
    private void setText(ResponseData responseData) {

        et_phone.setText(responseData.getPhone());
        et_name.setText(responseData.getRfrimName());
        // An empty company phone only sets the hint, leaving the field empty.
        if ("".equals(responseData.getRfrimPhone())) {
            et_telephone.setHint("暂未设置");
        } else {
            et_telephone.setText(responseData.getRfrimPhone());
        }
        if ("null".equals(responseData.getAddress())) {
            et_address.setHint("暂未设置");
        } else {
            et_address.setText(responseData.getAddress());
        }
        et_email.setText(responseData.getRmailBox());
        if ("null".equals(responseData.getCompanyBrief())) {
            et_introduction.setHint("暂未设置");
        } else {
            et_introduction.setText(responseData.getCompanyBrief());
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_upload:
                // When the network check or validation fails, nothing is sent and no progress
                // dialog is opened.
                if (isNetworkUseful()) {
                    if (verifyUploadInfo()) {
                        ll_body.clearFocus();
                        uploadInfo();
                    }
                }
                break;
        }
    }

    // 上传企业信息
    private void uploadInfo() {
        // Set before the request so that the upload observer accepts the response that follows.
        uploadPending = true;
        showProgressDialog();
        companyInfoViewModel.uploadInfo(companyId, empId, companyName, companyTelephone, companyAddress, companyEmail, companyIntroduction);
    }

    // 核实企业输入信息
    private boolean verifyUploadInfo() {

        // Name and address lose every space, so " Acme  Co " becomes "AcmeCo", while phone, email
        // and introduction are only trimmed at both ends. Phone, address and introduction get no
        // further checks and may be sent empty.
        companyName = et_name.getText().toString().replace(" ", "");
        companyTelephone = et_telephone.getText().toString().trim();
        companyEmail = et_email.getText().toString().trim();
        companyAddress = et_address.getText().toString().replace(" ", "");
        companyIntroduction = et_introduction.getText().toString().trim();

        // 核实企业名称
        if (companyName == null || companyName.trim().equals("")) {
            showSnackbar(getString(R.string.companyInfo_name_null));
            return false;
        }

        // 核实邮箱
        if (companyEmail == null || companyEmail.trim().equals("")) {
            showSnackbar(getString(R.string.companyInfo_email_null));
            return false;
        } else {
            if (!publicUtils.matches(companyEmail, "^[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}")) {
                showSnackbar(getString(R.string.companyInfo_email_format_illegal));
                return false;
            }
        }

        return true;

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in initView after the fragment is recreated.
        outState.putBoolean("uploadPending", uploadPending);
    }

    /**
     * Every message first hides the progress dialog, so each load or upload outcome closes the
     * dialog opened for it.
     */
    public Handler resultHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            hideProgressDialog();

            // -1 fills the form from msg.obj, -2 shows the upload success dialog, and any other
            // value is treated as an error code that ErrorMessages turns into snackbar text.
            switch (msg.what) {
                case -1:
                case -2:
                    if (msg.what == -1) {
                        ResponseData responseData = (ResponseData) msg.obj;
                        setText(responseData);
                    } else {
                        showGeneralDialog(getString(R.string.general_dialog_title),
                                getString(R.string.upload_succeed),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                        // Reads the stored login name and password from
                                        // preferences, falling back to the SessionState user name
                                        // and token, and hands them to LoginViewModel to fetch the
                                        // user data again.
                                        String loginName = (String) PreferenceUtils.getValue(getActivity(), "loginName", SessionState.userName);
                                        String loginPwd = (String) PreferenceUtils.getValue(getActivity(), "loginPwd", SessionState.token);
                                        loginViewModel.getUserDataPwd(loginName, loginPwd);
                                    }
                                }, null);
                    }
                    break;
                default:
                    showSnackbar(ErrorMessages.describeErrorCode(msg.what));
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well; it is not
            // overridden here, so nothing more happens.
            return false;
        }
    });

    /**
     * Reads the areaCode.txt asset as text; any failure, such as a missing asset, is printed and
     * returns null.
     */
    private String readFromAssets() {
        try {
            InputStream is = getContext().getAssets().open("areaCode.txt");
            String jsonData = readTextFromSDCard(is);
            return jsonData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads line by line in the platform default charset and appends "\n" after each line, so
     * "a\r\nb" comes back as "a\nb\n". An empty stream gives an empty string.
     */
    private String readTextFromSDCard(InputStream is) throws IOException {
        InputStreamReader inputStreamReader = new InputStreamReader(is);
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
        StringBuffer buffer = new StringBuffer("");
        String str;
        while ((str = bufferedReader.readLine()) != null) {
            buffer.append(str);
            buffer.append("\n");
        }
        return buffer.toString();
    }
}
