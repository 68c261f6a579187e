/*
 * Runs the app's home screen: a bottom bar of five tabs, each showing one child fragment, and a
 * company picker at the top. The login user reply fills the company list, restores the stored
 * choice, fetches that company's data and uploads any saved offline clock record. Each company
 * reply sets which tabs are visible and which ids are current. Each tab tap fetches the company
 * data again, so the menu follows role changes. View-model callbacks go through two Handlers whose
 * message codes are either fixed local values or server return codes. When the company data is
 * null, the user is offered offline clocking.
 */
package com.welbeno.attendance.ui.home;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.welbeno.android.smb.kq.R;
import com.welbeno.attendance.base.BaseFragment;
import com.welbeno.attendance.base.BaseViewModel;
import com.welbeno.attendance.base.FragmentTouchListener;
import com.welbeno.attendance.pojo.ResponseData;
import com.welbeno.attendance.ui.MainActivity;
import com.welbeno.attendance.ui.clockin.ClockInFragment;
import com.welbeno.attendance.ui.deptoption.DeptOptionFragment;
import com.welbeno.attendance.ui.login.LoginViewModel;
import com.welbeno.attendance.ui.managerial.ManagerialFragment;
import com.welbeno.attendance.ui.offlineclockin.OfflineClockFragment;
import com.welbeno.attendance.ui.personal.PersonalFragment;
import com.welbeno.attendance.ui.statistic.StatisticFragment;
import com.welbeno.attendance.widget.SpinnerPopWindow;

