/*
 * Shows one employee's punch records for a month in a ListView after a manager's search. initData
 * first clears the Excel/Record folder and then asks ShowRecordViewModel for the server time. That
 * observer works out the month and sends message 3 to resultHandler, which requests the punch
 * records. The records observer then sends 1 for an empty result or 2 for a non-empty one, and the
 * list is drawn. A non-zero result is sent to resultHandler as its return code and a null reply as
 * 404, and both end as a snackbar.
 */
package com.welbeno.attendance.ui.managerial.searchrecord;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.welbeno.android.smb.kq.R;
import com.welbeno.attendance.base.BaseFragment;
import com.welbeno.attendance.pojo.ResponseData;
import com.welbeno.attendance.ui.home.HomeViewModel;
import com.welbeno.attendance.widget.jly.ViewTooltip;

import app.attendance.adapter.list.AttendanceRecordAdapter;
import app.attendance.errors.ErrorMessages;
import app.util.log.Logger;

import java.io.File;
import org.json.JSONObject;
import java.util.List;

/**
 * Title: ShowRecordFragment
 * Description:管理员查询员工考勤记录后显示记录的页面
 */
public class ShowRecordFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * All load steps pass through this callback, and it hides the progress dialog for every
     * message, so case 3 has to show it again before it starts the next request. Returning false
     * lets the Handler's own handleMessage run after this callback, as the Handler.Callback
     * contract defines.
     */
    public Handler resultHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            hideProgressDialog();
            switch (message.what) {
                case 1:                 // 获取到的考勤数据为空
                    mListView.setAdapter(null);      // 清空 ListView
                    showSnackbar(getString(R.string.attendance_noClockRecordThisMonth));
                    break;
                case 2:                 // 获取到的考勤数据不为空
                    // The records observer sets recordList just before it sends message 2, so the
                    // adapter gets the current rows as JSON text.
                    datelineAdapter = new AttendanceRecordAdapter(listToString());
                    mListView.setAdapter(datelineAdapter);
                    break;
                case 3:                 // 界面初始化，当前考勤月份获取完毕后立即调用此接口
                    // 加载员工考勤记录信息
                    showProgressDialog();
                    // companyId holds whatever the HomeViewModel observer has stored by now, and
                    // date holds the month set in the server-time observer.
                    showRecordViewModel.getAttendanceRecorderInfo(companyId, empNumber, date, "android");
                    break;
                default:                // 其他错误码
                    showSnackbar(ErrorMessages.describeErrorCode(message.what));
                    break;
            }
            return false;
        }
    });
    public String empNumber;                   // 员工编号
    public String time;                        // 需要查询的时间
    public String date;                        // 工作月考勤日期，根据服务器时间获取
    public ListView mListView;
    public AttendanceRecordAdapter datelineAdapter;
    /**
     * onItemClick indexes this list by row position, which works because the adapter is built from
     * the list in the same order.
     */
    public List<ResponseData.PunchRecordEntity> recordList;
    public String companyId;
    public ShowRecordViewModel showRecordViewModel;
    /**
     * Holds the last JSON text built by listToString, so a call with a null recordList returns the
     * earlier text.
     */
    public String record;
    public File file;

    /**
     * 删除生成的Excel文件夹
     */
    public static void deleteExcelDir() {
        String dir = Environment.getExternalStorageDirectory().toString()
                + File.separator + "Excel" + File.separator
                + "Record";
        File dirFile = new File(dir);
        if (dirFile.exists() && dirFile.isDirectory()) {
            File[] files = dirFile.listFiles();
            // listFiles returns null on an I/O error, so an empty array is used in its place and
            // the loop is skipped.
            for (File f : files != null ? files : new File[0]) {
                if (f.isFile()) {
                    f.delete();
                } else if (f.isDirectory()) {
                    deleteDir(f);
                }
            }
            // The folder itself is removed last, because File.delete only succeeds on an empty
            // directory.
            dirFile.delete();
        }
    }

    /**
     * 递归删除指定目录及其内容
     */
    private static void deleteDir(File dir) {
        // Children are deleted depth first, so each directory is already empty when its own delete
        // runs.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDir(child);
                } else {
                    child.delete();
                }
            }
        }
        dir.delete();
    }

    /**
     * 获取保存路径
     *
     * @return dir
     */
    public static String getExcelDir() {
        String dir = Environment.getExternalStorageDirectory().toString()
                + File.separator + "Excel" + File.separator
                + "Record";
        File myDir = new File(dir);
        //文件是否存在
        boolean isExists = myDir.exists();
        // mkdirs also creates a missing Excel parent folder, and the path is returned whether or
        // not it was created.
        if (!isExists) {
            myDir.mkdirs();
            Log.e("BAG", "保存路径不存在,");
        }
        return myDir.toString();
    }

    /**
     * 启动Excel，以读取Excel文件
     *
     * @param param 传递的参数是也就是文件存在的路径
     * @return 打开该文件的 Intent
     */
    public static Intent getExcelFileIntent(File param) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // NEW_TASK lets the intent be started from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromFile(param);
        intent.setDataAndType(uri, "application/vnd.ms-excel");
        return intent;
    }

    /**
     * 将员工上班打卡信息 List 转换成 String 对象
     *
     * @return String   返回类型
     */
    private String listToString() {
        // Builds a JSON array by hand with one object per record, and a comma follows every object
        // but the last, so two records give [{...},{...}].
        StringBuffer buf = new StringBuffer();
        buf.append("[");
        if (recordList != null) {
            for (int i = 0; i < recordList.size(); i++) {
                buf.append("{");
                buf.append("\"" + "empNumber" + "\"");
                buf.append(":");
                buf.append("\"" + recordList.get(i).getEmpNumber()
                        + "\"");
                buf.append(",");
                buf.append("\"" + "deptName" + "\"");
                buf.append(":");
                // Department and employee names go through JSONObject.quote, which adds the
                // surrounding quotes and escapes characters such as quotes and backslashes. The
                // other fields are wrapped in plain quotes as they are.
                buf.append(JSONObject.quote(recordList.get(i).getDeptName()));
                buf.append(",");
                buf.append("\"" + "empName" + "\"");
                buf.append(":");
                buf.append(JSONObject.quote(recordList.get(i).getEmpName()));
                buf.append(",");
                buf.append("\"" + "punchMac" + "\"");
                buf.append(":");
                buf.append("\"" + recordList.get(i).getPunchMac()
                        + "\"");
                buf.append(",");
                buf.append("\"" + "punchLegal" + "\"");
                buf.append(":");
                buf.append("\"" + recordList.get(i).getPunchLeagal()
                        + "\"");
                buf.append(",");
                buf.append("\"" + "punchType" + "\"");
                buf.append(":");
                buf.append("\"" + recordList.get(i).getPunchType()
                        + "\"");
                buf.append(",");
                buf.append("\"" + "punchTime" + "\"");
                buf.append(":");
                buf.append("\"" + recordList.get(i).getPunchTime()
                        + "\"");
                buf.append("}");
                buf.append(i == recordList.size() - 1 ? "" : ",");
            }
            buf.append("]");
            record = buf.toString();
        }
        // When recordList is null nothing is built, and the earlier value of record is returned,
        // which may be null.
        return record;
    }

    /**
     * 返回目录下最后列出的文件，目录为空时保留原有的 file
     */
    public File getFileDir(String path) {
        // The loop overwrites file on each pass, so the result is the last entry in listFiles
        // order, which java.io.File does not sort. A path that isn't a directory gives a null
        // array and leaves file as it was.
        try {
            File files = new File(path);
            File[] dir = files.listFiles();
            if (dir != null) {
                for (File f1 : dir) {
                    file = f1;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_attendancerecord;
    }

    @Override
    public void setupToolbar(View root) {
        ((TextView) root.findViewById(R.id.toolbar_title))
                .setText(getString(R.string.statistic_recorder));
        ((Button) root.findViewById(R.id.go_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void initView(View root, Bundle savedInstanceState) {

        // empNumber and time stay null when no arguments were passed.
        if (getArguments() != null) {
            empNumber = this.getArguments().getString("empNumber");
            time = this.getArguments().getString("time");
        }
        mListView = (ListView) root.findViewById(R.id.listView_record);
        mListView.setOnItemClickListener(this);
    }

    /**
     * ListView条目的点击事件
     * */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.logGlobal("点击的条目的情况：" + recordList.get(position).getPunchLeagal());
        // Only the two illegal-punch flags get a tooltip. It is anchored to the row's red mark,
        // hides after 1000 ms and repeats the flag text.
        if ("mac地址不合法".equals(recordList.get(position).getPunchLeagal())
                || "地理位置不合法".equals(recordList.get(position).getPunchLeagal())) {

            ViewTooltip
                    .on(this, view.findViewById(R.id.iv_redmark))
                    .autoHide(true, 1000)
                    .corner(30)
                    .position(ViewTooltip.Position.BOTTOM)
                    .text("mac地址不合法".equals(recordList.get(position).getPunchLeagal())
                            ? "mac地址不合法" : "地理位置不合法")
                    .show();
        }
    }

    @Override
    public void initData() {
        // The ViewModel has to exist before getDateOfMonth runs, because that method calls it;
        // scoping it to this fragment keeps it across configuration changes.
        showRecordViewModel = ViewModelProviders.of(this)
                .get(ShowRecordViewModel.class);

        // Clears the Excel/Record folder left by earlier runs before the new data loads.
        deleteExcelDir();

        getDateOfMonth();

        // Registering observers after the request is sent still works, because LiveData hands its
        // latest value to an observer once it becomes active.
        showRecordViewModel.getServerTime()
                .observe(this, responseData -> {
                    if (null != responseData) {
                        if (responseData.getResult() == 0) {

                            String[] serverTime = responseData.getServerTime().split(" ");
                            // Keeps the first nine characters after the replacements and turns x
                            // into 01. A token such as YYYY年MM月DD日 becomes YYYY-MM-xDD日, is cut to
                            // YYYY-MM-x and ends as YYYY-MM-01.
                            date = serverTime[0]
                                    .replace("年", "-")
                                    .replace("月", "-x")
                                    .substring(0, 9)
                                    .replace("x", "01");

                            // After this check date holds the same text as time in both branches,
                            // so the records request uses the month from the arguments.
                            if (!time.equals(date)) {
                                date = time;
                            }
                            resultHandler.sendEmptyMessage(3);
                        } else {
                            resultHandler.sendEmptyMessage(responseData.getReturnCode());
                        }
                    } else {
                        resultHandler.sendEmptyMessage(404);
                    }
                });

        // 添加员工考勤信息的结果观察者
        showRecordViewModel.getAttendanceRecorderInfo()
                .observe(this, responseData -> {
                    if (null != responseData) {
                        if (responseData.getResult() == 0) {
                            recordList = responseData.getPunchRecord();
                            // 如果员工考勤信息为空则发送1进行相关处理，反之发送2
                            resultHandler.sendEmptyMessage(recordList.size() == 0 ? 1 : 2);
                        } else {
                            resultHandler.sendEmptyMessage(responseData.getReturnCode());
                        }
                    } else {
                        resultHandler.sendEmptyMessage(404);
                    }
                });

        // 初始化公司 ID
        ViewModelProviders.of(getActivity())
                .get(HomeViewModel.class)
                .getCompanyData()
                .observe(this, responseData -> {
                    // companyId is read from the activity-scoped HomeViewModel and stays null
                    // until a non-null value arrives.
                    if (null != responseData) {
                        companyId = responseData.getCompanyId();
                    }
                });
    }

    /**
     * 获取服务器的时间，以当前年月为默认
     *
     * */
    private void getDateOfMonth() {
        // resultHandler hides this dialog again when the server-time result is dispatched.
        showProgressDialog();
        showRecordViewModel.getServerTime("android");
    }
}
