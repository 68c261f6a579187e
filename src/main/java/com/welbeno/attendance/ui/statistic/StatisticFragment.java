/*
 * Shows one employee's attendance for a chosen day on a collapsible month/week calendar, with
 * abnormal days marked as points. The calendar's change listener and the date picker send requests
 * through StatisticViewModel. Its two LiveData observers in initData turn each response into a
 * Message for punchRecordHandler, which builds the punch list, the bottom summary row, the empty
 * view or an error snackbar. Company and employee ids come from the activity-scoped HomeViewModel,
 * and no request is sent until they arrive. The first successful day load can start a four-step
 * guide chain.
 */
package com.welbeno.attendance.ui.statistic;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.binioter.guideview.GuideBuilder;
import com.welbeno.android.smb.kq.R;
import com.welbeno.attendance.base.BaseFragment;
import com.welbeno.attendance.pojo.ResponseData;
import com.welbeno.attendance.ui.component.GoToDodayComponent;
import com.welbeno.attendance.ui.component.SelectDateComponent;
import com.welbeno.attendance.ui.component.StatisticSlideRightComponent;
import com.welbeno.attendance.ui.component.StatisticSlideUpComponent;
import com.welbeno.attendance.ui.home.HomeViewModel;
import com.welbeno.attendance.widget.datepicker.CustomDatePicker;
import com.welbeno.attendance.widget.jly.ViewTooltip;
import com.necer.calendar.BaseCalendar;
import com.necer.calendar.Miui10Calendar;

import app.attendance.adapter.PunchRecordAdapter;
import app.attendance.errors.ErrorMessages;
import app.util.PreferenceUtils;
import app.util.log.Logger;

