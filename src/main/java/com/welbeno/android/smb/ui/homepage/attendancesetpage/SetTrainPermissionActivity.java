/*
 * Lets an operator switch the company's reserved attendance permission on or off and grant or
 * revoke it per employee, filtered by department. Each resume fetches the departments, keeps those
 * allowed by the cached authorization list and offers them in a drop-down. Choosing one queries
 * that department's employees and their permission flags. Every network callback posts an integer
 * code to messageHandler7, which refills the shared lists and views on the handler's thread. Add
 * and delete callbacks post code 2, which runs the query again for the last chosen department ids.
 * The switch sends an enable or disable request, and its callback records the outcome in
 * SMBConst.Cache.checkTrain.
 */
package com.welbeno.android.smb.ui.homepage.attendancesetpage;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.android.smb.data.SMBConst;
import com.welbeno.android.smb.kq.R;
import com.welbeno.android.smb.ui.adapter.SetYuliuPermissionListViewAdapter;
import com.welbeno.android.smb.ui.baseactivity.BaseActivity;
import com.welbeno.android.smb.ui.homepage.companyinfopage.StructureInfoActivity;
import com.welbeno.attendance.widget.dialog.CustomDialog;
import com.welbeno.android.smb.ui.view.SpinnerPopWindow;
import com.welbeno.attendance.widget.jly.SwitchButton.SwitchButton;
import app.util.log.Logger;
import com.welbeno.smb.dialog.DialogProgress;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.QueryCheckYuliuInfoBean;
import com.welbeno.smb.http.bean.QueryDepartmentInfosBean;
import com.welbeno.smb.http.bean.QuerySetYuliuPermissionInfosBean;
import com.welbeno.smb.http.requst.ReqAddYuliuPermissionInfos;
import com.welbeno.smb.http.requst.ReqCheckYuliuInfo;
import com.welbeno.smb.http.requst.ReqDeleteYuliuPermissionInfos;
import com.welbeno.smb.http.requst.ReqQueryDepartmentInfos;
import com.welbeno.smb.http.requst.ReqQuerySetYuliuPermissionInfos;

import java.util.ArrayList;
import java.util.List;

//预留权限
public class SetTrainPermissionActivity extends BaseActivity implements View.OnClickListener {

	/** 返回按钮 */
	private ImageView back;
	/** 判定选中的标识符 */
	private int imageFlag = 0;
	/** 是否刷新页面 */
	private boolean refresh = false;
	/** 全部选择图片 */
	private ImageView checkBox;
	/** 预留与手机版的switchbutton */
	private SwitchButton sb;
	/** 预留权限列表 */
	private ListView listView;
	/** 预留权限文字 */
	private TextView text;
	/** 预留与手机版的背景布局 */
	private LinearLayout sbAndMs;
	/** 查询部门信息响应数据对象 */
	private QueryDepartmentInfosBean queryDepartmentInfosBean = null;
	/** 部门查询请求对象 */
	private ReqQueryDepartmentInfos reqQueryDepartmentInfos = null;
	// 选择部门的布局
	private LinearLayout selectDep;

