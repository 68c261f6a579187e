/*
 * Lets an employee file business-trip requests and browse, refresh or revoke their own past ones,
 * switching between a form panel and a record panel on one screen. The company and employee
 * numbers are read from SMBConst.Cache at creation and sent with each query. Each server call
 * (query, submit, revoke) runs through its own request object whose callback reduces the outcome
 * to a message code for the Handler. The Handler then updates the views, shows toasts and chains
 * reloads. The chosen location's latitude and longitude are held in string fields between the
 * location picker's result and the submit call.
 */
package com.welbeno.android.smb.ui.homepage;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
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
import com.welbeno.android.smb.ui.adapter.BusinessTripInfoListViewAdapter;
import com.welbeno.android.smb.ui.baseactivity.BaseActivity;
import com.welbeno.attendance.widget.dialog.CustomDialog;
import com.welbeno.android.smb.ui.view.PullToRefreshListView;
import app.util.log.Logger;
import com.welbeno.smb.dialog.DialogProgress;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.QueryLeaveInfoBean;
import com.welbeno.smb.http.requst.ReqBusinessTripInfo;
import com.welbeno.smb.http.requst.ReqCancelLeaveInfo;
import com.welbeno.smb.http.requst.ReqQueryOneselfBusinessTripInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BusinessTripRequestActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * The back icon; its click goes through the same cancel-and-finish path as the hardware back
	 * key.
	 */
	private ImageView back;//返回键

	private String companyId;
	private String empNumber;
	/**
	 * Request objects are kept in fields so onKeyDown can cancel any that are still in flight;
	 * each is replaced by a new instance on every call.
	 */
	private ReqBusinessTripInfo reqBusinessTripInfo = null;
	private ReqCancelLeaveInfo reqCancelLeaveInfo = null;
	private ReqQueryOneselfBusinessTripInfo reqQueryOneselfBusinessTripInfo = null;

	private LinearLayout ll_businesstriprecord;
	private LinearLayout ll_businesstripadd;
	private RadioButton businessTripRecord;
	private RadioButton businessTripAdd;

	private PullToRefreshListView listView;

	private QueryLeaveInfoBean queryBusinessTripInfoBean = null;
	/**
	 * Records from the latest successful query; list row positions map onto it with an offset of
	 * one.
	 */
	private List<QueryLeaveInfoBean.LeaveInfoBean> businessInfos;
	private BusinessTripInfoListViewAdapter adapter;
	/**
	 * Parallel lists rebuilt from businessInfos on each load, so index i in every list describes
	 * the same record; all but goOutId are handed to the adapter.
	 */
	private ArrayList<String> goOutLength = new ArrayList<String>();
	private ArrayList<String> leaveFlag = new ArrayList<String>();
	private ArrayList<String> startTime = new ArrayList<String>();
	private ArrayList<String> endTime = new ArrayList<String>();
	private ArrayList<String> goOutLocation = new ArrayList<String>();
	private ArrayList<String> goOutCause = new ArrayList<String>();
	/**
	 * Record ids kept only for the revoke action, since the adapter is not given them.
	 */
	private ArrayList<String> goOutId = new ArrayList<String>();

	private EditText starttime;
	private EditText endtime;
	private EditText overTimeCause;// 原因
	private EditText location;// 地点

	private Button btnCommit;// 确认申请按钮


	private Intent mIntent;

	// 添加按钮延时点击
	private long clickTime = 0;

	private DialogProgress mDialogProgress;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_businesstriprequest;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cached selection is copied once, so the record query keeps these values for the life
		// of this screen.
		companyId = SMBConst.Cache.lastSelectedCompanyId;
		empNumber = SMBConst.Cache.lastSelectedEmpNumber;
		// initView must come first, because initData attaches listeners to the list view it looks
		// up.
		initView();
		initData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles only the key-down of the back key. The progress dialog, created in initView, is
		// dismissed, any request still searching is cancelled, and the screen closes.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (mDialogProgress.isShowing()) {
				mDialogProgress.dismiss();
			}
			if (reqQueryOneselfBusinessTripInfo != null) {
				if (reqQueryOneselfBusinessTripInfo.isSearching()) {
					reqQueryOneselfBusinessTripInfo.cancel();
				}
			}
			if (reqBusinessTripInfo != null) {
				if (reqBusinessTripInfo.isSearching()) {
					reqBusinessTripInfo.cancel();
				}
			}
			if (reqCancelLeaveInfo != null) {
				if (reqCancelLeaveInfo.isSearching()) {
					reqCancelLeaveInfo.cancel();
				}
			}
			finish();
		}
		// Returning false on every path, including back, leaves the key event unconsumed.
		return false;
	}

	private void initView() {
		ll_businesstripadd = (LinearLayout) findViewById(R.id.ll_businesstripadd);
		ll_businesstriprecord = (LinearLayout) findViewById(R.id.ll_businesstriprecord);
		businessTripAdd = (RadioButton) findViewById(R.id.rb_overtimeadd);
		// Starts with the add tab styled as active, using the same drawables and colors as the
		// rb_overtimeadd click branch.
		businessTripAdd
				.setTextColor(getResources()
						.getColor(R.color.radio_button_unselected_color));
		businessTripAdd
				.setBackgroundResource(R.drawable.choseversionleft_selected);
		businessTripRecord = (RadioButton) findViewById(R.id.rb_overtimerecord);
		businessTripRecord.setTextColor(getResources().getColor(
				R.color.radio_button_selected_color));
		businessTripRecord
				.setBackgroundResource(R.drawable.choseversionright_normal);

		listView = (PullToRefreshListView) findViewById(R.id.listview);

		starttime = (EditText) findViewById(R.id.edt_timestart);
		endtime = (EditText) findViewById(R.id.edt_timeend);
		// 设置两个时间默认显示当前时间
		starttime.setText(now);
		endtime.setText(now);
		overTimeCause = (EditText) findViewById(R.id.edt_overtimemiaoshu);
		location = (EditText) findViewById(R.id.edt_didian);
		btnCommit = (Button) findViewById(R.id.btn_commit);
		back = (ImageView) findViewById(R.id.back);
		// 进度等待
		mDialogProgress = new DialogProgress(this);

		ll_businesstripadd.setOnClickListener(this);
		ll_businesstriprecord.setOnClickListener(this);
		businessTripAdd.setOnClickListener(this);
		businessTripRecord.setOnClickListener(this);
		starttime.setOnClickListener(this);
		endtime.setOnClickListener(this);
		btnCommit.setOnClickListener(this);
		location.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	private void initData() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// 两次点击间隔过短，屏蔽
				if (System.currentTimeMillis() - clickTime <= 500) {
					return;
				}
				clickTime = System.currentTimeMillis();
				View contentView = View.inflate(BusinessTripRequestActivity.this,
						R.layout.dialog_businesstrip, null);
				CustomDialog.Builder builder = new CustomDialog.Builder(BusinessTripRequestActivity.this,
						R.layout.dialog_logintitle);
				builder.setCanCancel(true);
				((EditText) contentView.findViewById(R.id.et_starttime))
						.setText(businessInfos.get(position - 1).getStartTime());
				((EditText) contentView.findViewById(R.id.et_endtime))
						.setText(businessInfos.get(position - 1).getEndTime());
				((EditText) contentView.findViewById(R.id.et_leavecause))
						.setText(businessInfos.get(position - 1)
								.getLeaveContent());
				((EditText) contentView.findViewById(R.id.et_leavetype))
						.setText(businessInfos.get(position - 1).getLocation());
				// Only records whose flag reads pending approval get a revoke button. Any other
				// status gets a view-only dialog with two plain dismiss buttons.
				if ("待审批".equals(businessInfos.get(position - 1).getIsFlag())) {
					builder.setContentView(contentView);
					builder.setPositiveButton("撤销",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									// The dialog closes first; with no network the revoke call is
									// not made and the connection dialog shows instead.
									if (isNetworkUseful()) {
										// 撤销出差信息
										doCancelLeaveInfo(goOutId
												.get(position - 1));
									} else {
										showConnectionDialog("");
									}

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
				} else {
					builder.setContentView(contentView);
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
				builder.create().show();
			}
		});
		listView.setDividerHeight(0);
		// Pull-to-refresh and load-more are handled by onRefreshListener below.
		listView.setOnRefreshListener(onRefreshListener);
	}

	/** 调获取出差信息请求 **/
	private void getBusinessTripRecord() {
		// The progress dialog stays up until either callback dismisses it or the user leaves the
		// screen.
		mDialogProgress.show();
		reqQueryOneselfBusinessTripInfo = new ReqQueryOneselfBusinessTripInfo(
				new getQueryOverTimeInfoBeanCallBack());
		reqQueryOneselfBusinessTripInfo.setParam(
				Constant.HttpInterfaceParmter.companyId, companyId);
		reqQueryOneselfBusinessTripInfo.setParam(
				Constant.HttpInterfaceParmter.empNumber, empNumber);
		reqQueryOneselfBusinessTripInfo.call();
	}

	class getQueryOverTimeInfoBeanCallBack implements HttpPost.IfaceCallBack {
		@Override
		public void response() {
			if (mDialogProgress.isShowing()) {
				mDialogProgress.dismiss();
			}

			Message msg;
			// Reads the parsed result from the request kept in the field, so the field must still
			// hold the request that produced this callback.
			queryBusinessTripInfoBean = reqQueryOneselfBusinessTripInfo
					.getQueryBusinessTripInfoBean();
			businessInfos = queryBusinessTripInfoBean.getLeaveInfo();
			msg = new Message();
			// Code 3 means at least one record, code 4 means a null or empty list; both are
			// handled by the Handler.
			msg.what = businessInfos != null && businessInfos.size() > 0 ? 3 : 4;
			Handler.sendMessage(msg);
		}

		@Override
		public void responseFail(int errorCode, String errorMessage) {
			if (mDialogProgress.isShowing()) {
				mDialogProgress.dismiss();
			}
			Message msg = new Message();
			// The raw server error code becomes the message code and reaches the Handler's switch
			// next to the local codes 1 to 6.
			msg.what = errorCode;

			Handler.sendMessage(msg);
		}
	}

	/**
	 * Runs all view updates for the network callbacks. The callbacks hand over only a message
	 * code, and each case reads its data from fields.
	 */
	public Handler Handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 添加出差信息
			case 1:
				showToast("申请成功");
				// After a successful submit, clears the form, switches to the record tab with the
				// same styling as its click branch, and reloads the list so the new request
				// appears.
				starttime.setText(now);
				endtime.setText(now);
				overTimeCause.setText("");
				location.setText("");
				businessTripAdd.setBackgroundResource(R.drawable.choseversionleft_normal);
				businessTripAdd.setTextColor(getResources().getColor(R.color.radio_button_selected_color));
				businessTripRecord.setBackgroundResource(R.drawable.choseversionright_selected);
				businessTripRecord.setTextColor(getResources().getColor(R.color.radio_button_unselected_color));
				ll_businesstriprecord.setVisibility(View.VISIBLE);
				ll_businesstripadd.setVisibility(View.GONE);
				getBusinessTripRecord();
				break;
			// 获取出差信息成功
			case 3:
				startTime.clear();
				endTime.clear();
				goOutCause.clear();
				goOutLength.clear();
				leaveFlag.clear();
				goOutLocation.clear();
				goOutId.clear();
				// Shows the load-more footer only when more than 10 records came back; exactly 10
				// keeps it hidden.
				if (businessInfos.size() > 10) {
					listView.footView.setVisibility(View.VISIBLE);
				} else {
					listView.footView.setVisibility(View.GONE);
				}
				for (int i = 0; i < businessInfos.size(); i++) {
					goOutLength.add(businessInfos.get(i).getInterval());
					leaveFlag.add(businessInfos.get(i).getIsFlag());
					goOutLocation.add(businessInfos.get(i).getLocation());
					startTime.add(businessInfos.get(i).getStartTime());
					endTime.add(businessInfos.get(i).getEndTime());
					goOutCause.add(businessInfos.get(i).getLeaveContent());
					goOutId.add(businessInfos.get(i).getLeaveId());
					Logger.logGlobal("传递的审批状态："+leaveFlag.get(i));
				}
				// A new adapter is built on every load instead of updating the old one.
				adapter = new BusinessTripInfoListViewAdapter(getApplicationContext(), startTime,
						endTime, goOutLocation, goOutLength, goOutCause, leaveFlag);
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				listView.onRefreshComplete();
				break;
			case 6:
				// Posted after a submit whose response arrived while latitude was still "0.0": the
				// field is cleared so a real location must be picked.
				if (mDialogProgress.isShowing()) {
					mDialogProgress.dismiss();
				}
				location.setText("");
				showToast("请选择正确的出差地点");
				break;
			case 4:
				listView.setDividerHeight(0);
				listView.setAdapter(null);
				listView.footView.setVisibility(View.GONE);
				listView.onRefreshComplete();
				// An empty result clears the list and drops the footer rather than showing stale
				// rows.
				showToast("您还没有出差申请记录");
				break;
			case Constant.ErrorCode.hasNoSuchEmpNumber:
				listView.onRefreshComplete();
				showToast("服务器开小差，请稍后重试");
				break;
			case 2:
			    if (mDialogProgress.isShowing()){
			    	mDialogProgress.dismiss();
				}
				location.setText("");
				// Posted by checkInfo for an empty or failed location, so this toast appears after
				// checkInfo has already returned false.
				showToast("出差地点不能为空");
				break;
			// 撤销出差申请
			case 5:
				// A revoke is confirmed by reloading the list, which shows its own progress
				// dialog.
				getBusinessTripRecord();
				showToast("撤销申请成功。");
				break;
			default:
				listView.onRefreshComplete();
				// Any other code is treated as a server error and turned into message text by
				// transferKqErrorCode.
				showToast(Constant.ErrorCode.transferKqErrorCode(msg.what));
				break;
			}
		};
	};

	private PullToRefreshListView.OnRefreshListener onRefreshListener = new PullToRefreshListView.OnRefreshListener() {

		@Override
		public void onRefresh() {
			// With no network the refresh indicator is stopped at once so the list is not left
			// spinning.
			if (isNetworkUseful()) {
				getBusinessTripRecord();
			} else {
				listView.onRefreshComplete();
				showConnectionDialog("");
			}
		}

		@Override
		public void onLoadMore() {
			// When the cache flag is set, the shared mLeaveNumber count grows by 10; otherwise the
			// footer is hidden and a no-more-records toast is shown.
			if (SMBConst.Cache.isRecord) {
				SMBConst.Cache.mLeaveNumber += 10;
			} else {
				showToast("没有更多记录了。");
				listView.footView.setVisibility(View.INVISIBLE);
			}
			adapter.notifyDataSetChanged();
			listView.onLoadMoreComplete();
		}
	};

	/** 调取消出差信息接口 **/
	private void doCancelLeaveInfo(String leaveId) {
		// Unlike the query and submit calls, no progress dialog is shown while a revoke runs.
		reqCancelLeaveInfo = new ReqCancelLeaveInfo(
				new getCancelLeaveInfoCallBack());
		reqCancelLeaveInfo.setParam(Constant.HttpInterfaceParmter.leaveId,
				leaveId);
		// The leave type sent is the literal business-trip label, which lets the shared cancel
		// endpoint take this record.
		reqCancelLeaveInfo.setParam(Constant.HttpInterfaceParmter.leaveType,
				"出差");
		reqCancelLeaveInfo.call();
	}

	class getCancelLeaveInfoCallBack implements HttpPost.IfaceCallBack {
		@Override
		public void response() {
			Message msg = new Message();
			// Success posts code 5, which reloads the list.
			msg.what = 5;
			Handler.sendMessage(msg);
		}

		@Override
		public void responseFail(int errorCode, String errorMessage) {
			Message msg = new Message();
			msg.what = errorCode;
			Handler.sendMessage(msg);
		}
	}

	/**
	 * Flag for the location picker: empty when the location field was empty, "1" otherwise.
	 */
	private String name;
	/**
	 * Stay "0.0" until the location picker returns a result; the submit callback checks for this
	 * value.
	 */
	private String bundleLatitude = "0.0";
	private String bundleLongitude = "0.0";

	/** 调快速申请接口 **/
	private void doAdd() {
		// The creation time is taken when the request is built, not when the user opened the form.
		createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.CHINA).format(new Date());
		mDialogProgress.show();
			reqBusinessTripInfo = new ReqBusinessTripInfo(
					new getQingjiaCallback());
			// Reads the company and employee directly from the cache rather than the copies taken
			// in onCreate.
			reqBusinessTripInfo.setParam(
					Constant.HttpInterfaceParmter.companyId,
					SMBConst.Cache.lastSelectedCompanyId);
			reqBusinessTripInfo.setParam(
					Constant.HttpInterfaceParmter.empNumber,
					SMBConst.Cache.lastSelectedEmpNumber);
			reqBusinessTripInfo.setParam(
					Constant.HttpInterfaceParmter.startTime, starttime.getText()
							.toString() + ":00");
			reqBusinessTripInfo.setParam(Constant.HttpInterfaceParmter.endTime,
					endtime.getText().toString() + ":00");

			reqBusinessTripInfo.setParam(Constant.HttpInterfaceParmter.reason,
					overTimeCause.getText().toString());
			reqBusinessTripInfo.setParam(
					Constant.HttpInterfaceParmter.address,
					location.getText().toString());

		reqBusinessTripInfo.setParam(Constant.HttpInterfaceParmter.latitude,
				bundleLatitude);
		reqBusinessTripInfo.setParam(Constant.HttpInterfaceParmter.longitude,
				bundleLongitude);
		reqBusinessTripInfo.setParam(Constant.HttpInterfaceParmter.createTime,
				createTime);
		reqBusinessTripInfo.call();
	}

	/**
	 * 出差申请
	 *
	 **/
	class getQingjiaCallback implements HttpPost.IfaceCallBack {
		@Override
		public void response() {
			if (mDialogProgress.isShowing()) {
				mDialogProgress.dismiss();
			}
			Message msg;
			// The server has already accepted the request here; the choice between code 1
			// (success) and code 6 (pick a correct location) rests only on whether latitude is
			// still "0.0".
			if (!"0.0".equals(bundleLatitude)) {
				msg = new Message();
				msg.what = 1;
			} else {
				msg = new Message();
				msg.what = 6;
			}
			Handler.sendMessage(msg);
		}

		@Override
		public void responseFail(int errorCode, String errorMessage) {
			if (mDialogProgress.isShowing()) {
				mDialogProgress.dismiss();
			}
			Message msg = new Message();
			msg.what = errorCode;
			Handler.sendMessage(msg);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result is used, and only for request code 0 from the location field. Any
		// other result leaves the stored location and coordinates unchanged.
		switch (resultCode) {
		case RESULT_OK:
			switch (requestCode) {
			case 0:
				String contentString = (String) data.getExtras().get("address");
				// Latitude and longitude replace the "0.0" defaults, which lets a later submit
				// post code 1 rather than 6.
				bundleLatitude = (String) data.getExtras().get("latitude");
				bundleLongitude = (String) data.getExtras().get("longitude");
				location.setText(contentString);
				break;
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back:
			// The back icon cancels what is still in flight, as the back key does.
			onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			break;
		case R.id.rb_overtimerecord:
			// The record tab needs a network connection because showing it always starts a fresh
			// query.
			if (isNetworkUseful()) {//联网
				businessTripAdd.setBackgroundResource(R.drawable.choseversionleft_normal);
				businessTripAdd.setTextColor(getResources().getColor(R.color.radio_button_selected_color));
				businessTripRecord.setBackgroundResource(R.drawable.choseversionright_selected);
				businessTripRecord.setTextColor(getResources().getColor(R.color.radio_button_unselected_color));
				ll_businesstriprecord.setVisibility(View.VISIBLE);
				ll_businesstripadd.setVisibility(View.GONE);
				getBusinessTripRecord();
			} else {
				showConnectionDialog("");
			}
			break;
		case R.id.rb_overtimeadd:
			// The add tab only swaps styling and panels, so it works offline.
			businessTripAdd.setBackgroundResource(R.drawable.choseversionleft_selected);
			businessTripAdd.setTextColor(getResources().getColor(R.color.radio_button_unselected_color));
			businessTripRecord.setBackgroundResource(R.drawable.choseversionright_normal);
			businessTripRecord.setTextColor(getResources().getColor(R.color.radio_button_selected_color));
			ll_businesstripadd.setVisibility(View.VISIBLE);
			ll_businesstriprecord.setVisibility(View.GONE);
			break;
		case R.id.ll_businesstripadd:
			// Tapping the form's background takes focus off the text fields and hides the soft
			// keyboard.
			ll_businesstripadd.requestFocus();
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			break;
		case R.id.btn_commit:
			if (isNetworkUseful()) {
				// Validation runs before the 2000 ms repeat check, so rapid taps with bad input
				// still show a toast each time.
				if (checkInfo()) {
					// 两次点击间隔过短，屏蔽
					if (System.currentTimeMillis() - clickTime <= 2000) {
						return;
					}
					clickTime = System.currentTimeMillis();
					doAdd();
				}
			} else {
				showConnectionDialog("");
			}
			break;
		case R.id.edt_timestart:
			customDatePicker.show(starttime, starttime.getText()
					.toString());
			break;
		case R.id.edt_timeend:
			customDatePicker.show(endtime,
					endtime.getText().toString());
			break;
		case R.id.edt_didian:
			// The picker opens only when isOPen(this) returns true. Otherwise a dialog offers the
			// location settings.
			if (isOPen(this)) {
				String locationInfo = ((EditText) findViewById(R.id.edt_didian))
						.getText().toString();
				if ("".equals(locationInfo)) {
					name = "";
				} else {
					name = "1";
				}
				mIntent = new Intent(this, SetBusinessLocationActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putString("name", name);
				mBundle.putString("latitude", bundleLatitude);
				mBundle.putString("longitude", bundleLongitude);
				mIntent.putExtras(mBundle);
				// Request code 0 is the one onActivityResult matches to read the picked address
				// and coordinates.
				startActivityForResult(mIntent, 0);
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
			} else {
				showDialogSettingGPS("定位失败，请检查GPS是否开启。");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 检查出差信息
	 *
	 * @return true信息完整，false信息未填写完整
	 */
	private boolean checkInfo() {
		// Checks run in a fixed order (start, end, location, reason, then time order), and the
		// first failure shows its message and stops.
		if (mDialogProgress.isShowing()) {
			mDialogProgress.dismiss();
		}
		String startdate = starttime.getText().toString().trim();
		if (startdate == null || startdate.trim().equals("")) {
			showToast("起始日期不能为空");
			return false;
		}
		String enddate = endtime.getText().toString().trim();
		if (enddate == null || enddate.trim().equals("")) {
			showToast("结束日期不能为空");
			return false;
		}

        String loca = location.getText().toString().trim();
        // The location field is also refused when it holds the "query failed" text, not only when
        // it is blank.
        if (loca == null || loca.trim().equals("") || "查询失败".equals(loca)) {
            Message msg = new Message();
            msg.what = 2;
            Handler.sendMessage(msg);
            return false;
        }

		String cause = overTimeCause.getText().toString().trim();
		if (!(cause != null && !cause.trim().equals(""))) {
			showToast(getString(R.string.bussinesstrip_not_null));
			return false;
		}

		// Only a result of exactly 1 from compare_date(enddate, startdate) passes; any other
		// result rejects the times.
		if (compare_date(enddate, startdate) != 1) {
			showToast("时间选择有误，请选择正确的出差时间");
			return false;
		}

		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Hides the progress dialog when leaving the screen; requests already sent keep running
		// and may still post to the Handler.
		if (mDialogProgress != null) {
			if (mDialogProgress.isShowing()) {
				mDialogProgress.dismiss();
			}
		}
	}

	/**
	 * 定位弹出框
	 */
		public void showDialogSettingGPS(String title) {
		CustomDialog.Builder builder = new CustomDialog.Builder(this,
				R.layout.dialog_setting_gps);
		builder.setTitle(title);
		// The positive button is labelled cancel and only closes the dialog.
		builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

			}
		});
		builder.setNegativeButton("设置", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The negative button opens the system location settings, so the user can turn
				// location on and tap the field again.
				Intent intent = new Intent(
						Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				startActivity(intent);
			}
		});
		builder.create().show();
	}


}
