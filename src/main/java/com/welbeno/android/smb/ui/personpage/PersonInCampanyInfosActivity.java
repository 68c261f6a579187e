/*
 * Shows the signed-in user's details within one company and lets them leave that company. onCreate
 * reads the company id, company name and employee number from the intent and the phone from
 * preferences, then initView binds the widgets and sends the info request. The info callback
 * stores the response in fields and posts message 2, and the Handler then fills the views and
 * builds the ordinary-admin name and phone lists. Tapping the leave text opens a confirmation
 * dialog whose request posts message 1 on success. Tapping the admin row opens a list dialog built
 * from those two lists, so it only has content after message 2 has been handled.
 */
package com.welbeno.android.smb.ui.personpage;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.android.smb.data.SMBConst;
import com.welbeno.android.smb.kq.R;
import com.welbeno.android.smb.ui.adapter.CommonAdminListViewAdapter;
import com.welbeno.android.smb.ui.baseactivity.BaseActivity;
import com.welbeno.attendance.widget.dialog.CustomDialog;
import app.util.PreferenceUtils;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.QueryReqPersonInCompanyInfoBean;
import com.welbeno.smb.http.bean.UploadHeaderBean;
import com.welbeno.smb.http.requst.ReqOutOftheCompany;
import com.welbeno.smb.http.requst.ReqPersonInCompanyInfos;
import com.welbeno.smb.http.requst.ReqUploadHeader;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PersonInCampanyInfosActivity extends BaseActivity implements
		View.OnClickListener {

	private RelativeLayout rl_commonadmin;
	private TextView separate;
	private TextView commonAdmin;
	private ImageView iv_commonadmin;
	private LinearLayout ll_content;
	private CommonAdminListViewAdapter commonAdminListViewAdapter;
	private String path;
	private Bitmap photoBitmap = null;
	private ReqUploadHeader uploadHeader = null;
	private UploadHeaderBean uploadHeaderBean = null;
	private String companyId;
	private String[] strCompanyId;
	private String phone;
	private String empNumber;
	private String companyName;
	private String[] strCompanyName;
	private String[] strEmpId;
	private String[] strEmpNumber;
	private String[] strEmpName;
	private TextView companyname;
	private ImageView companyLogo;
	private TextView superAdmin;
	private TextView superAdminPhone;
	private TextView companyNumber;
	private TextView companyAddress;
	private TextView personName;
	private TextView personPhone;
	private TextView personDepartment;
	private ReqOutOftheCompany reqOutOftheCompany = null;

	private ReqPersonInCompanyInfos reqPersonInCompanyInfos = null;
	private QueryReqPersonInCompanyInfoBean queryReqPersonInCompanyInfoBean = null;
	/**
	 * Set by the info callback before it posts message 2; the Handler reads it there, so it must
	 * not be cleared between the two.
	 */
	private QueryReqPersonInCompanyInfoBean.PersonInCompanyinfo personInCompanyinfos = null;
	private List<QueryReqPersonInCompanyInfoBean.PersonInCompanyinfo.normalMaster> normalMastersInfo = null;
	/**
	 * Ordinary admin names, kept index-aligned with the phones in leaveLevel; filled while message
	 * 2 is handled and passed to CommonAdminListViewAdapter by commonAdminInfo.
	 */
	private ArrayList<String> leaveLength = new ArrayList<String>();
	private ArrayList<String> leaveLevel = new ArrayList<String>();

	/**
	 * Built with the no-argument constructor, so it uses the Looper of the thread that creates the
	 * activity, the UI thread; the request callbacks route work through it so that views are only
	 * touched there.
	 */
	public Handler Handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Both request callbacks post here. 1 means leaving succeeded and 2 means info loaded.
			switch (msg.what) {
			case 1:
				showToast("脱离成功。");
				finish();
				break;
			case 2:
				// Relies on the callback having assigned personInCompanyinfos before sending the
				// message; a null here would throw.
				normalMastersInfo = personInCompanyinfos.getNormalMaster();
				for (int i = 0; i < normalMastersInfo.size(); i++) {
					leaveLength
							.add(normalMastersInfo.get(i).getNormal_name());
					leaveLevel.add(normalMastersInfo.get(i).getNormal_phone());
				}
				companyname.setText(companyName);
				superAdmin.setText(personInCompanyinfos.getSuperMaster()
						.getMaster_name());
				superAdminPhone.setText(personInCompanyinfos.getSuperMaster()
						.getMaster_phone());
				// Each name gets ", " appended and the last two characters are cut off afterwards.
				// With admins A and B the buffer is "A, B, " (length 6) and substring(0, 4) gives
				// "A, B".
				StringBuffer name = new StringBuffer();
				for (int i = 0; i < personInCompanyinfos.getNormalMaster()
						.size(); i++) {
					String normalName = personInCompanyinfos.getNormalMaster()
							.get(i).getNormal_name()
							+ ", ";
					name.append(normalName);
				}
				// The row's arrow is shown only when at least one ordinary admin exists.
				if (name.length() > 0) {
					iv_commonadmin.setVisibility(View.VISIBLE);
				} else {
					iv_commonadmin.setVisibility(View.GONE);
				}
				// With no admins the placeholder "未设置" is shown, and onClick compares against this
				// exact text to decide whether the admin dialog may open.
				commonAdmin.setText(name.length() == 0 ? "未设置" : name
						.substring(0, name.length() - 2));
				companyNumber.setText(personInCompanyinfos.getCompanyTel());
				companyAddress.setText(personInCompanyinfos.getAddress());
				personName.setText(personInCompanyinfos.getEmpName());
				personPhone.setText(personInCompanyinfos.getPhone());
				personDepartment.setText(personInCompanyinfos.getDeptName());
				ImageLoader.getInstance().displayImage(
						personInCompanyinfos.getCompanyLogo(), companyLogo);
				break;
			default:
				// Any other message code is treated as an error code and shown as its mapped text.
				showToast(Constant.ErrorCode.transferKqErrorCode(msg.what));
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Each extra is cast to String, so a value of another type throws ClassCastException,
		// while a missing key gives null that is later sent as a request parameter.
		companyId = (String) getIntent().getExtras().get("companyId");
		companyName = (String) getIntent().getExtras().get("companyName");
		empNumber = (String) getIntent().getExtras().get("empNumber");
		// The stored login name doubles as the phone parameter for both the info and the leave
		// request.
		phone = (String) PreferenceUtils.getValue(
				PersonInCampanyInfosActivity.this, "loginName",
				SMBConst.Cache.loginName);

		// initView also sends the info request, so each creation of the activity fetches the data
		// again.
		initView();
	}

	// 获取加入信息
	private void getPersonInCompanyInfo() {
		// A new request object is made each time; the callback reads its result back from this
		// field, so the field must refer to the request that called it.
		reqPersonInCompanyInfos = new ReqPersonInCompanyInfos(
				new getPersonInCompanyInfoCallBack());
		reqPersonInCompanyInfos.setParam(
				Constant.HttpInterfaceParmter.companyId, companyId);
		reqPersonInCompanyInfos.setParam(Constant.HttpInterfaceParmter.phone,
				phone);
		reqPersonInCompanyInfos.call();
	}

	// 获取加入信息
	class getPersonInCompanyInfoCallBack implements HttpPost.IfaceCallBack {

		@Override
		public void response() {
			// Only copies the result into fields; all view updates wait for the Handler to process
			// message 2.
			queryReqPersonInCompanyInfoBean = reqPersonInCompanyInfos
					.getQueryReqPersonInCompanyInfoBean();
			personInCompanyinfos = queryReqPersonInCompanyInfoBean.getEmpInfo();
			Message m = new Message();
			m.what = 2;
			Handler.sendMessage(m);
		}

		@Override
		public void responseFail(int errorCode, String errorMessage) {
			final int code = errorCode;
			// The error text is shown on Handler's thread, apart from its message types.
			Handler.post(new Runnable() {
				@Override
				public void run() {
					showToast(Constant.ErrorCode.transferKqErrorCode(code));
				}
			});
		}
	}

	private void outCompany() {
		final Context context = this;
		final View layout = View.inflate(context, R.layout.dialog_deleteworker,
				null);
		CustomDialog.Builder builder = new CustomDialog.Builder(
				context, R.layout.dialog_logintitle);
		builder.setCanCancel(true);
		builder.setTitle("登录");
		builder.setContentView(layout);
		TextView textView = (TextView) layout.findViewById(R.id.tv_delete);
		// The confirmation text names the company taken from the intent, so the user sees which
		// company they are leaving.
		textView.setText("您确定要脱离的公司是：\n" + "\n" + companyName);
		builder.setPositiveButton("脱离", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Connectivity is checked again on confirm because onClick's check happened before
				// the dialog was shown.
				if (!isNetworkUseful()) {
					showConnectionDialog("");
				} else {
					doOutCompany();
				}
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * The leave request sends companyId, phone and empNumber; empNumber comes only from the intent
	 * extras.
	 */
	private void doOutCompany() {
		reqOutOftheCompany = new ReqOutOftheCompany(
				new getutOftheCompanyCallBack());
		reqOutOftheCompany.setParam(Constant.HttpInterfaceParmter.companyId,
				companyId);
		reqOutOftheCompany
				.setParam(Constant.HttpInterfaceParmter.phone, phone);
		reqOutOftheCompany.setParam(Constant.HttpInterfaceParmter.empNumber,
				empNumber);
		reqOutOftheCompany.call();
	}

	class getutOftheCompanyCallBack implements HttpPost.IfaceCallBack {

		@Override
		public void response() {
			// Success carries no data; message 1 makes the Handler toast and finish the activity.
			Message m = new Message();
			m.what = 1;
			Handler.sendMessage(m);
		}

		@Override
		public void responseFail(int errorCode, String errorMessage) {
			final int code = errorCode;
			// The error text is shown on Handler's thread, apart from its message types.
			Handler.post(new Runnable() {
				@Override
				public void run() {
					showToast(Constant.ErrorCode.transferKqErrorCode(code));
				}
			});
		}
	}

	private void initView() {
		((TextView) findViewById(R.id.tag_actionbar_title))
				.setText(R.string.person_in_company_info);
		// The "separate" field holds the leave text view, whose id onClick matches to start
		// leaving.
		separate = (TextView) findViewById(R.id.tv_outofcompany);
		companyname = (TextView) findViewById(R.id.tv_companyname);
		companyLogo = (ImageView) findViewById(R.id.headImg);
		superAdmin = (TextView) findViewById(R.id.tv_superadminname);
		superAdminPhone = (TextView) findViewById(R.id.tv_superadminphone);
		commonAdmin = (TextView) findViewById(R.id.tv_commonadminname);
		rl_commonadmin = (RelativeLayout) findViewById(R.id.rl_commonadmin);
		companyNumber = (TextView) findViewById(R.id.tv_companynumber);
		companyAddress = (TextView) findViewById(R.id.tv_companyaddress);
		personName = (TextView) findViewById(R.id.tv_personname);
		personPhone = (TextView) findViewById(R.id.tv_personphone);
		personDepartment = (TextView) findViewById(R.id.tv_persondepartment);
		iv_commonadmin = (ImageView) findViewById(R.id.iv_commonadmin);

		separate.setOnClickListener(this);
		rl_commonadmin.setOnClickListener(this);
		// Called last so every view is bound before the response can be shown.
		getPersonInCompanyInfo();
	}

	// 显示普通管理员列表
	private void commonAdminInfo() {
		// The dialog lists leaveLength and leaveLevel as they stand when it opens.
		final View layout = View.inflate(this, R.layout.dialog_commonadmin,
				null);
		CustomDialog.Builder builder = new CustomDialog.Builder(this,
				R.layout.dialog_logintitle);
		builder.setCanCancel(true);
		builder.setTitle("登录");
		builder.setContentView(layout);
		// A new adapter is made for every dialog opening, replacing the field's previous one.
		commonAdminListViewAdapter = new CommonAdminListViewAdapter(this,
				leaveLength, leaveLevel);
		ListView listView = (ListView) layout.findViewById(R.id.listview);
		TextView title = (TextView) layout.findViewById(R.id.tv_title);
		title.setText("普通管理员");
		listView.setAdapter(commonAdminListViewAdapter);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The confirm button only closes the dialog and, if offline, shows the connection
				// dialog; it sends no request.
				if (!isNetworkUseful()) {
					showConnectionDialog("");
				}
			}
		});
		// The negative button gets a null label.
		builder.setNegativeButton(null, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_personincompanyinfos;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_outofcompany:
			// Leaving needs a network; offline, the connection dialog is shown and no confirmation
			// appears.
			if (isNetworkUseful()) {
				outCompany();
			} else {
				showConnectionDialog("");
			}
			break;
		case R.id.rl_commonadmin:
			// The admin dialog opens unless the placeholder set for "no ordinary admins" is
			// showing; then a toast asks the user to set one first.
			if (!"未设置".equals(commonAdmin.getText())) {
				commonAdminInfo();
			} else {
				showToast("请先设置普通管理员");
			}
			break;
		}
	}
}
