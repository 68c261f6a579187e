/*
 * Screen where a manager turns voice verification, WiFi (MAC) and GPS clock-in checks on or off
 * for a company, and picks the voice verification duration, accepted voice score and GPS range
 * from preset drop-downs. Company and operator ids come from the activity-scoped HomeViewModel.
 * Once they arrive, the current settings are fetched and copied into the switches, the row
 * visibility and the drop-down texts. Each switch toggle or drop-down pick shows a progress dialog
 * and calls a ClockInSettingViewModel request. Its LiveData result becomes a message code for
 * resultHandler, which hides the dialog and, on success, fetches the settings again so the screen
 * mirrors the server.
 */
package com.welbeno.attendance.ui.managerial.clockinsetting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.welbeno.android.smb.kq.R;
import com.welbeno.attendance.base.BaseFragment;
import com.welbeno.attendance.pojo.ResponseData;
import com.welbeno.attendance.ui.home.HomeViewModel;
import com.welbeno.attendance.widget.SpinnerPopWindow;
import com.welbeno.attendance.widget.jly.SwitchButton.SwitchButton;

import app.config.PresetOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Clock-in settings.
 */

public class ClockInSettingFragment extends BaseFragment {

    /**
     * Set from the company data in setInfo and passed with every request; they stay null until
     * that data has arrived.
     */
    public String companyId;
    public String operatorId;
    public ClockInSettingViewModel clockInSettingViewModel;

    /**
     * Switches for voice verification (sb_permission), the WiFi/MAC check (sb_mac) and the GPS
     * check (sb_gps), each found inside its own included section in initView.
     */
    public SwitchButton sb_permission, sb_mac, sb_gps;
    /**
     * ll_time and ll_score are rows in the voice section and ll_scope is the range row in the GPS
     * section; their visibility follows the matching switch after each settings sync or successful
     * toggle.
     */
    public RelativeLayout ll_time, ll_score, ll_scope;
    public TextView tv_voice, tv_wifi, tv_gps, tv_voice_permission, tv_wifi_open, tv_gps_open;
    /**
     * The *_hint views show the current value and open the matching drop-down when tapped; the
     * three views on the line above are fixed labels.
     */
    public TextView tv_permission_length, tv_voice_score, tv_gps_scope;
    public TextView tv_permission_length_hint, tv_voice_score_hint, tv_gps_scope_hint;

