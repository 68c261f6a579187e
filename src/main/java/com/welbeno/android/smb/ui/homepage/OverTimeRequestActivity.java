/*
 * Runs a two-tab screen where the current employee files overtime requests and browses, refreshes
 * or withdraws their own past ones. A submission goes through a chain: local field checks, a
 * server check of the time span, then the actual submit, and on success the screen switches to the
 * record tab and reloads it. Every request callback only posts a Message with a code to the shared
 * Handler, which does the UI work. Loaded records are copied into parallel string lists that the
 * adapter and the item dialog read by the same index. One clickTime field debounces both list taps
 * and the submit button.
 */
package com.welbeno.android.smb.ui.homepage;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.android.smb.data.SMBConst;
import com.welbeno.android.smb.kq.R;
import com.welbeno.android.smb.ui.adapter.OverTimeListViewAdapter;
import com.welbeno.android.smb.ui.baseactivity.BaseActivity;
import com.welbeno.attendance.widget.dialog.CustomDialog;
import com.welbeno.android.smb.ui.view.PullToRefreshListView;
import app.util.log.Logger;
import com.welbeno.smb.dialog.DialogProgress;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.GetServiceTimeBean;
import com.welbeno.smb.http.bean.QueryLeaveInfoBean;
import com.welbeno.smb.http.requst.ReqCancelLeaveInfo;
import com.welbeno.smb.http.requst.ReqCheckLeaveTimeInfo;
import com.welbeno.smb.http.requst.ReqQingjiaguanli;
import com.welbeno.smb.http.requst.ReqQueryOneselfLeaveInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Listens to its own tabs, date fields, submit button and back icon through the single onClick
 * switch.
 */
