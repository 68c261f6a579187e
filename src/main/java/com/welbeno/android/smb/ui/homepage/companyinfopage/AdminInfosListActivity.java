/*
 * Shows the cached company's admin workers in a pull-to-refresh list and reloads them from the
 * server on every resume and on pull-down. getAdminWorkerInfo shows a progress dialog and starts a
 * ReqAdminWorkerInfo request keyed by companyId. Its callback dismisses the dialog, stores the
 * returned list in adminWOrkerInfos and posts a message to listHandler, which copies fields into
 * parallel string lists and rebuilds the adapter. companyId is read from SMBConst.Cache in
 * onCreate, which runs before the first onResume request. The add button opens AdminInfosActivity,
 * and coming back triggers onResume, which reloads the list.
 */
package com.welbeno.android.smb.ui.homepage.companyinfopage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.android.smb.data.SMBConst;
import com.welbeno.android.smb.kq.R;
import com.welbeno.android.smb.ui.adapter.AdminsListViewAdapter;
import com.welbeno.android.smb.ui.baseactivity.BaseActivity;
import com.welbeno.android.smb.ui.view.PullToRefreshListView;
import com.welbeno.smb.dialog.DialogProgress;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.QueryAminWorkerInfosBean;
import com.welbeno.smb.http.requst.ReqAdminWorkerInfo;

import java.util.ArrayList;
import java.util.List;

public class AdminInfosListActivity extends BaseActivity implements View.OnClickListener {
    private PullToRefreshListView mListView;
    private ImageView back;
    private TextView add;

    private Intent mIntent;

    private QueryAminWorkerInfosBean queryAminWorkerInfosBean = null;
    /**
     * Holds the list from the last successful response; listHandler reads it only for what 1,
     * which the callback sends only when this list is non-null.
     */
    private List<QueryAminWorkerInfosBean.AdminWOrkerInfo> adminWOrkerInfos;
    private ReqAdminWorkerInfo reqAdminWorkerInfo = null;

    private String companyId;

    private AdminsListViewAdapter adapter;
    /**
     * Five parallel lists where index i always refers to the same worker. The names do not match
     * their contents: leaveLength holds purview, leaveFlag the employee number, startTime the
     * department name, endTime the employee name and leaveCause the auth list.
     */
    private ArrayList<String> leaveLength = new ArrayList<>();
    private ArrayList<String> leaveFlag = new ArrayList<>();
    private ArrayList<String> startTime = new ArrayList<>();
    private ArrayList<String> endTime = new ArrayList<>();
    private ArrayList<String> leaveCause = new ArrayList<>();

    private DialogProgress mDialogProgress;


