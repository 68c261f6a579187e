/*
 * Provides the screen for creating or editing an attendance schedule: its name, time range, work
 * days, holiday flag and scope (the whole company or chosen departments). initData subscribes to
 * the shared company data and to two results from AddWorkTimeViewModel, and it forwards every
 * result as a message code to resultHandler. That handler rebuilds the department list, shows the
 * success and tip dialogs, or shows an error snackbar. When arguments are present, initView
 * switches to update mode and fills in the saved values, and the department list that loads later
 * checks the saved departments. Submitting runs checkInfo first, then addAttendanceSystem or
 * updateAttendanceSystem with the chosen department id string.
 */
package com.welbeno.attendance.ui.managerial.worktimetable;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.welbeno.android.smb.kq.R;
import com.welbeno.attendance.base.BaseFragment;
import com.welbeno.attendance.pojo.ResponseData;
import com.welbeno.attendance.ui.home.HomeViewModel;
import com.welbeno.attendance.widget.datepicker.CustomTimePicker;
import com.welbeno.attendance.widget.dialog.CustomDialog;

import app.attendance.adapter.list.DeptSelectAdapter;
import app.attendance.errors.ErrorMessages;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AddWorkTimeFragment extends BaseFragment implements View.OnClickListener {
    public TextView tv_addworktime;
    public RadioButton rb_chose_company, rb_chose_department;
    public LinearLayout ll_department_list;
    public ListView mListView;
    public EditText et_name;
    public TextView et_period_time; // 考勤时间段
    public EditText et_work_day; // 考勤日
    public CheckBox monday, tuesday, wednesday, thursday, friday, saturday, sunday;
    public CheckBox setWorkDay; // 是否设置法定节假日
    /**
     * Ids of the listed departments, added in the same order as allDeptInfos after the root
     * department is removed.
     */
    public ArrayList<String> departmentId = new ArrayList<>();
    /**
     * One "0" or "1" per row of allDeptInfos, by index; "1" means the row is checked, and
     * checkInfo reads it to build sbDepartmentId.
     */
    public ArrayList<String> checkState = new ArrayList<>();

    /**
     * Replaced by each successful department response; the handler then removes the company root
     * entry from it.
     */
    public List<ResponseData.allDeptInfo> allDeptInfos = new ArrayList<>();
    public DeptSelectAdapter mAdapter;

    /**
     * Digits 1 to 7 (Monday to Sunday) that are sent to the server, for example "135" for Monday,
     * Wednesday and Friday.
     */
    public StringBuffer addDay = new StringBuffer();  // 选择的上班日
    /**
     * Space-separated weekday labels that getSelectedDay turns into addDay; in update mode it is
     * made to refer to the same buffer as day.
     */
    public StringBuffer showDay = new StringBuffer(); // 显示的上班日
    /**
     * Labels rebuilt from the saved digit string by getShowWorkDay, which appends to it without
     * clearing it first.
     */
    public StringBuffer day = new StringBuffer();     // 转换的上班日
    /**
     * Built by checkInfo as the checked department ids, each followed by a comma, for example
     * "d2,d5,".
     */
    public StringBuffer sbDepartmentId;

    public AddWorkTimeViewModel addWorkTimeViewModel;

    /**
     * Result of splitting the time text on "-": index 0 is the start time and index 1 is the end
     * time.
     */
    public String[] apmtime;
    public String companyId; // 公司Id
    public String companyDeptId; // 公司根部门id
    public String operatorId; // 操作者id
    public String attendanceName; // 考勤制度名称
    /**
     * Set to true in initView when arguments exist; it decides the titles, the dialog wording and
     * whether submitting adds or updates.
     */
    public boolean isUpdate = false; // 是否更新
    /**
     * Collects each department's getEmpId value plus a comma; it is reset on every department
     * reload.
     */
    public StringBuffer stringBuffer = new StringBuffer(); // 所有员工Id
    /**
     * Assigned only in update mode, so code that reads it checks isUpdate first.
     */
    public List<String> mBundleDeptIdList;
    public String[] arrayDepartmentId;
    /**
     * Saved schedule id from the arguments; only updateAttendanceSystem sends it.
     */
    public String setId;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_addworktime;
    }

    @Override
    public void setupToolbar(View v) {
        TextView titleTextView = v.findViewById(R.id.toolbar_title);
        // The title reflects isUpdate at the moment the toolbar is set up.
        titleTextView.setText(getString(isUpdate ? R.string.attendance_system_update_title : R.string.attendance_system_add));

        Button backButton = v.findViewById(R.id.go_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // 获取Company数据
        HomeViewModel homeViewModel = ViewModelProviders.of(getActivity()).get(HomeViewModel.class);
        // Company data supplies companyId and operatorId, which the department request and both
        // submissions send.
        homeViewModel.getCompanyData().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData responseData) {
                setInfo(responseData);
            }
        });

        // Scoped to this fragment, while HomeViewModel above comes from the activity so that this
        // screen sees the host's company data.
        addWorkTimeViewModel = ViewModelProviders.of(this).get(AddWorkTimeViewModel.class);

        // 获取部门信息
        addWorkTimeViewModel.getDepartment().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData result) {
                // A result of 0 stores the departments and posts -1; any other result forwards its
                // return code; a null response posts 404; the handler's default branch turns
                // non-negative codes into an error message.
                if (result != null) {
                    int errCode = result.getResult();
                    if (errCode == 0) {
                        allDeptInfos = result.getAllDeptInfo();
                        resultHandler.sendEmptyMessage(-1);
                    } else {
                        resultHandler.sendEmptyMessage(result.getReturnCode());
                    }
                } else {
                    resultHandler.sendEmptyMessage(404);
                }
            }
        });

        // 考勤制度提交结果处理
        addWorkTimeViewModel.getAddAttendanceSystemInfo().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData result) {
                if (result != null) {
                    int errCode = result.getResult();
                    if (errCode == 0) {
                        // -3 makes the handler show the success dialog, and closing that dialog
                        // closes the screen.
                        resultHandler.sendEmptyMessage(-3);
                    } else {
                        resultHandler.sendEmptyMessage(result.getReturnCode());
                    }
                } else {
                    resultHandler.sendEmptyMessage(404);
                }
            }
        });
    }


    /**
     * Every request path ends here, so the progress dialog is hidden for each message. Codes -1,
     * -2 and -3 are this screen's own events (departments loaded, single-department tip, submit
     * success), and any other value is an error code.
     */
    public Handler resultHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            hideProgressDialog();
            switch (msg.what) {
                case -1:
                    stringBuffer.setLength(0);
                    departmentId.clear();
                    checkState.clear();
                    // Runs backwards so that remove(i) shifts only entries already visited. Each
                    // entry whose parent is "0" is treated as the company root: its id goes to
                    // companyDeptId and it leaves the list, and if there are several, the lowest
                    // index is stored last.
                    for (int i = allDeptInfos.size() - 1; i >= 0; i--) {
                        if (allDeptInfos.get(i).getDeptParent().equals("0")) {
                            companyDeptId = allDeptInfos.get(i).getDeptId();
                            allDeptInfos.remove(i);
                        }
                    }
                    // Every remaining row starts unchecked. In update mode, saved ids are
                    // rechecked and department mode is selected; for example, saved "d2,d5" over
                    // [d1,d2,d3,d5] gives checkState [0,1,0,1].
                    for (int j = 0; j < allDeptInfos.size(); j++) {
                        checkState.add(j, "0");
                        departmentId.add(allDeptInfos.get(j).getDeptId());
                        stringBuffer.append(allDeptInfos.get(j).getEmpId() + ",");
                        if(isUpdate&&mBundleDeptIdList.contains(allDeptInfos.get(j).getDeptId())){
                            rb_chose_department.setChecked(true);
                            checkState.set(j,"1");
                        }
                    }
                    // A new adapter is built on each load, because onResume requests the
                    // departments again every time.
                    mAdapter = new DeptSelectAdapter(getContext(), allDeptInfos, checkState);
                    mListView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                    break;
                case -2:
                    showTipsDialog(getString(R.string.attendance_time_clock_no_department));
                    break;
                case -3:
                    showTipsDialog(isUpdate ? getResources().getString(R.string.attendance_update_success) :
                            getResources().getString(R.string.attendance_add_success));
                    break;
                default:
                    showSnackbar(ErrorMessages.describeErrorCode(msg.what));
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage after this callback.
            return false;
        }
    });

    @Override
    public void initView(View v, Bundle savedInstanceState) {
        initStartAndEndTimePicker();
        tv_addworktime = v.findViewById(R.id.tv_addworktime);

        rb_chose_company = v.findViewById(R.id.rb_chose_company);
        rb_chose_department = v.findViewById(R.id.rb_chose_department);
        ll_department_list = v.findViewById(R.id.ll_department_list);
        rb_chose_company.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only the checked event matters here; an unchecked event does nothing.
                if (b) {
                    ll_department_list.setVisibility(View.INVISIBLE);
                }
            }
        });
        rb_chose_department.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    // With exactly one non-root department, department mode is undone and the -2
                    // tip is shown; because showTipsDialog finishes the screen on OK, confirming
                    // the tip leaves this screen. Before any data has loaded the size is 0, so the
                    // list is shown.
                    if (allDeptInfos.size() == 1) {
                        rb_chose_department.setChecked(false);
                        rb_chose_company.setChecked(true);
                        resultHandler.sendEmptyMessage(-2);
                    } else {
                        ll_department_list.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        mListView = v.findViewById(R.id.listView);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Flips this row between "0" and "1", then redraws the rows so the checkbox
                // matches.
                checkState.set(i, checkState.get(i).equals("1") ? "0" : "1");
                mAdapter.notifyDataSetChanged();
            }
        });


        et_name = v.findViewById(R.id.et_name);
        et_period_time = v.findViewById(R.id.et_period_time);
        et_work_day = v.findViewById(R.id.et_work_day);
        tv_addworktime.setOnClickListener(this);
        et_work_day.setOnClickListener(this);
        et_period_time.setOnClickListener(this);

        // 设置法定节假日
        setWorkDay = v.findViewById(R.id.rb_workday);
        // The holiday flag starts checked; in update mode the "checkLegal" argument overwrites it
        // below.
        setWorkDay.setChecked(true);
        setWorkDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.isSelected()) {
                    v.setSelected(false);
                } else {
                    v.setSelected(true);
                }
            }
        });
        // Arguments are present only when an existing schedule is edited; they are read with the
        // keys name, time, checkLegal, day, setId and departmentId.
        if (getArguments() != null) {
            isUpdate = true;
            tv_addworktime.setText(getString(R.string.attendance_system_update_title));

            // 赋值
            et_name.setText(getArguments().getString("name"));
            et_period_time.setText(getArguments().getString("time"));
            setWorkDay.setChecked(getArguments().getBoolean("checkLegal"));
            String day = getArguments().getString("day");
            setId = getArguments().getString("setId");
            // Turns the saved digits into labels and the field text, for example "135" into "周一 周三
            // 周五 ".
            getShowWorkDay(day);
            // From here on, showDay and day are the same buffer, so getSelectedDay can rebuild
            // addDay at once; "135" yields addDay "135" again.
            showDay = this.day;
            // The field stays empty only when the saved day string has none of the digits 1 to 7.
            if (!et_work_day.getText().toString().equals("")) {
                getSelectedDay();
            }
            String departmentId = getArguments().getString("departmentId");
            // The stored ids are comma-separated. An empty string becomes a list holding one empty
            // id, so no department matches; "a,b" becomes [a, b], and "a" becomes [a].
            if ("".equals(departmentId)) {
                arrayDepartmentId = new String[]{""};
            } else {
                if (departmentId.contains(",")) {
                    arrayDepartmentId = departmentId.split(",");
                } else {
                    arrayDepartmentId = new String[]{departmentId};
                }
            }
            mBundleDeptIdList = Arrays.asList(arrayDepartmentId);
        }
    }

    private void setInfo(ResponseData responseData) {
        // A null value is ignored, which keeps any ids stored earlier.
        if (responseData != null) {
            companyId = responseData.getCompanyId();
            operatorId = responseData.getEmpId();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads departments on every resume; the progress dialog shown by getDepartment is
        // hidden when the handler receives the result.
        getDepartment();
    }

    // 获取部门信息
    public void getDepartment() {
        showProgressDialog();
        addWorkTimeViewModel.getDepartment(companyId);
    }

    private boolean checkInfo() {
        // Gathers the form into the fields that addAttendanceSystem and updateAttendanceSystem
        // read, so it must succeed before either is called.
        attendanceName = et_name.getText().toString().trim();
        // "09:00-18:00" gives ["09:00", "18:00"], while an empty field gives [""], whose length of
        // 1 fails the time check below.
        apmtime = et_period_time.getText().toString().trim().split("-");
        // When the field is empty, addDay keeps its current contents, which are empty unless the
        // dialog or update mode filled them.
        if (!(et_work_day.getText().toString()).equals(""))
            getSelectedDay();
        sbDepartmentId = new StringBuffer();
        for (int i = 0; i < checkState.size(); i++) {
            if (checkState.get(i).equals("1")) {
                // Checked rows contribute their id and a comma, so checking rows 1 and 3 of
                // [d1,d2,d3,d5] gives "d2,d5,".
                sbDepartmentId.append(allDeptInfos.get(i).getDeptId() + ",");
            }
        }
        // The checks run in order (name, then work days, then time), and only the first failure is
        // reported.
        if ((attendanceName == null) || (attendanceName.trim().equals(""))) {
            showSnackbar(getString(R.string.attendance_attendanceName_no_null));
            return false;
        } else if (addDay.toString().length() < 1) {
            showSnackbar(getString(R.string.attendance_attendance_work_day_null));
            return false;
        } else if (apmtime.length < 2) {
            showSnackbar(getString(R.string.attendanceTime_no_null));
            return false;
        } else {
            return true;
        }

    }

    /**
     * 考勤日
     * showDay  周一、周二。。
     * addDay    1、2、3、4、5、6、7
     */
    // 处理选择日期
    private void getSelectedDay() {
        // Maps showDay labels to digits in Monday-to-Sunday order after removing spaces; an empty
        // showDay defaults to Monday to Friday, "12345". For example, "周六 周日 " gives "67".
        if ("".equals(showDay.toString())) { // 默认周一 至 周五
            addDay.setLength(0);
            addDay.append("12345");
        } else {
            addDay.setLength(0);
            if (showDay.toString().replace(" ", "").contains("周一")) {
                addDay.append("1");
            }
            if (showDay.toString().replace(" ", "").contains("周二")) {
                addDay.append("2");
            }
            if ((showDay.toString().replace(" ", "")).contains("周三")) {
                addDay.append("3");
            }
            if ((showDay.toString().replace(" ", "")).contains("周四")) {
                addDay.append("4");
            }
            if ((showDay.toString().replace(" ", "")).contains("周五")) {
                addDay.append("5");
            }
            if ((showDay.toString().replace(" ", "")).contains("周六")) {
                addDay.append("6");
            }
            if ((showDay.toString().replace(" ", "")).contains("周日")) {
                addDay.append("7");
            }
            // "每天" adds all seven digits.
            if (showDay.toString().replace(" ", "").contains("每天")) {
                addDay.append("1234567");
            }
        }
    }

    // 处理获取已经保存的考勤日
    private void getShowWorkDay(String day) {
        // A seven-character saved string is treated as every day, and only "每天" is displayed.
        if (day.length() == 7) {
            this.day.append("每天");
            et_work_day.setText("每天");
        } else {
            // Labels are added in Monday-to-Sunday order whatever the order of the digits, each
            // followed by a space.
            if (day.contains("1")) {
                this.day.append("周一 ");
            }
            if (day.contains("2")) {
                this.day.append("周二 ");
            }
            if (day.contains("3")) {
                this.day.append("周三 ");
            }
            if (day.contains("4")) {
                this.day.append("周四 ");
            }
            if (day.contains("5")) {
                this.day.append("周五 ");
            }
            if (day.contains("6")) {
                this.day.append("周六 ");
            }
            if (day.contains("7")) {
                this.day.append("周日 ");
            }
            if (day.length() == 2) {
                if (this.day.toString().contains("周六 周日 ")) {
                    et_work_day.setText("周六 周日 ");
                } else {
                    et_work_day.setText(this.day.toString());
                }
            } else if (day.length() == 5) {
                if (day.contains("周一 周二 周三 周四 周五 ")) {
                    et_work_day.setText("周一 周二 周三 周四 周五 ");
                } else {
                    et_work_day.setText(this.day.toString());
                }
            } else {
                et_work_day.setText(this.day.toString());
            }
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.check:
            case R.id.ll_check:
            case R.id.tv_check:
                rb_chose_company.setChecked(true);
                break;
            case R.id.et_period_time:
                // The picker opens at the current text, and the chosen range is written back into
                // the same field.
                customTimePicker.showtime(et_period_time.getText().toString(), new CustomTimePicker.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        et_period_time.setText(time);
                    }
                });
                break;
            case R.id.et_work_day:
                showWorkDayDialog(et_work_day);
                break;
            case R.id.tv_addworktime:
                if (checkInfo()) {
                    String final_companyDeptId = companyDeptId;
                    // In company mode, the root id found while loading is sent; in department
                    // mode, the checked ids are sent.
                    if (rb_chose_department.isChecked()) {
                        final_companyDeptId = sbDepartmentId.toString();
                        // With no department checked, a confirmation dialog offers to submit with
                        // the root id instead, and the break below leaves the switch so nothing is
                        // sent until the user confirms.
                        if (final_companyDeptId.isEmpty()) {
                            // 未勾选部门时按公司通用制度提交
                            final String final_companyDeptId1 = companyDeptId;
                            showGeneralDialog(getString(R.string.general_dialog_title), "尚未勾选部门，继续" + (isUpdate ? "修改" : "添加") + "\n成为公司通用的考勤制度?", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    if (isUpdate) {
                                        updateAttendanceSystem(final_companyDeptId1);
                                    } else {
                                        addAttendanceSystem(final_companyDeptId1);
                                    }
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });
                            break;
                        }
                        // Every id was appended with a comma, so this strips the final one:
                        // "d2,d5," becomes "d2,d5".
                        if (final_companyDeptId.contains(",")) {
                            final_companyDeptId = final_companyDeptId.substring(0, final_companyDeptId.length() - 1);
                        }
                    }
                    final String final_departmentId = final_companyDeptId;
                    if (isUpdate) {
                        updateAttendanceSystem(final_departmentId);
                    } else {
                        addAttendanceSystem(final_departmentId);
                    }
                }
                break;
            default:
                break;
        }
    }

    // 选择考勤日
    private void showWorkDayDialog(final EditText et) {
        // Both buffers are emptied and refilled only by the positive button.
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mView = mInflater.inflate(R.layout.dialog_addattendance_workday, null);
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext(), R.layout.dialog_container);
        builder.setTitle("选择工作日");
        builder.setContentView(mView);
        // The checkboxes are looked up again for each new dialog view and then set from the
        // field's current text.
        monday = mView.findViewById(R.id.cb_mon);
        tuesday = mView.findViewById(R.id.cb_tue);
        wednesday = mView.findViewById(R.id.cb_wed);
        thursday = mView.findViewById(R.id.cb_thu);
        friday = mView.findViewById(R.id.cb_fri);
        saturday = mView.findViewById(R.id.cb_sat);
        sunday = mView.findViewById(R.id.cb_sun);
        monday.setChecked(false);
        tuesday.setChecked(false);
        wednesday.setChecked(false);
        thursday.setChecked(false);
        friday.setChecked(false);
        saturday.setChecked(false);
        sunday.setChecked(false);

        // The "每天" text checks all seven boxes, because it contains none of the single-day labels.
        if ("每天".equals(et.getText().toString())) {
            monday.setChecked(true);
            tuesday.setChecked(true);
            wednesday.setChecked(true);
            thursday.setChecked(true);
            friday.setChecked(true);
            saturday.setChecked(true);
            sunday.setChecked(true);
        } else {
            if (et.getText().toString().contains("周一")) {
                monday.setChecked(true);
            }
            if (et.getText().toString().contains("周二")) {
                tuesday.setChecked(true);
            }
            if (et.getText().toString().contains("周三")) {
                wednesday.setChecked(true);
            }
            if (et.getText().toString().contains("周四")) {
                thursday.setChecked(true);
            }
            if (et.getText().toString().contains("周五")) {
                friday.setChecked(true);
            }
            if (et.getText().toString().contains("周六")) {
                saturday.setChecked(true);
            }
            if (et.getText().toString().contains("周日")) {
                sunday.setChecked(true);
            }
        }
        // Rebuilds the digits and labels in Monday-to-Sunday order from the checkboxes; in update
        // mode this also clears and refills day, since showDay points to it.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                showDay.setLength(0);
                addDay.setLength(0);
                if (monday.isChecked()) {
                    addDay.append("1");
                    showDay.append("周一 ");
                }
                if (tuesday.isChecked()) {
                    addDay.append("2");
                    showDay.append("周二 ");
                }
                if (wednesday.isChecked()) {
                    addDay.append("3");
                    showDay.append("周三 ");
                }
                if (thursday.isChecked()) {
                    addDay.append("4");
                    showDay.append("周四 ");
                }
                if (friday.isChecked()) {
                    addDay.append("5");
                    showDay.append("周五 ");
                }
                if (saturday.isChecked()) {
                    addDay.append("6");
                    showDay.append("周六 ");
                }
                if (sunday.isChecked()) {
                    addDay.append("7");
                    showDay.append("周日 ");
                }
                // All seven days show as "每天", and exactly Monday to Friday or exactly Saturday
                // and Sunday show fixed labels. Other choices show the labels, so Monday to
                // Thursday plus Saturday, "12346", has five digits including 6 and shows its own
                // labels.
                if (addDay.toString().length() == 7) {
                    et.setText("每天");
                } else {
                    if (addDay.toString().length() == 5) {
                        if (addDay.toString().contains("6") || addDay.toString().contains("7")) {
                            et.setText(showDay.toString());
                        } else {
                            et.setText("周一 周二 周三 周四 周五 ");
                        }
                    } else if (addDay.toString().length() == 2) {
                        if (addDay.toString().contains("6") && addDay.toString().contains("7")) {
                            et.setText("周六 周日 ");
                        } else {
                            et.setText(showDay.toString());
                        }
                    } else {
                        et.setText(showDay.toString());
                    }
                }
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }

    // 发布考勤制度
    private void addAttendanceSystem(String final_departmentId) {
        showProgressDialog();
        // The start and end times come from apmtime, and addDay is passed as the buffer itself.
        addWorkTimeViewModel.addAttendanceSystem(companyId, operatorId,
                apmtime[0], apmtime[1], attendanceName, setWorkDay.isChecked(), addDay, final_departmentId);
    }

    //修改考勤制度
    private void updateAttendanceSystem(String final_departmentId) {
        showProgressDialog();
        // Same as adding, plus setId, which identifies the schedule being edited.
        addWorkTimeViewModel.updateAttendanceSystem(companyId, operatorId,
                apmtime[0], apmtime[1], attendanceName, setWorkDay.isChecked(), addDay, final_departmentId, setId);
    }

    private void showTipsDialog(String message) {
        // Confirming this dialog also finishes the screen; the success message and the
        // single-department tip both use it.
        showGeneralDialog(getString(R.string.general_dialog_title), message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                finish();
            }
        }, null);
    }
}
