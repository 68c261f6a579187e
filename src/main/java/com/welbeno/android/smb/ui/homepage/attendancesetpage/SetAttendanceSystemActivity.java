/*
 * Shows a company's attendance schemes in a list and lets the user add, edit and delete them
 * through dialogs that send requests to the server. Each request object is built with one of the
 * callback inner classes. On a reply, the callback posts a Message whose what code is read by
 * messageHandler6. That handler rebuilds the list on 1, re-queries after 2, 3 or 4, and turns any
 * other code into error text. Work days travel as a digit string where 1 is Monday and 7 is
 * Sunday, and are turned into day labels for display and back into digits on submit. The shared
 * buffers addDay, showDay and day carry those values between the dialogs and the list rows.
 */
package com.welbeno.android.smb.ui.homepage.attendancesetpage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.android.smb.data.SMBConst;
import com.welbeno.android.smb.kq.R;
import com.welbeno.android.smb.ui.adapter.CommonAdapter;
import app.attendance.adapter.list.ViewHolder;
import com.welbeno.android.smb.ui.baseactivity.BaseActivity;
import com.welbeno.attendance.widget.dialog.CustomDialog;
import com.welbeno.attendance.widget.jly.SwipeMenu.SwipeMenuLayout;
import app.util.log.Logger;
import com.welbeno.smb.dialog.DialogProgress;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.QueryAttendanceTimeInfoBean;
import com.welbeno.smb.http.requst.ReqAddAttendanceInfos;
import com.welbeno.smb.http.requst.ReqDeleteAttendanceInfos;
import com.welbeno.smb.http.requst.ReqQueryAttendanceTimeInfo;
import com.welbeno.smb.http.requst.ReqUpdateAttendanceInfos;

import java.util.List;

/**
 * Listens for clicks only on the back icon and the add text; the list row buttons and dialog
 * buttons use their own anonymous listeners.
 */