	/** 部门名字 */
	private String[] departmentNameStr;// 已有权限的部门名称列表
	/** 下拉框弹出框对象 */
	private SpinnerPopWindow mSpinnerDepartmentPopWindow;
	/** 部门类 */
	private List<QueryDepartmentInfosBean.DepartmentInfosBean> departmentInfos;
	/** 部门名称列表 */
	private ArrayList<String> departmentNameList = new ArrayList<String>();
	/** 部门id列表 */
	private ArrayList<String> departmentIdList = new ArrayList<String>();
	/** 单个员工的部门 */
	private TextView department;
	/** 预留开关响应 */
	private QueryCheckYuliuInfoBean queryCheckYuliuInfoBean = null;
	/** 是否开启预留权限查询请求 */
	private ReqCheckYuliuInfo reqCheckYuliuInfo = null;
	/** 弹框 */
	private DialogProgress mDialogProgress;
	/** intent */
	private Intent mIntent = null;
	/** 部门名字 */
	private String deptName;
	/** 部门ID */
	private String deptIdStr;
	/** 返回预留是否开启的内容 */
	private String strCheckYuliu;
	/** 预留权限类 */
	private List<QuerySetYuliuPermissionInfosBean.SetYuliuPermissionInfoBean> permissionInfos;
	/** 获取预留权限请求 */
	private ReqQuerySetYuliuPermissionInfos reqQuerySetYuliuPermissionInfos = null;
	/** 预留权限查询对象 */
	private QuerySetYuliuPermissionInfosBean querySetYuliuPermissionInfosBean = null;
	/** listView适配器 */
	private SetYuliuPermissionListViewAdapter adapter;
	/** 员工姓名列表 */
	public ArrayList<String> workerName = new ArrayList<String>();
	/** 员工工号列表 */
	public ArrayList<String> workerNum = new ArrayList<String>();
	/** 员工id */
	public ArrayList<String> empId = new ArrayList<String>();
	/** 预留权限 */
	public ArrayList<String> yuliuPermission = new ArrayList<String>();
	/** 添加权限的请求 */
	private ReqAddYuliuPermissionInfos reqAddYuliuPermissionInfos = null;
	/** 删除权限请求 */
	private ReqDeleteYuliuPermissionInfos reqDeleteYuliuPermissionInfos = null;
	/** 登录公司id */
	private String companyId;
	/** 指定公司考勤预留权限 */
	private RelativeLayout rl_companymodel;
	/** 预留切换的外围布局 */
	private RelativeLayout rl_sb;
	/** 操作人的员工Id */
	private String operateEmpId;
	/** 预留与手机版权限的标识符 */
	private String checkYuliu;
	/** POP下拉框列表 */
	private List<String> popWindowDepartmentList = new ArrayList<String>();
	/** 拼接员工ID */
	private StringBuffer stringBuffer = new StringBuffer();
	/** 存放有权限的部门名字列表 */
	private ArrayList<String> authDepartmentNameList = new ArrayList<String>();
	/** 存放有权限的部门ID列表 */
	private ArrayList<String> authDepartmentIdList = new ArrayList<String>();
	/** 存放缓存中有权限的部门名称 */
	private ArrayList<String> authInfoList;
	/** 存放有权限的部门名称 */
	private StringBuffer strAuthDepartmentName = new StringBuffer();
	/** 存放有权限的部门ID */
	private StringBuffer strAuthDepartmentId = new StringBuffer();
	/** 全选栏的布局 */
	private LinearLayout bar;
	/** check Box外的全选的布局 */
	private LinearLayout checkAll;
	/** 全选文字 */
	private TextView check;
	/** empId */
	private String empIdStr;





