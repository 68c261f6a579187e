/*
 * Shows a clock and records an offline clock-in to device files for a user picked from the stored
 * employee list. initView sets the shown time once, from network time or from system time when
 * offline. A ticker thread then adds one second per tick through handlerGetTime, so the shown time
 * is never reread from a clock. onResume resets a daily count of remaining offline clock-ins in
 * preferences and starts an AMap location client, which onPause tears down. On commit, the record
 * holds the shown time, the chosen employee and company, a device id and the latest fix; it goes
 * to an offline file and then, via message 4, to a monthly local file.
 */
package com.welbeno.attendance.ui.offlineclockin;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.welbeno.android.smb.kq.R;
import com.welbeno.attendance.base.BaseFragment;
import com.welbeno.attendance.widget.SpinnerPopWindow;

import app.config.PresetOptions;
import app.session.SessionState;
import app.util.ClockInFiles;
import app.util.NetworkTimeUtils;
import app.util.PreferenceUtils;
import app.util.log.Logger;

import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class OfflineClockFragment extends BaseFragment {

    public EditText time;
    public Button commit;
    public String times;
    public String number;
    public String format;
    public SpinnerPopWindow mSpinnerPopWindow;
    public TextView workerSpinner;
    public List<String> popWindowlList = new ArrayList<String>();
    /**
     * empNum, companyId and companyName are parallel arrays: index i of each belongs to the same
     * entry, and the dropdown position indexes all three together.
     */
    public String[] empNum = new String[]{};
    public String[] companyId = new String[]{};
    public String[] companyName = new String[]{};
    /**
     * Both coordinates stay 0.0 until a fix with error code 0 arrives, which is why the commit
     * check can treat equal values as no fix yet.
     */
    public double latitude = 0.0D; // 纬度
    public double longitude = 0.0D;//经度
    public EditText workerNumEdt;
    public String saveCompanyName;
    public String saveCompanyId;
    public String saveEmpNum;
    public String strCompanyId;
    /**
     * strOfflineTimes holds the stored "<date>_NN" counter read at commit, and intOfflineTimes
     * holds its two-digit tail; message 4 reuses both.
     */
    public String strOfflineTimes;
    public int intOfflineTimes;
    /**
     * Only one ticker is kept here; startThread replaces it and onDestroyView interrupts it.
     */
    private Thread tickerThread;
    private AMapLocationClient locationClient;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_offline_clock;
    }
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        saveCompanyName = (String) PreferenceUtils.getValue(getActivity(), "saveCompanyName","");//公司名称
        saveCompanyId  = (String) PreferenceUtils.getValue(getActivity(), "saveCompanyId","");  //公司ID
        saveEmpNum = (String) PreferenceUtils.getValue(getActivity(),"saveEmpNum","");             //考勤号码

        // Each stored list ends with a trailing comma, so the last character is dropped before
        // splitting: "A,B," gives ["A","B"]. An empty employee string leaves all three arrays
        // empty.
        if(saveEmpNum.length()>0){
            empNum = saveEmpNum.substring(0, saveEmpNum.length()-1).split(",");
            companyId = saveCompanyId.substring(0,saveCompanyId.length()-1).split(",");
            companyName = saveCompanyName.substring(0,saveCompanyName.length()-1).split(",");

            // Logs only while PresetOptions.enabled is set, reading the other two arrays at the
            // same index as empNum.
            for (int i = 0; i < empNum.length && PresetOptions.enabled; i++) {
                Logger.logGlobal("################离线打卡的员工号："+empNum[i]);
                Logger.logGlobal("################离线打卡的公司ID："+companyId[i]);
                Logger.logGlobal("################离线打卡的公司名称："+companyName[i]);
            }
        }

        time = (EditText) view.findViewById(R.id.edt_time);
        workerSpinner = (TextView) view.findViewById(R.id.spinner_workernum);
        workerNumEdt = (EditText) view.findViewById(R.id.edt_workernum);
        commit = (Button) view.findViewById(R.id.btn_commit);

        // With zero entries a note is shown and number and strCompanyId stay null. With one entry
        // its company is shown. With more than one, a dropdown is preselected to entry 0.
        if(empNum.length==0){
            workerNumEdt.setVisibility(View.VISIBLE);
            workerNumEdt.setText("未登录没有员工号记录");
        }else if(empNum.length==1){
            workerNumEdt.setVisibility(View.VISIBLE);
            workerNumEdt.setText(companyName[0]);
            number = empNum[0];
            strCompanyId = companyId[0];
        }else if (empNum.length > 1) {
            workerSpinner.setVisibility(View.VISIBLE);
            for (int i=0; i<companyName.length; i++) {//公司名称集合用于下拉菜单显示
                popWindowlList.add(companyName[i]);
            }
            mSpinnerPopWindow = new SpinnerPopWindow<String>(getActivity(), popWindowlList, itemClickListener,2);
            workerSpinner.setText(popWindowlList.get(0));
            workerSpinner.setOnClickListener(clickListener);
            strCompanyId = companyId[0];
            number = empNum[0];
        }

        // Network time is fetched off the main thread via message 1; without a network the system
        // time is shown and ticking starts at once.
        if(isNetworkUseful() == true){
            Logger.logGlobal("获取网络时间----------");
            handlerGetTime.sendEmptyMessage(1);       //网络时间
        }else{
            Logger.logGlobal("获取系统时间----------");
            times = getTime();
            time.setText(times);
            startThread();                              //系统时间
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // When the stored counter does not contain today's "yyyy-MM-dd", it is reset to
        // "<today>_10", giving ten offline clock-ins per day.
        String data = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String off_times = (String)PreferenceUtils.getValue(getActivity(),"offlineTimes", "");

        if(off_times.contains(data)){}
        else{
            PreferenceUtils.putValue(getActivity(),"offlineTimes",data+"_"+"10");   //时间+离线次数
        }

        // A new client is made on every resume and destroyed in onPause, so only one runs while
        // the fragment is visible.
        initLocation();
    }

    @Override
    public void onPause() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Interrupting ends the ticker loop so it stops posting ticks for a view that is gone.
        if (tickerThread != null) {
            tickerThread.interrupt();
            tickerThread = null;
        }
        super.onDestroyView();
    }
    @Override
    public void initData() {
        initRegisterListener();
    }

    @Override
    public void setupToolbar(View mRootView) {
        TextView mainTitle = (TextView) mRootView.findViewById(R.id.toolbar_title);
        mainTitle.setText(getString(R.string.offline_clock));
        Button goBackBtn = (Button) mRootView.findViewById(R.id.go_back);
        goBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps within 500 ms of the last accepted one are ignored, so a double tap backs
                // out only once.
                if (System.currentTimeMillis() - clickTime > 500) {
                    clickTime = System.currentTimeMillis();
                    getActivity().onBackPressed();
                }
            }
        });
    }

    private void startThread(){
        // Any earlier ticker is interrupted first; otherwise each restart would add one more
        // second per tick.
        if (tickerThread != null) {
            tickerThread.interrupt();
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Posts message 3 every second until the ticker is interrupted; each tick adds
                // one second to the last shown value instead of rereading the clock.
                while(!Thread.currentThread().isInterrupted()){
                    handlerGetTime.sendEmptyMessage(3);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        return;
                    }
                }

            }
        });
        tickerThread = thread;
        thread.start();
    }


    /**
     * 获取系统时间
     * @return 格式化后的当前系统时间
     */
    private String getTime() {
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sDateFormat.format(new java.util.Date(System.currentTimeMillis()));
    }

    /**
     * Parses the shown string, adds one second with Calendar and writes it back, so "12:00:59"
     * becomes "12:01:00", rolling over minutes, hours and days. On a parse error the shown time is
     * left as is.
     */
    private void addTime() {
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = formatter.parse(times);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.SECOND, 1);
            times = formatter.format(calendar.getTime());
            time.setText(times);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
    /**
     * Bound to the looper of the thread that builds the fragment, so the cases run there. Message
     * 1 starts the network fetch, 2 shows the fetched time and starts ticking, 3 is one tick, and
     * 4 finishes a successful commit.
     */
    public Handler handlerGetTime =new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The network call runs on a throwaway thread, which reports back with message
                    // 2.
                    Thread t = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            getNetTime();
                        }
                    });
                    t.start();
                    break;
                case 2:
                    // format was set by getNetTime just before it posted this message.
                    times = format;
                    time.setText(times);
                    startThread();
                    break;
                case 3:
                    addTime();
                    break;
                case 4:
                    // Reached only after the offline file write succeeded; the monthly local copy
                    // is written here and its result is not checked.
                    localClockRecord();

                    // The dialog shows the count after this clock-in, so with 10 left it reports
                    // 9.
                    TipsDialog(getString(R.string.offlineClockSucceed)+"\n"+getString(R.string.offlineClockTimes)+(intOfflineTimes-1));
                    intOfflineTimes --;
                    // Drops the two-digit tail and appends "0" plus the new count: with 9 left,
                    // "<date>_10" becomes "<date>_09".
                    PreferenceUtils.putValue(getActivity(),"offlineTimes",
                            strOfflineTimes.substring(0,strOfflineTimes.length()-2)+"0"+intOfflineTimes);
                    break;
            }
            return false;
        }
    });

    private void getNetTime() {
        URL url = null;// 取得资源对象
        try {
            // Any failure, including in the network call, falls back to system time; both paths
            // post message 2, so the ticker starts either way.
            long ld = NetworkTimeUtils.getNetworkTime().getTime(); // 取得网站日期时间

            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(ld);
            format = formatter.format(calendar.getTime());

            handlerGetTime.sendEmptyMessage(2);
        } catch (Exception e) {
            e.printStackTrace();
            format = getTime();
            handlerGetTime.sendEmptyMessage(2);
        }
    }


    //定位
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aLocation) {
            // Fixes with a nonzero error code are ignored, so the last good coordinates remain.
            if (aLocation != null) {
                int code = aLocation.getErrorCode();
                if(code == 0){//定位完成
                    latitude = aLocation.getLatitude();
                    longitude =aLocation.getLongitude();
                }
            }
        }
    };

    /**
     * 初始化定位
     */
    private void initLocation(){
                //初始化client
        locationClient = new AMapLocationClient(getActivity());
        locationClient.setLocationListener(mLocationListener);

        AMapLocationClientOption option = new AMapLocationClientOption();
        //设置定位参数
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy); // 设置高精度定位模式
        // Continuous updates every 2000 ms keep the coordinates current until onPause.
        option.setInterval(2000);// 设置定位间隔,单位毫秒
        option.setOnceLocation(false);// 设置是否只定位一次
        locationClient.setLocationOption(option);

        locationClient.startLocation();

    }


    private void initRegisterListener() {
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stored company list is required first, then GPS must be on and a fix received
                // before anything is written.
                if(!publicUtils.isEmpty(saveCompanyName)){
                    if(gpsIsOpen()== true) {//gps是否打开
                        if(latitude != longitude){//经纬度相同时视为尚未定位成功
                            commitRecorder();
                        }else{
                            showDialogSettingGPS();//未定位成功时弹出设置对话框
                        }   
                    }else{
                        showDialogSettingGPS();//gps未打开时弹出设置对话框
                    }
                }else{
                    showSnackbar(getString(R.string.haveNotLoginToOfflineClock));
                }
            }
        });
    }
    //提示去开启定位
    private void showDialogSettingGPS() {
        showGeneralDialog(
                getString(R.string.general_dialog_title),
                getString(R.string.checkLocationInfo),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // Opens the system location settings; the fix arrives later through
                        // mLocationListener.
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);      //打开定位设置界面
                        startActivity(intent);
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }
        );
    }
    private void commitRecorder(){
        String offline_filePath = ClockInFiles.getOfflineRecordPath(getActivity());
        String uuid = getMacAddress();
        strOfflineTimes = (String) PreferenceUtils.getValue(getActivity(), "offlineTimes","");
        // The last two characters of the counter are the remaining count: "<date>_10" parses to 10
        // and "<date>_09" to 9.
        intOfflineTimes = Integer.parseInt(strOfflineTimes.substring(strOfflineTimes.length()-2,strOfflineTimes.length()));

        if(intOfflineTimes >0) {
            // Fields are joined with underscores in the order time, server-exception text,
            // employee number, device id, company id, latitude, longitude, and each record ends
            // with a comma.
            String str = time.getText() + "_" + getString(R.string.serverException) + "_" + number + "_" + uuid + "_" + strCompanyId + "_" +
                    latitude + "_" + longitude + ",";

            // On failure the counter and local file stay untouched; on success message 4
            // decrements the counter and writes the local copy.
            if (!writeTxtToFile(str, offline_filePath)) { //写入离线打卡记录值手机空间中
                TipsDialog(getString(R.string.offlineClockFailed));
                return;
            }
            handlerGetTime.sendEmptyMessage(4);

        }else{
            TipsDialog(getString(R.string.offlineClockTimesOver));
        }
    }
    private void localClockRecord() {
        final String loginName= (String) PreferenceUtils.getValue(getActivity(), "loginName",SessionState.token);
        // The first seven characters of the shown time are its "yyyy-MM" part, so there is one
        // local file per login name per month. loginName falls back to SessionState.token when
        // unset.
        String from = loginName+"_"+time.getText().toString().substring(0,7);   //登录名+打卡年月

        String localClock_filePath = ClockInFiles.getLocalRecordPath(getActivity(),from);
        String uuid = getMacAddress();
        // Rebuilds the time from its date part (characters 0–9) and clock part (11–18), and ends
        // the record with a newline rather than a comma.
        String str = time.getText().toString().substring(0,10)+" "+time.getText().toString().substring(11,19)
                +"_"+getString(R.string.serverException)+"_" + number + "_" + uuid + "_"+ strCompanyId + "_"+latitude+"_"+longitude+"\n";

       writeTxtToFile(str, localClock_filePath); //写入本地打卡记录值手机空间中
    }
    /**
     * An empty result from getMac becomes "NotFound", so the id field is never blank.
     */
    private String getMacAddress() {
        String macAddress = getMac();
        if ("".equals(macAddress)) {
            macAddress = "NotFound";
        }
        return macAddress;
    }

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mSpinnerPopWindow.dismiss();
            // position indexes the parallel arrays because the dropdown list was filled from
            // companyName in order.
            workerSpinner.setText(popWindowlList.get(position));
            number = empNum[position];
            strCompanyId = companyId[position];
        }
    };
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the dropdown view is handled; other ids do nothing.
            switch (v.getId()) {
                case R.id.spinner_workernum:
                    setSpinnerHeight(mSpinnerPopWindow, workerSpinner, popWindowlList, 2);
                    break;
            }
        }
    };
}
