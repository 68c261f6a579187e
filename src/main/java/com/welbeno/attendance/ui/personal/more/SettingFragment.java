/*
 * Shows the settings menu: each row opens a help or info screen, starts a version check, or asks
 * the user to confirm logout. The version check goes through a BaseViewModel scoped to the
 * activity. initData observes its result LiveData and passes each value on as a Handler message.
 * The handler then shows either the new-version button or a text saying the installed version is
 * current. Clicks are debounced through clickTime, and versionKey is set by a check result and
 * used as a preference key when another check starts.
 */
package com.welbeno.attendance.ui.personal.more;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.welbeno.android.smb.kq.R;
import com.welbeno.attendance.base.BaseFragment;
import com.welbeno.attendance.base.BaseViewModel;
import com.welbeno.attendance.pojo.ResponseData;
import com.welbeno.attendance.ui.webview.CommonProblemFragment;
import com.welbeno.attendance.ui.webview.ContactUsFragment;
import com.welbeno.attendance.ui.webview.QRCodeShowFragment;
import com.welbeno.attendance.ui.webview.RecordAttentionFragment;
import com.welbeno.attendance.ui.webview.VoiceprintSenseFragment;
import com.welbeno.attendance.ui.webview.feedback.FeedbackFragment;
import com.welbeno.attendance.widget.dialog.CustomDialog;

import app.attendance.errors.ErrorMessages;
import app.util.PreferenceUtils;

public class SettingFragment extends BaseFragment implements View.OnClickListener {

    public BaseViewModel baseViewModel;
    public CustomDialog customDialog;
    public TextView version_info;
    /**
     * Apk name from the last successful version check with "KQ" and ".apk" removed, e.g.
     * "KQ2.1.0.apk" becomes "2.1.0".
     */
    public String versionKey;
    public Button new_version_tip;

    /**
     * what is 0 with the ResponseData in obj on success, the server's return code on failure, or
     * 404 when no reply arrived.
     */
    public Handler checkVersionHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0://请求成功
                    final ResponseData responseData = (ResponseData) msg.obj;
                    versionKey = responseData.getApkName().replace("KQ","").replace(".apk","");
                    // Exactly one of the two views is left visible: the new-version button when
                    // the server reports a newer version, otherwise the up-to-date text with the
                    // client version name.
                    if (responseData.isNewVersion()) {
                        new_version_tip.setVisibility(View.VISIBLE);
                        version_info.setVisibility(View.INVISIBLE);
                    } else {
                        version_info.setVisibility(View.VISIBLE);
                        new_version_tip.setVisibility(View.INVISIBLE);
                        version_info.setText("当前已是最新版本(V" + CLIENT_VERSION_NAME + ")");
                    }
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
        // Scoped to the activity, so the same BaseViewModel instance and its check-version
        // LiveData are shared with anything else in that activity that requests it.
        baseViewModel =  ViewModelProviders.of(getActivity()).get(BaseViewModel.class);
        //检查更新
        baseViewModel.getCheckVersionResult().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData requestData) {
                // The progress dialog shown when the check started is hidden on every outcome,
                // including a null reply.
                hideProgressDialog();
                if(requestData != null) {
                    if(requestData.getResult()==0) {
                        Message message = new Message();
                        message.what = 0;
                        message.obj = requestData;
                        checkVersionHandler.sendMessage(message);
                    }else {
                        checkVersionHandler.sendEmptyMessage(requestData.getReturnCode());
                    }
                }else{
                    checkVersionHandler.sendEmptyMessage(404);
                }
            }
        });
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        version_info = (TextView) view.findViewById(R.id.version_info);
        new_version_tip = (Button)view.findViewById(R.id.new_version_tip);
        new_version_tip.setOnClickListener(this);
        view.findViewById(R.id.rl_issue).setOnClickListener(this);
        view.findViewById(R.id.rl_common).setOnClickListener(this);
        view.findViewById(R.id.rl_notice).setOnClickListener(this);
        view.findViewById(R.id.rl_contact).setOnClickListener(this);
        view.findViewById(R.id.rl_feedback).setOnClickListener(this);
        view.findViewById(R.id.rl_update).setOnClickListener(this);
        view.findViewById(R.id.rl_logout).setOnClickListener(this);
        view.findViewById(R.id.rl_qrcode).setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public void onClick(View view) {
        //防止重复点击
        if (System.currentTimeMillis() - clickTime > 500L) {
            // Only clicks more than 500 ms after the last accepted one reach this point. For
            // example, after a click accepted at 1000 ms, a click at 1300 ms is dropped and one at
            // 1501 ms passes. The time is stored before the switch, so every button shares the
            // same window.
            clickTime = System.currentTimeMillis();
            switch (view.getId()) {
                // The tip button and the update row start the same check. It runs only with
                // network, and the progress dialog stays up until the observer in initData
                // receives a result.
                case R.id.new_version_tip://新版本提示
                case R.id.rl_update://版本升级
                    if (isNetworkUseful()) {
                        showProgressDialog();
                        // Stores false under the version key from the previous check before asking
                        // the server again.
                        PreferenceUtils.putBoolean(getActivity(), versionKey, false);
                        baseViewModel.checkVersionFromServer(CLIENT_VERSION_NAME,CLIENT_VERSION_CODE);
                    }
                    break;
                case R.id.rl_common://考勤常见问题
                    // Each menu row pushes a new screen instance, tagged with its class name.
                    addFragment(this, new VoiceprintSenseFragment(), "VoiceprintSenseFragment");
                    break;
                case R.id.rl_issue:
                    addFragment(this, new CommonProblemFragment(), "CommonProblemFragment");
                    break;
                case R.id.rl_logout://退出登录
                    showGeneralDialog(getString(R.string.general_dialog_title),
                            "确定要退出登录吗?",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // The progress dialog is shown before exitLogin is called; the
                                    // negative button only dismisses the dialog.
                                    showProgressDialog();
                                    exitLogin();
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    break;
                case R.id.rl_feedback://用户反馈
                    addFragment(this, new FeedbackFragment(), "FeedbackFragment");
                    break;
                case R.id.rl_contact://联系我们
                    addFragment(this, new ContactUsFragment(), "ContactUsFragment");
                    break;
                case R.id.rl_notice://用户关注
                    addFragment(this, new RecordAttentionFragment(), "RecordAttentionFragment");
                    break;
                case R.id.rl_qrcode://二维码
                    addFragment(this, new QRCodeShowFragment(), "QRCodeShowFragment");
                    break;
            }
        }
    }

    @Override
    public void setupToolbar(View view) {
        TextView title = (TextView) view.findViewById(R.id.toolbar_title);
        title.setText(getString(R.string.title_txt_more));
        Button go_back = (Button) view.findViewById(R.id.go_back);
        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