public class OverTimeRequestActivity extends BaseActivity implements View.OnClickListener {
    private Button btnCommit;//提交申请
    private LinearLayout ll_overtimeadd;//加班申请布局
    private LinearLayout ll_overtimerecord;//加班记录布局
    private RadioButton overTimeAdd;//加班申请
    private RadioButton overTimeRecord;//申请记录
    private ImageView back;//返回
    private EditText starttime;//开始日期
    private EditText endtime;//结束日期
    private EditText overTimeCause;//加班原因
    private PullToRefreshListView listView;
    private OverTimeListViewAdapter adapter;
    private DialogProgress mDialogProgress;
    /**
     * Request objects are kept in fields so onKeyDown can cancel whichever is still running.
     */
    private GetServiceTimeBean getServiceTimeBean = null;
    private ReqQingjiaguanli reqQingjiaguanli = null;
    private ReqCancelLeaveInfo reqCancelLeaveInfo = null;
    private ReqQueryOneselfLeaveInfo reqQueryOneselfLeaveInfo = null;
    private String companyId;
    private String empNumber;
    private QueryLeaveInfoBean queryLeaveInfoBean = null;
    /**
     * Holds the last record list from the server; the Handler reads it later, so it must be set
     * before message 2 is sent.
     */
    private List<QueryLeaveInfoBean.LeaveInfoBean> leaveInfos;
    /**
     * These six lists are parallel: index i of each describes the same record, and all are cleared
     * and refilled together in message 2, so they stay the same length.
     */
    private ArrayList<String> leaveLength = new ArrayList<>();
    private ArrayList<String> leaveFlag = new ArrayList<>();
    private ArrayList<String> startTime = new ArrayList<>();
    private ArrayList<String> endTime = new ArrayList<>();
    private ArrayList<String> leaveCause = new ArrayList<>();
    private ArrayList<String> leaveId = new ArrayList<>();
    /**
     * Time of the last accepted list tap or submit, in milliseconds. A list tap needs 500 ms since
     * it and a submit 2000 ms, so a quick tap then submit can block the submit.
     */
    private long clickTime = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_overtimerequest;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Company and employee are copied once here and used by the record query; the submit and
        // time check read the cache again at call time instead.
        companyId = SMBConst.Cache.lastSelectedCompanyId;
        empNumber = SMBConst.Cache.lastSelectedEmpNumber;
        initView();
        initData();
    }

    private void initData() {
        // A tapped record opens a dialog with its times and reason; only records whose status is
        // pending approval offer a withdraw button.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Example: an accepted tap at 1000 ms and another at 1300 ms gives 300, not over
                // 500, so the second tap is ignored.
                if (System.currentTimeMillis() - clickTime > 500) {
                    clickTime = System.currentTimeMillis();
                    final View dialogLayout = View.inflate(OverTimeRequestActivity.this, R.layout.dialog_overtimemanager, null);
                    final CustomDialog.Builder builder = new CustomDialog.Builder(OverTimeRequestActivity.this, R.layout.dialog_logintitle);
                    builder.setCanCancel(true);
                    // List position is shifted by one against the lists, so position 1 reads index
                    // 0 and position 3 reads index 2.
                    if (startTime.size() > 0 && endTime.size() > 0 && leaveCause.size() > 0) {
                        ((EditText) dialogLayout.findViewById(R.id.et_starttime)).setText(startTime.get(position - 1));
                        ((EditText) dialogLayout.findViewById(R.id.et_endtime)).setText(endTime.get(position - 1));
                        ((EditText) dialogLayout.findViewById(R.id.et_leavecause)).setText(leaveCause.get(position - 1));
                    }
                    // The status string is matched exactly; any other status gets a dialog whose
                    // buttons only close it.
                    if ("待审批".equals(leaveFlag.get(position - 1))) {
                        builder.setContentView(dialogLayout);
                        builder.setPositiveButton("撤销", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                if (isNetworkUseful()) {
                                    doCancelLeaveInfo(leaveId.get(position - 1));
                                } else {
                                    showConnectionDialog("");
                                }
                            }
                        });
                        // A null label is passed for the negative button; how CustomDialog renders
                        // a null label is up to its builder.
                        builder.setNegativeButton(null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                    } else {
                        // Same content view as the pending case, but both buttons only dismiss.
                        builder.setContentView(dialogLayout);
                        builder.setPositiveButton(null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                        builder.setNegativeButton(null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                    }

                    builder.create().show();
                }
            }
        });
        // Removes list dividers and hooks up pull-to-refresh and load-more.
        listView.setDividerHeight(0);
        listView.setOnRefreshListener(onRefreshListener);
    }

    private void initView() {
        ll_overtimeadd = findViewById(R.id.ll_overtimeadd);
        ll_overtimerecord = findViewById(R.id.ll_overtimerecord);
        overTimeAdd = findViewById(R.id.rb_overtimeadd);
        // The submit tab starts selected; its highlight uses the unselected-named text color with
        // the selected background, matching what the tab switch in onClick applies.
        overTimeAdd.setTextColor(getResources().getColor(R.color.radio_button_unselected_color));
        overTimeAdd.setBackgroundResource(R.drawable.choseversionleft_selected);
        overTimeRecord = findViewById(R.id.rb_overtimerecord);
        overTimeRecord.setTextColor(getResources().getColor(R.color.radio_button_selected_color));
        overTimeRecord.setBackgroundResource(R.drawable.choseversionright_normal);
        listView = findViewById(R.id.listview);
        starttime = findViewById(R.id.edt_timestart);
        endtime = findViewById(R.id.edt_timeend);
        // Both date fields start with the value of now, and the Handler resets them to it after a
        // successful submit.
        starttime.setText(now);
        endtime.setText(now);
        overTimeCause = findViewById(R.id.edt_overtimemiaoshu);
        btnCommit = findViewById(R.id.btn_commit);
        back = findViewById(R.id.back);
        mDialogProgress = new DialogProgress(this);

        ll_overtimeadd.setOnClickListener(this);
        ll_overtimerecord.setOnClickListener(this);
        overTimeAdd.setOnClickListener(this);
        overTimeRecord.setOnClickListener(this);
        starttime.setOnClickListener(this);
        endtime.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Tapping the submit area drops focus onto the container and hides the soft keyboard.
        switch (v.getId()) {
            case R.id.ll_overtimeadd:
                ll_overtimeadd.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                break;
            case R.id.rb_overtimeadd:
                overTimeAdd.setBackgroundResource(R.drawable.choseversionleft_selected);
                overTimeAdd.setTextColor(getResources().getColor(R.color.radio_button_unselected_color));
                overTimeRecord.setBackgroundResource(R.drawable.choseversionright_normal);
                overTimeRecord.setTextColor(getResources().getColor(R.color.radio_button_selected_color));
                ll_overtimeadd.setVisibility(View.VISIBLE);
                ll_overtimerecord.setVisibility(View.GONE);
                break;
            case R.id.rb_overtimerecord:
                // The record tab opens only with a network, since it loads the records right away;
                // offline, the tabs stay as they were.
                if (isNetworkUseful()) {
                    overTimeAdd.setBackgroundResource(R.drawable.choseversionleft_normal);
                    overTimeAdd.setTextColor(getResources().getColor(R.color.radio_button_selected_color));
                    overTimeRecord.setBackgroundResource(R.drawable.choseversionright_selected);
                    overTimeRecord.setTextColor(getResources().getColor(R.color.radio_button_unselected_color));
                    ll_overtimerecord.setVisibility(View.VISIBLE);
                    ll_overtimeadd.setVisibility(View.GONE);
                    getOverTimeRecord();
                } else {
                    showConnectionDialog("");
                }
                break;
            case R.id.btn_commit:
                if (isNetworkUseful()) {
                    // The local check runs first and shows its own toast on failure; a submit
                    // within 2000 ms of the last accepted click does nothing.
                    if (checkInfo() && System.currentTimeMillis() - clickTime > 2000) {
                        clickTime = System.currentTimeMillis();
                        checkTime();
                    }
                } else {
                    showConnectionDialog("");
                }
                break;
            case R.id.edt_timestart:
                // The picker gets the field and its current text, so it can open at the value
                // already shown and write the choice back.
                customDatePicker.show(starttime, starttime.getText().toString());
                break;
            case R.id.edt_timeend:
                customDatePicker.show(endtime, endtime.getText().toString());
                break;
            case R.id.back:
                // The back icon cancels what is still in flight, as the back key does.
                onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                break;
            default:
                break;
        }
    }


    /**
     * Returns true only when start, end and reason are all non-blank and compare_date(end, start)
     * returns 1; otherwise it toasts the first problem found, in that order, and returns false.
     */
    private boolean checkInfo() {
        // A progress dialog left from an earlier step is closed before validation.
        if (mDialogProgress.isShowing()) {
            mDialogProgress.dismiss();
        }
        String hintInfo = "";
        String startTimeText = starttime.getText().toString().trim();
        if (startTimeText != null && !startTimeText.trim().equals("")) {
            String endTimeText = endtime.getText().toString().trim();
            if (endTimeText != null && !endTimeText.trim().equals("")) {
                String reason = overTimeCause.getText().toString().trim();
                if (reason != null && !reason.trim().equals("")) {
                    // Any result other than 1 from compare_date, including equal times, is treated
                    // as a wrong time choice.
                    if (compare_date(endTimeText, startTimeText) == 1) {
                        return true;
                    } else {
                        hintInfo = "时间选择有误，请选择正确的加班时间";
                    }
                } else {
                    hintInfo = getString(R.string.overtime_not_null);
                }
            } else {
                hintInfo = "结束日期不能为空";
            }
        } else {
            hintInfo = "起始日期不能为空";
        }
        showToast(hintInfo);
        return false;
    }

    /**
     * First step of a submit: it shows the progress dialog and asks the server whether the chosen
     * span is allowed. The reply arrives as message 5 and decides whether doAdd runs.
     */
    private void checkTime() {
        mDialogProgress.show();
        reqCheckLeaveTimeInfo = new ReqCheckLeaveTimeInfo(new getCheckTimeInfoCallback());
        reqCheckLeaveTimeInfo.setParam(Constant.HttpInterfaceParmter.companyId, SMBConst.Cache.lastSelectedCompanyId);
        // The picked text gets ":00" appended as a seconds field, the same way doAdd builds its
        // times.
        reqCheckLeaveTimeInfo.setParam(Constant.HttpInterfaceParmter.startTime, starttime.getText().toString() + ":00");
        reqCheckLeaveTimeInfo.setParam(Constant.HttpInterfaceParmter.endTime, endtime.getText().toString() + ":00");
        reqCheckLeaveTimeInfo.setParam(Constant.HttpInterfaceParmter.leaveType, "加班");
        reqCheckLeaveTimeInfo.call();

    }

    /**
     * Sends the actual overtime request; it runs from message 5 and leaves the progress dialog,
     * opened in checkTime, to be closed by its callback.
     */
    private void doAdd() {
        // createTime is the device's current local time as text, sent with the request.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);// 创建格式化对象
        Date date = new Date();
        createTime = sdf.format(date);
        reqQingjiaguanli = new ReqQingjiaguanli(new getOverTimeCallback());
        reqQingjiaguanli.setParam(Constant.HttpInterfaceParmter.companyId, SMBConst.Cache.lastSelectedCompanyId);
        reqQingjiaguanli.setParam(Constant.HttpInterfaceParmter.empNumber, SMBConst.Cache.lastSelectedEmpNumber);
        reqQingjiaguanli.setParam(Constant.HttpInterfaceParmter.startTime, starttime.getText().toString() + ":00");
        reqQingjiaguanli.setParam(Constant.HttpInterfaceParmter.endTime, endtime.getText().toString() + ":00");
        reqQingjiaguanli.setParam(Constant.HttpInterfaceParmter.leaveType, "加班");
        reqQingjiaguanli.setParam(Constant.HttpInterfaceParmter.leaveContent, overTimeCause.getText().toString());
        reqQingjiaguanli.setParam(Constant.HttpInterfaceParmter.createTime, createTime);
        reqQingjiaguanli.call();
    }

    /**
     * Withdraws one record by its id. No progress dialog is shown; the result comes back as
     * message 4.
     */
    private void doCancelLeaveInfo(String leaveId) {
        reqCancelLeaveInfo = new ReqCancelLeaveInfo(new getCancelLeaveInfoCallBack());
        reqCancelLeaveInfo.setParam(Constant.HttpInterfaceParmter.leaveId, leaveId);
        reqCancelLeaveInfo.setParam(Constant.HttpInterfaceParmter.leaveType, "加班");
        reqCancelLeaveInfo.call();
    }

    /**
     * Loads all overtime records of the cached company and employee. It is reached from the tab
     * switch, pull-to-refresh, a successful submit and a successful withdraw.
     */
    private void getOverTimeRecord() {//加班记录
        mDialogProgress.show();
        reqQueryOneselfLeaveInfo = new ReqQueryOneselfLeaveInfo(new getQueryOverTimeInfoBeanCallBack());
        reqQueryOneselfLeaveInfo.setParam(Constant.HttpInterfaceParmter.companyId, companyId);
        reqQueryOneselfLeaveInfo.setParam(Constant.HttpInterfaceParmter.empNumber, empNumber);
        reqQueryOneselfLeaveInfo.setParam(Constant.HttpInterfaceParmter.leaveType, "加班");
        reqQueryOneselfLeaveInfo.call();
    }

    /**
     * Callbacks only post codes here, so all view changes run on the thread that made this
     * Handler, the one that built the activity. Codes 1 to 5 are results, and any other code is a
     * server error code.
     */
    public Handler Handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // After a successful submit the form is reset and the screen is moved to the
                // record tab, the same state the record-tab click sets, then the records reload.
                case 1:
                    showToast("申请成功");
                    starttime.setText(now);
                    endtime.setText(now);
                    overTimeCause.setText("");
                    overTimeAdd.setBackgroundResource(R.drawable.choseversionleft_normal);
                    overTimeAdd.setTextColor(getResources().getColor(R.color.radio_button_selected_color));
                    overTimeRecord.setBackgroundResource(R.drawable.choseversionright_selected);
                    overTimeRecord.setTextColor(getResources().getColor(R.color.radio_button_unselected_color));
                    ll_overtimerecord.setVisibility(View.VISIBLE);
                    ll_overtimeadd.setVisibility(View.GONE);
                    getOverTimeRecord();
                    break;
                // Rebuilds the six parallel lists from leaveInfos in server order, so list index i
                // always matches record i.
                case 2:
                    startTime.clear();
                    endTime.clear();
                    leaveCause.clear();
                    leaveLength.clear();
                    leaveFlag.clear();
                    leaveId.clear();
                    for (int i = 0; i < leaveInfos.size(); i++) {
                        leaveLength.add(leaveInfos.get(i).getInterval());
                        leaveFlag.add(leaveInfos.get(i).getIsFlag());
                        startTime.add(leaveInfos.get(i).getStartTime());
                        endTime.add(leaveInfos.get(i).getEndTime());
                        leaveCause.add(leaveInfos.get(i).getLeaveContent());
                        leaveId.add(leaveInfos.get(i).getLeaveId());
                        Logger.logGlobal("################传递的审批状态：" + leaveFlag.get(i));
                    }
                    // A new adapter is built on each load instead of updating the old one;
                    // onLoadMore uses whichever adapter was set last.
                    adapter = new OverTimeListViewAdapter(getApplicationContext(), leaveLength, startTime, endTime, leaveFlag, leaveCause);
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    listView.onRefreshComplete();
                    break;
                // An empty result removes the adapter, hides the footer and ends any running
                // refresh, so no stale rows stay on screen.
                case 3:
                    listView.setDividerHeight(0);
                    listView.setAdapter(null);
                    listView.footView.setVisibility(View.GONE);
                    listView.onRefreshComplete();
                    showToast("您还没有加班申请记录");
                    break;
                // A successful withdraw reloads the records, so the changed status shows without a
                // manual refresh.
                case 4:
                    getOverTimeRecord();
                    showToast("撤销申请成功。");
                    break;
                // The server's verdict arrives as a string; only an exact "true" goes on to doAdd,
                // and anything else, null included, closes the progress dialog and toasts.
                case 5:
                    if ("true".equals(checkLegal)) {
                        doAdd();
                    } else {
                        if (mDialogProgress.isShowing()) {
                            mDialogProgress.dismiss();
                        }
                        showToast("请选择正确的加班时段");
                    }
                    break;
                // This one error code gets its own message; every other code is turned into text
                // by transferKqErrorCode.
                case Constant.ErrorCode.hasNoSuchEmpNumber:
                    listView.onRefreshComplete();
                    showToast("标注失败，该员工号不存在");
                    break;
                // Refresh is ended on every error so the pull-to-refresh header does not stay in
                // its loading state.
                default:
                    listView.onRefreshComplete();
                    showToast(Constant.ErrorCode.transferKqErrorCode(msg.what));
                    break;
            }
        }
    };


    /**
     * Callback for the record query. It stores the bean and the record list in fields before
     * posting, because the Handler reads leaveInfos later on another turn of the loop.
     */
    class getQueryOverTimeInfoBeanCallBack implements HttpPost.IfaceCallBack {//请假，加班记录 回调

        @Override
        public void response() {
            if (mDialogProgress.isShowing()) {
                mDialogProgress.dismiss();
            }
            Message msg;
            // The bean and its list are used without a null check; an empty list sends message 3
            // and a non-empty one sends message 2.
            queryLeaveInfoBean = reqQueryOneselfLeaveInfo.getQueryLeaveInfoBean();
            leaveInfos = queryLeaveInfoBean.getLeaveInfo();
            if (leaveInfos.size() > 0) {
                msg = new Message();
                msg.what = 2;
                // The load-more footer shows only when more than ten records came back; for
                // example, 11 shows it and 10 hides it.
                listView.footView.setVisibility(leaveInfos.size() > 10 ? View.VISIBLE : View.GONE);
            } else {
                msg = new Message();
                msg.what = 3;
            }
            Handler.sendMessage(msg);
        }

        @Override
        public void responseFail(int errorCode, String errorMsg) {
            if (mDialogProgress.isShowing()) {
                mDialogProgress.dismiss();
            }
            Message msg = new Message();
            msg.what = errorCode;
            Handler.sendMessage(msg);
        }
    }

    /**
     * Callback for the submit; success is always code 1, and both paths close the progress dialog
     * opened in checkTime.
     */
    class getOverTimeCallback implements HttpPost.IfaceCallBack {//请假，加班回调

        @Override
        public void response() {
            if (mDialogProgress.isShowing()) {
                mDialogProgress.dismiss();
            }
            Message msg = new Message();
            msg.what = 1;
            Handler.sendMessage(msg);
        }

        @Override
        public void responseFail(int errorCode, String errorMsg) {
            if (mDialogProgress.isShowing()) {
                mDialogProgress.dismiss();
            }
            Message msg = new Message();
            msg.what = errorCode;
            Handler.sendMessage(msg);
        }


    }

    /**
     * Callback for a withdraw; it does not touch the progress dialog because doCancelLeaveInfo
     * never opens it.
     */
    class getCancelLeaveInfoCallBack implements HttpPost.IfaceCallBack {//撤销申请 回调

        @Override
        public void response() {
            Message msg = new Message();
            msg.what = 4;
            Handler.sendMessage(msg);
        }

        @Override
        public void responseFail(int errorCode, String errorMsg) {
            Message msg = new Message();
            msg.what = errorCode;
            Handler.sendMessage(msg);
        }


    }

    /**
     * Callback for the time check. On success it leaves the progress dialog open, since doAdd may
     * follow, and message 5 closes it if the span is refused.
     */
    class getCheckTimeInfoCallback implements HttpPost.IfaceCallBack {//加班时间合法性验证

        @Override
        public void response() {
            // checkLegal is set here before message 5 is sent, so the Handler reads this reply's
            // value.
            checkLeaveTimeInfoBean = reqCheckLeaveTimeInfo.getCheckLeaveTimeInfoBean();
            checkLegal = checkLeaveTimeInfoBean.getCheckLegal();
            Message msg = new Message();
            msg.what = 5;
            Handler.sendMessage(msg);
        }

        @Override
        public void responseFail(int errorCode, String errorMsg) {
            if (mDialogProgress.isShowing()) {
                mDialogProgress.dismiss();
            }
            Message msg = new Message();
            msg.what = errorCode;
            Handler.sendMessage(msg);
        }


    }

    /**
     * Pull-to-refresh reloads everything from the server. Without a network it must still end the
     * refresh, or the header would keep spinning.
     */
    private PullToRefreshListView.OnRefreshListener onRefreshListener = new PullToRefreshListView.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (isNetworkUseful()) {
                getOverTimeRecord();
            } else {
                listView.onRefreshComplete();
                showConnectionDialog("");
            }
        }

        @Override
        public void onLoadMore() {
            // Load-more fetches nothing; it raises the shared mLeaveNumber by 10 while isRecord is
            // set, refreshes the current adapter and ends the load-more state. adapter is only set
            // by message 2, so it is null until a non-empty load.
            if (SMBConst.Cache.isRecord) {
                SMBConst.Cache.mLeaveNumber += 10;
            } else {
                showToast("没有更多记录了。");
                listView.footView.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
            listView.onLoadMoreComplete();
        }
    };

    /**
     * The back icon in onClick calls this with a synthetic ACTION_DOWN event, so both paths cancel
     * the same requests and finish.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On back, the progress dialog is closed and any of the four running requests is
        // cancelled before the activity finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mDialogProgress.isShowing()) {
                mDialogProgress.dismiss();
            }
            if (reqQueryOneselfLeaveInfo != null && reqQueryOneselfLeaveInfo.isSearching()) {
                reqQueryOneselfLeaveInfo.cancel();
            }
            if (reqQingjiaguanli != null && reqQingjiaguanli.isSearching()) {
                reqQingjiaguanli.cancel();
            }
            if (reqCancelLeaveInfo != null && reqCancelLeaveInfo.isSearching()) {
                reqCancelLeaveInfo.cancel();
            }
            if (reqCheckLeaveTimeInfo != null && reqCheckLeaveTimeInfo.isSearching()) {
                reqCheckLeaveTimeInfo.cancel();
            }
            finish();
        }
        // The method always returns false, for back as for any other key; only back does any work.
        return false;
    }

    /**
     * The progress dialog is closed whenever the screen leaves the foreground, so a request still
     * running does not keep it over another screen.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mDialogProgress != null && mDialogProgress.isShowing()) mDialogProgress.dismiss();
    }
}
