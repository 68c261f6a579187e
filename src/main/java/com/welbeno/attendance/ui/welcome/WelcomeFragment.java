/*
 * Drives the startup screen: on each resume, when the network check passes, it either fetches app
 * configuration or offers offline clock-in, then routes to the guide, login, home or offline clock
 * fragment. Every step goes through resultHandler message codes: 1 fetch config, 2 config ok, 3
 * config failed, 4 login ok, 5 login failed. Config comes from a fragment-scoped WelcomeViewModel,
 * while login goes through an activity-scoped LoginViewModel whose observer is registered in
 * initData, so initData must have run before a stored-credential login is attempted.
 */
package com.welbeno.attendance.ui.welcome;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.welbeno.android.smb.kq.R;
import com.welbeno.attendance.base.BaseFragment;
import com.welbeno.attendance.pojo.ResponseData;
import com.welbeno.attendance.ui.guide.GuideFragment;
import com.welbeno.attendance.ui.home.HomeFragment;
import com.welbeno.attendance.ui.login.LoginFragment;
import com.welbeno.attendance.ui.login.LoginViewModel;
import com.welbeno.attendance.ui.offlineclockin.OfflineClockFragment;

import app.attendance.errors.ErrorMessages;
import app.session.SessionState;
import app.util.PreferenceUtils;

public class WelcomeFragment extends BaseFragment {

    public Button btn_info;
    public String share_phone;
    public String share_pwd;
    public LoginViewModel loginViewModel;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_welcome;
    }

    @Override
    public void setupToolbar(View view) {
    }

    @Override
    public void initData() {

        // Scoped to the activity, so the same LoginViewModel instance outlives this fragment and
        // is shared with anything else requesting it from that activity.
        loginViewModel = ViewModelProviders.of(getActivity()).get(LoginViewModel.class);
        loginViewModel.getUser().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData responseData) {
                if (responseData != null) {
                    // A result of 0 counts as a successful login (code 4); any other result, or a
                    // null response, sends code 5 and the user to the login screen.
                    if (responseData.getResult() == 0) {
                        Message showGuide = new Message();
                        showGuide.what = 4;
                        showGuide.obj = responseData;
                        resultHandler.sendMessage(showGuide);
                    } else {
                        resultHandler.sendEmptyMessage(5);
                    }
                } else {
                    resultHandler.sendEmptyMessage(5);

                }

            }
        });

    }


    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        btn_info = (Button) rootView.findViewById(R.id.btn_info);
    }

    @Override
    public void onCreate(Bundle saveBundle) {
        super.onCreate(saveBundle);
    }

    private void doLogin() {
        // Only fires the request; the outcome arrives through the getUser observer registered in
        // initData.
        loginViewModel.getUserDataPwd(share_phone, share_pwd);
    }

    private void goToOfflineClock() {
        showGeneralDialog(getString(R.string.general_dialog_title), getString(R.string.goToOfflineClock), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Only this listener navigates to offline clock-in.
                replaceFragment(new OfflineClockFragment(), "OfflineClockFragment");
            }
        }, null);
    }

    @Override
    public void onResume() {
        super.onResume();

        // When the network check fails nothing is scheduled and the screen stays as it is; when
        // the server cannot be reached the offline clock-in dialog is offered instead of fetching
        // config.
        if (isNetworkUseful()) {
            if (publicUtils.isServerReachable()) {
                resultHandler.sendEmptyMessage(1);
            } else {
                goToOfflineClock();
            }
        }
    }

    private void getAPPConfig() {
        // Scoped to this fragment, unlike loginViewModel; each call adds another observer and
        // starts a fresh request, since getAppConfigData fetches on every call.
        WelcomeViewModel welcomeViewModel = ViewModelProviders.of(this).get(WelcomeViewModel.class);
        LiveData<ResponseData> appConfig = welcomeViewModel.getAppConfigData();
        appConfig.observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData response) {
                if (response != null) {
                    // Result 0 means config loaded (code 2); a non-zero result or a null response
                    // counts as failure (code 3).
                    if (response.getResult() == 0) {
                        resultHandler.sendEmptyMessage(2);
                    } else {
                        resultHandler.sendEmptyMessage(3);
                    }
                } else {
                    resultHandler.sendEmptyMessage(3);
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Handler(Callback) binds to the looper of the thread that creates the fragment, so messages
     * are handled there.
     */
    public Handler resultHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    btn_info.setText(getString(R.string.getAppConfig));
                    getAPPConfig();
                    break;

                case 2:
                    // First launch shows the guide; otherwise a saved keep-login flag with both
                    // stored credentials non-empty triggers an automatic login, and every other
                    // case opens the login screen.
                    if (PreferenceUtils.isFirstLogin(getActivity())) {
                        replaceFragment(new GuideFragment(), "GuideFragment");

                    } else if (PreferenceUtils.isKeepLogin(getActivity())) {
                        // Stored values fall back to SessionState.userName and SessionState.token
                        // when the keys are absent.
                        share_phone = (String) PreferenceUtils.getValue(getActivity(), "loginName", SessionState.userName);
                        share_pwd = (String) PreferenceUtils.getValue(getActivity(), "loginPwd", SessionState.token);
                        if (!publicUtils.isEmpty(share_phone) && !publicUtils.isEmpty(share_pwd)) {
                            btn_info.setText(getString(R.string.logging));
                            doLogin();
                        } else {
                            replaceFragment(new LoginFragment(), "LoginFragment");
                        }
                    } else {
                        replaceFragment(new LoginFragment(), "LoginFragment");

                    }
                    break;
                case 3:
                    goToOfflineClock();
                    break;
                case 4:
                    replaceFragment(new HomeFragment(), "HomeFragment");
                    break;
                case 5:
                    replaceFragment(new LoginFragment(), "LoginFragment");
                    break;
                default:
                    // Any code other than 1 to 5 is treated as an error code and shown in a
                    // snackbar.
                    showSnackbar(ErrorMessages.describeErrorCode(msg.what));
                    break;

            }

            // Returning false lets Handler fall through to its own handleMessage, which a plain
            // Handler leaves empty.
            return false;
        }
    });
}