import com.necer.enumeration.CalendarState;
import com.necer.enumeration.DateChangeBehavior;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.listener.OnCalendarStateChangedListener;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StatisticFragment extends BaseFragment implements View.OnClickListener {

    public TextView tv_select_month, tv_select_year, tv_today, tv_bottom_time, tv_bottom_type, tv_bottom_loc;
    public LinearLayout ll_bottom, ll_no_punch;
    public ImageView iv_bottom_loc;
    /**
     * Day currently selected, in LocalDate.toString form (yyyy-MM-dd). It is set before
     * getClockInData runs, and filterPunchRecord compares each record's date part against it.
     */
    public String selectedDate;
    public int selectedMonth, selectedYear;
    /**
     * Number of rows handed to the adapter for the last loaded day, placeholders included. The
     * calendar state listener reads it to decide whether the bottom row hides in week view.
     */
    public int recordSize;
    public View guide_slide_right_view, guide_slide_up_view, guide_click_view;

    public StatisticViewModel statisticViewModel;
    /**
     * Both stay null until HomeViewModel publishes company data. The request helpers return early
     * while companyId is null or empty, but empNumber is passed as is.
     */
    public String companyId;
    public String empNumber;

    /**
     * Counts refreshUserInfo calls made after error codes. It is capped at one, and
     * onHiddenChanged resets it to 0 when the fragment is hidden.
     */
    public int refreshTimes = 0;

    /**
     * Replaced by a new adapter on each successful day load. After message 2 clears the list, this
     * field still points at the last adapter.
     */
    public PunchRecordAdapter mStickyHeaderAdapter;
    public RecyclerView mRecyclerView;
    public Miui10Calendar miui10Calendar;

    /**
     * Dispatches on msg.what. Message 0 carries a day's ResponseData, 1 carries a month's abnormal
     * dates, and 2 means there are no records to show. Any other value is a server return code, or
     * 404 for a null response. Returning false lets the Handler's own handleMessage run too, which
     * a plain Handler leaves empty.
     */
    public Handler punchRecordHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // 引导
                    if (PreferenceUtils.isStatisticGuide(getActivity()))
                    showGuideView();
                    ResponseData responseData = (ResponseData) msg.obj;
                    boolean on_flag = responseData.isOn_flag();//上班签到标志位（true：已签到，false：未签到）
                    boolean off_flag = responseData.isOff_flag();//下班签到标志位（true：已签到，false：未签到）
                    List<ResponseData.PunchRecordEntity> punchRecordEntities = responseData.getPunchRecord();
                    // An empty list, and a list with no passed records for selectedDate, both fall
                    // through to message 2.
                    if (punchRecordEntities.size() > 0) {
                        List<ResponseData.PunchRecordEntity> filtered = filterPunchRecord(punchRecordEntities);
                        if (filtered.size() > 0) {
                            // Placeholders are added only when at least one real record survived
                            // filtering. A missing clock-in goes first and a missing clock-out
                            // goes last, each with location "0,0,0,0" so that its fourth field is
                            // "0".
                            if (!on_flag) {
                                ResponseData.PunchRecordEntity not_punch_on = new ResponseData.PunchRecordEntity();
                                not_punch_on.setPunchTime("上班 未打卡");
                                not_punch_on.setPunchType("");
                                not_punch_on.setPunchLocation("0,0,0,0");
                                filtered.add(0, not_punch_on);
                            }
                            if (!off_flag) {
                                ResponseData.PunchRecordEntity not_punch_off = new ResponseData.PunchRecordEntity();
                                not_punch_off.setPunchTime("下班 未打卡");
                                not_punch_off.setPunchType("");
                                not_punch_off.setPunchLocation("0,0,0,0");
                                filtered.add(not_punch_off);
                            }
                            // recordSize counts the placeholders too. The bottom row mirrors the
                            // last entry, which is the clock-out placeholder whenever off_flag is
                            // false.
                            recordSize = filtered.size();
                            ll_no_punch.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                            // 设置底部
                            ResponseData.PunchRecordEntity bottomData = filtered.get(recordSize - 1);
                            // "上班 未打卡" yields "未打卡"; a punch time without a time part shows
                            // 00:00:00, as in PunchRecordAdapter.
                            String[] bottomTime = bottomData.getPunchTime().split(" ");
                            tv_bottom_time.setText(bottomTime.length > 1 ? bottomTime[1] : "00:00:00");
                            tv_bottom_type.setVisibility(View.VISIBLE);
                            tv_bottom_type.setText(bottomData.getPunchType());
                            // The default text is kept unless the location has exactly four
                            // comma-separated fields whose fourth is non-empty and not "61". For a
                            // placeholder, "0,0,0,0" yields "0", which then hides both location
                            // views. A null location keeps the default text and stays visible.
                            String loc = "未获取位置信息";
                            // 处理打卡位置信息
                            if (bottomData.getPunchLocation() != null) {
                                String[] split = bottomData.getPunchLocation().split(",");
                                if (split.length == 4 && !split[3].isEmpty() && !split[3].equals("61")) {
                                    loc = split[3];
                                }
                            }
                            if (loc.equals("0")) {
                                tv_bottom_loc.setVisibility(View.INVISIBLE);
                                iv_bottom_loc.setVisibility(View.INVISIBLE);
                            } else {
                                tv_bottom_loc.setVisibility(View.VISIBLE);
                                iv_bottom_loc.setVisibility(View.VISIBLE);
                            }
                            tv_bottom_loc.setText(loc);
                            ll_bottom.setVisibility(View.VISIBLE);
                            // The state listener reaches this new adapter later through
                            // mStickyHeaderAdapter to toggle tooltips.
                            mStickyHeaderAdapter = new PunchRecordAdapter(getContext(), filtered);
                            mRecyclerView.setAdapter(mStickyHeaderAdapter);
                            // 设置气泡打卡位置信息可见
                            if (miui10Calendar.getCalendarState() != CalendarState.MONTH) {
                                // In any state other than month, each row shows its location as a
                                // tooltip. The bottom row is then hidden unless the day has
                                // exactly one row, which matches the recordSize > 1 check in the
                                // state listener.
                                mStickyHeaderAdapter.setTooltipEnabled(true);
                                // 当状态不是月时，如果打卡记录多于1条，底部不显示
                                if (recordSize != 1) ll_bottom.setVisibility(View.GONE);
                            }
                        } else {
                             punchRecordHandler.sendEmptyMessage(2);
                        }
                    } else {
                        punchRecordHandler.sendEmptyMessage(2);
                    }
                    break;
                case 1:
                    // For a month response, getExDateList is wrapped by Arrays.asList and given to
                    // the calendar painter as points. The cast expects the calendar to use
                    // InnerPainter. A null list leaves the previous points in place.
                    ResponseData dataResponse = (ResponseData) msg.obj;
                    // 异常日期列表
                    if (dataResponse.getExDateList() != null) {
                        List exDateList = Arrays.asList(dataResponse.getExDateList());
                        ((com.necer.painter.InnerPainter) miui10Calendar.getCalendarPainter()).setPointList(exDateList);
                    }
                    break;
                // Clearing the adapter drops the previous day's rows. recordSize keeps its old
                // value, but the state listener checks mRecyclerView.isShown() first, so the
                // hidden list is not touched.
                case 2:
                    // 无打卡记录
                    mRecyclerView.setVisibility(View.GONE);
                    ll_no_punch.setVisibility(View.VISIBLE);
                    ll_bottom.setVisibility(View.GONE);
                    mRecyclerView.setAdapter(null);
                    break;
                default:
                    // describeErrorCode turns the return code, or 404 for a null response, into
                    // the snackbar text.
                    showSnackbar(ErrorMessages.describeErrorCode(msg.what));
                    // 刷新用户信息
                    if(refreshTimes < 1){
                        // Only the first error since the fragment was last hidden triggers
                        // refreshUserInfo. Later errors just show the snackbar.
                        refreshUserInfo();
                        refreshTimes ++;
                    }
                    break;
            }
            return false;
        }
    });

    /**
     *
     * 只显示通过的打卡
     */
    private List<ResponseData.PunchRecordEntity> filterPunchRecord(List<ResponseData.PunchRecordEntity> list) {
        // Walks the input from last to first, so the result is in reverse input order. A record is
        // kept when its legality is "通过" or null and the text before the first space of its punch
        // time equals selectedDate. A passed record whose date part differs from selectedDate is
        // dropped.
        List<ResponseData.PunchRecordEntity> recordEntities = new ArrayList<>();
        // 显示打卡状态为通过的记录
        for (int i = list.size(); i > 0; i--) {
            ResponseData.PunchRecordEntity dataEntity = list.get(i - 1);
            // 通过的打卡
            if ("通过".equals(dataEntity.getPunchLeagal()) || dataEntity.getPunchLeagal() == null) {
                String date = dataEntity.getPunchTime().split(" ")[0];
                if (selectedDate.equals(date)) recordEntities.add(dataEntity);
            }
        }
        Logger.logGlobal("通过的打卡记录数量：" + recordEntities.size());
        return recordEntities;
    }

    /**
     * Requests the month's abnormal days and does nothing while companyId is unknown or monthTime
     * is empty. The result returns through the abnormal-day observer in initData as message 1.
     */
    private void getAbnormalAttendanceDay(String monthTime) {
        // 异常日期
        if (companyId == null || companyId.isEmpty()) return;
        if (monthTime == null || monthTime.isEmpty()) return;
        statisticViewModel.getAbnormalAttendanceDay(companyId, empNumber, monthTime);
    }

    /**
     * Shows the progress dialog and requests one day's records. Both observers in initData hide
     * the dialog when their response arrives.
     */
    private void getClockInData(String date) {
        if (companyId == null || companyId.isEmpty()) return;
        if (date == null || date.isEmpty()) return;
        showProgressDialog();
        statisticViewModel.getStatisticDataFromServer(companyId, empNumber, date);
    }

    /**
     * Registers three observers with the fragment as lifecycle owner. Both view models come from
     * getActivity(), so their data is shared across the activity.
     */
    @Override
    public void initData() {
        ViewModelProviders.of(getActivity()).get(HomeViewModel.class)
                .getCompanyData().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData data) {
                // New company data replaces the stored ids. When the fragment is visible, toToday
                // moves the calendar so that its change listener can reload with those ids. When
                // the fragment is hidden, the ids are only stored.
                if (data != null) {
                    companyId = data.getCompanyId();
                    empNumber = data.getEmpNumber();

                    Logger.logGlobal("!@# Statistic isShowing = " + !isHidden());
                    boolean isShowFragment = !isHidden();
                    if (isShowFragment) {
                        Logger.logGlobal("!@# Statistic 选中的公司id = " + companyId);
                        Logger.logGlobal("!@# Statistic 选中的员工工号 = " + empNumber);
                        // The calendar stays null until initView binds it.
                        if (miui10Calendar != null)
                            // 更新当前日期
                            miui10Calendar.toToday();
                    }
                }
            }
        });

        statisticViewModel = ViewModelProviders.of(getActivity()).get(StatisticViewModel.class);
        statisticViewModel.getStatisticData().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData responseData) {
                hideProgressDialog();
                if (responseData != null) {
                    // Result 0 means success and goes to message 0 with the data. Otherwise the
                    // return code itself becomes msg.what, and a null response becomes 404.
                    if (responseData.getResult() == 0) {
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = responseData;
                        punchRecordHandler.sendMessage(msg);
                    } else {
                        punchRecordHandler.sendEmptyMessage(responseData.getReturnCode());
                    }
                } else {
                    punchRecordHandler.sendEmptyMessage(404);
                }
            }
        });
        statisticViewModel.getAbnormalAttendanceDay().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData responseData) {
                hideProgressDialog();
                if (responseData != null) {
                    // Uses the same routing as the day observer, except that success becomes
                    // message 1 for the calendar points.
                    if (responseData.getResult() == 0) {
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = responseData;
                        punchRecordHandler.sendMessage(msg);
                    } else {
                        punchRecordHandler.sendEmptyMessage(responseData.getReturnCode());
                    }
                } else {
                    punchRecordHandler.sendEmptyMessage(404);
                }
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_statistic;
    }

    @Override
    public void setupToolbar(View view) {
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        initDatePicker();
        guide_slide_right_view = rootView.findViewById(R.id.guide_slide_right_view);
        guide_slide_up_view = rootView.findViewById(R.id.guide_slide_up_view);
        guide_click_view = rootView.findViewById(R.id.guide_click_view);
        tv_today = (TextView) rootView.findViewById(R.id.tv_today);
        tv_today.setOnClickListener(this);
        tv_select_month = (TextView) rootView.findViewById(R.id.tv_select_month);
        tv_select_year = (TextView) rootView.findViewById(R.id.tv_select_year);
        tv_select_month.setOnClickListener(this);
        tv_select_year.setOnClickListener(this);
        //获取当前日期：yyyy-mm-dd
        selectedDate = LocalDate.now().toString();
        // Month and year fill the title before the calendar reports its first change.
        selectedMonth = LocalDate.now().getMonthOfYear();
        selectedYear = LocalDate.now().getYear();
        tv_select_month.setText(selectedMonth + "月");
        tv_select_year.setText(selectedYear + "年");
        ll_bottom = rootView.findViewById(R.id.ll_bottom);
        ll_no_punch = rootView.findViewById(R.id.ll_no_punch);
        LinearLayout ll = rootView.findViewById(R.id.statistic_bottom);
        tv_bottom_time = ll.findViewById(R.id.tv_time);
        tv_bottom_type = ll.findViewById(R.id.tv_type);
        tv_bottom_loc = ll.findViewById(R.id.tv_loc);
        // Tapping the location shows its full text in a tooltip below it, which hides after 1000
        // ms.
        tv_bottom_loc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTooltip.on(v).autoHide(true, 1000L).corner(30).position(ViewTooltip.Position.BOTTOM).text(tv_bottom_loc.getText().toString()).show();
            }
        });
        iv_bottom_loc = ll.findViewById(R.id.iv_loc);
        // 记录列表 打卡时间和位置信息集合
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.stickyHeader_recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // 日历
        miui10Calendar = (Miui10Calendar) rootView.findViewById(R.id.miui10Calendar);
        // The behavior value decides what is reloaded. PAGE, API and CLICK_PAGE fetch the month's
        // abnormal days, while API, INITIALIZE, CLICK and CLICK_PAGE fetch the selected day's
        // records. A plain PAGE swipe therefore updates selectedDate and the month marks but not
        // the list.
        miui10Calendar.setOnCalendarChangedListener(new OnCalendarChangedListener() {
            @Override
            public void onCalendarChange(BaseCalendar baseCalendar, int year, int month, LocalDate localDate, DateChangeBehavior dateChangeBehavior) {
                selectedYear = year;
                selectedMonth = month;
                tv_select_month.setText(selectedMonth + "月");
                tv_select_year.setText(selectedYear + "年");
                // 点击页面，API请求，点击（月页加载）  加载当前月份的日期异常数据
                if (dateChangeBehavior == DateChangeBehavior.PAGE || dateChangeBehavior == DateChangeBehavior.API
                        || dateChangeBehavior == DateChangeBehavior.CLICK_PAGE) {
                    // The month is not zero-padded here, so March is sent as year-3, unlike the
                    // two-digit month the date picker builds.
                    getAbnormalAttendanceDay(selectedYear + "-" + selectedMonth);
                }
                if (localDate != null) {
                    // 更新选中日期，并请求接口获取数据
                    selectedDate = localDate.toString();
                    // API请求，点击日期（查看上个月或下个月），初始化，点击（日页加载）
                    if (dateChangeBehavior == DateChangeBehavior.API
                            || dateChangeBehavior == DateChangeBehavior.INITIALIZE
                            || dateChangeBehavior == DateChangeBehavior.CLICK
                            || dateChangeBehavior == DateChangeBehavior.CLICK_PAGE)
                        getClockInData(selectedDate);
                }
            }
        });
        ((RelativeLayout) rootView.findViewById(R.id.rl_title_bar)).setOnClickListener(new View.OnClickListener() {
            // Tapping the title bar toggles between month and week view, and the state listener
            // below then adjusts the tooltips and the bottom row.
            @Override
            public void onClick(View v) {
                if (miui10Calendar.getCalendarState() == CalendarState.MONTH) {
                    miui10Calendar.toWeek();
                } else {
                    miui10Calendar.toMonth();
                }
            }
        });
        // Repeats the check from message 0. Month view turns tooltips off and shows the bottom
        // row. Other states turn tooltips on and hide the bottom row only when more than one row
        // is listed. Nothing changes while the list is not shown, which covers the no-record case.
        miui10Calendar.setOnCalendarStateChangedListener(new OnCalendarStateChangedListener() {
            @Override
            public void onCalendarStateChange(CalendarState state) {
                // 滑动到月日历，记录列表置顶
                if (CalendarState.MONTH == state) {
                    if (mRecyclerView.isShown()) {
                        mRecyclerView.scrollToPosition(0);
                        // 关闭气泡打卡位置信息
                        if (mStickyHeaderAdapter != null) mStickyHeaderAdapter.setTooltipEnabled(false);
                        ll_bottom.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (mRecyclerView.isShown()) {
                        if (recordSize > 1) {
                            if (mStickyHeaderAdapter != null) mStickyHeaderAdapter.setTooltipEnabled(true);
                            ll_bottom.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_today:
                miui10Calendar.toToday();
                break;
            case R.id.tv_select_month:
            case R.id.tv_select_year:
                // The month is padded to two digits to build the picker's start value; for
                // example, month 3 gives "-03-01 00:00" after the year.
                String year = String.valueOf(selectedYear);
                String mMonth = String.valueOf(selectedMonth);
                mMonth = selectedMonth < 10 ? "0" + mMonth : mMonth;
                customDatePicker.showDate(year + "-" + mMonth + "-01" + " " + "00:00", new CustomDatePicker.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        // Only the first seven characters (the year, a dash and a two-digit month)
                        // are read, so the picker's day and time are ignored. jumpMonth then moves
                        // the calendar to the picked month.
                        String s = time.substring(0, 7);
                        String newYear = s.split("-")[0];
                        String newMonth = s.split("-")[1];
                        selectedYear = Integer.parseInt(newYear);
                        selectedMonth = Integer.parseInt(newMonth);
                        miui10Calendar.jumpMonth(selectedYear, selectedMonth);
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Resetting on hide lets the next visit refresh user info once more after an error.
        if (hidden) refreshTimes = 0;
    }

    /**
     * First of four guides, each of whose dismissal opens the next. The order is date selection on
     * guide_click_view, then swipe right, then the today button, then swipe up.
     */
    private void showGuideView() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(guide_click_view).setAlpha(200).setHighTargetGraphStyle(1).setExitAnimationId(R.animator.fade_out);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                showGuideView1();
            }
        });
        builder.addComponent(new SelectDateComponent());
        builder.createGuide().show(getActivity());
    }

    private void showGuideView1() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(guide_slide_right_view).setAlpha(200).setExitAnimationId(R.animator.fade_out);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                showGuideView2();
            }
        });
        builder.addComponent(new StatisticSlideRightComponent());
        builder.createGuide().show(getActivity());
    }

    private void showGuideView2() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(tv_today).setAlpha(200).setHighTargetGraphStyle(1).setExitAnimationId(R.animator.fade_out);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                showGuideView3();
            }
        });
        builder.addComponent(new GoToDodayComponent());
        builder.createGuide().show(getActivity());
    }

    private void showGuideView3() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(guide_slide_up_view).setAlpha(200).setExitAnimationId(R.animator.fade_out);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                // Reached only after the fourth guide closes, so the guide preference changes only
                // once the whole chain has been seen.
                PreferenceUtils.dismissStatisticGuide(getActivity());
            }
        });
        builder.addComponent(new StatisticSlideUpComponent());
        builder.createGuide().show(getActivity());
    }
}
