/*
 * Drives the personal-centre screen: it fills the name, employee number, department and avatar
 * from activity-scoped LiveData, shows a red dot when a new version is reported, and opens
 * sub-screens on tap. The training entry is a chain of steps passed through personalHandler. A tap
 * asks the server whether the company checks training. A check-train value of "false" goes
 * straight to a password dialog; any other non-empty value first queries the user's own training
 * permission. The typed password is compared with the locally stored login password before
 * TrainFragment is added. companyId and empId must be set by the company-data observer before the
 * training tap sends any request.
 */
package com.welbeno.attendance.ui.personal;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.welbeno.android.smb.kq.R;
import com.welbeno.attendance.base.BaseFragment;
import com.welbeno.attendance.base.BaseViewModel;
import com.welbeno.attendance.pojo.ResponseData;
import com.welbeno.attendance.ui.home.HomeViewModel;
import com.welbeno.attendance.ui.login.LoginViewModel;
import com.welbeno.attendance.ui.personal.changephone.ChangePhoneFragment;
import com.welbeno.attendance.ui.personal.changepsw.ChangePasswordFragment;
import com.welbeno.attendance.ui.personal.more.SettingFragment;
import com.welbeno.attendance.ui.personal.personalinfo.SetPersonaInfoFragment;
import com.welbeno.attendance.ui.train.TrainFragment;
import com.welbeno.attendance.widget.dialog.CustomDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import app.attendance.errors.ErrorMessages;
import app.session.SessionState;
import app.util.PreferenceUtils;

/**
 * desc   : 个人中心
 */
