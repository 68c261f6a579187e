/*
 * Shows one employee's attendance for a month as three ring charts (normal days, late or early
 * counts, leave) and a list of punch days, and lets the user change the month. On resume, a
 * delayed task checks whether employees are loaded. If they are, it fetches the server time,
 * derives the server's current month from it, and then requests that month's records. Each step
 * reports back by posting a numbered message to resultHandler, which updates the views. Request
 * objects are kept in fields and in SMBConst.Cache until their callback runs. The month label in
 * mDate, kept as yyyy-MM, is both what is displayed and the base of every records request, which
 * appends -01.
 */
package com.welbeno.android.smb.ui.homepage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.android.smb.data.SMBConst;
import com.welbeno.android.smb.kq.R;
import com.welbeno.android.smb.ui.adapter.StatisticAttendanceListViewAdapter;
import com.welbeno.attendance.widget.datepicker.CustomDatePicker;
import com.welbeno.android.smb.ui.view.SuperCircleView;
import app.util.log.Logger;
import app.util.PreferenceUtils;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.GetInfoBean;
import com.welbeno.smb.http.bean.GetServiceTimeBean;
import com.welbeno.smb.http.requst.ReqGetServiceTime;
import com.welbeno.smb.http.requst.ReqSerachInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 考勤统计界面Fragment
 */
public class StatisticFragment extends BaseFragment {

    private RelativeLayout body;
    private RelativeLayout mBackground;
    private FrameLayout mFrameHead;
    private ImageView headImg;
    private TextView headText;
    private ImageView mHead;
    private TextView mName;
    private TextView mDepartment;
    private TextView mNormal;
    private TextView mUnNormal;
    private TextView mLeave;
    private TextView mDate;
    private ImageView left;
    private ImageView right;
    private SuperCircleView viewNormal;
    private SuperCircleView viewUnNormal;
    private SuperCircleView viewLeave;
    private GetServiceTimeBean getServiceTimeBean = null;
    /**
     * Pending server-time request. The callback reads its result from here, and onPause cancels it
     * while it is still searching.
     */
    private ReqGetServiceTime reqGetServiceTime = null;
    private ReqSerachInfo reqSerachInfo = null;
    private GetInfoBean getInfoBean = null;
    /**
     * Every punch record of the displayed month as the server returned it, including records that
     * are not approved. The item-click handler reads from this unfiltered list.
     */
    private List<GetInfoBean.PunchRecordEntity> recordList = new ArrayList<>();
    public static List<GetInfoBean.PunchRecordEntity> mRecordList = new ArrayList<>(); // 每天点击事件的数据
    private List<GetInfoBean.PunchRecordEntity> tempRecordList = new ArrayList<>(); // 辅助删除申请不通过的数据，使其不在签到记录中显示
    /**
     * Day part of each kept record's punch time, in record order and with repeats. punchDate holds
     * the de-duplicated copy.
     */
    private List<String> tempPunchDate = new ArrayList<>();
    private List<String> punchDate = new ArrayList<>(); // 打卡日期
    /**
     * One entry per punchDate day at the same index, holding that day's punch times, each followed
     * by a comma.
     */
    private String[] tempPunchTime = null;
    private ListView mList;
    private StatisticAttendanceListViewAdapter statisticAttendanceListViewAdapter;
    private int leaveDay;
    private int unNormalDay;
    private int recordListLength;
    private int punchDateLength;
    /**
     * date holds the server's current month as yyyy-MM-01 and caps forward navigation. oldDate is
     * the label as it was before the picker opened, restored if a future month is picked.
     */
    private String date, oldDate, record;
    private String rPhone;
    private String searchDate;
    /**
     * Set true by LOAD_DATA and by message cases 2 and 3, and reset to false in onPause.
     */
    private boolean isGetData = false;
    private String purview;
    /**
     * Avatar source read from preferences. The value 0 makes case 4 show the name's first
     * character instead of loading an image.
     */
    private String path;
    private boolean isVisibleToUser = false; // 整体是否可见（运行提示）
    private boolean isPrepared; // 布局是否初始化好
    /*
     * 年月日时间选择
     */
    private CustomDatePicker customDatePicker;
    /**
     * now is the device time when the picker was built, as yyyy-MM-dd HH:mm. It is the picker's
     * upper limit, and a picked month is compared with its first seven characters.
     */
    private String now, strStartTime;
    private int compareNow;
    /**
     * Used only to post LOAD_DATA with a delay, so that setUserVisibleHint can remove it before it
     * runs.
     */
    private Handler LOADHandler = new Handler();

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // The result is true only for an entering animation while isGetData was false, so two
        // entering animations with no reset between them flip it back to false.
        isGetData = enter && !isGetData;
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    /**
     * Asks the server for its clock, passing the cached MAC. The request is kept in SMBConst.Cache
     * until getServiceTimeCallBack runs, which continues the load chain with message 1.
     */
    private void getServiceTime() {
        reqGetServiceTime = new ReqGetServiceTime(new getServiceTimeCallBack());
        reqGetServiceTime.setParam(Constant.HttpInterfaceParmter.mac, SMBConst.Cache.mac);
        reqGetServiceTime.setParam(Constant.HttpInterfaceParmter.device, Constant.HttpInterfaceParmter.DEVICE);
        reqGetServiceTime.call();
        SMBConst.Cache.reqGetServiceTime = reqGetServiceTime;
    }

