/*
 * Lets a manager pick a department that has no leader, then one of that department's employees,
 * and submit that employee as the department's leader. On each resume it requests the departments
 * without a leader for the company id taken from the activity-scoped HomeViewModel. Picking a
 * department requests its employees, and the add button sends the chosen department and employee
 * ids. Every ViewModel response is reduced to an integer code and posted to resultHandler, which
 * hides the progress dialog and then fills a popup, clears the worker choice or shows a dialog
 * that closes the page. Name lists and id lists share indices, so a popup position maps straight
 * to an id.
 */
package com.welbeno.attendance.ui.managerial.departmentleader;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.welbeno.android.smb.kq.R;
import com.welbeno.attendance.base.BaseFragment;
import com.welbeno.attendance.pojo.ResponseData;
import com.welbeno.attendance.ui.home.HomeViewModel;
import com.welbeno.attendance.widget.SpinnerPopWindow;

import java.util.ArrayList;
import java.util.List;

public class AddLeaderFragment extends BaseFragment implements View.OnClickListener {

    public AddLeaderViewModel addLeaderViewModel;

    public TextView department , worker;
    public Button btn_add;

    public SpinnerPopWindow mSpinnerDepartmentPopWindow, mSpinnerWorkerPopWindow;
    public List<String> popWindowWorkerList = new ArrayList<>();
    public List<String> popWindowDepartmentList = new ArrayList<>();

    /**
     * Selection state read by checkBox and sent by addDepartmentManagerInfo; deptId and strEmpId
     * are the ids, while deptName and workerName are the labels shown to the user.
     */
    public String companyId;
    public String deptId;
    public String strEmpId;
    public String deptName;
    public String workerName;