	/**
	 * Created during activity construction with the default constructor, so it is bound to that
	 * thread's looper, and each callback result is applied there. It overrides dispatchMessage, so
	 * each message goes straight into the switch below. Codes 1 to 9 are results posted by this
	 * class. Any other value is an error code forwarded from a failed request and is shown as a
	 * toast, except 31, which is ignored.
	 */
	@SuppressLint("HandlerLeak")
	Handler messageHandler7 = new Handler() {
		public void dispatchMessage(Message msg) {
			switch (msg.what) {

				case 1:// 预留权限查询
					// Clears the id buffer so ids from an earlier query are not joined into
					// empIdStr.
					stringBuffer.setLength(0);
					listView.setVisibility(View.VISIBLE);
					bar.setVisibility(View.VISIBLE);
					// The select-all box starts checked with imageFlag 1. The loop below unchecks
					// it at the first employee whose privilege is "0", so an empty result leaves
					// it checked.
					checkBox.setBackgroundResource(R.drawable.checkbox_checked);
					imageFlag = 1;
					// These four lists stay parallel: index i in each describes the same employee
					// and matches row i of the list view.
					workerName.clear();
					workerNum.clear();
					yuliuPermission.clear();
					empId.clear();
					// Bubble sort by employee number compared as integers, so "3" comes before
					// "12". Every empNumber must parse as an int, or Integer.valueOf throws.
					// Example: 12, 3, 7 becomes 3, 12, 7 and then 3, 7, 12 within the first pass.
					if (permissionInfos.size() > 1) {
						// 数组的长度，是用于轮数或者比较次数，或者这样说，最多轮permissionInfos.size()-1轮
						for (int i = 0; i < permissionInfos.size() - 1; i++) {
							// 每一轮比较的次数，第一轮需要比permissionInfos.size()-1次，所以这里用到permissionInfos.size()-1-i比较保险
							for (int j = 0; j < permissionInfos.size()
									- 1 - i; j++) {
								if (Integer.valueOf(permissionInfos.get(j)
										.getEmpNumber()) > Integer
										.valueOf(permissionInfos.get(j + 1).getEmpNumber())) {
									// Elements are swapped by copying their five fields through a
									// temporary bean. The bean objects keep their list positions
									// and exchange contents instead.
									QuerySetYuliuPermissionInfosBean.SetYuliuPermissionInfoBean qan = new QuerySetYuliuPermissionInfosBean.SetYuliuPermissionInfoBean();
									qan.setEmpId(permissionInfos.get(j).getEmpId());
									qan.setEmpName(permissionInfos.get(j).getEmpName());
									qan.setEmpNumber(permissionInfos.get(j).getEmpNumber());
									qan.setPriTime(permissionInfos.get(j).getPriTime());
									qan.setPrivilege(permissionInfos.get(j).getPrivilege());
									permissionInfos.get(j).setEmpId(permissionInfos.get(j + 1).getEmpId());
									permissionInfos.get(j).setEmpName(permissionInfos.get(j + 1).getEmpName());
									permissionInfos.get(j).setEmpNumber(permissionInfos.get(j + 1).getEmpNumber());
									permissionInfos.get(j).setPriTime(permissionInfos.get(j + 1).getPriTime());
									permissionInfos.get(j).setPrivilege(permissionInfos.get(j + 1).getPrivilege());
									permissionInfos.get(j + 1).setEmpId(qan.getEmpId());
									permissionInfos.get(j + 1).setEmpName(qan.getEmpName());
									permissionInfos.get(j + 1).setEmpNumber(qan.getEmpNumber());
									permissionInfos.get(j + 1).setPriTime(qan.getPriTime());
									permissionInfos.get(j + 1).setPrivilege(qan.getPrivilege());
								}
							}
						}
					}
					for (int i = 0; i < permissionInfos.size(); i++) {
						workerName.add(permissionInfos.get(i)
								.getEmpName());
						workerNum.add(permissionInfos.get(i)
								.getEmpNumber());
						yuliuPermission.add(permissionInfos.get(i)
								.getPrivilege());
						empId.add(permissionInfos.get(i).getEmpId());
						stringBuffer.append(permissionInfos.get(i)
								.getEmpId() + ",");
						Logger.logGlobal("################名称：" + workerName.get(i));
						Logger.logGlobal("################工号：" + workerNum.get(i));
						Logger.logGlobal("################预留权限：" + yuliuPermission.get(i));
						if (yuliuPermission.get(i).equals("0")) {
							checkBox.setBackgroundResource(R.drawable.checkbox_normal);
							imageFlag = 0;
						}
					}
					// Drops the trailing comma: ids 5 and 9 give "5,9," and then "5,9", and no
					// employees give an empty string. The value stays in empIdStr until a row
					// click or the select-all handler overwrites it.
					empIdStr = stringBuffer.length() > 0 ? stringBuffer.substring(0, stringBuffer.length() - 1) : "";
					adapter.notifyDataSetChanged();
					break;

				// Posted after an add or delete succeeds. The list is queried again with the
				// current deptIdStr so the rows show the server's new flags.
				case 2:// 获取预留权限请求
					if (!isNetworkUseful()) {
						showConnectionDialog("");
						return;
					}
					getPermissionInfos();
					break;

				// Posted when the permission query returns no list; hides the rows and the
				// select-all bar.
				case 3:
					showToast("查询的部门没有员工。");
					listView.setVisibility(View.GONE);
					bar.setVisibility(View.GONE);
					break;

				// Posted when the company has no departments; the dialog leads to the department
				// page.
				case 4:
					showDialog("您还没有部门信息，请先添加");
					break;

				case 5:// 设置部门列表
					// The cached authorization is either the literal "所有权限", which grants every
					// department, or a comma-separated list of department names. All lists and
					// buffers are reset first because this case runs again on every resume.
					String departments = SMBConst.Cache.authList;
					departmentNameList.clear();
					departmentIdList.clear();
					authDepartmentNameList.clear();
					authDepartmentIdList.clear();
					strAuthDepartmentName.setLength(0);
					strAuthDepartmentId.setLength(0);
					popWindowDepartmentList.clear();
					for (int i = 0; i < departmentInfos.size(); i++) {
						departmentNameList.add(departmentInfos.get(i).getDeptName());
						departmentIdList.add(departmentInfos.get(i).getDeptId());
						Logger.logGlobal("################名字列表：" + departmentNameList.get(i));
					}
					if ("所有权限".equals(departments)) {
						for (int i = 0; i < departmentInfos.size(); i++) {
							authDepartmentNameList.add(i, departmentInfos.get(i).getDeptName());
							authDepartmentIdList.add(i, departmentInfos.get(i).getDeptId());
						}
					} else {
						authInfoList = new ArrayList<String>();
						// An empty authorization string adds no names, so no department matches
						// below.
						if (departments.length() > 0) {
							String[] department = departments.split(",");
							for (int i = 0; i < department.length; i++) {
								authInfoList.add(i, department[i]);
							}
						}
						// flag counts the departments whose name appears in the authorization
						// list. Example: departments A, B, C with ids 1, 2, 3 and authList "A,C"
						// build "A,C," and "1,3," with flag 2. The auth lists then become [A, C]
						// and [1, 3].
						int flag = 0;
						for (int i = 0; i < departmentNameList.size(); i++) {
							if (true == authInfoList.contains(departmentNameList.get(i))) {
								flag += 1;
								strAuthDepartmentName
										.append(departmentNameList.get(i) + ",");
								strAuthDepartmentId.append(departmentIdList.get(i) + ",");
							}
						}
						// With two or more matches, the trailing comma is cut before splitting.
						// Otherwise the text is split as it is: String.split drops trailing empty
						// strings, so "A," gives ["A"]. With no match at all, nothing is added.
						if (flag > 1) {
							String StrDep = strAuthDepartmentName.toString();
							String StrDepartment = StrDep.substring(0,
									strAuthDepartmentName.length() - 1);
							String[] strDepName = StrDepartment.split(",");
							String StrDepartmentId = strAuthDepartmentId.toString();
							String StrDepId = StrDepartmentId.substring(0,
									strAuthDepartmentId.length() - 1);
							String[] strDepId = StrDepId.split(",");
							Logger.logGlobal("################有权限的部门名字列表："
									+ strAuthDepartmentName);
							Logger.logGlobal("################有权限的部门ID列表：" + strAuthDepartmentId);
							for (int i = 0; i < strDepName.length; i++) {
								authDepartmentNameList.add(i, strDepName[i]);
								authDepartmentIdList.add(i, strDepId[i]);
							}
						} else if (flag == 1) {
							String StrDep = strAuthDepartmentName.toString();

							String StrDepartmentId = strAuthDepartmentId.toString();

							String[] strDepName = StrDep.split(",");
							String[] strDepId = StrDepartmentId.split(",");
							Logger.logGlobal("################有权限的部门名字列表："
									+ strAuthDepartmentName);
							Logger.logGlobal("################有权限的部门ID列表：" + strAuthDepartmentId);
							for (int i = 0; i < strDepName.length; i++) {
								authDepartmentNameList.add(i, strDepName[i]);
							}
							for (int i = 0; i < strDepId.length; i++) {
								authDepartmentIdList.add(i, strDepId[i]);
							}
						}
					}
					// With more than one authorized department, the drop-down gets a leading
					// "所有部门" entry, so its positions sit one ahead of authDepartmentIdList. With
					// one or none there is no extra entry, and positions match directly.
					if (authDepartmentNameList.size() > 1) {
						departmentNameStr = new String[authDepartmentNameList.size()
								+ 1];
						departmentNameStr[0] = "所有部门";
						for (int i = 0; i < authDepartmentNameList.size(); i++) {
							departmentNameStr[i + 1] = authDepartmentNameList.get(i);
						}
					} else {
						departmentNameStr = new String[authDepartmentNameList.size()];
						for (int i = 0; i < authDepartmentNameList.size(); i++) {
							departmentNameStr[i] = authDepartmentNameList.get(i);
						}
					}
					for (int i = 0; i < departmentNameStr.length; i++) {
						popWindowDepartmentList.add(departmentNameStr[i]);
					}
					Logger.logGlobal("################显示的部门名字列表长度："
							+ popWindowDepartmentList.size());
					// The pop-up is rebuilt from the fresh list each time. The department label
					// only gets its click listener once the pop-up exists.
					mSpinnerDepartmentPopWindow = new SpinnerPopWindow(SetTrainPermissionActivity.this, popWindowDepartmentList,
							departmentItemClickListener, "isNotHome");
					department.setOnClickListener(departmentClickListener);
					break;

				// Codes 6 and 7 set the cached checkModel flag. Codes 8 and 9 record the enable
				// and disable results in checkTrain.
				case 6:
					SMBConst.Cache.checkModel = "true";
					break;

				case 7:
					SMBConst.Cache.checkModel = "false";
					break;

				case 8:// 预留开启
					SMBConst.Cache.checkTrain = "true";
					break;

				case 9:// 预留关闭
					SMBConst.Cache.checkTrain = "false";
					break;

				case 31:// 不做处理
					break;

				default:
					showToast(Constant.ErrorCode.transferKqErrorCode(msg.what));
					break;
			}
		};
	};