import app.attendance.errors.ErrorMessages;
import app.util.ClockInFiles;
import app.util.PreferenceUtils;
import app.util.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Child fragment manager, assigned in initFragment; controlNavBar needs it, so initView must
     * run before any tab switch.
     */
    public androidx.fragment.app.FragmentManager manager;
    public HomeViewModel homeViewModel;
    public LoginViewModel loginViewModel;

    /**
     * Tags that the five tab fragments are registered under; controlNavBar finds each fragment
     * again by these tags.
     */
    public final String clockIn = "clockIn";
    public final String statistic = "statistic";
    public final String deptOption = "deptOption";
    public final String managerial = "managerial";
    public final String personal = "personal";

    public ImageView iv_clockIn, iv_statistic, iv_department, iv_managerial, iv_personal;
    public TextView tv_clockIn, tv_statistic, tv_department, tv_managerial, tv_personal;
    /**
     * Kept as fields because resetMenu shows or hides these two tabs on every company reply.
     */
    public LinearLayout nav_department, nav_managerial;
    public ImageView arrow, redMark;
    public TextView spinner;
    public SpinnerPopWindow mSpinnerPopWindow;
    /**
     * Company names in the same order as allEmpInfo, so a popup position is also an index into
     * allEmpInfo.
     */
    public List<String> spinnerList = new ArrayList<>();
    /**
     * Employee entries from the last successful login user reply, indexed by the stored
     * lastSpinnerIndex preference.
     */
    public ArrayList<ResponseData.allEmpInfo> allEmpInfo;
    /**
     * Tab the user asked for; resetMenu moves it back to clock-in when that tab becomes hidden.
     */
    public int selectNavViewId = R.id.navigation_clock_in;
    /**
     * Tab that controlNavBar last applied; it starts on clock-in to match the highlight that
     * initNavBar sets.
     */
    public int lastNavViewId = R.id.navigation_clock_in;
    /**
     * Ids from the last successful company reply.
     */
    public String companyId;
    public String empId;

    public Animation mRotateOpenAnim;
    public Animation mRotateCloseAnim;
    /**
     * Set by the version-check observer and read only by resetMenu, so the red mark changes on the
     * next company reply.
     */
    public boolean isNewVersion = false;

    /**
     * Switches tabs by resetting all five icons and labels to the normal look, then highlighting
     * one and showing its fragment while hiding the other four. All five fragments stay added, so
     * each keeps its state between switches.
     */
    private void controlNavBar(int viewId) {
        // A repeat tap on the current tab returns here without building a transaction.
        if (lastNavViewId == viewId) return;
        lastNavViewId = viewId;
        iv_clockIn.setImageResource(R.drawable.ic_clock_in_24dp);
        tv_clockIn.setTextColor(getResources().getColor(R.color.ic_normal));
        iv_statistic.setImageResource(R.drawable.ic_statistic_24dp);
        tv_statistic.setTextColor(getResources().getColor(R.color.ic_normal));
        iv_department.setImageResource(R.drawable.ic_dept_option_24);
        tv_department.setTextColor(getResources().getColor(R.color.ic_normal));
        iv_managerial.setImageResource(R.drawable.ic_managerial_24dp);
        tv_managerial.setTextColor(getResources().getColor(R.color.ic_normal));
        iv_personal.setImageResource(R.drawable.ic_personal_24dp);
        tv_personal.setTextColor(getResources().getColor(R.color.ic_normal));
        // findFragmentByTag needs the five fragments that initFragment adds; commit at the end
        // only schedules the change, it does not run it at once.
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        switch (viewId) {
            case R.id.navigation_clock_in:
                iv_clockIn.setImageResource(R.drawable.ic_clock_in_select_24dp);
                tv_clockIn.setTextColor(getResources().getColor(R.color.ic_select));
                fragmentTransaction.show(manager.findFragmentByTag(clockIn));
                fragmentTransaction.hide(manager.findFragmentByTag(statistic));
                fragmentTransaction.hide(manager.findFragmentByTag(deptOption));
                fragmentTransaction.hide(manager.findFragmentByTag(managerial));
                fragmentTransaction.hide(manager.findFragmentByTag(personal));
                break;
            case R.id.navigation_statistic:
                iv_statistic.setImageResource(R.drawable.ic_statistic_select_24dp);
                tv_statistic.setTextColor(getResources().getColor(R.color.ic_select));
                fragmentTransaction.hide(manager.findFragmentByTag(clockIn));
                fragmentTransaction.show(manager.findFragmentByTag(statistic));
                fragmentTransaction.hide(manager.findFragmentByTag(deptOption));
                fragmentTransaction.hide(manager.findFragmentByTag(managerial));
                fragmentTransaction.hide(manager.findFragmentByTag(personal));
                break;
            case R.id.navigation_dept:
                iv_department.setImageResource(R.drawable.ic_dept_option_select_24);
                tv_department.setTextColor(getResources().getColor(R.color.ic_select));
                fragmentTransaction.hide(manager.findFragmentByTag(clockIn));
                fragmentTransaction.hide(manager.findFragmentByTag(statistic));
                fragmentTransaction.show(manager.findFragmentByTag(deptOption));
                fragmentTransaction.hide(manager.findFragmentByTag(managerial));
                fragmentTransaction.hide(manager.findFragmentByTag(personal));
                break;
            case R.id.navigation_managerial:
                iv_managerial.setImageResource(R.drawable.ic_managerial_select_24dp);
                tv_managerial.setTextColor(getResources().getColor(R.color.ic_select));
                fragmentTransaction.hide(manager.findFragmentByTag(clockIn));
                fragmentTransaction.hide(manager.findFragmentByTag(statistic));
                fragmentTransaction.hide(manager.findFragmentByTag(deptOption));
                fragmentTransaction.show(manager.findFragmentByTag(managerial));
                fragmentTransaction.hide(manager.findFragmentByTag(personal));
                break;
            case R.id.navigation_personal:
                iv_personal.setImageResource(R.drawable.ic_personal_select_24dp);
                tv_personal.setTextColor(getResources().getColor(R.color.ic_select));
                fragmentTransaction.hide(manager.findFragmentByTag(clockIn));
                fragmentTransaction.hide(manager.findFragmentByTag(statistic));
                fragmentTransaction.hide(manager.findFragmentByTag(deptOption));
                fragmentTransaction.hide(manager.findFragmentByTag(managerial));
                fragmentTransaction.show(manager.findFragmentByTag(personal));
                break;
        }
        fragmentTransaction.commit();
    }

    /**
     * Fetches company data again for the stored company, so tab visibility follows the latest
     * role. It does nothing while no company list is loaded.
     */
    private void searchUserRole() {
        // The index is the one initSpinner keeps within the list size, and itemClickListener
        // updates it.
        int lastIndex = (int) PreferenceUtils.getValue(getContext(), "lastSpinnerIndex", 0);
        if (allEmpInfo != null && allEmpInfo.size() > 0) {
            getSelectCompanyInfo(allEmpInfo.get(lastIndex).getCompanyId(), allEmpInfo.get(lastIndex).getEmpId());
        }
    }

    /**
     * Without a network nothing is sent and no progress dialog appears, so the company observer
     * does not fire.
     */
    private void getSelectCompanyInfo(String companyId, String empId) {
        if (isNetworkUseful()) {
            // The company observer in initData hides this dialog when the reply arrives.
            showProgressDialog();
            homeViewModel.getCompanyDataFromServer(companyId, empId);
        }
    }

    /**
     * Sets the two role-based tabs from a company reply: the department tab needs identify equal
     * to 1, and the managerial tab needs the purview to equal one of two fixed strings.
     */
    private void resetMenu(ResponseData data) {
        String purview = data.getPurview();
        int identify = data.getIdentify();
        boolean hasDepartmentPurview = (identify == 1);
        boolean hasManagerialPurview = (purview.equals("超级管理员") || purview.equals("普通管理员"));
        nav_department.setVisibility(hasDepartmentPurview ? View.VISIBLE : View.GONE);
        nav_managerial.setVisibility(hasManagerialPurview ? View.VISIBLE : View.GONE);

        // Example: the user is on the department tab and a reply comes with identify 0. That tab
        // is now gone, so the view falls back to clock-in; without this the user would keep seeing
        // a page whose button is hidden.
        boolean selectHiddenPage =
                ((selectNavViewId == R.id.navigation_dept) && !hasDepartmentPurview)
                        || ((selectNavViewId == R.id.navigation_managerial) && !hasManagerialPurview);

        if (selectHiddenPage) {
            selectNavViewId = R.id.navigation_clock_in;
            controlNavBar(selectNavViewId);
        }

        if (isNewVersion) {
            redMark.setVisibility(View.VISIBLE);
        } else {
            redMark.setVisibility(View.GONE);
        }
    }

    /**
     * Adds the five tab fragments in one transaction. Clock-in is left shown and the other four
     * are hidden, which matches the first highlight in initNavBar.
     */
    private void initFragment() {
        manager = getChildFragmentManager();
        // After a recreation the manager has restored the five tabs already.
        if (manager.findFragmentByTag(clockIn) != null) {
            return;
        }
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        ClockInFragment clockInFragment = new ClockInFragment();
        StatisticFragment statisticFragment = new StatisticFragment();
        DeptOptionFragment deptOptionFragment = new DeptOptionFragment();
        ManagerialFragment managerialFragment = new ManagerialFragment();
        PersonalFragment personalFragment = new PersonalFragment();
        fragmentTransaction.add(R.id.nav_host_fragment, clockInFragment, clockIn);
        fragmentTransaction.add(R.id.nav_host_fragment, statisticFragment, statistic);
        fragmentTransaction.hide(statisticFragment);
        fragmentTransaction.add(R.id.nav_host_fragment, deptOptionFragment, deptOption);
        fragmentTransaction.hide(deptOptionFragment);
        fragmentTransaction.add(R.id.nav_host_fragment, managerialFragment, managerial);
        fragmentTransaction.hide(managerialFragment);
        fragmentTransaction.add(R.id.nav_host_fragment, personalFragment, personal);
        fragmentTransaction.hide(personalFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onClick(View v) {
        // Only the five bar containers register this listener, so the id is always one of the
        // cases in controlNavBar.
        selectNavViewId = v.getId();
        controlNavBar(selectNavViewId);
        // Running the role check after switching means a stale tab is corrected when the reply
        // arrives.
        searchUserRole();
    }

    @Override
    public void setupToolbar(View view) {
        initNavBar(view);
    }

    /**
     * Finds the bar views and sends all five tab taps to onClick.
     */
    private void initNavBar(View view) {
        RelativeLayout footerBar = view.findViewById(R.id.footer_bar);
        LinearLayout nav_clockIn = footerBar.findViewById(R.id.navigation_clock_in);
        LinearLayout nav_statistic = footerBar.findViewById(R.id.navigation_statistic);
        nav_department = footerBar.findViewById(R.id.navigation_dept);
        nav_managerial = footerBar.findViewById(R.id.navigation_managerial);
        // The personal tab is a RelativeLayout because it also holds the red mark view.
        RelativeLayout nav_personal = footerBar.findViewById(R.id.navigation_personal);
        iv_clockIn = footerBar.findViewById(R.id.iv_clock_in);
        iv_statistic = footerBar.findViewById(R.id.iv_statistic);
        iv_department = footerBar.findViewById(R.id.iv_department);
        iv_managerial = footerBar.findViewById(R.id.iv_managerial);
        iv_personal = footerBar.findViewById(R.id.iv_personal);
        tv_clockIn = footerBar.findViewById(R.id.tv_clock_in);
        tv_statistic = footerBar.findViewById(R.id.tv_statistic);
        tv_department = footerBar.findViewById(R.id.tv_department);
        tv_managerial = footerBar.findViewById(R.id.tv_managerial);
        tv_personal = footerBar.findViewById(R.id.tv_personal);
        // This first highlight is set by hand, because controlNavBar returns early for clock-in
        // while lastNavViewId is still clock-in.
        iv_clockIn.setImageResource(R.drawable.ic_clock_in_select_24dp);
        tv_clockIn.setTextColor(getResources().getColor(R.color.ic_select));
        redMark = nav_personal.findViewById(R.id.iv_redmark);

        nav_clockIn.setOnClickListener(this);
        nav_statistic.setOnClickListener(this);
        nav_department.setOnClickListener(this);
        nav_managerial.setOnClickListener(this);
        nav_personal.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initData() {
        // Observers are bound to this fragment's lifecycle. Results go on as Handler messages:
        // what 0 or 1 for success, the server return code for failure, and 404 for a null reply.
        homeViewModel.getCompanyData().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData data) {
                // Pairs with showProgressDialog in getSelectCompanyInfo.
                hideProgressDialog();
                // A null reply sends 404, which companyHandler treats as a cue to offer offline
                // clocking.
                if (data != null) {
                    if (data.getResult() == 0) {
                        Message message = new Message();
                        message.what = 0;
                        message.obj = data;
                        companyHandler.sendMessage(message);
                    } else {
                        companyHandler.sendEmptyMessage(data.getReturnCode());
                    }
                } else {
                    companyHandler.sendEmptyMessage(404);
                }
            }
        });
        // The login user reply carries the company list; success is routed as what 1 so
        // userHandler builds the picker.
        loginViewModel.getUser().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData data) {
                if (data != null) {
                    if (data.getResult() == 0) {
                        Message message = new Message();
                        message.what = 1;
                        message.obj = data;
                        userHandler.sendMessage(message);
                    } else {
                        userHandler.sendEmptyMessage(data.getReturnCode());
                    }
                } else {
                    userHandler.sendEmptyMessage(404);
                }
            }
        });
        // This view model is taken from the activity, so the version check result is shared with
        // the activity. The value is only stored here; the red mark changes in resetMenu.
        ViewModelProviders.of(getActivity()).get(BaseViewModel.class)
                .getCheckVersionResult().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData data) {
                if (data != null) {
                    isNewVersion = data.isNewVersion();
                }
            }
        });

        // Result of uploadOfflineClock; success sends what 2, and userHandler then deletes the
        // record file.
        homeViewModel.getUploadOfflineClock().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData data) {
                // Pairs with showProgressDialog in uploadOfflineClock.
                hideProgressDialog();
                if (data != null) {
                    if (data.getResult() == 0) {
                        userHandler.sendEmptyMessage(2);
                    } else {
                        // For return code 202 the record is not deleted. It is renamed by
                        // appending the current time in milliseconds and ".txt", e.g. "rec.txt"
                        // becomes "rec.txt123456.txt", so the next read of getOfflineRecordPath no
                        // longer finds this content.
                        if (data.getReturnCode() == 202) {
                            if (ClockInFiles.offlineRecordExists(getActivity())) {
                                String oldFileName = ClockInFiles.getOfflineRecordPath(getActivity());
                                File oldFile = new File(oldFileName);
                                String newFileName = oldFileName + System.currentTimeMillis() + ".txt";
                                if (!oldFile.renameTo(new File(newFileName))) {
                                    showSnackbar(getString(R.string.offlineClockTextRenameError));
                                }
                            }
                        } else {
                            // Other failure codes go to userHandler, where 1810 leads to logout
                            // and the rest to a snackbar.
                            userHandler.sendEmptyMessage(data.getReturnCode());
                        }
                    }
                } else {
                    userHandler.sendEmptyMessage(404);
                }
            }
        });
    }

    @Override
    public void initView(View root, Bundle savedInstanceState) {
        // Both view models are scoped to the activity, so other fragments of the same activity get
        // the same instances and their data.
        homeViewModel = ViewModelProviders.of(getActivity()).get(HomeViewModel.class);
        loginViewModel = ViewModelProviders.of(getActivity()).get(LoginViewModel.class);
        arrow = root.findViewById(R.id.iv_arrow);
        spinner = root.findViewById(R.id.spinner_company);
        spinner.setOnClickListener(clickListener);
        // Must come before any tab tap, because it assigns manager.
        initFragment();
        ((MainActivity) getActivity()).registerMyOnTouchListener(onTouchListener);

        // Rotates the arrow about its centre from 0 to 180 degrees in 180 ms; fillAfter keeps the
        // end angle, so the arrow stays flipped until the close animation turns it back.
        mRotateOpenAnim = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mRotateOpenAnim.setDuration(180);
        mRotateOpenAnim.setFillAfter(true);
        mRotateCloseAnim = new RotateAnimation(180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mRotateCloseAnim.setDuration(180);
        mRotateCloseAnim.setFillAfter(true);
    }

    /**
     * Closes the company popup when a finger lifts anywhere outside the picker. Lifts on the
     * picker itself are left to clickListener, so the popup is not dismissed and reopened by the
     * same tap.
     */
    public FragmentTouchListener onTouchListener = new FragmentTouchListener() {
        @Override
        public boolean onTouch(MotionEvent ev) {
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                int x = (int) ev.getRawX();
                int y = (int) ev.getRawY();
                boolean isTouchSpinner = isTouchSpinner(x, y);
                if (!isTouchSpinner) {
                    if (mSpinnerPopWindow != null && mSpinnerPopWindow.isShowing()) {
                        mSpinnerPopWindow.dismiss();
                    }
                }
            }
            // Returning false reports that the event was not handled here.
            return false;
        }
    };

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The popup only exists after initSpinner has seen at least one company, so a tap
            // before the first company reply does nothing.
            if (v.getId() == R.id.spinner_company && mSpinnerPopWindow != null) {
                if (mSpinnerPopWindow.isShowing()) {
                    mSpinnerPopWindow.dismiss();
                } else {
                    arrow.startAnimation(mRotateOpenAnim);
                    // The close rotation is not started here; the dismiss listener set in
                    // initSpinner starts it.
                    setSpinnerHeight(mSpinnerPopWindow, spinner, spinnerList, 1);
                }
            }
        }
    };

    /**
     * Hit test in screen coordinates. Example: the picker sits at (40, 100) and is 200 by 48
     * pixels, so the bounds are 40–240 by 100–148; a lift at (250, 120) is outside and the popup
     * is dismissed. Edges count as inside.
     */
    private boolean isTouchSpinner(int x, int y) {
        int[] location = new int[2];
        spinner.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + spinner.getMeasuredWidth();
        int bottom = top + spinner.getMeasuredHeight();
        if (y < top || y > bottom || x < left || x > right) {
            return false;
        }
        return true;
    }

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Closes the popup and shows the chosen name, then fetches data only when the choice
            // differs from the stored index.
            mSpinnerPopWindow.dismiss();
            arrow.startAnimation(mRotateCloseAnim);
            spinner.setText(spinnerList.get(position));

            int lastIndex = (int) PreferenceUtils.getValue(getContext(), "lastSpinnerIndex", 0);
            if (lastIndex != position) {
                // The new index is stored before the fetch so that later searchUserRole calls ask
                // for this company.
                PreferenceUtils.putValue(getContext(), "lastSpinnerIndex", position);
                getSelectCompanyInfo(allEmpInfo.get(position).getCompanyId(), allEmpInfo.get(position).getEmpId());
            }
        }
    };

    /**
     * Rebuilds the company picker from the login list, clamps the stored index, fetches the chosen
     * company, and saves the names, ids and employee numbers as comma-joined preferences.
     */
    private void initSpinner(ArrayList<ResponseData.allEmpInfo> allEmpInfo) {
        spinnerList.clear();
        int size = allEmpInfo.size();
        Logger.logGlobal("!@#公司个数：" + size);
        StringBuilder saveCompanyName = new StringBuilder();
        StringBuilder saveCompanyId = new StringBuilder();
        StringBuilder saveEmpNum = new StringBuilder();
        if (size > 0) {
            ResponseData.allEmpInfo info;
            // With a single company there is nothing to choose, so the picker is disabled and the
            // arrow hidden.
            if (size == 1) {
                spinner.setEnabled(false);
                arrow.setVisibility(View.GONE);
            } else {
                spinner.setEnabled(true);
                arrow.setVisibility(View.VISIBLE);
            }
            int lastIndex = (int) PreferenceUtils.getValue(getContext(), "lastSpinnerIndex", 0);
            // A stored index from a longer list, e.g. 5 when only 3 companies remain, is reset to
            // 0 both in memory and in preferences.
            if (lastIndex >= size) {
                PreferenceUtils.putValue(getContext(), "lastSpinnerIndex", 0);
                lastIndex = 0;
                info = allEmpInfo.get(lastIndex);
            } else {
                info = allEmpInfo.get(lastIndex);
            }
            spinner.setText(info.getCompanyName());
            for (int i = 0; i < size; i++) {
                // 公司名,index
                spinnerList.add(allEmpInfo.get(i).getCompanyName());
                // Each value is followed by a comma, so names A, B and C are stored as "A,B,C,".
                saveCompanyName.append(allEmpInfo.get(i).getCompanyName()).append(",");
                saveCompanyId.append(allEmpInfo.get(i).getCompanyId()).append(",");
                saveEmpNum.append(allEmpInfo.get(i).getEmpNumber()).append(",");
            }
            // The popup is created only in this branch, so clickListener stays inactive until a
            // non-empty list has arrived.
            mSpinnerPopWindow = new SpinnerPopWindow<>(getActivity(), spinnerList, itemClickListener, 1);
            mSpinnerPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    arrow.startAnimation(mRotateCloseAnim);
                }
            });
            getSelectCompanyInfo(info.getCompanyId(), info.getEmpId());
        } else {
            // With no companies the app name is shown as a placeholder and the view model's
            // company data is cleared. The three saved strings become empty, which stops
            // companyHandler from offering offline clocking.
            spinner.setText(R.string.app_name);
            spinnerList.add(getString(R.string.app_name));
            spinner.setEnabled(false);
            arrow.setVisibility(View.GONE);
            saveCompanyName.append("");
            saveCompanyId.append("");
            saveEmpNum.append("");
            homeViewModel.clearCompanyData();
        }
        PreferenceUtils.putValue(getActivity(), "saveCompanyName", saveCompanyName.toString());
        PreferenceUtils.putValue(getActivity(), "saveCompanyId", saveCompanyId.toString());
        PreferenceUtils.putValue(getActivity(), "saveEmpNum", saveEmpNum.toString());
    }

    /**
     * Handles login user and upload results. The what values 1 and 2 are set locally in initData;
     * any other value is a server return code or 404.
     */
    public Handler userHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    ResponseData data = (ResponseData) message.obj;
                    allEmpInfo = data.getAllEmpInfo();
                    // initSpinner fetches the chosen company first; the offline upload starts only
                    // after it.
                    initSpinner(allEmpInfo);
                    uploadOfflineClock();
                    break;
                case 2:
                    String recordPath = ClockInFiles.getOfflineRecordPath(getActivity());
                    // The upload succeeded, so the local record is removed and not sent again.
                    ClockInFiles.deleteFile(recordPath);
                    break;
                // Return code 1810 shows a fixed dialog whose button logs the user out.
                case 1810:
                    showGeneralDialog(getString(R.string.general_dialog_title),
                            "登录密码已变更,请重新登录",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    exitLogin();
                                }
                            }, null);
                    break;
                default:
                    showSnackbar(ErrorMessages.describeErrorCode(message.what));
                    break;
            }
            // Returning false lets Handler go on to its own handleMessage, which does nothing
            // here.
            return false;
        }
    });

    /**
     * Handles company replies: what 0 is success, 404 means a null reply, and anything else is a
     * server return code.
     */
    public Handler companyHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    ResponseData data = (ResponseData) message.obj;
                    companyId = data.getCompanyId();
                    empId = data.getEmpId();
                    // When the reply's company name differs from the picker text, refreshUserInfo
                    // runs before the menu is rebuilt.
                    if (data.getCompanyName() != null
                            && !data.getCompanyName().equals(spinner.getText())) {
                        // 切换了公司数据
                        refreshUserInfo();
                    }
                    resetMenu(data);
                    break;
                case 404:
                    // The saved employee numbers are non-empty only if the last initSpinner saw at
                    // least one company, so offline clocking is offered only then.
                    Object saveEmpNum = PreferenceUtils.getValue(getActivity(), "saveEmpNum", "");
                    if (!"".equals(saveEmpNum)) {
                        offlineClockDialog();
                    }
                    break;
                default:
                    showSnackbar(ErrorMessages.describeErrorCode(message.what));
                    // After showing the error, the user info is requested again.
                    refreshUserInfo();
                    break;
            }
            return false;
        }
    });

    /**
     * Switches to the statistic tab from code and runs the same role check as a tab tap.
     */
    public void jumpToStatistic() {
        selectNavViewId = R.id.navigation_statistic;
        controlNavBar(selectNavViewId);
        searchUserRole();
    }

    /**
     * Asks whether to clock in offline; the positive button replaces the screen with
     * OfflineClockFragment, and the negative one only closes the dialog.
     */
    public void offlineClockDialog() {
        showGeneralDialog(getString(R.string.general_dialog_title),
                getString(R.string.offlineClockTips),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        replaceFragment(new OfflineClockFragment(), "OfflineClockFragment");
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Sends the whole offline record file as one byte array, with the platform tag "android". The
     * reply is handled by the upload observer in initData.
     */
    private void uploadOfflineClock() {
        if (ClockInFiles.offlineRecordExists(getActivity())) {
            File file = new File(ClockInFiles.getOfflineRecordPath(getActivity()));
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // The buffer is sized from the file length cast to int, and a single read call fills
            // it.
            byte[] b = new byte[(int) file.length()];
            try {
                inputStream.read(b);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            showProgressDialog();
            homeViewModel.uploadOfflineClock("android", b);
        }
    }
}
