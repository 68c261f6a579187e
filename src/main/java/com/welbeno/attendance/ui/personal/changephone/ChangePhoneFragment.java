/*
 * Runs the screen that moves an account to a new phone number in two steps: the user enters the
 * current phone, password and new phone, asks for an SMS code, then submits that code. Each button
 * tap first passes verifyInfo, which also copies the trimmed inputs into the str fields that later
 * requests read. Server calls go through ChangePhoneViewModel, and three LiveData observers turn
 * each response into a Message for resultHandler: what 0, 1 or 2 on success, or the server return
 * code (404 when there is no response) on failure. A code is requested only after the existence
 * check reports the new number free, and a successful change ends with logging out.
 */
package com.welbeno.attendance.ui.personal.changephone;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.welbeno.android.smb.kq.R;
import com.welbeno.attendance.base.BaseFragment;
import com.welbeno.attendance.pojo.ResponseData;
import com.welbeno.attendance.widget.SpinnerPopWindow;

import app.attendance.errors.ErrorMessages;
import app.session.SessionState;
import app.util.PreferenceUtils;
import app.util.SmsCodeTimer;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述 修改手机号
 */

public class ChangePhoneFragment extends BaseFragment implements View.OnClickListener {
    public EditText phone, password, newPhone, verifyCode;
    public Button change, getCode;
    /**
     * verifyInfo refills these on every tap, so they hold the last validated input rather than the
     * live field text.
     */
    public String strPhone, strPwd, strNewPhone, code;

    public SpinnerPopWindow mSpinnerPopWindow;
    public List<String> popWindowList = new ArrayList<>();
    public TextView spinner_countryCode;

    public ChangePhoneViewModel changePhoneViewModel;
    /**
     * Saved login name and password; verifyInfo requires the typed current phone and password to
     * equal these exactly.
     */
    public String share_phone, share_pwd;

    public SmsCodeTimer mTimeCountdownChangePhone;
    public boolean isGetCode = false;//是否已获取验证码 默认为否
    /**
     * Stays 0 until a code has been sent, which lets onClick tell a code that was never requested
     * from one that has expired.
     */
    public long startTime = 0;//获取验证码的时间