    class getServiceTimeCallBack implements HttpPost.IfaceCallBack {
        @Override
        public void response() {
            SMBConst.Cache.reqGetServiceTime = null;
            long startTime = System.currentTimeMillis();
            if (reqGetServiceTime != null && reqGetServiceTime.getServiceTimeBean() != null) {
                getServiceTimeBean = reqGetServiceTime.getServiceTimeBean();
                if (getServiceTimeBean.getServerTime() != null) {
                    // The server time must have at least three space-separated parts: date, time
                    // of day and weekday, copied into SMBConst.mTag in that order.
                    String[] temp = getServiceTimeBean.getServerTime().split(" ");
                    SMBConst.mTag.serverDate = temp[0];
                    SMBConst.mTag.servertime = temp[1];
                    long endTime = System.currentTimeMillis();
                    // Whole seconds between two clock reads taken inside this callback, truncated
                    // by integer division.
                    SMBConst.mTag.timeout = (int) ((endTime - startTime) / 1000);
                    SMBConst.mTag.serverWeekday = temp[2];
                    SMBConst.mTag.isfalse = true;
                    // Turns the date part into the first day of its month. A value shaped
                    // YYYY年MM月DD日 becomes YYYY-MM-xDD日, its first nine characters are YYYY-MM-x,
                    // and x becomes 01, giving YYYY-MM-01. This relies on a four-digit year and a
                    // two-digit month.
                    date = SMBConst.mTag.serverDate.replace("年", "-").replace("月", "-x").substring(0, 9).replace("x", "01");
                    Message message = new Message();
                    message.what = 1;
                    resultHandler.sendMessage(message);
                }
            }
        }

        @Override
        public void responseFail(int erroCode, String errorMessage) {
            SMBConst.Cache.reqGetServiceTime = null;
            Logger.logGlobal("获取到的服务器时间失败");
            Message message = new Message();
            // The error code becomes the message code, so resultHandler shows it through its
            // default branch unless it equals one of the handled codes 1 to 5.
            message.what = erroCode;
            resultHandler.sendMessage(message);
        }
    }

    /**
     * Requests the punch records and day totals for the selected company and employee in the month
     * that contains date, a string ending in -01. getInfoCallback reports the outcome to
     * resultHandler.
     */
    private void getAttendanceRecorder(String date) {
        reqSerachInfo = new ReqSerachInfo(new getInfoCallback());
        reqSerachInfo.setParam(Constant.HttpInterfaceParmter.companyId, SMBConst.Cache.lastSelectedCompanyId);
        reqSerachInfo.setParam(Constant.HttpInterfaceParmter.device, Constant.HttpInterfaceParmter.DEVICE);
        reqSerachInfo.setParam(Constant.HttpInterfaceParmter.mac, getMac());
        reqSerachInfo.setParam(Constant.HttpInterfaceParmter.empNumber, SMBConst.Cache.lastSelectedEmpNumber);
        reqSerachInfo.setParam(Constant.HttpInterfaceParmter.monthTime, date);
        reqSerachInfo.call();
        SMBConst.Cache.reqSerachInfo = reqSerachInfo;
    }

