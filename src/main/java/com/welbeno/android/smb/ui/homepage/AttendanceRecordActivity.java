/*
 * Shows one employee's punch records for a month in a pull-to-refresh list, and lets the user open
 * an exported Excel file. Loading is a chain: getDateOfMonth asks the server for its time, and
 * getServiceTimeCallBack stores that time in SMBConst.mTag and posts code 3. The handler then
 * sends the record query, and getInfoCallback posts code 1 for an empty result, code 2 for
 * records, or passes on a failure code. List and toast work is left to handleMessage. When
 * empNumber is "000", no request is made and the records come from StatisticFragment.mRecordList
 * instead.
 */
package com.welbeno.android.smb.ui.homepage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.android.smb.data.SMBConst;
import com.welbeno.android.smb.kq.R;
import com.welbeno.android.smb.ui.adapter.DatelineAdapter;
import com.welbeno.android.smb.ui.baseactivity.BaseActivity;
import com.welbeno.android.smb.ui.view.PullToRefreshListView;
import com.welbeno.attendance.widget.jly.ViewTooltip;
import app.util.log.Logger;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.GetInfoBean;
import com.welbeno.smb.http.bean.GetServiceTimeBean;
import com.welbeno.smb.http.requst.ReqGetServiceTime;
import com.welbeno.smb.http.requst.ReqSerachInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import org.json.JSONObject;
import java.util.Date;
import java.util.List;

/**
 * @ClassName: AttendanceRecordActivity
 * @Description: 考勤记录
 */