    /**
     * Runs on the main thread and handles every server outcome in one switch, keyed by msg.what.
     */
    public Handler resultHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The dialog is closed whatever the outcome and whichever request it came from.
            hideProgressDialog();
            switch (msg.what) {
                case 0://判断该手机号是否已被注册
                    ResponseData responseData = (ResponseData) msg.obj;
                    // A true status means the new number is free, so the code request follows
                    // straight away.
                    if (responseData.isStatus()) {
                        //如果该手机号并未被注册
                        getVerifyCode(strNewPhone);//直接发送验证码
                    } else {//如果已被注册
                        TipsDialog("该手机号已存在");
                        newPhone.setText("");//清空当前输入
                    }
                    break;
                case 1://请求获取验证码结果
                    ResponseData responseData1 = (ResponseData) msg.obj;
                    // Setting the send time and isGetCode together opens the five-minute window
                    // that is checked when the change is submitted.
                    startTime = System.currentTimeMillis();
                    isGetCode = true;
                    mTimeCountdownChangePhone.start();//启动定时器
                    strNewPhone = newPhone.getText().toString();
                    showSnackbar(getString(R.string.send_smsCode_successful));
                    break;
                case 2://请求修改手机号结果
                    ResponseData responseData2 = (ResponseData) msg.obj;
                    showGeneralDialog(getString(R.string.general_dialog_title), "修改成功,请重新登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            exitLogin();
                        }
                    }, null);
                    break;
                default:
                    // Any other what is a server return code, or 404 when no response came back,
                    // and is shown as readable text.
                    showSnackbar(ErrorMessages.describeErrorCode(msg.what));
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });

    @Override
    public int getLayoutId() {
        return R.layout.fragment_changephone;
    }

    @Override
    public void setupToolbar(View rootView) {
        TextView tv = rootView.findViewById(R.id.toolbar_title);
        tv.setText(getString(R.string.title_txt_changePhone));
        Button btn = rootView.findViewById(R.id.go_back);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView(View rootView, Bundle savedData) {
        // SessionState.token and SessionState.userName are passed as the fallback values for these
        // preference reads.
        share_phone = (String) PreferenceUtils.getValue(getActivity(), "loginName",
                SessionState.token);
        share_pwd = (String) PreferenceUtils.getValue(getActivity(), "loginPwd",
                SessionState.userName);
        spinner_countryCode = rootView.findViewById(R.id.spinner_country);
        spinner_countryCode.setOnClickListener(clickListener);
        //国家代码
        String[] countryCodes = getResources().getStringArray(R.array.country_code_list_zh);
        for (String countryCode : countryCodes) {
            popWindowList.add(countryCode);
        }
        mSpinnerPopWindow = new SpinnerPopWindow(getActivity(), popWindowList, itemClickListener, 2);
        mSpinnerPopWindow.setOutsideTouchable(true);
        // The starting code is the second space-separated token of entry 33 in the list, so every
        // entry needs a space; for example, an entry "Name +44" shows "+44".
        spinner_countryCode.setText(popWindowList.get(33).split(" ")[1]);


        phone = rootView.findViewById(R.id.et_phone);
        password = rootView.findViewById(R.id.et_pwd);
        newPhone = rootView.findViewById(R.id.et_newphone);
        change = rootView.findViewById(R.id.btn_change);
        verifyCode = rootView.findViewById(R.id.et_code);
        getCode = rootView.findViewById(R.id.btn_getcode);

        // It is built with 60000 ms in total and a 1000 ms step, so 60 one-second ticks; it gets
        // the code button and the new-phone field, and it starts only once a code has been sent.
        mTimeCountdownChangePhone = new SmsCodeTimer(60000L, 1000L, getCode,
                newPhone);

        phone.setText(share_phone);
        change.setOnClickListener(this);
        getCode.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The observers are bound to this fragment's lifecycle, so LiveData stops delivering to
        // them once the fragment is destroyed.
        changePhoneViewModel = ViewModelProviders.of(this).get(ChangePhoneViewModel.class);
        changePhoneViewModel.getPhoneExist().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData responseData) {
                if (responseData != null) {
                    // A result of 0 means success, and the response travels in msg.obj under what
                    // 0; any other result sends its return code as the what.
                    if (responseData.getResult() == 0) {
                        Message message = new Message();
                        message.what = 0;
                        message.obj = responseData;
                        resultHandler.sendMessage(message);
                    } else {
                        resultHandler.sendEmptyMessage(responseData.getReturnCode());
                    }
                } else {
                    // No response at all is reported as 404.
                    resultHandler.sendEmptyMessage(404);
                }
            }
        });
        changePhoneViewModel.getVerifyCode().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData responseData) {
                if (responseData != null) {
                    if (responseData.getResult() == 0) {
                        Message message = new Message();
                        message.what = 1;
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
        changePhoneViewModel.getChangePhoneResult().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData responseData) {
                // The progress dialog was shown only for this request, so it is closed here as
                // well as in the handler.
                hideProgressDialog();
                if (responseData != null) {
                    if (responseData.getResult() == 0) {
                        Message message = new Message();
                        message.what = 2;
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
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_getcode://获取验证码
                // Because of the short-circuit, verifyInfo runs and shows its messages only when
                // the network is available.
                if (isNetworkUseful() && verifyInfo()) {
                    checkPhoneExist(strNewPhone);
                }
                break;
            case R.id.btn_change://确认修改
                // 5 * 60 * 1000 = 300000 ms. When startTime is still 0 the difference is always
                // larger than that, so isGetCode is false anyway.
                if (System.currentTimeMillis() - startTime > 5 * 60 * 1000) {
                    isGetCode = false;//说明验证码超时
                }
                if (isNetworkUseful() && verifyInfo()) {
                    if (isGetCode) {//验证码未超时
                        if (!publicUtils.isEmpty(verifyCode.getText().toString())) {
                            code = verifyCode.getText().toString();
                            changePhone(code);
                        } else {
                            showSnackbar(getString(R.string.smsCode_no_null));
                        }
                    } else {
                        // A startTime of 0 means no code was ever sent; any other value means the
                        // five-minute window has passed.
                        if (startTime == 0) {
                            showSnackbar("请先获取验证码");
                        } else {//验证码已超时
                            showSnackbar("验证码超时，请重新获取验证码");
                        }
                    }
                }

                break;
        }
    }

    private void checkPhoneExist(String phone) {//判断该手机号是否被注册
        changePhoneViewModel.getPhoneExistFromServer(phone);
    }

    private void getVerifyCode(String phone) {//获取验证码
        // The country code is sent without its plus sign; for example, "+44" becomes "44".
        changePhoneViewModel.getVerifyCodeFromServer(phone, spinner_countryCode.getText()
                .toString().replace("+", ""));
    }

    private void changePhone(String code) {
        showProgressDialog();
        // The str fields were refreshed by verifyInfo during this same tap.
        changePhoneViewModel.changePhoneFromServer(strPhone, strPwd, code, strNewPhone);
    }

    /**
     * The checks run in a fixed order and stop at the first failure, showing one message: current
     * phone present, password present and well formed, new phone present, credentials match the
     * saved ones, then new phone differs from old.
     */
    private boolean verifyInfo() {
        strPhone = phone.getText().toString().trim();
        strPwd = password.getText().toString().trim();
        strNewPhone = newPhone.getText().toString().trim();
        if (strPhone == null || strPhone.trim().equals("")) {
            showSnackbar(getString(R.string.workerPhone_no_null));
            return false;
        } else if (strPwd == null || strPwd.trim().equals("")) {
            showSnackbar(getString(R.string.workerPwd_no_null));
            return false;
        } else if (!publicUtils.matches(strPwd, "^[@A-Za-z0-9.-@|{}^*'=\\-#+\\[\\].~?_!/$`]{3,18}$")) {
            showSnackbar(getString(R.string.ed_userpassword_hint));
            return false;
        } else if (null == strNewPhone || strNewPhone.trim().equals("")) {
            showSnackbar(getString(R.string.workerPhone_no_null));
            return false;
        } else if (!strPwd.equals(share_pwd) || !strPhone.equals(share_phone)) {
            showSnackbar("密码验证有误，请重新输入。");
            // Only the password field is cleared, even when the phone is the field that did not
            // match.
            password.setText("");
            return false;
        } else if (strPhone.equals(strNewPhone)) {
            showSnackbar("新旧手机号不能一致，请重新输入。");
            newPhone.setText("");
            return false;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A popup that is still open is closed along with the fragment, and the countdown is
        // stopped so it no longer updates the views.
        if (mSpinnerPopWindow != null && mSpinnerPopWindow.isShowing()) {
            mSpinnerPopWindow.dismiss();
        }
        mTimeCountdownChangePhone.cancel();
    }

    /**
     * 下拉选项的点击事件
     */
    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mSpinnerPopWindow.dismiss();
            // The chosen entry is split the same way as the starting one, and its second token
            // becomes the displayed code.
            spinner_countryCode.setText(popWindowList.get(position).split(" ")[1]);
        }
    };

    /**
     * 下拉框设置及控制POPUPWINDOW
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The keyboard is hidden first so it does not cover the popup list.
            hideSoftInput(v);
            switch (v.getId()) {
                case R.id.spinner_country:
                    if (mSpinnerPopWindow.isShowing()) {
                        mSpinnerPopWindow.dismiss();
                    } else {
                        // A second tap while the popup is open closes it; otherwise
                        // setSpinnerHeight opens it below the country-code view.
                        setSpinnerHeight(mSpinnerPopWindow, spinner_countryCode,
                                popWindowList, 3);
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
