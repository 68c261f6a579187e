/*
 * Manages a company's MAC verification setting and its list of named MAC entries, each a name plus
 * an address. The switch and the add, update and delete dialogs each build a request from the
 * cached company and employee ids and call it. Every callback answers by posting a what code to
 * messageHandler5, which rebuilds the list, shows a toast or reloads through getMacInfos. Fields
 * carry the shared state: checkMac mirrors the switch, macInfo holds the last loaded list, and
 * customDialog holds the open add or update dialog so a success callback can close it. Leaving
 * with verification on but no loaded entry is refused by a dialog that turns verification off and
 * finishes.
 */
package com.welbeno.android.smb.ui.homepage.attendancesetpage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.android.smb.data.SMBConst;
import com.welbeno.android.smb.kq.R;
import com.welbeno.android.smb.ui.adapter.CommonAdapter;
import app.attendance.adapter.list.ViewHolder;
import com.welbeno.android.smb.ui.baseactivity.BaseActivity;
import com.welbeno.attendance.widget.dialog.CustomDialog;
import com.welbeno.attendance.widget.dialog.CustomDialog.Builder;
import com.welbeno.attendance.widget.jly.SwipeMenu.SwipeMenuLayout;
import com.welbeno.attendance.widget.jly.SwitchButton.SwitchButton;
import com.welbeno.smb.dialog.DialogProgress;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.QueryMacInfoBean;
import com.welbeno.smb.http.requst.ReqAddMacInfo;
import com.welbeno.smb.http.requst.ReqCheckMacInfo;
import com.welbeno.smb.http.requst.ReqDeleteMacInfo;
import com.welbeno.smb.http.requst.ReqQueryMacInfo;
import com.welbeno.smb.http.requst.ReqUpdateMacInfo;

import java.util.List;

/**
 * 设置MAC地址
 * 嵌套了SwitchButton可滑动开关
 */