public class AttendanceRecordActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ImageView back;
    private TextView sendEmail;
    /**
     * Month passed in the "time" extra; it replaces the server-derived month whenever the two
     * differ.
     */
    private String time;

    // 本地数据
    private PullToRefreshListView listView;
    /**
     * Static and shared: onItemClick indexes into it and listToString serializes it for the
     * adapter.
     */
    public static List<GetInfoBean.PunchRecordEntity> recordList;// 数据源
    public static DatelineAdapter datelineAdapter;
    private GetInfoBean getInfoBean = null;
    public ReqSerachInfo reqSerachInfo = null;
    /**
     * Month sent as monthTime in the record query; it is set in getServiceTimeCallBack.
     */
    private String date;
    private String empDepartment;
    private String empNumber;
    /**
     * Read again from SMBConst.Cache on every onResume.
     */
    private String companyId;
    private GetServiceTimeBean getServiceTimeBean = null;
    private ReqGetServiceTime reqGetServiceTime = null;
    private String excelPath;
    private String record;
    /**
     * Last entry found by getFileDir; it keeps its old value when the directory can't be listed.
     */
    private File file;
    private StatisticFragment statisticFragment;

    /**
     * Created along with the activity, so its messages run on that thread's looper and the network
     * callbacks reach the views only through it. Codes: 1 means an empty result, 2 means records
     * are ready, 3 means the server time is known, and any other value is an error code.
     */
    public Handler Handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                listView.setAdapter(null);
                showToast("本月您还没有打卡记录");
                listView.footView.setVisibility(View.INVISIBLE);

            } else if (msg.what == 2) {
                listView.setDividerHeight(0);
                listView.setOnRefreshListener(onRefreshListener);
                // The load-more footer shows only for more than 10 records: 11 records show it, 10
                // hide it.
                listView.footView.setVisibility(recordList.size() > 10 ? View.VISIBLE : View.GONE);
                // The adapter receives the records as a JSON array string built by listToString,
                // not as the list itself.
                datelineAdapter = new DatelineAdapter(getApplicationContext(), listToString());
                listView.setAdapter(datelineAdapter);
            } else if (msg.what == 3) {
                reqSerachInfo = new ReqSerachInfo(new getInfoCallback());
                // 公司Id
                reqSerachInfo.setParam(Constant.HttpInterfaceParmter.companyId, companyId);
                // 设备
                reqSerachInfo.setParam(Constant.HttpInterfaceParmter.device, Constant.HttpInterfaceParmter.DEVICE);
                // 物理地址(mac地址)
                reqSerachInfo.setParam(Constant.HttpInterfaceParmter.mac, getMac());
                // 员工工号
                reqSerachInfo.setParam(Constant.HttpInterfaceParmter.empNumber, empNumber);
                // 月份
                reqSerachInfo.setParam(Constant.HttpInterfaceParmter.monthTime, date);
                // Code 3 returns before onRefreshComplete, so a pull refresh stays open until the
                // query result or its failure arrives.
                reqSerachInfo.call();
                return;
            } else {
                // Constant.ErrorCode turns the failure code into the toast text.
                showToast(Constant.ErrorCode.transferKqErrorCode(msg.what));
            }
            listView.onRefreshComplete();
        }
    };

    private PullToRefreshListView.OnRefreshListener onRefreshListener = new PullToRefreshListView.OnRefreshListener() {

        @Override
        public void onRefresh() {
            // Without a network, the refresh is closed at once, because no callback will arrive to
            // close it.
            if (!isNetworkUseful()) {
                listView.onRefreshComplete();
                showConnectionDialog("");
                return;
            }
            // Records for "000" come from StatisticFragment, so there is nothing to reload.
            if ("000".equals(empNumber)) {
                listView.onRefreshComplete();
                return;
            }

            // Restarts the whole chain, beginning with the server time.
            getDateOfMonth();

        }

        @Override
        public void onLoadMore() {
            // 根据日期的范围展示出数据
            if (SMBConst.Cache.isRecord) {
                SMBConst.Cache.mRecordNumber += 10;
            } else {
                showToast("没有更多记录了。");
                listView.footView.setVisibility(View.GONE);
            }
            datelineAdapter.notifyDataSetChanged();
            listView.onLoadMoreComplete();
        }

    };

    // 获取当天日期返回call
    class getServiceTimeCallBack implements HttpPost.IfaceCallBack {
        @Override
        public void response() {
            // 获取得到服务端时间
            long startTime = System.currentTimeMillis();
            java.text.DateFormat format = new SimpleDateFormat("HH:MM:SS");
            format.format(new Date());
            getServiceTimeBean = reqGetServiceTime.getServiceTimeBean();
            String serverTime = getServiceTimeBean.getServerTime();
            // The server time is split on spaces and read as date, time and weekday in that order;
            // a reply with fewer than three parts throws ArrayIndexOutOfBoundsException here.
            String[] strings = serverTime.split(" ");
            SMBConst.mTag.serverDate = strings[0];
            SMBConst.mTag.servertime = strings[1];
            // Whole seconds from the start of this method to this line, truncated by integer
            // division.
            SMBConst.mTag.timeout = (int) ((System.currentTimeMillis() - startTime) / 1000L);
            SMBConst.mTag.serverWeekday = strings[2];
            SMBConst.mTag.isfalse = true;
            Logger.logGlobal("获取到的服务器时间" + strings[1] + "默认工号" + SMBConst.Cache.userNumber);
            // For a date that begins with a four-digit year, 年, a two-digit month and 月, the
            // replacements give "YYYY-MM-x…", the first 9 characters keep "YYYY-MM-x", and x
            // becomes 01, giving the first day of that month.
            date = SMBConst.mTag.serverDate.replace("年", "-").replace("月", "-x").substring(0, 9).replace("x", "01");
            // Either way, date ends equal to time, so the query month is always the passed-in one;
            // time must not be null.
            if (!time.equals(date)) {
                date = time;
            }
            Message msg = new Message();
            msg.what = 3;
            Handler.sendMessage(msg);
        }

        @Override
        public void responseFail(int what, String msg) {
            Logger.logGlobal("获取到的服务器时间失败");
            // The handler shows the failure on the main thread and closes a pull refresh.
            Handler.sendEmptyMessage(what);
        }
    }

    /**
     * Starts the load chain; the result arrives in getServiceTimeCallBack and is passed on through
     * code 3.
     */
    private void getDateOfMonth() {
        // 获取服务器时间
        reqGetServiceTime = new ReqGetServiceTime(new getServiceTimeCallBack());
        // Uses the cached MAC, while the record query uses getMac().
        reqGetServiceTime.setParam(Constant.HttpInterfaceParmter.mac, SMBConst.Cache.mac);
        reqGetServiceTime.setParam(Constant.HttpInterfaceParmter.device, Constant.HttpInterfaceParmter.DEVICE);
        reqGetServiceTime.call();
    }

    // 获取考勤记录返回call
    class getInfoCallback implements HttpPost.IfaceCallBack {
        @Override
        public void response() {
            getInfoBean = reqSerachInfo.getInfoBean();
            // recordList is replaced before the message is sent, so the handler reads the new
            // records.
            recordList = getInfoBean.getPunchRecord();
            Message msg = new Message();
            msg.what = recordList.size() == 0 ? 1 : 2;// 为1时就是代表返回的数据为空
            Handler.sendMessage(msg);
        }

        @Override
        public void responseFail(int what, String msg) {
            Message msg1 = new Message();
            msg1.what = what;
            Handler.sendMessage(msg1);
        }
    }

    /** 构造查看EXCEL文件的Intent */
    public static Intent getExcelFileIntent(File file) {
        // FLAG_ACTIVITY_NEW_TASK lets the intent start from any context; the file URI and Excel
        // MIME type let the system pick a viewer.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromFile(file);
        intent.setDataAndType(uri, "application/vnd.ms-excel");
        return intent;
    }


    private void initData() {
        // Old Excel exports are deleted before the first load.
        deleteExcelDir();
        getDateOfMonth();
    }

    private void initView() {
        listView = (PullToRefreshListView) findViewById(R.id.listview);
        listView.setOnItemClickListener(this);
        sendEmail = (TextView) findViewById(R.id.sendemail);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        sendEmail.setOnClickListener(this);
    }

    /**
     * Builds a JSON array by hand, with one object of seven fields per record, in list order.
     */
    private String listToString() {
        StringBuffer sb = new StringBuffer();
        sb.append("[");
        if (recordList != null) {
            for (int i = 0; i < recordList.size(); i++) {
                sb.append("{");

                sb.append("\"empNumber\"");
                sb.append(":");
                sb.append("\"" + recordList.get(i).getEmpNumber() + "\"");

                sb.append(",");
                sb.append("\"deptName\"");
                sb.append(":");
                // Only deptName and empName are escaped through JSONObject.quote; the other values
                // are wrapped in quotes as they are, and a null value becomes the text null.
                sb.append(JSONObject.quote(recordList.get(i).getDeptName()));

                sb.append(",");
                sb.append("\"empName\"");
                sb.append(":");
                sb.append(JSONObject.quote(recordList.get(i).getEmpName()));

                sb.append(",");
                sb.append("\"punchMac\"");
                sb.append(":");
                sb.append("\"" + recordList.get(i).getPunchMac() + "\"");

                sb.append(",");
                sb.append("\"punchLegal\"");
                sb.append(":");
                sb.append("\"" + recordList.get(i).getPunchLeagal() + "\"");

                sb.append(",");
                sb.append("\"punchType\"");
                sb.append(":");
                sb.append("\"" + recordList.get(i).getPunchType() + "\"");

                sb.append(",");
                sb.append("\"punchTime\"");
                sb.append(":");
                sb.append("\"" + recordList.get(i).getPunchTime() + "\"");

                sb.append("}");
                // A comma goes only between objects, so two records give [{...},{...}].
                if (i == recordList.size() - 1) {
                    sb.append("");
                } else {
                    sb.append(",");
                }
            }

            sb.append("]");
            record = sb.toString();
        }

        // When recordList is null, this returns the previous value of record unchanged.
        return record;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ui_index_record;
    }

    /**
     * Lists the directory and keeps the last entry in listFiles order, storing it in the file
     * field as well; that order is not defined by File.
     */
    public File getFileDir(String filePath) {
        try {
            File f = new File(filePath);
            File[] files = f.listFiles();// 列出所有文件
            // 取目录中的最后一个文件
            if (files != null) {
                int count = files.length;// 文件个数

                for (int i = 0; i < count; i++) {
                    File file1 = files[i];
                    file = file1;

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return file;

    }


    @Override
    public void onClick(View view) {
        // Back finishes at once; sendemail tries to open the Excel file and then finishes; any
        // other view returns without finishing.
        int id = view.getId();
        if (id == R.id.back) {
            // 返回：直接关闭
        } else if (id == R.id.sendemail) {
            try {
                startActivity(getExcelFileIntent(getFileDir(getExcelDir())));
            } catch (Exception e) {
                showToast("请先安装查看Excel文件的软件");
            }
        } else {
            return;
        }
        // Reached by back and by sendemail, whether the viewer started or not.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras must carry both empNumber and time.
        empNumber = (String) getIntent().getExtras().get("empNumber");
        time = (String) getIntent().getExtras().get("time");
        // Views are bound first, so listView exists when the handler later processes a message.
        initView();
        if (!"000".equals(empNumber)) {
            initData();
        } else {
            // For "000", today's records already loaded by StatisticFragment are shown directly
            // through code 2.
            recordList = StatisticFragment.mRecordList;
            Logger.logGlobal("当天的打卡记录：" + recordList.size());
            Message msg = new Message();
            msg.what = 2;
            Handler.sendMessage(msg);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Indexes recordList at position minus one, so row 1 maps to the first record.
        Logger.logGlobal("点击的条目的情况：" + recordList.get(position - 1).getPunchLeagal());
        if ("MAC地址错误".equals(recordList.get(position - 1).getPunchLeagal()) || "地理位置错误".equals(recordList.get(position - 1).getPunchLeagal())) {
            // Only the two error results get a tooltip on the red mark; it hides after 2000 ms and
            // repeats whichever reason matched.
            ViewTooltip
                    .on(this, view.findViewById(R.id.iv_redmark))
                    .autoHide(true, 2000L)
                    .corner(30)
                    .position(ViewTooltip.Position.BOTTOM)
                    .text("MAC地址错误".equals(recordList.get(position - 1).getPunchLeagal()) ? "MAC地址错误" : "地理位置错误")
                    .show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The record query built for code 3 reads this value, so it follows the company last
        // selected when the screen resumed.
        companyId = SMBConst.Cache.lastSelectedCompanyId;
    }
}
