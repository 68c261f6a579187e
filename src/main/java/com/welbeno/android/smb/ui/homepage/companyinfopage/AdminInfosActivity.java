/*
 * Lets an administrator grant or revoke per-department admin permissions for one employee. On
 * resume it fetches the company's departments, picking a department fetches its employees, and
 * picking an employee fetches that employee's comma-separated permission list, which is shown as
 * one checkable row per department. Network callbacks only read their bean and post a numbered
 * Message; the handler does all list and view updates on the main thread. Tapping a row or the
 * check-all control sends an add or delete request, and success posts code 6, which re-queries the
 * permissions and redraws the list.
 */
package com.welbeno.android.smb.ui.homepage.companyinfopage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.android.smb.data.SMBConst;
import com.welbeno.android.smb.kq.R;
import com.welbeno.android.smb.ui.adapter.AdminInfoListViewAdapter;
import com.welbeno.android.smb.ui.baseactivity.BaseActivity;
import com.welbeno.attendance.widget.dialog.CustomDialog;
import com.welbeno.android.smb.ui.view.SpinnerPopWindow;
import app.util.log.Logger;
import com.welbeno.smb.dialog.DialogProgress;
import com.welbeno.smb.http.base.HttpPost;
import com.welbeno.smb.http.bean.QueryAuthInfosBean;
import com.welbeno.smb.http.bean.QueryDepartmentInfosBean;
import com.welbeno.smb.http.bean.QueryDepartmentInfosBean.DepartmentInfosBean;
import com.welbeno.smb.http.bean.QueryDepartmentWorkersInfoBean;
import com.welbeno.smb.http.bean.QueryDepartmentWorkersInfoBean.DepartmentWorkerInfosBean;
import com.welbeno.smb.http.requst.ReqAddAdminPermissionInfos;
import com.welbeno.smb.http.requst.ReqDeleteAdminPermissionInfos;
import com.welbeno.smb.http.requst.ReqQueryAuthInfos;
import com.welbeno.smb.http.requst.ReqQueryDepartment;
import com.welbeno.smb.http.requst.ReqQueryDepartmentWorkersInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * isNetworkUseful, showConnectionDialog and setSpinnerHeight are inherited; each pick or
 * permission change checks the network first and shows the connection dialog when offline.
 */
public class AdminInfosActivity extends BaseActivity implements OnClickListener {

    private ImageView back, checkBox;
    private TextView check, department, worker;
    private LinearLayout checkAll, bar;
    private ListView listView;
    private AdminInfoListViewAdapter adapter;
    private Intent mIntent;
    private DialogProgress mDialogProgress;
    /**
     * imageFlag drives check-all: 0 means the next tap grants every department, 1 means it revokes
     * them; handler case 4 recomputes it from the loaded permissions. scrolledY is the first
     * visible row saved when scrolling stops.
     */
    private int imageFlag = 0,scrolledY;
    /**
     * strDepartmentName is sent as the authList parameter: one department name for a row tap, or
     * all names joined with commas for check-all.
     */
    private String strDepartmentName, strEmpId,workerName,deptId,deptName,authInfos;
    /**
     * True while the first permission load for a newly picked employee is pending; case 4 then
     * skips restoring scrolledY and resets it to false.
     */
    private boolean refresh = false;
    private List<DepartmentWorkerInfosBean> departmentWorkersInfo;
    private List<DepartmentInfosBean> departmentInfos;
    private SpinnerPopWindow mSpinnerDepartmentPopWindow,mSpinnerWorkerPopWindow;

