/*
 * Lets the user pick a department that has no manager and one of its employees, then sends a
 * request that makes that employee the department's manager. On each resume it queries the current
 * company's unmanaged departments. Each HTTP callback only stores its result and posts a numbered
 * message to messageHandler8, which updates the two pop-up pickers and their labels on the
 * handler's thread. Choosing a department starts a worker query for that deptId, and choosing a
 * worker records strEmpId. The add button then validates both choices before posting the add
 * request.
 */
package com.welbeno.android.smb.ui.homepage.companyinfopage;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.android.smb.data.SMBConst;
import com.welbeno.android.smb.kq.R;
import com.welbeno.android.smb.ui.baseactivity.BaseActivity;
import com.welbeno.attendance.widget.dialog.CustomDialog;
import com.welbeno.android.smb.ui.view.SpinnerPopWindow;
import app.util.log.Logger;
import com.welbeno.smb.dialog.DialogProgress;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.QueryDepartmentWorkersInfoBean;
import com.welbeno.smb.http.bean.QueryNoManagerDepartmentInfosBean;
import com.welbeno.smb.http.requst.ReqAddDepartmentManagerInfo;
import com.welbeno.smb.http.requst.ReqNoManagerDepartment;
import com.welbeno.smb.http.requst.ReqQueryDepartmentWorkersInfo;

import java.util.ArrayList;
import java.util.List;

public class AddDepartmentManagerActivity extends BaseActivity implements View.OnClickListener {

    private DialogProgress mDialogProgress;
    private Intent mIntent;
    private LinearLayout bar;
    private ImageView back;
    private Button add;
    /**
     * Employee id of the chosen worker. Cases 2 and 5 reset it to an empty string whenever a new
     * department is picked, so checkBox rejects a worker left over from another department.
     */
    private String strEmpId;
    private TextView department;
    private TextView worker;
    private SpinnerPopWindow mSpinnerDepartmentPopWindow;
    private SpinnerPopWindow mSpinnerWorkerPopWindow;
    /**
     * Items shown in the worker pop-up. Case 2 fills it in the same order as empName and empId, so
     * a picked position maps straight to an entry in empId.
     */
    private List<String> popWindowWorkerList = new ArrayList<String>();
    private List<String> popWindowDepartmentList = new ArrayList<String>();
    private QueryNoManagerDepartmentInfosBean queryNoManagerDepartmentInfosBean = null;
    private ReqNoManagerDepartment reqNoManagerDepartment = null;
    private List<QueryNoManagerDepartmentInfosBean.AllDepartmentManagerInfo> departmentNoManagerInfos;
    /**
     * departmentNameList and departmentIdList are filled in step from the same response, so index
     * i in one matches index i in the other.
     */
    private ArrayList<String> departmentNameList = new ArrayList<String>();
    private ArrayList<String> departmentIdList = new ArrayList<String>();
    private QueryDepartmentWorkersInfoBean queryDepartmentWorkersInfoBean = null;
    private ReqQueryDepartmentWorkersInfo reqQueryDepartmentWorkersInfo = null;
    private List<QueryDepartmentWorkersInfoBean.DepartmentWorkerInfosBean> departmentWorkersInfo;
    private ArrayList<String> empName = new ArrayList<String>();
    private ArrayList<String> empId = new ArrayList<String>();
    private ReqAddDepartmentManagerInfo reqAddDepartmentManagerInfo = null;
    /**
     * deptId and deptName are set by departmentItemClickListener, and workerName by
     * workerItemClickListener. checkBox compares the two names with the hint texts.
     */
    private String deptId, workerName, deptName;

    // 添加
    private void addDepartmentManagerInfo() {

        // The progress dialog stays up until getQueryAddDepartmentManagerInfosCallBack dismisses
        // it, on success or on failure.
        this.mDialogProgress.show();

        // The request carries only the selected deptId and strEmpId. onClick reaches this method
        // only after checkBox has accepted both.
        reqAddDepartmentManagerInfo = new ReqAddDepartmentManagerInfo(new getQueryAddDepartmentManagerInfosCallBack());
        reqAddDepartmentManagerInfo.setParam(Constant.HttpInterfaceParmter.deptId, deptId);
        reqAddDepartmentManagerInfo.setParam(Constant.HttpInterfaceParmter.empId, strEmpId);
        reqAddDepartmentManagerInfo.call();

    }

