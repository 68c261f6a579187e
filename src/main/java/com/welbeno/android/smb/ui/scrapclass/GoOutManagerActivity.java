/*
 * Shows a company's go-out records for one or more departments on a chosen date. onCreate reads
 * the company id from SMBConst.Cache and requests the department list. The department callback
 * posts a code to messageHandler10, which keeps only the departments the logged-in employee may
 * see and builds the dropdown from them. Picking a dropdown entry while a date is set sends a
 * go-out query for that department's ids. Its callback posts another code, and the handler fills
 * the parallel lists behind the row adapter; tapping a row opens a detail dialog.
 */
package com.welbeno.android.smb.ui.scrapclass;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.android.smb.data.SMBConst;
import com.welbeno.android.smb.kq.R;
import com.welbeno.android.smb.ui.adapter.GoOutManageListViewAdapter;
import com.welbeno.android.smb.ui.baseactivity.BaseActivity;
import com.welbeno.android.smb.ui.homepage.companyinfopage.StructureInfoActivity;
import com.welbeno.attendance.widget.dialog.CustomDialog;
import com.welbeno.android.smb.ui.view.SpinnerPopWindow;
import app.util.log.Logger;
import com.welbeno.smb.dialog.DialogProgress;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.QueryDepartmentInfosBean;
import com.welbeno.smb.http.bean.QueryGoOutInfoBean;
import com.welbeno.smb.http.requst.ReqQueryAllGoOutInfo;
import com.welbeno.smb.http.requst.ReqQueryDepartment;

import java.util.ArrayList;
import java.util.List;

public class GoOutManagerActivity extends BaseActivity implements View.OnClickListener {
	private ImageView back;
	private DialogProgress mDialogProgress;
	private String companyId;
	private Intent mIntent;
	private EditText starttime;
	private LinearLayout bar;
	/**
	 * Set by the department callback and read by handler case 1; null here leads to case 3
	 * instead.
	 */
	private List<QueryDepartmentInfosBean.DepartmentInfosBean> departmentInfos;
	private QueryDepartmentInfosBean queryDepartmentInfosBean = null;
	private ReqQueryDepartment reqQueryDepartmentInfos = null;
	/**
	 * departmentNameList and departmentIdList are parallel: the same index holds one department's
	 * name and id.
	 */
	private ArrayList<String> departmentNameList = new ArrayList();
	private ArrayList<String> departmentIdList = new ArrayList();
	private ListView listView;
	private TextView department;
	/**
	 * Labels behind the dropdown; when more than one department is authorized, index 0 is the
	 * all-departments label, so positions are one ahead of authDepartmentIdList.
	 */
	private String[] departmentNameStr;
	//登录员工的权限列表
	private ArrayList<String> authInfoList;
	//有权限的部门列表
	private ArrayList<String> authDepartmentNameList = new ArrayList();
	private ArrayList<String> authDepartmentIdList = new ArrayList();
	/**
	 * Accumulate "name," and "id," entries for matched departments, later split back into the
	 * authorized lists.
	 */
	private StringBuffer strAuthDepartmentName = new StringBuffer();
	private StringBuffer strAuthDepartmentId = new StringBuffer();

	private ReqQueryAllGoOutInfo reqQueryAllGoOutInfo = null;
	private QueryGoOutInfoBean queryGoOutInfoBean = null;
	private List<QueryGoOutInfoBean.GoOutInfoBean> goOutInfos;

	/**
	 * These lists are parallel per go-out record and handed to the adapter in the same order as
	 * goOutInfos.
	 */
	private ArrayList<String> goOutLength = new ArrayList();
	private ArrayList<String> startTime = new ArrayList();
	private ArrayList<String> endTime = new ArrayList();
	private ArrayList<String> goOutLocation = new ArrayList();
	private ArrayList<String> goOutCause = new ArrayList();
	private ArrayList<String> goWorkerName= new ArrayList();


