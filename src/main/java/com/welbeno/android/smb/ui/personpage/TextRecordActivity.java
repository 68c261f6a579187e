/*
 * Shows punch records read from a local file whose path comes in the "fileName" extra.
 * readFileOnLine parses each line into recordList, and listToString keeps the entries for
 * SMBConst.Cache.lastSelectedCompanyId, sorts them newest first and turns them into a JSON-style
 * string for LocationDateLineAdapter. Pull-to-refresh clears both lists and repeats that path,
 * while load-more raises the shared SMBConst.Cache.mRecordNumber by 10.
 */
package com.welbeno.android.smb.ui.personpage;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welbeno.android.smb.data.SMBConst;
import com.welbeno.android.smb.kq.R;
import com.welbeno.android.smb.ui.adapter.LocationDateLineAdapter;
import com.welbeno.android.smb.ui.baseactivity.BaseActivity;
import com.welbeno.android.smb.ui.view.PullToRefreshListView;
import app.util.log.Logger;
import com.welbeno.smb.http.bean.RecordEntity;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class TextRecordActivity  extends BaseActivity {
    private FrameLayout fl_body;//缺省图加载界面
    /**
     * Static, so it is shared by all instances; each refresh replaces it with a new adapter.
     */
    public static LocationDateLineAdapter datelineAdapter;//适配器
    private RecordEntity recordEntity;//记录类
	/**
	 * readFileOnLine only appends here, so it must be cleared before a re-read, as onRefresh does.
	 */
	public List<RecordEntity> recordList = new ArrayList<>();//总记录表
    private String record,checkRecord,fileName;
    private ImageView back;//返回按钮
    private PullToRefreshListView listView;
    /**
     * listToString appends the filtered entries here, so it too needs clearing before a re-read.
     */
    public List<RecordEntity> checkCompanyIdRecordList = new ArrayList<>();
	public List<RecordEntity> showCheckCompanyIdRecordList= new ArrayList<>();//筛选所选中公司显示记录

    @Override
    protected int getLayoutId() {
        return R.layout.ui_index_record;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		Bundle  mBundle = getIntent().getExtras();
		// The same path is re-read on every refresh.
		fileName = (String)mBundle.get("fileName");
		Logger.logGlobal("接收到的文件夹名称："+fileName);
		//====将本地缓存文件里的数据读取到集合中
		try {
			// An IOException, such as a missing file, is only logged; the lists stay empty and
			// initView shows the empty state.
			readFileOnLine(fileName);
		} catch (IOException e) {
			e.printStackTrace();
		}
		initView();
    }

    private void initView() {
		fl_body = (FrameLayout) findViewById(R.id.fl_body);
		listView = (PullToRefreshListView) findViewById(R.id.listview);
		back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				finish();
            }
        });
		checkRecord =  listToString();
		// With no records, the list gets no adapter and a toast is shown.
		if (checkCompanyIdRecordList.size() == 0) {//如果打卡记录记录数是０
			fl_body.setVisibility(View.GONE);
			listView.setAdapter(null);
			showToast("本月您还没有打卡记录");
			listView.footView.setVisibility(View.GONE);
		}else {
			listView.setDividerHeight(0);
			listView.setOnRefreshListener(onRefreshListener);
			listView.setHeaderDividersEnabled(true);
			// The footer shows only above 10 records: 11 shows it, 10 hides it.
			if (checkCompanyIdRecordList.size()>10) {
				listView.footView.setVisibility(View.VISIBLE);
			}else {
				listView.footView.setVisibility(View.GONE);
			}
			datelineAdapter = new LocationDateLineAdapter(getApplicationContext(),checkRecord);
			listView.setAdapter(datelineAdapter);
		}
    }
	//列表的刷新和更多的监听
	private PullToRefreshListView.OnRefreshListener onRefreshListener = new PullToRefreshListView.OnRefreshListener() {
		@Override
		public void onLoadMore() {
			// While more records are flagged, the shared count grows by 10, e.g. 10 to 20; the
			// adapter is notified in both branches.
			if (SMBConst.Cache.isRecord) {//如果判断有更多记录
				SMBConst.Cache.mRecordNumber = SMBConst.Cache.mRecordNumber +10;//加载更多的数目
			}else{
				showToast("没有更多记录了。");
				listView.footView.setVisibility(View.GONE);
			}
			datelineAdapter.notifyDataSetChanged();
			listView.onLoadMoreComplete();
		}
		@Override
		public void onRefresh() {
			try {
				// Both lists are cleared first because readFileOnLine and listToString only
				// append.
				recordList.clear();
				checkCompanyIdRecordList.clear();
				readFileOnLine(fileName);
				checkRecord = listToString();
				datelineAdapter = new LocationDateLineAdapter(getApplicationContext(),checkRecord);
				listView.setAdapter(datelineAdapter);
				listView.onRefreshComplete();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * 将集合转换成字符串
	 */
	private String listToString () {
		// Filters recordList by company, sorts the result and writes it as a bracketed list of
		// objects with empNumber, deptName, empName and punchTime.
		StringBuffer sb = new StringBuffer();
		sb .append("[");

		if (recordList!=null) {
			for (int i = 0; i < recordList.size(); i++) {
				//筛选当前已选公司打卡记录
				if (SMBConst.Cache.lastSelectedCompanyId.equals(recordList.get(i).getCompanyId())){
					checkCompanyIdRecordList.add(recordList.get(i));
				}
			}
			//按打卡时间进行降序排序
			if (checkCompanyIdRecordList.size()>1) {
				// Bubble sort, descending by String.compareTo on punch time: "0900" before "1000"
				// gives a negative result, so they swap and "1000" comes first. This matches time
				// order only when all times share one fixed-width format.
				for (int i = 0; i < checkCompanyIdRecordList.size() - 1; i++) {
					for (int j = 0; j < checkCompanyIdRecordList.size() - 1 - i; j++) {
						if ((checkCompanyIdRecordList.get(j).getPunch_time()).compareTo(checkCompanyIdRecordList.get(j + 1).getPunch_time()) < 0) {    //替换左右两值的位置
							// Only punch time and employee number move between entries; the other
							// fields stay put, and for entries from readFileOnLine those are empty
							// names and the one company id kept by the filter.
							RecordEntity recordEntity = new RecordEntity();
							recordEntity.setPunch_time(checkCompanyIdRecordList.get(j).getPunch_time());
							recordEntity.setEmp_number(checkCompanyIdRecordList.get(j).getEmp_number());
							checkCompanyIdRecordList.get(j).setPunch_time(checkCompanyIdRecordList.get(j + 1).getPunch_time());
							checkCompanyIdRecordList.get(j).setEmp_number(checkCompanyIdRecordList.get(j + 1).getEmp_number());
							checkCompanyIdRecordList.get(j + 1).setPunch_time(recordEntity.getPunch_time());
							checkCompanyIdRecordList.get(j + 1).setEmp_number(recordEntity.getEmp_number());
						}
					}
				}
			}
			for (int i = 0; i <checkCompanyIdRecordList.size(); i++) {
				sb.append("{");
				sb.append("\"empNumber\"").append(":").append("\""+checkCompanyIdRecordList.get(i).getEmp_number()+"\"");
				sb.append(",");
				sb.append("\"deptName\"").append(":").append("\""+checkCompanyIdRecordList.get(i).getDept_name()+"\"");
				sb.append(",");
				sb.append("\"empName\"").append(":").append("\""+checkCompanyIdRecordList.get(i).getEmp_name()+"\"");
				sb.append(",");
				sb.append("\"punchTime\"").append(":").append("\""+checkCompanyIdRecordList.get(i).getPunch_time()+"\"");
				sb.append("}");
				// A comma goes between objects but not after the last; an empty list gives "[]".
				if (i!=checkCompanyIdRecordList.size()-1) {
					sb.append(",");
				}
			}
			sb.append("]");
			record = sb.toString();
		}
		return record;
	}


	/**
	 * 将本地存取的缓存文件读进内存中
	 * @throws IOException
	 */
	public void readFileOnLine(String fileImagePath) throws IOException{
		// Reads the whole file line by line in the platform's default charset; fis is closed in
		// finally, br only on success.
		FileInputStream  fis = new FileInputStream(fileImagePath);//读文件
		try {
			StringBuffer sbf = new StringBuffer();
			BufferedReader br = new BufferedReader(new InputStreamReader(fis));
			String line = null;
			while((line=br.readLine())!=null){//使用readLine方法，一次读一行
				sbf.append(line+"\n");
			}
			String allLinesRecord[] = sbf.toString().split("\n");//解析分割每行记录
			for (int i = 0; i < allLinesRecord.length ; i++) {
				recordEntity = new RecordEntity();
				// Each line is split on underscores and needs at least five fields. Field 0 is the
				// punch time, 2 the employee number and 4 the company id; 1 and 3 are skipped. For
				// "a_b_c_d_e" that gives time a, number c and company e. A shorter line, including the
				// single empty line an empty file yields, is skipped.
				String records[] = allLinesRecord[i].split("_");//解析分割每条记录的每列值
				if (records.length < 5) {
					continue;
				}
				recordEntity.setPunch_time(records[0]);
				recordEntity.setDept_name("");
				recordEntity.setEmp_name("");
				recordEntity.setEmp_number(records[2]);
				recordEntity.setCompanyId(records[4]);
				recordList.add(recordEntity);
			}
			// The count covers everything in recordList, including entries kept from earlier
			// reads.
			Logger.logGlobal("读取到的记录的条数："+recordList.size());
			br.close();
		} finally {
			fis.close();
		}
	}

}