    /**
     * Returns true only when both ids are set and neither name still equals a placeholder hint.
     * Example: picking a department with no staff leads to case 5, which empties strEmpId, so the
     * second test fails and onClick shows the incomplete-form toast.
     */
    private boolean checkBox() {

        if (isEmpty(deptId)) {
            return false;
        } else if (isEmpty(strEmpId)) {
            return false;
        } else if (deptName.equals("请选择部门")) {
            return false;
        } else if (workerName.equals("请选择员工")) {
            return false;
        } else if (workerName.equals("该部门还没有员工")) {
            return false;
        } else {
            return true;
        }
    }

    // 获得部门名称id根据公司id
    private void getDepartment() {
        // The response arrives in getQueryNoManagerDepartmentInfosCallBack. No progress dialog is
        // shown for this query.
        reqNoManagerDepartment = new ReqNoManagerDepartment(new getQueryNoManagerDepartmentInfosCallBack());
        reqNoManagerDepartment.setParam(Constant.HttpInterfaceParmter.companyId, SMBConst.Cache.lastSelectedCompanyId);
        reqNoManagerDepartment.call();
    }

    private void initView() {

        back = (ImageView)findViewById(R.id.back);
        add = (Button)findViewById(R.id.btn_change);
        bar = (LinearLayout)findViewById(R.id.ll_bar);
        department = (TextView)findViewById(R.id.spinner_department);
        worker = (TextView)findViewById(R.id.spinner_worker);

        // Created here, before onResume first uses it, so the later show and dismiss calls find a
        // dialog.
        mDialogProgress = new DialogProgress(this);

        back.setOnClickListener(this);
        add.setOnClickListener(this);
    }

    /**
     * Built with the no-argument constructor while the activity is constructed, so it is bound to
     * that thread's looper and every case below runs there. Codes: 1 department list ready, 2
     * worker list ready, 3 no department lacks a manager, 4 add succeeded, 5 chosen department has
     * no workers.
     */
    @SuppressLint("HandlerLeak")
    Handler messageHandler8 = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    // Clearing first stops the lists from growing twice over, since onResume
                    // repeats the department query each time the screen returns.
                    departmentNameList.clear();
                    departmentIdList.clear();
                    popWindowDepartmentList.clear();
                    for (int i = 0; i < departmentNoManagerInfos.size(); i++) {
                        departmentNameList.add(departmentNoManagerInfos.get(i).getDeptName());
                        departmentIdList.add(departmentNoManagerInfos.get(i).getDeptId());
                    }
                    for (int i = 0; i < departmentNameList.size(); i++) {
                        popWindowDepartmentList.add(departmentNameList.get(i));
                        Logger.logGlobal("名字列表#################" + departmentNameList.get(i));
                    }
                    Logger.logGlobal("################" + departmentNameList.size());
                    // A new pop-up is built over the refilled list, and only then is the
                    // department label made clickable, so it cannot open before data arrives.
                    mSpinnerDepartmentPopWindow = new SpinnerPopWindow<String>(
                            AddDepartmentManagerActivity.this, popWindowDepartmentList, departmentItemClickListener,
                            "isNotHome");
                    department.setOnClickListener(departmentClickListener);
                    break;
                case 2:
                    empName.clear();
                    empId.clear();
                    popWindowWorkerList.clear();
                    // The previous worker choice is wiped before refilling, so a worker from
                    // another department cannot be submitted with the new deptId.
                    worker.setText("");
                    worker.setHint("请选择员工");
                    strEmpId = "";
                    for (int i = 0; i < departmentWorkersInfo.size(); i++) {
                        // Inserting at i into the just-cleared lists appends in order, which keeps
                        // empName, empId and the pop-up positions aligned.
                        empName.add(i, departmentWorkersInfo.get(i).getEmpName());
                        empId.add(i, departmentWorkersInfo.get(i).getEmpId());
                    }
                    for (int i = 0; i < departmentWorkersInfo.size(); i++) {
                        popWindowWorkerList.add(empName.get(i));
                        Logger.logGlobal("################填充的员工姓名" + popWindowWorkerList.get(i));
                    }
                    mSpinnerWorkerPopWindow = new SpinnerPopWindow<String>(
                            AddDepartmentManagerActivity.this,
                            popWindowWorkerList, workerItemClickListener, "isNotHome");
                    // Focusable and outside-touchable settings let a tap outside the worker pop-up
                    // close it.
                    mSpinnerWorkerPopWindow.setFocusable(true);
                    mSpinnerWorkerPopWindow.setOutsideTouchable(true);
                    worker.setOnClickListener(workerClickListener);
                    break;
                case 3:
                    // No department is left to assign, so the screen closes straight away.
                    showToast("所有部门都已设置过主管");
                    finish();
                    break;
                case 4:
                    showToast("添加成功");
                    finish();
                    break;
                case 5:
                    // 该部门没有员工时清空上个部门选中的员工id
                    strEmpId = "";
                    worker.setText("");//清空上个部门选中的员工名字
                    worker.setHint("该部门还没有员工");
                    popWindowWorkerList.clear();//清空员工弹窗的列表
                    break;