    private List<String> popWindowWorkerList = new ArrayList<String>();
    private List<String> popWindowDepartmentList = new ArrayList<String>();
    private StringBuffer stringBuffer = new StringBuffer();
    private QueryDepartmentInfosBean queryDepartmentInfosBean = null;
    private ReqQueryDepartment reqQueryDepartmentInfos = null;
    /**
     * Filled in server order by case 1, then rebuilt in deptNumber order by case 4; list row
     * positions index it.
     */
    private ArrayList<String> departmentNameList = new ArrayList<String>();
    /**
     * Keeps case 1 order, aligned with popWindowDepartmentList, so a popup position maps to the
     * matching id.
     */
    private ArrayList<String> departmentIdList = new ArrayList<String>();
    private QueryDepartmentWorkersInfoBean queryDepartmentWorkersInfoBean = null;
    private ReqQueryDepartmentWorkersInfo reqQueryDepartmentWorkersInfo = null;
    private ArrayList<String> empName = new ArrayList<String>();
    private ArrayList<String> empId = new ArrayList<String>();
    private ReqQueryAuthInfos reqQueryAuthInfos = null;
    private QueryAuthInfosBean queryAuthInfosBean = null;
    /**
     * The selected employee's grants, split from the comma-separated authInfos string.
     */
    private ArrayList<String> authInfo = new ArrayList<String>();
    private ReqAddAdminPermissionInfos reqAddAdminPermissionInfos = null;
    private ReqDeleteAdminPermissionInfos reqDeleteAdminPermissionInfos = null;
    @SuppressLint("HandlerLeak")
	Handler handler = new Handler(){

        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                // 管理部门数据处理；
                case 1:
                	departmentNameList.clear();
                	departmentIdList.clear();
                	popWindowDepartmentList.clear();
                	// Name and id are added in the same iteration, so one index addresses both
                	// lists and the popup.
                	for(int i=0;i<departmentInfos.size();i++){
                		departmentNameList.add(departmentInfos.get(i).getDeptName());
                		departmentIdList.add(departmentInfos.get(i).getDeptId());
                		popWindowDepartmentList.add(departmentNameList.get(i));
                		Logger.logGlobal("名字列表#################"+departmentNameList.get(i));
                	}
                	Logger.logGlobal("################"+departmentNameList.size());
                    // The popup is rebuilt on each department load, and the department field only
                    // gets its click listener here, so tapping it does nothing until at least one
                    // department has arrived.
                    mSpinnerDepartmentPopWindow = new SpinnerPopWindow(AdminInfosActivity.this,popWindowDepartmentList,departmentItemClickListener,"isNotHome");
                    department.setOnClickListener(departmentClickListener);
                    break;
                case 2:
                	empName.clear();
                	empId.clear();
                	popWindowWorkerList.clear();
                	// Clearing the employee label forces a fresh choice after the department
                	// changes.
                	worker.setText("");
                	worker.setHint("请选择员工");
                	for(int i=0;i<departmentWorkersInfo.size();i++){
                		// add(i, ...) on a freshly cleared list appends, keeping empName, empId
                		// and popup positions aligned.
                		empName.add(i,departmentWorkersInfo.get(i).getEmpName());
                		empId.add(i,departmentWorkersInfo.get(i).getEmpId());
                		popWindowWorkerList.add(empName.get(i));
                		Logger.logGlobal("################员工姓名"+empName.get(i));
                	}
                	mSpinnerWorkerPopWindow = new SpinnerPopWindow(AdminInfosActivity.this,popWindowWorkerList,workerItemClickListener,"isNotHome");
                    worker.setOnClickListener(workerClickListener);
                	break;
                case 4:
                	// Starts as all-granted; the loop below drops it to unchecked as soon as one
                	// department name is not in authInfo.
                	checkBox.setBackgroundResource(R.drawable.checkbox_checked);
                	imageFlag = 1;
                	authInfo.clear();
                	departmentNameList.clear();
                	// For example "A,C" becomes [A, C]; later matching against department names is
                	// by exact string.
                	String[] split = authInfos.split(",");
                	for (int i = 0; i < split.length; i++) {
    					authInfo.add(i, split[i]);
                	}
                	// 按部门编号排序
                	if(departmentInfos.size()>1){
                		// Bubble sort on deptNumber parsed with Integer.valueOf, so a non-numeric
                		// number throws NumberFormatException. Swaps copy the four fields between
                		// beans rather than swapping list entries. Example: numbers 3,1,2 become
                		// 1,3,2 and then 1,2,3 within the first pass.
                		for(int i=0;i<departmentInfos.size()-1;i++){
                			for(int j =0;j<departmentInfos.size()-1-i;j++){
                				if(Integer.valueOf(departmentInfos.get(j).getDeptNumber())>Integer.valueOf(departmentInfos.get(j+1).getDeptNumber())){
                					DepartmentInfosBean alter = new DepartmentInfosBean();
                					alter.setDeptId(departmentInfos.get(j).getDeptId());
                					alter.setDeptName(departmentInfos.get(j).getDeptName());
                					alter.setDeptNumber(departmentInfos.get(j).getDeptNumber());
                					alter.setEmpCount(departmentInfos.get(j).getEmpCount());

                					departmentInfos.get(j).setDeptId(departmentInfos.get(j+1).getDeptId());
                					departmentInfos.get(j).setDeptName(departmentInfos.get(j+1).getDeptName());
                                	departmentInfos.get(j).setDeptNumber(departmentInfos.get(j+1).getDeptNumber());
                                	departmentInfos.get(j).setEmpCount(departmentInfos.get(j+1).getEmpCount());

                                	departmentInfos.get(j+1).setDeptId(alter.getDeptId());
                					departmentInfos.get(j+1).setDeptName(alter.getDeptName());
                                	departmentInfos.get(j+1).setDeptNumber(alter.getDeptNumber());
                                	departmentInfos.get(j+1).setEmpCount(alter.getEmpCount());
                				}

                			}
                		}

                	}

                	// Rows follow deptNumber order, while departmentIdList and the department
                	// popup keep case 1 order.
                	for(int i=0;i<departmentInfos.size();i++){
                		departmentNameList.add(departmentInfos.get(i).getDeptName());
                	}
                	// The 所有权限 entry marks a super administrator: the box stays checked, and row
                	// taps and check-all only show a refusal dialog.
                	if(authInfo.contains("所有权限")){
                		checkBox.setBackgroundResource(R.drawable.checkbox_checked);
                	}else{
                		// Example: departments A, B, C with authInfo [A, C]: B is not granted, so
                		// the box is unchecked and imageFlag becomes 0.
                		for(int j=0;j<departmentNameList.size();j++){
                			if(!authInfo.contains(departmentNameList.get(j))){
                				checkBox.setBackgroundResource(R.drawable.checkbox_normal);
                				imageFlag = 0;
                        	}
                		}
                	}
                	// A new adapter is built from the current names and grants on each load, so
                	// the rows reflect the latest authInfo.
                	adapter = new AdminInfoListViewAdapter(getApplicationContext(), departmentNameList, authInfo);
                	listView.setAdapter(adapter);
                	adapter.notifyDataSetChanged();
					// After an add or delete refresh is false, so the list returns to the row
					// saved by the scroll listener instead of the top.
					if(!refresh) {
						listView.setSelection(scrolledY);
					}
                	refresh = false;
                	break;
                // Department with no employees: the employee popup list is emptied and the hint
                // says there is nobody to pick.
                case 5:
                	popWindowWorkerList.clear();
                	worker.setText("");
                	worker.setHint("该部门还没有员工");
                	break;
                case 6:
    				// Code 6 follows a successful add or delete; permissions are re-fetched so
    				// rows and box match the server.
    				if (!isNetworkUseful()) {
    					showConnectionDialog("");
    					return;
    				}
                	getPermissionInfos();
                	break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // initView must run first, because initData attaches listeners to the listView it looks
        // up.
        initView();
        initData();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_admininfos;
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        checkBox = (ImageView) findViewById(R.id.check);
        check = (TextView) findViewById(R.id.tv_check);
        checkAll = (LinearLayout) findViewById(R.id.ll_check);
        bar = (LinearLayout) findViewById(R.id.ll_bar);
        listView = (ListView)findViewById(R.id.listView);
        department = (TextView) findViewById(R.id.spinner_department);
        worker = (TextView) findViewById(R.id.spinner_worker);
        mDialogProgress = new DialogProgress(this);
        // The box, its label and the row around them all lead to the check-all branch of onClick.
        back.setOnClickListener(this);
        checkBox.setOnClickListener(this);
        check.setOnClickListener(this);
        checkAll.setOnClickListener(this);
    }

