/*
 * Shows the cached company's approval process levels as a read-only list, loaded once when the
 * activity is created. onCreate reads companyId from SMBConst.Cache before initData starts the
 * ReqApprovalProcessInfo request, so the request carries it. On success the callback stores the
 * entries and posts what 1, and processHandler copies each entry's time and level into two
 * parallel lists and rebuilds the ApprovalProcessListViewAdapter. On failure it posts what 2 with
 * the error flag in arg1, which is turned into a toast text through
 * Constant.ErrorCode.transferKqErrorCode.
 */
package com.welbeno.android.smb.ui.homepage.companyinfopage;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.android.smb.data.SMBConst;
import com.welbeno.android.smb.kq.R;
import com.welbeno.android.smb.ui.adapter.ApprovalProcessListViewAdapter;
import com.welbeno.android.smb.ui.baseactivity.BaseActivity;
import com.welbeno.smb.dialog.DialogProgress;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.QueryApprovalProcessInfoBean;
import com.welbeno.smb.http.requst.ReqApprovalProcessInfo;

import java.util.ArrayList;
import java.util.List;

public class SetApprovalProcessActivity extends BaseActivity implements View.OnClickListener {
    private ListView mListView;
    private ImageView back;

    private ReqApprovalProcessInfo reqApprovalProcessInfo = null;
    private QueryApprovalProcessInfoBean queryApprovalProcessInfoBean = null;
    private List<QueryApprovalProcessInfoBean.allEmpInfo> allApprovalProcessInfos;
    private ApprovalProcessListViewAdapter mAdapter;
    private String companyId;

    /**
     * Parallel lists where index i holds the time and the level of the same approval entry; both
     * are passed to the adapter together.
     */
    private ArrayList<String> leaveLength = new ArrayList<>();
    private ArrayList<String> leaveLevel = new ArrayList<>();

    private DialogProgress mDialogProgress;


    /**
     * Code 1 rebuilds the list from allApprovalProcessInfos, and code 2 shows the error text for
     * the flag carried in arg1.
     */
    @SuppressLint("HandlerLeak")
    Handler processHandler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what){
                case 1:
                    // Both lists are cleared first so a repeated response replaces the rows
                    // instead of appending to them.
                    leaveLength.clear();
                    leaveLevel.clear();
                    for (int i=0;i<allApprovalProcessInfos.size();i++) {
                        leaveLength.add(allApprovalProcessInfos.get(i).getTime());
                        leaveLevel.add(allApprovalProcessInfos.get(i).getLevel());
                    }
                    mAdapter = new ApprovalProcessListViewAdapter(getApplicationContext(),leaveLength,leaveLevel);
                    mListView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    // Converts the numeric failure flag from arg1 into display text.
                    showToast(Constant.ErrorCode.transferKqErrorCode(msg.arg1));
                    break;
            }
        }
    };

    /**
     * Shows the progress dialog, which the callback dismisses on either outcome, or onPause
     * dismisses if the screen leaves first.
     */
    private void getApprovalProcessInfos() {
        mDialogProgress.show();

        reqApprovalProcessInfo = new ReqApprovalProcessInfo(new getQueryApprovalProcessInfosCallBack());
        reqApprovalProcessInfo.setParam(Constant.HttpInterfaceParmter.companyId,companyId);
        reqApprovalProcessInfo.call();
    }

    private void initData() {
        getApprovalProcessInfos();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setapprovalprocess;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initData, because the request reads companyId when it is built.
        companyId = SMBConst.Cache.lastSelectedCompanyId;
        initView();
        // The list is loaded only here, not in onResume, so it is not refreshed when the screen
        // returns to the foreground.
        initData();
    }

    private void initView() {

        back = findViewById(R.id.back);
        mListView = findViewById(R.id.listView);
        mDialogProgress = new DialogProgress(this);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keeps the progress dialog from outliving the visible screen; the callback checks
        // isShowing before dismissing it.
        if (mDialogProgress != null && mDialogProgress.isShowing()) {
            mDialogProgress.dismiss();
        }
    }

    class getQueryApprovalProcessInfosCallBack implements HttpPost.IfaceCallBack{

        @Override
        public void response() {
            if (mDialogProgress.isShowing()){
                mDialogProgress.dismiss();
            }
            // Reads the parsed result from the request object stored in reqApprovalProcessInfo.
            queryApprovalProcessInfoBean = reqApprovalProcessInfo.getQueryApprovalProcessInfoBean();
            allApprovalProcessInfos = queryApprovalProcessInfoBean.getAllEmpInfo();

            Message message = new Message();
            message.what = 1;
            processHandler.sendMessage(message);
        }

        @Override
        public void responseFail(int flag, String str) {
            if (mDialogProgress.isShowing()){
                mDialogProgress.dismiss();
            }

            Message message = new Message();
            // Uses a fixed code 2 and carries the flag in arg1, unlike the other list screens,
            // which send the flag itself as the message code.
            message.what = 2;
            message.arg1 = flag;
            processHandler.sendMessage(message);

        }
    }
}
