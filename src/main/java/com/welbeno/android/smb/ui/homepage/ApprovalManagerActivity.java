/*
 * Shows approval records for one of three request kinds (leave, overtime, business trip), chosen
 * on a tab bar, and lets the user approve or reject a record. A query goes out through
 * getLeaveInfo. Its callback stores the parsed records in leaveInfos and posts a message to
 * messageHandler2, which sorts the records, copies them into parallel lists and rebuilds the list
 * adapter. Tapping a row opens a detail dialog whose buttons call approveLeave; that callback
 * posts a message that triggers a fresh query. The type field is shared by the tab switch, the row
 * click and every query, so the most recent writer decides which kind is fetched or approved.
 */
package com.welbeno.android.smb.ui.homepage;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.android.smb.data.Constant.HttpInterfaceParmter;
import com.welbeno.android.smb.data.SMBConst;
import com.welbeno.android.smb.kq.R;
import com.welbeno.android.smb.ui.adapter.LeaveManagerinfoListViewAdapter;
import com.welbeno.android.smb.ui.baseactivity.BaseActivity;
import com.welbeno.attendance.widget.dialog.CustomDialog;
import com.welbeno.android.smb.ui.view.PullToRefreshListView;
import com.welbeno.android.smb.ui.view.SwitchMultiButton;
import app.util.log.Logger;
import com.welbeno.smb.dialog.DialogProgress;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.QueryLeaveInfoBean;
import com.welbeno.smb.http.requst.ReqAgreedInfo;
import com.welbeno.smb.http.requst.ReqQueryAllLeaveInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 审批管理activity
 */
