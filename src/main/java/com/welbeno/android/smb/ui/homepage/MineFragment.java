/*
 * Drives the personal-centre tab. It shows the user's name and either a head picture or the name's
 * first character, and sends taps on its rows to the settings, phone, password and personal-info
 * screens. The voice-reservation row runs a chain instead. With a company selected, a person-info
 * request and then a permission check post codes to the Handler field, which decides whether to
 * open a password dialog or tell the user to get permission. With no company it opens the dialog
 * at once. The dialog compares the typed password with the cached login password before opening
 * TrainActivity, and server failures reach the same Handler, which maps the code to a message.
 */
package com.welbeno.android.smb.ui.homepage;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.android.smb.data.SMBConst;
import com.welbeno.android.smb.kq.R;
import com.welbeno.android.smb.ui.personpage.ChangePasswordActivity;
import com.welbeno.android.smb.ui.personpage.ChangePhoneActivity;
import com.welbeno.android.smb.ui.personpage.SetPersonInfoActivity;
import com.welbeno.android.smb.ui.personpage.SettingActivity;
import com.welbeno.attendance.widget.dialog.CustomDialog;
import com.welbeno.android.smb.ui.view.SpinnerPopWindow;
import app.util.log.Logger;
import app.util.PreferenceUtils;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.QueryCheckYuliuPermissionInfoBean;
import com.welbeno.smb.http.bean.QueryLockInfoBean;
import com.welbeno.smb.http.bean.UploadHeaderBean;
import com.welbeno.smb.http.requst.ReqCheckYuliuPermission;
import com.welbeno.smb.http.requst.ReqPersonInfo;
import com.welbeno.smb.http.requst.ReqUploadHeader;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心页的Fragment
 */
public class MineFragment extends BaseFragment {

    private TextView mSet, mName;
    private RelativeLayout changePhone, changePwd, setting,voiceReserved;
    private FrameLayout mFrameHead;
    private Intent mIntent;
    private boolean isPrepared;
    private Animation mRotateOpenAnim, mRotateCloseAnim;
    private TextView spinner;

    private SpinnerPopWindow mSpinerPopWindow;
    private ImageView arrow,headImg;
    private List<String> popWindowlList = new ArrayList<>();
    private ImageView mHead;
    private TextView headText;

    private Dialog customDialog;
    private CustomDialog.Builder builder;

    private ReqCheckYuliuPermission reqCheckYuliuPermission;
    private ReqPersonInfo reqPersonInfo = null;
    private QueryLockInfoBean queryLockInfoBean = null;
    private QueryCheckYuliuPermissionInfoBean queryCheckYuliuPermissionInfoBean;
    private String date;
    private String checkTrain;
    private String privilege;
    private Bitmap photoBitmap = null;
    private ReqUploadHeader uploadHeader = null;
    private UploadHeaderBean uploadHeaderBean = null;
    private String path;
    private String purview;
    private boolean isGetData = false;
    private boolean isVisibleToUser = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The shared builder and customDialog are made here, and showDialog reuses that builder
        // later, so showDialog needs onCreateView to have run first.
        View root = inflater.inflate(R.layout.fragment_mine, container, false);
        builder = new CustomDialog.Builder(getContext(), R.layout.dialog_punch);
        customDialog = builder.create();


        voiceReserved = (RelativeLayout) root.findViewById(R.id.rl_yuliu);//预留
        changePhone = (RelativeLayout) root.findViewById(R.id.rl_phone);
        changePwd = (RelativeLayout) root.findViewById(R.id.rl_pwd);
        setting = (RelativeLayout) root.findViewById(R.id.rl_setting);
        mSet = (TextView) root.findViewById(R.id.tv_head);
        mName = (TextView) root.findViewById(R.id.tv_name);
        mFrameHead = (FrameLayout) root.findViewById(R.id.fl_head);
        headImg = (ImageView) root.findViewById(R.id.headImg);
        headText = (TextView) root.findViewById(R.id.item_lastname);
        mHead = (ImageView) root.findViewById(R.id.iv_head);


        mSet.setOnClickListener(onClickListener);
        mFrameHead.setOnClickListener(onClickListener);
        voiceReserved.setOnClickListener(onClickListener);
        changePhone.setOnClickListener(onClickListener);
        changePwd.setOnClickListener(onClickListener);
        setting.setOnClickListener(onClickListener);


