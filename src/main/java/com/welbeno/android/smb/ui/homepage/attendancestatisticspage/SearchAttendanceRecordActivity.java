/*
 * Looks up one employee's monthly attendance summary by employee number and month, then opens the
 * detailed punch list. The query button checks the network, the number and the month, then doQuery
 * sends a ReqSerachInfo request. getInfoCallback dismisses the progress dialog, stores the parsed
 * bean and posts a code to Handler, which fills the result panel or shows a toast. Tapping the
 * filled panel starts AttendanceRecordActivity with the number and month kept from that query. The
 * last non-empty record list is also left in the public static recordList.
 */
package com.welbeno.android.smb.ui.homepage.attendancestatisticspage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.android.smb.data.SMBConst;
import com.welbeno.android.smb.kq.R;
import com.welbeno.android.smb.ui.baseactivity.BaseActivity;
import com.welbeno.android.smb.ui.homepage.AttendanceRecordActivity;
import com.welbeno.smb.dialog.DialogProgress;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.GetInfoBean;
import com.welbeno.smb.http.requst.ReqSerachInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SearchAttendanceRecordActivity extends BaseActivity {
	private ImageView back;
	private Button btnQuery;
	private TextView earlyday, lateday, workday, noattendyday, timestart, timeend;
	private EditText etUserNum, starttime, name;
	private TextView result_DEPT, result_name;
	/**
	 * Written only by Handler's code-1 branch when the reply has records; being static, it keeps
	 * the last non-empty list across activity instances.
	 */
	public static List<GetInfoBean.PunchRecordEntity> recordList;
	private String headPath;// 保存头像路径
	private ImageView headImg, headbg;
	private TextView headText;
	/**
	 * userNumber is captured when the query button is clicked, but time is rebuilt from the month
	 * field when the reply arrives, so an edit in between makes them differ.
	 */
	private String userNumber, userName, time;
	private int nResult;

	private AlertDialog.Builder tipBuilder;

	private LinearLayout ll_xx, ll_result;

	private ReqSerachInfo reqSerachInfo = null;
	private GetInfoBean getInfoBean = null;

	/**
	 * Runs on the thread that created the activity. Code 1 means success, hasNoSuchEmpNumber gets
	 * its own text, and any other code is a failure status turned into text by
	 * transferKqErrorCode.
	 */
	public Handler Handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int code = msg.what;
			String message = "";
			switch (code) {
				case 1:
					// 获取记录
					String rightTime = starttime.getText().toString() + "-01";
					time = rightTime;
					// An empty record list hides the panel and shows a toast instead of a summary
					// full of zeros.
					if (getInfoBean.getPunchRecord().size() != 0) {
						ll_result.setVisibility(View.VISIBLE);

						recordList = getInfoBean.getPunchRecord();
						Log.d("记录长度", "recordList: " + recordList.size());
						result_name.setText(getInfoBean.getDaysInfo().getEmpName());
						timestart.setText(getInfoBean.getDaysInfo().getOnTime3());
						timeend.setText(getInfoBean.getDaysInfo().getOffTime3());
						result_DEPT.setText(getInfoBean.getDaysInfo().getDeptName());
						// Appending "" passes text; an int passed to setText would be read as a
						// string resource id.
						workday.setText(getInfoBean.getDaysInfo().getDayofMonth() + "");
						lateday.setText(getInfoBean.getDaysInfo().getDayofLate() + "");
						earlyday.setText(getInfoBean.getDaysInfo().getDayofLeave() + "");
						noattendyday.setText(getInfoBean.getDaysInfo().getDayofWork() + "");
						headPath = getInfoBean.getDaysInfo().getHeadImg();
						// "0" means there is no head image, so the first character of the employee
						// name is drawn on a background instead; a name starting with "A" shows
						// "A".
						if ("0".equals(headPath)) {
							headText.setVisibility(View.VISIBLE);
							headbg.setVisibility(View.VISIBLE);
							headImg.setVisibility(View.INVISIBLE);
							headText.setText(getInfoBean.getDaysInfo().getEmpName().substring(0, 1));
						} else {
							headText.setVisibility(View.GONE);
							headbg.setVisibility(View.GONE);
							headImg.setVisibility(View.VISIBLE);
							// ImageLoader fetches the image asynchronously into headImg.
							ImageLoader.getInstance().displayImage(headPath, headImg);
						}
					} else {
						ll_result.setVisibility(View.GONE);
						message = "暂无打卡记录";
						showToast(message);
					}
					break;
				case Constant.ErrorCode.hasNoSuchEmpNumber:
					ll_result.setVisibility(View.GONE);
					message = "该员工号不存在。";
					showToast(message);
					break;
				default:
					ll_result.setVisibility(View.GONE);
					message = Constant.ErrorCode.transferKqErrorCode(msg.what);
					showToast(message);
					break;
			}
		}
	};

	/**
	 * Overrides dispatchMessage rather than handleMessage, so every message goes straight to
	 * dialogShow: code 0 shows nResult, and any other code shows itself.
	 */
	Handler dialogHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
				case 0:
					dialogShow(nResult);
					break;
				case 1:
					dialogShow(1);
					break;
				default:
					dialogShow(msg.what);
					break;
			}
		}
	};

	/* 拔掉网线时显示找不到服务器 */
	Handler serverErrorHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			if (!SMBConst.Cache.isServerCouldConnect) {
				AlertDialog.Builder builder = new AlertDialog.Builder(SearchAttendanceRecordActivity.this);
				builder.setTitle("提示");
				builder.setMessage("无法连接到服务器，请检查服务器ip地址和端口是否设置正确!");
				builder.setNeutralButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						arg0.cancel();
					}
				});
				builder.setPositiveButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						arg0.cancel();
					}
				});
				builder.show();
			}
		}
	};

	/**
	 * Non-cancelable, so only the OK button closes the dialog; each call builds a new builder and
	 * replaces tipBuilder.
	 */
	private void dialogShow(int msgWhat) {
		tipBuilder = new AlertDialog.Builder(SearchAttendanceRecordActivity.this);
		tipBuilder.setCancelable(false);
		tipBuilder.setTitle(R.string.tip);
		tipBuilder.setMessage(Constant.ErrorCode.transferKqErrorCode(msgWhat));
		tipBuilder.setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				arg0.cancel();
			}
		});
		tipBuilder.show();
	}

	/**
	 * Created in initView, shown by doQuery, and dismissed by either callback path or by onPause.
	 */
	private DialogProgress mDialogProgress;

	/**
	 * The employee number comes from the edt_xinxiname field, trimmed. The reply arrives through
	 * getInfoCallback.
	 */
	private void doQuery() {
		mDialogProgress.show();
		// The callback reads its result back from this field, so it must be assigned before
		// call(); each query replaces it.
		reqSerachInfo = new ReqSerachInfo(new getInfoCallback());
		reqSerachInfo.setParam(Constant.HttpInterfaceParmter.companyId, SMBConst.Cache.lastSelectedCompanyId);
		reqSerachInfo.setParam(Constant.HttpInterfaceParmter.device, Constant.HttpInterfaceParmter.DEVICE);
		reqSerachInfo.setParam(Constant.HttpInterfaceParmter.mac, getMac());
		reqSerachInfo.setParam(Constant.HttpInterfaceParmter.empNumber, name.getText().toString().trim());
		// The same "month-01" string that Handler later stores in time.
		reqSerachInfo.setParam(Constant.HttpInterfaceParmter.monthTime, starttime.getText().toString() + "-01");
		reqSerachInfo.call();
	}


	private void initView() {

		// The query reads the employee number from name (edt_xinxiname), not from this field.
		etUserNum = (EditText) findViewById(R.id.edt_name);
		btnQuery = (Button) findViewById(R.id.btn_querry);
		result_name = (TextView) findViewById(R.id.result_name);
		timestart = (TextView) findViewById(R.id.timestart);
		timeend = (TextView) findViewById(R.id.timeend);
		result_DEPT = (TextView) findViewById(R.id.result_DEPT);
		workday = (TextView) findViewById(R.id.dayofmonth);
		lateday = (TextView) findViewById(R.id.lateday);
		earlyday = (TextView) findViewById(R.id.earlyday);
		noattendyday = (TextView) findViewById(R.id.noattendyday);
		back = (ImageView) findViewById(R.id.back);
		mDialogProgress = new DialogProgress(SearchAttendanceRecordActivity.this);
		headImg = (ImageView) findViewById(R.id.headImg);
		headText = (TextView) findViewById(R.id.item_lastname);
		headbg = (ImageView) findViewById(R.id.headbg);
		ll_xx = (LinearLayout) findViewById(R.id.ll_xinxichaxun);
		ll_result = (LinearLayout) findViewById(R.id.ll_result);
		// Stays hidden until a reply that contains records arrives.
		ll_result.setVisibility(View.GONE);
		name = (EditText) findViewById(R.id.edt_xinxiname);
		starttime = (EditText) findViewById(R.id.edt_timestart);

		// Prefills the month with the first seven characters of now; the query and the picker
		// extend this text with "-01".
		starttime.setText(now.substring(0, 7));
	}

	private void initregisterListener() {
		// The panel is only visible after a reply with records, so getInfoBean is already set when
		// this runs.
		ll_result.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (getInfoBean.getPunchRecord().size() > 0) {
					Intent intent = new Intent(SearchAttendanceRecordActivity.this, AttendanceRecordActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("empNumber", userNumber);
					bundle.putString("time", time);
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					showToast("本月您还没有打卡记录");
				}
			}
		});
		ll_xx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ll_xx.requestFocus();// 点击空白处，设定当前线性布局获得焦点，输入框失去焦点，自动回收软键盘
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
		});
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		/**
		 * 查詢事件
		 */
		btnQuery.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks run in order (network, number, month), and the first one that fails shows
				// its message and stops the query.
				if (!isNetworkUseful()) {
					showConnectionDialog("");
					return;
				}
				userNumber = name.getText().toString().trim();
				if (userNumber == null || userNumber.trim().equals("")) {
					showToast(getString(R.string.number_not_null));
					return;
				}
				String timeInfo = starttime.getText().toString().trim();
				if (timeInfo == null || timeInfo.trim().equals("")) {
					showToast(getString(R.string.time_not_null));
					return;
				}
				doQuery();
			}

		});
		starttime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Gives the picker a full date-time string built from the current month text, with
				// starttime as its target.
				customDatePicker2.show(starttime, starttime.getText().toString() + "-01 00:00"); // 限定自己格式
			}
		});
	}

	@Override
	protected int getLayoutId() {
		return R.layout.ui_xinxichaxun;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before initregisterListener, which attaches listeners to the views looked up
		// here.
		initView();
		initregisterListener();

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Keeps the progress dialog from staying on screen after the activity leaves the
		// foreground.
		if (mDialogProgress != null && mDialogProgress.isShowing()) {
			mDialogProgress.dismiss();
		}
	}

	/**
	 * Both paths dismiss the progress dialog and hand off to Handler by message code: success
	 * posts 1, and failure posts the status code unchanged.
	 */
	class getInfoCallback implements HttpPost.IfaceCallBack {
		@Override
		public void response() {
			if (mDialogProgress.isShowing()) {
				mDialogProgress.dismiss();
			}

			// The bean is stored before the message is sent, because Handler reads getInfoBean
			// when it handles code 1.
			getInfoBean = reqSerachInfo.getInfoBean();
			Message msg = new Message();
			msg.what = 1;
			Handler.sendMessage(msg);
		}

		@Override
		public void responseFail(int statusCode, String error) {
			if (mDialogProgress.isShowing()) {
				mDialogProgress.dismiss();
			}
			Message msg = new Message();
			msg.what = statusCode;
			Handler.sendMessage(msg);
		}
	}
}
