/*
 * Lets a manager pick a department, then one of its employees, and grant that employee
 * administrator rights. Each server reply arrives through AddAdministratorViewModel's LiveData. An
 * observer turns it into a message code, and resultHandler acts on that code: 1 or 3 after
 * departments load, 2 or 4 after employees load, 6 after the employee's current rights are read,
 * and 5 after the grant succeeds. The steps must run in that order, because the worker popup
 * exists only after a department is chosen and the add request needs strEmpId from that popup.
 */
package com.welbeno.attendance.ui.managerial.administrator;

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

public class AddAdministratorFragment extends BaseFragment implements View.OnClickListener {
    public AddAdministratorViewModel addAdministratorViewModel;

    /**
     * empId comes from HomeViewModel's company data and is sent as the operating employee;
     * strEmpId is the chosen employee who receives the rights.
     */
    public String deptId;
    public String empId;
    public String companyId;
    public String strEmpId;

    public TextView department;
    public TextView worker;
    public Button btn_add;

    public SpinnerPopWindow mSpinnerDepartmentPopWindow;
    /**
     * Department names shown in the popup, index-aligned with departmentInfos, so a popup position
     * selects the matching entry and its id.
     */
    public List<String> popWindowDepartmentList = new ArrayList<>();
    public List<ResponseData.allDeptInfo> departmentInfos;

    public SpinnerPopWindow mSpinnerWorkerPopWindow;
    /**
     * empNames, empIds and popWindowWorkerList are filled in the same loop, so position i in the
     * worker popup maps to empIds.get(i).
     */
    public ArrayList<String> empNames = new ArrayList<>();
    public ArrayList<String> empIds = new ArrayList<>();
    public List<String> popWindowWorkerList = new ArrayList<>();
    public List<ResponseData.allEmpInfo> departmentWorkersInfo;
    /**
     * Right list of the chosen employee as read by getPermissionInfo; an empty value means the
     * employee may be added.
     */
    public String authInfos;

