/*
 * Manager screen for looking up one employee's attendance for a month, either by a typed employee
 * number or by picking a department and then a worker from popup lists. Requests go through
 * SearchRecordViewModel, and its three LiveData observers turn each response into a message code
 * for resultHandler. That handler closes the progress dialog and updates the lists, popups or
 * result panel. The company id comes from the activity-scoped HomeViewModel, and the department
 * list reloads on each onResume. Picking a department loads its workers, picking a worker stores
 * the number that doQuery sends, and tapping the result panel opens ShowRecordFragment for the
 * queried number and month.
 */
package com.welbeno.attendance.ui.managerial.searchrecord;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.welbeno.android.smb.kq.R;
import com.welbeno.attendance.base.BaseFragment;
import com.welbeno.attendance.pojo.ResponseData;
import com.welbeno.attendance.ui.home.HomeViewModel;
import com.welbeno.attendance.widget.SpinnerPopWindow;
import com.welbeno.attendance.widget.datepicker.CustomDatePicker;
import com.nostra13.universalimageloader.core.ImageLoader;

import app.attendance.errors.ErrorMessages;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields are public and mutable and are shared by the listeners, observers and handler below;
 * query state such as deptId, strNum, userNumber and time is kept here between taps.
 */
public class SearchRecordFragment extends BaseFragment implements View.OnClickListener {

    public TextView department;                                                        //选择部门
    public TextView worker;                                                            //选择员工
    public Button btnQuery;                                                            //查询
    public TextView result_name ;                                                      //查询名字结果显示
    public TextView timestart;                                                         //上班打卡时间
    public TextView timeend;                                                           //下班打卡时间
    public TextView result_DEPT;                                                       //查询部门结果显示
    public LinearLayout ll_worker_id;                                                  //工号查询条件
    public LinearLayout ll_department;                                                 //部门查询条件
    public LinearLayout ll_worker_name;                                                //姓名查询条件
    public LinearLayout ll_date;                                                       //时间查询条件
    public RadioButton searchId;
    public RadioButton searchName;
    public EditText name;                                                              //工号
    public EditText startTime;                                                         //查询月份
    public ImageView headImg;                                                          //考勤记录显示头像
    public TextView headText;                                                          //无头像时显示姓名首字
    public ImageView headbg;                                                           //无头像时显示的背景
    public LinearLayout ll_xx;                                                         //用于点空白隐藏软键盘
    public LinearLayout ll_result;
    /**
     * Replaced whole by the department observer with the list from the response; case 3 reads it
     * to fill the three lists below.
     */
    public List<ResponseData.allDeptInfo> departmentInfo = new ArrayList<>();
    public SpinnerPopWindow mSpinnerWorkerPopWindow;                                    //下拉框弹窗
    public SpinnerPopWindow mSpinnerDepartmentPopWindow;                                //下拉框弹窗
    public List<String> popWindowWorkerList = new ArrayList<>();
    public List<String> popWindowDepartmentList = new ArrayList<>();

    /**
     * departmentNameList and departmentIdList are filled in step with popWindowDepartmentList, so
     * index i in each refers to the same department; departmentItemClickListener relies on that to
     * map a tapped row to its id.
     */
    public ArrayList<String> departmentNameList = new ArrayList<>();
    public ArrayList<String> departmentIdList = new ArrayList<>();

