/*
 * Shows the company-management menu: four rows open their screens directly, and the department row
 * first fetches the employee's lock info so it can pass the company structure on. onCreate reads
 * the caller's purview from SMBConst.Cache, and initView uses it to decide whether the admin row
 * is shown. A department click builds a ReqPersonInfo, whose callback stores purview and authInfo
 * from the returned QueryLockInfoBean and posts 1 or 2 to messageHandler4. The handler splits
 * authInfo and opens StructureInfoActivity. The callback writes these fields and the handler reads
 * them, so the handler sees the latest response.
 */
package com.welbeno.android.smb.ui.homepage;

import android.annotation.SuppressLint;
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
import com.welbeno.android.smb.ui.homepage.companyinfopage.AdminInfosListActivity;
import com.welbeno.android.smb.ui.homepage.companyinfopage.DepartmentManagerListActivity;
import com.welbeno.android.smb.ui.homepage.companyinfopage.SetApprovalProcessActivity;
import com.welbeno.android.smb.ui.homepage.companyinfopage.SetCompanyInfoActivity;
import com.welbeno.android.smb.ui.homepage.companyinfopage.StructureInfoActivity;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.QueryLockInfoBean;
import com.welbeno.smb.http.requst.ReqPersonInfo;

import java.util.ArrayList;

/**
 * 公司组织架构管理
 */
public class CompanyInfoActivity extends BaseActivity implements View.OnClickListener{
    private RelativeLayout rl_department;//组织结构
    private RelativeLayout rl_company;//公司信息
    private RelativeLayout rl_admin;//管理员列表
    private RelativeLayout rl_departmentmanager;//部门经理列表
    private RelativeLayout rl_approvalprocess;//审批流程设置

    private Intent mIntent;
    private QueryLockInfoBean queryLockInfoBean = null;
    private ReqPersonInfo reqPersonInfo = null;
    private String purview;
    private String authInfo;
    private ArrayList<String> authInfoList;//公司组织结构

    @Override
    protected int getLayoutId() {
        return R.layout.activity_companyinfos;
    }
    private void initView() {
        rl_company = findViewById(R.id.rl_company);
        rl_department = findViewById(R.id.rl_department);
        rl_admin = findViewById(R.id.rl_admin);
        rl_approvalprocess = findViewById(R.id.rl_approvalprocess);
        rl_departmentmanager = findViewById(R.id.rl_departmentmanager);

        TextView tag_actionbar_title = findViewById(R.id.tag_actionbar_title);
        tag_actionbar_title.setText(R.string.menu_txt_companyinfo);

        // Hides the admin-list row when the cached purview is the literal 普通管理员.
        if (purview.equals("普通管理员")) {
            rl_admin.setVisibility(View.GONE);
        }

        //注册监听
        rl_company.setOnClickListener(this);
        // The department row has its own listener and goes straight to the request instead of
        // through onClick, so onClick's switch never sees rl_department.
        rl_department.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDepartment(SMBConst.Cache.lastSelectedCompanyId, SMBConst.Cache.lastSelectedEmpId);
            }
        });
        rl_admin.setOnClickListener(this);
        rl_approvalprocess.setOnClickListener(this);
        rl_departmentmanager.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Defaults to this activity's class, so an id outside the four cases starts a new copy of
        // this screen.
        Class<?> clazz = CompanyInfoActivity.class;

        if (isNetworkUseful()) {
            switch (v.getId()) {
                case R.id.rl_admin:
                    {
                        clazz = AdminInfosListActivity.class;
                    }
                    break;
                case R.id.rl_approvalprocess:
                    {
                        clazz = SetApprovalProcessActivity.class;
                    }
                    break;
                case R.id.rl_company:
                    {
                        clazz = SetCompanyInfoActivity.class;
                    }
                    break;
                case R.id.rl_departmentmanager:
                    {
                        clazz = DepartmentManagerListActivity.class;
                    }
                    break;
            }

            mIntent = new Intent(this, clazz);
            startActivity(mIntent);
            overridePendingTransition(R.anim.left_in, R.anim.left_out);
        } else {
            showConnectionDialog("");
        }
    }

    @SuppressLint("HandlerLeak")
    Handler messageHandler4 = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Splits the comma-separated authInfo into authInfoList in order; for example
                    // "a,,b" gives [a, , b] with an empty middle entry. When authInfo is empty,
                    // the list keeps its previous contents.
                    if (authInfo.length() > 0) {
                        String[] info = authInfo.split(",");
                        authInfoList = new ArrayList<>();
                        for (int i = 0; i < info.length; i++) {
                            authInfoList.add(i, info[i]);
                        }
                    }
                    mIntent = new Intent(CompanyInfoActivity.this, StructureInfoActivity.class);
                    Bundle mBdl = new Bundle();
                    mBdl.putStringArrayList("authInfoList", authInfoList);
                    mIntent.putExtras(mBdl);
                    startActivity(mIntent);
                    overridePendingTransition(R.anim.left_in, R.anim.left_out);
                    break;

                case 2:
                    showToast("服务器开小差了，请稍后重试。");
                    break;

                // Any other code is treated as a server error and turned into text by
                // transferKqErrorCode.
                default:
                    String transfer = Constant.ErrorCode.transferKqErrorCode(msg.what);
                    showToast(transfer);
                    break;
            }
        }
    };

    /**
     * Sends the department request with the ids last selected in SMBConst.Cache. The callback
     * reads the result back through the reqPersonInfo field, so that field must still hold this
     * request when the response comes.
     */
    private void getDepartment(String companyID, String employeeID) {
        reqPersonInfo = new ReqPersonInfo(new getQueryDepartmentCallBack());
        reqPersonInfo.setParam(Constant.HttpInterfaceParmter.companyId, companyID);
        reqPersonInfo.setParam(Constant.HttpInterfaceParmter.empId, employeeID);
        reqPersonInfo.call();
    }

    class getQueryDepartmentCallBack implements HttpPost.IfaceCallBack {

        @Override
        public void response() {
            // Overwrites purview with the server's value, but only authInfo decides the outcome: 1
            // when present and 2 when null.
            Message message;
            queryLockInfoBean = reqPersonInfo.getQueryLockInfoBean();
            purview = queryLockInfoBean.getPurview();
            authInfo = queryLockInfoBean.getAuthList();
            if (authInfo != null) {
                message = new Message();
                message.what = 1;
            } else {
                message = new Message();
                message.what = 2;
            }
            messageHandler4.sendMessage(message);
        }

        /**
         * Passes the server's result code straight through as the message code; returnMessage is
         * not used.
         */
        @Override
        public void responseFail(int resultCode, String returnMessage) {
            Message message = new Message();
            message.what = resultCode;
            messageHandler4.sendMessage(message);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assigned before initView because initView reads purview to decide the admin row's
        // visibility.
        purview = SMBConst.Cache.purview;
        initView();
    }
}