	/**
	 * 下拉列表的点击响应
	 */
	private AdapterView.OnItemClickListener departmentItemClickListener = new AdapterView.OnItemClickListener() {
		// Maps a drop-down position to the department ids sent with the permission query. When the
		// leading all-departments entry exists, position 0 joins every authorized id and other
		// positions use index position - 1. Otherwise the position indexes the id list directly.
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			mSpinnerDepartmentPopWindow.dismiss();
			department.setText(popWindowDepartmentList.get(position));
			imageFlag = 1;
			refresh = true;
			if (departmentNameStr.length > 1) {
				if (position == 0) {
					// List.toString gives "[1, 3]"; stripping the brackets and spaces turns it
					// into the comma list "1,3".
					deptIdStr = authDepartmentIdList.toString();
					deptIdStr = deptIdStr.substring(1, deptIdStr.length() - 1);
					deptIdStr = deptIdStr.replace(" ", "");
					Logger.logGlobal("################部门ID列表：" + deptIdStr.toString());
				} else {
					deptIdStr = authDepartmentIdList.get(position - 1);
				}
			} else {
				deptIdStr = authDepartmentIdList.get(position);
			}
			deptName = departmentNameStr[position];
			Logger.logGlobal("################位置：" + position);
			// When no id is resolved, the list and bar are hidden and no query is sent.
			if (null == deptIdStr
					|| deptName == ("请选择部门")) {
				listView.setVisibility(View.GONE);
				bar.setVisibility(View.GONE);
			} else {
				if (!isNetworkUseful()) {
					showConnectionDialog("");
					return;
				}
				getPermissionInfos();
			}
		}
	};

	/**
	 * 下拉列表的点击
	 */
	private View.OnClickListener departmentClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			// Only the department label uses this listener; it opens the pop-up built in handler
			// case 5.
			case R.id.spinner_department:
				setSpinnerHeight(mSpinnerDepartmentPopWindow, department,
						popWindowDepartmentList, 2);
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 获取部门列表
	 */
	class getQueryDepartmentInfosCallBack implements HttpPost.IfaceCallBack {

		/**
		 * Hides the progress dialog. Posts 5 to build the drop-down when at least one department
		 * came back, or 4 when the list is null or empty.
		 */
		@Override
		public void response() {
			if (mDialogProgress.isShowing()) {
				mDialogProgress.dismiss();
			}
			queryDepartmentInfosBean = reqQueryDepartmentInfos
					.getQueryDepartmentInfosBean();
			departmentInfos = queryDepartmentInfosBean.getDepartmentInfosBean();
			Message message = new Message();
			message.what = (null != departmentInfos && departmentInfos.size() > 0) ? 5 : 4;
			messageHandler7.sendMessage(message);
		}

		@Override
		public void responseFail(int errorCode, String errorInfo) {
			if (mDialogProgress.isShowing()) {
				mDialogProgress.dismiss();
			}
			Message message = new Message();
			message.what = errorCode;
			messageHandler7.sendMessage(message);

		}

	}

	/**
	 * 开启预留权限请求回调
	 */
	class getReqCheckYuliuCallBack implements HttpPost.IfaceCallBack {

		/**
		 * Posts 8 after the enable request succeeds. The cached flag follows which callback ran;
		 * the returned checkTrain value is only stored in strCheckYuliu.
		 */
		@Override
		public void response() {
			if (mDialogProgress.isShowing()) {
				mDialogProgress.dismiss();
			}
			queryCheckYuliuInfoBean = reqCheckYuliuInfo
					.getQueryCheckYuliuInfoBean();
			strCheckYuliu = queryCheckYuliuInfoBean.getCheckTrain();
			Message message = new Message();
			message.what = 8;
			messageHandler7.sendMessage(message);
		}

		@Override
		public void responseFail(int errorCode, String errorInfo) {
			if (mDialogProgress.isShowing()) {
				mDialogProgress.dismiss();
			}
			Message message = new Message();
			message.what = errorCode;
			messageHandler7.sendMessage(message);

		}

	}



	/**
	 * 关闭预留权限请求回调
	 */
	class getReqCheckYuliuCloseCallBack implements HttpPost.IfaceCallBack {

		/**
		 * Posts 9 after the disable request succeeds, so the cache records the switch as off.
		 */
		@Override
		public void response() {
			if (mDialogProgress.isShowing()) {
				mDialogProgress.dismiss();
			}
			queryCheckYuliuInfoBean = reqCheckYuliuInfo
					.getQueryCheckYuliuInfoBean();
			strCheckYuliu = queryCheckYuliuInfoBean.getCheckTrain();
			Message message = new Message();
			message.what = 9;
			messageHandler7.sendMessage(message);
		}

		@Override
		public void responseFail(int errorCode, String errorInfo) {
			if (mDialogProgress.isShowing()) {
				mDialogProgress.dismiss();
			}
			Message message = new Message();
			message.what = errorCode;
			messageHandler7.sendMessage(message);

		}

	}

	/**
	 * 获取预留权限列表
	 */
	class getQueryPermissionManagerInfosCallBack implements HttpPost.IfaceCallBack {

		/**
		 * Shows and dismisses no progress dialog. A null list posts 3, which hides the rows; a
		 * non-null list, even an empty one, posts 1.
		 */
		@Override
		public void response() {
			querySetYuliuPermissionInfosBean = reqQuerySetYuliuPermissionInfos
					.getQuerySetYuliuPermissionInfosBean();
			permissionInfos = querySetYuliuPermissionInfosBean
					.getAllTrainInfo();
			Message message = new Message();
			message.what = permissionInfos != null ? 1 : 3;
			messageHandler7.sendMessage(message);
		}

		@Override
		public void responseFail(int errorCode, String errorInfo) {
			Message message = new Message();
			message.what = errorCode;
			messageHandler7.sendMessage(message);

		}

	}

	/**
	 * 添加预留权限请求回调
	 */
	class getAddPermissionManagerInfosCallBack implements HttpPost.IfaceCallBack {

		/**
		 * Reads the list held by the last query request object. It posts 2 so the handler queries
		 * again, or 3 if that list is null.
		 */
		@Override
		public void response() {
			querySetYuliuPermissionInfosBean = reqQuerySetYuliuPermissionInfos
					.getQuerySetYuliuPermissionInfosBean();
			permissionInfos = querySetYuliuPermissionInfosBean
					.getAllTrainInfo();
			Message message = new Message();
			message.what = permissionInfos != null ? 2 : 3;
			messageHandler7.sendMessage(message);
		}

		@Override
		public void responseFail(int errorCode, String errorInfo) {
			Message message = new Message();
			message.what = errorCode;
			messageHandler7.sendMessage(message);

		}

	}

	/**
	 * 删除预留权限请求回调
	 */
	class getDeletePermissionManagerInfosCallBack implements HttpPost.IfaceCallBack {

		/**
		 * Ignores the response body. Posts 2 to query again when a list was loaded before, else 3.
		 */
		@Override
		public void response() {
			Message message = new Message();
			message.what = permissionInfos != null ? 2 : 3;
			messageHandler7.sendMessage(message);
		}

		@Override
		public void responseFail(int errorCode, String errorInfo) {
			Message message = new Message();
			message.what = errorCode;
			messageHandler7.sendMessage(message);

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// operateEmpId identifies the acting employee in every add, delete and switch request. The
		// intent must carry extras with a "checkYuliu" entry, whose value sets the switch's
		// starting state in initData.
		operateEmpId = SMBConst.Cache.lastSelectedEmpId;
		checkYuliu = (String) this.getIntent().getExtras().get("checkYuliu");
		initView();
		initData();
	}

	/**
	 * 获取预留权限
	 */
	private void getPermissionInfos() {
		// deptIdStr is one department id, or a comma list for the all-departments entry. The
		// result arrives in getQueryPermissionManagerInfosCallBack.
		reqQuerySetYuliuPermissionInfos = new ReqQuerySetYuliuPermissionInfos(
				new getQueryPermissionManagerInfosCallBack());
		reqQuerySetYuliuPermissionInfos.setParam(
				Constant.HttpInterfaceParmter.companyId, companyId);
		reqQuerySetYuliuPermissionInfos.setParam(
				Constant.HttpInterfaceParmter.deptIdStr, deptIdStr);
		reqQuerySetYuliuPermissionInfos.call();
	}

	/**
	 * 添加预留权限
	 */
	private void addPermission() {
		// empIdStr is either one employee id from a row click or the joined ids of every listed
		// employee from select-all.
		reqAddYuliuPermissionInfos = new ReqAddYuliuPermissionInfos(
				new getAddPermissionManagerInfosCallBack());
		reqAddYuliuPermissionInfos.setParam(
				Constant.HttpInterfaceParmter.companyId, companyId);
		reqAddYuliuPermissionInfos.setParam(
				Constant.HttpInterfaceParmter.empIdStr, empIdStr);
		reqAddYuliuPermissionInfos.setParam(
				Constant.HttpInterfaceParmter.operateEmpId, operateEmpId);
		reqAddYuliuPermissionInfos.call();
	}

	/**
	 * 删除预留权限
	 */
	private void deletePermission() {
		// Takes the same empIdStr forms as addPermission; success leads to a new query through
		// code 2.
		reqDeleteYuliuPermissionInfos = new ReqDeleteYuliuPermissionInfos(
				new getDeletePermissionManagerInfosCallBack());
		reqDeleteYuliuPermissionInfos.setParam(
				Constant.HttpInterfaceParmter.companyId, companyId);
		reqDeleteYuliuPermissionInfos.setParam(
				Constant.HttpInterfaceParmter.empIdStr, empIdStr);
		reqDeleteYuliuPermissionInfos.setParam(
				Constant.HttpInterfaceParmter.operateEmpId, operateEmpId);
		reqDeleteYuliuPermissionInfos.call();
	}

	/**
	 * 经过checkYuliu来判断并显示预留权限数据
	 */
	private void initData() {
		// Each toggle first needs a network. Turning it on shows the department picker and asks
		// the server to enable the permission. Turning it off hides the picker, list and bar and
		// asks the server to disable it.
		sb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				if (!isNetworkUseful()) {
					showConnectionDialog("finish");
					return;
				}
				if (isChecked) {
					checkYuliu = "true";
					selectDep.setVisibility(View.VISIBLE);
					text.setVisibility(View.VISIBLE);
					checkYuliu(true);
					// Resets the label to its hint so an earlier department is not shown as
					// chosen.
					department.setHint("请选择部门");
					department.setText("");
				} else {
					checkYuliu = "false";
					listView.setVisibility(View.GONE);
					selectDep.setVisibility(View.GONE);
					text.setVisibility(View.GONE);
					bar.setVisibility(View.GONE);
					checkYuliuClose(false);
				}
			}
		});
		// The extra is compared as text, so only "true" counts as on, and an absent entry starts
		// the switch off. mIsChecked is assigned directly next to setChecked.
		boolean isOn = "true".equals(checkYuliu) ? true : false;
		if (isOn) {
			sb.mIsChecked = true;
			sb.setChecked(isOn);
			listView.setVisibility(View.VISIBLE);
		} else {
			sb.mIsChecked = false;
			sb.setChecked(isOn);
			listView.setVisibility(View.GONE);
			bar.setVisibility(View.GONE);
		}
		selectDep.setVisibility(isOn ? View.VISIBLE : View.GONE);
		text.setVisibility(isOn ? View.VISIBLE : View.GONE);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// A row toggles one employee. Privilege "0" means the employee lacks it, so the
				// click grants it; any other value revokes it. empIdStr is overwritten with that
				// single id.
				if (yuliuPermission.get(position).equals("0")) {
					empIdStr=empId.get(position);
					if (!isNetworkUseful()) {
						showConnectionDialog("");
						return;
					}
					addPermission();
				}else {
					empIdStr=empId.get(position);
					if (!isNetworkUseful()) {
						showConnectionDialog("");
						return;
					}
					deletePermission();
				}
			}
		});
		// The adapter receives the name and privilege lists that handler case 1 later clears and
		// refills.
		adapter = new SetYuliuPermissionListViewAdapter(
				getApplicationContext(), workerName, yuliuPermission);
		listView.setAdapter(adapter);
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		back = (ImageView) this.findViewById(R.id.back);// 返回按钮
		checkBox = (ImageView) this.findViewById(R.id.check);
		check = (TextView) this.findViewById(R.id.tv_check);
		checkAll = (LinearLayout) this.findViewById(R.id.ll_check);
		text = (TextView) this.findViewById(R.id.text);
		bar = (LinearLayout) this.findViewById(R.id.ll_bar);
		listView = (ListView) this.findViewById(R.id.listView);// 显示权限
		selectDep = (LinearLayout) this.findViewById(R.id.ll_department);
		mDialogProgress = new DialogProgress(this);// 弹窗
		sb = (SwitchButton) this.findViewById(R.id.btn_sb);// 预留与手机版的切换
		sbAndMs = (LinearLayout) this.findViewById(R.id.ll_sbandms);// 预留与手机版的布局
		rl_companymodel = (RelativeLayout) this.findViewById(R.id.rl_companymodel);// 指定公司考勤预留权限
		rl_sb = (RelativeLayout) findViewById(R.id.rl_sb);
		back.setOnClickListener(this);
		checkBox.setOnClickListener(this);
		check.setOnClickListener(this);
		checkAll.setOnClickListener(this);
		rl_sb.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		case R.id.ll_check:
		case R.id.check:
		case R.id.tv_check:
			// Select-all does nothing until a non-empty list is loaded. That also keeps the
			// substring below from running on an empty buffer.
			if (permissionInfos.isEmpty()) break;
			stringBuffer.setLength(0);
			// imageFlag 0 means at least one listed employee lacks the permission, so the click
			// grants it to everyone listed; otherwise it revokes it from everyone. The box image
			// changes before the network check, but imageFlag flips only when the request is sent.
			if (imageFlag == 0) {
				checkBox.setBackgroundResource(R.drawable.checkbox_checked);
				for (int i = 0; i < permissionInfos.size(); i++) {
					stringBuffer.append(permissionInfos.get(i).getEmpId()
							+ ",");
				}
				empIdStr = stringBuffer.substring(0, stringBuffer.length() - 1);
				if (isNetworkUseful()) {
					addPermission();
					imageFlag = 1;
				} else {
					showConnectionDialog("");
				}
			} else {
				checkBox.setBackgroundResource(R.drawable.checkbox_normal);
				for (int i = 0; i < permissionInfos.size(); i++) {
					stringBuffer.append(permissionInfos.get(i).getEmpId()
							+ ",");
				}
				empIdStr = stringBuffer.substring(0, stringBuffer.length() - 1);
				if (isNetworkUseful()) {
					deletePermission();
					imageFlag = 0;
				} else {
					showConnectionDialog("");
				}
			}
			break;
		}
	}

	/**
	 * 开启预留权限
	 */
	private void checkYuliu(boolean checkymmodel) {
		// Shows the progress dialog; getReqCheckYuliuCallBack dismisses it on success or failure.
		mDialogProgress.show();
		reqCheckYuliuInfo = new ReqCheckYuliuInfo(
				new getReqCheckYuliuCallBack());
		reqCheckYuliuInfo.setParam(Constant.HttpInterfaceParmter.companyId,
				companyId);
		reqCheckYuliuInfo.setParam(Constant.HttpInterfaceParmter.operateEmpId,
				operateEmpId);
		reqCheckYuliuInfo.setParam(Constant.HttpInterfaceParmter.checkTrain,
				checkymmodel);
		reqCheckYuliuInfo.call();
	}

	/**
	 * 关闭预留权限
	 */
	private void checkYuliuClose(Boolean checkModel) {
		// Uses the same request type as checkYuliu, but its callback posts 9 instead of 8.
		mDialogProgress.show();
		reqCheckYuliuInfo = new ReqCheckYuliuInfo(
				new getReqCheckYuliuCloseCallBack());
		reqCheckYuliuInfo.setParam(Constant.HttpInterfaceParmter.companyId,
				companyId);
		reqCheckYuliuInfo.setParam(Constant.HttpInterfaceParmter.operateEmpId,
				operateEmpId);
		reqCheckYuliuInfo.setParam(Constant.HttpInterfaceParmter.checkTrain,
				checkModel);
		reqCheckYuliuInfo.call();
	}

	/**
	 * 获取部门
	 */
	private void getDepartment() {
		// Shows the progress dialog; the department callback dismisses it and posts 5 or 4.
		mDialogProgress.show();
		reqQueryDepartmentInfos = new ReqQueryDepartmentInfos(
				new getQueryDepartmentInfosCallBack());
		reqQueryDepartmentInfos.setParam(Constant.HttpInterfaceParmter.companyId, companyId);
		reqQueryDepartmentInfos.call();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_setyuliupermission;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Dismisses a progress dialog left open if the screen pauses during a request.
		if (null != mDialogProgress && mDialogProgress.isShowing()) {
			mDialogProgress.dismiss();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// companyId is read again from the cache, and departments are fetched on every resume.
		// department is looked up before the fetch because handler case 5 attaches its click
		// listener.
		companyId = SMBConst.Cache.lastSelectedCompanyId;
		department = (TextView)findViewById(R.id.spinner_department);
		getDepartment();
	}


	/**
	 * 提示后跳转到部门信息页面
	 */
	public void showDialog(String name) {
		// Used when the company has no departments. Confirming closes this screen and opens the
		// department structure page with a left slide animation.
		CustomDialog.Builder builder = new CustomDialog.Builder(this, R.layout.dialog_success);
		builder.setTitle(name);
		builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
				mIntent = new Intent(SetTrainPermissionActivity.this,StructureInfoActivity.class);
				startActivity(mIntent);
				SetTrainPermissionActivity.this.overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
		});
		builder.create().show();
	}
}
