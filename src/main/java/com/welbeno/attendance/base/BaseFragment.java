/*
 * Base class for the app's screens, which are shown in the host activity's container_fragment
 * view. onCreate caches the activity's fragment manager and a NetworkTimeUtils helper and reads
 * the client version. onCreateView inflates getLayoutId(), then calls initView, initData and
 * setupToolbar in that order. addFragment links each new screen to a target fragment with request
 * code 100, so finish(Intent) can return a result to it before popping the back stack. The other
 * helpers show dialogs, a loading indicator, pickers and snackbars. Most of them call
 * getActivity(), so they need the fragment to be attached.
 */
package com.welbeno.attendance.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.welbeno.android.smb.kq.R;
import com.welbeno.attendance.ui.TransferActivity;
import com.welbeno.attendance.ui.clockin.ClockInFragment;
import com.welbeno.attendance.ui.deptoption.DeptOptionFragment;
import com.welbeno.attendance.ui.login.LoginViewModel;
import com.welbeno.attendance.ui.managerial.ManagerialFragment;
import com.welbeno.attendance.ui.personal.PersonalFragment;
import com.welbeno.attendance.ui.statistic.StatisticFragment;
import com.welbeno.attendance.widget.SpinnerPopWindow;
import com.welbeno.attendance.widget.datepicker.CustomDatePicker;
import com.welbeno.attendance.widget.datepicker.CustomTimePicker;
import com.welbeno.attendance.widget.dearsnackbar.BottomDearSnackBar;
import com.welbeno.attendance.widget.dialog.CustomDialog;
import com.welbeno.attendance.widget.dialog.LoadingDialog;

import app.session.SessionState;
import app.util.NetworkTimeUtils;
import app.util.PreferenceUtils;

import org.joda.time.LocalDate;