    // 部门spinner
    public List<ResponseData.allDeptInfo> departmentNoManagerInfo;
    /**
     * Department names and ids at matching indices, rebuilt from departmentNoManagerInfo on
     * message 1, so departmentIdList.get(position) gives the id for the department popup row at
     * that position.
     */
    public ArrayList<String> departmentNameList = new ArrayList<>();
    public ArrayList<String> departmentIdList = new ArrayList<>();
    public List<ResponseData.allEmpInfo> departmentWorkersInfo;
    /**
     * Employee names and ids at matching indices, rebuilt on message 2 so that
     * workerItemClickListener can map a worker popup position to its id.
     */
    public ArrayList<String> empName = new ArrayList<>();
    public ArrayList<String> empId = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_addleader;
    }

    @Override
    public void initView(View root, Bundle savedInstanceState) {
        btn_add = root.findViewById(R.id.btn_add);
        btn_add.setOnClickListener(this);
        department = root.findViewById(R.id.spinner_department);
        worker = root.findViewById(R.id.spinner_worker);
    }

    @Override
    public void setupToolbar(View view) {
        TextView toolbar_title = view.findViewById(R.id.toolbar_title);
        toolbar_title.setText(getString(R.string.leader_set));
        Button goBack = view.findViewById(R.id.go_back);
        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // 获取公司信息
        HomeViewModel homeViewModel = ViewModelProviders.of(getActivity()).get(HomeViewModel.class);
        // Activity scope means this is the same HomeViewModel instance that other fragments of the
        // activity get; setInfo only keeps its company id for the requests below.
        homeViewModel.getCompanyData().observe(AddLeaderFragment.this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData result) {
                setInfo(result);
            }
        });

        // 获取ViewModel实例
        addLeaderViewModel = ViewModelProviders.of(this).get(AddLeaderViewModel.class);
        // 获取部门员工信息
        addLeaderViewModel.getDepartmentWorkersInfo().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData result) {
                if (result != null) {
                    if (result.getResult() == 0) {
                        departmentWorkersInfo = result.getAllEmpInfo();
                        // A missing or empty employee list sends 5, which clears the worker
                        // choice; otherwise it sends 2, which rebuilds the worker popup. For
                        // example, a department with three employees sends 2.
                        int result1 = departmentWorkersInfo==null||departmentWorkersInfo.size()<=0?5:2;
                        resultHandler.sendEmptyMessage(result1);
                    } else {
                        // A failure is sent as 404, which only hides the progress dialog.
                        resultHandler.sendEmptyMessage(404);
                    }
                } else {
                    resultHandler.sendEmptyMessage(404);
                }
            }
        });
        // 获取公司部门信息
        addLeaderViewModel.getDepartmentInfo().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData result) {
                if (result != null) {
                    if (result.getResult() == 0) {
                        departmentNoManagerInfo = result.getAllDeptInfo();
                        // 没有数据提示用户公司的部门都有领导了否则取数据进员弹窗
                        int result1 = departmentNoManagerInfo==null||departmentNoManagerInfo.size()<=0?3:1;
                        // Code 3 opens a tip dialog that closes the page; code 1 builds the
                        // department popup.
                        resultHandler.sendEmptyMessage(result1);
                    } else {
                        resultHandler.sendEmptyMessage(404);
                    }
                } else {
                    resultHandler.sendEmptyMessage(404);
                }
            }
        });
        // 添加部门领导
        addLeaderViewModel.getAddDepartmentLeaderInfo().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData result) {
                if (result != null) {
                    if (result.getResult() == 0) {
                        // Code 4 shows the success dialog, whose confirm button closes the page.
                        resultHandler.sendEmptyMessage(4);
                    } else {
                        resultHandler.sendEmptyMessage(404);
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
        // A null company response leaves any earlier companyId in place.
        if (result != null ){
            companyId = result.getCompanyId();
        }
    }

    /**
     * 加载部门信息
     */
    private void getDepartment(){
        showProgressDialog();
        // Sends whatever companyId holds at this moment; the progress dialog stays up until
        // resultHandler receives a code.
        addLeaderViewModel.getDepartment(companyId);
    }

    /**
     * 获取部门员工信息
     */
    private void getDepartmentWorkersInfo(){
        showProgressDialog();
        // Uses the deptId that departmentItemClickListener has just set.
        addLeaderViewModel.getDepartmentWorkersInfo(companyId,deptId);
    }

    /**
     * 添加部门领导
     */
    private void addDepartmentManagerInfo(){
        showProgressDialog();
        // Only reached after checkBox has passed, so both ids are non-empty by
        // publicUtils.isEmpty.
        addLeaderViewModel.addDepartmentLeaderInfo(deptId,strEmpId);
    }

    /***************************************
     * 部门popupWindow
     */
    /**
     * Item点击监听
     */
    public AdapterView.OnItemClickListener departmentItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The popup is dismissed before the network check, so a tap closes it even when no
            // request follows.
            mSpinnerDepartmentPopWindow.dismiss();
            // Without network nothing changes: the label, deptId and deptName keep the previous
            // pick, and no worker request is sent.
            if (isNetworkUseful()){
                department.setText(popWindowDepartmentList.get(position));
                // The id list was filled in the same loop as the names shown in the popup, so the
                // same position picks the matching department.
                deptId = departmentIdList.get(position);
                getDepartmentWorkersInfo();
                deptName = popWindowDepartmentList.get(position);
            }
        }
    };

    /**
     * 点击监听
     */
    public View.OnClickListener departmentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.spinner_department) {
                // Closing the worker popup first keeps at most one popup open before the
                // department popup, its anchor label and its list are handed to setSpinnerHeight.
                if (mSpinnerWorkerPopWindow != null && mSpinnerWorkerPopWindow.isShowing()) {
                    mSpinnerWorkerPopWindow.dismiss();
                }
                setSpinnerHeight(mSpinnerDepartmentPopWindow,department,popWindowDepartmentList,2);
            }
        }
    };

    /****************************
     * 员工popupWindow
     */
    /**
     * Item点击监听
     */
    public AdapterView.OnItemClickListener workerItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // There is no network check here, because picking a worker only records local state.
            // strEmpId is taken from empId at the same position as the shown name.
            mSpinnerWorkerPopWindow.dismiss();
            worker.setText(popWindowWorkerList.get(position));
            workerName = popWindowWorkerList.get(position);
            strEmpId = empId.get(position);

        }
    };

    /**
     * 点击监听
     */
    public View.OnClickListener workerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.spinner_worker) {
                // Closing the department popup first keeps at most one popup open.
                if (mSpinnerDepartmentPopWindow != null && mSpinnerDepartmentPopWindow.isShowing()) {
                    mSpinnerDepartmentPopWindow.dismiss();
                }
                setSpinnerHeight(mSpinnerWorkerPopWindow,worker,popWindowWorkerList,2);
            }
        }
    };

    /**
     * Handler消息接受
     */
    public Handler resultHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            hideProgressDialog();
            switch (msg.what){
                case 1:
                    // All three lists are cleared first, so a reload from onResume replaces the
                    // previous entries instead of appending to them.
                    departmentNameList.clear();
                    departmentIdList.clear();
                    popWindowDepartmentList.clear();
                    for (int k = 0; k < departmentNoManagerInfo.size(); k++) {
                        departmentNameList.add(departmentNoManagerInfo.get(k).getDeptName());
                        departmentIdList.add(departmentNoManagerInfo.get(k).getDeptId());
                    }
                    // popWindowDepartmentList receives the same names in the same order, so popup
                    // positions match departmentIdList.
                    for (int i = 0 ; i < departmentNameList.size() ; i++){
                        popWindowDepartmentList.add(departmentNameList.get(i));
                    }
                    // A fresh popup is built on every load. The label gets its click listener only
                    // here, so taps on it before the first load do nothing.
                    mSpinnerDepartmentPopWindow = new SpinnerPopWindow<>(getContext(), popWindowDepartmentList, departmentItemClickListener,2);
                    //设置外部点击可取消popWindow
                    mSpinnerDepartmentPopWindow.setOutsideTouchable(true);
                    //设置初始化点击事件
                    department.setOnClickListener(departmentClickListener);
                    break;
                case 2:
                    empName.clear();
                    empId.clear();
                    popWindowWorkerList.clear();
                    // The previous worker choice is dropped when the department changes, so
                    // checkBox fails until a worker from the new list is picked.
                    worker.setText("");
                    worker.setHint(R.string.leader_select_worker_tip);
                    strEmpId = "";
                    for (int k = 0; k < departmentWorkersInfo.size(); k++) {
                        // The name and the id are inserted at index k together, keeping empName,
                        // empId and popWindowWorkerList aligned.
                        empName.add(k , departmentWorkersInfo.get(k).getEmpName());
                        empId.add(k , departmentWorkersInfo.get(k).getEmpId());
                        popWindowWorkerList.add(empName.get(k));
                    }
                    mSpinnerWorkerPopWindow = new SpinnerPopWindow<>(getContext(), popWindowWorkerList, workerItemClickListener,2);
                    //设置外部点击可取消popWindow
                    mSpinnerWorkerPopWindow.setFocusable(true);
                    mSpinnerWorkerPopWindow.setOutsideTouchable(true);
                    //设置初始化点击事件
                    worker.setOnClickListener(workerClickListener);
                    break;
                case 5:
                    // For a department with no employees, clearing strEmpId keeps checkBox
                    // failing, and the label shows a hint instead of a name.
                    strEmpId = "";
                    worker.setText("");
                    worker.setHint(getString(R.string.leader_select_department_null));
                    popWindowWorkerList.clear();
                    break;
                case 3:
                    // This goes through showTipsDialog, so confirming closes the page as well.
                    showTipsDialog(getString(R.string.leader_allDeptHaveManager));
                    break;
                case 4:
                    // 成功 回退到上一页
                    showTipsDialog(getString(R.string.add_success));
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run too; the base version does
            // nothing.
            return false;
        }
    });

    /**
     * 检查输入
     */
    private boolean checkBox(){
        // Missing ids are rejected first, then labels that still equal the fixed placeholder
        // texts. The method returns true only when both ids are non-empty and both labels hold
        // real names.
        if(publicUtils.isEmpty(deptId)){
            return false;
        }else if (publicUtils.isEmpty(strEmpId)){
            return false;
        }else if (deptName.equals("请选择部门")){
            return false;
        }else if (workerName.equals("请选择员工")){
            return false;
        }else if (workerName.equals("该部门还没有员工")){
            return false;
        }else {
            return true;
        }
    }

    /**
     * 提示对话框
     *
     * @param tips
     */
    private void showTipsDialog(String tips) {
        // Only a confirm listener is passed. Confirming dismisses the dialog and closes this page,
        // both for the success tip and for the all-departments-have-leaders tip.
        showGeneralDialog(getString(R.string.general_dialog_title), tips, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        }, null);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add:
                // Without network the button does nothing, not even showing the snackbar.
                if(isNetworkUseful()){
                    if (checkBox()){
                        addDepartmentManagerInfo();
                    }else{
                        showSnackbar(getString(R.string.completeInfo));
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Open popups are dismissed before the reload, because message 1 replaces
        // mSpinnerDepartmentPopWindow with a new instance. The reload on every resume refreshes
        // the list of departments without a leader whenever the page comes back to the front.
        if (mSpinnerWorkerPopWindow != null && mSpinnerWorkerPopWindow.isShowing()) {
            mSpinnerWorkerPopWindow.dismiss();
        }
        if (mSpinnerDepartmentPopWindow != null && mSpinnerDepartmentPopWindow.isShowing()) {
            mSpinnerDepartmentPopWindow.dismiss();
        }
        getDepartment();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing on pause keeps a popup from staying on screen while the page is not in front.
        if (mSpinnerDepartmentPopWindow != null && mSpinnerDepartmentPopWindow.isShowing()) {
            mSpinnerDepartmentPopWindow.dismiss();
        }
        if (mSpinnerWorkerPopWindow != null && mSpinnerWorkerPopWindow.isShowing()) {
            mSpinnerWorkerPopWindow.dismiss();
        }
    }
}