    /**
     * Popup option lists built in setSpinnerData; picking an item uploads the chosen string.
     */
    public SpinnerPopWindow trainTime, verifyScore, clockScope;
    /**
     * Filled from PresetOptions in setSpinnerData; item clicks read the chosen value back by
     * position from the same list.
     */
    public List<String> trainTimeList = new ArrayList<>();
    public List<String> verifyScoreList = new ArrayList<>();
    public List<String> clockScopeList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_attendanceclockin;
    }

    @Override
    public void setupToolbar(View view) {
        ((TextView) view.findViewById(R.id.toolbar_title)).setText(getString(R.string.attendance_time_clock));
        ((Button) view.findViewById(R.id.go_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // Activity-scoped, so the company data is shared with the host activity; the settings
        // ViewModel on the next line is scoped to this fragment instead.
        HomeViewModel homeViewModel = ViewModelProviders.of(getActivity()).get(HomeViewModel.class);
        clockInSettingViewModel = ViewModelProviders.of(this).get(ClockInSettingViewModel.class);
        // Each non-null company data value stores the ids and starts a settings fetch, and every
        // later request depends on those ids.
        homeViewModel.getCompanyData().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData responseData) {
                if (responseData != null) {
                    setInfo(responseData);
                }
            }
        });
        // The six result observers share one mapping. A result of 0 becomes a fixed negative code
        // (-1 voice switch, -3 WiFi switch, -2 GPS switch, -4 duration, -5 score, -6 range). Any
        // other result forwards the server's return code, and a null response becomes 404. For
        // example, turning the GPS switch on with a result of 0 sends -2, which shows the range
        // row and refetches the settings.
        clockInSettingViewModel.getCheckTrain().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData responseData) {
                if (responseData != null) {
                    if (responseData.getResult() == 0)
                        resultHandler.sendEmptyMessage(-1);
                    else
                        resultHandler.sendEmptyMessage(responseData.getReturnCode());
                } else {
                    // A null response maps to 404, which resultHandler uses only to close the
                    // progress dialog.
                    resultHandler.sendEmptyMessage(404);
                }
            }
        });
        clockInSettingViewModel.getCheckMac().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData responseData) {
                if (responseData != null) {
                    if (responseData.getResult() == 0)
                        resultHandler.sendEmptyMessage(-3);
                    else
                        resultHandler.sendEmptyMessage(responseData.getReturnCode());
                } else {
                    resultHandler.sendEmptyMessage(404);
                }
            }
        });
        clockInSettingViewModel.getCheckLoc().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData responseData) {
                if (responseData != null) {
                    if (responseData.getResult() == 0)
                        resultHandler.sendEmptyMessage(-2);
                    else
                        resultHandler.sendEmptyMessage(responseData.getReturnCode());
                } else {
                    resultHandler.sendEmptyMessage(404);
                }
            }
        });
        // The upload observers use the same mapping; their success codes only trigger a refetch,
        // because the picked value is already on screen.
        clockInSettingViewModel.getUploadTrainTime().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData responseData) {
                if (responseData != null) {
                    if (responseData.getResult() == 0)
                        resultHandler.sendEmptyMessage(-4);
                    else
                        resultHandler.sendEmptyMessage(responseData.getReturnCode());
                } else {
                    resultHandler.sendEmptyMessage(404);
                }
            }
        });
        clockInSettingViewModel.getUploadVerifyScore().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData responseData) {
                if (responseData != null) {
                    if (responseData.getResult() == 0)
                        resultHandler.sendEmptyMessage(-5);
                    else
                        resultHandler.sendEmptyMessage(responseData.getReturnCode());
                } else {
                    resultHandler.sendEmptyMessage(404);
                }
            }
        });
        clockInSettingViewModel.getUploadScope().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData responseData) {
                if (responseData != null) {
                    if (responseData.getResult() == 0)
                        resultHandler.sendEmptyMessage(-6);
                    else
                        resultHandler.sendEmptyMessage(responseData.getReturnCode());
                } else {
                    resultHandler.sendEmptyMessage(404);
                }
            }
        });
        // Applies the fetched settings to the screen. The flags arrive as strings, and only the
        // exact text "true" turns a switch on, so a null flag, an empty flag or any other text
        // leaves it off.
        clockInSettingViewModel.getCompanyCheckList().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData responseData) {
                if (responseData != null) {
                    String checkTrain = responseData.getCheckTrain();
                    boolean isTrainOpen = false;
                    if (checkTrain != null && !checkTrain.isEmpty())
                        isTrainOpen = "true".equals(checkTrain);
                    String checkLoc = responseData.getCheckLoc();
                    boolean isLocOpen = false;
                    if (checkLoc != null && !checkLoc.isEmpty())
                        isLocOpen = "true".equals(checkLoc);
                    String checkMac = responseData.getCheckMac();
                    boolean isMacOpen = false;
                    if (checkMac != null && !checkMac.isEmpty())
                        isMacOpen = "true".equals(checkMac);
                    // Setting the switches here relies on initView having already assigned them.
                    sb_permission.setChecked(isTrainOpen);
                    sb_mac.setChecked(isMacOpen);
                    sb_gps.setChecked(isLocOpen);
                    // The time row follows the voice switch and the scope row follows the GPS
                    // switch. The score row also follows the voice switch.
                    ll_time.setVisibility(sb_permission.isChecked() ? View.VISIBLE : View.GONE);
                    ll_score.setVisibility(sb_permission.isChecked() ? View.VISIBLE : View.GONE);
                    ll_scope.setVisibility(!sb_gps.isChecked() ? View.GONE : View.VISIBLE);
                    // Server values replace the first preset that setSpinnerData showed; the
                    // empty-string concatenation turns whatever the getters return into text.
                    tv_permission_length_hint.setText(responseData.getTrainInterval() + "");
                    tv_voice_score_hint.setText(responseData.getVerifyScore() + "");
                    tv_gps_scope_hint.setText(responseData.getFanceRice() + "");

                    // Listeners are attached only after the switches take the server state, so the
                    // first sync does not send back the values it has just read. Later syncs set
                    // the switches while the listeners from the previous sync are still attached,
                    // and then assign new ones.
                    sb_permission.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            checkTrainPermission(isChecked);
                        }
                    });
                    sb_mac.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            checkMac(isChecked);
                        }
                    });
                    sb_gps.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            checkLocation(isChecked);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // The three sections reuse one included layout, so each id such as tv_title or btn_sb is
        // looked up inside in_voice, in_wifi or in_gps to pick the right copy.
        ll_time = view.findViewById(R.id.in_voice).findViewById(R.id.ll_time);
        ll_score = view.findViewById(R.id.in_voice).findViewById(R.id.ll_score);
        tv_voice = view.findViewById(R.id.in_voice).findViewById(R.id.tv_title);
        tv_voice.setText(getString(R.string.attendance_time_clock_setting_voice_title));
        tv_voice_permission = view.findViewById(R.id.in_voice).findViewById(R.id.tv_sb);
        tv_voice_permission.setText(getString(R.string.attendance_time_clock_setting_train_permission));
        sb_permission = view.findViewById(R.id.in_voice).findViewById(R.id.btn_sb);
        tv_permission_length = view.findViewById(R.id.in_voice).findViewById(R.id.tv_spinner_time);
        tv_permission_length.setText(getString(R.string.attendance_time_clock_setting_train_permission_length));
        tv_permission_length_hint = view.findViewById(R.id.in_voice).findViewById(R.id.spinner_time);
        tv_permission_length_hint.setOnClickListener(trainTimeClickListener);
        tv_voice_score = view.findViewById(R.id.in_voice).findViewById(R.id.tv_spinner_score);
        tv_voice_score.setText(getString(R.string.attendance_time_clock_setting_verify_score));
        tv_voice_score_hint = view.findViewById(R.id.in_voice).findViewById(R.id.spinner_score);
        tv_voice_score_hint.setOnClickListener(verifyScoreClickListener);

        // The WiFi section uses only the title, the label and the switch; it has no drop-down row.
        tv_wifi = view.findViewById(R.id.in_wifi).findViewById(R.id.tv_title);
        tv_wifi.setText(getString(R.string.attendance_time_clock_setting_wifi_title));
        tv_wifi_open = view.findViewById(R.id.in_wifi).findViewById(R.id.tv_sb);
        tv_wifi_open.setText(getString(R.string.attendance_time_clock_setting_wifi_open));
        sb_mac = view.findViewById(R.id.in_wifi).findViewById(R.id.btn_sb);

        // In the GPS section the ll_time row holds the range setting, so its time-named ids
        // (ll_time, tv_spinner_time, spinner_time) serve the range here.
        ll_scope = view.findViewById(R.id.in_gps).findViewById(R.id.ll_time);
        tv_gps = view.findViewById(R.id.in_gps).findViewById(R.id.tv_title);
        tv_gps.setText(getString(R.string.attendance_time_clock_setting_gps_title));
        tv_gps_open = view.findViewById(R.id.in_gps).findViewById(R.id.tv_sb);
        tv_gps_open.setText(getString(R.string.attendance_time_clock_setting_gps_open));
        sb_gps = view.findViewById(R.id.in_gps).findViewById(R.id.btn_sb);
        tv_gps_scope = view.findViewById(R.id.in_gps).findViewById(R.id.tv_spinner_time);
        tv_gps_scope.setText(getString(R.string.attendance_time_clock_setting_gps_scope));
        // Because this hint shares the id spinner_time with the duration hint,
        // clockScopeClickListener tests for spinner_time.
        tv_gps_scope_hint = view.findViewById(R.id.in_gps).findViewById(R.id.spinner_time);
        tv_gps_scope_hint.setOnClickListener(clockScopeClickListener);
        // Called last because it writes default text into the three hint views found above.
        setSpinnerData();
    }

    /**
     * Dismisses any open drop-down so that no popup stays on screen while the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (trainTime != null && trainTime.isShowing()) {
            trainTime.dismiss();
        }
        if (verifyScore != null && verifyScore.isShowing()) {
            verifyScore.dismiss();
        }
        if (clockScope != null && clockScope.isShowing()) {
            clockScope.dismiss();
        }
    }

    /**
     * Stores the company and employee ids from the shared company data, then fetches this
     * company's clock-in settings with them; the result arrives through getCompanyCheckList.
     */
    private void setInfo(ResponseData resData) {
        if (resData != null) {
            companyId = resData.getCompanyId();
            operatorId = resData.getEmpId();
            clockInSettingViewModel.getCompanyCheckListFromServer(companyId, operatorId);
        }
    }

    /**
     * Builds the three option lists and their popups. Each preset array must hold at least one
     * entry because the hints start with entry 0, and those defaults stand until the settings
     * fetch writes the server values.
     */
    private void setSpinnerData() {
        Collections.addAll(trainTimeList, PresetOptions.timeoutOptions);
        Collections.addAll(verifyScoreList, PresetOptions.intervalOptions);
        Collections.addAll(clockScopeList, PresetOptions.sizeOptions);
        trainTime = new SpinnerPopWindow<>(getContext(), trainTimeList, trainTimeItemClickListener, 2);
        verifyScore = new SpinnerPopWindow<>(getContext(), verifyScoreList, verifyScoreItemClickListener, 2);
        clockScope = new SpinnerPopWindow<>(getContext(), clockScopeList, clockScopeItemClickListener, 2);
        trainTime.setOutsideTouchable(true);
        verifyScore.setOutsideTouchable(true);
        clockScope.setOutsideTouchable(true);
        tv_permission_length_hint.setText(trainTimeList.get(0));
        tv_voice_score_hint.setText(verifyScoreList.get(0));
        tv_gps_scope_hint.setText(clockScopeList.get(0));

    }

    /**
     * Bound to the thread that created the fragment. hideProgressDialog runs first, so the dialog
     * opened by each request closes whatever code arrives. Codes not listed here, such as a server
     * error code, do nothing more, so a switch or drop-down keeps the user's value until the next
     * sync.
     */
    public Handler resultHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            hideProgressDialog();
            switch (msg.what) {
                // Comes from a null response; nothing is needed beyond closing the dialog.
                case 404:
                    break;
                case -1://开启或关闭上下班签>>>语音验证，>>>移动端考勤
                    // The voice switch has already flipped on screen; on success both voice rows
                    // follow it, and a refetch then pulls the saved settings.
                    if (sb_permission.isChecked()) {
                        ll_time.setVisibility(View.VISIBLE);
                    } else {
                        ll_time.setVisibility(View.GONE);
                    }
                    ll_score.setVisibility(sb_permission.isChecked() ? View.VISIBLE : View.GONE);
                    // Every success path refetches so the switches and hints match the server,
                    // which also runs the listener assignment in the settings observer again.
                    clockInSettingViewModel.getCompanyCheckListFromServer(companyId, operatorId);
                    break;
                case -2://开启或关闭上下班签>>>GPS定位，>>>移动端考勤

                    // The GPS range row is the only row tied to this switch.
                    ll_scope.setVisibility(sb_gps.isChecked() ? View.VISIBLE : View.GONE);
                    clockInSettingViewModel.getCompanyCheckListFromServer(companyId, operatorId);
                    break;
                case -3://开启或关闭上下班签>>>WIFI打卡，>>>移动端考勤
                    // The WiFi switch has no row to show or hide, so success only refetches.
                    clockInSettingViewModel.getCompanyCheckListFromServer(companyId, operatorId);

                    break;
                case -4://修改语音验证时长
                    clockInSettingViewModel.getCompanyCheckListFromServer(companyId, operatorId);

                    break;
                case -5://修改语音可接受验证分>>>，>>>移动端考勤
                    clockInSettingViewModel.getCompanyCheckListFromServer(companyId, operatorId);
                    break;
                case -6://修改考勤范围
                    clockInSettingViewModel.getCompanyCheckListFromServer(companyId, operatorId);
                    break;
            }
            // Returning false lets Handler.handleMessage run as well; this Handler does not
            // override it, so that step has no effect.
            return false;
        }
    });


    // ！！！     Switches of each function with serial number -1 to -3    ！！！
    private void checkTrainPermission(boolean isChecked) {
        // Each toggle and pick opens the progress dialog before its request; resultHandler closes
        // it once any result comes back, null included.
        showProgressDialog();
        clockInSettingViewModel.checkTrain(companyId, operatorId, isChecked);
    }

    private void checkMac(boolean isChecked) {
        showProgressDialog();
        clockInSettingViewModel.checkMac(companyId, operatorId, isChecked);
    }

    private void checkLocation(boolean isChecked) {
        showProgressDialog();
        clockInSettingViewModel.checkLocation(companyId, operatorId, isChecked);
    }

    // Drop-down box value uploads with serial number -4 to -6
    private void updateTrainTime(String time) {
        // Drop-down values are sent unchanged, as the displayed preset string.
        showProgressDialog();
        clockInSettingViewModel.uploadTrainTime(companyId, operatorId, time);
    }

    private void updateVerifyScore(String score) {
        showProgressDialog();
        clockInSettingViewModel.uploadVerifyScore(companyId, operatorId, score);
    }

    private void updateScope(String scope) {
        showProgressDialog();
        clockInSettingViewModel.uploadScope(companyId, operatorId, scope);
    }

    // ！！！     Drop-down box display and set value listeners        ！！！
    public View.OnClickListener trainTimeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tapping the hint toggles its popup: an open popup is closed, otherwise the popup,
            // its anchor view and its option list are handed to setSpinnerHeight.
            if (v.getId() == R.id.spinner_time) {
                if (trainTime.isShowing()) {
                    trainTime.dismiss();
                } else {
                    setSpinnerHeight(trainTime, tv_permission_length_hint, trainTimeList, 2);
                }
            }
        }
    };
    public AdapterView.OnItemClickListener trainTimeItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            // The popup closes first, then the picked text is shown at once and uploaded; if the
            // upload fails, this text stays until the next settings sync.
            trainTime.dismiss();
            String value = trainTimeList.get(position);
            tv_permission_length_hint.setText(value);
            updateTrainTime(value);
        }
    };

    public View.OnClickListener verifyScoreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The score hint has its own id, spinner_score, while the duration and range hints
            // share spinner_time.
            if (v.getId() == R.id.spinner_score) {
                if (verifyScore.isShowing()) {
                    verifyScore.dismiss();
                } else {
                    setSpinnerHeight(verifyScore, tv_voice_score_hint, verifyScoreList, 2);
                }
            }
        }
    };
    public AdapterView.OnItemClickListener verifyScoreItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            verifyScore.dismiss();
            String value = verifyScoreList.get(position);
            tv_voice_score_hint.setText(value);
            updateVerifyScore(value);
        }
    };

    public View.OnClickListener clockScopeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Matches spinner_time because that is the id of the range hint inside the GPS
            // section.
            if (v.getId() == R.id.spinner_time) {
                if (clockScope.isShowing()) {
                    clockScope.dismiss();
                } else {
                    setSpinnerHeight(clockScope, tv_gps_scope_hint, clockScopeList, 2);
                }
            }
        }
    };
    public AdapterView.OnItemClickListener clockScopeItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            clockScope.dismiss();
            String value = clockScopeList.get(position);
            tv_gps_scope_hint.setText(value);
            // On success resultHandler receives -6 and refetches, which rewrites this hint from
            // the server.
            updateScope(value);
        }
    };

}