    /**
     * Registered on the department label only in case 3, so taps do nothing until a department
     * list has arrived; the worker popup is closed first so at most one popup is open.
     */
    public View.OnClickListener departmentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(view.getId() == R.id.spinner_department){
                if(mSpinnerWorkerPopWindow != null && mSpinnerWorkerPopWindow.isShowing()){
                    mSpinnerWorkerPopWindow.dismiss();
                }
                setSpinnerHeight(mSpinnerDepartmentPopWindow,department,popWindowDepartmentList,2);
            }
        }
    };

    /**
     * Registered on the worker label only in case 5, after a department's workers have loaded;
     * like the department listener, it closes the other popup first.
     */
    public View.OnClickListener workerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(view.getId() == R.id.spinner_work){
                if(mSpinnerDepartmentPopWindow != null && mSpinnerDepartmentPopWindow.isShowing()){
                    mSpinnerDepartmentPopWindow.dismiss();
                }
                setSpinnerHeight(mSpinnerWorkerPopWindow,worker,popWindowWorkerList,2);
            }
        }
    };



    public AdapterView.OnItemClickListener departmentItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // The popup closes even when the network check fails, which leaves the previous
            // department and worker selection in place.
            mSpinnerDepartmentPopWindow.dismiss();
            // The label, deptId and deptName, and the worker reload, change only when the network
            // is usable.
            if(isNetworkUseful()){
                department.setText(popWindowDepartmentList.get(i));
                deptId = departmentIdList.get(i);
                getDepartmentWorkersInfo();
                // getDepartmentWorkersInfo only starts the request; the worker list is rebuilt
                // later in case 5, or cleared in case 6, when the observer delivers the response.
                deptName = popWindowDepartmentList.get(i);
            }

        }
    };


    public String deptId;
    public String strEmpId;
    /**
     * Set by the workers observer; when it is null or empty, message 6 is sent and case 5, which
     * iterates it, does not run.
     */
    public List<ResponseData.allEmpInfo> departmentWorkersInfo;
    public ArrayList<String> empName = new ArrayList<>();
    public ArrayList<String> empId = new ArrayList<>();
    public AdapterView.OnItemClickListener workerItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // checkSearchNameInfo overwrites strWorkerName again from the label text.
            mSpinnerWorkerPopWindow.dismiss();
            worker.setText(popWindowWorkerList.get(i));
            strWorkerName = popWindowWorkerList.get(i);
            // The index is taken from departmentWorkersInfo, which case 5 reads in the same order
            // into popWindowWorkerList; the query looks the worker up by number.
            strNum = departmentWorkersInfo.get(i).getEmpNumber();
        }
    };

    public String companyId;
    /**
     * Record which search mode the latest query came from; both are set before the request goes
     * out, and onClick uses them to show the result panel only in that mode.
     */
    public boolean isNameResultShow;
    public boolean isIdResultShow;
    /**
     * Last successful record response; case 1 reads its day info and the result panel click reads
     * its punch record count.
     */
    public ResponseData mResponseData;

    /**
     * Month start built in case 1 from the month field and passed to ShowRecordFragment as "time".
     */
    public String time;
    public String strNum, strStartTime;
    /**
     * Employee number of the latest query, set by checkSearchIdInfo and again by doQuery, and
     * passed to ShowRecordFragment as "empNumber".
     */
    public String userNumber;
    public String strWorkerName;
    public String strDepartmentName;
    public String deptName;
    public String headPath;

    public SearchRecordViewModel searchRecordViewModel;

    /**
     * Created without a Looper argument, so it runs on the looper of the thread that constructs
     * the fragment. msg.what is either a local code (1, 3, 4, 5, 6) or a server return code passed
     * through by an observer; returning false also lets Handler.handleMessage run.
     */
    public Handler resultHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Each branch first closes the progress dialog opened by getDepartment,
            // getDepartmentWorkersInfo or doQuery.
            hideProgressDialog();
            switch (msg.what) {
                case 3:
                    // Clearing all three lists before refilling keeps them the same length as
                    // departmentInfo; with three departments, each list ends with three entries in
                    // response order.
                    departmentNameList.clear();
                    departmentIdList.clear();
                    popWindowDepartmentList.clear();
                    for (int i = 0; i < departmentInfo.size(); i++) {
                        departmentNameList.add(departmentInfo.get(i).getDeptName());
                        departmentIdList.add(departmentInfo.get(i).getDeptId());
                        popWindowDepartmentList.add(departmentNameList.get(i));
                    }
                    // A new popup is built on each department reload, so the rows shown match the
                    // latest response.
                    mSpinnerDepartmentPopWindow = new SpinnerPopWindow(getContext(),popWindowDepartmentList,departmentItemClickListener,2);
                    department.setOnClickListener(departmentClickListener);
                    break;
                // Sent when the department response succeeded but its list was null; an empty
                // non-null list goes to case 3 instead and gives an empty popup.
                case 4:
                    showSnackbar("您还没有部门信息，请先添加");
                    break;
                case 1:
                    // Appends the first day to the month text, so a field holding yyyy-MM becomes
                    // yyyy-MM-01; the field is read when the response arrives, not when the query
                    // was sent.
                    time = startTime.getText()+"-01";
                    ll_result.setVisibility(View.VISIBLE);
                    Log.d("记录长度", "recordList: "+mResponseData.getPunchRecord().size());
                    ResponseData.DaysInfoEntity daysInfoEntity = mResponseData.getDaysInfo();

                    result_name.setText(daysInfoEntity.getEmpName());
                    timestart.setText(daysInfoEntity.getOnTime3());
                    timeend.setText(daysInfoEntity.getOffTime3());
                    result_DEPT.setText(daysInfoEntity.getDeptName());

                    headPath = daysInfoEntity.getHeadImg();
                    // The "0" path takes the no-image branch: the name's first character is shown
                    // over headbg, and headImg is made INVISIBLE, so it keeps its layout space.
                    if("0".equals(headPath)){
                        headText.setVisibility(View.VISIBLE);
                        headbg.setVisibility(View.VISIBLE);
                        headImg.setVisibility(View.INVISIBLE);
                        String str1 = daysInfoEntity.getEmpName();
                        headText.setText(str1.substring(0,1));
                    } else {
                        headText.setVisibility(View.GONE);
                        headbg.setVisibility(View.GONE);
                        headImg.setVisibility(View.VISIBLE);
                        // Any other path is handed to Universal Image Loader, which loads it into
                        // headImg.
                        ImageLoader.getInstance().displayImage(headPath, headImg);
                    }
                    break;

                // This server return code shows the workerNumNotExist text and hides any earlier
                // result.
                case 1609:
                    ll_result.setVisibility(View.GONE);
                    showSnackbar(getString(R.string.workerNumNotExist));
                    break;
                case 5:
                    empName.clear();
                    empId.clear();
                    popWindowWorkerList.clear();
                    // A new department clears the old worker choice, so the label goes back to its
                    // hint before the list is refilled.
                    worker.setText("");
                    worker.setHint(R.string.leader_select_worker_tip);
                    for (int i = 0; i < departmentWorkersInfo.size(); i++) {
                        // empName and empId follow the order of departmentWorkersInfo, and
                        // popWindowWorkerList takes the same order; that is what lets
                        // workerItemClickListener index departmentWorkersInfo directly.
                        empName.add(i,departmentWorkersInfo.get(i).getEmpName());
                        empId.add(i,departmentWorkersInfo.get(i).getEmpId());
                        popWindowWorkerList.add(empName.get(i));
                    }
                    mSpinnerWorkerPopWindow = new SpinnerPopWindow(getContext(),popWindowWorkerList,workerItemClickListener,2);
                    // Focusable and outside-touchable are set here only for the worker popup.
                    mSpinnerWorkerPopWindow.setFocusable(true);
                    mSpinnerWorkerPopWindow.setOutsideTouchable(true);
                    worker.setOnClickListener(workerClickListener);
                    break;
                case 6:
                    // Clearing strNum stops a worker from the previous department from being
                    // queried.
                    strNum = "";
                    worker.setText("");
                    worker.setHint(getString(R.string.leader_select_department_null));
                    popWindowWorkerList.clear();
                    break;
                // Covers 404, which the observers send for a null response, and any server return
                // code not handled above; ErrorMessages turns the code into the snackbar text.
                default:
                    ll_result.setVisibility(View.GONE);
                    showSnackbar(ErrorMessages.describeErrorCode(msg.what));
                    break;
            }
            return false;
        }
    });

    @Override
    public int getLayoutId() {
        return R.layout.fragment_searchattendance;
    }

    @Override
    public void setupToolbar(View rootView) {
        TextView title = (TextView) rootView.findViewById(R.id.toolbar_title);
        title.setText(getString(R.string.search_attendance_recorder));

        // The back button only calls finish.
        Button go_back = (Button) rootView.findViewById(R.id.go_back);
        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * Finds the views, applies the starting mode styling and default month, and sets up the date
     * picker before registering the listeners that use it.
     */
    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        department = rootView.findViewById(R.id.spinner_department);
        worker = rootView.findViewById(R.id.spinner_work);
        btnQuery = rootView.findViewById(R.id.btn_querry);
        result_name = rootView.findViewById(R.id.result_name);
        timestart = rootView.findViewById(R.id.timestart);  //打卡时间
        timeend = rootView.findViewById(R.id.timeend);
        result_DEPT = rootView.findViewById(R.id.result_DEPT);
        ll_worker_id = rootView.findViewById(R.id.ll_id);
        ll_department = rootView.findViewById(R.id.ll_department);
        ll_worker_name = rootView.findViewById(R.id.ll_worker);
        ll_date = rootView.findViewById(R.id.ll_date);
        searchId = rootView.findViewById(R.id.rb_search_id);
        // These starting styles match the rb_search_id branch of onClick, so the screen opens
        // styled for search by number.
        searchId.setTextColor(getResources().getColor(R.color.radio_button_unselected_color));
        searchId.setBackgroundResource(R.drawable.searchattendanceleft_selected);
        searchName = rootView.findViewById(R.id.rb_search_name);
        searchName.setTextColor(getResources().getColor(R.color.radio_button_selected_color));
        searchName.setBackgroundResource(R.drawable.searchattendanceright_normal);
        searchId.setOnClickListener(this);
        searchName.setOnClickListener(this);
        headImg = rootView.findViewById(R.id.headImg);
        headText = rootView.findViewById(R.id.item_lastname);
        headbg = rootView.findViewById(R.id.headbg);
        ll_xx = rootView.findViewById(R.id.ll_xinxichaxun);
        ll_result = rootView.findViewById(R.id.ll_result);
        // The panel stays hidden until a query succeeds in case 1.
        ll_result.setVisibility(View.GONE);
        name = rootView.findViewById(R.id.et_search_id);
        startTime = rootView.findViewById(R.id.et_time_id);
        // Keeps the first seven characters of getLocalTime as the default month; the date picker
        // and case 1 both append "-01" to this text.
        startTime.setText(getLocalTime().substring(0,7));
        initDatePicker();
        initRegisterListener();

    }

    /**
     * Wires the result panel, the blank-area tap, the query button and the month field; it is
     * called once from initView after the views are found.
     */
    private void initRegisterListener() {
        ll_result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen only when the last response has punch records; otherwise
                // a snackbar reports that there are none.
                if(mResponseData.getPunchRecord().size() > 0){
                    Fragment showRecordFragment = new ShowRecordFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("empNumber",userNumber);
                    bundle.putString("time", time);
                    showRecordFragment.setArguments(bundle);
                    addFragment(SearchRecordFragment.this,showRecordFragment,"AttendanceRecordFragment");
                }else{
                    showSnackbar(getString(R.string.attendance_noClockRecord));
                }
            }
        });

        ll_xx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //当点击空白区域时，使Linearlayout得到焦点，再使软键盘隐藏
                ll_xx.requestFocus();
                hideSoftInput(v);
            }
        });

        btnQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isNetworkUseful()){
                    // A visible department row marks search by name; onClick toggles it against
                    // ll_worker_id.
                    if(ll_department.getVisibility() == View.VISIBLE){
                        if(checkSearchNameInfo()){
                            isNameResultShow = true;
                            isIdResultShow = false;
                            doQuery();
                        }
                    }else{
                        if(checkSearchIdInfo()){
                            isIdResultShow = true;
                            isNameResultShow = false;
                            doQuery();
                        }
                    }
                }
            }
        });

        startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker at the first of the current month at midnight and keeps only
                // the first seven characters of the picked value, so the field holds only the
                // month part.
                customDatePicker.showDate(startTime.getText().toString()+"-01 00:00", new CustomDatePicker.ResultHandler() {
                    @Override
                    public void handle(String time) { // 回调接口，获得选中的时间
                        startTime.setText(time.substring(0,7));
                    }
                });

            }
        });
    }

    /**
     * 按工号查询
     */
    private boolean checkSearchIdInfo() {
        userNumber = name.getText().toString().trim();
        String startTime1 = startTime.getText().toString().trim();

        // Checks stop at the first empty value, so only one snackbar shows; the number is checked
        // before the month.
        if ((userNumber == null) || (userNumber.trim().equals(""))) {
            showSnackbar(getString(R.string.statistic_number_not_null));
            return false;
        }

        if ((startTime1 == null) || (startTime1.trim().equals(""))) {
            showSnackbar(getString(R.string.statistic_time_not_null));
            return false;
        }

        return true;
    }
    /**
     * 按姓名查询
     */
    private boolean checkSearchNameInfo() {
        // Validates the label texts rather than deptId or strNum; after case 6 the worker label is
        // empty, so the check fails with the worker message.
        strDepartmentName = department.getText().toString();
        strWorkerName = worker.getText().toString();
        String startTime = this.startTime.getText().toString().trim();

        if ((strDepartmentName == null) || (strDepartmentName.trim().equals(""))) {
            showSnackbar(getString(R.string.statistic_department_not_null));
            return false;
        }

        if ((strWorkerName == null) || (strWorkerName.trim().equals(""))) {
            showSnackbar(getString(R.string.statistic_worker_not_null));
            return false;
        }

        if ((startTime == null) || (startTime.trim().equals(""))) {
            showSnackbar(getString(R.string.statistic_time_not_null));
            return false;
        }

        return true;
    }

    @Override
    public void initData() {
        // HomeViewModel is scoped to the activity, so the company id is the one the host screen
        // holds; setInfo keeps it for later requests.
        ViewModelProviders.of(getActivity()).get(HomeViewModel.class).getCompanyData().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData response) {
                setInfo(response);
            }
        });
        // SearchRecordViewModel is scoped to this fragment; the observers below are bound to its
        // lifecycle and only post codes, leaving all view changes to resultHandler.
        searchRecordViewModel = ViewModelProviders.of(this).get(SearchRecordViewModel.class);
        searchRecordViewModel.getAttendanceRecorderInfo().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData response) {
                if(response != null){
                    // A result of 0 is success and stores the response before posting 1; any other
                    // result posts the server's return code, and a null response posts 404.
                    if(response.getResult() == 0){
                        mResponseData = response;
                        resultHandler.sendEmptyMessage(1);
                    }else {
                        resultHandler.sendEmptyMessage(response.getReturnCode());
                    }
                }else {
                    resultHandler.sendEmptyMessage(404);
                }

            }
        });
        searchRecordViewModel.getGetDepartment().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData response) {
                if(response != null){
                    if(response.getResult() == 0){
                        departmentInfo = response.getAllDeptInfo();
                        // A null list posts 4; any list, even an empty one, posts 3.
                        resultHandler.sendEmptyMessage(departmentInfo == null ? 4 : 3);
                    }else {
                        resultHandler.sendEmptyMessage(response.getReturnCode());
                    }
                }else {
                    resultHandler.sendEmptyMessage(404);
                }

            }
        });
        searchRecordViewModel.getDepartmentWorkersInfo().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData response) {
                if(response != null){
                    if(response.getResult() == 0){
                        departmentWorkersInfo = response.getAllEmpInfo();
                        // Null and empty lists both post 6, so the worker popup is built only when
                        // there is at least one worker.
                        resultHandler.sendEmptyMessage((departmentWorkersInfo ==null || departmentWorkersInfo.size()<=0) ? 6 : 5);
                    }else {
                        resultHandler.sendEmptyMessage(response.getReturnCode());
                    }
                }else {
                    resultHandler.sendEmptyMessage(404);
                }

            }
        });
    }
    private void setInfo(ResponseData data) {
        // A null response leaves the previous companyId in place.
        if (data != null) {
            companyId = data.getCompanyId();
        }
    }

    /**
     * 获取部门信息
     */
    private void  getDepartment(){
        // The dialog stays open until resultHandler receives the department response code.
        showProgressDialog();
        // Sends whatever companyId the HomeViewModel observer has stored by then.
        searchRecordViewModel.getDepartment(companyId);
    }

    /**
     * 获取部门员工信息
     */
    private void getDepartmentWorkersInfo() {
        showProgressDialog();
        // Sends the company and the department id just chosen in departmentItemClickListener.
        searchRecordViewModel.getDepartmentWorkersInfo(companyId, deptId);
    }

    /**
     * 点击查询响应
     */
    private void doQuery() {
        // A name search sends the picked worker's number, a number search the typed one; the
        // detail screen opens the records of the number sent.
        userNumber = isNameResultShow ? strNum : name.getText().toString().trim();
        // The month is sent as typed or picked, in the form yyyy-MM, without the "-01" suffix.
        strStartTime = startTime.getText().toString().trim();
        showProgressDialog();
        // deptId and strEmpId are sent in both modes as they stand; in number mode, deptId still
        // holds any department picked earlier.
        searchRecordViewModel.queryAttendanceRecorderInfo(companyId,"android",userNumber,strStartTime,deptId,strEmpId);

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rb_search_id:
                searchId.setBackgroundResource(R.drawable.searchattendanceleft_selected);
                searchId.setTextColor(getResources().getColor(R.color.radio_button_unselected_color));
                searchName.setBackgroundResource(R.drawable.searchattendanceright_normal);
                searchName.setTextColor(getResources().getColor(R.color.radio_button_selected_color));
                ll_worker_id.setVisibility(View.VISIBLE);
                ll_department.setVisibility(View.GONE);
                ll_worker_name.setVisibility(View.GONE);
                ll_result.setVisibility(View.GONE);
                // The result panel shows again only if the last query came from the mode being
                // switched to: after a number search, tapping rb_search_name hides it and tapping
                // rb_search_id shows it again.
                if(isIdResultShow || isNameResultShow){
                    ll_result.setVisibility(isNameResultShow ? View.GONE : View.VISIBLE);
                }
                break;
            case R.id.rb_search_name:
                searchId.setBackgroundResource(R.drawable.searchattendanceleft_normal);
                searchId.setTextColor(getResources().getColor(R.color.radio_button_selected_color));
                searchName.setBackgroundResource(R.drawable.searchattendanceright_selected);
                searchName.setTextColor(getResources().getColor(R.color.radio_button_unselected_color));
                ll_worker_id.setVisibility(View.GONE);
                ll_department.setVisibility(View.VISIBLE);
                ll_worker_name.setVisibility(View.VISIBLE);
                ll_result.setVisibility(View.GONE);
                // Mirror of the number branch: a result from a name search comes back only in name
                // mode.
                if(isIdResultShow || isNameResultShow){
                    ll_result.setVisibility(isIdResultShow ? View.GONE : View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Dismisses any popup left open, then reloads departments on each resume, which rebuilds
        // the department popup through case 3; the chosen department label and deptId stay as they
        // were.
        if(mSpinnerWorkerPopWindow != null && mSpinnerWorkerPopWindow.isShowing()){
            mSpinnerWorkerPopWindow.dismiss();
        }
        if(mSpinnerDepartmentPopWindow != null && mSpinnerDepartmentPopWindow.isShowing()){
            mSpinnerDepartmentPopWindow.dismiss();
        }
        getDepartment();

    }
}
