/*
 * Lets the user record an offline clock-in for a cached employee and appends the record to a text
 * file on shared storage. initData reads comma lists of employee numbers, company IDs and company
 * names from preferences. initView then picks the current entry: a single entry directly, or one
 * chosen from a popup list. The displayed time comes from an HTTP response's Date header when the
 * network is usable, and from the system clock otherwise. getNetTime runs on a worker thread and
 * posts message 2 to handlerGetTime, which shows the time and starts a thread that posts one tick
 * per second to addTimeHandler while clockRunning holds. onDestroy clears that flag and all queued
 * messages so ticking stops.
 */
package com.welbeno.android.smb.ui.otherpage;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welbeno.android.smb.data.SMBConst;
import com.welbeno.android.smb.kq.R;
import com.welbeno.android.smb.ui.baseactivity.BaseActivity;
import com.welbeno.attendance.widget.dialog.CustomDialog;
import com.welbeno.android.smb.ui.view.SpinnerPopWindow;
import app.util.log.Logger;
import app.util.PreferenceUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 离线打卡
 */
public class OfflineClockActivity extends BaseActivity {
    private EditText time, workerNumEdt;
    private Button commit;
    /**
     * Holds the clock text in the "yyyy-MM-dd HH:mm:ss" pattern; addTime parses it every second,
     * so anything written here must keep that pattern.
     */
    private String times;//当前显示的时间
    /**
     * Written by getNetTime on a worker thread and read on the main thread only after message 2
     * arrives.
     */
    private String format;//获取的网络时间
    private String number;//员工的ID号
    private TextView workerSpinner;
    private SpinnerPopWindow mSpinerPopWindow;
    private List<String> popWindowlList = new ArrayList<String>();
    private String strCompanyId, saveCompanyId, saveCompanyName;
    private String saveEmpNum;
    /**
     * These are parallel arrays: index i of each describes the same entry. They start empty so
     * that initView takes the no-record branch when nothing is cached.
     */
    private String[] empNum = {}, companyId = {}, companyName = {};
    private DateFormat formatter;
    private Calendar calendar;
    /**
     * volatile so the ticking thread sees the false written by onDestroy on the main thread and
     * leaves its loop.
     */
    private volatile boolean clockRunning = true;
    /**
     * Message 1 moves the blocking network read off the main thread. Message 2 comes back from
     * getNetTime once format holds a value.
     */
    private Handler handlerGetTime = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            getNetTime();
                        }
                    }).start();
                    break;
                case 2:
                    times = format;
                    time.setText(times);
                    // Ticking starts only after times has a parsable value, because addTime would
                    // otherwise fail to parse it.
                    startThread();
                    break;
            }
        }
    };
    /**
     * Runs each tick on the main thread, so addTime may update the EditText.
     */
    Handler addTimeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            addTime();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_offline_clock;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
        initRegisterListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The flag is cleared first so the loop stops posting, and then queued messages are
        // dropped so that no addTime runs after destruction.
        clockRunning = false;
        handlerGetTime.removeCallbacksAndMessages(null);
        addTimeHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initData() {
        saveEmpNum = (String) PreferenceUtils.getValue(OfflineClockActivity.this, "saveEmpNum", SMBConst.Cache.saveEmpNum);
        saveCompanyId = (String) PreferenceUtils.getValue(OfflineClockActivity.this, "saveCompanyId", SMBConst.Cache.saveCompanyId);
        saveCompanyName = (String) PreferenceUtils.getValue(OfflineClockActivity.this, "saveCompanyName", SMBConst.Cache.saveCompanyName);
        Logger.logGlobal("################离线打卡的员工号：" + saveEmpNum);
        // Cached values are comma lists with a trailing comma. For example, "1001,1002," loses its
        // last character and splits into ["1001","1002"]. The loop indexes companyId and
        // companyName by empNum's length, so all three lists need the same count.
        if (saveEmpNum.length() > 0) {
            empNum = saveEmpNum.substring(0, saveEmpNum.length() - 1).split(",");
            companyId = saveCompanyId.substring(0, saveCompanyId.length() - 1).split(",");
            companyName = saveCompanyName.substring(0, saveCompanyName.length() - 1).split(",");
            for (int i = 0; i < empNum.length; i++) {
                Logger.logGlobal("################离线打卡的员工号：" + empNum[i]);
                Logger.logGlobal("################离线打卡的公司ID：" + companyId[i]);
                Logger.logGlobal("################离线打卡的公司名称：" + companyName[i]);
            }


        }
    }

    private void initView() {
        time = (EditText) findViewById(R.id.edt_time);
        workerSpinner = (TextView) findViewById(R.id.spinner_workernum);
        workerNumEdt = (EditText) findViewById(R.id.edt_workernum);
        commit = (Button) findViewById(R.id.btn_commit);

        if (empNum.length != 0) {
            // With one entry the company name is shown in the EditText. With several, a popup list
            // is built from companyName in array order.
            if (empNum.length == 1) {
                workerNumEdt.setVisibility(View.VISIBLE);
                workerNumEdt.setText(companyName[0]);
                number = empNum[0];
                Logger.logGlobal("################离线打卡的员工号：" + number);
                strCompanyId = companyId[0];
            } else if (empNum.length > 1) {
                workerSpinner.setVisibility(View.VISIBLE);
                for (int i = 0; i < companyName.length; i++) {
                    popWindowlList.add(companyName[i]);
                }

                mSpinerPopWindow = new SpinnerPopWindow(OfflineClockActivity.this, popWindowlList, itemClickListener, "isNotHome");
                // The earlier selection index from SMBConst.Cache picks the text, company and
                // employee, so it must be below the entry count.
                workerSpinner.setText(popWindowlList.get(SMBConst.Cache.lastSelectedItemPosition));
                workerSpinner.setOnClickListener(clickListener);
                strCompanyId = companyId[SMBConst.Cache.lastSelectedItemPosition];
                number = empNum[SMBConst.Cache.lastSelectedItemPosition];
            }
        } else {
            workerNumEdt.setVisibility(View.VISIBLE);
            workerNumEdt.setText("未登录没有员工号记录");
        }

        // The network check alone decides the time source. With no network the clock starts at
        // once from the system time.
        if (isNetworkUseful()) {
            Logger.logGlobal("获取网络时间----------");
            Message msg = new Message();
            msg.what = 1;
            handlerGetTime.sendEmptyMessage(msg.what);
        } else {
            Logger.logGlobal("获取系统时间----------");
            times = getTime();
            time.setText(times);
            startThread();
        }

    }

    private void initRegisterListener() {
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A record can only be written when isEmpty reports saveCompanyName as not
                    // empty.
                    if (!isEmpty(saveCompanyName)) {
                        commitRecorder();
                    } else {
                        showToast("没有登录记录，您还不能进行离线打卡。");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });
    }


    //开始执行添加的线程
    private void startThread() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each loop pass posts one tick and sleeps one second, so the shown time advances
                // by one second per tick rather than being reread from any clock.
                while (clockRunning) {
                    addTimeHandler.sendEmptyMessage(0);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    private void commitRecorder() throws IOException {
        String mac = getMac();
        String device_mac;
        // An empty MAC string is recorded as "NotFound". Otherwise getMac is called again for the
        // value.
        if ("".equals(mac)) {
            device_mac = "NotFound";
        } else {
            device_mac = getMac();
        }
        // Each record is time_reason_number_mac_companyId followed by a comma, so records pile up
        // as one comma-separated list. For example: "<time>_服务原因_1001_NotFound_C1,".
        String strData = time.getText() + "_" + "服务原因" + "_" + number + "_" + device_mac + "_" + strCompanyId + ",";
        String strPath = "/sdcard/sattendance/";
        String strFileName = "offlineclock.txt";
        writeTxtToFile(strData, strPath, strFileName);
    }

    //生成文件
    public File makeFilePath(String filePath, String fileName) {
        //生成文件夹
        makeRootDirectory(filePath);
        File file = null;
        try {
            // The path is joined by plain concatenation, so filePath must end with a separator.
            // Any exception is only printed, and the returned file may be null.
            file = new File(filePath + fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    //生成文件夹
    public static void makeRootDirectory(String filePath) {
        File file = null;
        try {
            file = new File(filePath);
            if (!file.exists()) {
                // mkdir creates only the last directory level, so it fails if the parent is
                // absent. writeTxtToFile falls back to mkdirs.
                file.mkdir();
            }
        } catch (Exception e) {
            Log.i("error:", e + "");
        }
    }

    //生成文本文件
    private void writeTxtToFile(String strcontent, String filePath, String fileName) {
        makeFilePath(filePath, fileName);
        String strFilePath = filePath + fileName;
        String strContent = strcontent;
        try {
            File file = new File(strFilePath);
            if (!file.exists()) {
                Log.d("TestFile", "Create the file:" + strFilePath);
                file.getParentFile().mkdirs();
                file.createNewFile();
            }

            // Mode "rwd" writes content updates synchronously to storage. Seeking to the current
            // length makes each write an append.
            RandomAccessFile raf = new RandomAccessFile(file, "rwd");
            try {
                raf.seek(file.length());
                // getBytes uses the platform default charset.
                raf.write(strContent.getBytes());
            } finally {
                raf.close();
            }
            // The success dialog appears only after the write and close complete. Any exception
            // shows the failure toast instead.
            showDialog("离线打卡成功");
        } catch (Exception e) {
            Log.e("TestFile", "Error on write File:" + e);
            showToast("离线打卡失败");
        }
    }

    public void showDialog(String title) {
        CustomDialog.Builder showDialogBuilder = new CustomDialog.Builder(this, R.layout.dialog_punch);
        showDialogBuilder.setTitle(title);
        showDialogBuilder.setPositiveButton("返回", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        showDialogBuilder.create().show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key asks for exit confirmation through doExit. Returning false leaves every key
        // event unconsumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            doExit("提示", "确定要退出系统吗?", "取消",
                    "确定");
        }
        return false;
    }


    //获取系统时间
    private String getTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        String time = sdf.format(curDate);
        return time;
    }

    //获取网络时间
    private void getNetTime() {

        try {
            URL url = new URL("http://www.baidu.com");
            URLConnection conn = url.openConnection();
            conn.connect();
            // getDate gives the Date header in milliseconds since the epoch, or 0 when the header
            // is absent.
            long dateL = conn.getDate();
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(dateL);
            format = formatter.format(calendar.getTime());
            Message msg = new Message();
            msg.what = 2;
            handlerGetTime.sendEmptyMessage(msg.what);
        } catch (Exception e) {
            e.printStackTrace();
            format = getTime();
            handlerGetTime.sendEmptyMessage(2);
        }
    }

    //让时间自增
    private void addTime() {
        SimpleDateFormat formats = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date;
        try {
            // On ParseException, times and the display stay unchanged for that tick.
            date = formats.parse(times);
            Calendar instance = Calendar.getInstance();
            instance.setTime(date);
            // Calendar carries overflow into larger fields, so 23:59:59 becomes 00:00:00 of the
            // next day.
            instance.add(Calendar.SECOND, 1);
            times = formats.format(instance.getTime());
            time.setText(times);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 下拉菜单显示的item更改监听器
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mSpinerPopWindow.dismiss();
            workerSpinner.setText(popWindowlList.get(position));
            // The position indexes the parallel arrays directly, because popWindowlList was filled
            // from companyName in the same order.
            number = empNum[position];
            Logger.logGlobal("################离线打卡的员工号：" + number);
            strCompanyId = companyId[position];
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.spinner_workernum:
                    setSpinnerHeight(mSpinerPopWindow, workerSpinner, popWindowlList, 2);
                    break;
                default:
                    break;
            }

        }
    };


}
