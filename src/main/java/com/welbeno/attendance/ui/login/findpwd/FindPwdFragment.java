/*
 * Drives a password-reset screen: the user picks a country code from a pop-up list, enters a phone
 * number, requests an SMS code, then submits a new password with that code. onClick validates the
 * fields through verifyInfo and calls FindPwdViewModel. The three observers set up in initData
 * turn each server reply into a Message for resultHandler, which shows the outcome. The focus
 * listener, onClick and the handler share isGetCode and startTime, which decide whether a reset
 * may be sent. The handler and onDestroy use the views and timer created in initView.
 */
package com.welbeno.attendance.ui.login.findpwd;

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
import app.util.SmsCodeTimer;

import java.util.ArrayList;
import java.util.List;

public class FindPwdFragment extends BaseFragment implements View.OnClickListener {
    public TextView spinner_countryCode;

    public EditText et_phone;

    public EditText et_newPwd;

    public EditText et_confirm_new_password;

    public EditText et_verifyCode;

    public Button btn_getCode;

    public Button btn_reset;

    /**
     * Entries from the country-code string array; each is split on spaces and its second token is
     * shown as the selected code, so every entry needs at least one space.
     */
    public List<String> popWindowList = new ArrayList<>();

    public SpinnerPopWindow mSpinnerPopWindow;

    /**
     * True after a code was sent successfully, until a changed phone number or the five-minute
     * limit checked in onClick voids it.
     */
    public boolean isGetCode = false;

    //记录获取短信验证码时间
    public long startTime = 0;

    /**
     * Trimmed phone captured by verifyInfo; the focus listener compares the typed number against
     * it to decide whether the issued code still belongs to it.
     */
    public String strPhone;

    public String strNewPwd;

    public String strCPwd;

    public String strCode;

    /**
     * Countdown bound to the get-code button and phone field; the handler starts it when a code is
     * sent and onDestroy cancels it.
     */
    public SmsCodeTimer mTimeCountdownFindPwd;

