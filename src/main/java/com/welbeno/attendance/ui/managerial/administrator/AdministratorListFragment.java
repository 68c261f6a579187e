/*
 * Shows the company's administrators in a swipe-to-delete list and lets the user remove one or
 * open the add screen. Company and operator ids come from the activity-scoped HomeViewModel, and
 * the list and delete results come as LiveData from AdministratorListViewModel. Each observer
 * turns a response into a numeric message for resultHandler. The handler hides the progress dialog
 * and then updates the adapter, or reloads the list after a successful delete. A reload is
 * requested on every resume and every hide or show change, each time with the last stored company
 * id.
 */
package com.welbeno.attendance.ui.managerial.administrator;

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

public class AdministratorListFragment extends BaseFragment implements View.OnClickListener {

    public AdministratorListViewModel administratorListViewModel;
    public ListView mListView;
    public CommonAdapter mAdapter;
    /**
     * Last list received from the server; the adapter and the delete buttons both read rows from
     * it by position.
     */
    public List<ResponseData.allEmpInfo> adminWorkerInfo;
    public TextView add;

    /**
     * Set from the tapped row just before the confirmation dialog and read later by
     * deletePermission; strDepartmentName holds the row's auth list, not a department name.
     */
    public String strEmpId;
    public String strEmpName;
    /**
     * Company id and the signed-in operator's employee id, copied in setInfo from the home data;
     * both stay null until that data has arrived.
     */
    public String companyId;
    public String empId;
    public String strDepartmentName;

    @Override
    public void initView(View view, Bundle savedInstance) {
        add = (TextView) view.findViewById(R.id.administrator_add);
        add.setOnClickListener(this);
        mListView = (ListView) view.findViewById(R.id.admin_listView);
    }

    @Override
    public void setupToolbar(View v) {
        TextView textView = (TextView) v.findViewById(R.id.toolbar_title);
        textView.setText(getString(R.string.administrator));

        Button button = (Button) v.findViewById(R.id.go_back);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        button = (Button) v.findViewById(R.id.add);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_administratorlist;
    }

    @Override
    public void initData() {
        createListView();

        // Activity scope shares one HomeViewModel instance with the other fragments of the same
        // activity.
        HomeViewModel homeViewModel = ViewModelProviders.of(getActivity()).get(HomeViewModel.class);
        homeViewModel.getCompanyData().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData responseData) {
                setInfo(responseData);
            }
        });

        administratorListViewModel = ViewModelProviders.of(this).get(AdministratorListViewModel.class);
        administratorListViewModel.getAdminWorkerInfo().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData responseData) {
                if (responseData != null) {
                    // Result 0 means success; a success with no list yields message 2, which
                    // clears the adapter, while a failure forwards the server's return code as the
                    // message and a null response becomes 404.
                    if (responseData.getResult() == 0) {
                        adminWorkerInfo = responseData.getAllEmpInfo();
                        resultHandler.sendEmptyMessage((adminWorkerInfo != null) ? 1 : 2);
                    } else {
                        resultHandler.sendEmptyMessage(responseData.getReturnCode());
                    }
                } else {
                    resultHandler.sendEmptyMessage(404);
                }
            }
        });

        administratorListViewModel.getDeletePermission().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData responseData) {
                if (responseData != null) {
                    if (responseData.getResult() == 0) {
                        resultHandler.sendEmptyMessage(3);
                    } else {
                        resultHandler.sendEmptyMessage(responseData.getReturnCode());
                    }
                } else {
                    resultHandler.sendEmptyMessage(404);
                }
            }
        });
    }

    private void createListView() {
        // Built over adminWorkerInfo, which is still null at this point; rows appear once
        // resultHandler calls setDatas.
        mAdapter = new CommonAdapter<ResponseData.allEmpInfo>(getContext(), adminWorkerInfo, R.layout.three_column_delete_item) {
            @Override
            public void convert(ViewHolder holder, ResponseData.allEmpInfo getInfo, final int position) {

                // Names longer than six characters are cut to five plus an ellipsis, so an
                // eight-character name shows its first five characters followed by "..." while a
                // six-character name shows whole.
                if(getInfo.getDeptName().length() > 6){
                    String strDepartment = getInfo.getDeptName().substring(0,5) + "...";
                    holder.setText2(R.id.param2, strDepartment);
                }
                else{
                    holder.setText2(R.id.param2, getInfo.getDeptName());
                }

                holder.setText2(R.id.param1, getInfo.getEmpName());
                holder.setText2(R.id.param3, getInfo.getPhone());

                holder.setOnClickListener2(R.id.btnDelete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // position is the row index bound when convert ran, so this reads that
                        // index from the list the adapter was last given.
                        strEmpId = adminWorkerInfo.get(position).getEmpId();
                        strDepartmentName = adminWorkerInfo.get(position).getAuthList();
                        strEmpName = adminWorkerInfo.get(position).getEmpName();

                        // An administrator holding all permissions cannot be deleted
                        if(strDepartmentName.contains("所有权限")){
                            TipsDialog(getString(R.string.administrator_cannot_delete));
                        }
                        else{
                            deleteManager(strEmpName);
                        }
                        ((SwipeMenuLayout) holder.getConvertView()).smoothClose();
                    }
                });
            }
        };

        mListView.setAdapter(mAdapter);
    }

    /**
     * Runs on the looper of the thread that creates the fragment. Every message hides the progress
     * dialog; 1 shows the fetched list, 2 clears it, 3 confirms a delete and refetches, and any
     * other code does nothing more. Returning false lets the Handler's own handleMessage run as
     * well.
     */
    public Handler resultHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            hideProgressDialog();
            switch (msg.what) {
                case 1:
                    mAdapter.setDatas(adminWorkerInfo);
                    break;
                case 2:
                    mAdapter.setDatas(null);
                    break;
                case 3:
                    showSnackbar(getString(R.string.administrator_delete_succeed));
                    getAdminWorkerInfo();
                    break;
            }
            return false;
        }
    });

    /**
     * Asks for confirmation and shows the employee's name; the delete is sent only when the
     * positive button is pressed and isNetworkUseful returns true, otherwise the dialog just
     * closes.
     */
    private void deleteManager(String empName) {
        showGeneralDialog(getString(R.string.general_dialog_title),
                getString(R.string.administrator_delete_text)+"\n\n"+empName,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (isNetworkUseful()) {
                            deletePermission();
                        }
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
     * Reloads whether the fragment is being hidden or shown, since hidden is not checked.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        getAdminWorkerInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        getAdminWorkerInfo();
    }

    private void setInfo(ResponseData responseData) {
        if (responseData != null) {
            companyId = responseData.getCompanyId();
            empId = responseData.getEmpId();
        }
    }


    /**
     * Sends the operator id (empId) plus the tapped row's id and auth list; the result comes back
     * through the getDeletePermission observer set up in initData.
     */
    private void deletePermission() {
        showProgressDialog();
        administratorListViewModel.deletePermission(companyId, empId, strEmpId, strDepartmentName);
    }

    /**
     * Uses whatever companyId setInfo last stored, which is null if the home data has not been
     * delivered yet.
     */
    private void getAdminWorkerInfo() {
        showProgressDialog();
        administratorListViewModel.getAdminWorkerInfo(companyId);
    }

    /**
     * The toolbar add button and the in-page add text both open AddAdministratorFragment.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add:
            case R.id.administrator_add:
                addFragment(this, new AddAdministratorFragment(), "AddLeaderFragment");
                break;
        }
    }
}
