/*
 * Shows one employee's clock-in records for a chosen month and lets the user move between months.
 * initView reads the company, employee and starting month from the fragment arguments, then wires
 * the month arrows, the date picker and pull-to-refresh. Each month change on the calendar, and
 * each refresh, calls getAttendanceRecorder, which asks ClockRecordViewModel for that month's
 * records. initData observes the view model's LiveData and turns each response into a message code
 * for resultHandler, which stops the progress indicators and either clears the list, fills it or
 * shows an error. selectedDate, held as year and month in yyyy-MM form, is the state that all
 * these paths read and write.
 */
package com.welbeno.attendance.ui.deptoption.empdetails;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.welbeno.android.smb.kq.R;
import com.welbeno.attendance.base.BaseFragment;
import com.welbeno.attendance.pojo.ResponseData;
import com.welbeno.attendance.widget.datepicker.CustomDatePicker;
import com.welbeno.attendance.widget.jly.ViewTooltip;
import com.necer.calendar.BaseCalendar;
import com.necer.calendar.MonthCalendar;
import com.scwang.smart.refresh.header.ClassicsHeader;

import app.attendance.adapter.list.AttendanceRecordAdapter;
import app.attendance.errors.ErrorMessages;
import app.util.log.Logger;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.joda.time.LocalDate;
import org.json.JSONObject;

import java.util.List;

public class ClockRecordFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener{
    public TextView tv_select_date,tv_last_month,tv_next_month;
    public ClockRecordViewModel clockRecordViewModel;
    public MonthCalendar monthCalendar;
    public ListView mListView;
    /**
     * selectedDate holds the year and the zero-padded month, so month 3 is stored with the suffix
     * -03. record caches the last JSON text built by listToString.
     */
    public String titleText,selectedDate,record;
    public String companyId,empNumber;
    public com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout;
    /**
     * Replaced by the punch records of each successful response; onItemClick looks up clicked rows
     * here by their list position.
     */
    public List<ResponseData.PunchRecordEntity> recordList;

