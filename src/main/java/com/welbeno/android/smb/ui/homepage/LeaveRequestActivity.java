/*
 * Runs a leave screen with two tabs: one for filing a leave request and one for listing, viewing
 * and revoking the user's own requests. Filing is a chain of requests: form validation, then a
 * server check of the time range, then the submit call, then a reload of the record list. Each
 * HTTP callback sends a message code to one of two handlers, and the handler does the UI work.
 * Handler drives filing and recordHandler drives the record list. The retrieved records are copied
 * into parallel string lists that the list adapter and the revoke action index by the same
 * position.
 */
package com.welbeno.android.smb.ui.homepage;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.android.smb.data.SMBConst;
import com.welbeno.android.smb.kq.R;
import com.welbeno.android.smb.ui.adapter.LeaveInfoListViewAdapter;
import com.welbeno.android.smb.ui.baseactivity.BaseActivity;
import com.welbeno.attendance.widget.dialog.CustomDialog;
import com.welbeno.android.smb.ui.view.PullToRefreshListView;
import com.welbeno.android.smb.ui.view.SpinnerPopWindow;
import com.welbeno.smb.dialog.DialogProgress;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.QueryLeaveInfoBean;
import com.welbeno.smb.http.requst.ReqCancelLeaveInfo;
import com.welbeno.smb.http.requst.ReqCheckLeaveTimeInfo;
import com.welbeno.smb.http.requst.ReqQingjiaguanli;
import com.welbeno.smb.http.requst.ReqQueryOneselfLeaveInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LeaveRequestActivity extends BaseActivity {
	private EditText etUserNum;
	private Button btnQuery;
	private LinearLayout ll_leaveadd, ll_leaverecord;
	private RadioButton leaveAdd, leaveRecord;
	private ImageView back;
	private EditText name, starttime, endtime, qingjiashiyou;
	private PullToRefreshListView listView;
	private DialogProgress mDialogProgress;
	private String strStartDate;
	private String companyId, empNumber;
	private int nResult;
	private QueryLeaveInfoBean queryLeaveInfoBean;
	private ReqQueryOneselfLeaveInfo reqQueryOneselfLeaveInfo = null;
	// 查询到的所有请假记录
	private List<QueryLeaveInfoBean.LeaveInfoBean> leaveInfos = null;
	// 取消请假
	private ReqCancelLeaveInfo reqCancelLeaveInfo = null;
	// 请假时长及审批状态
	private ArrayList<String> leaveLength = new ArrayList<String>();
	/**
	 * Filled together with the lists below in recordHandler case 1, so index i in every list
	 * describes leaveInfos.get(i).
	 */
	private ArrayList<String> leaveFlag = new ArrayList<String>();

	// 请假记录
	private ArrayList<String> startTime = new ArrayList<String>();
	private ArrayList<String> endTime = new ArrayList<String>();
	private ArrayList<String> leaveType = new ArrayList<String>();
	private ArrayList<String> leaveCause = new ArrayList<String>();
	// 请假标注登记id
	private ArrayList<String> leaveId = new ArrayList<String>();

	private LeaveInfoListViewAdapter adapter;
	private ReqQingjiaguanli reqQingjiaguanli = null;
	private AlertDialog.Builder tipBuilder;
	private TextView tvLeaveType;
	private ProgressDialog dialog;
	/**
	 * Shared by the submit button (2000 ms window) and the record list (500 ms window), so a tap
	 * on one can briefly block the other.
	 */
	private long clickTime = 0;
	private SpinnerPopWindow SPLeaveType;
	/**
	 * Leave-type options loaded from R.array.type; the pop-up reports a position into this same
	 * list.
	 */
	private ArrayList<String> itemList;

	@Override
	protected int getLayoutId() {
		return R.layout.ui_qingjiaguanli;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Company and employee are read once at creation for record queries, while checkTime and
		// doAdd read the cache again at call time.
		companyId = SMBConst.Cache.lastSelectedCompanyId;
		empNumber = SMBConst.Cache.lastSelectedEmpNumber;
		initView();
		initregisterListener();
	}

	private void initView() {
		ll_leaveadd = (LinearLayout) findViewById(R.id.ll_leaveadd);
		ll_leaverecord = (LinearLayout) findViewById(R.id.ll_leaverecord);
		leaveAdd = (RadioButton) findViewById(R.id.rb_leaveadd);
		leaveAdd.setTextColor(getResources().getColor(
				R.color.radio_button_unselected_color));
		leaveAdd.setBackgroundResource(R.drawable.choseversionleft_selected);
		leaveRecord = (RadioButton) findViewById(R.id.rb_leaverecord);
		leaveRecord.setTextColor(getResources().getColor(
				R.color.radio_button_selected_color));
		leaveRecord.setBackgroundResource(R.drawable.choseversionright_normal);
		listView = (PullToRefreshListView) findViewById(R.id.listview);
		mDialogProgress = new DialogProgress(this);
		etUserNum = (EditText) findViewById(R.id.edt_name);
		btnQuery = (Button) findViewById(R.id.btn_querry);

		dialog = new ProgressDialog(this);
		name = (EditText) findViewById(R.id.edt_xinxiname);
		starttime = (EditText) findViewById(R.id.edt_timestart);
		endtime = (EditText) findViewById(R.id.edt_timeend);
		// Both date fields start at now and are set back to it after a successful submit.
		starttime.setText(now);
		endtime.setText(now);
		tvLeaveType = (TextView) findViewById(R.id.spinner_leavetype);
		qingjiashiyou = (EditText) findViewById(R.id.edt_qingjiashiyou);
		back = (ImageView) findViewById(R.id.back);
		
		
		
		// 生成动态数组，并且装载数据
				 itemList = new ArrayList<String>();
				String[] str = getResources().getStringArray(R.array.type);
				for(String s : str) {
					itemList.add(s);
				}
				// The pop-up's item clicks go to itemClickListener, which writes the chosen text
				// into tvLeaveType.
				SPLeaveType = new SpinnerPopWindow(this, itemList, itemClickListener,"isNotHome");
				SPLeaveType.setOutsideTouchable(true);
				
				tvLeaveType.setOnClickListener(clickListener);
	}

	private void initregisterListener() {
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The back icon cancels what is still in flight, as the back key does.
				onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			}
		});
		btnQuery.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without a network, the dialog is shown and neither validation nor the debounce
				// runs.
				if(!isNetworkUseful())
				{
					showConnectionDialog("");
					return;
				}

				// checkInfo runs before the time test, so invalid input shows its toast on every
				// tap, and clickTime only moves on a valid tap. For example, valid taps at 0 ms,
				// 1500 ms and 2100 ms send requests at 0 and 2100 only.
				if (checkInfo()&&System.currentTimeMillis()-clickTime>2000) {
					clickTime = System.currentTimeMillis();
					checkTime();
				}
			}
		});
		starttime.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The picker is seeded with the field's current text and given the field to write
				// back into.
				customDatePicker.show(starttime, starttime.getText().toString());
			}
		});
		endtime.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				customDatePicker.show(endtime, endtime.getText().toString());
			}
		});
		leaveAdd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The active tab gets the _selected background but the
				// radio_button_unselected_color text, and the other tab gets the reverse; the same
				// pairing is used in Handler case 1.
				leaveAdd.setBackgroundResource(R.drawable.choseversionleft_selected);

				leaveAdd.setTextColor(getResources().getColor(R.color.radio_button_unselected_color));

				leaveRecord.setBackgroundResource(R.drawable.choseversionright_normal);

				leaveRecord.setTextColor(getResources().getColor(R.color.radio_button_selected_color));
				ll_leaveadd.setVisibility(View.VISIBLE);
				ll_leaverecord.setVisibility(View.GONE);
			}
		});

		leaveRecord.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The network check comes before the tab switch, so with no connection the screen
				// stays on the form tab.
				if(!isNetworkUseful())
				{
					showConnectionDialog("");
					return;
				}
				leaveAdd.setBackgroundResource(R.drawable.choseversionleft_normal);

				leaveAdd.setTextColor(getResources().getColor(R.color.radio_button_selected_color));

				leaveRecord.setBackgroundResource(R.drawable.choseversionright_selected);

				leaveRecord.setTextColor(getResources().getColor(R.color.radio_button_unselected_color));
				ll_leaveadd.setVisibility(View.GONE);
				ll_leaverecord.setVisibility(View.VISIBLE);
				getLeaveRecord();
			}
		});

		ll_leaveadd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A tap on the form background hides the keyboard and moves focus to the
				// container, so no text field stays focused.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				ll_leaveadd.requestFocus();
			}
		});

		// 点击请假记录，弹出详情对话框
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Clicks within 500 ms of the last accepted click, including a submit tap, are
				// dropped, which stops stacked detail dialogs.
				if(System.currentTimeMillis()-clickTime>500) {
				clickTime = System.currentTimeMillis();
				View leaverecord_content = View.inflate(
						LeaveRequestActivity.this, R.layout.dialog_leavemanager,
						null);
				CustomDialog.Builder builder = new CustomDialog.Builder(LeaveRequestActivity.this,R.layout.dialog_logintitle);
				builder.setCanCancel(true);

				// List positions are one ahead of leaveInfos indices: position 1 shows
				// leaveInfos.get(0), position 2 shows get(1), and so on.
				if (leaveInfos != null && leaveInfos.size() > 0) {
					((EditText) leaverecord_content
							.findViewById(R.id.et_starttime))
							.setText(leaveInfos.get(position - 1)
									.getStartTime());
					((EditText) leaverecord_content.findViewById(R.id.et_endtime))
							.setText(leaveInfos.get(position - 1).getEndTime());
					((EditText) leaverecord_content.findViewById(R.id.et_leavetype))
							.setText(leaveInfos.get(position - 1).getLeaveType());
					((EditText) leaverecord_content.findViewById(R.id.et_leavecause))
							.setText(leaveInfos.get(position - 1).getLeaveContent());

				}
				// Only a record whose status is 待审批 (awaiting approval) gets the 撤销 (revoke)
				// button; every other status gets a read-only dialog.
				if ("待审批".equals(leaveInfos.get(position - 1).getIsFlag())) {

					builder.setContentView(leaverecord_content);

					builder.setPositiveButton("撤销",new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,int which) {
							dialog.dismiss();
							if(!isNetworkUseful())
							{
								showConnectionDialog("");
								return;
							}
							// leaveId was built in the same order as leaveInfos, so position - 1
							// selects the id of the record shown in the dialog.
							doCancelLeaveInfo(leaveId.get(position - 1));
						}
					});

					builder.setNegativeButton(null,new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,int which) {
							dialog.dismiss();
						}
					});
				} else {
					builder.setContentView(leaverecord_content);
					builder.setPositiveButton(null,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					builder.setNegativeButton(null,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
				}
				// One dialog is built per accepted click from a freshly inflated content view.
				builder.create().show();
				}
			}
		});
	}

	// 判断合法性
	private boolean checkInfo() {
		// A progress dialog left open from an earlier request is closed first, so a validation
		// toast is not hidden behind it.
		if (mDialogProgress.isShowing()) {
			mDialogProgress.dismiss();
		}
		String starttimeinfo = starttime.getText().toString().trim();
		if (null == starttimeinfo || starttimeinfo.trim().equals("")) {
			showToast("起始日期不能为空");
			return false;
		}
		String endtimeinfo = endtime.getText().toString().trim();
		if (null == endtimeinfo || endtimeinfo.trim().equals("")) {
			showToast("结束日期不能为空");
			return false;
		}

		String leavetypeinfo = tvLeaveType.getText().toString().trim();
		if (null == leavetypeinfo || leavetypeinfo.trim().equals("")) {
			showToast("您还没有选择请假类型");
			return false;
		}
		String leaveCauseinfo = qingjiashiyou.getText().toString().trim();
		if (null == leaveCauseinfo || leaveCauseinfo.trim().equals("")) {
			showToast(getString(R.string.leave_not_null));
			return false;
		}

		// Only a return value of 1 from compare_date(end, start) passes, and any other result
		// rejects the range.
		if (1 != compare_date(endtimeinfo, starttimeinfo)) {
			showToast("时间选择有误，请选择正确的请假时间");
			return false;
		}
		return true;
	}

	private void checkTime() {
		// The progress dialog stays up through the time check and, when the range is legal,
		// through the submit as well; it is closed in the callbacks or in Handler case 2.
		mDialogProgress.show();

		reqCheckLeaveTimeInfo = new ReqCheckLeaveTimeInfo(
				new getCheckTimeInfoCallback());

		reqCheckLeaveTimeInfo.setParam(Constant.HttpInterfaceParmter.companyId,
				SMBConst.Cache.lastSelectedCompanyId);
		// Seconds are appended to the picker text, so text ending in 09:30 is sent ending in
		// 09:30:00. doAdd sends the same values.
		reqCheckLeaveTimeInfo.setParam(Constant.HttpInterfaceParmter.startTime,
				starttime.getText().toString() + ":00");
		reqCheckLeaveTimeInfo.setParam(Constant.HttpInterfaceParmter.endTime,
				endtime.getText().toString() + ":00");
		// The time check always sends the fixed category 请假, while doAdd sends the type the user
		// picked.
		reqCheckLeaveTimeInfo.setParam(Constant.HttpInterfaceParmter.leaveType,
				"请假");
		reqCheckLeaveTimeInfo.call();

	}

	private void doAdd() {
		// createTime is the device's current time in yyyy-MM-dd HH:mm:ss, taken when the submit
		// starts rather than when the form was opened.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.CHINA);
		createTime = format.format(new Date());
		reqQingjiaguanli = new ReqQingjiaguanli(new getQingjiaCallback());
		reqQingjiaguanli.setParam(Constant.HttpInterfaceParmter.companyId,
				SMBConst.Cache.lastSelectedCompanyId);
		reqQingjiaguanli.setParam(Constant.HttpInterfaceParmter.empNumber,
				SMBConst.Cache.lastSelectedEmpNumber);
		reqQingjiaguanli.setParam(Constant.HttpInterfaceParmter.startTime,
				starttime.getText().toString() + ":00");
		reqQingjiaguanli.setParam(Constant.HttpInterfaceParmter.endTime,
				endtime.getText().toString() + ":00");
		reqQingjiaguanli.setParam(Constant.HttpInterfaceParmter.leaveType,
				tvLeaveType.getText().toString());
		reqQingjiaguanli.setParam(Constant.HttpInterfaceParmter.leaveContent,
				qingjiashiyou.getText().toString());
		reqQingjiaguanli.setParam(Constant.HttpInterfaceParmter.createTime,
				createTime);
		// The reply arrives in getQingjiaCallback, which reports code 1 on success.
		reqQingjiaguanli.call();

	}

	class getQingjiaCallback implements HttpPost.IfaceCallBack {

		@Override
		public void response() {
			if (mDialogProgress.isShowing()) {
				mDialogProgress.dismiss();
			}
			Message msg = new Message();
			msg.what = 1;
			// Handler here names the field below, not the android.os.Handler class, because a
			// variable takes precedence over a type for a simple name.
			Handler.sendMessage(msg);
		}

		@Override
		public void responseFail(int errorId, String errorMsg) {
			if (mDialogProgress.isShowing()) {
				mDialogProgress.dismiss();
			}
			Message msg = new Message();
			// On failure the server's error id itself becomes the message code, so Handler's
			// switch maps it to a toast.
			msg.what = errorId;
			Handler.sendMessage(msg);
		}

	}

	/**
	 * Created during field initialisation, so it is bound to the looper of the thread that builds
	 * the activity, and handleMessage runs on that thread whichever thread the callback used.
	 */
	public Handler Handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// After a successful submit the form is cleared, the record tab is activated and
				// the list is reloaded, so the new request shows up.
				showToast("申请成功");
				starttime.setText(now);
				endtime.setText(now);
				tvLeaveType.setText("");
				qingjiashiyou.setText("");
				leaveAdd.setBackgroundResource(R.drawable.choseversionleft_normal);

				leaveAdd.setTextColor(getResources().getColor(R.color.radio_button_selected_color));

				leaveRecord.setBackgroundResource(R.drawable.choseversionright_selected);

				leaveRecord.setTextColor(getResources().getColor(R.color.radio_button_unselected_color));
				ll_leaverecord.setVisibility(View.VISIBLE);
				ll_leaveadd.setVisibility(View.GONE);
				getLeaveRecord();
				break;
			case 2:
				// checkLegal is compared with the exact string "true", and any other value,
				// including null, is treated as an illegal range.
				if ("true".equals(checkLegal)) {
					// doAdd keeps the progress dialog showing, so it is not dismissed on this
					// path.
					doAdd();
				} else {
					if (mDialogProgress.isShowing()) {
						mDialogProgress.dismiss();
					}
					showToast("请选择正确的请假时段");
				}

				break;
			// This one error code gets its own message, and every other failure code falls to the
			// default branch.
			case Constant.ErrorCode.hasNoSuchEmpNumber:
				showToast("标注失败，该员工号不存在");
				break;
			default: {
				showToast(Constant.ErrorCode.transferKqErrorCode(msg.what));
				break;
			}
			}
		}
	};

	class getCheckTimeInfoCallback implements HttpPost.IfaceCallBack {
		@Override
		public void response() {
			// The progress dialog is left open here, because Handler case 2 either continues into
			// doAdd or closes it.
			checkLeaveTimeInfoBean = reqCheckLeaveTimeInfo
					.getCheckLeaveTimeInfoBean();
			checkLegal = checkLeaveTimeInfoBean.getCheckLegal();
			Message msg = new Message();
			msg.what = 2;
			Handler.sendMessage(msg);
		}

		@Override
		public void responseFail(int errorId, String errorMsg) {
			if (mDialogProgress.isShowing()) {
				mDialogProgress.dismiss();
			}
			Message msg = new Message();
			msg.what = errorId;
			Handler.sendMessage(msg);
		}
	}

	private void getLeaveRecord() {
		// The progress dialog is closed by getQueryLeaveInfoBeanCallBack on both success and
		// failure.
		mDialogProgress.show();
		// 发送查询请假信息的请求

		reqQueryOneselfLeaveInfo = new ReqQueryOneselfLeaveInfo(
				new getQueryLeaveInfoBeanCallBack());
		reqQueryOneselfLeaveInfo.setParam(
				Constant.HttpInterfaceParmter.companyId, companyId);
		reqQueryOneselfLeaveInfo.setParam(
				Constant.HttpInterfaceParmter.empNumber, empNumber);
		reqQueryOneselfLeaveInfo.setParam(
				Constant.HttpInterfaceParmter.leaveType, "请假");
		reqQueryOneselfLeaveInfo.call();
	}

	class getQueryLeaveInfoBeanCallBack implements HttpPost.IfaceCallBack {
		@Override
		public void response() {
			if (mDialogProgress.isShowing()) {
				mDialogProgress.dismiss();
			}
			queryLeaveInfoBean = reqQueryOneselfLeaveInfo
					.getQueryLeaveInfoBean();
			// leaveInfos is replaced before the message is sent, so recordHandler and the item
			// click listener read this new response.
			leaveInfos = queryLeaveInfoBean.getLeaveInfo();
			Message msg = new Message();
			// A null or empty record list becomes code 2, and anything else becomes code 1.
			if (leaveInfos != null && leaveInfos.size() > 0) {
				msg.what = 1;
			} else {
				msg.what = 2;
			}
			recordHandler.sendMessage(msg);
		}

		@Override
		public void responseFail(int errorId, String errorMsg) {
			if (mDialogProgress.isShowing()) {
				mDialogProgress.dismiss();
			}
			Message msg = new Message();
			msg.what = errorId;
			recordHandler.sendMessage(msg);
		}
	}

	@SuppressLint("HandlerLeak")
	Handler recordHandler = new Handler() {

		public void dispatchMessage(android.os.Message msg) {

			switch (msg.what) {

			case 1:
				// All parallel lists are cleared before refilling, so a shorter new result cannot
				// leave old rows misaligned with leaveInfos.
				startTime.clear();
				endTime.clear();
				leaveType.clear();
				leaveCause.clear();
				leaveLength.clear();
				leaveFlag.clear();
				leaveId.clear();
				for (int i = 0; i < leaveInfos.size(); i++) {
					leaveLength.add(leaveInfos.get(i).getInterval());
					leaveFlag.add(leaveInfos.get(i).getIsFlag());
					startTime.add(leaveInfos.get(i).getStartTime());
					endTime.add(leaveInfos.get(i).getEndTime());
					leaveType.add(leaveInfos.get(i).getLeaveType());
					leaveCause.add(leaveInfos.get(i).getLeaveContent());
					leaveId.add(leaveInfos.get(i).getLeaveId());
				}

				listView.setDividerHeight(0);
				// The refresh listener is registered only here, and the adapter is created in the
				// same pass, so onLoadMore always finds a non-null adapter.
				listView.setOnRefreshListener(onRefreshListener);
				// The footer shows only when there are more than ten records: 11 records show it,
				// and 10 hide it.
				if (leaveInfos.size() > 10) {
					listView.footView.setVisibility(View.VISIBLE);
				} else {
					listView.footView.setVisibility(View.GONE);
				}
				// A new adapter is built over the freshly filled lists each time, rather than the
				// old one being updated.
				adapter = new LeaveInfoListViewAdapter(
						getApplicationContext(), leaveType, leaveLength,
						startTime, endTime, leaveCause, leaveFlag);
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				listView.onRefreshComplete();

				break;
			case 2:
				listView.setDividerHeight(0);
				// Removing the adapter clears rows left over from an earlier non-empty result.
				listView.setAdapter(null);
				listView.footView.setVisibility(View.GONE);
				listView.onRefreshComplete();
				showToast("您还没有请假记录");
				break;
			case 3:
				// 撤销成功，再次请求请假信息
				getLeaveRecord();
				// The reload has only been sent at this point, so this toast appears before the
				// refreshed list arrives.
				showToast("撤销申请成功。");
				break;
			default: {
				// A failed query still ends the pull-to-refresh animation before the error toast
				// is shown.
				listView.onRefreshComplete();
				showToast(Constant.ErrorCode.transferKqErrorCode(msg.what));
				break;
			}
			}
		}
	};

	// 撤销
	private void doCancelLeaveInfo(String cancelleaveId) {
		// Unlike the other requests, revoking shows no progress dialog; the reload that follows in
		// recordHandler case 3 shows one.
		reqCancelLeaveInfo = new ReqCancelLeaveInfo(
				new getCancelLeaveInfoCallBack());
		reqCancelLeaveInfo.setParam(Constant.HttpInterfaceParmter.leaveId,
				cancelleaveId);
		reqCancelLeaveInfo.setParam(Constant.HttpInterfaceParmter.leaveType,
				"请假");
		reqCancelLeaveInfo.call();
	}

	class getCancelLeaveInfoCallBack implements HttpPost.IfaceCallBack {
		@Override
		public void response() {
			Message msg = new Message();
			// Code 3 makes recordHandler reload the list, so the revoked record's new status is
			// fetched from the server.
			msg.what = 3;
			recordHandler.sendMessage(msg);
		}

		@Override
		public void responseFail(int errorId, String errorMsg) {
			Message msg = new Message();
			msg.what = errorId;
			recordHandler.sendMessage(msg);
		}
	}

	// 下拉刷新与上拉加载更多
	private PullToRefreshListView.OnRefreshListener onRefreshListener = new PullToRefreshListView.OnRefreshListener() {

		@Override
		public void onRefresh() {
			// Without a network the refresh animation is ended at once, so the list does not stay
			// in its refreshing state.
			if(!isNetworkUseful())
			{
				listView.onRefreshComplete();
				showConnectionDialog("");
				return;
			}
			getLeaveRecord();
		}

		@Override
		public void onLoadMore() {
			// Load-more sends no request; it either announces there is nothing more and hides the
			// footer, or raises the shared counter by 10 and redraws the current adapter.
			if (!SMBConst.Cache.isRecord) {
				showToast("没有更多记录了。");
				listView.footView.setVisibility(View.GONE);
			} else {
				SMBConst.Cache.mLeaveNumber += 10;
			}
			adapter.notifyDataSetChanged();
			listView.onLoadMoreComplete();
		}
	};

	// 按返回键时取消请求并退出
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Both the hardware back key and the back icon arrive here, since the icon builds a
		// matching ACTION_DOWN event.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {

			if (mDialogProgress.isShowing()) {
				mDialogProgress.dismiss();
			}
			// Each of the four requests is checked for null because it is only created the first
			// time its action runs, and only one still searching is cancelled.
			if (null != reqQueryOneselfLeaveInfo) {
				if (reqQueryOneselfLeaveInfo.isSearching())
					reqQueryOneselfLeaveInfo.cancel();
			}
			if (null != reqQingjiaguanli) {
				if (reqQingjiaguanli.isSearching())
					reqQingjiaguanli.cancel();
			}
			if (null != reqCancelLeaveInfo) {
				if (reqCancelLeaveInfo.isSearching())
					reqCancelLeaveInfo.cancel();
			}
			if (null != reqCheckLeaveTimeInfo) {
				if (reqCheckLeaveTimeInfo.isSearching())
					reqCheckLeaveTimeInfo.cancel();
			}
			// The activity finishes on back even when nothing was in flight.
			finish();
		}
		// Returns false on every path, including after finish().
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Closes the progress dialog when the screen leaves the foreground; the pending request
		// itself is not cancelled here.
		if (mDialogProgress != null && mDialogProgress.isShowing()) {
			mDialogProgress.dismiss();
		}
	}
	
	/**
	 * 选择请假类型
	 */
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		// The pop-up is closed before the chosen entry is written into the leave-type field that
		// checkInfo later validates.
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			SPLeaveType.dismiss();
			tvLeaveType.setText(itemList.get(position));
		}
	};
	
	/**
	 * 点击显示下拉
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The listener is attached only to tvLeaveType, so this id check always matches.
			if(v.getId() == R.id.spinner_leavetype){
				setSpinnerHeight(SPLeaveType, tvLeaveType, itemList,2);
			}
		}
	};
	
	
}