    private void initData() {
        // A row tap toggles one department: delete if the employee already holds it, add
        // otherwise; the result arrives as handler code 6.
        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
				if (!isNetworkUseful()) {
					showConnectionDialog("");
					return;
				}
				if(authInfo.contains("所有权限")){
						showDialogAdmin("超级管理员权限不能被删除");
				}else{
					// The position indexes departmentNameList, which case 4 built in the same
					// order as the adapter rows.
					strDepartmentName = departmentNameList.get(position);
					if(authInfo.contains(strDepartmentName)){
						deletePermission();
					}else{
						addPermission();
					}
				}
            }
        });
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					// getChildAt(0) is null when no rows are shown; the previously saved position
					// is then kept.
					if (listView.getChildAt(0) == null) {
						return;
					}
					scrolledY = listView.getFirstVisiblePosition();
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads departments on every resume, which rebuilds the department popup through handler
        // case 1.
        getDepartment();
    }

    /**
     * Dismiss-only dialog, used for refusals such as changing super administrator rights.
     */
    public void showDialogAdmin(final String msg){
        CustomDialog.Builder builder = new CustomDialog.Builder(AdminInfosActivity.this, R.layout.dialog_success);
        builder.setTitle(msg);
        builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(android.content.DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Unlike showDialogAdmin, confirming closes this screen and opens StructureInfoActivity with a
     * left slide.
     */
    public void showDialog(final String msg){
        CustomDialog.Builder builder = new CustomDialog.Builder(AdminInfosActivity.this, R.layout.dialog_success);
        builder.setTitle(msg);
        builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(android.content.DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
                mIntent = new Intent(AdminInfosActivity.this,StructureInfoActivity.class);
                startActivity(mIntent);
                overridePendingTransition(R.anim.left_in,R.anim.left_out);
            }
        });
        builder.create().show();
    }

    /**
     * Needs strEmpId from an employee pick; both callback branches close the progress dialog shown
     * here.
     */
    private void getPermissionInfos() {
        mDialogProgress.show();
        reqQueryAuthInfos = new ReqQueryAuthInfos(new getQueryAuthInfosCallBack());
        reqQueryAuthInfos.setParam(Constant.HttpInterfaceParmter.companyId, SMBConst.Cache.lastSelectedCompanyId);
        reqQueryAuthInfos.setParam(Constant.HttpInterfaceParmter.empId, strEmpId);
        reqQueryAuthInfos.call();
    }
    /**
     * No progress dialog; results reach handler code 1, or 3, which has no case.
     */
    private void getDepartment() {
        reqQueryDepartmentInfos = new ReqQueryDepartment(new getQueryDepartmentInfosCallBack());
        reqQueryDepartmentInfos.setParam(Constant.HttpInterfaceParmter.companyId, SMBConst.Cache.lastSelectedCompanyId);
        reqQueryDepartmentInfos.call();
    }

    class getQueryDepartmentInfosCallBack implements HttpPost.IfaceCallBack{
        @Override
        public void response() {
			queryDepartmentInfosBean = reqQueryDepartmentInfos.getQueryDepartmentInfosBean();
			// departmentInfos is shared with the handler, which reads it in case 1 and sorts it in
			// place in case 4.
			departmentInfos = queryDepartmentInfosBean.getDepartmentInfosBean();
			Message requestMsg = new Message();
			if (departmentInfos != null && departmentInfos.size() > 0) {
				requestMsg.what = 1;
			} else {
				requestMsg.what = 3;
			}
			handler.sendMessage(requestMsg);
        }

        @Override
        public void responseFail(int cmdId, String errMsg) {
            Message msg = new Message();
            // The failing command id becomes the message code, so it only acts if it matches a
            // handler case.
            msg.what = cmdId;
            handler.sendMessage(msg);
        }
    }

    /**
     * authList may hold several comma-joined names from check-all; operateEmpId identifies the
     * acting user from the cache.
     */
    private void deletePermission(){
        reqDeleteAdminPermissionInfos = new ReqDeleteAdminPermissionInfos(new getDeleteAdminPermissionInfosCallBack());
        reqDeleteAdminPermissionInfos.setParam(Constant.HttpInterfaceParmter.companyId,SMBConst.Cache.lastSelectedCompanyId);
        reqDeleteAdminPermissionInfos.setParam(Constant.HttpInterfaceParmter.empId, strEmpId);
        reqDeleteAdminPermissionInfos.setParam(Constant.HttpInterfaceParmter.authList, strDepartmentName);
        reqDeleteAdminPermissionInfos.setParam(Constant.HttpInterfaceParmter.operateEmpId,SMBConst.Cache.lastSelectedEmpId);
        reqDeleteAdminPermissionInfos.call();
    }
    /**
     * Success posts 6, which re-queries this employee's permissions and redraws the list.
     */
    class getDeleteAdminPermissionInfosCallBack implements HttpPost.IfaceCallBack{
        @Override
        public void response() {
			Message message = new Message();
			message.what = 6;
			handler.sendMessage(message);
        }
        @Override
        public void responseFail(int cmdId, String errMsg) {
            Message msg = new Message();
            msg.what = cmdId;
            handler.sendMessage(msg);
        }
    }

    /**
     * Same parameters as deletePermission, sent through the add request.
     */
    private void addPermission(){
        reqAddAdminPermissionInfos = new ReqAddAdminPermissionInfos(new getAddAdminPermissionInfosCallBack());
        reqAddAdminPermissionInfos.setParam(Constant.HttpInterfaceParmter.companyId,SMBConst.Cache.lastSelectedCompanyId);
        reqAddAdminPermissionInfos.setParam(Constant.HttpInterfaceParmter.empId, strEmpId);
        reqAddAdminPermissionInfos.setParam(Constant.HttpInterfaceParmter.authList, strDepartmentName);
        reqAddAdminPermissionInfos.setParam(Constant.HttpInterfaceParmter.operateEmpId,SMBConst.Cache.lastSelectedEmpId);
        reqAddAdminPermissionInfos.call();
    }
    class getAddAdminPermissionInfosCallBack implements HttpPost.IfaceCallBack{
        @Override
        public void response() {
            Message message = new Message();
            message.what = 6;
            handler.sendMessage(message);
        }
        @Override
        public void responseFail(int cmdId, String errMsg) {
            Message msg = new Message();
            msg.what = cmdId;
            handler.sendMessage(msg);
        }
    }
    /**
     * Uses deptId from the last department pick; the result posts 2 if the department has
     * employees, 5 if not.
     */
    public void getDepartmentWorkersInfo() {
      reqQueryDepartmentWorkersInfo = new ReqQueryDepartmentWorkersInfo(new getQueryDepartmentWorkersInfoCallBack());
      reqQueryDepartmentWorkersInfo.setParam(Constant.HttpInterfaceParmter.companyId, SMBConst.Cache.lastSelectedCompanyId);
      reqQueryDepartmentWorkersInfo.setParam(Constant.HttpInterfaceParmter.deptId, deptId);
      reqQueryDepartmentWorkersInfo.call();
  }
  class getQueryDepartmentWorkersInfoCallBack implements HttpPost.IfaceCallBack{
      @Override
      public void response() {
			queryDepartmentWorkersInfoBean = reqQueryDepartmentWorkersInfo.getQueryDepartmentInfosBean();
			departmentWorkersInfo = queryDepartmentWorkersInfoBean.getAllEmpInfo();
			Message requestMsg = new Message();
			if (departmentWorkersInfo != null && departmentWorkersInfo.size() > 0) {
				requestMsg.what = 2;
			} else {
				requestMsg.what = 5;
			}
			handler.sendMessage(requestMsg);
      }
      @Override
      public void responseFail(int cmdId, String errMsg) {
          Message msg = new Message();
          msg.what = cmdId;
          handler.sendMessage(msg);
      }
  }

    /**
     * Closes the progress dialog on both paths before posting; a null authList maps to 3 and
     * leaves the list unchanged.
     */
    class getQueryAuthInfosCallBack implements HttpPost.IfaceCallBack{
        @Override
        public void response() {
			if (mDialogProgress.isShowing()) {
				mDialogProgress.dismiss();
			}
			queryAuthInfosBean = reqQueryAuthInfos.getQueryAuthInfos();
			authInfos = queryAuthInfosBean.getAuthList();
			Message requestMsg = new Message();
			if (authInfos != null) {
				requestMsg.what = 4;
			} else {
				requestMsg.what = 3;
			}
			handler.sendMessage(requestMsg);
        }

        @Override
        public void responseFail(int cmdId, String errMsg) {
			if (mDialogProgress.isShowing()) {
				mDialogProgress.dismiss();
			}
            Message msg = new Message();
            msg.what = cmdId;
            handler.sendMessage(msg);
        }
     }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.check:
            case R.id.ll_check:
            case R.id.tv_check:
                if (!isNetworkUseful()) {
                    showConnectionDialog("");
                    return;
                }
                // The buffer is shared across taps, so it is emptied before each join.
                stringBuffer.setLength(0);
                if(authInfo.contains("所有权限")){
                    showDialogAdmin("超级管理员权限不能被删除");
                }else{
                    // Example: names A, B give "A,B," and the substring cuts the last comma to
                    // send "A,B". At least one name is needed, as the cut takes length minus one.
                    if(imageFlag==0){
                        // The box and imageFlag change before the request answers; case 4 later
                        // sets them again from the server list.
                        checkBox.setBackgroundResource(R.drawable.checkbox_checked);
                        for (int j = 0; j < departmentNameList.size(); j++) {
                            stringBuffer.append(departmentNameList.get(j)+",");
                        }
                        strDepartmentName = stringBuffer.substring(0,stringBuffer.length()-1);
                        addPermission();
                        imageFlag = 1;
                    }else{
                        checkBox.setBackgroundResource(R.drawable.checkbox_normal);
                        for (int j = 0; j < departmentNameList.size(); j++) {
                            stringBuffer.append(departmentNameList.get(j)+",");
                        }
                        strDepartmentName = stringBuffer.substring(0,stringBuffer.length()-1);
                        deletePermission();
                        imageFlag = 0;
                    }
                }
                break;
            default:
                break;
        }
    }

    /*
      * 部门列表点击监听
    */
    private OnItemClickListener departmentItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        	// The label is updated after the network check, so offline it keeps the department
        	// the screen still works on, and no request is sent.
        	mSpinnerDepartmentPopWindow.dismiss();
            if (!isNetworkUseful()) {
                showConnectionDialog("");
                return;
            }
            department.setText(popWindowDepartmentList.get(position));
            imageFlag = 1;
            // The permission list and bar stay hidden until an employee of the new department is
            // picked.
            listView.setVisibility(View.GONE);
            bar.setVisibility(View.GONE);
            // popWindowDepartmentList and departmentIdList share case 1 order, so this position
            // maps to the chosen department's id.
            deptId = departmentIdList.get(position);
            getDepartmentWorkersInfo();
            deptName = popWindowDepartmentList.get(position);
        	Logger.logGlobal("################点击的位置"+position);
        }
    };

    /*
    * 部门点击监听
    */
    private OnClickListener departmentClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
                switch (v.getId()) {
                        case R.id.spinner_department:
                                if(mSpinnerWorkerPopWindow != null && mSpinnerWorkerPopWindow.isShowing()){
                                        mSpinnerWorkerPopWindow.dismiss();
                                }
                                // Closes the employee popup first so the two popups never show
                                // together.
                                setSpinnerHeight(mSpinnerDepartmentPopWindow,department,popWindowDepartmentList,2);
                                break;
                        default:
                                break;
                }
        }
    };
    /*
      * 员工列表点击监听
    */
    private OnItemClickListener workerItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        	mSpinnerWorkerPopWindow.dismiss();
            if (!isNetworkUseful()) {
                showConnectionDialog("");
                return;
            }
            // A new employee pick invalidates the check-all state until case 4 recomputes
            // imageFlag.
            worker.setText(popWindowWorkerList.get(position));
            imageFlag = 1;
            workerName = popWindowWorkerList.get(position);
            // empId shares positions with popWindowWorkerList, both filled in the same loop in
            // case 2.
            strEmpId = empId.get(position);
	            if(deptId!=null&&workerName!=null&&deptName != "请选择部门"&&workerName != "请选择员工"){
	        		listView.setVisibility(View.VISIBLE);
	        		bar.setVisibility(View.VISIBLE);
	        		// Marks a fresh load so case 4 does not jump to a scroll position saved for
	        		// the previous employee.
	        		refresh = true;
	        		getPermissionInfos();
	            }else{
	        		listView.setVisibility(View.GONE);
	        		bar.setVisibility(View.GONE);
	            }
        }
    };

    /*
    * 员工点击监听
    */
    private OnClickListener workerClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
                switch (v.getId()) {
                        case R.id.spinner_worker:
                                // Closes the department popup first, the mirror of the department
                                // field's listener.
                                if(mSpinnerDepartmentPopWindow != null && mSpinnerDepartmentPopWindow.isShowing()){
                                        mSpinnerDepartmentPopWindow.dismiss();
                                }
                                setSpinnerHeight(mSpinnerWorkerPopWindow,worker,popWindowWorkerList,2);
                                break;
                        default:
                                break;
                }
        }
    };

}
