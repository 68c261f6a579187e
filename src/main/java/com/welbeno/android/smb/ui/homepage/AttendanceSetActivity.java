/*
 * Shows the attendance-settings menu and, for three of its four rows, fetches the current
 * employee's lock info from the server before opening the matching detail screen. A click in
 * onClick either starts SetAttendanceSystemActivity at once or calls getHomePageInfo,
 * getPersonInfo or getYuliu, each of which builds a ReqPersonInfo from the company and employee
 * ids cached in SMBConst.Cache. Each request's callback copies the value it needs out of the
 * returned QueryLockInfoBean into a field and posts a numeric code to messageHandler3. The handler
 * then builds the Intent extras from those fields. The fields are shared, so the handler reads
 * whatever the latest callback wrote.
 */
package com.welbeno.android.smb.ui.homepage;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.android.smb.data.SMBConst;
import com.welbeno.android.smb.kq.R;
import com.welbeno.android.smb.ui.baseactivity.BaseActivity;
import com.welbeno.android.smb.ui.homepage.attendancesetpage.CompanyLocationInfoActivity;
import com.welbeno.android.smb.ui.homepage.attendancesetpage.MACInfoActivity;
import com.welbeno.android.smb.ui.homepage.attendancesetpage.SetAttendanceSystemActivity;
import com.welbeno.android.smb.ui.homepage.attendancesetpage.SetTrainPermissionActivity;
import com.welbeno.android.smb.ui.homepage.companyinfopage.StructureInfoActivity;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.QueryLockInfoBean;
import com.welbeno.smb.http.requst.ReqPersonInfo;

import java.util.ArrayList;

/**
 * 考勤管理
 */
public class AttendanceSetActivity extends BaseActivity implements View.OnClickListener{
    private RelativeLayout rl_attendancesystem;
    private RelativeLayout rl_mac;
    private RelativeLayout rl_yuliu;
    private RelativeLayout rl_location;