public class SetAttendanceSystemActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back;//返回
    private TextView tv_addattendance;//添加按钮
    private DialogProgress mDialogProgress;
    private EditText workDay;//工作日
    private String empId;
    private String strAttendanceName;//制度名称
    private String strAttendanceTime;//时间
    /**
     * Result of splitting strAttendanceTime on "-", for example "08:30-17:30" gives ["08:30",
     * "17:30"]; index 0 is sent as amTime and index 1 as pmTime.
     */
    private String[] apmtime;//上下班时间
    private String strAttendanceWorkDay;//工作日
    /**
     * Set by the update dialog to the string "true" or "false" from its checkbox, while the add
     * path sends a boolean instead.
     */
    private String strAttendanceFlag;//完整有效否
    /**
     * Reassigned to the content layout of whichever add or update dialog was inflated most
     * recently, and the tap handlers read it through this field.
     */
    private LinearLayout ll_content;

    private ListView mListView;
    private CommonAdapter adapter;
    /**
     * Replaced on every successful query with the bean read back from reqQueryAttendanceTimeInfo.
     */
    private QueryAttendanceTimeInfoBean queryAttendanceTimeInfoBean = null;
    /**
     * The request objects are kept in fields so the back paths and the next submit can test
     * isSearching() and cancel one still in flight.
     */
    private ReqQueryAttendanceTimeInfo reqQueryAttendanceTimeInfo = null;
    private ReqAddAttendanceInfos reqAddAttendanceInfos = null;
    private ReqDeleteAttendanceInfos reqDeleteAttendanceInfos = null;
    private ReqUpdateAttendanceInfos reqUpdateAttendanceInfos = null;

    /**
     * Null until the first query returns; the adapter and every row click handler index into this
     * list by row position, so it must stay in step with what the ListView shows.
     */
    private List<QueryAttendanceTimeInfoBean.allTimeSetInfo> allTimeSetInfos;//所有的考勤制度列表
    /**
     * The add or update form currently open, kept so the success callbacks can close it.
     */
    private CustomDialog customDialog;
    //当前默认公司Id
    private String companyId;
    /**
     * Digit string sent as workSet, built in Monday to Sunday order by the picker, for example
     * Monday, Wednesday and Friday give "135".
     */
    private StringBuffer addDay = new StringBuffer();//工作日请求
    /**
     * Day labels each followed by a space, such as "周一 周三 "; empty means the picker has not been
     * confirmed since the add dialog opened, or was confirmed with no box ticked.
     */
    private StringBuffer showDay = new StringBuffer();//显示的工作日

    /**
     * The flag checkbox in the add dialog; its checked state, not its selected state, is what gets
     * sent as checkLegal.
     */
    private CheckBox setWorkDay;//选中状态
    private CheckBox monday, tuesday, wednesday, thursday, friday, saturday, sunday;
    /**
     * Scratch buffer for turning a workSet digit string into labels, shared by the update dialog
     * and every list row, so each user clears it before appending.
     */
    private StringBuffer day = new StringBuffer();

    /**
     * Overrides BaseActivity's hook to name this screen's layout resource.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_setattendancesystem;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView also fires the first list query, so the list is requested as soon as the screen
        // is created.
        initView();
    }


    // 初始化布局文件
    private void initView() {

        // Binds the two header buttons and the list, creates a progress dialog that the user
        // cannot cancel, and reads company and employee ids from SMBConst.Cache.
        back = (ImageView) findViewById(R.id.back);

        tv_addattendance = (TextView) findViewById(R.id.tv_addattendance);
        mDialogProgress = new DialogProgress(this);
        mDialogProgress.setCancelable(false);
        // The ids must be read before getAttendanceInfos runs, because the query sends companyId
        // and the add, update and delete requests also send empId.
        companyId = SMBConst.Cache.lastSelectedCompanyId;
        empId = SMBConst.Cache.lastSelectedEmpId;

        back.setOnClickListener(this);
        tv_addattendance.setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.listView);

        // Starts the list load last, after every field it depends on has been assigned.
        getAttendanceInfos();
    }


    //删除确定按钮
    private void deleteAttendance(final String name, final String amTime, final String pmTime) {
        View view = View.inflate(this, R.layout.dialog_deleteworker, null);
        CustomDialog.Builder builder = new CustomDialog.Builder(this, R.layout.dialog_logintitle);
        builder.setTitle("提示");
        builder.setContentView(view);
        TextView delete_tv = (TextView) view.findViewById(R.id.tv_delete);
        delete_tv.setText("您确定要删除的制度是：\n\n" + name);
        builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is dismissed before the network check, so when there is no connection
                // only the connection prompt remains and nothing is sent.
                dialog.dismiss();
                if (!isNetworkUseful()) {
                    showConnectionDialog("");
                    return;
                }
                // A delete still in flight is cancelled before a new request object replaces
                // reqDeleteAttendanceInfos.
                if (reqDeleteAttendanceInfos != null && reqDeleteAttendanceInfos.isSearching()) {
                    reqDeleteAttendanceInfos.cancel();
                }
                deleteAttendanceInfo(name, amTime, pmTime);

            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();

    }


    // 添加按钮方法
    private void addAttendance() {
        // Both weekday buffers are cleared so a choice made in an earlier dialog does not carry
        // into this one; an empty showDay later selects the default days.
        showDay.setLength(0);
        addDay.setLength(0);
        // The view is final so the button handlers can read its text fields when they are clicked,
        // after this method has returned.
        final View view = View.inflate(this, R.layout.dialog_addattendance, null);

        final CustomDialog.Builder builder = new CustomDialog.Builder(this, R.layout.dialog_logintitle);
        ll_content = view.findViewById(R.id.content);
        // Tapping the empty content area moves focus to the layout and hides the soft keyboard,
        // which would otherwise stay open over the form.
        ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_content.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
            }
        });
        workDay = view.findViewById(R.id.et_workday);
        // The form starts showing the workday shortcut with the flag box ticked, matching the
        // "12345" default that is sent when the picker is never used.
        workDay.setText("工作日");
        setWorkDay = view.findViewById(R.id.rb_workday);
        setWorkDay.setChecked(true);
        // Clears isUpdate before opening the shared time picker on the time field, while the
        // update dialog sets it to true for the same picker.
        view.findViewById(R.id.et_attendancetime).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isUpdate = false;
                customTimePicker.showtime(
                        (EditText) view.findViewById(R.id.et_attendancetime),
                        ((EditText) view.findViewById(R.id.et_attendancetime)).getText().toString());
            }
        });


        // Flips only the view's selected flag and logs it; the value sent later is isChecked(),
        // which the checkbox toggles on its own.
        setWorkDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.logGlobal("################点击了CB走这里了-0" + v.isSelected());
                if (v.isSelected()) {
                    v.setSelected(false);
                    Logger.logGlobal("################点击了CB走这里了-1");
                } else {
                    v.setSelected(true);
                    Logger.logGlobal("################点击了CB走这里了-2");
                }

            }
        });


        // Opens the weekday picker aimed at this field; on confirm the picker refills addDay and
        // showDay, which the add button reads below.
        workDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击弹出选择星期的对话框
                showDialogAddDay(workDay);
            }
        });


        builder.setTitle("添加");
        builder.setContentView(view);
        builder.setPositiveButton("添加", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Stops before reading the form when there is no network, so the form stays open
                // with its input.
                if (!isNetworkUseful()) {
                    showConnectionDialog("");
                    return;
                }

                strAttendanceName = ((EditText) view.findViewById(R.id.et_attendancename)).getText().toString().trim();
                strAttendanceTime = ((EditText) view.findViewById(R.id.et_attendancetime)).getText().toString().trim();
                // Splits the time text on "-", so text picked as "08:30-17:30" yields the two
                // times that are sent as apmtime[0] and apmtime[1].
                apmtime = strAttendanceTime.split("-");
                //未选择星期时默认为工作日
                if ("".equals(showDay.toString())) {
                    // Reached when the picker was never confirmed or was confirmed with nothing
                    // ticked; in both cases Monday to Friday are sent.
                    addDay.setLength(0);
                    addDay.append("12345");
                    Logger.logGlobal("################星期addDay  end" + addDay.toString());
                } else {
                    // Rebuilds the digits from the picker's labels with spaces removed, for
                    // example showDay "周一 周三 周五 " becomes "周一周三周五" and then addDay "135".
                    addDay.setLength(0);
                    if (showDay.toString().replace(" ", "").contains("周一")) {
                        addDay.append("1");
                    }
                    if (showDay.toString().replace(" ", "").contains("周二")) {
                        addDay.append("2");
                    }
                    if (showDay.toString().replace(" ", "").contains("周三")) {
                        addDay.append("3");
                    }
                    if (showDay.toString().replace(" ", "").contains("周四")) {
                        addDay.append("4");
                    }
                    if (showDay.toString().replace(" ", "").contains("周五")) {
                        addDay.append("5");
                    }
                    if (showDay.toString().replace(" ", "").contains("周六")) {
                        addDay.append("6");
                    }
                    if (showDay.toString().replace(" ", "").contains("周日")) {
                        addDay.append("7");
                    }
                    if (showDay.toString().replace(" ", "").contains("周末")) {
                        addDay.append("67");
                    }
                    if (showDay.toString().replace(" ", "").contains("工作日")) {
                        addDay.append("12345");
                    }
                    if (showDay.toString().replace(" ", "").contains("每天")) {
                        addDay.append("1234567");
                    }
                }


                // Validation runs only after the digits are built, and it checks just that the
                // name and time are not blank.
                if (checkAddDepartmentInfos()) {
                    // An add still in flight is cancelled before the new request object replaces
                    // the field.
                    if (reqAddAttendanceInfos != null && reqAddAttendanceInfos.isSearching()) {
                        reqAddAttendanceInfos.cancel();
                        Logger.logGlobal("取消了上一次的添加-------------------------");
                    }

                    // Passes the shared addDay StringBuffer itself as the work days, together with
                    // the flag checkbox state as a boolean.
                    startAddDepartment(strAttendanceName, apmtime[0], apmtime[1], addDay, setWorkDay.isChecked());

                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Stored in customDialog so the add success callback can dismiss the form once the server
        // accepts it.
        customDialog = builder.create();
        customDialog.show();
    }


    /**
     * Weekday picker for the add and update dialogs. It presets the boxes from the field's current
     * text. On confirm it clears both buffers and writes back either a shortcut or the list of
     * labels.
     */
    private void showDialogAddDay(final EditText tv) {
        View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.day_layout, null);
        CustomDialog.Builder builder = new CustomDialog.Builder(this, R.layout.dialog_time);
        builder.setTitle("请选择日期");
        builder.setContentView(view);

        monday = (CheckBox) view.findViewById(R.id.cb_mon);
        tuesday = (CheckBox) view.findViewById(R.id.cb_tue);

        wednesday = (CheckBox) view.findViewById(R.id.cb_wed);
        thursday = (CheckBox) view.findViewById(R.id.cb_thu);
        friday = (CheckBox) view.findViewById(R.id.cb_fri);
        saturday = (CheckBox) view.findViewById(R.id.cb_sat);
        sunday = (CheckBox) view.findViewById(R.id.cb_sun);

        // Every box is cleared first because the preset depends only on the target field's current
        // text, not on any earlier state of the dialog.
        monday.setChecked(false);
        tuesday.setChecked(false);
        wednesday.setChecked(false);
        thursday.setChecked(false);
        friday.setChecked(false);
        saturday.setChecked(false);
        sunday.setChecked(false);

        // The three shortcut texts are matched exactly; any other text is scanned for each label,
        // so "周二 周四 " ticks Tuesday and Thursday.
        if (("每天").equals(tv.getText().toString())) {
            monday.setChecked(true);
            tuesday.setChecked(true);
            wednesday.setChecked(true);
            thursday.setChecked(true);
            friday.setChecked(true);
            saturday.setChecked(true);
            sunday.setChecked(true);

        } else if (("工作日").equals(tv.getText().toString())) {
            monday.setChecked(true);
            tuesday.setChecked(true);
            wednesday.setChecked(true);
            thursday.setChecked(true);
            friday.setChecked(true);

        } else if (("周末").equals(tv.getText().toString())) {
            saturday.setChecked(true);
            sunday.setChecked(true);

        } else {
            if (tv.getText().toString().contains("周一")) {
                monday.setChecked(true);
            }
            if (tv.getText().toString().contains("周二")) {
                tuesday.setChecked(true);
            }
            if (tv.getText().toString().contains("周三")) {
                wednesday.setChecked(true);
            }
            if (tv.getText().toString().contains("周四")) {
                thursday.setChecked(true);
            }
            if (tv.getText().toString().contains("周五")) {
                friday.setChecked(true);
            }
            if (tv.getText().toString().contains("周六")) {
                saturday.setChecked(true);
            }
            if (tv.getText().toString().contains("周日")) {
                sunday.setChecked(true);
            }

        }
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Both buffers are rebuilt from the boxes in Monday to Sunday order, so addDay
                // never repeats a digit here.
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


                // Picks the text by digit count: seven digits give "每天"; "12345" gives "工作日",
                // while five days that include 6 or 7, such as "12346", show the labels; "67"
                // gives "周末"; any other set, empty included, shows the labels.
                if (addDay.toString().length() == 7) {
                    tv.setText("每天");
                } else if (addDay.toString().length() == 5) {
                    if (addDay.toString().contains("6")
                            || addDay.toString().contains("7")) {
                        tv.setText(showDay.toString());
                    } else {
                        tv.setText("工作日");
                    }
                } else if (addDay.toString().length() == 2) {
                    if (addDay.toString().contains("6")
                            && addDay.toString().contains("7")) {
                        tv.setText("周末");
                    } else {
                        tv.setText(showDay.toString());
                    }
                } else {
                    tv.setText(showDay.toString());
                }
                // Posts what 5 to the handler, which takes no action for that code.
                Message msg6 = new Message();
                msg6.what = 5;
                messageHandler6.sendMessage(msg6);
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    //添加检查
    private boolean checkAddDepartmentInfos() {

        // Stops at the first blank field and shows its tip, so the name is checked before the
        // time.
        if (strAttendanceName == null || strAttendanceName.trim().equals("")) {
            showTip(getApplicationContext().getString(R.string.attendanceName_no_null));
            return false;
        }
        if (strAttendanceTime == null || strAttendanceTime.trim().equals("")) {
            showTip(getApplicationContext().getString(R.string.attendanceTime_no_null));
            return false;
        }
        return true;
    }


    //修改检查
    private boolean checkUpdateDepartmentInfos() {
        // Same name check as the add path, and the time must also split into at least two parts,
        // for example "08:30" yields one part and is rejected with the time tip.
        if (strAttendanceName == null || strAttendanceName.trim().equals("")) {
            showTip(getApplicationContext().getString(R.string.attendanceName_no_null));
            return false;
        }
        if (strAttendanceTime == null || strAttendanceTime.trim().equals("")
                || apmtime == null || apmtime.length < 2) {
            showTip(getApplicationContext().getString(R.string.attendanceTime_no_null));
            return false;
        }

        return true;
    }

    /**
     * Written true by the update dialog and false by the add dialog just before the shared time
     * picker opens.
     */
    private boolean isUpdate = false;

    // 修改按钮方法
    private void updateAttendance(String name, String amTime, String workSet, String checkLegal, final String setId) {
        final View view = View.inflate(this, R.layout.dialog_addattendance, null);
        final CustomDialog.Builder builder = new CustomDialog.Builder(this, R.layout.dialog_logintitle);
        builder.setTitle("修改");
        // Uses the same checkbox id as the add dialog; here its state is sent as the string "true"
        // or "false".
        final CheckBox cb = view.findViewById(R.id.rb_workday);
        ll_content = view.findViewById(R.id.content);
        ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_content.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
            }
        });
        ((EditText) view.findViewById(R.id.et_attendancename)).setText(name);
        ((EditText) view.findViewById(R.id.et_attendancename))
                .setSelection(name.length());
        ((EditText) view.findViewById(R.id.et_attendancetime)).setText(amTime);//上下班时间
        // Turns the stored digits into field text, for example "67" gives day "周六 周日 " and then
        // "周末", "12345" gives "工作日", and "135" shows the three labels.
        if (workSet.length() == 7) {
            ((EditText) view.findViewById(R.id.et_workday)).setText("每天");
        } else {
            if (workSet.contains("1")) {
                day.append("周一 ");
            }
            if (workSet.contains("2")) {
                day.append("周二 ");
            }
            if (workSet.contains("3")) {
                day.append("周三 ");
            }
            if (workSet.contains("4")) {
                day.append("周四 ");
            }
            if (workSet.contains("5")) {
                day.append("周五 ");
            }
            if (workSet.contains("6")) {
                day.append("周六 ");
            }
            if (workSet.contains("7")) {
                day.append("周日 ");
            }
            // The count is taken from the digit string while the match is on the built labels, so
            // both must agree before a shortcut is shown.
            if (workSet.length() == 2) {
                if (day.toString().contains("周六 周日 ")) {
                    ((EditText) view.findViewById(R.id.et_workday)).setText("周末");//周末时间
                } else {
                    ((EditText) view.findViewById(R.id.et_workday)).setText(day.toString());
                }
            } else if (workSet.length() == 5) {
                if (day.toString().contains("周一 周二 周三 周四 周五 ")) {
                    ((EditText) view.findViewById(R.id.et_workday)).setText("工作日");//工作日时间
                } else {
                    ((EditText) view.findViewById(R.id.et_workday)).setText(day.toString());
                }

            } else {
                ((EditText) view.findViewById(R.id.et_workday)).setText(day.toString());
            }

        }
        // Only the exact string "true" ticks the box; any other value, including null, leaves it
        // unticked.
        if ("true".equals(checkLegal)) {

            cb.setChecked(true);
        } else {
            cb.setChecked(false);
        }
        // Sets isUpdate to true before opening the shared time picker on this dialog's time field.
        view.findViewById(R.id.et_attendancetime).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isUpdate = true;

                customTimePicker.showtime(
                        (EditText) view.findViewById(R.id.et_attendancetime),
                        ((EditText) view.findViewById(R.id.et_attendancetime)).getText().toString());
            }
        });
        // The picker also rewrites addDay and showDay, but the update button ignores those and
        // re-parses this field's text instead.
        view.findViewById(R.id.et_workday).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击弹出选择星期的对话框
                showDialogAddDay((EditText) view.findViewById(R.id.et_workday));
            }
        });
        builder.setContentView(view);
        builder.setPositiveButton("修改", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Without a network the form stays open and its edits are kept.
                if (!isNetworkUseful()) {
                    showConnectionDialog("");
                    return;
                }
                strAttendanceName = ((EditText) view.findViewById(R.id.et_attendancename)).getText().toString().trim();
                strAttendanceTime = ((EditText) view.findViewById(R.id.et_attendancetime)).getText().toString().trim();
                // Times are split on "-" as in the add path; the row passes them joined with "-",
                // so an unchanged time splits back into its two parts.
                apmtime = strAttendanceTime.split("-");
                // The work days come from the field text, so a shortcut maps directly, for example
                // "周末" gives "67", "工作日" gives "12345", "每天" gives "1234567", and empty text gives
                // "12345".
                strAttendanceWorkDay = ((EditText) view.findViewById(R.id.et_workday)).getText().toString().trim();
                if ("".equals(strAttendanceWorkDay.toString())) {
                    addDay.setLength(0);
                    addDay.append("12345");
                    Logger.logGlobal("################星期addDay  end" + addDay.toString());
                } else {
                    addDay.setLength(0);
                    if (strAttendanceWorkDay.toString().replace(" ", "").contains("周一")) {
                        addDay.append("1");
                    }
                    if (strAttendanceWorkDay.toString().replace(" ", "").contains("周二")) {
                        addDay.append("2");
                    }
                    if (strAttendanceWorkDay.toString().replace(" ", "").contains("周三")) {
                        addDay.append("3");
                    }
                    if (strAttendanceWorkDay.toString().replace(" ", "").contains("周四")) {
                        addDay.append("4");
                    }
                    if (strAttendanceWorkDay.toString().replace(" ", "").contains("周五")) {
                        addDay.append("5");
                    }
                    if (strAttendanceWorkDay.toString().replace(" ", "").contains("周六")) {
                        addDay.append("6");
                    }
                    if (strAttendanceWorkDay.toString().replace(" ", "").contains("周日")) {
                        addDay.append("7");
                    }
                    if (strAttendanceWorkDay.toString().replace(" ", "").contains("周末")) {
                        addDay.append("67");
                    }
                    if (strAttendanceWorkDay.toString().replace(" ", "").contains("工作日")) {
                        addDay.append("12345");
                    }
                    if (strAttendanceWorkDay.toString().replace(" ", "").contains("每天")) {
                        addDay.append("1234567");
                    }
                }
                // The flag is converted to a string here, unlike the add path, which sends a
                // boolean.
                if (cb.isChecked()) {
                    strAttendanceFlag = "true";
                } else {
                    strAttendanceFlag = "false";
                }


                // An update still in flight is cancelled before a new one is sent.
                if (checkUpdateDepartmentInfos()) {
                    if (reqUpdateAttendanceInfos != null && reqUpdateAttendanceInfos.isSearching()) {
                        reqUpdateAttendanceInfos.cancel();
                    }
                    // day is cleared only after validation passes and the request is sent; a
                    // rejected submit leaves the labels in place.
                    updateAttendanceInfo(strAttendanceName, apmtime[0], apmtime[1], addDay.toString(), strAttendanceFlag, setId);
                    day.setLength(0);
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Stored so the update success callback can close the form.
        customDialog = builder.create();
        customDialog.show();

    }

    /**
     * Uses the application context, so the toast does not depend on this activity's window.
     */
    private void showTip(String msgStr) {
        Toast.makeText(getApplicationContext(), msgStr, Toast.LENGTH_LONG).show();
    }

    // 获取考勤制度列表
    public void getAttendanceInfos() {
        mDialogProgress.show();
        reqQueryAttendanceTimeInfo = new ReqQueryAttendanceTimeInfo(new getQueryAttendanceInfosCallBack());
        reqQueryAttendanceTimeInfo.setParam(Constant.HttpInterfaceParmter.companyId, companyId);
        reqQueryAttendanceTimeInfo.call();
    }


    /**
     * Runs when the list query finishes; it stores the new list and hands display work to
     * messageHandler6 instead of touching the ListView here.
     */
    class getQueryAttendanceInfosCallBack implements HttpPost.IfaceCallBack {
        @Override
        public void response() {
            if (mDialogProgress.isShowing()) {
                mDialogProgress.dismiss();
            }
            // The old list is dropped and replaced with whatever the new bean holds, which may be
            // null; the null check below guards only the logging loop.
            allTimeSetInfos = null;
            queryAttendanceTimeInfoBean = reqQueryAttendanceTimeInfo.getQueryAttendanceTimeInfoBean();
            allTimeSetInfos = queryAttendanceTimeInfoBean.getAllTimeSetInfo();
            if (allTimeSetInfos != null) {
                for (int i = 0; i < allTimeSetInfos.size(); i++) {
                    Logger.logGlobal("################获取到的制度名称：" + allTimeSetInfos.get(i).getShiduan()
                            + "################工作日：" + allTimeSetInfos.get(i).getWorkSet());
                }
            }
            // Code 1 tells the handler to build a new adapter over allTimeSetInfos.
            Message msg = new Message();
            msg.what = 1;
            messageHandler6.sendMessage(msg);
        }

        @Override
        public void responseFail(int errorCode, String errorValue) {
            if (mDialogProgress.isShowing()) {
                mDialogProgress.dismiss();
            }
            Message msg = new Message();
            msg.what = errorCode;
            messageHandler6.sendMessage(msg);
        }

    }

    /**
     * Created during field setup as the activity is constructed, so its messages are handled on
     * that thread's looper; every callback posts here and no callback updates views directly.
     */
    @SuppressLint("HandlerLeak")
    Handler messageHandler6 = new Handler() {
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                // A new adapter is built on every query, so row positions always index into the
                // list that was just received.
                case 1:

                    adapter = new CommonAdapter<QueryAttendanceTimeInfoBean.allTimeSetInfo>(
                            SetAttendanceSystemActivity.this, allTimeSetInfos, R.layout.attendancesystem_item) {

                        @Override
                        public void convert(ViewHolder helper, final QueryAttendanceTimeInfoBean.allTimeSetInfo item, final int position) {
                            // Names longer than 11 characters show their first 10 plus "...", for
                            // example a 12-character name shows 10 characters; an 11-character
                            // name is shown whole.
                            helper.setText(R.id.em_num, item.getShiduan().length()>11?allTimeSetInfos.get(position).getShiduan().substring(0, 10)+"...":allTimeSetInfos.get(position).getShiduan());
                            // Start and end times appear on separate lines with a dash line
                            // between them.
                            helper.setText(R.id.em_name, allTimeSetInfos.get(position).getAmTime() + "\n-\n" + item.getPmTime());//上下班时间
                            // day is shared by every row and by the update dialog, so it is
                            // cleared before each row's labels are built.
                            day.setLength(0);
                            // Same digit-to-label rules as updateAttendance: seven digits show
                            // "每天", "67" shows "周末", "12345" shows "工作日", and other sets show
                            // their labels.
                            if (allTimeSetInfos.get(position).getWorkSet().length() == 7) {

                                helper.setText(R.id.em_ip, "每天");

                            } else {
                                if (item.getWorkSet().toString().contains("1")) {
                                    day.append("周一 ");
                                }
                                if (item.getWorkSet().toString().contains("2")) {
                                    day.append("周二 ");
                                }
                                if (item.getWorkSet().toString().contains("3")) {
                                    day.append("周三 ");
                                }
                                if (item.getWorkSet().toString().contains("4")) {
                                    day.append("周四 ");
                                }
                                if (item.getWorkSet().toString().contains("5")) {
                                    day.append("周五 ");
                                }
                                if (item.getWorkSet().toString().contains("6")) {
                                    day.append("周六 ");
                                }
                                if (item.getWorkSet().toString().contains("7")) {
                                    day.append("周日 ");
                                }
                                if (item.getWorkSet().length() == 2) {
                                    if (day.toString().contains("周六 周日 ")) {
                                        helper.setText(R.id.em_ip, "周末");//周末时间
                                    } else {
                                        helper.setText(R.id.em_ip, day.toString());
                                    }

                                } else if (item.getWorkSet().length() == 5) {
                                    if (day.toString().contains("周一 周二 周三 周四 周五 ")) {
                                        helper.setText(R.id.em_ip, "工作日");//工作日时间
                                    } else {
                                        helper.setText(R.id.em_ip, day.toString());
                                    }

                                } else {
                                    helper.setText(R.id.em_ip, day.toString());
                                }
                            }

                            // Clears both shared buffers so updateAttendance starts from empty,
                            // then passes the row's times joined with "-" so the form matches the
                            // split used on submit.
                            helper.setOnClickListener(R.id.btnUpdate, new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    day.setLength(0);
                                    showDay.setLength(0);
                                    updateAttendance(
                                            allTimeSetInfos.get(position).getShiduan(),
                                            allTimeSetInfos.get(position).getAmTime()
                                                    + "-"
                                                    + allTimeSetInfos.get(position).getPmTime(),
                                            allTimeSetInfos.get(position).getWorkSet(),
                                            allTimeSetInfos.get(position).getCheckLegal(),
                                            allTimeSetInfos.get(position).getSetId());

                                }
                            });
                            // Opens the delete confirmation for this row, then closes the row's
                            // swipe menu through its convert view.
                            helper.setOnClickListener(R.id.btnDelete, new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    deleteAttendance(allTimeSetInfos.get(position).getShiduan(),
                                            allTimeSetInfos.get(position).getAmTime(),
                                            allTimeSetInfos.get(position).getPmTime());
                                    ((SwipeMenuLayout) helper.getConvertView()).quickClose();
                                }
                            });

                        }
                    };
                    mListView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                    break;

                // Success codes 2, 3 and 4 show a message and then re-query, so the list is
                // rebuilt from the server rather than edited in place.
                case 2:
                    showToast("添加成功");

                    getAttendanceInfos();
                    break;
                case 3:
                    showTip("删除成功");
                    getAttendanceInfos();
                    break;
                case 4:
                    showTip("更新成功");
                    getAttendanceInfos();
                    break;
                // Posted by the weekday picker on confirm; nothing needs refreshing, so it does
                // nothing.
                case 5:

                    break;

                // Any other what is taken as a failure code from a callback and turned into
                // readable text.
                default:
                    showTip(Constant.ErrorCode.transferKqErrorCode(msg.what));
                    break;
            }
        }
    };


    @Override
    protected void onPause() {
        super.onPause();
        // The progress dialog is dismissed whenever the screen goes to the background, even if a
        // request is still running.
        if (null != mDialogProgress && mDialogProgress.isShowing()) {
            mDialogProgress.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // On back press, closes the progress dialog and cancels any add, update or delete still in
        // flight before finishing; the list query is not cancelled here.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mDialogProgress.isShowing())
                mDialogProgress.cancel();
            if (reqUpdateAttendanceInfos != null && reqUpdateAttendanceInfos.isSearching()) {
                reqUpdateAttendanceInfos.cancel();
            }
            if (reqDeleteAttendanceInfos != null && reqDeleteAttendanceInfos.isSearching()) {
                reqDeleteAttendanceInfos.cancel();
            }
            if (reqAddAttendanceInfos != null && reqAddAttendanceInfos.isSearching()) {
                reqAddAttendanceInfos.cancel();
            }
            finish();
        }

        // Returns false for every key, back included, so no key event is reported as handled here.
        return false;
    }

    /**
     * 按钮点击事件
     */
    @Override
    public void onClick(View v) {
        // Back cancels the same pending requests as the hardware back key; the add text opens a
        // fresh add form.
        switch (v.getId()) {
            case R.id.back:
                if (reqUpdateAttendanceInfos != null && reqUpdateAttendanceInfos.isSearching()) {
                    reqUpdateAttendanceInfos.cancel();
                }
                if (reqDeleteAttendanceInfos != null && reqDeleteAttendanceInfos.isSearching()) {
                    reqDeleteAttendanceInfos.cancel();
                }
                if (reqAddAttendanceInfos != null && reqAddAttendanceInfos.isSearching()) {
                    reqAddAttendanceInfos.cancel();
                }
                finish();
                break;

            case R.id.tv_addattendance:
                addAttendance();
                break;


        }
    }


    /**
     * Sends the new scheme with the operator's employee id; unlike the query and delete paths it
     * shows no progress dialog, and the callbacks close that dialog only if it is showing.
     */
    public void startAddDepartment(String shiduan, String amTime, String pmTime, StringBuffer worksDay, boolean checkLegal) {
        reqAddAttendanceInfos = new ReqAddAttendanceInfos(new getAddAttendanceInfosCallBack());
        reqAddAttendanceInfos.setParam(Constant.HttpInterfaceParmter.companyId, companyId);
        reqAddAttendanceInfos.setParam(Constant.HttpInterfaceParmter.operateEmpId, empId);
        reqAddAttendanceInfos.setParam(Constant.HttpInterfaceParmter.amTime, amTime);
        reqAddAttendanceInfos.setParam(Constant.HttpInterfaceParmter.pmTime, pmTime);
        reqAddAttendanceInfos.setParam(Constant.HttpInterfaceParmter.shiduan, shiduan);
        reqAddAttendanceInfos.setParam(Constant.HttpInterfaceParmter.checkLegal, checkLegal);
        reqAddAttendanceInfos.setParam(Constant.HttpInterfaceParmter.workSet, worksDay);
        reqAddAttendanceInfos.call();

    }

    //修改考勤制度
    public void updateAttendanceInfo(String shiduan, String amTime, String pmTime, String worksDay, String checkLegal, String setId) {
        reqUpdateAttendanceInfos = new ReqUpdateAttendanceInfos(new getUpdateAttendanceInfosCallBack());
        reqUpdateAttendanceInfos.setParam(Constant.HttpInterfaceParmter.companyId, companyId);
        reqUpdateAttendanceInfos.setParam(Constant.HttpInterfaceParmter.operateEmpId, empId);
        reqUpdateAttendanceInfos.setParam(Constant.HttpInterfaceParmter.amTime, amTime);
        reqUpdateAttendanceInfos.setParam(Constant.HttpInterfaceParmter.pmTime, pmTime);
        reqUpdateAttendanceInfos.setParam(Constant.HttpInterfaceParmter.shiduan, shiduan);
        reqUpdateAttendanceInfos.setParam(Constant.HttpInterfaceParmter.checkLegal, checkLegal);
        reqUpdateAttendanceInfos.setParam(Constant.HttpInterfaceParmter.workSet, worksDay);
        reqUpdateAttendanceInfos.setParam(Constant.HttpInterfaceParmter.setId, setId);
        reqUpdateAttendanceInfos.call();
    }

    /**
     * On success it closes the progress dialog and the add form, then posts code 2 so the list
     * reloads.
     */
    class getAddAttendanceInfosCallBack implements HttpPost.IfaceCallBack {
        @Override
        public void response() {
            if (mDialogProgress.isShowing()) {
                mDialogProgress.dismiss();
            }
            if (customDialog.isShowing()) {
                customDialog.dismiss();
            }
            Message msg = new Message();
            msg.what = 2;
            messageHandler6.sendMessage(msg);
        }

        @Override
        public void responseFail(int errorCode, String errorValue) {
            if (mDialogProgress.isShowing()) {
                mDialogProgress.dismiss();
            }
            Message msg = new Message();
            msg.what = errorCode;
            messageHandler6.sendMessage(msg);
        }

    }

    /**
     * Mirrors the add callback, but posts code 4 on success.
     */
    class getUpdateAttendanceInfosCallBack implements HttpPost.IfaceCallBack {
        @Override
        public void response() {
            if (mDialogProgress.isShowing()) {
                mDialogProgress.dismiss();
            }
            if (customDialog.isShowing()) {
                customDialog.dismiss();
            }
            Message msg = new Message();
            msg.what = 4;
            messageHandler6.sendMessage(msg);
        }

        @Override
        public void responseFail(int errorCode, String errorValue) {
            if (mDialogProgress.isShowing()) {
                mDialogProgress.dismiss();
            }
            Message msg = new Message();
            msg.what = errorCode;
            messageHandler6.sendMessage(msg);
        }

    }


    /**
     * The delete confirmation dismissed itself when clicked, so success closes only the progress
     * dialog and posts code 3.
     */
    class getQueryDeleteDepartmentInfosCallBack implements HttpPost.IfaceCallBack {
        @Override
        public void response() {
            if (mDialogProgress.isShowing()) {
                mDialogProgress.dismiss();
            }
            Message msg = new Message();
            msg.what = 3;
            messageHandler6.sendMessage(msg);
        }

        @Override
        public void responseFail(int errorCode, String errorValue) {
            if (mDialogProgress.isShowing()) {
                mDialogProgress.dismiss();
            }
            Message msg = new Message();
            msg.what = errorCode;
            messageHandler6.sendMessage(msg);
        }

    }

    /**
     * Shows the progress dialog and sends the delete with the company, operator, name and both
     * times as its parameters.
     */
    public void deleteAttendanceInfo(String shiduan, String amTime, String pmTime) {
        mDialogProgress.show();
        reqDeleteAttendanceInfos = new ReqDeleteAttendanceInfos(new getQueryDeleteDepartmentInfosCallBack());
        reqDeleteAttendanceInfos.setParam(Constant.HttpInterfaceParmter.companyId, companyId);
        reqDeleteAttendanceInfos.setParam(Constant.HttpInterfaceParmter.operateEmpId, empId);
        reqDeleteAttendanceInfos.setParam(Constant.HttpInterfaceParmter.shiduan, shiduan);
        reqDeleteAttendanceInfos.setParam(Constant.HttpInterfaceParmter.amTime, amTime);
        reqDeleteAttendanceInfos.setParam(Constant.HttpInterfaceParmter.pmTime, pmTime);
        reqDeleteAttendanceInfos.call();
    }


}
