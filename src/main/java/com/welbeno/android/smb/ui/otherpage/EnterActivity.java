/*
 * Runs the login screen: it checks the phone and password, sends a login request with the
 * push-service device id, and hands the asynchronous result to a Handler on the main thread. On
 * success the Handler uploads any pending offline clock-in file, fills SMBConst.Cache and
 * preferences with the employee and company data, opens HomePage and adds the user name to a
 * history list. A failed request sends its code through the same Handler, which shows it as a
 * toast. The user-name watcher filters that history into a suggestion popup, onResume restores
 * saved credentials, and the back key opens an exit dialog whose buttons route through onClick.
 */
package com.welbeno.android.smb.ui.otherpage;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.welbeno.android.smb.data.Constant;
import com.welbeno.android.smb.data.SMBConst;
import com.welbeno.android.smb.kq.R;
import com.welbeno.android.smb.ui.baseactivity.BaseActivity;
import com.welbeno.android.smb.ui.homepage.HomePage;
import com.welbeno.android.smb.ui.view.SpinnerPopWindow;
import app.util.log.Logger;
import app.util.PreferenceUtils;
import com.welbeno.smb.dialog.DialogProgress;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.QueryLoginInfosBean;
import com.welbeno.smb.http.requst.ReqKaoqingException;
import com.welbeno.smb.http.requst.ReqLogin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 登录页
 *
 */
public class EnterActivity extends BaseActivity implements OnClickListener {

    /**
     * SharedPreferences file used only by the history helpers below.
     */
    private static final String SP_NAME = "recent_history";

    // Available search mode
    public static final int MODE_CONTAINS = 1;
    /**
     * Modes are bit flags tested with &, so 1, 2 and 4 can be combined; the default 2 selects
     * prefix matching only.
     */
    public static final int MODE_STARTSWITH = 2;
    public static final int MODE_SPLIT = 4;
    // Current search mode, default mode = startswith mode
    private int defaultMode = MODE_STARTSWITH;

    private static final int MAX_ONCE_MATCHED_ITEM = 5;

    /**
     * Preference key under which the user-name history is stored as one string.
     */
    private static final String SP_KEY_CUSTOM = "history_custom";
    /**
     * Value returned when no history has been saved yet; saveHistory treats it as an empty list.
     */
    private static final String SP_EMPTY_TAG = "<empty>";
    /**
     * Written after each saved entry, e.g. two names give "a:-Pb:-P"; String.split reads it as a
     * regex in which all three characters match literally.
     */
    private static final String SP_SEPARATOR = ":-P";
    /**
     * Regex for MODE_SPLIT: one or more commas, dots or whitespace characters between words.
     */
    private static final String SPLIT_SEPARATOR = "[,.\\s]+";

    private static final int MODE_NONE = 0;
    /**
     * Upper bound on the entries getHistoryArray returns; older entries are dropped from the
     * result but stay in storage.
     */
    private static final int MAX_HISTORY_COUNT = 50;

    private TextView forgetPwd;
    private EditText mUserName, password;
    private Button regist;
    private Intent mIntent;
    private Button login;
    private ReqLogin reqLogin;
    /**
     * Trimmed inputs captured by verifyLoginInfo and passed on to doLogin.
     */
    private String strUserName, // 用户名
            strPassword; // 密码
    private DialogProgress mDialogProgress;
    /**
     * Employee records from the last login response; the Handler builds the cache arrays from them
     * and passes them to HomePage.
     */
    private List<QueryLoginInfosBean.allEmpInfo> empInfos;
    private QueryLoginInfosBean queryLoginInfosBean;
    private List<String> mObjects;


    public static SpinnerPopWindow mSpinerUserNamePopWindow;

    /**
     * Entries shown in the suggestion popup; the item click listener indexes into it by position,
     * so it must be the same list the popup was built with.
     */
    private List<String> popWindowlUserNameList = new ArrayList<String>();
    /**
     * Full history, reread from preferences on every user-name edit before filtering.
     */
    private ArrayList<String> mOriginalValues = new ArrayList<String>();
    
    private static int prevCount = -1;
    private static int curCount = -1;