    public View.OnClickListener departmentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.spinner_department) {
                // Closes the other popup first so the two popups are not open at once.
                if (mSpinnerWorkerPopWindow != null && mSpinnerWorkerPopWindow.isShowing()) {
                    mSpinnerWorkerPopWindow.dismiss();
                }
                setSpinnerHeight(mSpinnerDepartmentPopWindow, department, popWindowDepartmentList, 2);
            }
        }
    };

    public View.OnClickListener workerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.spinner_worker) {
                // Same rule as the department listener: the department popup closes before the
                // worker popup opens.
                if (mSpinnerDepartmentPopWindow != null && mSpinnerDepartmentPopWindow.isShowing()) {
                    mSpinnerDepartmentPopWindow.dismiss();
                }
                setSpinnerHeight(mSpinnerWorkerPopWindow, worker, popWindowWorkerList, 2);
            }
        }
    };

    public AdapterView.OnItemClickListener workerItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The popup closes even when the network check fails, and in that case no selection is
            // stored.
            mSpinnerWorkerPopWindow.dismiss();
            if (isNetworkUseful()) {
                worker.setText(popWindowWorkerList.get(position));
                // Takes the id at the same position as the name, e.g. picking the third row sets
                // strEmpId to empIds.get(2).
                strEmpId = empIds.get(position);
            }
        }
    };

    public AdapterView.OnItemClickListener departmentItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mSpinnerDepartmentPopWindow.dismiss();
            if (isNetworkUseful()) {
                department.setText(popWindowDepartmentList.get(position));
                // Uses the shared index to get the same department's id, then reloads that
                // department's employees, which ends in message 2 or 4.
                deptId = departmentInfos.get(position).getDeptId();
                getDepartmentWorkersInfo();
            }
        }
    };

    public Handler resultHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Every message, including forwarded return codes and 404, hides the progress dialog
            // first; codes other than 1 to 6 do nothing else.
            hideProgressDialog();
            switch (msg.what) {
                case 1: {
                    // Rebuilt from scratch on each load, because onResume fetches departments
                    // again every time the fragment resumes.
                    popWindowDepartmentList.clear();
                    for (int i = 0; i < departmentInfos.size(); i++) {
                        popWindowDepartmentList.add(departmentInfos.get(i).getDeptName());
                    }
                    mSpinnerDepartmentPopWindow = new SpinnerPopWindow<String>(getContext(), popWindowDepartmentList, departmentItemClickListener, 2);
                    mSpinnerDepartmentPopWindow.setOutsideTouchable(true);
                    // Department clicks are wired only here, so the spinner cannot open before its
                    // popup exists.
                    department.setOnClickListener(departmentClickListener);
                }
                break;
                case 2: {
                    // Clears the previous department's employees and the shown name, so the text
                    // no longer shows an employee of another department.
                    empNames.clear();
                    empIds.clear();
                    popWindowWorkerList.clear();
                    worker.setText("");
                    worker.setHint(R.string.administrator_select_worker_tip);
                    // Example: three employees give indexes 0 to 2 in all three lists; add(i, …)
                    // on a cleared list appends in order.
                    for (int i = 0; i < departmentWorkersInfo.size(); i++) {
                        empNames.add(i, departmentWorkersInfo.get(i).getEmpName());
                        empIds.add(i, departmentWorkersInfo.get(i).getEmpId());
                        popWindowWorkerList.add(empNames.get(i));
                    }
                    mSpinnerWorkerPopWindow = new SpinnerPopWindow<String>(getContext(), popWindowWorkerList, workerItemClickListener, 2);
                    mSpinnerWorkerPopWindow.setOutsideTouchable(true);
                    worker.setOnClickListener(workerClickListener);
                }
                break;
                case 3: {
                    TipsDialog("您还没有部门信息，请先添加");
                }
                break;
                case 4: {
                    // Department with no employees: clears the list the existing worker popup
                    // shows, blanks the name and sets a hint.
                    popWindowWorkerList.clear();
                    worker.setText("");
                    worker.setHint(getString(R.string.leader_select_department_null));
                }
                break;
                case 5: {
                    showGeneralDialog(getString(R.string.general_dialog_title), getString(R.string.add_success), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //点确定
                            dialog.dismiss();
                            // Leaves the screen once the user confirms the success dialog.
                            finish();
                        }
                    }, null);
                }
                break;
                case 6: {
                    // Rights are added only when the employee's right list is empty; otherwise a
                    // tip dialog is shown and no request is sent.
                    if (authInfos.isEmpty()) {
                        addPermission();
                    } else {
                        TipsDialog("该员工已经是管理员了");
                    }
                }
                break;
            }
            // Returning false lets Handler.handleMessage run as well, which does nothing here
            // because the Handler is not subclassed.
            return false;
        }
    });

    @Override
    public void onResume() {
        super.onResume();
        // Reloads departments on every resume, using the companyId that the HomeViewModel observer
        // in initData must already have set.
        getDepartment();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both popups are closed on pause so neither stays shown while the fragment is not in
        // front.
        if (mSpinnerDepartmentPopWindow != null && mSpinnerDepartmentPopWindow.isShowing()) {
            mSpinnerDepartmentPopWindow.dismiss();
        }
        if (mSpinnerWorkerPopWindow != null && mSpinnerWorkerPopWindow.isShowing()) {
            mSpinnerWorkerPopWindow.dismiss();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_administratorsetting;
    }

    @Override
    public void setupToolbar(View view) {
        TextView title_text = view.findViewById(R.id.toolbar_title);
        title_text.setText(getString(R.string.administrator_set));
        Button go_back = view.findViewById(R.id.go_back);
        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // Scoped to the activity, so the company data is shared with the rest of that activity;
        // the fragment's own view model below is scoped to the fragment.
        HomeViewModel homeViewModel = ViewModelProviders.of(getActivity()).get(HomeViewModel.class);
        homeViewModel.getCompanyData().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData responseData) {
                if (responseData != null) {
                    companyId = responseData.getCompanyId();
                    empId = responseData.getEmpId();
                }
            }
        });

        addAdministratorViewModel = ViewModelProviders.of(this).get(AddAdministratorViewModel.class);
        // Every observer maps a reply the same way: result 0 gives the success code, any other
        // result forwards the server's return code, and a null reply becomes 404.
        addAdministratorViewModel.getDepartmentWorkersInfo().observe(this, (Observer<ResponseData>) responseData -> {
            if (responseData != null) {
                if (responseData.getResult() == 0) {
                    departmentWorkersInfo = responseData.getAllEmpInfo();
                    // An empty or missing employee list sends 4 instead of 2, so no worker popup
                    // is built.
                    resultHandler.sendEmptyMessage(departmentWorkersInfo != null && departmentWorkersInfo.size() > 0 ? 2 : 4);
                } else {
                    resultHandler.sendEmptyMessage(responseData.getReturnCode());
                }
            } else {
                resultHandler.sendEmptyMessage(404);
            }
        });
        addAdministratorViewModel.getAddPermission().observe(this, (Observer<ResponseData>) responseData -> {
            if (responseData != null) {
                if (responseData.getResult() == 0) {
                    resultHandler.sendEmptyMessage(5);
                } else {
                    resultHandler.sendEmptyMessage(responseData.getReturnCode());
                }
            } else {
                resultHandler.sendEmptyMessage(404);
            }
        });
        addAdministratorViewModel.getDepartmentInfo().observe(this, (Observer<ResponseData>) responseData -> {
            if (responseData != null) {
                if (responseData.getResult() == 0) {
                    departmentInfos = responseData.getAllDeptInfo();
                    // A non-empty list sends 1, which builds the department popup; otherwise 3
                    // shows a tip dialog and the department spinner stays unwired.
                    resultHandler.sendEmptyMessage(departmentInfos != null && departmentInfos.size() > 0 ? 1 : 3);
                } else {
                    resultHandler.sendEmptyMessage(responseData.getReturnCode());
                }
            } else {
                resultHandler.sendEmptyMessage(404);
            }
        });
        addAdministratorViewModel.getPermissionInfo().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData responseData) {
                if (responseData != null) {
                    if (responseData.getResult() == 0) {
                        authInfos = responseData.getAuthList();
                        // Message 6 decides between granting rights and showing a tip, based on
                        // authInfos.
                        resultHandler.sendEmptyMessage(6);
                    } else {
                        resultHandler.sendEmptyMessage(responseData.getReturnCode());
                    }
                } else {
                    resultHandler.sendEmptyMessage(404);
                }
            }
        });
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        btn_add = view.findViewById(R.id.btn_add);
        btn_add.setOnClickListener(this);
        department = view.findViewById(R.id.spinner_department);
        worker = view.findViewById(R.id.spinner_worker);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_add) {
            // Department and employee must both be chosen before the employee's current rights are
            // checked.
            if ("".equals(worker.getText()) || "".equals(department.getText())) {
                showSnackbar(getString(R.string.administrator_add_tips));
            } else {
                getPermissionInfo();
            }
        }
    }

    private void getPermissionInfo() {
        showProgressDialog();
        // strEmpId is the employee picked in the worker popup; the reply arrives as message 6.
        addAdministratorViewModel.getPermissionInfo(companyId, strEmpId);
    }

    private void getDepartment() {
        showProgressDialog();
        addAdministratorViewModel.getDepartment(companyId);
    }

    private void getDepartmentWorkersInfo() {
        showProgressDialog();
        addAdministratorViewModel.getDepartmentWorkersInfo(companyId, deptId);
    }

    private void addPermission() {
        showProgressDialog();
        // Joins every loaded department name with commas, e.g. names A, B and C become "A,B,C",
        // and sends that string as the right list.
        StringBuilder departmentsIds = new StringBuilder();
        for (int i = 0; i < departmentInfos.size(); i++) {
            if (i == 0) {
                departmentsIds.append(departmentInfos.get(i).getDeptName());
            } else {
                departmentsIds.append(",").append(departmentInfos.get(i).getDeptName());
            }
        }
        String authDepartment = departmentsIds.toString();
        // empId is the operating employee and strEmpId the one receiving rights; a successful
        // reply arrives as message 5.
        addAdministratorViewModel.addPermission(companyId, empId, strEmpId, authDepartment);
    }
}
