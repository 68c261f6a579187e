/*
 * Shows per-department attendance counts for one chosen date, lets the user narrow them with a
 * search string, and opens a detail page for a row. A date pick, the today button, a pull to
 * refresh or a company update from the activity's HomeViewModel calls getDeptStatistics, which
 * asks DeptOptionViewModel to query the server. Each LiveData result becomes a Handler message
 * whose what is 0 on success or an error code otherwise. The Handler then rebuilds the adapter and
 * item list, reapplies the current search text and ends the refresh animation. Clicks on a row
 * pass that row and the selected date to DeptDetailsFragment.
 */
package com.welbeno.attendance.ui.deptoption;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.welbeno.android.smb.kq.R;
import com.welbeno.attendance.base.BaseFragment;
import com.welbeno.attendance.pojo.ResponseData;
import com.welbeno.attendance.ui.deptoption.deptdetails.DeptDetailsFragment;
import com.welbeno.attendance.ui.home.HomeViewModel;
import com.welbeno.attendance.widget.datepicker.CustomDatePicker;
import com.scwang.smart.refresh.header.ClassicsHeader;

import app.attendance.adapter.sorted.DailyAttendanceAdapter;
import app.attendance.adapter.sorted.item.DailyAttendanceItem;
import app.attendance.errors.ErrorMessages;
import app.util.log.Logger;