public class PersonalFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Taken from the activity, so its company LiveData is shared with other fragments of the same
     * activity.
     */
    public HomeViewModel homeViewModel;
    public PersonalViewModel personalViewModel;
    public CustomDialog customDialog;
    /**
     * companyId and empId stay null until setInfo runs. headPath is kept so that setInfo can
     * redraw the avatar after the name changes.
     */
    public String companyId,empId,headPath;

    public RelativeLayout creatModel, changePhone, changePwd, setting;
    public LinearLayout mSet;
    public TextView mName,surname,empNumber,departmentName;
    public FrameLayout mFrameHead;
    public ImageView headImg,surnameBg,redPoint;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal;
    }

    @Override
    public void setupToolbar(View view) {

    }

    @Override
    public void initData() {
        homeViewModel = ViewModelProviders.of(getActivity()).get(HomeViewModel.class);
        // The avatar depends on the user's path. Its letter fallback also reads mName, so it is
        // redrawn again whenever company data arrives.
        ViewModelProviders.of(getActivity()).get(LoginViewModel.class).getUser().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData user) {
                if (user != null) {
                    headPath = user.getPath();
                    setHead(headPath);
                }
            }
        });
        homeViewModel.getCompanyData().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData companyInformation) {
                if (companyInformation != null) {
                    setInfo(companyInformation);
                }
            }
        });

        // Scoped to this fragment, unlike the other view models, so its two request results belong
        // to this screen only.
        personalViewModel = ViewModelProviders.of(this).get(PersonalViewModel.class);
        // The progress dialog is hidden for every result. A null response or an empty check-train
        // value ends the flow silently. "false" posts 2, which opens the password dialog. Any
        // other non-empty value posts 1, which queries the user's permission.
        personalViewModel.getCompanyCheckTrain().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData responseData) {
                hideProgressDialog();
                if (responseData != null){
                    String checkTrain = responseData.getCheckTrain();
                    if (checkTrain != null && !checkTrain.isEmpty()){
                        if ("false".equals(checkTrain)){
                            personalHandler.sendEmptyMessage(2);
                        }else {
                            personalHandler.sendEmptyMessage(1);
                        }
                    }
                }
            }
        });
        // A result of 0 forwards the whole response as message 0 so the privilege can be read. Any
        // other result posts its return code, and a null response posts 404, so both fall to the
        // handler's default error branch.
        personalViewModel.getUserTrainPermission().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData obj) {
                hideProgressDialog();
                if (obj != null){
                    if (obj.getResult() == 0){
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = obj;
                        personalHandler.sendMessage(msg);
                    }else {
                        personalHandler.sendEmptyMessage(obj.getReturnCode());
                    }
                }else {
                    personalHandler.sendEmptyMessage(404);
                }

            }
        });

        // A null result leaves the red dot as it is.
        ViewModelProviders.of(getActivity()).get(BaseViewModel.class).getCheckVersionResult().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData responseData) {
                if (responseData != null){
                    boolean newVersion = responseData.isNewVersion();
                    if (newVersion){
                        redPoint.setVisibility(View.VISIBLE);
                    }else {
                        redPoint.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });


    }

    // 0: 权限查询结果, 1: 查询权限, 2: 输入密码, 3: 无训练权限, 其他: 错误码
    public Handler personalHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Steps are queued as messages rather than run inside the observers, so each step runs
            // on a later pass of the handler's looper.
            switch (msg.what) {
                case 0:
                    ResponseData data = (ResponseData) msg.obj;
                    String privilege = data.getPrivilege();
                    // Only the exact string "true" opens the password dialog; null or any other
                    // value shows the no-permission message.
                    personalHandler.sendEmptyMessage("true".equals(privilege) ? 2 : 3);
                    break;
                case 1:
                    queryUserTrainPermission();
                    break;
                case 2:
                    doTrain();
                    break;
                case 3:
                    showSnackbar(getString(R.string.addTrainPermission));
                    break;
                default:
                    // Any unmatched code, including the 404 sent for a null permission response,
                    // is turned into a message by ErrorMessages.
                    showSnackbar(ErrorMessages.describeErrorCode(msg.what));
            }
            // Returning false lets the Handler also call its own handleMessage, which does nothing
            // on a plain Handler.
            return false;
        }
    });

    //弹出密码输入框，校验通过后进入训练
    private void doTrain() {
        // Inflated without a parent; the OK listener reads the password field from this same view.
        View viewServer = View.inflate(getContext(), R.layout.dialog_input_view, null);
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext(), R.layout.dialog_container);
        builder.setTitle(R.string.title_txt_train);
        builder.setContentView(viewServer);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // An empty or all-space input shows a snackbar inside the dialog's container and
                // returns before any check.
                String pass = ((EditText) viewServer.findViewById(R.id.ed_admin_pass)).getText().toString().trim();
                if (pass.trim().equals("")){
                    showSnackbar((ViewGroup) customDialog.findViewById(R.id.fl_dialog), getString(R.string.workerPwd_no_null));
                    return;
                }
                checkUser(pass);
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Kept in a field because checkUser and the empty-input branch use it to dismiss the
        // dialog or to anchor snackbars. Each call replaces the previous dialog.
        customDialog = builder.create();
        customDialog.show();
    }

    //校验用户密码
    private void checkUser(String input) {
        //本地
        String localPass = (String) PreferenceUtils.getValue(getActivity(), "loginPwd", SessionState.userName);
        // The stored value is read under key "loginPwd" for the current user name. If nothing is
        // stored, equals returns false and the error is shown. The input is already trimmed, so a
        // stored "abc" matches a typed " abc ".
        if (input.equals(localPass)){
            // The dialog is closed before the training screen is added on top of this fragment.
            customDialog.dismiss();
            addFragment(this, new TrainFragment(), "TrainFragment");
        }else {
            showSnackbar((ViewGroup) customDialog.findViewById(R.id.fl_dialog), getString(R.string.pwdError));
        }
    }

    //查询权限
    private void queryUserTrainPermission() {
        // Hidden again by the permission observer when the result arrives.
        showProgressDialog();
        personalViewModel.getUserTrainPermissionFromServer(companyId, empId);
    }

    private void setHead(String head){

        // A null, empty or "0" path means there is no picture, so a letter badge is shown instead.
        // A name of "Xyz" shows "X", and an empty name shows "U".
        if (head == null || "0".equals(head) || "".equals(head)){
            surname.setVisibility(View.VISIBLE);
            surnameBg.setVisibility(View.VISIBLE);
            headImg.setVisibility(View.INVISIBLE);
            String name = mName.getText().toString();
            if (!name.isEmpty()){
                surname.setText(name.substring(0,1));
            }else {
                surname.setText("U");
            }
        }else {
            // GONE removes the letter badge from layout, while the picture is only made visible.
            surname.setVisibility(View.GONE);
            surnameBg.setVisibility(View.GONE);
            headImg.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(head, headImg);
        }
    }

    private void setInfo(ResponseData companyInformation){
        if (companyInformation != null) {
            companyId = companyInformation.getCompanyId();
            empId = companyInformation.getEmpId();
            String name = companyInformation.getEmpName();
            String sn = companyInformation.getEmpNumber();
            String empDepartment =  companyInformation.getDeptName();
            // Texts are set first and then overwritten by fallbacks for null fields. A null number
            // hides the number view, and a null department shows the not-in-company text.
            mName.setText(name);
            empNumber.setText(sn);
            departmentName.setText(empDepartment);
            empNumber.setVisibility(View.VISIBLE);
            departmentName.setVisibility(View.VISIBLE);
            if (name == null){
                mName.setText("user");
            }
            if (sn == null){
                empNumber.setVisibility(View.INVISIBLE);
            }
            if (empDepartment == null){
                departmentName.setText("未加入公司");
            }
        }else {
            empNumber.setVisibility(View.INVISIBLE);
            departmentName.setText("未加入公司");
            mName.setText("user");
        }
        // Redrawn here so that a letter badge picks up the newly set name.
        setHead(headPath);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        creatModel = view.findViewById(R.id.rl_train);
        changePhone = view.findViewById(R.id.rl_phone);
        changePwd = view.findViewById(R.id.rl_pwd);
        setting = view.findViewById(R.id.rl_setting);

        mSet = view.findViewById(R.id.ll_head);
        mName = view.findViewById(R.id.tv_name);
        mFrameHead = view.findViewById(R.id.fl_head);
        headImg = view.findViewById(R.id.headImg);

        surname = view.findViewById(R.id.tv_surname);
        surnameBg = view.findViewById(R.id.iv_surname_bg);
        empNumber = view.findViewById(R.id.tv_emp_number);
        departmentName = view.findViewById(R.id.tv_department);
        redPoint = view.findViewById(R.id.red_point);
        // These stay hidden, with a "User" placeholder name, until the observers supply real data.
        redPoint.setVisibility(View.INVISIBLE);
        empNumber.setVisibility(View.INVISIBLE);
        departmentName.setVisibility(View.INVISIBLE);
        mName.setText("User");

        mSet.setOnClickListener(this);
        mFrameHead.setOnClickListener(this);
        creatModel.setOnClickListener(this);
        changePhone.setOnClickListener(this);
        changePwd.setOnClickListener(this);
        setting.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A 500 ms debounce on the inherited clickTime. Taps at 1000 ms and 1300 ms let only the
        // first through, because 300 is not more than 500.
        if (System.currentTimeMillis() - clickTime > 500) {
            clickTime = System.currentTimeMillis();
            switch (v.getId()) {

                // The header row and the avatar frame both open the personal-info screen.
                case R.id.ll_head:
                case R.id.fl_head:
                    addFragment(this, new SetPersonaInfoFragment(), "SetPersonInfoFragment");
                    break;
                case R.id.rl_phone:
                    addFragment(this, new ChangePhoneFragment(), "ChangePhoneFragment");
                    break;
                case R.id.rl_pwd:
                    addFragment(this, new ChangePasswordFragment(), "ChangePasswordFragment");
                    break;
                case R.id.rl_setting:
                    addFragment(this, new SettingFragment(), "SettingFragment");
                    break;
                case R.id.rl_train:
                    // When the network is not usable, this branch sends nothing.
                    if (isNetworkUseful()){
                        // Without a company or employee id, a tip dialog is shown and no request
                        // is made.
                        if (companyId == null || companyId.isEmpty() || empId == null || empId.isEmpty()){
                            TipsDialog("您还没有加入任何公司\n请在加入公司后进行预留");
                            return;
                        }
                        // Hidden in the check-train observer when the result arrives.
                        showProgressDialog();
                        personalViewModel.getCompanyCheckTrainFromServer(companyId, empId);
                    }
                    break;
            }
        }
    }
}