    class getInfoCallback implements HttpPost.IfaceCallBack {

        @Override
        public void response() {
            SMBConst.Cache.reqSerachInfo = null;
            if (reqSerachInfo != null) {
                getInfoBean = reqSerachInfo.getInfoBean();
                // If the bean or its day info is null, no message is posted and the screen keeps
                // its previous contents. Otherwise message 3 means at least one record came back
                // and 2 means none.
                if (getInfoBean != null && getInfoBean.getDaysInfo() != null) {
                    leaveDay = getInfoBean.getDaysInfo().getDayofLeave();
                    unNormalDay = getInfoBean.getDaysInfo().getDayofLate();
                    recordList = getInfoBean.getPunchRecord();
                    Message message = new Message();
                    message.what = recordList.size() > 0 ? 3 : 2;
                    resultHandler.sendMessage(message);
                }
            }
        }

        @Override
        public void responseFail(int erroCode, String errorMessage) {
            // Clears the cached request so SMBConst.Cache no longer holds a finished call, then
            // forwards the error code as the message.
            SMBConst.Cache.reqSerachInfo = null;
            Message message = new Message();
            message.what = erroCode;
            resultHandler.sendMessage(message);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Binds the views, sets the month label to the device's current month, builds the month
        // picker and wires the listeners. Loading data waits for onResume.
        View layout = inflater.inflate(R.layout.fragment_statistic, container, false);
        body = (RelativeLayout) layout.findViewById(R.id.rl_body);
        mBackground = (RelativeLayout) layout.findViewById(R.id.rl_background);
        mFrameHead = (FrameLayout) layout.findViewById(R.id.fl_head);
        headImg = (ImageView) layout.findViewById(R.id.headImg);
        headText = (TextView) layout.findViewById(R.id.item_lastname);
        mHead = (ImageView) layout.findViewById(R.id.iv_head);
        if (getContext() != null) {
            // Falls back to SMBConst.Cache.path when the preference is absent. Without a context,
            // path stays null and case 4 takes the image branch.
            path = (String) PreferenceUtils.getValue(getContext(), "path", SMBConst.Cache.path);
        }
        mName = (TextView) layout.findViewById(R.id.tv_name);
        mName.setText(SMBConst.Cache.lastSelectedEmpName);
        mDepartment = (TextView) layout.findViewById(R.id.tv_department);
        mNormal = (TextView) layout.findViewById(R.id.tv_normal);
        mUnNormal = (TextView) layout.findViewById(R.id.tv_unnormal);
        mLeave = (TextView) layout.findViewById(R.id.tv_leave);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        mDate = (TextView) layout.findViewById(R.id.tv_time);
        // yyyy-MM-dd cut to seven characters gives yyyy-MM, the label format that the arrows and
        // the picker check parse.
        mDate.setText(format.format(new Date()).substring(0, 7));
        left = (ImageView) layout.findViewById(R.id.iv_left);
        right = (ImageView) layout.findViewById(R.id.iv_right);
        viewNormal = (SuperCircleView) layout.findViewById(R.id.view_normal);
        viewUnNormal = (SuperCircleView) layout.findViewById(R.id.view_unnormal);
        viewLeave = (SuperCircleView) layout.findViewById(R.id.view_leave);
        purview = SMBConst.Cache.purview;
        // 年月日时间选择(开始时间)
        initDatePicker();
        mList = (ListView) layout.findViewById(R.id.listView);
        mList.setOnItemClickListener(onItemClickListener);
        mDate.setOnClickListener(monthClickListener);
        left.setOnClickListener(monthClickListener);
        right.setOnClickListener(monthClickListener);
        // An empty company id hides the statistics body and shows the background placeholder
        // instead.
        if (!"".equals(SMBConst.Cache.lastSelectedCompanyId)) {
            body.setVisibility(View.VISIBLE);
            mBackground.setVisibility(View.GONE);
        } else {
            body.setVisibility(View.GONE);
            mBackground.setVisibility(View.VISIBLE);
        }
        /*
         * 年月日时间选择(开始时间)->控件赋值
         */
        if (customDatePicker != null) {
            customDatePicker.tv_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker's own handler writes the first seven characters of the selection
                    // into mDate before the check below, so the comparison reads the newly chosen
                    // month.
                    if (customDatePicker.myView != null && customDatePicker.selectedCalender != null) {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.CHINA);
                        customDatePicker.handler.handle(customDatePicker.myView,
                                simpleDateFormat.format(customDatePicker.selectedCalender.getTime()));
                        customDatePicker.datePickerDialog.dismiss();
                        strStartTime = mDate.getText().toString();
                        // Both strings are zero-padded yyyy-MM, so string order matches month
                        // order. A positive result means a month after the device's current month.
                        compareNow = strStartTime.compareTo(now.substring(0, 7));
                        if (compareNow > 0) {
                            mDate.setText(oldDate);
                            showToast("查询时间不能大于当前时间");
                        } else {
                            getAttendanceRecorder(mDate.getText() + "-01");
                        }
                    }
                }
            });
        }
        isPrepared = true;
        return layout;
    }

    /**
     * 延迟加载
     */
    @Override
    public void onResume() {
        super.onResume();
        // Waits 500 ms before LOAD_DATA, so the load can still be removed if the page is hidden in
        // the meantime.
        LOADHandler.postDelayed(LOAD_DATA, 500);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the flag and cancels an in-flight server-time request. A records request already
        // sent is left to finish.
        isGetData = false;
        if (reqGetServiceTime != null && reqGetServiceTime.isSearching()) {
            reqGetServiceTime.cancel();
        }
    }

    /**
     * Picks the next step from HomePage.empInfos: message 4 starts the load chain when there is at
     * least one employee, and message 5 shows the placeholder when the list is null or empty.
     */
    private Runnable LOAD_DATA = new Runnable() {
        @Override
        public void run() {
            // Whichever branch follows, isGetData ends up true.
            if (!isGetData) {
                isGetData = true;
            }
            Message message;
            if (HomePage.empInfos != null && HomePage.empInfos.size() > 0) {
                Logger.logGlobal("what = 4," + HomePage.empInfos.size());
                message = new Message();
                message.what = 4;
            } else {
                Logger.logGlobal("what = 5," + (HomePage.empInfos == null ? 0 : HomePage.empInfos.size()));
                message = new Message();
                message.what = 5;
            }
            resultHandler.sendMessage(message);
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // A page that becomes visible returns early. A hidden page drops any pending LOAD_DATA, so
        // no load starts for a page the user has left.
        if (isVisibleToUser) {
            return;
        }
        // 切换到其他页面之后取消延迟加载
        LOADHandler.removeCallbacks(LOAD_DATA);
    }

    /**
     * Applies each async result to the views. Code 1 means the server month is known, 2 means no
     * usable records, 3 means records to show, 4 means employees exist and 5 means none. Any other
     * code is an error code.
     */
    @SuppressLint("HandlerLeak")
    public Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    // Case 2 resets every total to zero and draws the rings against the length of
                    // the displayed month.
                    mDepartment.setVisibility(View.VISIBLE);
                    mDepartment.setText(getInfoBean.getDaysInfo().getDeptName());
                    isGetData = true;
                    mList.setAdapter(null);
                    if (isVisibleToUser)
                        showToast("本月您还没有打卡记录");
                    mNormal.setText("正常：0天");
                    mUnNormal.setText("迟到早退：0次");
                    mLeave.setText("请假：0次");
                    Logger.logGlobal("获取到的日期" + mDate.getText().toString());
                    String replaceDate = mDate.getText().toString();
                    // index holds the year and month from the yyyy-MM label. When either part is
                    // empty, the ring count falls back to 22.
                    String[] index = replaceDate.split("-");
                    if (!"".equals(index[0]) && !"".equals(index[1])) {
                        initCircularData(0, 0, 0,
                                getDaysOfMonth(Integer.valueOf(index[0]), Integer.valueOf(index[1])));
                        Logger.logGlobal("获取到的日期是5：" + Integer.valueOf(index[1]));
                    } else {
                        initCircularData(0, 0, 0, 22);
                        Logger.logGlobal("获取到的日期是4：" + 22);
                    }
                    break;
                case 3:
                    mDepartment.setVisibility(View.VISIBLE);
                    isGetData = true;
                    tempPunchDate.clear();
                    punchDate.clear();
                    tempRecordList.clear();
                    // Keeps only records whose punchLeagal is the approved marker or null, so
                    // rejected applications are not listed. If none remain, case 2 redraws
                    // everything as empty.
                    for (int i = 0; i < recordList.size(); i++) {
                        if ("通过".equals(recordList.get(i).getPunchLeagal())
                                || recordList.get(i).getPunchLeagal() == null) {
                            tempRecordList.add(recordList.get(i));
                        }
                    }
                    Logger.logGlobal("新的打卡记录长度：" + tempRecordList.size());
                    if (tempRecordList.isEmpty()) {
                        resultHandler.sendEmptyMessage(2);
                        break;
                    }
                    recordListLength = tempRecordList.size();
                    for (int i = 0; i < recordListLength; i++) {
                        tempPunchDate.add(tempRecordList.get(i).getPunchTime().split(" ")[0]);
                    }
                    // The set drops repeated days, while punchDate keeps the order in which days
                    // first appear.
                    Set<String> s = new HashSet<>();
                    for (String tempIP : tempPunchDate)
                        if (s.add(tempIP))
                            punchDate.add(tempIP);
                    Logger.logGlobal("dayOfMonth 工作日：" + tempRecordList.get(tempRecordList.size() - 1).getVerifyResult()
                            + ",verifyResult 工作日："
                            + getInfoBean.getDaysInfo().getDayofMonth() + ",正常：" + punchDate.size() + ",迟到："
                            + getInfoBean.getDaysInfo().getDayofLate() + ",早退："
                            + getInfoBean.getDaysInfo().getDayofLeave() + "请假："
                            + getInfoBean.getDaysInfo().getDayofLeaveNumber() + "次");
                    punchDateLength = punchDate.size();
                    // Builds one segment per day: that day's times, each followed by a comma, then
                    // the separator a. For days D1 and D2 with records D1 t1, D1 t2 and D2 t3, the
                    // buffer is t1,t2,at3,a. Dropping the last character and splitting on a gives
                    // t1,t2, and t3,. A record without a time part adds a bare comma, and the
                    // split relies on times containing no letter a.
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < punchDateLength; i++) {
                        for (int j = 0; j < tempRecordList.size(); j++) {
                            if (punchDate.get(i).equals(tempRecordList.get(j).getPunchTime().split(" ")[0])) {
                                String[] punchParts = tempRecordList.get(j).getPunchTime().split(" ");
                                sb.append((punchParts.length > 1 ? punchParts[1] : "") + ",");
                            }
                        }
                        sb.append("a");
                    }
                    sb = sb.deleteCharAt(sb.length() - 1);
                    tempPunchTime = sb.toString().split("a");
                    mNormal.setText("正常：" + getInfoBean.getDaysInfo().getDayofWork() + "天");
                    // The label shows the sum of late and early counts, while the red ring below
                    // gets half that sum. For example, 3 late plus 1 early shows 4 and draws 2.0.
                    mUnNormal.setText("迟到早退：" + (Integer.valueOf(getInfoBean.getDaysInfo().getDayofLate())
                            + Integer.valueOf(getInfoBean.getDaysInfo().getDayofLeave())) + "次");
                    mLeave.setText("请假：" + getInfoBean.getDaysInfo().getDayofLeaveNumber() + "次");
                    mDepartment.setText(getInfoBean.getDaysInfo().getDeptName());
                    // Ring count: the server's dayOfMonth when it is non-zero. Otherwise it is the
                    // calendar length of the displayed month if the first kept record's
                    // verifyResult is 0, else that verifyResult parsed as a number.
                    if (getInfoBean.getDaysInfo().getDayofMonth() == 0) {
                        Logger.logGlobal("服务器返回的日期是：" + tempRecordList.get(0).getVerifyResult());
                        if ("0".equals(tempRecordList.get(0).getVerifyResult())) {
                            initCircularData(getInfoBean.getDaysInfo().getDayofWork(),
                                    (getInfoBean.getDaysInfo().getDayofLate() + getInfoBean.getDaysInfo().getDayofLeave())
                                            / 2.0f,
                                    getInfoBean.getDaysInfo().getDayofLeaveNumber(),
                                    getDaysOfMonth(Integer.valueOf(mDate.getText().toString().split("-")[0]),
                                            Integer.valueOf(mDate.getText().toString().split("-")[1])));
                            Logger.logGlobal("获取到的日期是1：" + Integer.valueOf(mDate.getText().toString().split("-")[1]));
                        } else {
                            initCircularData(getInfoBean.getDaysInfo().getDayofWork(),
                                    (getInfoBean.getDaysInfo().getDayofLate() + getInfoBean.getDaysInfo().getDayofLeave())
                                            / 2.0f,
                                    getInfoBean.getDaysInfo().getDayofLeaveNumber(),
                                    Integer.valueOf(tempRecordList.get(0).getVerifyResult()));
                            Logger.logGlobal("获取到的日期是2：" + Integer.valueOf(tempRecordList.get(0).getVerifyResult()));
                        }
                    } else {
                        initCircularData(getInfoBean.getDaysInfo().getDayofWork(),
                                (getInfoBean.getDaysInfo().getDayofLate() + getInfoBean.getDaysInfo().getDayofLeave()) / 2.0f,
                                getInfoBean.getDaysInfo().getDayofLeaveNumber(),
                                getInfoBean.getDaysInfo().getDayofMonth());
                        Logger.logGlobal("获取到的日期是3：" + getInfoBean.getDaysInfo().getDayofMonth());
                    }
                    // The adapter gets punchDate and tempPunchTime, whose entries match by index.
                    // Without a context the list keeps its previous adapter.
                    if (getContext() != null) {
                        statisticAttendanceListViewAdapter = new StatisticAttendanceListViewAdapter(getContext(),
                                punchDate, tempPunchTime);
                        mList.setAdapter(statisticAttendanceListViewAdapter);
                    }
                    break;
                case 4:
                    // Case 4 shows the employee header, then starts the chain by fetching the
                    // server time, or shows the network dialog when offline.
                    if ("0".equals(path)) {
                        headText.setVisibility(View.VISIBLE);
                        mHead.setVisibility(View.VISIBLE);
                        headImg.setVisibility(View.INVISIBLE);
                        // Shows the first character of the name over mHead. With an empty name,
                        // the plain image view is shown instead.
                        if (!"".equals(SMBConst.Cache.lastSelectedEmpName)) {
                            headText.setText(SMBConst.Cache.lastSelectedEmpName.substring(0, 1));
                        } else {
                            headText.setVisibility(View.GONE);
                            mHead.setVisibility(View.GONE);
                            headImg.setVisibility(View.VISIBLE);
                        }
                    } else {
                        headText.setVisibility(View.GONE);
                        mHead.setVisibility(View.GONE);
                        headImg.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(path, headImg);
                    }
                    mName.setText(SMBConst.Cache.lastSelectedEmpName);
                    body.setVisibility(View.VISIBLE);
                    mBackground.setVisibility(View.GONE);
                    if (isNetworkUseful()) {
                        getServiceTime();
                    } else {
                        netWorkDialog();
                    }
                    break;
                case 5:
                    // Case 5: no employees, so the body is hidden and the placeholder shown.
                    body.setVisibility(View.GONE);
                    mBackground.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    // Case 1: date is yyyy-MM-01, so dropping three characters leaves yyyy-MM for
                    // the label. Records are requested only when a company is selected.
                    mDate.setText(date.substring(0, date.length() - 3));
                    if (!"".equals(SMBConst.Cache.lastSelectedCompanyId)) {
                        getAttendanceRecorder(mDate.getText() + "-01");
                    }
                    break;
                default:
                    // Any other code is treated as an error code and turned into toast text by
                    // Constant.ErrorCode.
                    showToast(Constant.ErrorCode.transferKqErrorCode(msg.what));
                    break;
            }
        }
    };

    /**
     * 点击签到记录条目
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes punchDate, the list the adapter was built from. The static
            // mRecordList is cleared and refilled with that day's records from the unfiltered
            // recordList, so records dropped by case 3 are included. AttendanceRecordActivity is
            // then started with a fixed empNumber extra.
            mRecordList.clear();
            Logger.logGlobal("点击的条目日期：" + punchDate.get(position));
            for (int j = 0; j < recordList.size(); j++) {
                if (recordList.get(j).getPunchTime().split(" ")[0].equals(punchDate.get(position))) {
                    mRecordList.add(recordList.get(j));
                    Logger.logGlobal("当天的打卡记录是否通过：------" + j + "------------------------" + recordList.get(j).getPunchLeagal());
                }
            }
            Logger.logGlobal("当天的打卡记录：" + mRecordList.size());
            Intent intent = new Intent(getContext(), AttendanceRecordActivity.class);
            Bundle bd = new Bundle();
            bd.putString("empNumber", "000");
            intent.putExtras(bd);
            startActivity(intent);
        }
    };

    /**
     * @function; 考勤记录日期月的选择
     */
    View.OnClickListener monthClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Every month change needs the network. Without it, the network dialog is shown and
            // the label stays as it is.
            if (isNetworkUseful()) {
                switch (v.getId()) {
                    /*
                     * 年月选择(开始时间)
                     */
                    case R.id.tv_time:
                        // Remembers the label so the picker's confirm handler can restore it if a
                        // future month is chosen.
                        oldDate = mDate.getText().toString();
                        customDatePicker.show(mDate, mDate.getText().toString() + "-01 00:00");
                        break;
                    case R.id.iv_right:
                        String currentDate = mDate.getText().toString().replace("-", "");
                        // A forward step is allowed only while the label's yyyyMM is before the
                        // server month taken from date. While date is still null, the step is
                        // refused.
                        if (date != null && currentDate.compareTo(date.substring(0, date.length() - 3).replace("-", "")) < 0) {
                            int month = Integer.parseInt(currentDate.substring(4, 6));
                            int year = Integer.parseInt(currentDate.substring(0, 4));
                            // December rolls over to January of the next year. Months below 10 get
                            // a leading zero so the label stays yyyy-MM.
                            if (12 == month) {
                                year++;
                                month = 1;
                            } else {
                                month++;
                            }
                            String monthStr = (month < 10 ? ("0" + month) : Integer.toString(month));
                            mDate.setText(Integer.toString(year) + "-" + monthStr);
                            getAttendanceRecorder(mDate.getText() + "-01");
                        } else {
                            showToast("没有更多的记录了");
                        }
                        break;
                    case R.id.iv_left:
                        String currentDate2 = mDate.getText().toString().replace("-", "");
                        // A backward step stops at the picker's lower limit: a label at 201701 or
                        // earlier cannot go back further.
                        if (currentDate2.compareTo("201701") > 0) {
                            int month = Integer.parseInt(currentDate2.substring(4, 6));
                            int year = Integer.parseInt(currentDate2.substring(0, 4));
                            // January rolls back to December of the previous year.
                            if (1 == month) {
                                year--;
                                month = 12;
                            } else {
                                month--;
                            }
                            String monthStr = (month < 10 ? ("0" + month) : Integer.toString(month));
                            mDate.setText(Integer.toString(year) + "-" + monthStr);
                            getAttendanceRecorder(mDate.getText() + "-01");
                        } else {
                            showToast("没有更早的记录了");
                        }
                        break;
                    default:
                        break;
                }
            } else {
                netWorkDialog();
            }
        }
    };

    /**
     * @function; 图形显示
     */
    private void initCircularData(float normal, float leave, float holiday, int day) {
        // Each ring gets the same values: normal goes to the first ring, leave to the red
        // late/early ring and holiday to the leave ring, with day as each ring's count. An odd day
        // gets select angle 1 and an even day 1.5.
        if ((day % 2) == 1) {
            viewNormal.setSelectAngle(1);
            viewUnNormal.setSelectAngle(1);
            viewLeave.setSelectAngle(1);
        } else {
            viewNormal.setSelectAngle(1.5f);
            viewUnNormal.setSelectAngle(1.5f);
            viewLeave.setSelectAngle(1.5f);
        }
        // The three colour entries of each ring are identical, so each ring uses a single colour.
        int[] colorsNormal = new int[3];
        colorsNormal[0] = Color.parseColor("#05d2c6");
        colorsNormal[1] = Color.parseColor("#05d2c6");
        colorsNormal[2] = Color.parseColor("#05d2c6");
        viewNormal.setSelect(normal);
        viewNormal.setSelectCount(day);
        viewNormal.setColor(colorsNormal);
        // requestLayout and invalidate make the ring measure and draw again with the new values.
        viewNormal.requestLayout();
        viewNormal.invalidate();
        int[] colorsUnNormal = new int[3];
        colorsUnNormal[0] = Color.parseColor("#ff0000");
        colorsUnNormal[1] = Color.parseColor("#ff0000");
        colorsUnNormal[2] = Color.parseColor("#ff0000");
        viewUnNormal.setSelect(leave);
        viewUnNormal.setSelectCount(day);
        viewUnNormal.setColor(colorsUnNormal);
        viewUnNormal.requestLayout();
        viewUnNormal.invalidate();
        int[] colorsLeave = new int[3];
        colorsLeave[0] = Color.parseColor("#ffff00");
        colorsLeave[1] = Color.parseColor("#ffff00");
        colorsLeave[2] = Color.parseColor("#ffff00");
        viewLeave.setSelect(holiday);
        viewLeave.setSelectCount(day);
        viewLeave.setColor(colorsLeave);
        viewLeave.requestLayout();
        viewLeave.invalidate();
    }

    /**
     * 获取每个月天数
     */
    public static int getDaysOfMonth(int year, int month) {
        // Applies the Gregorian rule. For month 2, 1900 gives 28 because it is divisible by 100
        // but not 400, while 2000 gives 29. Any month outside the two lists, including
        // out-of-range values such as 0 or 13, reaches the February branch.
        if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8
                || month == 10 || month == 12) {
            return 31;
        }

        if (month == 4 || month == 6 || month == 9 || month == 11) {
            return 30;
        }

        if (((year % 4 == 0) && !(year % 100 == 0)) || (year % 400 == 0)) {
            return 29;
        } else {
            return 28;
        }
    }

    private void initDatePicker() {
        // Builds a picker limited to the range from the 2017-01 start up to the device's current
        // time, with the time and day columns hidden and looping scroll. Its handler writes only
        // yyyy-MM into the target view. Without a context no picker is created, and onCreateView
        // skips its confirm wiring.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        now = simpleDateFormat.format(new Date());
        if (getContext() != null) {
            customDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.ResultHandler() {
                @Override
                public void handle(TextView v, String time) {
                    v.setText(time.substring(0, 7));
                }
            }, "2017-01-01 00:00", now);
            customDatePicker.showSpecificTime(false);
            customDatePicker.showSpecificDay(false);
            customDatePicker.setIsLoop(true);
        }
    }

}