    /**
     * Turns each code sent by the LiveData observer into a screen update: 1 means an empty month,
     * 2 means records are ready, and any other value is treated as an error code. The progress
     * dialog is hidden in every case.
     */
    public Handler resultHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            hideProgressDialog();
            switch(msg.what){
                case 1:
                    // A refresh is only finished when a pull is running, because loads started
                    // from the arrows or the picker have no refresh animation to stop.
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.finishRefresh(true);
                    }
                    // Dropping the adapter removes the previous month's rows so they are not left
                    // under the empty-month message.
                    mListView.setAdapter(null);
                    showSnackbar(getString(R.string.attendance_noClockRecordThisMonth));
                    break;
                case 2:
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.finishRefresh(true);
                    }
                    AttendanceRecordAdapter adapter = new AttendanceRecordAdapter(listToString());
                    mListView.setAdapter(adapter);
                    break;
                default:
                    if (refreshLayout.isRefreshing()) {
                        // An error ends a running pull as failed, unlike codes 1 and 2, which end
                        // it as successful.
                        refreshLayout.finishRefresh(false);
                    }
                    // This also covers 404, which the observer sends when the response itself is
                    // null.
                    showSnackbar(ErrorMessages.describeErrorCode(msg.what));
                    break;
            }
            // Returning false lets the Handler run its own handleMessage as well, which does
            // nothing more here.
            return false;
        }
    });


    //获取考勤记录
    private void getAttendanceRecorder() {
        // The dialog shown here is hidden again by resultHandler when the response arrives.
        showProgressDialog();
        // The month is requested by its first day, so a selectedDate ending in -03 is sent as
        // -03-01, together with the device type.
        clockRecordViewModel.getAttendanceRecorderInfo(companyId, empNumber, selectedDate + "-01", "android");
    }

    /**
     * Serializes recordList into JSON array text for AttendanceRecordAdapter, with punchLegal
     * filled from getPunchLeagal. Only deptName and empName pass through JSONObject.quote, which
     * escapes quotes and backslashes; the other fields are wrapped in plain double quotes as they
     * are.
     */
    private String listToString() {
        StringBuilder sp = new StringBuilder();
        sp.append("[");
        // When recordList is null nothing is rebuilt, and the previously cached record text, or
        // null, is returned.
        if(recordList !=null){
            for (int i =0;i<recordList.size();i++){
                sp.append("{");
                sp.append("\"empNumber\"").append(":").append("\""+recordList.get(i).getEmpNumber()+"\"").append(",")
                        .append("\"deptName\"").append(":").append(JSONObject.quote(recordList.get(i).getDeptName())).append(",")
                        .append("\"empName\"").append(":").append(JSONObject.quote(recordList.get(i).getEmpName())).append(",")
                        .append("\"punchMac\"").append(":").append("\""+recordList.get(i).getPunchMac()+"\"").append(",")
                        .append("\"punchLegal\"").append(":").append("\""+recordList.get(i).getPunchLeagal()+"\"").append(",")
                        .append("\"punchType\"").append(":").append("\""+recordList.get(i).getPunchType()+"\"").append(",")
                        .append("\"punchTime\"").append(":").append("\""+recordList.get(i).getPunchTime()+"\"");
                sp.append("}");
                // A comma follows every object except the last, so two records give [{...},{...}]
                // and an empty list gives [].
                sp.append(i == recordList.size() -1 ? "" : ",");
            }
            sp.append("]");
            record = sp.toString();
        }
        return record;
    }

    @Override
    public void initData() {
        // The view model is scoped to this fragment, so it and its LiveData outlive configuration
        // changes of the fragment.
        clockRecordViewModel = ViewModelProviders.of(this).get(ClockRecordViewModel.class);
        // With the fragment as owner, responses are delivered only while it is at least started,
        // and the observer is removed when the fragment is destroyed.
        clockRecordViewModel.getAttendanceRecorderInfo().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged( ResponseData responseData) {
                // A null response becomes code 404. A result of 0 counts as success, and the
                // record count then picks code 1 for none or 2 for a list; any other result
                // forwards the server's return code as the message code.
                if(responseData != null){
                    if(responseData.getResult() == 0){
                        recordList = responseData.getPunchRecord();
                        resultHandler.sendEmptyMessage(recordList.size() == 0 ? 1 : 2);
                    }else{
                        resultHandler.sendEmptyMessage(responseData.getReturnCode());
                    }
                }else {
                    resultHandler.sendEmptyMessage(404);
                }
            }
        });
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        monthCalendar = view.findViewById(R.id.monthCalendar);
        if (getArguments() != null) {
            titleText = getArguments().getString("title");
            companyId = getArguments().getString("companyId");
            empNumber = getArguments().getString("empNumber");
            selectedDate = getArguments().getString("nowDate");
            monthCalendar.setInitializeDate(selectedDate);
            // A missing date falls back to today, and substring(0, 7) keeps only the year and
            // month, so a full yyyy-MM-dd string becomes yyyy-MM.
            selectedDate = selectedDate != null ? selectedDate : LocalDate.now().toString();
            selectedDate = selectedDate.substring(0, 7);
        }

        initDatePicker();
        tv_select_date = view.findViewById(R.id.tv_select_date);
        tv_last_month = view.findViewById(R.id.tv_last_month);
        tv_next_month = view.findViewById(R.id.tv_next_month);
        tv_last_month.setOnClickListener(ClockRecordFragment.this);
        tv_next_month.setOnClickListener(ClockRecordFragment.this);
        tv_select_date.setOnClickListener(ClockRecordFragment.this);

        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        // A pull reloads the month in selectedDate without changing it.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                getAttendanceRecorder();
            }
        });
        mListView = view.findViewById(R.id.listView_record);
        mListView.setOnItemClickListener(ClockRecordFragment.this);
        // Runs when the calendar moves to another month, whether through the arrow buttons or
        // through jumpMonth from the picker. It updates the label and selectedDate, then reloads
        // the records.
        monthCalendar.setOnCalendarChangedListener(new com.necer.listener.OnCalendarChangedListener() {
            @Override
            public void onCalendarChange(BaseCalendar baseCalendar, int year, int month, LocalDate localDate, com.necer.enumeration.DateChangeBehavior dateChangeBehavior) {
                selectedDate = year + "-" + month;
                String text = year + "年" + month + "月";
                // Months below 10 are zero-padded in both the label and selectedDate, so month 3
                // gives 03月 and the suffix -03. This keeps the yyyy-MM form that the picker split
                // and the request expect.
                if (month < 10) {
                    text = year + "年0" + month + "月";
                    selectedDate = year + "-0" + month;
                }
                tv_select_date.setText(text);
                getAttendanceRecorder();
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_emp_clock_in_record;
    }

    @Override
    public void setupToolbar(View rootView) {
        TextView title = rootView.findViewById(R.id.toolbar_title);
        title.setText(getString(R.string.statistic_recorder));
        Button goBack = rootView.findViewById(R.id.go_back);
        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_last_month:
                // Paging loads no data itself; the calendar's change listener reloads the new
                // month.
                monthCalendar.toLastPager();
                break;
            case R.id.tv_next_month:
                monthCalendar.toNextPager();
                break;
            case R.id.tv_select_date:
                // selectedDate is split into year and month so that the picker opens on the first
                // day of that month at 00:00.
                String[] parts=  selectedDate.split("-");
                final String year = parts[0];
                final String month = parts[1];
                customDatePicker.showDate(year + "-" + month + "-01 00:00", new CustomDatePicker.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        // The picked value is cut to yyyy-MM. If it names the month already shown,
                        // nothing more happens; otherwise jumpMonth moves the calendar, and its
                        // change listener reloads the records.
                        selectedDate = time.substring(0, 7);
                        String yearNew = time.split("-")[0];
                        String monthNew = time.split("-")[1];
                        if (yearNew.equals(year) && monthNew.equals(month)) {
                            return;
                        }
                        String[] parts =  selectedDate.split("-");
                        String year = parts[0];
                        String month =parts[1] ;
                        monthCalendar.jumpMonth(Integer.parseInt(year), Integer.parseInt(month));
                    }
                });
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.logGlobal("点击的条目的情况：" +recordList.get(position).getPunchLeagal());
        // Only records whose punchLeagal value reports an invalid MAC address or an invalid
        // location get a tooltip. It is anchored to the row's iv_redmark view, hides after one
        // second, and shows whichever of the two values the record holds.
        if("mac地址不合法".equals(recordList.get(position).getPunchLeagal()) || "地理位置不合法".equals(recordList.get(position).getPunchLeagal())){
            ViewTooltip
                    .on(this, view.findViewById(R.id.iv_redmark))
                    .autoHide(true, 1000L)
                    .corner(30)
                    .position(ViewTooltip.Position.BOTTOM)
                    .text(!"mac地址不合法".equals(recordList.get(position).getPunchLeagal()) ? "地理位置不合法" : "mac地址不合法")
                    .show();
        }
    }
}
