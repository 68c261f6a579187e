/*
 * Lists the department managers of the cached company and lets the user delete one from a
 * swipe-menu button after a confirmation dialog. onResume re-reads companyId from SMBConst.Cache
 * and calls getDepartmentManagerInfo. That callback replaces a null list with an empty one and
 * posts what 1, on which managerHandler builds a CommonAdapter bound directly to
 * departmentManagerInfos. Confirming a delete calls deleteManagerInfo with the department id; its
 * success posts what 3, which shows a toast and runs the query again so the list matches the
 * server. Failure callbacks forward their flag as the message code, and managerHandler does
 * nothing unless that code is 1 or 3.
 */
package com.welbeno.android.smb.ui.homepage.companyinfopage;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.android.smb.data.SMBConst;
import com.welbeno.android.smb.kq.R;
import com.welbeno.android.smb.ui.adapter.CommonAdapter;
import app.attendance.adapter.list.ViewHolder;
import com.welbeno.android.smb.ui.baseactivity.BaseActivity;
import com.welbeno.attendance.widget.dialog.CustomDialog;
import com.welbeno.attendance.widget.jly.SwipeMenu.SwipeMenuLayout;
import com.welbeno.smb.dialog.DialogProgress;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.QueryDepartmentManagerInfosBean;
import com.welbeno.smb.http.requst.ReqDeleteDepartmentManagerInfo;
import com.welbeno.smb.http.requst.ReqDepartmentManagerInfo;

import java.util.ArrayList;
import java.util.List;

public class DepartmentManagerListActivity extends BaseActivity implements View.OnClickListener{
    private ListView mListView;
    private ImageView back;
    private TextView add;

    private Intent mIntent;

    private QueryDepartmentManagerInfosBean queryDepartmentManagerInfosBean = null;
    /**
     * Serves both as the adapter's data and as the lookup for the row a delete button belongs to,
     * by position.
     */
    private List<QueryDepartmentManagerInfosBean.AllDepartmentManagerInfo> departmentManagerInfos;
    private ReqDepartmentManagerInfo reqDepartmentManagerInfo = null;

    private String companyId;

    private CommonAdapter mAdapter;

    private ArrayList<String> leaveLength = new ArrayList<>();
    private ArrayList<String> leaveLevel = new ArrayList<>();
    private DialogProgress mDialogProgress;
    /**
     * Kept in a field for the lifetime of the delete request.
     */
    private ReqDeleteDepartmentManagerInfo reqDeleteDepartmentManagerInfo = null;