public class MACInfoActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back;
    private TextView addMac;
    private ListView listView;
    private TextView useCurrentMac;
    private LinearLayout ll_content;
    private LinearLayout ll_bar;//分隔线
    /**
     * Holds the add or update dialog most recently opened. The positive buttons leave it open, and
     * only the add and update success callbacks dismiss it, so it stays up after a failed check or
     * failed request for the user to correct.
     */
    private CustomDialog customDialog;
    private DialogProgress mDialogProgress;
    private CommonAdapter mAdapter;
    /**
     * Last name and address read from an add or update dialog; updateMacInfo sends these fields
     * rather than its own arguments.
     */
    private String strMacIp;
    private String strMacName;
    private QueryMacInfoBean queryMacInfoBean = null;
    /**
     * Entries from the last successful query; null before the first load and after a failed one.
     * The back guards and the row buttons read it at the moment they run.
     */
    private List<QueryMacInfoBean.allMacInfo> macInfo;
    /**
     * The query callback reads its result back through this field, so it must still refer to the
     * request that answered.
     */
    private ReqQueryMacInfo reqQueryMacInfo = null;
    private ReqCheckMacInfo reqCheckMacInfo = null;
    private ReqAddMacInfo reqAddMacInfo = null;
    private ReqUpdateMacInfo reqUpdateMacInfo = null;
    private ReqDeleteMacInfo reqDeleteMacInfo = null;
    private String companyId;
    private String empId;
    /**
     * Mirrors the switch as text; only the exact string "true" counts as on.
     */
    private String checkMac;
    private SwitchButton sb;
    private RelativeLayout rl_sb;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_macinfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Company and employee ids are read from the shared cache once, at creation, and are sent
        // with the requests below.
        companyId = SMBConst.Cache.lastSelectedCompanyId;
        empId = SMBConst.Cache.lastSelectedEmpId;
        // The launching intent must carry extras; when they hold no checkMac value the field is
        // null, which initData and the back guards treat as off.
        checkMac = (String) getIntent().getExtras().get("checkMac");
        // initView must run first, since initData uses the switch, list and add button it looks
        // up.
        initView();
        initData();
    }

    //初始化界面
    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        addMac = (TextView) findViewById(R.id.tv_addmac);
        ll_bar = (LinearLayout) findViewById(R.id.ll_bar);
        sb = (SwitchButton) findViewById(R.id.btn_sb);
        rl_sb = (RelativeLayout) findViewById(R.id.rl_sb);
        // Created once and reused for every list query.
        mDialogProgress = new DialogProgress(MACInfoActivity.this);
        back.setOnClickListener(this);
        addMac.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.listView);
    }

    //初始化数据
    private void initData() {
        //判断用户是否设置了Mac校验
        if ("true".equals(checkMac)) {
            //获取mac地址信息
            getMacInfos();
            sb.mIsChecked = true;
            sb.setChecked(true);
            addMac.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            //设置分割线的显示
            ll_bar.setVisibility(View.VISIBLE);
        } else {
            sb.mIsChecked = false;
            sb.setChecked(false);
            addMac.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            //设置分割线的隐藏
            ll_bar.setVisibility(View.GONE);
        }
        // The listener is attached only after the initial state is set, so the setChecked calls
        // above send nothing to the server.
        sb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Without a network the handler returns before checkMac, the visibilities or the
                // server setting change.
                if (!isNetworkUseful()) {
                    showConnectionDialog("finish");
                    return;
                }
                // Turning on calls checkMac, whose success posts 5 and reloads the list; turning
                // off calls checkMacClose, whose success posts 7 and does nothing further.
                if (b) {
                    //用户设置了Mac校验
                    checkMac = "true";
                    //加号的显示
                    addMac.setVisibility(View.VISIBLE);
                    //列表的显示
                    listView.setVisibility(View.VISIBLE);
                    //设置分割线的显示
                    ll_bar.setVisibility(View.VISIBLE);
                    //接口交互，更新服务器mac校验的设置
                    checkMac(true);
                } else {
                    //用户没有设置Mac校验
                    checkMac = "false";
                    //加号的隐藏
                    addMac.setVisibility(View.GONE);
                    //列表的隐藏
                    listView.setVisibility(View.GONE);
                    //设置分割线的隐藏
                    ll_bar.setVisibility(View.GONE);
                    //接口交互，取消服务器mac校验的设置
                    checkMacClose(false);
                }
            }
        });
    }

    //弹出Dialog对话框
    public void showDialogMac(String errorMsg) {
        // Its button turns the switch off, asks the server to close verification through
        // checkMacClose, then finishes; finish runs right after the request is started, without
        // waiting for its answer.
        CustomDialog.Builder builder = new CustomDialog.Builder(
                MACInfoActivity.this, R.layout.dialog_success);
        builder.setTitle(errorMsg);
        // 设置正按钮
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    // Reached from either back guard when verification is on but no entry is
                    // loaded.
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        sb.mIsChecked = false;
                        sb.setChecked(false);
                        checkMacClose(false);
                        finish();
                    }
                });
        builder.create().show();
    }

    //弹出Dialog对话框
    public void showDialog(String errorMsg) {
        // Plain notice whose button only dismisses it.
        CustomDialog.Builder builder = new CustomDialog.Builder(
                MACInfoActivity.this, R.layout.dialog_success);
        builder.setTitle(errorMsg);
        // 设置正按钮
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Handles the back arrow and the add button, both wired to this listener in initView.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // While no list is loaded (macInfo is null after a failed query) or it holds no
                // MAC, leaving with verification on is refused, and showDialogMac switches it off
                // instead.
                if ("true".equals(checkMac)) {
                    if (macInfo == null || macInfo.isEmpty()) {
                        showDialogMac("您还没有添加Mac信息，无法开启Mac校验。");
                        return;
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
                break;
            case R.id.tv_addmac:
                // The network is checked here and checked again when the dialog's add button is
                // pressed.
                if (isNetworkUseful()) {
                    addMac();
                } else {
                    showConnectionDialog("");
                }
                break;
        }
    }

    private void addMac() {
        // Dialog content is inflated fresh on each call, so every lookup goes through addMacView,
        // and ll_content is reassigned to the new content view.
        final View addMacView = View.inflate(MACInfoActivity.this, R.layout.dialog_addmac, null);
        final Builder builder = new CustomDialog.Builder(MACInfoActivity.this, R.layout.dialog_logintitle);
        ll_content = (LinearLayout) addMacView.findViewById(R.id.content);
        // Tapping empty space in the dialog moves focus to the content layout and hides the soft
        // keyboard.
        ll_content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_content.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });
        builder.setTitle("登录");
        builder.setContentView(addMacView);
        useCurrentMac = (TextView) addMacView.findViewById(R.id.et_mac);
        // Fills the address box with the value from getMac, which the user can still edit before
        // adding.
        useCurrentMac.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText mac = (EditText) addMacView.findViewById(R.id.et_ip);
                mac.setText(getMac());
            }
        });
        // The button does not dismiss the dialog: after a failed local check or failed request it
        // stays open with the entered text. The name loses every space, so " my pc " becomes
        // "mypc", while the address is only trimmed at its ends.
        builder.setPositiveButton("添加",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The network is checked before the fields are read, so an offline tap
                        // leaves the dialog open and the fields as typed.
                        if (!isNetworkUseful()) {
                            showConnectionDialog("");
                            return;
                        }
                        //MacName  名称
                        strMacName = ((EditText) addMacView.findViewById(R.id.et_name)).getText().toString().replace(" ", "");
                        //Mac地址
                        strMacIp = ((EditText) addMacView.findViewById(R.id.et_ip))
                                .getText().toString().trim();
                        //信息的本地校验
                        if (verifyAddMacInfo()) {
                            //接口交互，添加mac信息
                            addMacInfo(strMacName, strMacIp);
                        }
                    }
                });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        // Stored so the add success callback can dismiss this dialog.
        customDialog = builder.create();
        customDialog.show();
    }

    /**
     * Checks in order and stops at the first failure with a long toast: empty name, empty address,
     * then checkMacInfo rejecting the address. A name typed as three spaces is already "" after
     * the caller removes spaces and fails the first check; an address of " " trims to "" and fails
     * the second. Shared by the add and update dialogs.
     */
    private boolean verifyAddMacInfo() {
        if (strMacName == null || strMacName.trim().equals("")) {
            showTip(getApplicationContext().getString(R.string.macName_no_null));
            return false;
        }

        if (strMacIp == null || strMacIp.trim().equals("")) {
            showTip(getApplicationContext().getString(R.string.macIP_no_null));
            return false;
        }
        if (!checkMacInfo(strMacIp)) {
            showTip(getApplicationContext().getString(R.string.macIP_no_null_error));
            return false;
        }
        return true;
    }

    //接口交互，开启服务器mac校验的设置
    private void checkMac(Boolean b) {
        // Sends the same request as checkMacClose; the two differ only in the callback, whose
        // success here posts 5 so the list is loaded now that verification is on.
        reqCheckMacInfo = new ReqCheckMacInfo(new getReqCheckMacInfoCallBack());
        reqCheckMacInfo.setParam(Constant.HttpInterfaceParmter.companyId, companyId);
        reqCheckMacInfo.setParam(Constant.HttpInterfaceParmter.operateEmpId, empId);
        reqCheckMacInfo.setParam(Constant.HttpInterfaceParmter.checkMac, b);
        reqCheckMacInfo.call();
    }

    //接口交互，关闭服务器mac校验的设置
    private void checkMacClose(Boolean b) {
        // Success posts 7, which the handler ignores; the list was hidden when the switch turned
        // off.
        reqCheckMacInfo = new ReqCheckMacInfo(new getReqCheckMacCloseCallBack());
        reqCheckMacInfo.setParam(Constant.HttpInterfaceParmter.companyId, companyId);
        reqCheckMacInfo.setParam(Constant.HttpInterfaceParmter.operateEmpId, empId);
        reqCheckMacInfo.setParam(Constant.HttpInterfaceParmter.checkMac, b);
        reqCheckMacInfo.call();
    }

    //接口交互，添加mac信息
    private void addMacInfo(String macName, String mac) {
        // Only sends; getAddMacInfoCallBack posts 4 on success and the error code otherwise.
        reqAddMacInfo = new ReqAddMacInfo(new getAddMacInfoCallBack());
        reqAddMacInfo.setParam(Constant.HttpInterfaceParmter.companyId, companyId);
        reqAddMacInfo.setParam(Constant.HttpInterfaceParmter.mac, mac);
        reqAddMacInfo.setParam(Constant.HttpInterfaceParmter.macName, macName);
        reqAddMacInfo.setParam(Constant.HttpInterfaceParmter.operateEmpId, empId);
        reqAddMacInfo.call();
    }

    private void getMacInfos() {
        // The progress dialog is closed by either query callback, or by onPause.
        mDialogProgress.show();
        reqQueryMacInfo = new ReqQueryMacInfo(new getQueryMacInfoCallBack());
        reqQueryMacInfo.setParam(Constant.HttpInterfaceParmter.companyId, companyId);
        // Only the company id is sent; getQueryMacInfoCallBack reads the reply back through
        // reqQueryMacInfo.
        reqQueryMacInfo.call();
    }

    @SuppressLint("HandlerLeak")
    Handler messageHandler5 = new Handler() {
        public void dispatchMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    // A new adapter is built over the current macInfo each time, replacing the old
                    // one.
                    mAdapter = new CommonAdapter<QueryMacInfoBean.allMacInfo>(MACInfoActivity.this, macInfo, R.layout.mac_item) {
                        public void convert(ViewHolder holder,
                                            QueryMacInfoBean.allMacInfo t, final int position) {
                            // Names longer than 11 characters show their first 10 plus "...": a
                            // 12-character name shows 10 characters and the dots, while an
                            // 11-character one shows in full.
                            holder.setText(R.id.em_name, t.getMacname().length() > 11 ? (t.getMacname().substring(0, 10) + "...") : t.getMacname());
                            holder.setText(R.id.em_ip, t.getMac());
                            holder.setOnClickListener(R.id.btnUpdate,
                                    new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // position is the row index at binding time; the entry
                                            // is looked up in macInfo when the button is tapped.
                                            updateMac(macInfo.get(position).getMacname(), macInfo.get(position).getMac());
                                        }
                                    });
                            holder.setOnClickListener(R.id.btnDelete,
                                    new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Deletion is by name only; the confirmation dialog
                                            // opens first and the swipe menu closes right away,
                                            // before the user answers.
                                            deleteMac(macInfo.get(position).getMacname());
                                            ((SwipeMenuLayout) holder.getConvertView()).quickClose();//删除并关闭滑动删除菜单
                                        }
                                    });
                        }
                    };
                    listView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    showToast("更新成功。");
                    // Each success case reloads with getMacInfos, so the list shows the server's
                    // state rather than a local edit.
                    getMacInfos();
                    break;
                case 3:
                    showToast("删除成功。");
                    getMacInfos();
                    break;
                case 4:
                    // Add success uses a long toast through showTip, while update and delete use
                    // showToast.
                    showTip("添加成功。");
                    getMacInfos();
                    break;
                case 6:
                    showTip("您还没有添加Mac信息。");
                    break;
                case 5:
                    // Verification was just opened on the server, so the list that had been hidden
                    // is loaded.
                    getMacInfos();
                    break;
                case 7:
                    break;
                default:
                    // Any other value is treated as a server error code and shown as its text.
                    showToast(Constant.ErrorCode.transferKqErrorCode(msg.what));
                    break;
            }
        }
    };

    /**
     * Follows the addMac pattern, with both fields prefilled and the cursor placed at the end of
     * each; the old name macname is kept to identify the entry on the server.
     */
    private void updateMac(String macname, String mac) {
        final View updateMacView = View.inflate(MACInfoActivity.this, R.layout.dialog_updatemac, null);
        final Builder builder = new CustomDialog.Builder(MACInfoActivity.this, R.layout.dialog_logintitle);
        ll_content = (LinearLayout) updateMacView.findViewById(R.id.content);
        ll_content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_content.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });
        builder.setTitle("修改");
        //Name名称初始化
        ((EditText) updateMacView.findViewById(R.id.et_name)).setText(macname);
        ((EditText) updateMacView.findViewById(R.id.et_name)).setSelection(macname.length());
        //Mac地址初始化
        ((EditText) updateMacView.findViewById(R.id.et_ip)).setText(mac);
        ((EditText) updateMacView.findViewById(R.id.et_ip)).setSelection(mac.length());
        useCurrentMac = (TextView) updateMacView.findViewById(R.id.et_mac);
        useCurrentMac.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText mac = (EditText) updateMacView.findViewById(R.id.et_ip);
                mac.setText(getMac());
            }
        });
        builder.setContentView(updateMacView);
        // As in addMac, the dialog stays open until getUpdateEntranceInfoCallBack succeeds; the
        // old name goes along so the server can find the entry whose name and address are
        // replaced.
        builder.setPositiveButton("修改",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (!isNetworkUseful()) {
                            showConnectionDialog("");
                            return;
                        }
                        //Name名称获取
                        strMacName = ((EditText) updateMacView.findViewById(R.id.et_name)).getText().toString().replace(" ", "");
                        //Mac地址获取
                        strMacIp = ((EditText) updateMacView.findViewById(R.id.et_ip))
                                .getText().toString().trim();
                        //信息的本地校验
                        if (verifyAddMacInfo()) {
                            //接口交互，修改mac信息
                            updateMacInfo(strMacName, strMacIp, macname);
                        }
                    }
                });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // Stored so the update success callback can dismiss this dialog.
        customDialog = builder.create();
        customDialog.show();

    }

    private void deleteMac(final String macName) {
        // Confirmation dialog showing the name; unlike add and update it is dismissed as soon as
        // its delete button is pressed, before the network check and the request.
        final View deleteMacView = View.inflate(MACInfoActivity.this, R.layout.dialog_deleteworker, null);
        final Builder builder = new CustomDialog.Builder(MACInfoActivity.this, R.layout.dialog_logintitle);
        builder.setTitle("登录");
        builder.setContentView(deleteMacView);
        ((TextView) deleteMacView.findViewById(R.id.tv_delete)).setText("您确定要删除的MAC是：\n\n" + macName);
        builder.setPositiveButton("删除",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (!isNetworkUseful()) {
                            showConnectionDialog("");
                            return;
                        }
                        deleteMacInfo(macName);
                    }
                });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * macName carries the old name to find the entry; the new address and name are sent from the
     * strMacIp and strMacName fields, which the caller filled just before.
     */
    public void updateMacInfo(String name, String mac, String macname) {
        reqUpdateMacInfo = new ReqUpdateMacInfo(new getUpdateEntranceInfoCallBack());
        reqUpdateMacInfo.setParam(Constant.HttpInterfaceParmter.companyId, companyId);
        reqUpdateMacInfo.setParam(Constant.HttpInterfaceParmter.operateEmpId, empId);
        reqUpdateMacInfo.setParam(Constant.HttpInterfaceParmter.macName, macname);
        reqUpdateMacInfo.setParam(Constant.HttpInterfaceParmter.mac, strMacIp);
        reqUpdateMacInfo.setParam(Constant.HttpInterfaceParmter.Newmacname, strMacName);
        reqUpdateMacInfo.call();
    }

    public void deleteMacInfo(String macName) {
        // Success posts 3, which reloads the list; no dialog is left to close.
        reqDeleteMacInfo = new ReqDeleteMacInfo(new getDeleteMacInfoCallBack());
        reqDeleteMacInfo.setParam(Constant.HttpInterfaceParmter.companyId, companyId);
        reqDeleteMacInfo.setParam(Constant.HttpInterfaceParmter.macName, macName);
        reqDeleteMacInfo.setParam(Constant.HttpInterfaceParmter.operateEmpId, empId);
        reqDeleteMacInfo.call();
    }

    /**
     * Long toast on the application context.
     */
    private void showTip(String str) {
        Toast.makeText(getApplicationContext(), str, Toast.LENGTH_LONG).show();
    }

    /**
     * On success closes the progress dialog, then stores the reply's entry list in macInfo before
     * posting 1, so the handler builds rows from the new list.
     */
    class getQueryMacInfoCallBack implements HttpPost.IfaceCallBack {
        @Override
        public void response() {
            if (mDialogProgress.isShowing()) {
                mDialogProgress.dismiss();
            }
            queryMacInfoBean = reqQueryMacInfo.getQueryMacInfoBean();
            macInfo = queryMacInfoBean.getMacInfoBeen();
            Message msg = new Message();
            msg.what = 1;
            messageHandler5.sendMessage(msg);
        }

        @Override
        public void responseFail(int errorCode, String errorMsg) {
            if (mDialogProgress.isShowing()) {
                mDialogProgress.dismiss();
            }
            // A failed query leaves no list loaded: the rows are cleared and the back guard sees
            // none.
            macInfo = null;
            // 1 is posted before the error code, and the handler takes them in that order, so the
            // cleared list is shown before the error text.
            messageHandler5.sendEmptyMessage(1);
            Message msg = new Message();
            msg.what = errorCode;
            messageHandler5.sendMessage(msg);
        }
    }

    /**
     * On success closes the add dialog held in customDialog and posts 4; on failure posts the
     * error code and leaves the dialog open.
     */
    class getAddMacInfoCallBack implements HttpPost.IfaceCallBack {
        @Override
        public void response() {
            if (customDialog.isShowing()) {
                customDialog.dismiss();
            }
            Message msg = new Message();
            msg.what = 4;
            messageHandler5.sendMessage(msg);
        }

        @Override
        public void responseFail(int errorCode, String errorMsg) {
            Message msg = new Message();
            msg.what = errorCode;
            messageHandler5.sendMessage(msg);
        }
    }

    /**
     * Works like the add callback for the update dialog, posting 2 on success.
     */
    class getUpdateEntranceInfoCallBack implements HttpPost.IfaceCallBack {
        @Override
        public void response() {
            if (customDialog.isShowing()) {
                customDialog.dismiss();
            }
            Message msg = new Message();
            msg.what = 2;
            messageHandler5.sendMessage(msg);
        }

        @Override
        public void responseFail(int errorCode, String errorMsg) {
            Message msg = new Message();
            msg.what = errorCode;
            messageHandler5.sendMessage(msg);
        }
    }

    /**
     * Posts 3 on success; the confirmation dialog was already dismissed when pressed.
     */
    class getDeleteMacInfoCallBack implements HttpPost.IfaceCallBack {
        @Override
        public void response() {
            Message msg = new Message();
            msg.what = 3;
            messageHandler5.sendMessage(msg);
        }

        @Override
        public void responseFail(int errorCode, String errorMsg) {
            Message msg = new Message();
            msg.what = errorCode;
            messageHandler5.sendMessage(msg);
        }
    }

    /**
     * Posts 5 on success so the handler loads the list; errors post their code.
     */
    class getReqCheckMacInfoCallBack implements HttpPost.IfaceCallBack {
        @Override
        public void response() {
            Message msg = new Message();
            msg.what = 5;
            messageHandler5.sendMessage(msg);
        }

        @Override
        public void responseFail(int errorCode, String errorMsg) {
            Message msg = new Message();
            msg.what = errorCode;
            messageHandler5.sendMessage(msg);
        }
    }

    /**
     * Posts 7 on success, which the handler ignores; errors still reach the handler's default
     * text.
     */
    class getReqCheckMacCloseCallBack implements HttpPost.IfaceCallBack {
        @Override
        public void response() {
            Message msg = new Message();
            msg.what = 7;
            messageHandler5.sendMessage(msg);
        }

        @Override
        public void responseFail(int errorCode, String errorMsg) {
            Message msg = new Message();
            msg.what = errorCode;
            messageHandler5.sendMessage(msg);
        }
    }

    /**
     * Applies the back arrow's guard to the hardware back key's down action: with verification on
     * and no loaded entry it shows showDialogMac instead of finishing. Every path returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ("true".equals(checkMac)) {
                if (macInfo == null || macInfo.isEmpty()) {
                    showDialogMac("您还没有添加Mac信息，无法开启Mac校验。");
                    return false;
                } else {
                    finish();
                }
            } else {
                finish();
            }
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mDialogProgress != null && mDialogProgress.isShowing()) {
            mDialogProgress.dismiss();
        }
    }
}