	/**
	 * Stays null until the date field has text, and while null no go-out query is sent.
	 */
	private String searchTime;
	private String operatorEmpId;
	private SpinnerPopWindow mSpinerPopWindow;
	private String deptIdStr;
	private String deptName;
	/**
	 * Same order as departmentNameStr, so a dropdown position indexes both.
	 */
	private List<String> popWindowlList = new ArrayList<String>();
	private GoOutManageListViewAdapter adapter;
	//下拉弹出时选择部门触发的事件
	private AdapterView.OnItemClickListener itemClickListener=new AdapterView.OnItemClickListener(){
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			mSpinerPopWindow.dismiss();
			department.setText(popWindowlList.get(position));
			// Maps the dropdown position to ids: with ids [10, 20], position 0 turns "[10, 20]"
			// into "10,20" by stripping the brackets and spaces, and position 2 gives index 1,
			// "20".
			if(departmentNameStr.length>1){
				if(position==0){
					deptIdStr=authDepartmentIdList.toString();
					deptIdStr = deptIdStr.substring(1, deptIdStr.length() - 1);
					deptIdStr = deptIdStr.replace(" ", "");
					Logger.logGlobal("################部门编号："+ deptIdStr.toString());
				}else {
					deptIdStr=authDepartmentIdList.get(position-1);
				}
			}else{
				// With a single department there is no all-departments entry, so the position is
				// the id index directly.
				deptIdStr=authDepartmentIdList.get(position);
			}
			deptName=departmentNameStr[position];
			// The date is read only here, so picking a new date alone does not refresh the list; a
			// department must be chosen again.
			String pickedDate = starttime.getText().toString();
			if(pickedDate.length()>0){
				searchTime = pickedDate;
			}
			if(deptIdStr!=null&&deptName!="请选择部门"&&searchTime!=null){
				if (!isNetworkUseful()) {
					showConnectionDialog("");
				} else {
					getGoOutInfo();
				}
			}
		}
	};

	//点击控件触发事件
	private View.OnClickListener clickListener=new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			switch (v.getId()){
				case R.id.spinner_department:
					// The window exists only after handler case 1 has run, so taps before the
					// department list arrives do nothing.
					if(mSpinerPopWindow==null){
						break;
					}
					mSpinerPopWindow.setWidth(department.getWidth());
					mSpinerPopWindow.showAsDropDown(department);
					break;
			}
		}
	};

	@SuppressLint("HandlerLeak")
	Handler messageHandler10 = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
				//部门信息查询成功
				case 1:
					//登录员工所有权限
					String authListStr = SMBConst.Cache.authList;
					//记得先将这些容器里面的值都置空
					departmentNameList.clear();
					departmentIdList.clear();
					authDepartmentNameList.clear();
					authDepartmentIdList.clear();
					strAuthDepartmentName.setLength(0);
					strAuthDepartmentId.setLength(0);
					//查询到返回的所有部门
					for (int i=0;i<departmentInfos.size();i++){
						departmentNameList.add(departmentInfos.get(i).getDeptName());
						departmentIdList.add(departmentInfos.get(i).getDeptId());
					}
					for(int i=0;i<departmentNameList.size();i++){
						Logger.logGlobal("################名字列表："+departmentNameList.get(i));
					}
					if("所有权限".equals(authListStr)){
						for (int i=0;i<departmentNameList.size();i++){
							authDepartmentNameList.add(i,departmentNameList.get(i));
						}
						for (int i=0;i<departmentIdList.size();i++){
							authDepartmentIdList.add(i,departmentIdList.get(i));
						}
					}else {
						//登录员工部分权限列表字符串
						authInfoList = new ArrayList<String>();
						// An empty permission string leaves authInfoList empty, so no department
						// matches below.
						if(authListStr.length()>0) {
							String[] str = authListStr.split(",");
							authInfoList = new ArrayList<String>();
							for (int i = 0; i < str.length; i++) {
								authInfoList.add(i, str[i]);
							}
						}
						//登陆员工有部分权限的情况(先找出有权限的部门)
						int count=0;
						for (int i=0;i<departmentNameList.size();i++){
							//判断返回的部门名字是否在员工的权限列表内，如果返回的部门名字在该列表内，就把该部门添加到有权限的部门列表
							if(authInfoList.contains(departmentNameList.get(i))){
								count++;
								strAuthDepartmentName.append(departmentNameList.get(i)+",");
								strAuthDepartmentId.append(departmentIdList.get(i)+",");
							}
						}
						//开始解析
						if(count>1){
							//将字符拆成数组
							String[] strDepartName = strAuthDepartmentName.toString().substring(0,strAuthDepartmentName.length()-1).split(",");
							String[] strDepartId = strAuthDepartmentId.toString().substring(0,strAuthDepartmentId.length()-1).split(",");

							for(int i=0;i<strDepartName.length;i++){
								Logger.logGlobal("################有权限的部门名字："+strDepartName[i]);
							}

							for(int i=0;i<strDepartId.length;i++){
								Logger.logGlobal("################有权限的部门id："+strDepartId[i]);
							}
							Logger.logGlobal("################有权限的部门名字列表："+String.valueOf(strAuthDepartmentName));
							Logger.logGlobal("################有权限的部门ID列表："+String.valueOf(strAuthDepartmentId));
							for (int i=0;i<strDepartName.length;i++){
								authDepartmentNameList.add(i,strDepartName[i]);
							}
							for (int i=0;i<strDepartId.length;i++){
								authDepartmentIdList.add(i,strDepartId[i]);
							}
						}else{
							//将字符拆成数组
							String[] strDepartName = strAuthDepartmentName.toString().split(",");
							String[] strDepartId = strAuthDepartmentId.toString().split(",");
							Logger.logGlobal("################有权限的部门名字列表："+String.valueOf(strAuthDepartmentName));
							Logger.logGlobal("################有权限的部门ID列表："+String.valueOf(strAuthDepartmentId));
							for (int i=0;i<strDepartName.length;i++){
								authDepartmentNameList.add(i,strDepartName[i]);
							}
							for (int i=0;i<strDepartId.length;i++){
								authDepartmentIdList.add(i,strDepartId[i]);
							}
						}
					}
					// An all-departments label is prepended only when more than one department is
					// authorized, matching the position handling in itemClickListener.
					if(authDepartmentNameList.size()>1){
						departmentNameStr = new String[authDepartmentNameList.size()+1];
						departmentNameStr[0]="所有部门";
						for(int i=0;i<authDepartmentNameList.size();i++){
							departmentNameStr[i+1]=authDepartmentNameList.get(i);
						}
					}else {
						departmentNameStr = new String[authDepartmentNameList.size()];
						for(int i=0;i<authDepartmentNameList.size();i++){
							departmentNameStr[i]=authDepartmentNameList.get(i);
						}
					}
					for(int i=0;i<departmentNameStr.length;i++){
						popWindowlList.add(departmentNameStr[i]);
					}
					// Built only now, after the labels exist; clickListener relies on this being
					// non-null.
					mSpinerPopWindow = new SpinnerPopWindow<String>(GoOutManagerActivity.this, popWindowlList, itemClickListener,"isNotHome");
					Logger.logGlobal("################部门名字列表长度："+departmentNameStr.length);
					break;
				//没有查询到部门信息
				case 3:
					bar.setVisibility(View.GONE);
					listView.setVisibility(View.GONE);
					// Confirming this dialog finishes the activity, since no query is possible
					// without departments.
					showDialogAdmin("没有查询到部门信息。");
					break;
				case 4:
					bar.setVisibility(View.VISIBLE);
					listView.setVisibility(View.VISIBLE);
					startTime.clear();
					endTime.clear();
					goOutLocation.clear();
					goOutCause.clear();
					goOutLength.clear();
					goWorkerName.clear();
					// One entry per record keeps all lists index-aligned with goOutInfos, which
					// the row-click dialog reads by position.
					for (int i=0;i<goOutInfos.size();i++){
						startTime.add(goOutInfos.get(i).getOutStarttime());
						endTime.add(goOutInfos.get(i).getOutEndtime());
						goOutCause.add(goOutInfos.get(i).getOutReason());
						goOutLength.add(goOutInfos.get(i).getInterval());
						goWorkerName.add(goOutInfos.get(i).getEmpName());
					}
					// A new adapter is built for each result instead of refreshing the old one.
					adapter = new GoOutManageListViewAdapter(getApplicationContext(),startTime,endTime,goOutLength,goOutCause,goWorkerName);
					listView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					break;
				case 5:
					bar.setVisibility(View.GONE);
					listView.setVisibility(View.GONE);
					showToast("当天没有外出记录。");
					break;
				default:
					// msg.what here is the errorCode passed through responseFail, turned into a
					// message text.
					showToast(Constant.ErrorCode.transferKqErrorCode(msg.what));
					bar.setVisibility(View.GONE);
					listView.setVisibility(View.GONE);
					break;
			}
		}
	};

	/**
	 * Reads its result from reqQueryDepartmentInfos, so that field must be assigned before call(),
	 * as getDepartment does; UI changes are left to messageHandler10.
	 */
	class getQueryDepartmentInfosCallBack implements HttpPost.IfaceCallBack {
		@Override
		public void response() {
			if (mDialogProgress.isShowing()) {
				mDialogProgress.dismiss();
			}
			queryDepartmentInfosBean = reqQueryDepartmentInfos.getQueryDepartmentInfosBean();
			departmentInfos = queryDepartmentInfosBean.getDepartmentInfosBean();
			Message message = new Message();
			// A null list means no departments (code 3); an empty list still goes to code 1.
			message.what = departmentInfos != null?1:3;
			messageHandler10.sendMessage(message);
		}

		@Override
		public void responseFail(int errorCode, String errorMsg) {
			if (mDialogProgress.isShowing()) {
				mDialogProgress.dismiss();
			}
			Message message = new Message();
			message.what = errorCode;
			messageHandler10.sendMessage(message);
		}
	}

	class getQueryGoOutInfoCallBack implements HttpPost.IfaceCallBack {
		@Override
		public void response() {
			if (mDialogProgress.isShowing()) {
				mDialogProgress.dismiss();
			}
			queryGoOutInfoBean = reqQueryAllGoOutInfo.getQueryGoOutInfoBean();
			goOutInfos = queryGoOutInfoBean.getOutInfo();
			Message message = new Message();
			// Code 4 only for a non-empty list; null and empty both become code 5.
			message.what = goOutInfos != null && goOutInfos.size()>0?4:5;
			messageHandler10.sendMessage(message);
		}
		@Override
		public void responseFail(int errorCode, String errorMsg) {
			if (mDialogProgress.isShowing()) {
				mDialogProgress.dismiss();
			}
			Message message = new Message();
			message.what = errorCode;
			messageHandler10.sendMessage(message);
		}
	}

	//查询部门信息
	private void getDepartment() {
		// The progress dialog opened here is closed by whichever callback method runs.
		mDialogProgress.show();
		reqQueryDepartmentInfos = new ReqQueryDepartment(new getQueryDepartmentInfosCallBack());
		reqQueryDepartmentInfos.setParam(Constant.HttpInterfaceParmter.companyId, companyId);
		reqQueryDepartmentInfos.call();
	}

	//查询外出信息
	private void getGoOutInfo() {
		mDialogProgress.show();
		reqQueryAllGoOutInfo = new ReqQueryAllGoOutInfo(new getQueryGoOutInfoCallBack());
		reqQueryAllGoOutInfo.setParam(Constant.HttpInterfaceParmter.companyId, companyId);
		// searchTime and deptIdStr come from the latest dropdown selection; deptIdStr may hold
		// several comma-joined ids.
		reqQueryAllGoOutInfo.setParam(Constant.HttpInterfaceParmter.queryDate, searchTime);
		reqQueryAllGoOutInfo.setParam(Constant.HttpInterfaceParmter.deptIdStr, deptIdStr);
		reqQueryAllGoOutInfo.call();
	}

	/**
	 * Starts the load chain; the go-out query follows only from a dropdown selection.
	 */
	private void initData(){
		//查询部门信息
		getDepartment();
	}

	private void initRegisterListener(){
		//外出详细信息
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				// The position indexes goOutInfos directly, which holds because the adapter lists
				// were built in the same order.
				View goOutInfoView = View.inflate(GoOutManagerActivity.this, R.layout.dialog_gooutmanager, null);
				final CustomDialog.Builder builder = new CustomDialog.Builder(GoOutManagerActivity.this, R.layout.dialog_logintitle);

				((EditText)goOutInfoView.findViewById(R.id.et_starttime)).setText(goOutInfos.get(position).getOutStarttime());
				((EditText)goOutInfoView.findViewById(R.id.et_endtime)).setText(goOutInfos.get(position).getOutEndtime());
				((EditText)goOutInfoView.findViewById(R.id.et_leavetype)).setText(goOutInfos.get(position).getInterval());
				((EditText)goOutInfoView.findViewById(R.id.et_leavecause)).setText(goOutInfos.get(position).getOutReason());
				builder.setCanCancel(true);
				builder.setContentView(goOutInfoView);
				// Both buttons only dismiss the dialog; it is read-only.
				builder.setPositiveButton(null, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.setNegativeButton(null,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
				builder.create().show();
			}
		});
        //选择部门信息
		department.setOnClickListener(clickListener);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_gooutmanager;													//关联布局文件
	}

	/**
	 * Must run before initData, because getDepartment shows mDialogProgress created here.
	 */
	private void initView(){
		back = (ImageView) findViewById(R.id.back);
		bar = (LinearLayout) findViewById(R.id.ll_bar);
		starttime = (EditText) findViewById(R.id.edt_timestart);
		starttime.setOnClickListener(this);
		back.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.listView);
		mDialogProgress = new DialogProgress(this);
		companyId = SMBConst.Cache.lastSelectedCompanyId;
		department = (TextView) findViewById(R.id.spinner_department);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back:																		//"返回"键点击事件
				finish();
				break;
			case R.id.edt_timestart:
				// The picker writes the chosen date into starttime, which itemClickListener reads
				// later.
				customDatePicker.show(starttime, starttime.getText().toString());
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView runs before initData and initRegisterListener, which use the dialog and views
		// it binds.
		companyId = SMBConst.Cache.lastSelectedCompanyId;
		operatorEmpId = SMBConst.Cache.lastSelectedEmpId;
		initView();
		initData();
		initRegisterListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * On confirm, closes this screen and opens StructureInfoActivity.
	 */
	public void showDialog(String msg){
		CustomDialog.Builder builder = new CustomDialog.Builder(this, R.layout.dialog_success);
		builder.setTitle(msg);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
				mIntent = new Intent(GoOutManagerActivity.this, StructureInfoActivity.class);
				startActivity(mIntent);
			}
		});
		builder.create().show();
	}

	/**
	 * On confirm, only closes this screen.
	 */
	public void showDialogAdmin(String msg){
		CustomDialog.Builder builder = new CustomDialog.Builder(this, R.layout.dialog_success);
		builder.setTitle(msg);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
			}
		});
		builder.create().show();
	}
}
