/*
 * Lists each department's leader, lets the user remove one, and opens AddLeaderFragment to add
 * one. It reads the company id from the activity-scoped HomeViewModel and requests the leader list
 * on resume and on every hidden-state change. Each response is turned into a message code for
 * resultHandler: -1 feeds the list into the adapter, -2 empties it, and -3, a successful delete,
 * shows a snackbar and reloads. Deleting goes through a confirm dialog built from the swiped row.
 */
package com.welbeno.attendance.ui.managerial.departmentleader;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.welbeno.android.smb.kq.R;
import com.welbeno.attendance.base.BaseFragment;
import com.welbeno.attendance.pojo.ResponseData;
import com.welbeno.attendance.ui.home.HomeViewModel;
import com.welbeno.attendance.widget.jly.SwipeMenu.SwipeMenuLayout;

import com.welbeno.android.smb.ui.adapter.CommonAdapter;
import app.attendance.adapter.list.ViewHolder;

import java.util.List;

public class LeaderListInfoFragment extends BaseFragment implements View.OnClickListener {

    public TextView add;

    public ListView mListView;

    public CommonAdapter mAdapter;

    // 部门公司信息
    public List<ResponseData.allDeptInfo> departmentManagerInfos;

    public LeaderListInfoViewModel leaderListInfoViewModel;
    public String companyId;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_leadersetting;
    }

    @Override
    public void initView(View root, Bundle savedInstanceState) {
        add = root.findViewById(R.id.leader_add);
        add.setOnClickListener(this);
        mListView = root.findViewById(R.id.listView);
    }

    @Override
    public void setupToolbar(View view) {
        TextView toolbar_title = view.findViewById(R.id.toolbar_title);
        toolbar_title.setText(getString(R.string.leader));
        Button goBack = view.findViewById(R.id.go_back);
        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Button add_plus = view.findViewById(R.id.add);
        add_plus.setVisibility(View.VISIBLE);
        add_plus.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The adapter is created before any data exists, since departmentManagerInfos is still
        // null here; rows arrive later through setDatas.
        createListView();
        // 获取公司信息
        HomeViewModel homeViewModel = ViewModelProviders.of(getActivity()).get(HomeViewModel.class);
        homeViewModel.getCompanyData().observe(LeaderListInfoFragment.this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData result) {
                setInfo(result);
            }
        });

        // 获取ViewModel实例
        leaderListInfoViewModel = ViewModelProviders.of(this).get(LeaderListInfoViewModel.class);
        // 获取部门公司领导信息
        leaderListInfoViewModel.getDepartmentManagerInfo().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData result) {
                if (result != null) {
                    if (result.getResult() == 0) {
                        departmentManagerInfos = result.getAllDeptInfo();
                        // A successful reply with no list sends -2 so the adapter is cleared; an
                        // empty but present list still sends -1.
                        int result1 = departmentManagerInfos !=null?-1:-2;
                        resultHandler.sendEmptyMessage(result1);
                    } else {
                        // A failure forwards the reply's return code as the message code.
                        resultHandler.sendEmptyMessage(result.getReturnCode());
                    }
                } else {
                    resultHandler.sendEmptyMessage(404);
                }
            }
        });

        // 删除部门信息
        leaderListInfoViewModel.getDeleteManagerInfo().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData result) {
                if (result != null) {
                    if (result.getResult() == 0) {
                        // Code -3 triggers a reload, so the deleted row disappears once the new
                        // list arrives.
                        resultHandler.sendEmptyMessage(-3);
                    } else {
                        resultHandler.sendEmptyMessage(result.getReturnCode());
                    }
                } else {
                    resultHandler.sendEmptyMessage(404);
                }
            }
        });
    }

    /**
     *获取公司信息
     */
    private void setInfo(ResponseData result) {
        if (result != null ){
            companyId = result.getCompanyId();
        }
    }

    /**
     *删除部门领导对话框
     */
    private void deleteDepartmentManager(final String deptId , String empName) {
        // The employee name is appended after a blank line. The positive button deletes only when
        // the network is available, and the negative button just closes the dialog. deptId is
        // final so the listener can capture it.
        showGeneralDialog(getString(R.string.general_dialog_title), getString(R.string.leader_delete_text)+ "\n\n" + empName, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (isNetworkUseful()) {
                    deleteManagerInfo(deptId);
                }
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     *获取部门公司领导信息
     */
    private void getDepartmentManagerInfo(){
        showProgressDialog();
        // Sends whatever companyId holds at call time, as set by the HomeViewModel observer.
        leaderListInfoViewModel.getDepartmentManagerInfo(companyId);
    }

    /**
     *删除部门领导
     */
    private void deleteManagerInfo(String deptId){
        showProgressDialog();
        leaderListInfoViewModel.deleteManagerInfo(deptId);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads when the fragment is hidden and when it is shown, because the flag is not
        // checked.
        getDepartmentManagerInfo();
    }

    /**
     * Handler消息接受
     */
    public Handler resultHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Every code, including failures and 404, first hides the progress dialog started by
            // the load or the delete.
            hideProgressDialog();
            switch (msg.what){
                case -1:
                    mAdapter.setDatas(departmentManagerInfos);
                    break;
                case -2:
                    mAdapter.setDatas(null);
                    break;
                case -3:
                    showSnackbar(getString(R.string.leader_delete_succeed));
                    getDepartmentManagerInfo();
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    private void createListView() {
        mAdapter = new CommonAdapter<ResponseData.allDeptInfo>(getContext(), departmentManagerInfos, R.layout.two_column_delete_item) {
            @Override
            public void convert(final ViewHolder holder, final ResponseData.allDeptInfo item, final int position) {
                // Names longer than 11 characters are cut to their first 10 plus three dots. A
                // 12-character name shows 10 characters and the dots, while an 11-character name
                // is shown whole.
                if (item.getDeptName().length() > 11) {
                    holder.setText2(R.id.em_ip, item.getDeptName().substring(0, 10) + "...");
                }else {
                    holder.setText2(R.id.em_ip , item.getDeptName());
                }
                holder.setText2(R.id.em_name , item.getEmpName());

                holder.setOnClickListener2(R.id.btnDelete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The department id and name are read from departmentManagerInfos at the
                        // row position rather than from item. The swipe menu is closed right
                        // after, so the row slides back while the confirm dialog is open.
                        deleteDepartmentManager(departmentManagerInfos.get(position).getDeptId() , departmentManagerInfos.get(position).getEmpName());
                        ((SwipeMenuLayout) holder.getConvertView()).smoothClose();
                    }
                });
            }
        };
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.add:
            case R.id.leader_add:
                // The toolbar plus button and the in-page add label open the same screen, tagged
                // with its class name.
                addFragment(this,new AddLeaderFragment(),"AddLeaderFragment");
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Together with onHiddenChanged, this reload refetches the list whenever the page comes
        // back to the front.
        getDepartmentManagerInfo();
    }
}