    /**
     * Network callbacks post here, so list and adapter updates run on the thread that owns this
     * handler. what 1 fills the list and expects adminWOrkerInfos to be non-null; any other what
     * only closes the refresh indicator.
     */
    @SuppressLint("HandlerLeak")
    Handler listHandler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what){
                case 1:
                    // Each list is cleared before refilling, so a second response replaces the
                    // rows instead of appending to them.
                    startTime.clear();
                    endTime.clear();
                    leaveCause.clear();
                    leaveLength.clear();
                    leaveFlag.clear();
                    for (int i=0;i<adminWOrkerInfos.size();i++){
                        leaveLength.add(adminWOrkerInfos.get(i).getPurview());
                        leaveFlag.add(adminWOrkerInfos.get(i).getEmpNumber());
                        startTime.add(adminWOrkerInfos.get(i).getDeptName());
                        endTime.add(adminWOrkerInfos.get(i).getEmpName());
                        leaveCause.add(adminWOrkerInfos.get(i).getAuthList());
                    }

                    // The refresh listener is set again here as well as in initView, so the list
                    // keeps calling this activity's onRefreshListener after each reload.
                    mListView.setDividerHeight(0);
                    mListView.setOnRefreshListener(onRefreshListener);
                    // The footer shows only when there are more than ten rows. For example, 11
                    // rows show it and exactly 10 hide it.
                    if (adminWOrkerInfos.size() > 10){
                        mListView.footView.setVisibility(View.VISIBLE);
                    } else {
                        mListView.footView.setVisibility(View.INVISIBLE);
                    }
                    // A new adapter is built on every load and gets only three of the five lists,
                    // in the order name, department and auth list. Purview and employee number are
                    // collected but never passed on.
                    adapter = new AdminsListViewAdapter(getApplicationContext(),endTime, startTime, leaveCause);
                    mListView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    // Ends the pull-down animation that onRefresh or the initial load left
                    // running.
                    mListView.onRefreshComplete();
                    break;
                default:
                    mListView.onRefreshComplete();
                    break;
            }
        }
    };

    private PullToRefreshListView.OnRefreshListener onRefreshListener = new PullToRefreshListView.OnRefreshListener() {

        @Override
        public void onRefresh() {
            // Without a network connection no request is sent, so the refresh indicator is closed
            // here; nothing else would close it.
            if (!isNetworkUseful()) {
                mListView.onRefreshComplete();
                showConnectionDialog("");
                return;
            }
            getAdminWorkerInfo();
        }

        @Override
        public void onLoadMore() {
            // Load-more fetches no data. When SMBConst.Cache.isRecord is set it only raises the
            // shared SMBConst.Cache.mLeaveNumber by 10; otherwise it toasts that there are no more
            // records and hides the footer.
            if (SMBConst.Cache.isRecord){
                SMBConst.Cache.mLeaveNumber = SMBConst.Cache.mLeaveNumber + 10;
            }else {
                showToast("没有更多记录了。");
                mListView.footView.setVisibility(View.GONE);
            }
            // Only redraws the rows the adapter already holds, then ends the load-more animation.
            adapter.notifyDataSetChanged();
            mListView.onLoadMoreComplete();

        }
    };

    /**
     * The progress dialog shown here is dismissed by the callback on both success and failure.
     */
    private void getAdminWorkerInfo(){
        mDialogProgress.show();

        // A new request object is created for every load. The callback reads its result back
        // through this field, so the field must hold the request being answered.
        reqAdminWorkerInfo = new ReqAdminWorkerInfo(new getQueryAdminWorkerInfoCallBack());
        reqAdminWorkerInfo.setParam(Constant.HttpInterfaceParmter.companyId,companyId);
        reqAdminWorkerInfo.call();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_admininfoslist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // companyId is assigned after initView but before onResume, which is the first place it is
        // used.
        companyId = SMBConst.Cache.lastSelectedCompanyId;
    }


    private void initView() {

        back = findViewById(R.id.back);
        add=findViewById(R.id.add);
        mDialogProgress = new DialogProgress(this);
        mListView = findViewById(R.id.listView);
        mListView.setDividerHeight(0);
        mListView.setOnRefreshListener(onRefreshListener);

        back.setOnClickListener(this);
        add.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the return from AdminInfosActivity, so newly added
        // admins appear.
        getAdminWorkerInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.add:
                // Without a network connection the add screen is not opened and a connection
                // dialog is shown instead.
                if (!isNetworkUseful()){
                    showConnectionDialog("");
                    return;
                }

                mIntent = new Intent(this,AdminInfosActivity.class);
                startActivity(mIntent);
                overridePendingTransition(R.anim.left_in,R.anim.left_out);
                break;
            default:
                break;
        }
    }

    /**
     * Sends its results to listHandler as messages instead of touching views directly.
     */
    class getQueryAdminWorkerInfoCallBack implements HttpPost.IfaceCallBack{

        @Override
        public void response() {
            if (mDialogProgress.isShowing()){
                mDialogProgress.dismiss();
            }
            // The result bean is read from the request stored in reqAdminWorkerInfo.
            queryAminWorkerInfosBean = reqAdminWorkerInfo.getAminWorkerInfosBean();
            adminWOrkerInfos = queryAminWorkerInfosBean.getAllEmpInfo();

            Message message = new Message();
            // listHandler only closes the refresh indicator for 3, so when the list is null the
            // previous rows stay on screen.
            message.what = adminWOrkerInfos != null ? 1 : 3;
            listHandler.sendMessage(message);
        }

        @Override
        public void responseFail(int flag, String str) {
            if (mDialogProgress.isShowing()){
                mDialogProgress.dismiss();
            }

            Message message = new Message();
            // The failure flag becomes the message code. listHandler only closes the refresh
            // indicator for any code other than 1.
            message.what = flag;
            listHandler.sendMessage(message);
        }
    }
}