    /**
     * Runs list and toast updates on the thread that owns this handler. Code 1 rebuilds the list
     * from departmentManagerInfos, and code 3 reports a deletion and reloads.
     */
    @SuppressLint("HandlerLeak")
    Handler managerHandler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what){
                case 1:
                    // A fresh adapter is created on every load instead of updating the old one, so
                    // the rows always reflect the current departmentManagerInfos.
                    mAdapter = new CommonAdapter<QueryDepartmentManagerInfosBean.AllDepartmentManagerInfo>(DepartmentManagerListActivity.this,departmentManagerInfos,
                            R.layout.departmentmanager_item) {
                        @Override
                        public void convert(ViewHolder holder, QueryDepartmentManagerInfosBean.AllDepartmentManagerInfo s, final int position) {
                            // Department names longer than 11 characters are cut to their first 10
                            // plus "...". A 12-character name shows 10 characters and the
                            // ellipsis, while an 11-character name shows whole.
                            holder.setText(R.id.em_ip,s.getDeptName().length()>11?s.getDeptName().substring(0,10)+"...":s.getDeptName());
                            holder.setText(R.id.em_name,s.getEmpName());
                            holder.setOnClickListener(R.id.btnDelete, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Looks up the entry by the row's position when clicked and
                                    // passes its department id and name to the confirmation
                                    // dialog. It then closes the row's swipe menu so the row does
                                    // not stay open behind the dialog.
                                    deleteDepartmentManager(departmentManagerInfos.get(position).getDeptId(),departmentManagerInfos.get(position).getEmpName());
                                    ((SwipeMenuLayout) holder.getConvertView()).quickClose();
                                }
                            });
                        }
                    };
                    mListView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                    break;
                // Delete succeeded: shows a toast, then reloads. The reload shows the progress
                // dialog and ends in code 1.
                case 3:
                    showToast("删除成功");
                    getDepartmentManagerInfo();
                    break;
            }
        }
    };

    /**
     * Only asks for confirmation. deptId alone identifies what is deleted, and empName is used
     * only in the dialog text.
     */
    private void deleteDepartmentManager(final String deptId ,String empName) {
        View view = View.inflate(this, R.layout.dialog_deleteworker, null);
        CustomDialog.Builder builder = new CustomDialog.Builder(this, R.layout.dialog_logintitle);
        builder.setTitle("登录");
        builder.setContentView(view);
        TextView textView = view.findViewById(R.id.tv_delete);
        textView.setText("您确定要删除的主管是：\n\n" + empName);

        builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The dialog is dismissed before the network check, so it closes whether or not
                // the delete is sent.
                dialogInterface.dismiss();
                if (!isNetworkUseful()){
                    showConnectionDialog("");
                    return;
                }
                deleteManagerInfo(deptId);
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Shows the progress dialog, which the query callback or onPause dismisses.
     */
    private void getDepartmentManagerInfo(){
        mDialogProgress.show();

        reqDepartmentManagerInfo = new ReqDepartmentManagerInfo(new getQueryDepartmentManagerInfoCallBack());
        reqDepartmentManagerInfo.setParam(Constant.HttpInterfaceParmter.companyId,companyId);
        reqDepartmentManagerInfo.call();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setdepartmentmanager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        back = findViewById(R.id.back);
        add=findViewById(R.id.add);
        mDialogProgress = new DialogProgress(this);
        mListView = findViewById(R.id.listView);
        mListView.setDividerHeight(0);

        back.setOnClickListener(this);
        add.setOnClickListener(this);
    }

    /**
     * Shows no progress dialog and does no network check; the confirm button checks the network
     * before calling this. The request is keyed only by department id.
     */
    public void deleteManagerInfo(String deleteId) {

        reqDeleteDepartmentManagerInfo = new ReqDeleteDepartmentManagerInfo(new getDeleteDepartmentManagerInfoCallBack());
        reqDeleteDepartmentManagerInfo.setParam(Constant.HttpInterfaceParmter.deptId,deleteId);
        reqDeleteDepartmentManagerInfo.call();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.add:
                if (!isNetworkUseful()){
                    showConnectionDialog("");
                    return;
                }
                mIntent = new Intent(this,AddDepartmentManagerActivity.class);
                startActivity(mIntent);
                overridePendingTransition(R.anim.left_in,R.anim.left_out);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the dialog when the screen is no longer in front. The callbacks check isShowing,
        // so a response arriving later does not dismiss it twice.
        if (mDialogProgress != null && mDialogProgress.isShowing()) {
            mDialogProgress.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // companyId is read again on every resume, so a change to the cached selected company is
        // picked up before the query.
        companyId = SMBConst.Cache.lastSelectedCompanyId;
        // Also reloads after returning from AddDepartmentManagerActivity, so new managers appear.
        getDepartmentManagerInfo();
    }

    /**
     * Never touches the progress dialog because deleteManagerInfo does not show one. It only
     * reports the result to managerHandler.
     */
    class getDeleteDepartmentManagerInfoCallBack implements HttpPost.IfaceCallBack{

        @Override
        public void response() {
            Message message = new Message();
            message.what = 3;
            managerHandler.sendMessage(message);
        }

        @Override
        public void responseFail(int flag, String str) {
            Message message = new Message();
            message.what = flag;
            managerHandler.sendMessage(message);
        }
    }

    class getQueryDepartmentManagerInfoCallBack implements HttpPost.IfaceCallBack{

        @Override
        public void response() {
            if (mDialogProgress.isShowing()){
                mDialogProgress.dismiss();
            }
            queryDepartmentManagerInfosBean = reqDepartmentManagerInfo.getQueryDepartmentManagerInfosBean();
            departmentManagerInfos = queryDepartmentManagerInfosBean.getAllDeptInfo();
            // A null list becomes empty so that code 1 builds an empty adapter and clears the old
            // rows, instead of handing the adapter null.
            if (departmentManagerInfos == null) {
                departmentManagerInfos = new ArrayList<>();
            }

            Message message = new Message();
            message.what = 1;
            managerHandler.sendMessage(message);
        }

        /**
         * The flag is sent as the message code, so managerHandler acts on it only when it equals 1
         * or 3.
         */
        @Override
        public void responseFail(int flag, String str) {
            if (mDialogProgress.isShowing()){
                mDialogProgress.dismiss();
            }

            Message message = new Message();
            message.what = flag;
            managerHandler.sendMessage(message);
        }
    }
}
