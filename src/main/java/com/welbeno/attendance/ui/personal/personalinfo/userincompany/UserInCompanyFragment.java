/*
 * Shows one company's details and the user's own record there, and lets the user leave that
 * company. The arguments give the company name, id and employee number. initData asks
 * UserInCompanyViewModel for the details. Its two LiveData results reach observers that post
 * what-code 1 (left the company), 2 (details loaded) or 404 (no response) to resultHandler, which
 * fills the views or shows an error. Tapping the leave label asks for confirmation and then sends
 * the leave request; success shows a dialog, asks LoginViewModel to reload the user's data and
 * closes the screen. Tapping the admin row lists the normal admins collected when the details
 * arrived.
 */
package com.welbeno.attendance.ui.personal.personalinfo.userincompany;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.welbeno.android.smb.kq.R;
import com.welbeno.attendance.base.BaseFragment;
import com.welbeno.attendance.pojo.ResponseData;
import com.welbeno.attendance.ui.login.LoginViewModel;
import com.welbeno.attendance.widget.dialog.CustomDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import app.attendance.adapter.list.ApprovalAdapter;
import app.attendance.errors.ErrorMessages;
import app.session.SessionState;
import app.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class UserInCompanyFragment extends BaseFragment implements View.OnClickListener {

    public String companyId;
    public String companyName;

    public ImageView companyLogo;
    public ImageView iv_commonadmin;
    public TextView companyname;
    public TextView superAdmin;
    public TextView superAdminPhone;
    public TextView commonAdmin;
    public TextView companyNumber;
    public TextView companyAddress;
    public TextView personName;
    public TextView personPhone;
    public RelativeLayout rl_commonadmin;
    public TextView personDepartment;
    public TextView separate;
    public String empNumber;
    public String phone;
    public LinearLayout ll_content;
    public Bitmap photoBitmap = null;
    public String path;
    public String[] strEmpName=null;
    public String[] strEmpId=null;
    public String[] strEmpNumber=null;
    public String[] strCompanyName=null;
    public String[] strCompanyId=null;

    public UserInCompanyViewModel userInCompanyViewModel;
    public LoginViewModel loginViewModel;

    /**
     * Index-aligned lists of the normal admins' names (leaveLength) and phones (leaveLevel),
     * filled from the details response and handed as a pair to ApprovalAdapter in commonAdminInfo;
     * entries are appended on every details message.
     */
    public ArrayList<String> leaveLength = new ArrayList<>();
    public ArrayList<String> leaveLevel = new ArrayList<>();



    /**
     * Built with only a callback, so it runs messages on the looper of the thread that creates the
     * fragment. The observers route their outcomes through it, and any what-code other than 1 or 2
     * is treated as an error code. Returning false lets Handler.handleMessage run as well, which
     * does nothing by default.
     */
    public Handler resultHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // 脱离公司成功
                case 1:
                    outOfCompanyFinish();
                    break;
                // 获取所在公司信息成功
                case 2:
                    // msg.obj is set to the ResponseData only by the details observer, and only
                    // after it has checked that getResult() is 0.
                    ResponseData responseData = (ResponseData) msg.obj;
                    ResponseData.PersonInCompanyinfo empInfo = responseData.getEmpInfo();

                    // Each normal admin adds its name and its phone at the same index of the two
                    // lists, so the list dialog can show them as pairs.
                    List<ResponseData.PersonInCompanyinfo.normalMaster> normalMaster = empInfo.getNormalMaster();
                    for (int i = 0; i < normalMaster.size(); i++) {
                         leaveLength.add(normalMaster.get(i).getNormal_name());
                         leaveLevel.add(normalMaster.get(i).getNormal_phone());


                    }

                    // companyName comes from the fragment arguments, not from the response.
                    companyname.setText(companyName);
                    superAdmin.setText(empInfo.getSuperMaster().getMaster_name());
                    superAdminPhone.setText("("+empInfo.getSuperMaster().getMaster_phone()+")");

                    // Joins the admin names with ", " and then cuts the last two characters: names
                    // A and B give "A, B, " and then "A, B". With no admins the buffer stays
                    // empty, the arrow icon is hidden and the label gets the placeholder "未设置",
                    // which onClick checks before it opens the admin list.
                    StringBuffer buffer=new StringBuffer();
                    for (int i = 0; i < empInfo.getNormalMaster().size(); i++) {
                        buffer.append(empInfo.getNormalMaster().get(i).getNormal_name() + ", ");
                    }
                    if (buffer.length()>0){
                        iv_commonadmin.setVisibility(View.VISIBLE);
                    }else{
                        iv_commonadmin.setVisibility(View.GONE);
                    }
                    commonAdmin.setText(buffer.length() == 0 ? "未设置" : buffer.substring(0, buffer.length() - 2));
                    companyNumber.setText(empInfo.getCompanyTel());
                    companyAddress.setText(empInfo.getAddress());
                    personName.setText(empInfo.getEmpName());
                    personPhone.setText(empInfo.getPhone());
                    personDepartment.setText(empInfo.getDeptName());

                    // Loads the logo named in the response into the header image through the
                    // shared ImageLoader instance.
                    ImageLoader.getInstance().displayImage(empInfo.getCompanyLogo(), companyLogo);
                    break;
                default:
                    // Reached for what-code 404, which an observer sends when it gets a null
                    // response; ErrorMessages turns the code into text.
                    showSnackbar(ErrorMessages.describeErrorCode(msg.what));
                    break;
            }
            return false;
        }
    });

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personincompanyinfo;
    }

    @Override
    public void initData() {
        // Scoped to this fragment, so this screen alone owns the ViewModel and its LiveData, and
        // they outlive configuration changes.
        userInCompanyViewModel = ViewModelProviders.of(this).get(UserInCompanyViewModel.class);
        // The request goes out before the observers are attached. LiveData keeps its latest value
        // and delivers it when observing starts, so an early reply is not lost. It uses companyId,
        // so initView must already have read the arguments.
        getPersonInCompanyInfo();
        userInCompanyViewModel.getUserInCompanyData().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData responseData) {
                // Hides the progress dialog from getPersonInCompanyInfo on every outcome,
                // including a null response.
                hideProgressDialog();
                if (responseData != null) {
                    // A result of 0 is success. Any other result shows the error for getReturnCode()
                    // directly, so no return code is taken for a success message code.
                    if (responseData.getResult() == 0) {
                        Message message = new Message();
                        message.what = 2;
                        message.obj = responseData;
                        resultHandler.sendMessage(message);
                    } else {
                        showSnackbar(ErrorMessages.describeErrorCode(responseData.getReturnCode()));
                    }
                } else {
                    resultHandler.sendEmptyMessage(404);
                }
            }
        });
        // Leave-company result: success goes to the handler as what-code 1, a non-zero result
        // shows its return code, and a null response becomes 404.
        userInCompanyViewModel.getOutOfCompanyResult().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData responseData) {
                if (responseData != null) {
                    if (responseData.getResult() == 0) {
                        Message message = new Message();
                        message.what = 1;
                        message.obj = responseData;
                        resultHandler.sendMessage(message);
                    } else {
                        showSnackbar(ErrorMessages.describeErrorCode(responseData.getReturnCode()));
                    }
                } else {
                    resultHandler.sendEmptyMessage(404);
                }
            }
        });
    }

    /**
     * 获取所在公司信息
     */
    private void getPersonInCompanyInfo() {
        showProgressDialog();
        // The stored login name is sent as the phone field of the request.
        String loginName = (String) PreferenceUtils.getValue(getActivity(), "loginName", SessionState.token);
        userInCompanyViewModel.getUserInCompanyDataFromServer(companyId,loginName);
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        // initData needs companyId, and the handler needs the views bound here, so this must run
        // first. Without arguments the three strings stay null.
        if (getArguments() != null) {
            companyName = getArguments().getString("CompanyName");
            companyId = getArguments().getString("CompanyId");
            empNumber = getArguments().getString("EmpNumber");
        }
        separate = rootView.findViewById(R.id.tv_outofcompany);
        companyname = rootView.findViewById(R.id.tv_companyname);
        companyLogo = rootView.findViewById(R.id.headImg);
        superAdmin = rootView.findViewById(R.id.tv_superadminname);
        superAdminPhone=rootView.findViewById(R.id.tv_superadminphone);
        commonAdmin = rootView.findViewById(R.id.tv_commonadminname);
        rl_commonadmin=rootView.findViewById(R.id.rl_commonadmin);
        companyNumber = rootView.findViewById(R.id.tv_companynumber);
        companyAddress = rootView.findViewById(R.id.tv_companyaddress);
        personName = rootView.findViewById(R.id.tv_personname);
        personPhone = rootView.findViewById(R.id.tv_personphone);
        personDepartment = rootView.findViewById(R.id.tv_persondepartment);
        iv_commonadmin=rootView.findViewById(R.id.iv_commonadmin);
        // Both clickable views share this fragment's onClick, which switches on the view id.
        separate.setOnClickListener(this);
        rl_commonadmin.setOnClickListener(this);
    }

    @Override
    public void setupToolbar(View rootView) {
        TextView toolbarTitle = rootView.findViewById(R.id.toolbar_title);
        toolbarTitle.setText("所在公司信息");
        Button goBack = rootView.findViewById(R.id.go_back);
        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 脱离公司确认框
     */
    private void ConfirmOutOfCompany() {
        // Names the company being left. Network availability is checked again on confirm, since it
        // may have changed while the dialog was open.
        showGeneralDialog(getString(R.string.general_dialog_title), "您确定要脱离的公司是：\n\n" + companyName,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (isNetworkUseful()) {
                                doOutCompany();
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
     * 脱离公司网络请求
     */
    private void doOutCompany() {
        // Sends the stored login name as phone, plus the company id and employee number from the
        // arguments; the reply arrives through the getOutOfCompanyResult observer.
        String loginName = (String) PreferenceUtils.getValue(getActivity(), "loginName", SessionState.token);
        userInCompanyViewModel.getOutOfCompanyResultFromServer(companyId,loginName,empNumber);
    }

    /**
     * After the user acknowledges, the LoginViewModel scoped to the activity is asked to fetch the
     * user's data again with the stored login name and password, so its observers in that activity
     * get the refreshed data. Then this screen closes.
     */
    private void outOfCompanyFinish() {
        showGeneralDialog(getString(R.string.general_dialog_title), "脱离成功", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                String loginName = (String) PreferenceUtils.getValue(getActivity(), "loginName", SessionState.token);
                //密码
                String loginPwd = (String) PreferenceUtils.getValue(getActivity(), "loginPwd", SessionState.userName);
                loginViewModel = ViewModelProviders.of(getActivity()).get(LoginViewModel.class);
                loginViewModel.getUserDataPwd(loginName, loginPwd);
                finish();
            }
        }, null);
    }
    /**
    * 普通管理员列表对话框
    */
    private void commonAdminInfo(){
        // Inflates a new list view on each call and binds it to the admin name and phone lists
        // gathered from the details responses.
        View companyView = View.inflate(getContext(), R.layout.dialog_commonadmin, null);
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext(), R.layout.dialog_container);
        builder.setTitle("普通管理员");
        builder.setContentView(companyView);
        ApprovalAdapter approvalAdapter=new ApprovalAdapter(getContext(),leaveLength,leaveLevel);
        ListView listview=companyView.findViewById(R.id.listview);
        listview.setAdapter(approvalAdapter);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
               dialog.dismiss();
            }
        });
        CustomDialog dialog = builder.create();
        dialog.show();

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_outofcompany:
                // The confirm dialog appears only when isNetworkUseful returns true.
                if (isNetworkUseful()) {
                    ConfirmOutOfCompany();
                }
                break;
            case R.id.rl_commonadmin:
                // The placeholder means there are no normal admins, so the dialog opens only when
                // the label holds names.
                if (!"未设置".equals(commonAdmin.getText())) {
                    commonAdminInfo();
                }
                break;
        }
    }
}