    private ImageView mDeleteIv,   mDeletePwd;
    private static int simpleItemHeight; // 下拉框子项布局的高度，以较低单位“像素”来表示

    /**
     * Comma-joined values rebuilt on each successful login; the Handler clears them first so a
     * second login does not add to the first one's values.
     */
    private StringBuffer saveEmpNum = new StringBuffer();
    private StringBuffer saveCompanyName = new StringBuffer();
    private StringBuffer saveCompanyId = new StringBuffer();
    private ReqKaoqingException reqKaoqingException = null;

    /**
     * Pending offline clock-in file; it is uploaded after login and deleted once the upload
     * succeeds.
     */
    private File file = new File("/sdcard/sattendance/offlineclock.txt");
    /**
     * Path from the login response, copied into the cache and preferences by the Handler.
     */
    private String path;

    private AlertDialog alertDialog;
   
    /**
     * Scratch flag for the filter loop; set when the prefix test adds an entry so the split test
     * is skipped, and reset after every entry.
     */
    private static boolean isFound = false;
    /**
     * Built with the no-argument constructor while the activity is created, so it uses the main
     * looper; posted callback results therefore do their toast and startActivity work on the main
     * thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler Handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Code 1 is a login with employee data and 3 a login without it; any other value is an
            // error code from a failed request.
            switch (msg.what) {
                case 1:
                    saveEmpNum.setLength(0);
                    saveCompanyId.setLength(0);
                    saveCompanyName.setLength(0);

                    try {
                        // The upload of any offline clock-in file starts before the cache is
                        // filled; its result arrives later through its own callback.
                        UploadException();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // 获取保存在数组中的数据,如果要保存所有的要用字符串连接起来
                    String[] strArrCompanyName = new String[empInfos.size()];
                    String[] strArrCompanyId = new String[empInfos.size()];
                    String[] empNumber = new String[empInfos.size()];
                    String[] mobilePhone = new String[empInfos.size()];
                    String[] empId = new String[empInfos.size()];
                    String[] empName = new String[empInfos.size()];
                    // 下面的for循环中的所有数据说明当前登录手机号对应的工号对应的公司信息
                    int length = empInfos.size();
                    // Index i holds the same employee in all six arrays; the joined strings end
                    // with a comma, e.g. companies A and B give "A,B,".
                    for (int i = 0; i < empInfos.size(); i++) {
                        strArrCompanyName[i] = empInfos.get(i).getCompanyName();
                        strArrCompanyId[i] = empInfos.get(i).getCompanyId();
                        empNumber[i] = empInfos.get(i).getEmpNumber();
                        mobilePhone[i] = empInfos.get(i).getCompanyPhone();
                        empId[i] = empInfos.get(i).getEmpId();
                        empName[i] = empInfos.get(i).getEmpName();
                        saveEmpNum.append(empInfos.get(i).getEmpNumber() + ",");
                        saveCompanyId.append(empInfos.get(i).getCompanyId() + ",");
                        saveCompanyName.append(empInfos.get(i).getCompanyName() + ",");

                    }
                    for (int i = 0; i < strArrCompanyName.length; i++) {
                        Logger.logGlobal("################公司名称：" + strArrCompanyName[i]);
                    }
                    for (int i = 0; i < mobilePhone.length; i++) {
                        Logger.logGlobal("################公司电话：" + mobilePhone[i]);
                    }

                        // 把数据存储到缓存工具类中，方便调用，然后跳转Activity
                        SMBConst.Cache.empId = empId;
                        SMBConst.Cache.mobilePhone = mobilePhone;
                        SMBConst.Cache.empNumber = empNumber;
                        SMBConst.Cache.strArrCompanyName = strArrCompanyName;
                        SMBConst.Cache.strArrCompanyId = strArrCompanyId;
                        SMBConst.Cache.isLogin = true;
                        SMBConst.Cache.length = length;
                        SMBConst.Cache.strEmpName = empName;
                        SMBConst.Cache.path = path;
                        // 将该公司工号信息分别存入到缓存工具类中，方便调用
                        SMBConst.Cache.saveEmpNum = saveEmpNum.toString();
                        SMBConst.Cache.saveCompanyId = saveCompanyId.toString();
                        SMBConst.Cache.saveCompanyName = saveCompanyName.toString();

                        Logger.logGlobal("################公司个数：" + strArrCompanyName.length);

                        // 把所有的值存到sp中，方便取值
                        PreferenceUtils.putValue(EnterActivity.this, "saveEmpNum",
                                SMBConst.Cache.saveEmpNum);
                        PreferenceUtils.putValue(EnterActivity.this, "saveCompanyId",
                                SMBConst.Cache.saveCompanyId);
                        PreferenceUtils.putValue(EnterActivity.this, "saveCompanyName",
                                SMBConst.Cache.saveCompanyName);
                        PreferenceUtils.putValue(EnterActivity.this, "path", SMBConst.Cache.path);
                        PreferenceUtils.putValue(EnterActivity.this, "isLogin",
                                SMBConst.Cache.isLogin);
                        PreferenceUtils.putValue(EnterActivity.this, "strArrCompanyName",
                                SMBConst.Cache.strArrCompanyName);
                        PreferenceUtils.putValue(EnterActivity.this, "strArrCompanyId",
                                SMBConst.Cache.strArrCompanyId);
                        PreferenceUtils.putValue(EnterActivity.this, "length",
                                SMBConst.Cache.length);
                        PreferenceUtils.putValue(EnterActivity.this, "strEmpName",
                                SMBConst.Cache.strEmpName);

                        // HomePage receives the whole employee list as a Serializable extra under
                        // "empInfos"; the cast succeeds only if the response's list implements
                        // Serializable.
                        mIntent = new Intent(EnterActivity.this, HomePage.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("empInfos", (Serializable)empInfos);
                        mIntent.putExtras(bundle);
                    break;
                case 3:
                    // Without employee data only the path is stored and HomePage opens with no
                    // extras; earlier cache values are left as they were.
                    SMBConst.Cache.path = path;
                    PreferenceUtils.putValue(EnterActivity.this, "path", SMBConst.Cache.path);
                    mIntent = new Intent(EnterActivity.this, HomePage.class);
                    break;
                default:
                    // Returning here means a failed request neither navigates nor records the user
                    // name in history.
                    showToast(Constant.ErrorCode.transferKqErrorCode(msg.what));
                    return;
            }
            // Reached only from codes 1 and 3, which both set mIntent; the user name is saved to
            // history only after such a successful login.
            startActivity(mIntent);
            overridePendingTransition(R.anim.left_in,
                    R.anim.left_out);

            // save history
            saveHistory(mUserName, SP_KEY_CUSTOM, "Custom");

        }
    };
    
    
    
    /**
     * Reads the whole offline clock-in file into memory and posts it with the device type; nothing
     * is sent if the file is absent, cannot be opened or fails to read. The buffer is sized from
     * file.length() cast to int.
     */
    private void UploadException() throws IOException {

        if (fileIsExists()) {
            FileInputStream is = null; // 获取文件内容信息
            try {
                is = new FileInputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            }
            byte[] buffer = new byte[(int)file.length()];
            boolean readOk = false;
            try {
                is.read(buffer);
                readOk = true;
            } catch (IOException e1) {
                e1.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            // The stream is closed whether or not the read succeeded.
            try {
                is.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            if (!readOk) {
                return;
            }
            // On success the callback deletes the file, so the next login finds nothing to send;
            // on failure the file stays.
            reqKaoqingException = new ReqKaoqingException(new ReqKaoqingExceptionCallBack());
            reqKaoqingException.setParam(Constant.HttpInterfaceParmter.offlineClock, buffer);
            reqKaoqingException.setParam(Constant.HttpInterfaceParmter.device,
                    Constant.HttpInterfaceParmter.DEVICE);
            reqKaoqingException.call();
        }
    }
    
    /**
     * 上传离线打卡文件回调
     *
     */
    class ReqKaoqingExceptionCallBack implements HttpPost.IfaceCallBack {

        @Override
        public void response() {

            if (file.exists()) {
                file.delete();
            }
        }

        @Override
        public void responseFail(int i, String s) {

            // Upload failure codes go to the same Handler as login errors and end up as a toast.
            Message message = new Message();
            message.what = i;
            Handler.sendMessage(message);
        }

    }
    
    @Override
    protected int getLayoutId() {

        return R.layout.activity_loginin;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // initView must run here because onResume, which follows, writes into the fields it binds.
        super.onCreate(savedInstanceState);
        // 初始化View
        initView();
        // 初始化数据
        initData();

    }

    @Override
    protected void onPause() {

        super.onPause();
        // The progress dialog is closed whenever the screen is paused, e.g. once HomePage has
        // started.
        if (mDialogProgress != null && mDialogProgress.isShowing()) {
            mDialogProgress.dismiss();
        }
    }

    @Override
    protected void onResume() {

        super.onResume();
        // The stored login flag decides how the fields are restored; the cached flag is the
        // default when nothing is stored.
        if ((Boolean) PreferenceUtils.getValue(this, "isLogin", SMBConst.Cache.isLogin)) {
            mUserName.setText(PreferenceUtils.getValue(this, "loginName", SMBConst.Cache.loginName).toString());
            password.setText(PreferenceUtils.getValue(this, "loginPwd", SMBConst.Cache.loginPwd).toString());
            if (isNetworkUseful() && "".equals(mUserName.getText().toString())
                    && "".equals(password.getText().toString())) {
                doLogin(mUserName.getText().toString(), password.getText().toString());
                return;
            }
        } else {
            // When not logged in, only the saved name is restored, with the cursor at its end, and
            // the password is cleared.
            mUserName.setText(PreferenceUtils.getValue(this, "loginName", SMBConst.Cache.loginName).toString());
            mUserName.setSelection(mUserName.getText().toString().length());
            password.setText("");
        }
    }

    /**
     * Splits the stored history and keeps at most the newest MAX_HISTORY_COUNT entries, e.g. 52
     * stored entries yield indices 2 to 51. split drops the empty string after the final
     * separator; with nothing saved the result is the single empty tag.
     */
    private String[] getHistoryArray(String key) {

        String[] result = getHistoryFromSharedPreferences(key).split(SP_SEPARATOR);
        if (result.length > MAX_HISTORY_COUNT) {
            String[] result2 = new String[MAX_HISTORY_COUNT];
            System.arraycopy(result, result.length - MAX_HISTORY_COUNT, result2, 0, MAX_HISTORY_COUNT);
            return result2;
        }
        return result;
    }

    private String getHistoryFromSharedPreferences(String key) {

        SharedPreferences sp = getSharedPreferences(SP_NAME, MODE_PRIVATE);
        return sp.getString(key, SP_EMPTY_TAG);
    }

    /**
     * apply writes to disk asynchronously, but the next getString already sees the new value.
     */
    private void saveHistoryToSharedPreferences(String key, String value) {

        SharedPreferences sp = getSharedPreferences(SP_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.apply();
    }
    
    /**
     * 初始化数据
     */
    private void initData() {

        // Created once and reused by every doLogin call; onPause and both login callbacks dismiss
        // it.
        mDialogProgress = new DialogProgress(this);
       

    }

    /**
     * 界面初始化
     */
    private void initView() {

    	// 注册账号
        regist = (Button)findViewById(R.id.btn_regist);
        // 登录
        login = (Button)findViewById(R.id.btn_login);
        // 忘记密码
        forgetPwd = (TextView)findViewById(R.id.tv_forgetpwd);

        // 用户名
        mUserName = (EditText)findViewById(R.id.edt_username);
        // Rebuilds the history suggestions on every edit of the user name.
        mUserName.addTextChangedListener(new EditTextChangedListener());
        mDeleteIv = (ImageView)findViewById(R.id.iv_custom);
        // Clearing the field fires the user-name watcher, which hides this clear icon again.
        mDeleteIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mUserName.setText("");

            }
        });

        // 密码
        password = (EditText)findViewById(R.id.edt_password);
        password.addTextChangedListener(new pwdEditTextChangedListener());
        mDeletePwd = (ImageView)findViewById(R.id.iv_custompwd);
        // Clearing the field fires the password watcher, which hides this icon again.
        mDeletePwd.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                password.setText("");

            }
        });
       
        // 设置监听
        regist.setOnClickListener(this);
        forgetPwd.setOnClickListener(this);
        login.setOnClickListener(this);
    }

    /**
     * dimiss自定义AlertDialog
     */
    @Override
    public void dismissAlertDialog() {

        // Setting the field to null makes the next showAlertDialog build a new dialog instead of
        // reusing this one.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            alertDialog = null;
        }
    }

    private void showTip(String desc) {

        Toast.makeText(this, desc, Toast.LENGTH_LONG).show();
    }

    /**
     * 验证输入信息
     */
    private boolean verifyLoginInfo() {

        // Both values are trimmed before the checks, so input of only spaces counts as empty.
        strUserName = mUserName.getText().toString().trim();
        strPassword = password.getText().toString().trim();
        if (strUserName == null || strUserName.trim().equals("")) {
            showTip(getString(R.string.workerPhone_no_null));
            return false;
        } else if (strPassword == null || strPassword.trim().equals("")) {
            showTip(getString(R.string.workerPwd_no_null));
            return false;
        }

        else if (!checkPassword(strPassword)) {
            showTip("密码" + getString(R.string.ed_userpassword_hint));
            return false;
        }
        // Only valid input gets here; the phone is cached and saved under "rphone" before the
        // request is made.
        SMBConst.Cache.companyPhone = strUserName;// 将用户名存入缓存工具中，方便调用
        PreferenceUtils.putValue(this, "rphone", SMBConst.Cache.companyPhone);
        return true;

    }

    @Override
    public void onClick(View v) {

        // cancel and ok are the exit dialog's buttons, which showAlertDialog wires to this
        // listener.
        switch (v.getId()) {
        // 登录
            case R.id.btn_login:
                // Input is checked only when the network is usable; otherwise a connection dialog
                // is shown and nothing is sent.
                if (isNetworkUseful()) {
                    if (verifyLoginInfo()) {
                        doLogin(strUserName, strPassword);
                    }
                } else {
                    showConnectionDialog("");
                }
                break;
            // 注册
            case R.id.btn_regist:
                mIntent = new Intent(EnterActivity.this, NewRegistActivity.class);
                startActivity(mIntent);
                break;
            // 忘记密码
            case R.id.tv_forgetpwd:
                mIntent = new Intent(EnterActivity.this, ForgetPasswordActivity.class);
                startActivity(mIntent);
                overridePendingTransition(R.anim.left_in,
                        R.anim.left_out);
                break;
            case R.id.cancel:
                dismissAlertDialog();

                break;
            case R.id.ok:
                dismissAlertDialog();
                exit();
                break;
        }
    }

    /**
     * 手机登录
     *
     * @param phone
     * @param pwd
     */
    private void doLogin(String phone, String pwd) {

        // Sends phone, password, push-service device id and device type "0"; the dialog stays up
        // until a callback closes it, and the result arrives through
        // getQueryCompanyRegistInfosBeanCallBack.
        mDialogProgress.show();
        reqLogin = new ReqLogin(new getQueryCompanyRegistInfosBeanCallBack());
        reqLogin.setParam(Constant.HttpInterfaceParmter.companyphone, phone);
        reqLogin.setParam(Constant.HttpInterfaceParmter.companypwd, pwd);
        reqLogin.setParam(Constant.HttpInterfaceParmter.deviceId, PushServiceFactory.getCloudPushService()
                .getDeviceId());
        reqLogin.setParam(Constant.HttpInterfaceParmter.device, "0");
        reqLogin.call();

    }

    /**
     * EditText listener for Name (enter用)
     *
     */
    class EditTextChangedListener implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable edit) {

            // A new popup is built on every edit, so the previous one is closed first.
            if (mSpinerUserNamePopWindow != null) {
                mSpinerUserNamePopWindow.dismiss();
            }
            mOriginalValues.clear();
            // History is reread each time, so a name saved by a login in this session shows up at
            // once.
            String[] add = getHistoryArray(SP_KEY_CUSTOM);
            mOriginalValues.addAll(Arrays.asList(add));

            // Matching ignores case: the typed text and each entry are both lowercased.
            String mFilterArg = edit.toString().toString().toLowerCase();
            List<String> values = mOriginalValues;
            final int count = values.size();
            final ArrayList<String> newValues = new ArrayList<String>(count);

            for (int i = 0; i < count; i++) {
                final String value = values.get(i);
                final String valueText = value.toLowerCase();

            	
			    // With the default mode 2, 2 & 1 is 0, so the contains test is skipped and the
			    // prefix test runs; 2 & 4 is also 0, so the word-split test adds nothing.
			    if ((defaultMode & MODE_CONTAINS) != 0) {
			        if (valueText.contains(mFilterArg)) {
			            newValues.add(value);
			        }
			    } else {
			        if ((defaultMode & MODE_STARTSWITH) != 0) {
			            if (valueText.startsWith(mFilterArg)) {
			                newValues.add(value);
			                isFound = true;
			            }
			        }
			        // The split test runs only if the prefix test did not add this entry, so no
			        // entry is added twice.
			        if (!isFound) {
			            if ((defaultMode & MODE_SPLIT) != 0) {
			                final String[] words = valueText.split(SPLIT_SEPARATOR);
			                final int wordCount = words.length;

			                // Start at index 0, in case valueText starts with space(s)
			                for (int k = 0; k < wordCount; k++) {
			                    // E.g. entry "li ming" with typed "mi" splits into "li" and "ming"
			                    // and matches on the second word.
			                    if (words[k].startsWith(mFilterArg)) {
			                        newValues.add(value);
			                        break;
			                    }
			                }
			            }
			        }
			        isFound = false;
			    }
			}
            // The filtered list becomes the popup list, so click positions line up with what is
            // shown.
            popWindowlUserNameList = newValues;
            Logger.logGlobal("find the number >>>>>>>>>>>>>>>>>" +newValues.toString());
            mSpinerUserNamePopWindow = new SpinnerPopWindow<String>(EnterActivity.this,
                    popWindowlUserNameList, userNameItemClickListener,"enter");
           
            // setSpinnerHeight is called only for 1 to 10 typed characters; at exactly 11 the new
            // popup is dismissed, and empty input or more than 11 gets neither call.
            if (edit.toString().length() > 0 && edit.toString().length() < 11) {
                setSpinnerHeight(mSpinerUserNamePopWindow, mUserName, popWindowlUserNameList, 2);
            }
            if (edit.toString().length() == 11) {
            	mSpinerUserNamePopWindow.dismiss();
            }

            // The clear icons follow whether each field has text; the password icon is updated
            // here too.
            if (isEmpty(mUserName.getText().toString())) {
                mDeleteIv.setVisibility(View.GONE);
            } else {
                mDeleteIv.setVisibility(View.VISIBLE);
            }
            if (isEmpty(password.getText().toString())) {
                mDeletePwd.setVisibility(View.GONE);
            } else {
                mDeletePwd.setVisibility(View.VISIBLE);
            }

        }

    }

    /**
     * Password change listener
     *
     */
    class pwdEditTextChangedListener implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable edit) {

            // Shows the password clear icon only while the field has text.
            if (isEmpty(password.getText().toString())) {
                mDeletePwd.setVisibility(View.GONE);
            } else {
                mDeletePwd.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * 手机登录回调
     *
     */
    class getQueryCompanyRegistInfosBeanCallBack implements HttpPost.IfaceCallBack {
        @Override
        public void response() {

            if (mDialogProgress.isShowing()) {
                mDialogProgress.dismiss();
            }
            // Results are read back from reqLogin, the request that fired this callback.
            queryLoginInfosBean = reqLogin.getEmpInfo();
            empInfos = queryLoginInfosBean.getEmpInfo();// 先将数组取出
            path = queryLoginInfosBean.getPath();
            Message message = new Message();
            // A null employee list selects code 3, which opens HomePage without employee data.
            message.what = empInfos != null ? 1 : 3;
            Handler.sendMessage(message);
            // The name and password are taken from the fields, not the trimmed values, and stored
            // so onResume can restore them.
            SMBConst.Cache.loginName = mUserName.getText().toString();
            SMBConst.Cache.loginPwd = password.getText().toString();
            PreferenceUtils.putValue(EnterActivity.this,
                    "loginName", SMBConst.Cache.loginName);
            PreferenceUtils.putValue(EnterActivity.this,
                    "loginPwd", SMBConst.Cache.loginPwd);
        }

        @Override
        public void responseFail(int i, String s) {

            if (mDialogProgress.isShowing()) {
                mDialogProgress.dismiss();
            }
            // The failure code goes on unchanged and the Handler's default branch shows it as a
            // toast.
            Message message = new Message();
            message.what = i;
            Handler.sendMessage(message);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the press of the back key opens the exit dialog; super.onKeyDown is never called
        // and false is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            showAlertDialog("提示","确定要退出系统吗?","取消","确定");
        }
        return false;
    }

    public void showAlertDialog(String title, String tip, String cancel, String ok) {
        // A dialog that is already showing is left alone, so repeated back presses do not stack
        // dialogs; a hidden one is reused with fresh content.
        if (alertDialog != null) {
            if (alertDialog.isShowing()) {
                return;
            }
        } else {
            alertDialog = new AlertDialog.Builder(EnterActivity.this).create();
            alertDialog.setCancelable(false);
        }
        LayoutInflater inflater = LayoutInflater.from(EnterActivity.this);
        // Inflating with a null root skips the layout's root parameters; the size is set on the
        // window below.
        View mView = inflater.inflate(R.layout.popup_exit, null);
        Button btnOK = (Button)mView.findViewById(R.id.ok);
        if (ok != null)
            btnOK.setText(ok);
        btnOK.setOnClickListener(this);
        Button btnCancel = (Button)mView.findViewById(R.id.cancel);
        if (cancel != null)
            btnCancel.setText(cancel);
        btnCancel.setOnClickListener(this);
        TextView tvTitle = (TextView)mView.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        TextView tvTip = (TextView)mView.findViewById(R.id.tv_tishi);
        tvTip.setText(tip);

        // Content and size are set after show(), replacing the default dialog layout with the
        // inflated view on a transparent background.
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawable(
                getResources().getDrawable(R.color.transparent));
        alertDialog.getWindow().setContentView(mView);
        alertDialog.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Any exception from exists() counts as no file.
     */
    public boolean fileIsExists() {
        try {
            if (!file.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }
    /**
     * 用户登录列表响应控件
     */
    private AdapterView.OnItemClickListener userNameItemClickListener =
            new AdapterView.OnItemClickListener() {

                // 用户点击下拉列表中的子项时调用
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                                     long id) {
                    // Picking an entry puts it in the field; setText fires the user-name watcher,
                    // which filters and builds the popup again for the new text.
                    parent.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                    mSpinerUserNamePopWindow.dismiss();
                    // position indexes popWindowlUserNameList, the list the popup was built with.
                    String user = popWindowlUserNameList.get(position);
                    mUserName.setText(user);
                    mUserName.setSelection(user.length());
                }
            };
    /**
     * history save( SAVE )
     *
     * @param enter
     * @param key
     * @param label
     */
    public void saveHistory(EditText enter, String key, String label) {

        String text = enter.getText().toString().trim(); // 获取传入的Enter中内容();

        if (TextUtils.isEmpty(text)) { // 如果Enter中的内容是空的就不执行直接返回
            return;
        }

        String oldText = getHistoryFromSharedPreferences(key); // 获取已经保存的上次的内容，如果是第一次默认<empty>
        StringBuilder builder;
        if (SP_EMPTY_TAG.equals(oldText)) {
            builder = new StringBuilder();
        } else {
            builder = new StringBuilder(oldText);
        }
        // 输入新的内容
        if (!(SP_SEPARATOR + oldText).contains(SP_SEPARATOR + text + SP_SEPARATOR)) { // 如果原来的值中不包含该用户填写的字符串才去添加
            builder.append(text + SP_SEPARATOR); // 将新的字符串追加到末尾
            saveHistoryToSharedPreferences(key, builder.toString()); // 将新的字符串保存到SP中

            Logger.logGlobal("################saved：" + text);

        } else {
            Logger.logGlobal("################existed：" + text);
        }
    }

}