import java.io.File;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public abstract class BaseFragment extends Fragment {

    public LoadingDialog loadingDialog; //等待进度条
    /**
     * Holds the last general dialog built by showGeneralDialog, so that only one can be visible at
     * a time.
     */
    public CustomDialog customDialog;
    public CustomDatePicker customDatePicker;
    public CustomTimePicker customTimePicker;
    /**
     * Set in onCreate to the activity's support fragment manager, so transactions act on the
     * activity's container and not on a child manager.
     */
    public androidx.fragment.app.FragmentManager fragmentManager;
    public int CLIENT_VERSION_CODE;
    public String CLIENT_VERSION_NAME;
    /**
     * Created in onCreate. Methods that use it, such as isNetworkUseful, getMac and gpsIsOpen,
     * must not run before that.
     */
    public NetworkTimeUtils publicUtils = null;
    public long clickTime = 0L;

    /**
     * 布局资源ID
     */
    public abstract int getLayoutId();

    /**
     * 初始化控件
     */
    public abstract void initView(View fragmentView, Bundle savedInstanceState);

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 初始化toolBar
     */
    public abstract void setupToolbar(View view);

    /**
     * 替换栈顶页面
     */
    public final void replaceFragment(Fragment toFragment, String toFragmentName){
        // Skips the transaction when the fragment is detached, since there is then no host
        // container to change.
        if (getActivity() != null){
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.animator.fade_in,R.animator.fade_out);
            // Replace removes the fragments currently in the container and adds no back-stack
            // entry, so Back does not return to them.
            fragmentTransaction.replace(R.id.container_fragment, toFragment, toFragmentName);
            fragmentTransaction.commit();
        }
    }

    /**
     * 添加新页面到栈顶
     */
    public final void addFragment(Fragment currentFragment, Fragment targetFragment, String toFragmentName){
        if (getActivity() != null){
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // The four-argument form also plays the fade animations when this entry is popped.
            fragmentTransaction.setCustomAnimations(R.animator.fade_in, R.animator.fade_out,R.animator.fade_in, R.animator.fade_out);
            fragmentTransaction.add(R.id.container_fragment, targetFragment,toFragmentName);
            // The entry is named after the target's class. finish() pops the top entry, which
            // undoes this add and shows the hidden fragment again.
            fragmentTransaction.addToBackStack(targetFragment.getClass().getName());
            // For these five screens, the fragment tagged "HomeFragment" is hidden and receives
            // results instead of the current screen.
            if ((currentFragment instanceof ClockInFragment) || (currentFragment instanceof StatisticFragment) || (currentFragment instanceof DeptOptionFragment) || (currentFragment instanceof ManagerialFragment)
            || (currentFragment instanceof PersonalFragment)){//这几个界面改为回调到HomeFragment
                Fragment fragment = fragmentManager.findFragmentByTag("HomeFragment");
                // Request code 100 is what finish(Intent) reads back through getTargetRequestCode.
                targetFragment.setTargetFragment(fragment,100);
                fragmentTransaction.hide(fragment);
            }else {
                targetFragment.setTargetFragment(currentFragment,100);
                fragmentTransaction.hide(currentFragment);
            }
            fragmentTransaction.commit();
        }
    }

    /**
     * 结束前页面并向前一页面传递数据
     */
    public final void finish(Intent intent){
        // Calls the target's onActivityResult directly with RESULT_OK before popping. It needs a
        // target fragment, which addFragment sets.
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        finish();
    }

    public final void finish(){
        // popBackStack is asynchronous. The top entry is removed when the manager next runs its
        // pending transactions.
        getFragmentManager().popBackStack();
    }

    /**
     * 初始化日期选择器
     */
    public void initDatePicker(){
        // The picker gets the fixed string "2020-01-01 00:00" and the current time, both in
        // yyyy-MM-dd HH:mm. Each call replaces customDatePicker.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        String end = "2020-01-01 00:00";
        customDatePicker = new CustomDatePicker(getContext(), end, now);
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.showSpecificDay(false);// 不显示天
        customDatePicker.setIsLoop(true); // 允许循环滚动
    }

    /**
     * Same as initDatePicker, except that the day column stays visible.
     */
    public void initDatePicker2(){
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        String end = "2020-01-01 00:00";
        customDatePicker = new CustomDatePicker(getContext(), end, now);
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.showSpecificDay(true);// 显示天
        customDatePicker.setIsLoop(true); // 允许循环滚动
    }

    /**
     * 初始化时间选择器（日起开始结束时间）
     */
    public void initStartAndEndTimePicker(){
        // Fills customTimePicker, passing this fragment along with the context and the same two
        // time strings.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        String end = "2020-01-01 00:00";
        customTimePicker = new CustomTimePicker(this,getContext(), end, now);
        customTimePicker.showSpecificTime(true); // 显示时和分
        customTimePicker.setIsLoop(true); // 允许循环滚动
    }

    /**
     * 网络判断
     */
    public boolean isNetworkUseful() {
        // When offline, it shows a dialog and returns false at once. The dialog's OK button exits
        // the app and opens the wireless settings screen. Cancel has no listener.
        if (!publicUtils.isNetworkAvailable()) {
            showGeneralDialog(
                    getString(R.string.general_dialog_title),
                    getString(R.string.no_connection),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            exitApp();
                            startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                        }
                    },
                    null);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Clears the keep-login flag, opens TransferActivity with a fade, hides any loading indicator
     * and finishes the host activity.
     */
    public void exitLogin(){
        //清除保持登录状态
        PreferenceUtils.setKeepLogin(getActivity(), false);
        startActivity(new Intent(getActivity(), TransferActivity.class));
        getActivity().overridePendingTransition(R.animator.fade_in,R.animator.fade_out);
        hideProgressDialog();
        getActivity().finish();
    }

    /**
     * 退出App
     */
    private void exitApp() {
        ((BaseActivity) getActivity()).exitApp();
    }

    /**
     * 加载自定义款
     */
    public void showGeneralDialog(String title, String message,
                                  DialogInterface.OnClickListener onPositiveClickListener,
                                  DialogInterface.OnClickListener onNagativeClickListener) {
        // If a dialog built here is still showing, the new request is dropped without notice.
        if (customDialog == null || !customDialog.isShowing()) {
            CustomDialog.Builder builder = new CustomDialog.Builder(getContext(), R.layout.dialog_general);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(getString(R.string.ok), onPositiveClickListener);
            builder.setNegativeButton(getString(R.string.cancel), onNagativeClickListener);
            customDialog = builder.create();
            customDialog.show();
        }
    }

    /**
     * Shows a general dialog whose OK button only dismisses it.
     */
    public void TipsDialog(String msg){
        showGeneralDialog(getString(R.string.general_dialog_title),
                msg,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                },
                null
        );
    }

    public String getMac(){
        return publicUtils.getMacAddress();
    }

    /**
     * 显示等待进度条
     */
    public void showProgressDialog(){
        // The loading dialog is created once and reused. The isShowing check stops repeated calls
        // from showing it twice.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public boolean gpsIsOpen(){
        return publicUtils.isGpsOpen(getActivity());
    }

    /**
     * 隐藏等待进度条
     */
    public void hideProgressDialog(){
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void refreshUserInfo(){
        // Reads the saved login name and password, using SessionState values as defaults. It then
        // logs in again through the activity-scoped LoginViewModel, so observers of that shared
        // model get the result.
        String phone = (String) PreferenceUtils.getValue(getActivity(), "loginName", SessionState.userName);
        String pw = (String) PreferenceUtils.getValue(getActivity(), "loginPwd", SessionState.token);
        ViewModelProviders.of(getActivity()).get(LoginViewModel.class).getUserDataPwd(phone, pw);
    }

    /**
     * spinner自适应高度
     */
    public void setSpinnerHeight(SpinnerPopWindow spinnerpopwindow, TextView view, List<String> names, int code){
        int size = names.size();
        int height = view.getHeight();
        // Each row is treated as tall as the anchor view, and at most five rows are shown.
        // Example: an anchor 40px high with 8 names gives 200; with 3 names it gives 120; an empty
        // list gives 0.
        spinnerpopwindow.setHeight(size > 5 ? height * 5 : height * size);
        // Code 1 places the popup near the top of the screen, 200px down, at eight times the
        // anchor's height in width. Codes 2 and 3 drop it below the anchor at one or three times
        // the anchor's width. Other codes set only the height and show nothing.
        switch (code) {
            case 1:
                spinnerpopwindow.setWidth(view.getHeight() * 8);
                spinnerpopwindow.showAtLocation(view, Gravity.TOP, 0, 200);
                break;
            case 2:
                spinnerpopwindow.setWidth(view.getWidth());
                spinnerpopwindow.showAsDropDown(view);
                break;
            case 3:
                spinnerpopwindow.setWidth(view.getWidth() * 3);
                spinnerpopwindow.showAsDropDown(view);
            default:
                break;
        }
    }

    /**
     * 获取底部虚拟按键高度（API >= 17）
     */
    @TargetApi(17)
    private int getSoftButtonsBarHeight() {
        // getMetrics gives the usable height and getRealMetrics the full display height. The
        // difference is the navigation bar. Example: 2340 real and 2214 usable gives 126, and no
        // bar gives 0.
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        if (realHeight > usableHeight)
            return realHeight - usableHeight;
        else
            return 0;
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null view is skipped. Otherwise the keyboard is closed for that view's window.
        if (view != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 追加文本到文件末尾
     */
    public boolean writeTxtToFile(String message, String mVDiskPath) {
        try {
            File file = new File(mVDiskPath);
            // Mode "rwd" creates the file if it is missing and writes content through to storage
            // on each write.
            RandomAccessFile mm = new RandomAccessFile(file, "rwd");
            try {
                long fileSize = file.length();
                mm.seek(fileSize);//将文件的读写指针定位到文件的尾部。
                // getBytes uses the platform default charset.
                mm.write(message.getBytes());//在文件尾部写入数据
            } finally {
                // Closes the file in finally, even when seek or write throws.
                mm.close();
            }
            return true;
        } catch (Exception e) {
            // Failures are logged and reported as false, never thrown to the caller.
            Log.e("writeTxtToFile", "Error on write File:" + e);
            return false;
        }
    }

    public void showSnackbar(String text){
        // Closes the keyboard first. peekDecorView may return null, and hideSoftInput then does
        // nothing.
        hideSoftInput(getActivity().getWindow().peekDecorView());
        // Attaches the snackbar to the activity's fragment container and shows it for 1000 ms.
        BottomDearSnackBar.make((ViewGroup) getActivity().findViewById(R.id.container_fragment),
                getActivity(), text, 1000L)
                .show();
    }
    /**
     * Same as the one-argument form, but attaches to the given view group.
     */
    public void showSnackbar(ViewGroup viewGroup, String text) {
        hideSoftInput(getActivity().getWindow().peekDecorView());
        BottomDearSnackBar.make(viewGroup,
                getActivity(), text, 1000L)
                .show();
    }

    public String getLocalTime(){
       // Today's date in the default time zone, as an ISO yyyy-MM-dd string.
       return LocalDate.now().toString();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getActivity().getSupportFragmentManager();
        // The helper is built once per instance. The version code and name are read from it
        // afterward.
        if (publicUtils == null) {
            publicUtils = new NetworkTimeUtils(getActivity());
        }
        CLIENT_VERSION_CODE = publicUtils.getVersionCode();
        CLIENT_VERSION_NAME = publicUtils.getVersionName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it to the container. initData runs after
        // initView, so it can use the views found there. setupToolbar runs last.
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view, savedInstanceState);
        initData();
        setupToolbar(view);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs when the fragment is shown again, for example after the fragment added over it is
        // popped. The host must be a BaseActivity, or the cast throws.
        if (!hidden){//重新显示时检查版本更新
            ((BaseActivity)getActivity()).checkVersion();
            System.out.println("!@#走了baseFragment中的版本更新");
        }
    }

}
