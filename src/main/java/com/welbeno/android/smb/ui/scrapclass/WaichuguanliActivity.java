/*
 * Lets the user register go-out entries and browse past ones, switching between an add panel and a
 * record list with two radio buttons. Submitting first checks the network and requests the server
 * time; that callback validates the form, reformats the server time as the creation time and sends
 * the add request, whose result switches to the record tab and reloads the list. Loading records
 * shows a progress dialog and queries with the company and employee ids captured in onCreate. All
 * callbacks report back only by posting numeric codes to the Handler field, which shows toasts and
 * rebuilds the list. goOutInfos is the shared state between the query callback, the Handler and
 * the row-detail dialog.
 */
package com.welbeno.android.smb.ui.scrapclass;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.android.smb.data.SMBConst;
import com.welbeno.android.smb.kq.R;
import com.welbeno.android.smb.ui.adapter.GoOutInfoListViewAdapter;
import com.welbeno.android.smb.ui.baseactivity.BaseActivity;
import com.welbeno.attendance.widget.dialog.CustomDialog;
import com.welbeno.android.smb.ui.view.PullToRefreshListView;
import com.welbeno.smb.dialog.DialogProgress;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.GetServiceTimeBean;
import com.welbeno.smb.http.bean.QueryGoOutInfoBean;
import com.welbeno.smb.http.requst.ReqGetServiceTime;
import com.welbeno.smb.http.requst.ReqQueryGoOutInfo;
import com.welbeno.smb.http.requst.ReqWaichuguanli;

import java.util.ArrayList;
import java.util.List;

public class WaichuguanliActivity extends BaseActivity {

	private PullToRefreshListView listView;
	private EditText etUserNum;
	private Button btnQuery;
	private ProgressDialog dialog;
	private EditText name;
	private EditText starttime;
	private EditText endtime;
	private EditText waichumiaoshu;
	private GoOutInfoListViewAdapter adapter;

	/**
	 * Copied from SMBConst.Cache once in onCreate and used only by the record query; doAdd reads
	 * the cache again at send time instead.
	 */
	private String companyId;
	private String empNumber;
	private String userName;

	private DialogProgress mDialogProgress;
	private AlertDialog.Builder tipBuilder;

	private ImageView back;
	private int nResult;

	private RadioButton goOutAdd;
	private RadioButton goOutRecord;
	private LinearLayout ll_gooutadd;
	private LinearLayout ll_gooutrecord;

	private ReqWaichuguanli reqWaichuguanli = null;
	private GetServiceTimeBean getServiceTimeBean = null;
	private ReqGetServiceTime reqGetServiceTime = null;

	private ReqQueryGoOutInfo reqQueryGoOutInfo = null;
	private QueryGoOutInfoBean queryGoOutInfoBean = null;
	/**
	 * Replaced by each successful record query and read by the Handler's case 8 and by the row
	 * click dialog; the four lists below are rebuilt from it in the same order, so index i in each
	 * describes the same record.
	 */
	private List<QueryGoOutInfoBean.GoOutInfoBean> goOutInfos;
	private ArrayList<String> goOutLength = new ArrayList<String>();
	private ArrayList<String> startTime = new ArrayList<String>();
	private ArrayList<String> endTime = new ArrayList<String>();
	private ArrayList<String> goOutCause = new ArrayList<String>();
	/**
	 * Time in milliseconds of the last row click that opened a detail dialog; starts at 0 so the
	 * first click always passes the 500 ms check.
	 */
	private long clickTime = 0;