    private Intent mIntent;
    private QueryLockInfoBean queryLockInfoBean = null;//服务器返回数据
    /**
     * The location and Train callbacks read their result back from this field, so the field must
     * still hold the request that the callback belongs to.
     */
    private ReqPersonInfo reqPersonInfo = null;
    private String checkMac;//考勤手机MAC值
    private String checkYuliu;//考勤Train值
    private String checkLocation;//考勤手机位置坐标值
    private String fanceRice;//考勤工作半径
    private String purview;
    private ArrayList<String> authInfoList;//公司组织结构
    private String authInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homeattendanceset;
    }

    /**
     * Binds the four menu rows and the action-bar title, and registers this activity as the click
     * listener of every row, so all row clicks reach onClick.
     */
    private void initView() {
        rl_mac = findViewById(R.id.rl_mac);
        rl_yuliu = findViewById(R.id.rl_yuliu);
        rl_attendancesystem = findViewById(R.id.rl_attendancesystem);
        rl_location = findViewById(R.id.rl_location);

        TextView tag_actionbar_title = findViewById(R.id.tag_actionbar_title);
        tag_actionbar_title.setText(R.string.menu_txt_attendancemanager);

        //注册监听
        rl_mac.setOnClickListener(this);
        rl_yuliu.setOnClickListener(this);
        rl_attendancesystem.setOnClickListener(this);
        rl_location.setOnClickListener(this);
    }
    @SuppressLint("HandlerLeak")
    Handler messageHandler3 = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            Bundle mBdl;
            String transfer = null;
            // Failure result codes share this switch with the success codes, so a resultCode from
            // 1 to 8 lands in the matching case instead of default.
            switch (msg.what) {
                case 1:
                    mIntent = new Intent(AttendanceSetActivity.this, MACInfoActivity.class);
                    mBdl = new Bundle();
                    mBdl.putString("checkMac", checkMac);
                    break;
                case 2:
                    mIntent = new Intent(AttendanceSetActivity.this, SetTrainPermissionActivity.class);
                    mBdl = new Bundle();
                    mBdl.putString("checkYuliu", checkYuliu);
                    break;
                // 3, 4 and 6 are the codes the success paths post when the MAC, Train or location
                // value came back null.
                case 3:
                case 4:
                case 6:
                case 8:
                    showToast("服务器开小差了，请稍后重试。");
                    return;
                case 5:
                    mIntent = new Intent(AttendanceSetActivity.this, CompanyLocationInfoActivity.class);
                    mBdl = new Bundle();
                    mBdl.putString("checkLocation", checkLocation);
                    mBdl.putString("fanceRice", fanceRice);
                    break;
                case 7:
                    // Splits the comma-separated list into authInfoList in order; for example
                    // "a,b," gives [a, b] because split drops trailing empty strings. An empty
                    // authInfo leaves authInfoList unchanged.
                    if (authInfo.length() > 0) {
                        String[] info = authInfo.split(",");
                        authInfoList = new ArrayList<>();
                        for (int i = 0; i < info.length; i++) {
                            authInfoList.add(i, info[i]);
                        }
                    }
                    mIntent = new Intent(AttendanceSetActivity.this, StructureInfoActivity.class);
                    mBdl = new Bundle();
                    mBdl.putStringArrayList("authInfoList", authInfoList);
                    break;
                default:
                    // Maps the numeric code to the text shown; returning here skips the shared
                    // navigation below, which needs the mIntent and mBdl that only a navigating
                    // case assigns.
                    transfer = Constant.ErrorCode.transferKqErrorCode(msg.what);
                    showToast(transfer);
                    return;
            }
            // Reached only from cases 1, 2, 5 and 7, each of which has just assigned mIntent and
            // mBdl.
            mIntent.putExtras(mBdl);
            startActivity(mIntent);
            overridePendingTransition(R.anim.left_in, R.anim.left_out);
        }
    };

    @Override
    public void onClick(View v) {
        // Offline, no request is sent and only the dialog appears; online, three rows start a
        // request and navigate later, from messageHandler3.
        if (isNetworkUseful()) {
            switch (v.getId()) {
                case R.id.rl_attendancesystem:
                    mIntent = new Intent(this, SetAttendanceSystemActivity.class);
                    startActivity(mIntent);
                    overridePendingTransition(R.anim.left_in, R.anim.left_out);
                    break;
                case R.id.rl_location:
                    getHomePageInfo(SMBConst.Cache.lastSelectedCompanyId, SMBConst.Cache.lastSelectedEmpId);
                    break;
                case R.id.rl_mac:
                    getPersonInfo(SMBConst.Cache.lastSelectedCompanyId, SMBConst.Cache.lastSelectedEmpId);
                    break;
                case R.id.rl_yuliu:
                    getYuliu(SMBConst.Cache.lastSelectedCompanyId, SMBConst.Cache.lastSelectedEmpId);
                    break;
                default:
                    break;
            }
        } else {
            showNoNetworkDialog();
        }
    }

    /*
     * 没有网络连接，弹出对话框
     */
    protected void showNoNetworkDialog() {
        // The OK button only dismisses; unlike BaseFragment.netWorkDialog, it does not recheck the
        // network or reopen.
        new AlertDialog.Builder(this)
            .setTitle(getString(R.string.alertDialog_title))
            .setMessage(getString(R.string.no_connection))
            .setPositiveButton(getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            })
            .create()
            .show();
    }

    /**
     * Sends the location request; getQueryHomePageInfoCallBack answers with 5 or 6.
     */
    private void getHomePageInfo(String companyID, String employeeID) {
        reqPersonInfo = new ReqPersonInfo(new getQueryHomePageInfoCallBack());
        reqPersonInfo.setParam(Constant.HttpInterfaceParmter.companyId, companyID);
        reqPersonInfo.setParam(Constant.HttpInterfaceParmter.empId, employeeID);
        reqPersonInfo.call();
    }

    class getQueryHomePageInfoCallBack implements HttpPost.IfaceCallBack {

        @Override
        public void response() {
            Message message;
            queryLockInfoBean = reqPersonInfo.getQueryLockInfoBean();
            checkLocation = queryLockInfoBean.getCheckLoc();
            fanceRice = queryLockInfoBean.getFanceRice();
            if (checkLocation != null) {
                message = new Message();
                message.what = 5;
            } else {
                message = new Message();
                message.what = 6;
            }
            messageHandler3.sendMessage(message);
        }

        @Override
        public void responseFail(int resultCode, String returnMessage) {
            Message message = new Message();
            message.what = resultCode;
            messageHandler3.sendMessage(message);
        }
    }

    /**
     * Unlike the other two requests, this one gives the callback its own reference to the request,
     * so the MAC callback reads its own result even if a later click replaces the reqPersonInfo
     * field.
     */
    private void getPersonInfo(String companyID, String employeeID) {
        getQueryLockNameCallBack callBack = new getQueryLockNameCallBack();
        reqPersonInfo = new ReqPersonInfo(callBack);
        callBack.request = reqPersonInfo;
        reqPersonInfo.setParam(Constant.HttpInterfaceParmter.companyId, companyID);
        reqPersonInfo.setParam(Constant.HttpInterfaceParmter.empId, employeeID);
        reqPersonInfo.call();
    }

    class getQueryLockNameCallBack implements HttpPost.IfaceCallBack {
        /**
         * Set by getPersonInfo before call(), so it is in place before any response arrives.
         */
        private ReqPersonInfo request;

        @Override
        public void response() {
            Message message;
            // Posts 1 when the bean carries a MAC value and 3 when it is null.
            queryLockInfoBean = request.getQueryLockInfoBean();
            checkMac = queryLockInfoBean.getCheckMac();
            if (checkMac != null) {
                message = new Message();
                message.what = 1;
            } else {
                message = new Message();
                message.what = 3;
            }
            messageHandler3.sendMessage(message);
        }

        @Override
        public void responseFail(int resultCode, String returnMessage) {
            Message message = new Message();
            message.what = resultCode;
            messageHandler3.sendMessage(message);
        }
    }

    /**
     * Same shape as getHomePageInfo, but for the Train value; the callback posts 2 or 4.
     */
    private void getYuliu(String companyID, String employeeID) {
        reqPersonInfo = new ReqPersonInfo(new getQueryYuliuCallBack());
        reqPersonInfo.setParam(Constant.HttpInterfaceParmter.companyId, companyID);
        reqPersonInfo.setParam(Constant.HttpInterfaceParmter.empId, employeeID);
        reqPersonInfo.call();
    }

    class getQueryYuliuCallBack implements HttpPost.IfaceCallBack {

        @Override
        public void response() {
            Message message;
            queryLockInfoBean = reqPersonInfo.getQueryLockInfoBean();
            checkYuliu = queryLockInfoBean.getCheckTrain();
            if (checkYuliu != null) {
                message = new Message();
                message.what = 2;
            } else {
                message = new Message();
                message.what = 4;
            }
            messageHandler3.sendMessage(message);
        }

        @Override
        public void responseFail(int resultCode, String returnMessage) {
            Message message = new Message();
            message.what = resultCode;
            messageHandler3.sendMessage(message);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }
}
