/*
 * Shows one employee's punch records in a pull-to-refresh list, always fetching the server's time
 * first and then querying records for the server's date. Creation and each online pull refresh
 * call getDateOfMonth, whose time callback stores the date, time and weekday in SMBConst.mTag and
 * then starts the record query. The record callback turns the list into a JSON-style string and
 * posts it to the handler. The handler runs on the main thread and either builds a new
 * TimelineAdapter, clears the list on an empty result, or shows an error, and in each case it ends
 * the refresh. companyId and empNumber are read in onResume and are only used later, when the time
 * callback builds the record query.
 */
package com.welbeno.android.smb.ui.homepage;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.android.smb.data.SMBConst;
import com.welbeno.android.smb.kq.R;
import com.welbeno.android.smb.ui.adapter.TimelineAdapter;
import com.welbeno.android.smb.ui.baseactivity.BaseActivity;
import com.welbeno.android.smb.ui.view.PullToRefreshListView;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.GetInfoBean;
import com.welbeno.smb.http.bean.GetServiceTimeBean;
import com.welbeno.smb.http.requst.ReqGetServiceTime;
import com.welbeno.smb.http.requst.ReqSerachInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DynamicRecentlyActivity extends BaseActivity {
    private PullToRefreshListView listView;
    private String record;

    /**
     * Static, so it is shared across instances; it is replaced on every non-empty result and is
     * the adapter that onLoadMore notifies.
     */
    public static TimelineAdapter timelineAdapter;
    public ReqSerachInfo reqSerachInfo = null;
    private GetServiceTimeBean getServiceTimeBean = null;
    private ReqGetServiceTime reqGetServiceTime = null;

    private GetInfoBean getInfoBean = null;
    /**
     * Static; holds the list from the latest record reply and is overwritten by each one.
     */
    public static List<GetInfoBean.PunchRecordEntity> recordList;

    private ImageView back;
    private String empNumber;
    private String companyId;

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so a company or employee chosen elsewhere is used by the next
        // record query.
        companyId = SMBConst.Cache.lastSelectedCompanyId;
        empNumber = SMBConst.Cache.lastSelectedEmpNumber;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ui_index_record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView also starts the first load.
        initView();
    }

    /**
     * The reply goes to getServiceTimeCallBack, which chains the record query, so the time request
     * always comes before the record request.
     */
    private void getServerTime() {
        reqGetServiceTime = new ReqGetServiceTime(new getServiceTimeCallBack());
        reqGetServiceTime.setParam(Constant.HttpInterfaceParmter.mac, SMBConst.Cache.mac);
        reqGetServiceTime.setParam(Constant.HttpInterfaceParmter.device, Constant.HttpInterfaceParmter.DEVICE);
        reqGetServiceTime.call();
    }

    /**
     * Splits the server time on spaces into date, time and weekday, so the reply needs at least
     * three space-separated parts or the indexing throws.
     */
    class getServiceTimeCallBack implements HttpPost.IfaceCallBack {

        @Override
        public void response() {
            long nowTime = System.currentTimeMillis();
            SimpleDateFormat sdf = new SimpleDateFormat("HH:MM:SS");
            String time = sdf.format(new Date());
            getServiceTimeBean = reqGetServiceTime.getServiceTimeBean();
            String serverTime = getServiceTimeBean.getServerTime();
            String[] times = serverTime.split(" ");
            SMBConst.mTag.serverDate = times[0];
            SMBConst.mTag.servertime = times[1];
            // Elapsed time since nowTime was taken at the start of this callback, in whole
            // seconds; integer division drops the remainder, so 1999 ms gives 1.
            SMBConst.mTag.timeout = (int) ((System.currentTimeMillis() - nowTime) / 1000);
            SMBConst.mTag.serverWeekday = times[2];
            SMBConst.mTag.isfalse = true;
            Log.e("获取到的服务器时间", times[1] + "默认工号" + SMBConst.Cache.userNumber);

            // The date carries 年, 月 and 日 after the year, month and day; the first two become
            // hyphens and the last is removed, giving a year-month-day value for the monthTime
            // parameter.
            String s = SMBConst.mTag.serverDate;
            s = s.replace("年", "-");
            s = s.replace("月", "-");
            s = s.replace("日", "");
            reqSerachInfo = new ReqSerachInfo(new getInfoCallback());
            reqSerachInfo.setParam(Constant.HttpInterfaceParmter.companyId, companyId);
            reqSerachInfo.setParam(Constant.HttpInterfaceParmter.device, Constant.HttpInterfaceParmter.DEVICE);
            reqSerachInfo.setParam(Constant.HttpInterfaceParmter.mac, getMac());
            reqSerachInfo.setParam(Constant.HttpInterfaceParmter.empNumber, empNumber);
            reqSerachInfo.setParam(Constant.HttpInterfaceParmter.monthTime, s);
            reqSerachInfo.call();
        }


        @Override
        public void responseFail(int responseCode, String responseBody) {
            Log.e("获取到的服务器时间失败", "");

            // The handler shows the failure on the main thread and closes a pull refresh.
            handler.sendEmptyMessage(responseCode);
        }
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        listView = (PullToRefreshListView) findViewById(R.id.listview);
        listView.setDividerHeight(0);
        // Starts the first load before the refresh listener is attached.
        getDateOfMonth();
        listView.setOnRefreshListener(onRefreshListener);
    }

    public void getDateOfMonth() {
        getServerTime();
    }

    private PullToRefreshListView.OnRefreshListener onRefreshListener = new PullToRefreshListView.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Without a network the refresh indicator is closed at once and no request is sent.
            if (!isNetworkUseful()) {
                listView.onRefreshComplete();
                showConnectionDialog("");
            } else {
                getDateOfMonth();
            }
        }

        @Override
        public void onLoadMore() {
            // When more records are flagged, the shared SMBConst.Cache.mRecordNumber grows by 10
            // before the adapter is told to redraw; otherwise the footer is hidden. The load-more
            // state is closed in both cases.
            if (SMBConst.Cache.isRecord) {
                //如果有更多记录
                SMBConst.Cache.mRecordNumber += 10;
                timelineAdapter.notifyDataSetChanged();
            } else {
                timelineAdapter.notifyDataSetChanged();
                showToast("没有更多记录了。");
                listView.footView.setVisibility(View.INVISIBLE);
            }
            listView.onLoadMoreComplete();
        }
    };

    class getInfoCallback implements HttpPost.IfaceCallBack {
        @Override
        public void response() {
            getInfoBean = reqSerachInfo.getInfoBean();
            recordList = getInfoBean.getPunchRecord();


            Message msg = new Message();

            // what 1 carries the serialized list and what 2 means no records; the load-more footer
            // shows only above 10 records, so 11 shows it and 10 hides it.
            if (recordList.size() == 0) {
                msg.what = 2;
            } else {
                msg.what = 1;
                msg.obj = listToString(recordList);
                if (recordList.size() > 10) {
                    listView.footView.setVisibility(View.VISIBLE);
                } else {
                    listView.footView.setVisibility(View.INVISIBLE);
                }
            }
            handler.sendMessage(msg);
        }

        @Override
        public void responseFail(int responseCode, String responseBody) {
            Message msg = new Message();
            msg.what = responseCode;
            handler.sendMessage(msg);
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            int code = msg.what;
            switch (code) {
                case 1:
                    String result = msg.obj.toString();
                    Log.d("TimeLineAdpter", "" + result);
                    // A new adapter is built from the string on each load.
                    timelineAdapter = new TimelineAdapter(getApplicationContext(), result);
                    listView.setAdapter(timelineAdapter);
                    timelineAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    listView.setAdapter(null);
                    showToast("您今天还没有打卡，要记得打卡哦");
                    listView.footView.setVisibility(View.INVISIBLE);
                    break;
                default:
                    showToast(Constant.ErrorCode.transferKqErrorCode(code));
            }

            listView.onRefreshComplete();
        }
    };

    /**
     * Builds a JSON-style array by hand, with each field escaped and wrapped in quotes. Two
     * records give [{...},{...}], with no comma after the last. An empty list gives "[]". The
     * result is also kept in record.
     */
    private String listToString(List<GetInfoBean.PunchRecordEntity> list) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("[");
        for (int i = 0; i < list.size(); i++) {
            stringBuffer.append("{");
            // Every field goes through escapeJson, so a quote or backslash in the data keeps the
            // string well formed.
            stringBuffer.append("\"empNumber\"").append(":").append("\"" + escapeJson(list.get(i).getEmpNumber()) + "\"").append(",");
            stringBuffer.append("\"deptName\"").append(":").append("\"" + escapeJson(list.get(i).getDeptName()) + "\"").append(",");
            stringBuffer.append("\"empName\"").append(":").append("\"" + escapeJson(list.get(i).getEmpName()) + "\"").append(",");
            stringBuffer.append("\"punchTime\"").append(":").append("\"" + escapeJson(list.get(i).getPunchTime()) + "\"");
            // A comma follows every object except the last.
            stringBuffer.append("}").append(i == list.size() - 1 ? "" : ",");
        }
        stringBuffer.append("]");
        record = stringBuffer.toString();
        return record;
    }

    /**
     * String.valueOf turns null into the text null. Backslashes are doubled before quotes are
     * escaped, so the backslash added before a quote is not doubled again. For example, a"b
     * becomes a\"b, and a\b becomes a\\b.
     */
    private static String escapeJson(Object value) {
        return String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