import sorted.editor.ComparatorBuilder;
import sorted.editor.SortedEditableList;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class DeptOptionFragment extends BaseFragment implements DailyAttendanceAdapter.DailyClickListener, SortedEditableList.EditListener, View.OnClickListener, TextWatcher {

    // 定义显示集合的比较器
    public static final Comparator<DailyAttendanceItem> COMPARATOR;

    public RecyclerView deptOption;
    //数据
    public List<DailyAttendanceItem> mModels;

    static {
        // Orders items by their getEmpName() value read as an integer, and signum reduces the
        // difference to -1, 0 or 1; for example "12" against "3" gives signum(9) = 1, so "3" sorts
        // first.
        ComparatorBuilder builder = new ComparatorBuilder<>();
        builder.setOrderForModel(DailyAttendanceItem.class, (Comparator<DailyAttendanceItem>) (o1, o2) -> Integer.signum(Integer.parseInt(o1.getEmpName()) - Integer.parseInt(o2.getEmpName())));
        COMPARATOR = builder.build();
    }

    //适配器
    public DailyAttendanceAdapter mAdapter;
    public DeptOptionViewModel deptOptionViewModel;
    public String companyId;// 当前全局显示公司id
    /**
     * Employee id taken from the company data; it and companyId must both be non-empty before
     * getDeptStatistics sends any server query.
     */
    public String empId;
    public com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout;


    /**
     * Receives the outcome of each statistics query: what 0 carries the ResponseData in obj, and
     * any other what is an error code that is shown as a snackbar. Returning false lets the
     * Handler's own handleMessage run as well.
     */
    public Handler deptStatisticsHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh(true);
                }

                // A new adapter is built and attached on every successful load before the list is
                // filled, so the new items replace whatever the previous adapter showed.
                mAdapter = new DailyAttendanceAdapter(getActivity(), COMPARATOR, DeptOptionFragment.this);
                mAdapter.addListener(DeptOptionFragment.this);

                // 设置布局管理
                deptOption.setLayoutManager(new LinearLayoutManager(getActivity()));

                deptOption.setAdapter(mAdapter);

                mModels = new ArrayList<>();
                ResponseData responseData = (ResponseData) msg.obj;
                List<ResponseData.allDeptInfo> allDeptInfos = responseData.getAllDeptInfo();
                for (int i = 0; i < allDeptInfos.size(); i++) {
                    ResponseData.allDeptInfo deptStatistics = allDeptInfos.get(i);
                    // The loop index is the item's first constructor argument, so each item
                    // carries its position in the server's list.
                    DailyAttendanceItem item = new DailyAttendanceItem(i, deptStatistics.getDeptId(), deptStatistics.getDeptParent(), deptStatistics.getDeptName(), deptStatistics.getNoClockIn(), deptStatistics.getLateEarly(), deptStatistics.getClockIn());
                    mModels.add(item);
                }
                // The text already in the search box is applied again, so a refresh keeps the
                // current filter.
                String s = searchDeptName.getText().toString();
                if (!"".equals(s)) {
                    SortedEditableList.Editor editor = mAdapter.getEditor();
                    // replaceAll runs between beginEdit and endEdit, the same sequence
                    // onTextChanged uses for live filtering.
                    editor.beginEdit();
                    editor.replaceAll(filter(mModels, s));
                    editor.endEdit();
                } else {
                    SortedEditableList.Editor editor = mAdapter.getEditor();
                    editor.beginEdit();
                    editor.replaceAll(mModels);
                    editor.endEdit();
                }
            } else {
                // On failure the refresh header is closed with success false before the error text
                // is shown.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh(false);
                }
                showSnackbar(ErrorMessages.describeErrorCode(msg.what));
            }
            return false;
        }
    });
    public String selectedDate;//选中时间
    public int selectedYear;//选中年份
    public int selectedMonth;//选中月份
    public int selectedDay;//选中日
    public TextView tv_select_year;
    public TextView tv_select_month;
    public TextView tv_select_day;
    public TextView tv_today;
    public EditText searchDeptName;
    public ImageView mDeleteIv;



    /**
     * Returns a new list of the items whose getDate() value contains obString, with both sides
     * lowercased; an empty obString matches every item, and the input list is left unchanged.
     */
    private List<DailyAttendanceItem> filter(List<DailyAttendanceItem> list, String obString) {
        obString = obString.toLowerCase();
        List<DailyAttendanceItem> filteredModelList = new ArrayList<>();
        for (DailyAttendanceItem deptInfo : list) {
            final String date = deptInfo.getDate().toLowerCase();
            if (date.contains(obString)) {
                filteredModelList.add(deptInfo);
            }
        }
        return filteredModelList;
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_dept_optiion;
    }

    @Override
    public void setupToolbar(View view) {

    }

    @Override
    public void initData() {
        // The statistics ViewModel is scoped to this fragment, while HomeViewModel is taken from
        // the activity, so its company data comes from the hosting activity's instance.
        deptOptionViewModel = ViewModelProviders.of(this).get(DeptOptionViewModel.class);
        // 监听主界面是否选中全局查询公司
        ViewModelProviders.of(getActivity()).get(HomeViewModel.class).getCompanyData().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData responseData) {
                hideProgressDialog();
                if (responseData == null) {
                    return;
                }
                // A company update triggers a reload only when this fragment is visible and
                // identify is 1. The reload is done by clicking tv_today, which also resets the
                // date to today.
                int identify = responseData.getIdentify();
                companyId = responseData.getCompanyId();
                empId = responseData.getEmpId();
                Logger.logGlobal("!@# DeptOption isShowing = " + !isHidden());
                if (!isHidden()) {
                    Logger.logGlobal("!@# DeptOption 选中的公司id = " + companyId);
                    Logger.logGlobal("!@# DeptOption 选中的员工id = " + empId);

                    if (identify == 1) {
                        tv_today.performClick();
                    }
                }

            }
        });
        // Turns each server result into a Handler message: result 0 sends what 0 with the data,
        // any other result sends the response's return code, and a null response is sent as code
        // 404.
        deptOptionViewModel.getDeptStatistics().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData responseData) {
                hideProgressDialog();
                if (responseData != null) {
                    int result = responseData.getResult();
                    if (result == 0) {
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = responseData;
                        deptStatisticsHandler.sendMessage(msg);
                    } else {
                        int returnCode = responseData.getReturnCode();
                        deptStatisticsHandler.sendEmptyMessage(returnCode);
                    }
                } else {
                    deptStatisticsHandler.sendEmptyMessage(404);
                }
            }
        });
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        initDatePicker2();
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshlayout) {
                // Pull to refresh reloads for the current companyId, empId and selectedDate
                // without showing the progress dialog.
                getDeptStatistics();
            }
        });

        tv_select_year = (TextView) view.findViewById(R.id.tv_select_year);
        tv_select_month = (TextView) view.findViewById(R.id.tv_select_month);
        tv_select_day = (TextView) view.findViewById(R.id.tv_select_day);
        tv_select_year.setOnClickListener(this);
        tv_select_month.setOnClickListener(this);
        tv_select_day.setOnClickListener(this);
        // All four date fields start at today. selectedDate uses LocalDate's yyyy-MM-dd text,
        // which is the form later sent as nowDate.
        selectedDate = LocalDate.now().toString();
        selectedYear = LocalDate.now().getYear();
        selectedMonth = LocalDate.now().getMonthOfYear();
        selectedDay = LocalDate.now().getDayOfMonth();
        tv_select_month.setText(selectedMonth + "月");
        tv_select_day.setText(selectedDay + "日");
        tv_select_year.setText(selectedYear + "年");
        tv_today = view.findViewById(R.id.tv_today);
        tv_today.setOnClickListener(this);
        searchDeptName = view.findViewById(R.id.et_searchdept);
        mDeleteIv = view.findViewById(R.id.iv_custom);
        mDeleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchDeptName.setText("");
            }
        });
        searchDeptName.addTextChangedListener(this);
        deptOption = view.findViewById(R.id.recycler_view);

        // onTextChanged stays a no-op until the first successful load sets mModels, even though an
        // adapter exists from here on.
        mAdapter = new DailyAttendanceAdapter(getActivity(), COMPARATOR, this);
        mAdapter.addListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    /**
     * 获取部门统计
     */
    private void getDeptStatistics() {
        // Missing ids end the request early. The progress dialog is hidden here because the date
        // callers show it before calling.
        if (companyId == null || companyId.isEmpty() || empId == null || empId.isEmpty()) {
            hideProgressDialog();
            return;
        }
        deptOptionViewModel.getDeptStatisticsFromServer(companyId, empId, selectedDate);
    }

    @Override
    public void onClickInClicked(DailyAttendanceItem dailyAttendanceItem) {
        GoToDetails(2, dailyAttendanceItem);
    }

    @Override
    public void onLateEarlyClicked(DailyAttendanceItem dailyAttendanceItem) {
        GoToDetails(1, dailyAttendanceItem);
    }

    @Override
    public void onNoClickInClicked(DailyAttendanceItem dailyAttendanceItem) {
        GoToDetails(0, dailyAttendanceItem);
    }

    @Override
    public void onDeptNameClicked(DailyAttendanceItem dailyAttendanceItem) {
        GoToDetails(-1, dailyAttendanceItem);
    }

    @Override
    public void onEditStarted() {
        // The list is dimmed to half opacity while an edit runs; onEditFinished restores full
        // opacity and scrolls back to the top.
        deptOption.animate().alpha(0.5f);
    }

    @Override
    public void onEditFinished() {
        deptOption.scrollToPosition(0);
        deptOption.animate().alpha(1f);
    }

    /**
     * Opens DeptDetailsFragment for one row. click_type is passed as pageCode: 2 for clock-in, 1
     * for late/early, 0 for no clock-in and -1 for the department name. The row's getDate() and
     * getJobNumber() values become title and deptId.
     */
    private void GoToDetails(int click_type, DailyAttendanceItem item) {
        String title = item.getDate();
        String deptId = item.getJobNumber();

        DeptDetailsFragment deptDetailsFragment = new DeptDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("deptId", deptId);//部门ID
        bundle.putString("companyId", companyId);//公司ID
        bundle.putString("nowDate", selectedDate);//当前选中时间
        bundle.putInt("pageCode", click_type);// 点击类型
        deptDetailsFragment.setArguments(bundle);
        addFragment(DeptOptionFragment.this, deptDetailsFragment, "DeptDetailsFragment");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_select_year:
            case R.id.tv_select_month:
            case R.id.tv_select_day:
                // Month and day are zero-padded for the picker's start value, so month 3 and day 7
                // become "03" and "07".
                String year = String.valueOf(selectedYear);
                String month = String.valueOf(selectedMonth);
                String day = String.valueOf(selectedDay);
                if (selectedMonth < 10) {
                    month = "0" + selectedMonth;
                }
                if (selectedDay < 10) {
                    day = "0" + selectedDay;
                }
                customDatePicker.showDate(year + "-" + month + "-" + day + " 00:00", new CustomDatePicker.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        // The first ten characters of the returned time are the yyyy-MM-dd part.
                        // selectedDate keeps those padded strings, while the labels show the
                        // parsed numbers, so "03" is displayed as 3月.
                        String date = time.substring(0, 10);
                        String time_year = date.split("-")[0];
                        String time_month = date.split("-")[1];
                        String time_day = date.split("-")[2];
                        selectedYear = Integer.parseInt(time_year);
                        selectedMonth = Integer.parseInt(time_month);
                        selectedDay = Integer.parseInt(time_day);
                        selectedDate = time_year + "-" + time_month+ "-" + time_day;
                        tv_select_month.setText(selectedMonth + "月");
                        tv_select_day.setText(selectedDay + "日");
                        tv_select_year.setText(selectedYear + "年");
                        showProgressDialog();
                        getDeptStatistics();

                    }
                });
                break;
            case R.id.tv_today:
                // Resets every date field to today and reloads; the company observer uses this
                // same path.
                selectedDate = LocalDate.now().toString();
                selectedYear = LocalDate.now().getYear();
                selectedMonth = LocalDate.now().getMonthOfYear();
                selectedDay = LocalDate.now().getDayOfMonth();
                tv_select_month.setText(selectedMonth + "月");
                tv_select_day.setText(selectedDay + "日");
                tv_select_year.setText(selectedYear + "年");
                showProgressDialog();
                getDeptStatistics();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Before the first successful load there is no list to filter.
        if (mAdapter == null || mModels == null) {
            return;
        }
        SortedEditableList.Editor editor = mAdapter.getEditor();
        editor.beginEdit();
        editor.replaceAll(filter(mModels, s.toString()));
        editor.endEdit();
        // The clear icon is hidden for empty text and shown otherwise. Clearing through it
        // re-enters this method with empty text, which restores the full list because every item
        // matches.
        if (publicUtils.isEmpty(s.toString())) {
            mDeleteIv.setVisibility(View.INVISIBLE);
        } else {
            mDeleteIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
