/*
 * Shows the punch records kept in a local text file for one company. initView reads the file path
 * and company ID from the fragment arguments. readFileOnLine parses each line of the file into
 * recordList. listToString then keeps the entries whose company ID matches, sorts them newest
 * first and builds a JSON array string for the list adapter. When no entry matches, the body
 * layout is hidden and a message is shown instead.
 */
package com.welbeno.attendance.ui.personal.personalinfo.userlocalclockrecorder;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welbeno.android.smb.kq.R;
import app.attendance.adapter.list.LocalRecordAdapter;
import com.welbeno.attendance.base.BaseFragment;
import com.welbeno.attendance.pojo.LocalClockInfoEntity;
import app.util.log.Logger;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class LocalClockRecordFragment extends BaseFragment {


    /**
     * 当前页面的打卡记录数据集合
     */
    public List<LocalClockInfoEntity> recordList = new ArrayList<>();
    /**
     * 按公司ID过滤后的打卡记录数据集合
     */
    public List<LocalClockInfoEntity> checkCompanyIdRecordList = new ArrayList<>();

    /**
     * 本地缓存记录的路径，以及转换后的记录字符串
     */
    public String filePath, record;

    /**
     * 打卡记录的主体布局，没有打卡记录的时候隐藏
     */
    public FrameLayout fl_body;
    /**
     * Only records whose company ID field equals this value are shown; listToString calls equals
     * on it whenever recordList has entries.
     */
    public String companyId;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_localclockrecord;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {

        // Without arguments, filePath and companyId stay null, so no file is read, recordList
        // stays empty and listToString never reaches companyId.equals.
        if (getArguments() != null) {
            filePath = getArguments().getString("filePath");
            companyId = getArguments().getString("companyId");
        }

        Logger.logGlobal("接收到的文件夹路径：" + filePath);

        if (filePath != null) {
            try {
                //读取文件中存储的打卡记录
                readFileOnLine(filePath);
            } catch (IOException e) {
                // If opening or reading the file fails, parsing is never reached, recordList stays
                // empty and the empty-state branch below is taken.
                e.printStackTrace();
            }
        }

        fl_body = rootView.findViewById(R.id.fl_body);
        ListView listView = rootView.findViewById(R.id.listview);
        // This call must come before the size check below, because it is what fills
        // checkCompanyIdRecordList from recordList.
        String list = listToString();
        if (checkCompanyIdRecordList.size() == 0) {
            fl_body.setVisibility(View.GONE);
            listView.setAdapter(null);
            showSnackbar("本月您还没有打卡记录");
        } else {
            listView.setHeaderDividersEnabled(true);
            // The adapter receives the JSON array text, not the entity list.
            listView.setAdapter(new LocalRecordAdapter(getContext(), list));
        }
    }

    /**
     * 将集合数据转化成字符串
     */
    private String listToString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        if (recordList != null) {
            for (int i = 0; i < recordList.size(); i++) {
                // For example, with companyId "A" a line "t_n_e_x_A" is kept and "t_n_e_x_B" is
                // dropped.
                if (companyId.equals(recordList.get(i).getCompanyId())) {
                    checkCompanyIdRecordList.add(recordList.get(i));
                }
            }

            // Bubble sort: each outer pass moves the smallest remaining punch time to the end, so
            // after size - 1 passes the list is in descending order. The comparison is on strings,
            // so "0830" against "0915" is below zero and the pair becomes "0915", "0830".
            if (checkCompanyIdRecordList.size() > 1) {
                //对日期进行排序
                for (int i = 0; i < checkCompanyIdRecordList.size() - 1; i++) {
                    for (int j = 0; j < checkCompanyIdRecordList.size() - 1 - i; j++) {
                        //降序，最新的打卡记录在前面
                        if
                        (checkCompanyIdRecordList.get(j).getPunch_time().compareTo(checkCompanyIdRecordList.get(j + 1).getPunch_time()) < 0) {
                            // Only punch time, employee number and name move between the two
                            // entries. Department name and company ID stay in place, since every
                            // filtered entry has an empty department and the same company ID.
                            LocalClockInfoEntity temp = new LocalClockInfoEntity();
                            temp.setPunch_time(checkCompanyIdRecordList.get(j).getPunch_time());
                            temp.setEmp_number(checkCompanyIdRecordList.get(j).getEmp_number());
                            // Names are normalized as they are copied: 声纹打卡 is kept and any other
                            // value becomes 离线打卡.
                            temp.setEmp_name("声纹打卡".equals(checkCompanyIdRecordList.get(j).getEmp_name()) ? "声纹打卡" : "离线打卡");
                            checkCompanyIdRecordList.get(j).setPunch_time(checkCompanyIdRecordList.get(j + 1).getPunch_time());
                            checkCompanyIdRecordList.get(j).setEmp_number(checkCompanyIdRecordList.get(j + 1).getEmp_number());
                            checkCompanyIdRecordList.get(j).setEmp_name("声纹打卡".equals(checkCompanyIdRecordList.get(j + 1).getEmp_name()) ? "声纹打卡" : "离线打卡");
                            checkCompanyIdRecordList.get(j + 1).setPunch_time(temp.getPunch_time());
                            checkCompanyIdRecordList.get(j + 1).setEmp_number(temp.getEmp_number());
                            checkCompanyIdRecordList.get(j + 1).setEmp_name("声纹打卡".equals(temp.getEmp_name()) ? "声纹打卡" : "离线打卡");
                        }
                    }
                }
            } else {
                if (1 == checkCompanyIdRecordList.size()) {
                    checkCompanyIdRecordList.get(0).setEmp_name("声纹打卡".equals(checkCompanyIdRecordList.get(0).getEmp_name()) ? "声纹打卡" : "离线打卡");
                }
            }
                // Each entry becomes one JSON object. The name is normalized here too, so every
                // emitted empName is one of the two labels whatever the list size.
                for (int i = 0; i < checkCompanyIdRecordList.size(); i++) {
                    checkCompanyIdRecordList.get(i).setEmp_name("声纹打卡".equals(checkCompanyIdRecordList.get(i).getEmp_name()) ? "声纹打卡" : "离线打卡");
                    sb.append("{");
                    // For a line "0915_x_007_y_A" this yields
                    // {"empNumber":"007","deptName":"","empName":"离线打卡","punchTime":"0915"}.
                    sb.append("\"empNumber\"").append(":").append("\"" + checkCompanyIdRecordList.get(i).getEmp_number() + "\"").append(",");
                    sb.append("\"deptName\"").append(":").append("\"" + checkCompanyIdRecordList.get(i).getDept_name() + "\"").append(",");
                    sb.append("\"empName\"").append(":").append("\"" + checkCompanyIdRecordList.get(i).getEmp_name() + "\"").append(",");
                    sb.append("\"punchTime\"").append(":").append("\"" + checkCompanyIdRecordList.get(i).getPunch_time() + "\"");
                    sb.append("}");
                    // A comma goes only between objects, so two entries give [{...},{...}] and
                    // none give [].
                    sb.append(i == checkCompanyIdRecordList.size() - 1 ? "" : ",");
                }

            sb.append("]");
            record = sb.toString();
        }


        return record;
    }

    /**
     * 读取本地记录并解析,将读取到的信息添加到集合
     *
     * @param filePath 记录文件的路径
     * @throws IOException 读取文件失败时抛出
     */
    private void readFileOnLine(String filePath) throws IOException {
        FileInputStream inputStream = new FileInputStream(filePath);
        StringBuffer sb = new StringBuffer();
        // Decodes with the platform default charset, which is UTF-8 on Android.
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        try {
        String line = null;
        while ((line = bufferedReader.readLine()) != null) {
            // readLine strips line terminators, so "\n" is re-added here to let the split below
            // recover each line.
            sb.append(line + "\n");
        }
        // split drops trailing empty strings, and a blank line inside the file becomes a one-field
        // array that the length check skips.
        String[] splitRecords = sb.toString().split("\n");
        for (int i = 0; i < splitRecords.length; i++) {
            LocalClockInfoEntity lc = new LocalClockInfoEntity();
            // Fields are separated by "_": 0 is the punch time, 1 the name, 2 the employee number
            // and 4 the company ID, while 3 is not read. A line with fewer than five fields is
            // skipped.
            String[] records = splitRecords[i].split("_");
            if (records.length < 5) {
                continue;
            }
            lc.setPunch_time(records[0]);
            // The file line has no department field, so it is set empty and appears as
            // "deptName":"" in the JSON.
            lc.setDept_name("");
            lc.setEmp_name(records[1]);
            lc.setEmp_number(records[2]);
            lc.setCompanyId(records[4]);
            //将解析完成的数据添加进recordList,以便后续解析成json
            recordList.add(lc);
        }
        Logger.logGlobal("读取到的记录的条数：" + recordList.size());
        } finally {
            // Closing in finally releases the file even when reading or parsing throws.
            bufferedReader.close();
            inputStream.close();
        }
    }

    @Override
    public void setupToolbar(View rootView) {
        TextView title = rootView.findViewById(R.id.toolbar_title);
        title.setText("本地考勤记录");
        Button back = rootView.findViewById(R.id.go_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