	/**
	 * Central dispatcher for every callback result: codes 1 to 9 are local outcomes (add success,
	 * validation messages, list loaded, list empty), named Constant.ErrorCode values get specific
	 * text, and anything else is a server error code.
	 */
	public Handler Handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// After a successful add the form is reset to the current time with an empty
			// description, the record tab is styled as chosen, and the list is reloaded so the new
			// entry appears.
			case 1:
				showToast("登记成功");
				starttime.setText(now);
				endtime.setText(now);
				waichumiaoshu.setText("");
				// 设置布局
				goOutAdd.setBackgroundResource(R.drawable.choseversionleft_normal);
				goOutAdd.setTextColor(getResources().getColor(
						R.color.radio_button_selected_color));
				goOutRecord
						.setBackgroundResource(R.drawable.choseversionright_selected);
				goOutRecord.setTextColor(getResources().getColor(
						R.color.radio_button_unselected_color));
				ll_gooutrecord.setVisibility(View.VISIBLE);
				ll_gooutadd.setVisibility(View.GONE);
				// 更新外出记录
				getGoOutRecord();
				break;
			case 2:
				showToast(getString(R.string.number_not_null));
				break;
			case 3:
				showToast("起始日期不能为空");
				break;
			case 4:
				showToast("结束日期不能为空");
				break;
			case 5:
				showToast("外出地点不能为空");
				break;
			case 6:
				showToast("外出描述不能为空");
				break;
			case 7:
				showToast("时间选择有误，请选择正确的外出时间");
				break;
			// Case labels must be distinct compile-time constants, so these error codes cannot
			// equal any of the literal codes 1 to 9 used here.
			case Constant.ErrorCode.hasNoSuchEmpNumber:
				showToast("登记失败，该员工号不存在");
				break;
			case Constant.ErrorCode.getGeographicalPositionInfoFail:
				showToast("请填写正确的外出地点");
				break;
			// Rebuilds the four parallel lists from scratch and creates a new adapter each time
			// rather than updating the old one; clearing first stops a refresh from appending
			// duplicates.
			case 8:
				startTime.clear();
				endTime.clear();
				goOutCause.clear();
				goOutLength.clear();
				for (int i = 0; i < goOutInfos.size(); i++) {
					startTime.add(goOutInfos.get(i).getOutStarttime());
					endTime.add(goOutInfos.get(i).getOutEndtime());
					goOutCause.add(goOutInfos.get(i).getOutReason());
					goOutLength.add(goOutInfos.get(i).getInterval());
				}
				// 展示
				listView.setDividerHeight(0);
				listView.setOnRefreshListener(onRefreshListener);
				// The load-more footer is shown only when more than ten records came back; exactly
				// ten leaves it invisible.
				if (goOutInfos.size() > 10) {
					listView.footView.setVisibility(View.VISIBLE);
				} else {
					listView.footView.setVisibility(View.INVISIBLE);
				}
				adapter = new GoOutInfoListViewAdapter(getApplicationContext(),
						startTime, endTime, goOutLength, goOutCause);
				listView.setAdapter(adapter);
				listView.onRefreshComplete();
				break;
			case 9:
				showToast("您还没有外出记录");
				listView.onRefreshComplete();
				break;
			// Unknown codes, including failures from the record query, are turned into text by
			// transferKqErrorCode and also end the pull-to-refresh spinner so the list does not
			// stay stuck.
			default:
				showToast(Constant.ErrorCode.transferKqErrorCode(msg.what));
				listView.onRefreshComplete();
				break;
			}

		};
	};

	// 检测服务器是否能IP地址、端口是否设置正确
	Handler serverConnectHandler = new Handler() {
		// Overriding dispatchMessage means handleMessage never runs; whatever the message code, it
		// only checks the cached connectivity flag and shows the alert when the server was
		// unreachable.
		@Override
		public void dispatchMessage(Message msg) {
			if (!SMBConst.Cache.isServerCouldConnect) {
				AlertDialog.Builder alertBuilder = new AlertDialog.Builder(
						WaichuguanliActivity.this);
				alertBuilder.setTitle("提示");
				alertBuilder.setMessage("无法连接到服务器，请检查服务器ip地址和端口是否设置正确!");
				// Both buttons only close the alert; neither retries the connection.
				alertBuilder.setNeutralButton(R.string.btn_ok,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
							}
						});
				alertBuilder.setPositiveButton(R.string.btn_cancel,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
							}
						});
				alertBuilder.show();
			}
		}
	};

	private PullToRefreshListView.OnRefreshListener onRefreshListener = new PullToRefreshListView.OnRefreshListener() {

		@Override
		public void onLoadMore() {
			// SMBConst.Cache.isRecord decides whether more records exist; when it is false the
			// footer is hidden, otherwise the shared mLeaveNumber counter advances by ten, and no
			// new request is sent from here.
			if (!SMBConst.Cache.isRecord) {
				showToast("没有更多记录了。");
				listView.footView.setVisibility(View.GONE);
			} else {
				SMBConst.Cache.mLeaveNumber += 10;
			}

			// Runs in both branches, so the list redraws and the load-more state is cleared
			// whether or not more records were available.
			adapter.notifyDataSetChanged();
			listView.onLoadMoreComplete();
		}

		@Override
		public void onRefresh() {
			// Without a network the spinner is stopped before the dialog is shown, otherwise the
			// pull gesture would stay in its refreshing state.
			if (!isNetworkUseful()) {
				listView.onRefreshComplete();
				showConnectionDialog("");
				return;
			}
			getGoOutRecord();
		}
	};

	// 外出登记回调函数
	class getWaichuCallback implements HttpPost.IfaceCallBack {
		@Override
		public void response() {
			// Code 1 is the only success code for the add request, and the Handler treats it as
			// "saved".
			Message msg = new Message();
			msg.what = 1;
			Handler.sendMessage(msg);
		}

		@Override
		public void responseFail(int errorCode, String errMsg) {
			// The server's error code is posted unchanged, so it goes through the same switch as
			// the local codes and usually lands in the named or default cases.
			Message msg = new Message();
			msg.what = errorCode;
			Handler.sendMessage(msg);
		}

	}

	// 添加外出信息
	private void doAdd(String serviceStr) {
		// Company and employee ids come from the cache at send time; the picker text gets seconds
		// appended and the creation time is the reformatted server time passed in by the
		// server-time callback.
		reqWaichuguanli = new ReqWaichuguanli(new getWaichuCallback());
		reqWaichuguanli.setParam(Constant.HttpInterfaceParmter.companyId,
				SMBConst.Cache.lastSelectedCompanyId);
		reqWaichuguanli.setParam(Constant.HttpInterfaceParmter.empNumber,
				SMBConst.Cache.lastSelectedEmpNumber);
		// The picked values carry hours and minutes only, so ":00" completes them, turning "09:30"
		// into "09:30:00".
		reqWaichuguanli.setParam(Constant.HttpInterfaceParmter.startTime, starttime.getText().toString()
				+ ":00");
		reqWaichuguanli.setParam(Constant.HttpInterfaceParmter.endTime, endtime.getText().toString() + ":00");
		reqWaichuguanli.setParam(Constant.HttpInterfaceParmter.reason, waichumiaoshu.getText().toString());
		reqWaichuguanli.setParam(Constant.HttpInterfaceParmter.createTime, serviceStr);
		reqWaichuguanli.call();
	}

	class getQueryGoOutInfoCallBack implements HttpPost.IfaceCallBack {
		@Override
		public void response() {
			// The progress dialog opened by getGoOutRecord is dismissed in both the success and
			// failure paths, so it never stays on screen after a reply.
			if (mDialogProgress.isShowing()) {
				mDialogProgress.dismiss();
			}
			queryGoOutInfoBean = reqQueryGoOutInfo.getQueryGoOutInfoBean();
			goOutInfos = queryGoOutInfoBean.getOutInfo();

			Message msg = new Message();
			// A null or empty record list maps to 9 (no records toast) and anything else to 8
			// (rebuild list), so the Handler never iterates a null goOutInfos.
			msg.what = (goOutInfos == null || goOutInfos.size() <= 0) ? 9 : 8;
			Handler.sendMessage(msg);

		}

		@Override
		public void responseFail(int errorCode, String errMsg) {
			if (mDialogProgress.isShowing()) {
				mDialogProgress.dismiss();
			}
			Message errMessage = new Message();
			errMessage.what = errorCode;
			Handler.sendMessage(errMessage);
		}

	}

	// 查询外出记录
	private void getGoOutRecord() {

		// Shown before the request starts and closed only by the query callback.
		mDialogProgress.show();
		reqQueryGoOutInfo = new ReqQueryGoOutInfo(
				new getQueryGoOutInfoCallBack());

		reqQueryGoOutInfo.setParam(Constant.HttpInterfaceParmter.companyId, companyId);
		reqQueryGoOutInfo.setParam(Constant.HttpInterfaceParmter.empNumber, empNumber);
		reqQueryGoOutInfo.call();

	}

	// 获取服务器时间
	class getServiceTimeCallBack implements HttpPost.IfaceCallBack {
		@Override
		public void response() {
			// Fields are checked in order start, end, description, and only the first empty one is
			// reported; because this runs after the server-time reply, even an empty form costs
			// one server-time request.
			String start_Time = starttime.getText().toString().trim();
			if (start_Time == null || start_Time.trim().equals("")) {
				Message msg = new Message();
				msg.what = 3;
				Handler.sendMessage(msg);
				return;
			}

			String end_Time = endtime.getText().toString().trim();
			if (end_Time == null || end_Time.trim().equals("")) {
				Message msg = new Message();
				msg.what = 4;
				Handler.sendMessage(msg);
				return;
			}

			String waichumiaoshu1 = waichumiaoshu.getText().toString().trim();
			if (waichumiaoshu1 == null || waichumiaoshu1.trim().equals("")) {
				Message msg = new Message();
				msg.what = 6;
				Handler.sendMessage(msg);
				return;
			}

			// compare_date is called with end first and start second; any result other than 1 is
			// treated as a wrong time range and stops the add.
			int result = compare_date(end_Time, start_Time);
			if (result != 1) {
				Message msg = new Message();
				msg.what = 7;
				Handler.sendMessage(msg);
				return;
			}

			// The server time is parsed only after all checks pass, and the add request is sent
			// from inside this callback, so registering always waits for the server time.
			getServiceTimeBean = reqGetServiceTime.getServiceTimeBean();
			String serveTime = getServiceTimeBean.getServerTime();
			// Splitting on a space and joining the first two parts drops that space, and replacing
			// 日 puts it back: "A年B月C日 HH:MM:SS" becomes "A-B-C HH:MM:SS"; a server time with no
			// space makes service[1] throw.
			String service[] = serveTime.split(" ");
			String serviceStr = service[0] + service[1];
			serviceStr = serviceStr.replace("年", "-").replace("月", "-")
					.replace("日", " ");

			doAdd(serviceStr);
		}

		@Override
		public void responseFail(int errorCode, String errMsg) {
			// On failure Handler shows the error on the main thread and no add is sent.
			Log.e("获取到的服务器时间失败", "");
			Handler.sendEmptyMessage(errorCode);
		}

	}

	// 获取服务器时间
	private void getServerTime() {
		// Each submit builds a new request object, and the callback reads the result from this
		// field, so the field must hold the request whose reply is being handled.
		reqGetServiceTime = new ReqGetServiceTime(new getServiceTimeCallBack());
		reqGetServiceTime.setParam(Constant.HttpInterfaceParmter.mac, SMBConst.Cache.mac);
		reqGetServiceTime.setParam(Constant.HttpInterfaceParmter.device, Constant.HttpInterfaceParmter.DEVICE);
		reqGetServiceTime.call();
	}

	private void initView() {

		ll_gooutadd = (LinearLayout) findViewById(R.id.ll_gooutadd);
		ll_gooutrecord = (LinearLayout) findViewById(R.id.ll_gooutrecord);

		goOutAdd = (RadioButton) findViewById(R.id.rb_gooutadd);
		// The add tab starts with the _selected drawable and the record tab with the _normal one,
		// the same pairing that the add tab's click listener applies.
		goOutAdd.setTextColor(getResources().getColor(
				R.color.radio_button_unselected_color));
		goOutAdd.setBackgroundResource(R.drawable.choseversionleft_selected);

		goOutRecord = (RadioButton) findViewById(R.id.rb_gooutrecord);
		goOutRecord.setTextColor(getResources().getColor(
				R.color.radio_button_selected_color));
		goOutRecord.setBackgroundResource(R.drawable.choseversionright_normal);

		listView = (PullToRefreshListView) findViewById(R.id.listview);

		mDialogProgress = new DialogProgress(this);

		etUserNum = (EditText) findViewById(R.id.edt_name);
		btnQuery = (Button) findViewById(R.id.btn_querry);

		dialog = new ProgressDialog(this);

		name = (EditText) findViewById(R.id.edt_xinxiname);
		starttime = (EditText) findViewById(R.id.edt_timestart);
		endtime = (EditText) findViewById(R.id.edt_timeend);
		// Both time fields start at the current time; the success case of the Handler resets them
		// to the same value.
		starttime.setText(now);
		endtime.setText(now);

		waichumiaoshu = (EditText) findViewById(R.id.edt_waichumiaoshu);

		back = (ImageView) findViewById(R.id.back);
	}

	private void initregisterListener() {
		// 返回按钮监听
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 提交外出登记
		btnQuery.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Submitting only checks the network here; all form validation happens later in
				// the server-time callback.
				if (!isNetworkUseful()) {
					showConnectionDialog("");
					return;
				}
				getServerTime();
			}
		});
		starttime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker is opened with the field's current text, so it starts at the last
				// chosen time.
				customDatePicker.show(starttime, starttime.getText().toString());
			}

		});
		endtime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				customDatePicker.show(endtime, endtime.getText().toString());
			}

		});
		ll_gooutadd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the empty area of the add panel takes focus away from the text fields
				// and hides the soft keyboard.
				ll_gooutadd.requestFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
		});
		// Switching to the add tab only restyles and swaps panels; it keeps whatever the form
		// already holds.
		goOutAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goOutAdd.setBackgroundResource(R.drawable.choseversionleft_selected);
				goOutAdd.setTextColor(getResources().getColor(
						R.color.radio_button_unselected_color));
				goOutRecord
						.setBackgroundResource(R.drawable.choseversionright_normal);
				goOutRecord.setTextColor(getResources().getColor(
						R.color.radio_button_selected_color));
				ll_gooutadd.setVisibility(View.VISIBLE);
				ll_gooutrecord.setVisibility(View.GONE);
			}
		});
		goOutRecord.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				goOutAdd.setBackgroundResource(R.drawable.choseversionleft_normal);
				goOutAdd.setTextColor(getResources().getColor(
						R.color.radio_button_selected_color));
				goOutRecord
						.setBackgroundResource(R.drawable.choseversionright_selected);
				goOutRecord.setTextColor(getResources().getColor(
						R.color.radio_button_unselected_color));
				ll_gooutrecord.setVisibility(View.VISIBLE);
				ll_gooutadd.setVisibility(View.GONE);
				// The record tab reloads from the server on every tap, not only the first one.
				getGoOutRecord();
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Clicks within 500 ms of the last accepted one are ignored: with an accepted
				// click at 1000 ms, one at 1300 ms is dropped and one at 1600 ms opens a dialog.
				if ((System.currentTimeMillis() - clickTime) > 500) {
					clickTime = System.currentTimeMillis();

					View detailView = View.inflate(WaichuguanliActivity.this,
							R.layout.dialog_gooutmanager, null);
					CustomDialog.Builder alertBuilder = new CustomDialog.Builder(
							WaichuguanliActivity.this, R.layout.dialog_logintitle);
					EditText etStart = (EditText) detailView
							.findViewById(R.id.et_starttime);
					// Rows are indexed with position - 1, so the row at list position 1 shows
					// goOutInfos entry 0.
					etStart.setText(goOutInfos.get(position - 1)
							.getOutStarttime());

					EditText etEnd = (EditText) detailView
							.findViewById(R.id.et_endtime);
					etEnd.setText(goOutInfos.get(position - 1).getOutEndtime());

					EditText etTime = (EditText) detailView
							.findViewById(R.id.et_leavetype);
					etTime.setText(goOutInfos.get(position - 1).getInterval());

					EditText etCause = (EditText) detailView
							.findViewById(R.id.et_leavecause);
					etCause.setText(goOutInfos.get(position - 1).getOutReason());

					alertBuilder.setCanCancel(true);
					alertBuilder.setContentView(detailView);
					// Both dialog buttons get no label text and only dismiss the dialog; the
					// detail view is read-only display.
					alertBuilder.setPositiveButton(null,
							new android.content.DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					alertBuilder.setNegativeButton(null,
							new android.content.DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					alertBuilder.create().show();
				}
			}

		});
	}

	@Override
	protected int getLayoutId() {
		return R.layout.ui_waichuguanli;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The ids must be read from the cache before the query can run, and initView must come
		// before initregisterListener because the listeners are attached to the views it looks up.
		super.onCreate(savedInstanceState);
		companyId = SMBConst.Cache.lastSelectedCompanyId;
		empNumber = SMBConst.Cache.lastSelectedEmpNumber;
		initView();
		initregisterListener();

	}
}