public class ApprovalManagerActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Row positions from this list are treated as one higher than data indexes, so the click
	 * handler subtracts one before indexing leaveInfos and the parallel lists.
	 */
	private PullToRefreshListView listViewLeave;
	private LeaveManagerinfoListViewAdapter adapterLeave;
	private DialogProgress mDialogProgress;

	/**
	 * Column header labels, rewritten on every tab switch to match the selected kind.
	 */
	private TextView tv_param1, tv_param2, tv_param3;

    /**
     * Kept as a field because the query callback reads the parsed bean back from this same request
     * object.
     */
    private ReqQueryAllLeaveInfo reqQueryAllLeaveInfo = null;
	private QueryLeaveInfoBean queryLeaveInfoBean = null;

	private ReqAgreedInfo reqAgreedInfo = null;
	/**
	 * Records from the latest successful query, replaced by each query callback and sorted in
	 * place by the handler.
	 */
	private List<QueryLeaveInfoBean.LeaveInfoBean> leaveInfos;

	/**
	 * Parallel lists: index i of every list describes the same record. Handler case 1 clears and
	 * refills them together, and the adapter reads them by the same index.
	 */
	private ArrayList<String> workerName = new ArrayList<String>();
	private ArrayList<String> leaveLength = new ArrayList<String>();

	private ArrayList<String> leaveFlag = new ArrayList<String>();

	private ArrayList<String> startTime = new ArrayList<String>();
	private ArrayList<String> endTime = new ArrayList<String>();

	private ArrayList<String> leaveType = new ArrayList<String>();
	private ArrayList<String> leaveCause = new ArrayList<String>();

	private ArrayList<String> leaveId = new ArrayList<String>();
	private ArrayList<String> createTime = new ArrayList<String>();
	private ArrayList<String> location = new ArrayList<String>();

	private ImageView back;
	private SwitchMultiButton mSwitchMultiButton;
	/**
	 * Tab order 0, 1, 2 matches the switch cases in onSwitch and in the row click handler.
	 */
	private String[] tabText = {"请假审批", "加班审批", "出差审批"};

	/**
	 * Time of the last accepted row tap, used for a 500 ms debounce.
	 */
	private long clickTime = 0;
	/**
	 * Current request kind, sent as the leaveType parameter; the initial value matches tab 0,
	 * which initView selects.
	 */
	private String type = "请假";
	/**
	 * Message codes: 1 means records arrived, 2 means an approval finished, 3 means an empty
	 * result, and any other value is an error code from responseFail. Overriding dispatchMessage
	 * handles each message directly in this method.
	 */
	@SuppressLint("HandlerLeak")
	Handler messageHandler2 = new Handler() {
		public void dispatchMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// Stops the pull-to-refresh indicator before the list is rebuilt.
				listViewLeave.onRefreshComplete();

				// The lists are cleared first so refreshes do not append onto earlier results.
				workerName.clear();
				startTime.clear();
				endTime.clear();
				leaveType.clear();
				leaveCause.clear();
				leaveLength.clear();
				leaveFlag.clear();
				leaveId.clear();
				createTime.clear();
				location.clear();

				// 按创建时间倒序排列
				if (leaveInfos.size() > 1) {
					// Bubble sort: pass j moves the smallest remaining createTime to index
					// size-1-j. The comparison is String.compareTo, so ordering is lexicographic.
					// Example with createTimes [09:30, 10:05, 08:00]: pass 0 swaps the first pair,
					// giving [10:05, 09:30, 08:00], then leaves 09:30 before 08:00.
					for (int j = 0; j < leaveInfos.size() - 1; j++) {
						for (int i = 0; i < leaveInfos.size() - 1 - j; i++) {
							String strGreater = leaveInfos.get(i).getCreateTime();
							if (strGreater.compareTo(leaveInfos.get(i + 1).getCreateTime()) < 0) {
								// Records are swapped by copying fields rather than swapping list
								// entries: a temporary copy takes record i's twelve fields, record
								// i takes record i+1's, then record i+1 takes the copy's. A field
								// left out of these three blocks would stay with the wrong record.
								QueryLeaveInfoBean.LeaveInfoBean leaveInfo = new QueryLeaveInfoBean.LeaveInfoBean();
								leaveInfo.setStartTime(leaveInfos.get(i).getStartTime());
								leaveInfo.setDeptName(leaveInfos.get(i).getDeptName());
								leaveInfo.setInterval(leaveInfos.get(i).getInterval());
								leaveInfo.setEmpName(leaveInfos.get(i).getEmpName());
								leaveInfo.setEmpId(leaveInfos.get(i).getEmpId());
								leaveInfo.setEndTime(leaveInfos.get(i).getEndTime());
								leaveInfo.setIsFlag(leaveInfos.get(i).getIsFlag());
								leaveInfo.setLeaveId(leaveInfos.get(i).getLeaveId());
								leaveInfo.setLeaveType(leaveInfos.get(i).getLeaveType());
								leaveInfo.setCreateTime(leaveInfos.get(i).getCreateTime());
								leaveInfo.setLeaveContent(leaveInfos.get(i).getLeaveContent());
								leaveInfo.setLocation(leaveInfos.get(i).getLocation());

								leaveInfos.get(i).setStartTime(leaveInfos.get(i + 1).getStartTime());
								leaveInfos.get(i).setDeptName(leaveInfos.get(i + 1).getDeptName());
								leaveInfos.get(i).setInterval(leaveInfos.get(i + 1).getInterval());
								leaveInfos.get(i).setEmpName(leaveInfos.get(i + 1).getEmpName());
								leaveInfos.get(i).setEmpId(leaveInfos.get(i + 1).getEmpId());
								leaveInfos.get(i).setEndTime(leaveInfos.get(i + 1).getEndTime());
								leaveInfos.get(i).setIsFlag(leaveInfos.get(i + 1).getIsFlag());
								leaveInfos.get(i).setLeaveId(leaveInfos.get(i + 1).getLeaveId());
								leaveInfos.get(i).setLeaveType(leaveInfos.get(i + 1).getLeaveType());
								leaveInfos.get(i).setCreateTime(leaveInfos.get(i + 1).getCreateTime());
								leaveInfos.get(i).setLeaveContent(leaveInfos.get(i + 1).getLeaveContent());
								leaveInfos.get(i).setLocation(leaveInfos.get(i + 1).getLocation());

								leaveInfos.get(i + 1).setStartTime(leaveInfo.getStartTime());
								leaveInfos.get(i + 1).setDeptName(leaveInfo.getDeptName());
								leaveInfos.get(i + 1).setInterval(leaveInfo.getInterval());
								leaveInfos.get(i + 1).setEmpName(leaveInfo.getEmpName());
								leaveInfos.get(i + 1).setEmpId(leaveInfo.getEmpId());
								leaveInfos.get(i + 1).setEndTime(leaveInfo.getEndTime());
								leaveInfos.get(i + 1).setIsFlag(leaveInfo.getIsFlag());
								leaveInfos.get(i + 1).setLeaveId(leaveInfo.getLeaveId());
								leaveInfos.get(i + 1).setLeaveType(leaveInfo.getLeaveType());
								leaveInfos.get(i + 1).setCreateTime(leaveInfo.getCreateTime());
								leaveInfos.get(i + 1).setLeaveContent(leaveInfo.getLeaveContent());
								leaveInfos.get(i + 1).setLocation(leaveInfo.getLocation());
							}
						}
					}
				}

				// The lists are filled in sorted order, so adapter row i and leaveInfos index i
				// refer to the same record; the click handler relies on this.
				for (int i = 0; i < leaveInfos.size(); i++) {

					// For business-trip queries the kind label comes from the response's top-level
					// leaveType; otherwise each record's own leaveType is used.
					if (queryLeaveInfoBean.getLeaveType().equals("出差")) {
						leaveType.add(queryLeaveInfoBean.getLeaveType());
					} else {
						leaveType.add(leaveInfos.get(i).getLeaveType());
					}
					workerName.add(leaveInfos.get(i).getEmpName());
					leaveLength.add(leaveInfos.get(i).getInterval());
					leaveFlag.add(leaveInfos.get(i).getIsFlag());
					startTime.add(leaveInfos.get(i).getStartTime());
					endTime.add(leaveInfos.get(i).getEndTime());
					leaveCause.add(leaveInfos.get(i).getLeaveContent());
					leaveId.add(leaveInfos.get(i).getLeaveId());
					location.add(leaveInfos.get(i).getLocation());
					Logger.logGlobal("################所有的条目的状态："
							+ leaveInfos.get(i).getIsFlag());
					Logger.logGlobal("################所有的条目的ID："
							+ leaveInfos.get(i).getLeaveId());
				}

				listViewLeave.setDividerHeight(0);
				listViewLeave.setOnRefreshListener(onRefreshListenerLeave);
				// The load-more footer is shown only when more than ten records came back.
				if (leaveInfos.size() > 10) {
					listViewLeave.footView.setVisibility(View.VISIBLE);
				}else {
					listViewLeave.footView.setVisibility(View.GONE);
				}
				// A new adapter is built on each refresh over the freshly filled lists.
				adapterLeave = new LeaveManagerinfoListViewAdapter(
						getApplicationContext(), workerName, leaveLength,
						leaveFlag, startTime, endTime, leaveType, leaveCause,
						leaveId, location);
				listViewLeave.setAdapter(adapterLeave);
				adapterLeave.notifyDataSetChanged();
				break;
			case 2:
				// An approve or reject call succeeded, so the list for the current type is
				// reloaded.
				getLeaveInfo(type);
				break;
			case 3:
				// Empty result: the toast names the current kind, and the adapter is set to null
				// so the old rows disappear.
				listViewLeave.onRefreshComplete();

				if (type.equals("请假")) {
					showToast("还没有请假待审批记录");
				} else if (type.equals("加班")) {
					showToast("还没有加班待审批记录");
				} else {
					showToast("还没有出差待审批记录");
				}
				adapterLeave = null;
				listViewLeave.setAdapter(adapterLeave);
				break;
			default:
				// The message code is translated into readable text by Constant.ErrorCode.
				listViewLeave.onRefreshComplete();
				showToast(Constant.ErrorCode.transferKqErrorCode(msg.what));
				break;
			}
		}
	};

	private PullToRefreshListView.OnRefreshListener onRefreshListenerLeave = new PullToRefreshListView.OnRefreshListener() {
		public void onRefresh() {
			// Without a network connection the refresh indicator is stopped and the connection
			// dialog is shown; no request is sent.
			if (!isNetworkUseful()) {
				listViewLeave.onRefreshComplete();
				showConnectionDialog("");
				return;
			}
			getLeaveInfo(type);
		}

		@Override
		public void onLoadMore() {
			// When SMBConst.Cache.isRecord is false, the footer is hidden and the user is told
			// there are no more records. Otherwise the shared mLeaveNumber count rises by 10 and
			// the adapter redraws.
			if (!SMBConst.Cache.isRecord) {
				adapterLeave.notifyDataSetChanged();
				showToast("没有更多记录了。");
				listViewLeave.footView.setVisibility(View.INVISIBLE);
			}else {
				SMBConst.Cache.mLeaveNumber += 10;
				adapterLeave.notifyDataSetChanged();
			}
			// The load-more state is ended on both branches.
			listViewLeave.onLoadMoreComplete();
		}
	};

	@Override
	protected int getLayoutId() {
		return R.layout.activity_leavemanager;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run first, because initData uses the progress dialog, the list and the tab
		// control that initView looks up.
		initView();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Shows the progress dialog, which the query callback dismisses, then sends a new request with
	 * the selected company id, the requested kind and the login name as phone. The field is
	 * overwritten so the callback reads the newest request.
	 */
	private void getLeaveInfo(String type) {
		mDialogProgress.show();
		reqQueryAllLeaveInfo = new ReqQueryAllLeaveInfo(new getQueryLeaveInfoBeanCallBack());
		reqQueryAllLeaveInfo.setParam(HttpInterfaceParmter.companyId,
				SMBConst.Cache.lastSelectedCompanyId);
		reqQueryAllLeaveInfo.setParam(HttpInterfaceParmter.leaveType, type);

		reqQueryAllLeaveInfo.setParam(HttpInterfaceParmter.phone, SMBConst.Cache.loginName);
		reqQueryAllLeaveInfo.call();
	}

	private void initData() {
		// Initial load, using the default type.
		getLeaveInfo(type);

		listViewLeave.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				long l2 = System.currentTimeMillis();
				// Taps within 500 ms of the last accepted tap are ignored; for example, taps at
				// 1000 and 1300 ms count only once.
				if (l2 - clickTime > 500L) {
					clickTime = l2;
					final int click_position = position - 1;
					String flag = leaveFlag.get(click_position);
					Logger.logGlobal("################点击的条目的状态："
							+ flag);
					// The selected tab chooses the dialog labels and the first field shown. The
					// switch below also rewrites type, which later approvals and refreshes use.
					final int index=mSwitchMultiButton.getSelectedTab();
					final CustomDialog.Builder builder = new CustomDialog.Builder(
							ApprovalManagerActivity.this,
							R.layout.dialog_logintitle);
					builder.setCanCancel(true);

					View dialogView = View.inflate(ApprovalManagerActivity.this,
                            R.layout.dialog_leavemanager, null);

					EditText et_starttime = (EditText) dialogView
							.findViewById(R.id.et_starttime);
					EditText et_endtime = (EditText) dialogView
							.findViewById(R.id.et_endtime);
					EditText et_leavetype = ((EditText) dialogView
							.findViewById(R.id.et_leavetype)); //请假类型（加班时长/出差地点）
					TextView tv_leavetype = ((TextView) dialogView
							.findViewById(R.id.tv_leavetype));
					TextView tv_leavecause = ((TextView) dialogView
							.findViewById(R.id.tv_leavecause));

					LinearLayout linear5 = ((LinearLayout) dialogView
							.findViewById(R.id.li05));
					//请假事由
					EditText et_leavecause = ((EditText) dialogView
							.findViewById(R.id.et_leavecause));
					String str_leavetype = "请假类型";
					String str_leavecause = "请假事由";
					String et_to_leavetype="";
					// Leave shows the record's leave type, overtime shows its interval, and a
					// business trip shows its location.
					switch (index) {
						case 0: //请假

							type="请假";
							str_leavetype = "请假类型";
							str_leavecause = "请假事由";
							et_to_leavetype= leaveInfos.get(click_position).getLeaveType();

							break;
						case 1: //加班
							type="加班";
							str_leavetype = "加班时长";
							str_leavecause = "加班事由";
							et_to_leavetype= leaveInfos.get(click_position).getInterval();
							break;
						case 2: //出差
							type="出差";
							str_leavetype = "出差地点";
							str_leavecause = "出差事由";
							et_to_leavetype= leaveInfos.get(click_position).getLocation();
							break;
					}
					tv_leavetype.setText(str_leavetype);
					tv_leavecause.setText(str_leavecause);
					et_leavetype.setText(et_to_leavetype);
					et_starttime.setText(leaveInfos.get(click_position).getStartTime());
					et_endtime.setText(leaveInfos.get(click_position).getEndTime());
					et_leavecause.setText(leaveInfos.get(click_position).getLeaveContent());


					// Only records flagged "待审批" or "已通过" get approve and reject buttons. Any
					// other status gets a single button labelled with the status text, which only
					// closes the dialog.
					if ("待审批".equals(leaveFlag.get(click_position)) || "已通过".equals(leaveFlag.get(click_position))) {
						builder.setContentView(dialogView);
						builder.setPositiveButton("同意", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								dialog.dismiss();
								if (!isNetworkUseful()) {
									showConnectionDialog("");
									return;
								}
								// position - 1 is the same index as click_position. type is read
								// when the button is pressed, not when the row was tapped.
								approveLeave(leaveId.get(position - 1), true,type);
							}
						});

						builder.setNegativeButton("不同意", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								dialog.dismiss();
								if (!isNetworkUseful()) {
									showConnectionDialog("");
									return;
								}
								approveLeave(leaveId.get(position - 1), false,type);
							}
						});

					} else {
						builder.setContentView(dialogView);
						builder.setPositiveButton(leaveFlag.get(click_position), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								dialog.dismiss();
							}
						});
						builder.setNegativeButton(null, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
					}
					builder.create().show();
				}
			}
		});
	}

	private void initView() {
		mDialogProgress = new DialogProgress(this);

		listViewLeave = (PullToRefreshListView) findViewById(R.id.listViewLeave);

		tv_param1 = (TextView) findViewById(R.id.tv_param1);
		tv_param2 = (TextView) findViewById(R.id.tv_param2);
		tv_param3 = (TextView) findViewById(R.id.tv_param3);

		mSwitchMultiButton = (SwitchMultiButton) findViewById(R.id.switchmultibutton);
		// Sets the three tab labels, attaches the switch listener and selects the first tab.
		mSwitchMultiButton.setText(tabText)
				.setOnSwitchListener(onSwitchListener).setSelectedTab(0);

		back = ((ImageView) findViewById(R.id.back));
		back.setOnClickListener(this);
	}

	/**
	 * Sends an approve (true) or reject (false) decision for one record id and kind. Its callback
	 * posts code 2 to reload the list, or the failure code. No progress dialog is shown here.
	 */
	public void approveLeave(String leaveId, boolean isFlag,String leaveType) {
		reqAgreedInfo = new ReqAgreedInfo(new getUpdateWorkerInfosCallBack());
		reqAgreedInfo.setParam(HttpInterfaceParmter.leaveId, leaveId);
		reqAgreedInfo.setParam(HttpInterfaceParmter.isFlag, isFlag);
		reqAgreedInfo.setParam(HttpInterfaceParmter.leaveType, leaveType);

		reqAgreedInfo.call();
	}

	private SwitchMultiButton.OnSwitchListener onSwitchListener = new SwitchMultiButton.OnSwitchListener() {

		@Override
		public void onSwitch(int position, String tabText) {

		// Without a network connection this shows the connection dialog with the "finish" argument
		// and returns, leaving type and the headers unchanged.
		if (!isNetworkUseful()) {
			showConnectionDialog("finish");
			return;
		}
		// Defaults match tab 0 and are kept for any position outside 0–2.
		String str_param2="请假类型";
		String str_param3="请假时长";
		switch (position) {
			case 0:
				type="请假";
				str_param2="请假类型";
				str_param3="请假时长";
				break;
			case 1:
				type="加班";
				str_param2="加班日期";
				str_param3="加班时长";
				break;
			case 2:
				type="出差";
				str_param2="出差日期";
				str_param3="出差时长";
				break;
		}
		tv_param1.setText("姓名");
		tv_param2.setText(str_param2);
		tv_param3.setText(str_param3);
		// Each tab switch fetches the list for the new kind.
		getLeaveInfo(type);
	}
};

	/**
	 * Turns the approval result into handler messages: code 2 on success, or the raw failure code.
	 */
	class getUpdateWorkerInfosCallBack implements HttpPost.IfaceCallBack {
		public void response() {
			Message msg = new Message();
			msg.what = 2;
			messageHandler2.sendMessage(msg);
		}

		@Override
		public void responseFail(int code, String msg) {
			Message msg2 = new Message();
			msg2.what = code;
			messageHandler2.sendMessage(msg2);
		}
	}

	/**
	 * Dismisses the progress dialog, reads the parsed bean from the stored request, keeps its
	 * record list, and posts code 1, or code 3 when the list is null or empty.
	 */
	class getQueryLeaveInfoBeanCallBack implements HttpPost.IfaceCallBack {
		public void response() {
			if (mDialogProgress.isShowing()) {
				mDialogProgress.dismiss();
			}

			queryLeaveInfoBean = reqQueryAllLeaveInfo
					.getQueryLeaveInfoBean();
			leaveInfos = queryLeaveInfoBean.getLeaveInfo();
			Message msg = new Message();
			msg.what = 1;
			if (leaveInfos == null || leaveInfos.size()<=0) {
				msg.what = 3;
			}
			messageHandler2.sendMessage(msg);
		}

		@Override
		public void responseFail(int code, String msg) {
			if (mDialogProgress.isShowing()) {
				mDialogProgress.dismiss();
			}
			Message msg2 = new Message();
			msg2.what = code;
			messageHandler2.sendMessage(msg2);
		}
	}

	@Override
	public void onClick(View arg0) {
		// Only the back image is wired to this listener; it closes the activity.
		switch (arg0.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Closes a still-visible progress dialog when the activity is paused.
		if (mDialogProgress != null && mDialogProgress.isShowing()) {
			mDialogProgress.dismiss();
		}
	}
}
