/*
 * Runs a phone login screen that signs in with either a password or an SMS code, and suggests past
 * usernames while the user types. initView binds the views and takes the activity-scoped
 * LoginViewModel; initData then observes its user and verify-code LiveData and turns each result
 * into a Message for loginHandler. In that handler, what 0 means a finished login, 1 means a sent
 * code, and any other value is an error code. A successful login appends the username to a
 * SharedPreferences history, and EditTextChangedListener filters that history on every keystroke
 * to fill a drop-down. isPwdLogin, getSMSCodeTime and isGetCode carry the chosen mode and code
 * state between the clicks that read them.
 */
package com.welbeno.attendance.ui.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.welbeno.android.smb.kq.R;
import com.welbeno.attendance.base.BaseFragment;
import com.welbeno.attendance.base.FragmentTouchListener;
import com.welbeno.attendance.pojo.ResponseData;
import com.welbeno.attendance.ui.MainActivity;
import com.welbeno.attendance.ui.home.HomeFragment;
import com.welbeno.attendance.ui.login.findpwd.FindPwdFragment;
import com.welbeno.attendance.ui.login.setpwd.SetPasswordFragment;
import com.welbeno.attendance.widget.SpinnerPopWindow;

import app.attendance.errors.ErrorMessages;
import app.session.SessionState;
import app.util.PreferenceUtils;
import app.util.SmsCodeTimer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LoginFragment extends BaseFragment implements View.OnClickListener {

    // 历史记录
    public static final int MODE_NONE = 0;
    /**
     * Bit flags for matching typed text against saved usernames; they are tested with &, so
     * several can be set at once, and MODE_CONTAINS wins over the others in afterTextChanged.
     */
    public static final int MODE_CONTAINS = 1;
    public static final int MODE_STARTSWITH = 2;
    public static final int MODE_SPLIT = 4;
    /**
     * With the default MODE_STARTSWITH (2), 2 & MODE_SPLIT (4) is 0, so only prefix matching runs.
     */
    public int defaultMode = MODE_STARTSWITH;
    /**
     * Regex that cuts a saved name at runs of commas, dots or whitespace; used only when
     * MODE_SPLIT is set.
     */
    public static final String SPLIT_SEPARATOR = "[,.\\s]+";
    public static final String SP_KEY_CUSTOM = "history_custom";
    /**
     * Returned by getHistoryFromSharedPreferences when no history exists; saveHistory then starts
     * from an empty builder.
     */
    public static final String SP_EMPTY_TAG = "<empty>";
    public static final String SP_NAME = "recent_history";
    /**
     * Each saved name is followed by this separator, e.g. "a:-Pb:-P". getHistoryArray also passes
     * it to String.split as a regex, where its characters match literally.
     */
    public static final String SP_SEPARATOR = ":-P";
    public static final int MAX_ONCE_MATCHED_ITEM = 5;
    /**
     * Cap on how many history entries getHistoryArray returns.
     */
    public static final int MAX_HISTORY_COUNT = 50;
    /**
     * Static, so every instance shares it; afterTextChanged uses it as a per-item flag and clears
     * it after each item.
     */
    public static boolean isFound;
    /**
     * Set together with getSMSCodeTime when a code is sent. doLogin accepts an SMS login only
     * while this is true and fewer than five minutes have passed; a time of 0 means no code was
     * ever requested.
     */
    public boolean isGetCode = false;
    public boolean isPwdLogin = true;//手机密码登录
    public long getSMSCodeTime = 0;
    /**
     * Captured when the user clicks, then read by loginHandler after success, so the stored values
     * are the ones that were submitted.
     */
    public String strUserName;
    public String strPwdOrSmsCode;
    public Button login;
    public Button getMSGCode;
    public TextView msgCodeLogin;
    public EditText userPhone;
    public EditText pwdOrSmsCode;

    public LoginViewModel loginViewModel;
    public SpinnerPopWindow mSpinnerCountryCodePopWindow;
    public SpinnerPopWindow mSpinnerUserNamePopWindow;
    public TextView spinner_countryCode;
    public ImageView mDeleteIv;
    public ImageView mDeletePwd;
    public SmsCodeTimer mTimeCountdownLogin;
    public List<String> popWindowList = new ArrayList<String>();

    /**
     * afterTextChanged replaces this list, and the item click indexes it by position, so it must
     * be the list the current popup was built from.
     */
    public List<String> popWindowlUserNameList = new ArrayList<String>();
    public List<String> mObjects;
    /**
     * Reloaded from SharedPreferences on every text change.
     */
    public ArrayList<String> mOriginalValues = new ArrayList<String>();

    /**
     * Fills the username field and moves the cursor to its end. setText fires afterTextChanged
     * again, which rebuilds the suggestions for the chosen name.
     */
    public AdapterView.OnItemClickListener userNameItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            parent.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            mSpinnerUserNamePopWindow.dismiss();
            String userName = popWindowlUserNameList.get(position);
            userPhone.setText(userName);
            userPhone.setSelection(userName.length());

        }
    };

    /**
     * Only afterTextChanged does work. It rebuilds the username suggestions and toggles both
     * delete icons.
     */
    public class EditTextChangedListener implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mSpinnerUserNamePopWindow != null) {
                mSpinnerUserNamePopWindow.dismiss();
            }

            // History is read from SharedPreferences on every keystroke, so a name saved at login
            // shows up without a reload.
            String[] array = getHistoryArray(SP_KEY_CUSTOM);
            mOriginalValues.clear();
            mOriginalValues.addAll(Arrays.asList(array));

            // Matching ignores case because both sides are lowercased. Example with the default
            // mode and history ["13800", "2468"], typing "13": "13800" starts with "13" and is
            // added, while "2468" is not.
            String currText = s.toString().toLowerCase();
            int size = mOriginalValues.size();
            ArrayList<String> newValues = new ArrayList<String>(size);
            for (int i = 0; i < size; i++) {
                String value = mOriginalValues.get(i);
                String compareValue = value.toLowerCase();

                if ((defaultMode & MODE_CONTAINS) != 0) {
                    if (compareValue.contains(currText)) {
                        newValues.add(value);
                    }
                } else {
                    if ((MODE_STARTSWITH & defaultMode) != 0) {
                        if (compareValue.startsWith(currText)) {
                            newValues.add(value);
                            isFound = true;
                        }
                    }
                    // The word-split check runs only when the prefix check did not match, so a
                    // value is never added twice for one item.
                    if (!isFound) {
                        if ((defaultMode & MODE_SPLIT) != 0) {
                            String[] words = compareValue.split(SPLIT_SEPARATOR);
                            for (String word : words) {
                                if (word.startsWith(currText)) {
                                    newValues.add(value);
                                    break;
                                }
                            }
                        }
                    }
                    if (isFound) {
                        isFound = false;
                    }
                }
            }
            popWindowlUserNameList = newValues;
            // A new popup is built on every change from the filtered list, which is why the old
            // one is dismissed first.
            mSpinnerUserNamePopWindow = new SpinnerPopWindow(getActivity(), popWindowlUserNameList, userNameItemClickListener, MODE_NONE);
            // setSpinnerHeight is called only for lengths 1 to 10; an empty field or a longer
            // entry gets no call.
            if (s.toString().length() > 0 && (s.toString().length() < 11)) {
                setSpinnerHeight(mSpinnerUserNamePopWindow, userPhone, popWindowlUserNameList, 2);//登录用户名长度全小
            }
            // At exactly 11 characters the suggestion popup is dismissed.
            if (s.toString().length() == 11) {
                mSpinnerUserNamePopWindow.dismiss();
            }
            // Both delete icons are shown only while their field has text.
            if (publicUtils.isEmpty(userPhone.getText().toString())) {
                mDeleteIv.setVisibility(View.INVISIBLE);
            } else {
                mDeleteIv.setVisibility(View.VISIBLE);
            }

            if (publicUtils.isEmpty(pwdOrSmsCode.getText().toString())) {
                mDeletePwd.setVisibility(View.INVISIBLE);
            } else {
                mDeletePwd.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Registered with MainActivity in initView. Any touch dismisses whichever popups are showing,
     * and returning false leaves the event unconsumed.
     */
    public FragmentTouchListener onTouchListener = new FragmentTouchListener() {
        @Override
        public boolean onTouch(MotionEvent event) {
            if (mSpinnerCountryCodePopWindow != null && mSpinnerCountryCodePopWindow.isShowing()) {
                mSpinnerCountryCodePopWindow.dismiss();
            }
            if (mSpinnerUserNamePopWindow != null && mSpinnerUserNamePopWindow.isShowing()) {
                mSpinnerUserNamePopWindow.dismiss();
            }
            return false;
        }
    };

    /**
     * Shows the part of the chosen entry at index 1 after splitting on single spaces, so each
     * country entry must contain a space before its code.
     */
    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mSpinnerCountryCodePopWindow.dismiss();
            spinner_countryCode.setText(popWindowList.get(position).split(" ")[1]);
        }
    };

    /**
     * Handles only the country-code view: a click toggles its popup, after hiding the soft
     * keyboard.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            hideSoftInput(v);
            switch (v.getId()) {
                case R.id.spinner_country:
                    if (mSpinnerCountryCodePopWindow.isShowing()) {
                        mSpinnerCountryCodePopWindow.dismiss();
                    } else {
                        setSpinnerHeight(mSpinnerCountryCodePopWindow, spinner_countryCode, popWindowList, 3);
                    }
                    break;

            }
        }
    };

    public LoginFragment() {
        // Required empty public constructor
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_loginin;
    }

    /**
     * Uses loginViewModel, which initView assigns, so initView must run before this. The country
     * list comes from the R.array.country_code_list_zh resource.
     */
    @Override
    public void initData() {
        String[] codes = getResources().getStringArray(R.array.country_code_list_zh);
        for (String code : codes) {
            popWindowList.add(code);
        }

        mSpinnerCountryCodePopWindow = new SpinnerPopWindow(getActivity(), popWindowList, itemClickListener, MODE_STARTSWITH);

        // Observed with the fragment as lifecycle owner, and the progress dialog is hidden first.
        // A non-null response with result 0 becomes message 0 carrying the response; another
        // result sends its return code as what; null sends 404, which reaches the default error
        // branch.
        loginViewModel.getUser().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData loginUser) {
                hideProgressDialog();
                Message msg;
                if (loginUser != null){
                    if (loginUser.getResult() == 0){
                        msg = new Message();
                        msg.what = 0;
                        msg.obj = loginUser;
                        loginHandler.sendMessage(msg);
                    }else {
                        loginHandler.sendEmptyMessage(loginUser.getReturnCode());
                    }
                }else {
                    loginHandler.sendEmptyMessage(404);
                }
            }
        });

        // Same routing as the login observer, except a successful code request becomes message 1.
        loginViewModel.getVerifyCode().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData loginUser) {
                hideProgressDialog();
                Message msg;
                if (loginUser != null){
                    if (loginUser.getResult() == 0){
                        msg = new Message();
                        msg.what = 1;
                        msg.obj = loginUser;
                        loginHandler.sendMessage(msg);
                    }else {
                        loginHandler.sendEmptyMessage(loginUser.getReturnCode());
                    }
                }else {
                    loginHandler.sendEmptyMessage(404);
                }
            }
        });
    }

    /**
     * Dispatches on msg.what. Returning false also lets the Handler's own handleMessage run, which
     * is empty by default.
     */
    public Handler loginHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    // 登录成功
                    PreferenceUtils.putValue(getActivity(), "loginName", strUserName);
                    // The keep-login flag and the password are stored only for password login; an
                    // SMS code is never kept.
                    if (isPwdLogin){
                        PreferenceUtils.setKeepLogin(getActivity(), true);
                        PreferenceUtils.putValue(getActivity(), "loginPwd", strPwdOrSmsCode);
                    }
                    // Appends the username to the suggestion history.
                    saveHistory(userPhone, SP_KEY_CUSTOM, "Custom");
                    ResponseData workerInfo = (ResponseData) msg.obj;
                    // Users without a password go on to set one, while the rest go to the home
                    // screen.
                    if (workerInfo.isHasPass()) {
                        replaceFragment(new HomeFragment(), HomeFragment.class.getSimpleName());
                    } else {
                        replaceFragment(new SetPasswordFragment(), SetPasswordFragment.class.getSimpleName());
                    }
                    break;

                case 1:
                    // The timestamp starts the five-minute window that doLogin checks, and the
                    // countdown starts only once sending has succeeded.
                    getSMSCodeTime = System.currentTimeMillis();
                    isGetCode = true;
                    mTimeCountdownLogin.start();
                    showSnackbar(getString(R.string.send_smsCode_successful));//短信发送成功
                    break;

                default:
                    // Any code other than 0 or 1, including the 404 sent for a null response, is
                    // shown as text from ErrorMessages.
                    showSnackbar(ErrorMessages.describeErrorCode(msg.what));
                    break;

            }
            return false;
        }
    });

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // The last login name from preferences, falling back to SessionState.token when none is
        // stored.
        String username = (String) PreferenceUtils.getValue(getActivity(), "loginName", SessionState.token);
        spinner_countryCode = view.findViewById(R.id.spinner_country);
        spinner_countryCode.setOnClickListener(clickListener);

        login = view.findViewById(R.id.btn_login);
        getMSGCode = view.findViewById(R.id.get_msg_code);
        TextView forget = view.findViewById(R.id.tv_forget_pwd);
        msgCodeLogin = view.findViewById(R.id.tv_login_register);

        userPhone = view.findViewById(R.id.edt_username);
        userPhone.setText(username);
        // The watcher is added after setText, so pre-filling the name opens no suggestion popup.
        userPhone.addTextChangedListener(new EditTextChangedListener());
        mDeleteIv = view.findViewById(R.id.iv_custom);

        // Sets the delete icon's starting state by hand, because the watcher has not fired yet.
        if (publicUtils.isEmpty(userPhone.getText().toString())) {
            mDeleteIv.setVisibility(View.INVISIBLE);
        } else {
            mDeleteIv.setVisibility(View.VISIBLE);
        }
        mDeleteIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                userPhone.setText("");
            }
        });
        ((MainActivity) getActivity()).registerMyOnTouchListener(onTouchListener);
        pwdOrSmsCode = view.findViewById(R.id.edt_pwd_sms);
        pwdOrSmsCode.addTextChangedListener(new pwdEditTextChangedListener());
        mDeletePwd = view.findViewById(R.id.iv_custompwd);
        mDeletePwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pwdOrSmsCode.setText("");
            }
        });
        // Started in loginHandler case 1 and cancelled in onDestroy; it is given both the code
        // button and the phone field.
        mTimeCountdownLogin = new SmsCodeTimer(60000, 1000, getMSGCode,userPhone);
        // Scoped to the activity, so it survives fragment recreation and is shared with other
        // fragments of the same activity.
        loginViewModel = ViewModelProviders.of(getActivity()).get(LoginViewModel.class);
        forget.setOnClickListener(this);
        login.setOnClickListener(this);
        msgCodeLogin.setOnClickListener(this);
        getMSGCode.setOnClickListener(this);
    }

    @Override
    public void setupToolbar(View view) {
        TextView title = view.findViewById(R.id.toolbar_title);
        title.setText(getString(R.string.app_name));
        Button go_back = view.findViewById(R.id.go_back);
        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a back tap within 500 ms of the last accepted click.
                if (System.currentTimeMillis() - clickTime>500){
                    clickTime = System.currentTimeMillis();
                    getActivity().onBackPressed();
                }
            }
        });
    }

    /**
     * Cancelling the timer stops it from ticking against views of a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSpinnerCountryCodePopWindow != null && mSpinnerCountryCodePopWindow.isShowing()) {
            mSpinnerCountryCodePopWindow.dismiss();
        }
        mTimeCountdownLogin.cancel();
    }

    /**
     * Only toggles the password delete icon as text changes.
     */
    public class pwdEditTextChangedListener implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (publicUtils.isEmpty(pwdOrSmsCode.getText().toString())) {
                mDeletePwd.setVisibility(View.INVISIBLE);
            } else {
                mDeletePwd.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Stores the trimmed text and does nothing when it is empty.
     */
    private void saveHistory(EditText view, final String key, final String labal) {
        String text = view.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }

        String oldText = getHistoryFromSharedPreferences(key);

        StringBuilder sb;
        if (SP_EMPTY_TAG.equals(oldText)) {
            sb = new StringBuilder();
        } else {
            sb = new StringBuilder(oldText);
        }

        sb.append(text + SP_SEPARATOR);

        // Prefixing the separator lets the first entry match too. With "a:-Pb:-P" stored, saving
        // "b" finds ":-Pb:-P" and skips it, while saving "c" writes "a:-Pb:-Pc:-P".
        if (!(SP_SEPARATOR + oldText).contains(SP_SEPARATOR + text + SP_SEPARATOR)) {
            saveHistoryToSharedPreferences(key, sb.toString());
        }
    }

    /**
     * apply() commits asynchronously, so the write is not confirmed when this returns.
     */
    private void saveHistoryToSharedPreferences(final String key, final String history) {
        SharedPreferences sp = getActivity().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(key, history);
        edit.apply();
    }

    private String getHistoryFromSharedPreferences(final String key) {
        SharedPreferences sp = getActivity().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.getString(key, SP_EMPTY_TAG);
    }

    /**
     * Entries are appended, so the tail holds the newest. With 60 stored, the copy starts at index
     * 10 and keeps the last 50. With nothing stored, the single entry is SP_EMPTY_TAG.
     */
    private String[] getHistoryArray(final String key) {
        String oldText = getHistoryFromSharedPreferences(key);

        String[] array = oldText.split(SP_SEPARATOR);
        int length = array.length;
        if (length > MAX_HISTORY_COUNT) {
            String[] newArray = new String[MAX_HISTORY_COUNT];
            System.arraycopy(array, length - MAX_HISTORY_COUNT, newArray, 0, MAX_HISTORY_COUNT);
            array = newArray;
        }

        return array;
    }

    /**
     * Debounced with clickTime: a second tap 300 ms after an accepted one is ignored, while one
     * 600 ms later runs.
     */
    @Override
    public void onClick(View view) {
        if (System.currentTimeMillis()-clickTime>500){
            clickTime = System.currentTimeMillis();
            switch (view.getId()){
                case R.id.tv_forget_pwd:
                    addFragment(this, new FindPwdFragment(),FindPwdFragment.class.getSimpleName());
                    break;
                case R.id.tv_login_register:
                    // The mode follows whether the get-code button is visible: hiding it switches
                    // to password login, and showing it switches to SMS login, swapping hints and
                    // labels.
                    if (getMSGCode.isShown()){
                        getMSGCode.setVisibility(View.GONE);
                        pwdOrSmsCode.setHint(getString(R.string.pleaseEnterLoginPwd));
                        login.setText(getString(R.string.login_in));
                        msgCodeLogin.setHint(getString(R.string.messageLogin));
                        isPwdLogin = true;
                    }else {
                        getMSGCode.setVisibility(View.VISIBLE);
                        pwdOrSmsCode.setHint(getString(R.string.pleaseEnterMSGCode));
                        login.setText(getString(R.string.login_register));
                        msgCodeLogin.setHint(getString(R.string.pswLogin));
                        isPwdLogin = false;
                    }
                    break;
                case R.id.get_msg_code:
                    // A code is requested only for a non-empty trimmed phone number.
                    strUserName = userPhone.getText().toString().trim();
                    if(strUserName == null || strUserName.equals("")){
                        showSnackbar(getString(R.string.workerPhone_no_null));//手机号码不能为空
                    }else {
                        getSMSCode();
                    }
                    break;

                // Login needs a usable network and valid fields.
                case R.id.btn_login:
                   if (isNetworkUseful()){
                       if (verifyLoginInfo()){
                           doLogin();
                       }
                   }
                   break;

            }
        }

    }

    /**
     * Reads both fields into the shared strings. The username is always required, but the password
     * is checked against the 3-to-18-character pattern only in password mode. An SMS code is
     * checked in doLogin instead.
     */
    private boolean verifyLoginInfo(){
        strUserName = userPhone.getText().toString().trim();
        strPwdOrSmsCode = pwdOrSmsCode.getText().toString().trim();
        if(strUserName == null || strUserName.equals("")) {
            showSnackbar(getString(R.string.workerPhone_no_null));
            return false;
        }
        if (isPwdLogin){
            if(strPwdOrSmsCode == null || strPwdOrSmsCode.trim().equals("")){
                showSnackbar(getString(R.string.workerPwd_no_null));
                return  false;
            }else if (!publicUtils.matches(strPwdOrSmsCode,"^[@A-Za-z0-9.-@|{}^*'=\\-#+\\[\\].~?_!/$`]{3,18}$")){
                showSnackbar(getString(R.string.ed_userpassword_hint));
                return  false;
            }
        }
        return true;
    }

    private void doLogin() {
        if (isPwdLogin){
            showProgressDialog();
            loginViewModel.getUserDataPwd(strUserName, strPwdOrSmsCode);
        }else {
            // A code sent at time t expires once more than 300000 ms (5 × 60 × 1000) have passed,
            // e.g. at t + 300001 ms.
            if (System.currentTimeMillis() - getSMSCodeTime > 5*60*1000){
                isGetCode = false;
            }
            if (isGetCode){
                if(strPwdOrSmsCode == null || strPwdOrSmsCode.equals("")){
                    showSnackbar(getString(R.string.smsCode_no_null));
                }else {
                    showProgressDialog();
                    loginViewModel.getUserDataSmsCode(strUserName, strPwdOrSmsCode);
                }
            }else {
                // A time of 0 means no code was ever requested, which gets a different message
                // than an expired code.
                if (getSMSCodeTime == 0){
                    showSnackbar("请先获取验证码");
                }else {
                    showSnackbar("验证码超时，请重新获取验证码");
                }
            }
        }
    }

    /**
     * The "+" is dropped from the shown code, e.g. "+1" becomes "1". The reply comes back through
     * the getVerifyCode observer.
     */
    private void getSMSCode() {
        showProgressDialog();
        String area = spinner_countryCode.getText().toString().replace("+","");
        loginViewModel.getVerifyCodeFromServer(strUserName, area);
    }



}