    public FindPwdViewModel findPwdViewModel;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_findpwd;
    }

    @Override
    public void initView(View root, Bundle savedInstanceState) {
        spinner_countryCode = root.findViewById(R.id.spinner_country);
        spinner_countryCode.setOnClickListener(clickListener);
        String[] countryArray = getResources().getStringArray(R.array.country_code_list_zh);
        for (String aCountryArray : countryArray) {
            popWindowList.add(aCountryArray);
        }
        // Taps on the pop-up list go to itemClickListener, which writes the chosen code into
        // spinner_countryCode.
        mSpinnerPopWindow = new SpinnerPopWindow<>(getActivity(), popWindowList, itemClickListener, 2);
        mSpinnerPopWindow.setOutsideTouchable(true);
        //默认区号取列表中下标为 33 的一项
        spinner_countryCode.setText(popWindowList.get(33).split(" ")[1]);
        et_phone = root.findViewById(R.id.et_phone);
        et_newPwd = root.findViewById(R.id.et_new_password);
        et_confirm_new_password = root.findViewById(R.id.et_confirm_new_password);
        et_verifyCode = root.findViewById(R.id.et_code);
        btn_getCode = root.findViewById(R.id.btn_getcode);
        btn_reset = root.findViewById(R.id.btn_reset);
        // 60 000 ms total with a 1 000 ms tick gives a 60-second countdown in one-second steps.
        mTimeCountdownFindPwd = new SmsCodeTimer(60000L, 1000L, btn_getCode, et_phone);

        btn_reset.setOnClickListener(this);
        btn_getCode.setOnClickListener(this);
        et_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String phone = et_phone.getText().toString();
                    // Leaving the phone field with a changed non-empty number voids the current code,
                    // so a code is only used with the number it was fetched for.
                    if (!(phone.equals(""))) {
                        if (!phone.trim().equals(strPhone)) {
                            isGetCode = false;
                        }
                        // The existence check runs for any non-empty number, changed or not, and
                        // its reply arrives through the getPhoneExist observer.
                        checkPhoneExist(phone);
                    }
                }
            }
        });

    }

    @Override
    public void setupToolbar(View root) {
        TextView tv_title = root.findViewById(R.id.toolbar_title);
        tv_title.setText(getString(R.string.title_txt_findPwd));
        Button go_back = root.findViewById(R.id.go_back);
        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        findPwdViewModel = ViewModelProviders.of(this).get(FindPwdViewModel.class);

        // Result 0 is forwarded as message 0 with the reply attached; any other result sends its
        // return code as the message id, and a null reply sends 404, so the handler can show a
        // matching error text.
        findPwdViewModel.getPhoneExist().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData obj) {
                if (obj != null) {
                    if (obj.getResult() == 0) {
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = obj;
                        resultHandler.sendMessage(msg);
                    } else {
                        resultHandler.sendEmptyMessage(obj.getReturnCode());
                    }
                } else {
                    resultHandler.sendEmptyMessage(404);
                }
            }
        });

        // Same mapping as the phone check, with a successful code request sent as message 1.
        findPwdViewModel.getVerifyCode().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData obj) {
                if (obj != null) {
                    if (obj.getResult() == 0) {
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = obj;
                        resultHandler.sendMessage(msg);
                    } else {
                        resultHandler.sendEmptyMessage(obj.getReturnCode());
                    }
                } else {
                    resultHandler.sendEmptyMessage(404);
                }
            }
        });

        // Hides the progress dialog before routing; a successful reset goes out as message 2.
        findPwdViewModel.getFindPwdResult().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData obj) {
                hideProgressDialog();
                if (obj != null) {
                    if (obj.getResult() == 0) {
                        Message msg = new Message();
                        msg.what = 2;
                        msg.obj = obj;
                        resultHandler.sendMessage(msg);
                    } else {
                        resultHandler.sendEmptyMessage(obj.getReturnCode());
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
            case R.id.btn_reset:
                // A code older than 5 * 60 * 1000 = 300 000 ms is voided here, so a code fetched
                // 301 seconds ago makes the reset ask for a new one.
                if ((System.currentTimeMillis() - startTime) > 5 * 60 * 1000) {
                    isGetCode = false;
                }

                if (isNetworkUseful() && verifyInfo()) {
                    if (isGetCode) {
                        strCode = et_verifyCode.getText().toString();
                        if (!(publicUtils.isEmpty(strCode))) {
                            findPwd(strCode);
                        } else {
                            showSnackbar(getString(R.string.smsCode_no_null));
                        }
                    } else {
                        // startTime stays 0 until a code has ever been sent, which separates
                        // "never requested" from an expired or voided code.
                        if (startTime == 0) {
                            showSnackbar("请先获取验证码");
                        } else {
                            showSnackbar("验证码超时，请重新获取验证码");
                        }
                    }
                }
                break;
            case R.id.btn_getcode:
                // The get-code button runs the same full validation as reset, so both password
                // fields must already be valid before a code is requested; verifyInfo also sets
                // the strPhone passed here.
                if (isNetworkUseful() && verifyInfo()) {
                    getVerifyCode(strPhone);
                }
                break;
        }
    }

    /*
     *  验证手机号，新密码以及确认密码编辑框信息是否符合条件
     * */

    private boolean verifyInfo() {
        // The phone, the new password and the confirmation are all trimmed before they are
        // compared.
        strPhone = et_phone.getText().toString().trim();
        strNewPwd = et_newPwd.getText().toString().trim();
        strCPwd = et_confirm_new_password.getText().toString().trim();
        // Checks run in order: phone, new password, confirmation, equality, then pattern; the
        // first failure shows its own message and returns false.
        if (strPhone != null && !(strPhone.trim().equals(""))) {
            if (strNewPwd != null && !(strNewPwd.trim().equals(""))) {
                if (strCPwd != null && !(strCPwd.trim().equals(""))) {
                    if (strCPwd.equals(strNewPwd)) {
                        // Accepts 3 to 18 characters from letters, digits and the listed
                        // punctuation; for example "ab1" passes, "ab" is too short, and "a b1"
                        // fails on the inner space.
                        if (publicUtils.matches(strNewPwd, "^[@A-Za-z0-9.\\-@|{}^*'=\\-#+\\[\\].~?_!/$`]{3,18}$")) {
                            return true;
                        } else {
                            showSnackbar(getString(R.string.ed_userpassword_hint));
                            return false;
                        }
                    } else {
                        showSnackbar("新密码和确认密码不一致，请重新输入。");
                        // On a mismatch both password fields are cleared so the user types them
                        // again.
                        et_newPwd.setText("");
                        et_confirm_new_password.setText("");
                        return false;
                    }
                } else {
                    showSnackbar(getString(R.string.renewPwd_no_null));
                    return false;
                }
            } else {
                showSnackbar(getString(R.string.newPwd_no_null));
                return false;
            }
        } else {
            showSnackbar(getString(R.string.workerPhone_no_null));
            return false;
        }
    }

    /*
     *  检查该手机号是否存在
     * */

    private void checkPhoneExist(String phone) {
        findPwdViewModel.getPhoneExistFromServer(phone);
    }


    /*
     *  获取验证码
     * */

    private void getVerifyCode(String phone) {
        showProgressDialog();
        // The country code is sent without its plus sign, so "+44" becomes "44".
        findPwdViewModel.getVerifyCodeFromServer(phone, spinner_countryCode.getText().toString().replace("+", ""));
    }

    /*
     *  通过验证码修改密码
     * */
    private void findPwd(String code) {
        showProgressDialog();
        // Uses the phone and new password that the verifyInfo call in onClick has just captured.
        findPwdViewModel.findPwdFromServer(strPhone, strNewPwd, code);
    }

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mSpinnerPopWindow.dismiss();
            // Same second-token rule as the default selection in initView.
            spinner_countryCode.setText(popWindowList.get(position).split(" ")[1]);
        }
    };

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The keyboard is hidden before the list is toggled open or closed.
            hideSoftInput(v);
            switch (v.getId()) {
                case R.id.spinner_country:
                    if (mSpinnerPopWindow.isShowing()) {
                        mSpinnerPopWindow.dismiss();
                    } else {
                        setSpinnerHeight(mSpinnerPopWindow, spinner_countryCode, popWindowList, 3);
                    }
                    break;
            }
        }
    };

    /**
     * Every message first hides the progress dialog, then branches on what: 0 is the phone check,
     * 1 is code sent, 2 is reset done, and any other value is an error code turned into text by
     * ErrorMessages.
     */
    public Handler resultHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            hideProgressDialog();
            switch (msg.what) {
                case 0:
                    ResponseData phoneExist = (ResponseData) msg.obj;
                    // This branch treats isStatus() true as the number not being registered and
                    // shows a dialog saying so.
                    if (phoneExist.isStatus()) {
                        TipsDialog("该手机号还未注册");
                    }
                    break;
                case 1:
                    ResponseData verifyCode = (ResponseData) msg.obj;
                    // Records the send time for the five-minute check in onClick and allows the
                    // reset to go ahead.
                    startTime = System.currentTimeMillis();
                    isGetCode = true;
                    mTimeCountdownFindPwd.start();
                    showSnackbar(getString(R.string.send_smsCode_successful));
                    break;
                case 2:
                    ResponseData findPwd = (ResponseData) msg.obj;
                    showGeneralDialog(getString(R.string.general_dialog_title), "重置成功", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Closing the success dialog also leaves the screen.
                            finish();
                        }
                    }, null);
                    break;
                default:
                    showSnackbar(ErrorMessages.describeErrorCode(msg.what));
                    break;
            }
            // Returning false lets Handler.handleMessage run as well, and this plain Handler does
            // not override it.
            return false;
        }
    });

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pop-up may still be open when the screen goes away, so it is dismissed here, and the
        // countdown is cancelled so it does not keep running after the fragment is destroyed.
        if (mSpinnerPopWindow != null && mSpinnerPopWindow.isShowing()) {
            mSpinnerPopWindow.dismiss();
        }
        mTimeCountdownFindPwd.cancel();
    }
}