                default:
                    break;
            }
        }

    };

    // 添加监听器
    private AdapterView.OnItemClickListener departmentItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Dismissed first, so the pop-up closes even when the network check below fails.
            mSpinnerDepartmentPopWindow.dismiss();
            // The label changes after the network check, so when offline it keeps showing the
            // previous choice, which deptId and deptName still hold.
            if (!isNetworkUseful()) {

                showConnectionDialog("");
                return;
            }
            department.setText(popWindowDepartmentList.get(position));

            // deptId is set before the worker query, which reads it to build its request. The
            // worker list then arrives through case 2 or case 5.
            deptId = departmentIdList.get(position);
            getDepartmentWorkersInfo();
            deptName = popWindowDepartmentList.get(position);
            Logger.logGlobal("################点击的位置" + position);
        }

    };

    private View.OnClickListener departmentClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.spinner_department:
                    // Only one pop-up is shown at a time: an open worker pop-up is closed before
                    // the department list appears.
                    if (mSpinnerWorkerPopWindow != null && mSpinnerWorkerPopWindow.isShowing()) {
                        mSpinnerWorkerPopWindow.dismiss();
                    }
                    setSpinnerHeight(mSpinnerDepartmentPopWindow, department, popWindowDepartmentList, 2);
                    break;
                default:
                    break;
            }

        }
    };

    private AdapterView.OnItemClickListener workerItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mSpinnerWorkerPopWindow.dismiss();
            worker.setText(popWindowWorkerList.get(position));
            workerName = popWindowWorkerList.get(position);
            // position indexes empId directly because case 2 filled popWindowWorkerList in the
            // same order.
            strEmpId = empId.get(position);

        }
    };

    private View.OnClickListener workerClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.spinner_worker:
                    // Mirrors the department listener: an open department pop-up is closed before
                    // the worker list appears.
                    if (mSpinnerDepartmentPopWindow != null && mSpinnerDepartmentPopWindow.isShowing()) {
                        mSpinnerDepartmentPopWindow.dismiss();
                    }
                    setSpinnerHeight(mSpinnerWorkerPopWindow, worker, popWindowWorkerList, 2);
                    break;
                default:
                    break;
            }
        }
    };

    // 根据部门id查看该部门员工信息
    public void getDepartmentWorkersInfo() {

        // Shown here and dismissed by getQueryDepartmentWorkersInfoCallBack in both outcomes, or
        // by onPause.
        this.mDialogProgress.show();

        reqQueryDepartmentWorkersInfo = new ReqQueryDepartmentWorkersInfo(new getQueryDepartmentWorkersInfoCallBack());
        reqQueryDepartmentWorkersInfo.setParam(Constant.HttpInterfaceParmter.companyId,
                SMBConst.Cache.lastSelectedCompanyId);
        // Uses the deptId just stored by departmentItemClickListener, together with the cached
        // company id.
        reqQueryDepartmentWorkersInfo.setParam(Constant.HttpInterfaceParmter.deptId, deptId);
        reqQueryDepartmentWorkersInfo.call();
    }

    // 查询还没有主管的部门的回调
    class getQueryNoManagerDepartmentInfosCallBack implements HttpPost.IfaceCallBack {

        @Override
        public void response() {

            queryNoManagerDepartmentInfosBean = reqNoManagerDepartment.getQueryNoManagerDepartmentInfosBean();
            departmentNoManagerInfos = queryNoManagerDepartmentInfosBean.getAllDeptInfo();
            Message msg = new Message();
            // A null or empty list maps to code 3, which closes the screen. Otherwise code 1 fills
            // the department picker.
            msg.what = departmentNoManagerInfos == null || departmentNoManagerInfos.size() <= 0 ? 3 : 1;
            messageHandler8.sendMessage(msg);

        }

        @Override
        public void responseFail(int code, String bodyStr) {
            Message msg = new Message();
            // A failure is sent as 404, which no case handles.
            msg.what = 404;
            messageHandler8.sendMessage(msg);
        }
    }

    class getQueryDepartmentWorkersInfoCallBack implements HttpPost.IfaceCallBack {

        @Override
        public void response() {

            if (mDialogProgress.isShowing()) {
                mDialogProgress.dismiss();
            }
            queryDepartmentWorkersInfoBean = reqQueryDepartmentWorkersInfo.getQueryDepartmentInfosBean();
            departmentWorkersInfo = queryDepartmentWorkersInfoBean.getAllEmpInfo();
            Message msg = new Message();
            // A null or empty worker list gives code 5, which resets the worker label to the
            // no-staff hint. Otherwise code 2 rebuilds the worker picker.
            msg.what = departmentWorkersInfo == null || departmentWorkersInfo.size() <= 0 ? 5 : 2;
            messageHandler8.sendMessage(msg);

        }

        @Override
        public void responseFail(int code, String bodyStr) {
            if (mDialogProgress.isShowing()) {
                mDialogProgress.dismiss();
            }
            Message msg = new Message();
            // Like the other callbacks, a failure posts 404, so the current pickers and selections
            // stay as they were.
            msg.what = 404;
            messageHandler8.sendMessage(msg);
        }
    }

    class getQueryAddDepartmentManagerInfosCallBack implements HttpPost.IfaceCallBack {

        @Override
        public void response() {

            if (mDialogProgress.isShowing()) {
                mDialogProgress.dismiss();
            }

            Message msg = new Message();
            // Success always posts code 4, which shows a toast and closes the screen.
            msg.what = 4;
            messageHandler8.sendMessage(msg);

        }

        @Override
        public void responseFail(int code, String bodyStr) {
            if (mDialogProgress.isShowing()) {
                mDialogProgress.dismiss();
            }

            Message msg = new Message();
            msg.what = 404;
            messageHandler8.sendMessage(msg);
        }
    }

	/* 成功提示 */

    public void showDialog(String title) {

        // Builds a dialog from the dialog_success layout. Its confirm button closes this screen
        // and opens StructureInfoActivity.
        CustomDialog.Builder builder = new CustomDialog.Builder(this, R.layout.dialog_success);
        builder.setTitle(title);

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                // finish() comes before StructureInfoActivity is started, so this screen is not
                // left in the back stack to return to.
                finish();
                mIntent = new Intent(AddDepartmentManagerActivity.this, StructureInfoActivity.class);
                startActivity(mIntent);
                // 设置页面跳转的时候效果
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
            }
        });
        builder.create().show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_adddepartmentmanager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-queried on every resume, so the department picker is rebuilt from fresh data each
        // time the screen comes back.
        getDepartment();

    }

    @Override
    protected void onPause() {
        super.onPause();

        // Hides any progress dialog still showing while paused. A response that arrives later
        // dismisses only a dialog that is showing.
        if (mDialogProgress != null && mDialogProgress.isShowing()) {
            mDialogProgress.dismiss();
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_change:
                // The network is checked before validation, so an offline tap shows the connection
                // dialog even when the form is incomplete.
                if (!isNetworkUseful()) {
                    showConnectionDialog("");
                    return;
                }
                if (checkBox()) {
                    addDepartmentManagerInfo();
                } else {
                    showToast("请将内容填写完整");
                }
                break;
            default:
                break;
        }
    }

}