        // Set at creation; onResume replaces it with the login name when no company is selected.
        mName.setText(SMBConst.Cache.lastSelectedEmpName);//姓名
        isPrepared = true;
        return root;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {

        // isGetData becomes true only on an entering animation while it is false; any other call,
        // including a second entering one in a row, clears it.
        if (enter && !isGetData){
            isGetData = true;
        }else {
            isGetData = false;
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The stored path falls back to SMBConst.Cache.path. The value "0" is taken to mean no
        // custom picture, so the initial letter and default head are shown instead.
        path = (String) PreferenceUtils.getValue(getContext(), "path", SMBConst.Cache.path);
        Logger.logGlobal("头像路径>>>>>>>>>>" + path);
        // An empty company id means no company is selected, so the login name and its first
        // character are shown. substring runs only on a non-empty name, because it throws on an
        // empty string.
        if ("".equals(SMBConst.Cache.lastSelectedCompanyId)) {
            mName.setText(SMBConst.Cache.loginName);
            if (!"".equals(SMBConst.Cache.loginName)) {
                headText.setText(SMBConst.Cache.loginName.substring(0, 1));
            }
        } else {
            if (!"0".equals(path)) {
                headText.setVisibility(View.GONE);
                mHead.setVisibility(View.GONE);
                headImg.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(path, headImg);
            } else {
                headText.setVisibility(View.VISIBLE);
                mHead.setVisibility(View.VISIBLE);
                headImg.setVisibility(View.INVISIBLE);
                // Same guard: the initial is taken only when the employee name is non-empty.
                if (!"".equals(SMBConst.Cache.lastSelectedEmpName)) {
                    headText.setText(SMBConst.Cache.lastSelectedEmpName.substring(0, 1));
                }
            }
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // isJump stays true for rows that open a screen; the voice-reservation row clears it
            // because its outcome arrives later through the Handler.
            boolean isJump = true;
            Class toClass = null;
            switch (v.getId()) {
                case R.id.rl_setting:
                    toClass = SettingActivity.class;
                    break;
                case R.id.rl_yuliu:
                    isJump = false;
                    // With a company selected, person info is fetched first, and its callback
                    // posts 1 or 2 to the Handler.
                    if (!"".equals(SMBConst.Cache.lastSelectedCompanyId)) {
                        reqPersonInfo = new ReqPersonInfo(new reqQueryLockNameCallBack());
                        reqPersonInfo.setParam(Constant.HttpInterfaceParmter.companyId, SMBConst.Cache.lastSelectedCompanyId);
                        reqPersonInfo.setParam(Constant.HttpInterfaceParmter.empId, SMBConst.Cache.lastSelectedEmpId);
                        reqPersonInfo.call();


                        break;

                    } else {
                        // With no company there is nothing to check, so the password dialog opens
                        // at once.
                        Train();
                    }

                    break;
                case R.id.rl_phone:
                    toClass = ChangePhoneActivity.class;
                    break;
                case R.id.rl_pwd:
                    toClass = ChangePasswordActivity.class;
                    break;
                case R.id.fl_head:
                // The head frame and the head text both lead to the same screen.
                case R.id.tv_head:
                    toClass = SetPersonInfoActivity.class;
                    break;
            }
            if (isJump) {
                mIntent = new Intent(getContext(), toClass);
                startActivity(mIntent);
            }
        }
    };

    /**
     * Builds a fresh dialog on each call with a local builder, separate from the shared builder
     * field. The password field is read from the inflated view only when confirm is tapped.
     */
    private void Train() {
        final View view = View.inflate(getContext(), R.layout.dialog_trainview, null);
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext(), R.layout.dialog_train);
        builder.setTitle("声纹预留");
        builder.setContentView(view);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EditText ed_admin_pass = (EditText) view.findViewById(R.id.ed_admin_pass);
                String workerPwd = ed_admin_pass.getText().toString().trim();

                // A blank entry, after trimming, only shows a toast and does not dismiss the
                // dialog here. Otherwise the password is checked and the dialog is dismissed
                // whether or not it matched.
                if (workerPwd.trim().equals("")) {
                    Toast.makeText(getContext(), getText(R.string.workerPwd_no_null), Toast.LENGTH_SHORT).show();
                } else {
                    checkUser(workerPwd);
                    dialog.dismiss();
                }
            }
        });
        builder.setNegativeButton("取消",  new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private void checkUser(String workerPwd) {
        // Plain string equality with the cached login password; a match opens TrainActivity and
        // anything else shows a toast.
        if (workerPwd.equals(SMBConst.Cache.loginPwd)){
            mIntent = new Intent(getContext(), TrainActivity.class);
            startActivity(mIntent);
        }else {
            showToast("密码有误，请重新输入。");
        }
    }

    /**
     * Reads checkTrain from the person-info reply. Exactly "true" posts 1, which goes on to the
     * permission check. Anything else, null included, posts 2 and opens the password dialog.
     */
    class reqQueryLockNameCallBack implements HttpPost.IfaceCallBack {

        @Override
        public void response() {

            queryLockInfoBean = reqPersonInfo.getQueryLockInfoBean();
            checkTrain = queryLockInfoBean.getCheckTrain();

            Message msg;
            if ("true".equals(checkTrain)) {
                msg = new Message();
                msg.what = 1;
            } else {
                msg = new Message();
                msg.what = 2;
            }
            Handler.sendMessage(msg);

        }

        @Override
        public void responseFail(int responseCode, String responseBody) {


            Message msg = new Message();
            msg.what = responseCode;
            Handler.sendMessage(msg);
        }
    }

    /**
     * Created during fragment construction with the no-argument constructor, so messages run on
     * the main thread. Code 1 starts the permission check, 2 and 3 open the password dialog, 4
     * reports missing permission, and 9 shows and saves the head picture at path. Any other value
     * is treated as a server error code.
     */
    public Handler Handler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    reqCheckYuliuPermission = new ReqCheckYuliuPermission(new reqCheckYuliuPermissionCallBack());
                    reqCheckYuliuPermission.setParam(Constant.HttpInterfaceParmter.companyId, SMBConst.Cache.lastSelectedCompanyId);
                    reqCheckYuliuPermission.setParam(Constant.HttpInterfaceParmter.empId, SMBConst.Cache.lastSelectedEmpId);
                    reqCheckYuliuPermission.call();


                    break;
                case 2:
                case 3:
                    Train();
                    break;
                case 4:
                    // An empty purview or the ordinary-user value gets a toast asking the user to
                    // contact an administrator; any other purview gets the blocking dialog.
                    if ("".equals(SMBConst.Cache.purview) || "普通用户".equals(SMBConst.Cache.purview)) {
                        showToast("请联系管理员为您添加预留权限");
                    } else {

                        showDialog("您还没有预留权限，请先添加预留权限。");
                    }
                    break;
                case 9:
                    ImageLoader.getInstance().displayImage(path, mHead);
                    // The path is kept in memory and in preferences under "path", the same key
                    // that onResume reads.
                    SMBConst.Cache.path = path;

                    PreferenceUtils.putValue(getContext(), "path", SMBConst.Cache.path);
                    break;
                default:

                    String errorString = Constant.ErrorCode.transferKqErrorCode(msg.what);
                    showToast(errorString);
            }
        }
    };

    /**
     * Reads the permission reply: exactly "true" posts 3, which opens the password dialog, and
     * anything else posts 4.
     */
    class reqCheckYuliuPermissionCallBack implements HttpPost.IfaceCallBack {

        @Override
        public void response() {

            queryCheckYuliuPermissionInfoBean = reqCheckYuliuPermission.getQueryCheckYuliuPermissionInfoBean();
            privilege = queryCheckYuliuPermissionInfoBean.getCheckTrain();

            Message msg;
            if ("true".equals(privilege)) {

                msg = new Message();
                msg.what = 3;
            } else {
                msg = new Message();
                msg.what = 4;
            }
            Handler.sendMessage(msg);

        }

        @Override
        public void responseFail(int responseCode, String responseBody) {

            Message msg = new Message();
            msg.what = responseCode;
            Handler.sendMessage(msg);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }

    /**
     * Reuses the shared builder, so each call replaces the title and confirm listener set earlier
     * and puts a new dialog into customDialog. Neither a touch outside nor Back closes it; only
     * the confirm button does.
     */
    public void showDialog(String str) {
        builder.setTitle(str);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        customDialog = builder.create();
        customDialog.setCanceledOnTouchOutside(false);//外部不可点击
        customDialog.setCancelable(false);//返回键不可点击;
        customDialog.show();

    }
}
