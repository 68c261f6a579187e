/*
 * Shows employees of a chosen department with a training-permission flag, and lets the operator
 * grant or revoke it for one employee or for the whole list. onResume asks
 * TrainPermissionSettingViewModel for departments. The observers set up in initData turn each
 * LiveData response into a message code for resultHandler. On the main loop, resultHandler builds
 * the department popup (5), sorts and shows the employee list (1), or queries again after an add
 * or delete (2). Picking a department sets deptIdStr and starts a query. Tapping a row or the
 * select-all control fills empIdStr and sends an add or a delete. Every request carries companyId
 * and operatorEmpId, whatever setInfo last stored from the activity's HomeViewModel.
 */
package com.welbeno.attendance.ui.managerial.trainpermission;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.welbeno.android.smb.kq.R;
import app.attendance.adapter.list.TrainPermissionAdapter;
import com.welbeno.attendance.base.BaseFragment;
import app.attendance.errors.ErrorMessages;
import com.welbeno.attendance.pojo.ResponseData;
import com.welbeno.attendance.ui.home.HomeViewModel;
import com.welbeno.attendance.widget.SpinnerPopWindow;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

public class TrainPermissionSettingFragment extends BaseFragment implements View.OnClickListener{

    public TrainPermissionSettingViewModel trainPermissionSettingViewModel;
    public ImageView checkBox;
    public TextView check,department,time;
    public LinearLayout checkAll,bar,selectDep,selectTime,sbAndMs;
    public TrainPermissionAdapter mAdapter;
    public String companyId,operatorEmpId;
    /**
     * Employee ids in the same order as the sorted permissionInfo, so row i of the list maps to
     * empId.get(i).
     */
    public ArrayList<String> empId = new ArrayList<>();
    /**
     * Replaced by each successful query or add response, then sorted in place by resultHandler
     * before it is shown.
     */
    public List<ResponseData.allTrainInfo> permissionInfo;
    /**
     * Labels shown in the department popup, copied one for one from departmentNameStr, so popup
     * positions match its indexes.
     */
    public List<String> popWindowDepartmentList = new ArrayList<>();
    public TextView text;
    /**
     * deptIdStr holds one department id, or several joined by commas when the combined entry is
     * picked; empIdStr likewise holds one employee id or a comma-joined list.
     */
    public String deptName,deptIdStr,empIdStr,authList;
    /**
     * 1 means the select-all box is drawn checked: the last query found no privilege "0", or a
     * select-all add was just sent.
     */
    public int imageFlag = 0;//0代表全不选
    public ListView mListView;
    public boolean refresh = false;
    public RelativeLayout rl_companymodel,rl_sb;
    /**
     * Parallel lists of the departments the operator may manage; position k of the names matches
     * position k of the ids.
     */
    public ArrayList<String> authDepartmentNameList = new ArrayList<>();
    public ArrayList<String> authDepartmentIdList = new ArrayList<>();
    public ArrayList<String> authInfoList;
    public SpinnerPopWindow<String> mSpinnerDepartmentPopWindow;

    /**
     * Maps a popup position to department ids. When departmentNameStr has more than one entry,
     * position 0 is the combined entry, so real departments sit one place later. Example:
     * authorized ids [10, 20] give three entries; i=2 picks "20".
     */
    public AdapterView.OnItemClickListener departmentItemClickListener=new AdapterView.OnItemClickListener(){

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            mSpinnerDepartmentPopWindow.dismiss();
            department.setText(popWindowDepartmentList.get(i));
            imageFlag = 1;
            refresh = true;
            if(departmentNameStr.length>1){
                if(i==0){
                    // ArrayList.toString gives "[10, 20]", so the brackets are cut and the spaces
                    // removed, leaving "10,20" for the query.
                    deptIdStr = authDepartmentIdList.toString();
                    deptIdStr = deptIdStr.substring(1,deptIdStr.length()-1);
                    deptIdStr = deptIdStr.replace(" ","");
                }else{
                    deptIdStr = authDepartmentIdList.get(i-1);
                }

            }else{
                deptIdStr = authDepartmentIdList.get(i);
            }
            deptName = departmentNameStr[i];
            // A null id, or an id equal to this fixed literal, hides the list and the bar instead
            // of querying.
            if (deptIdStr == null || "\u8bf7\u9009\u62e9\u90e8\u95e8".equals(deptIdStr)){
                mListView.setVisibility(View.GONE);
                bar.setVisibility(View.GONE);
            }else {
                // With no usable network nothing is requested, and the old list stays on screen.
                if(isNetworkUseful()){
                    getPermissionInfo();
                }
            }
        }
    };
    /**
     * Scratch buffers reused across calls. Each one is cleared with setLength(0) before it is
     * refilled; stringBuffer is shared by resultHandler and onClick.
     */
    public StringBuffer strAuthDepartmentName = new StringBuffer();
    public StringBuffer strAuthDepartmentId = new StringBuffer();
    public StringBuffer stringBuffer = new StringBuffer();
    public ArrayList<String> departmentNameList = new ArrayList<>();
    public ArrayList<String> departmentIdList = new ArrayList<>();
    /**
     * Popup labels. With more than one authorized department, index 0 holds a fixed combined label
     * and the real names follow from index 1.
     */
    public String[] departmentNameStr;
    public List<ResponseData.allDeptInfo> departmentInfo;
    /**
     * Reacts only to the spinner_department view and opens the department popup over it.
     */
    public View.OnClickListener departmentClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.spinner_department:
                    setSpinnerHeight(mSpinnerDepartmentPopWindow,department,popWindowDepartmentList,2);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Handler built with a Callback on the looper of the thread that creates the fragment. Codes:
     * 1 list ready, 2 refresh after add/delete, 3 null list, 4 no departments, 5 departments
     * ready; any other value is treated as an error code. Each code first hides the progress
     * dialog.
     */
    public Handler resultHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            hideProgressDialog();
            switch (msg.what){
                case 1://查询权限成功
                    // The box is drawn checked first; the loop below switches it back to unchecked
                    // if any employee still has privilege "0".
                    stringBuffer.setLength(0);
                    mListView.setVisibility(View.VISIBLE);
                    bar.setVisibility(View.VISIBLE);
                    checkBox.setBackgroundResource(R.mipmap.checkbox_checked);
                    imageFlag = 1;
                    //排序
                    empId.clear();
                    // Bubble sort, ascending by empNumber read as an int. It swaps the field
                    // values of two entries rather than their list positions. Example: "12" then
                    // "3" become "3" then "12". A non-numeric number makes Integer.parseInt throw
                    // NumberFormatException.
                    if(permissionInfo.size()>1){
                        for(int i=0;i<permissionInfo.size()-1;i++)
                            for(int j=0;j<permissionInfo.size()-1-i;j++){
                                if(Integer.parseInt(permissionInfo.get(j).getEmpNumber())>Integer.parseInt(permissionInfo.get(j+1).getEmpNumber())){
                                    ResponseData.allTrainInfo empNumber = new ResponseData.allTrainInfo();
                                    empNumber.setEmpId(permissionInfo.get(j).getEmpId());
                                    empNumber.setEmpName(permissionInfo.get(j).getEmpName());
                                    empNumber.setEmpNumber(permissionInfo.get(j).getEmpNumber());
                                    empNumber.setPrivilege(permissionInfo.get(j).getPrivilege());
                                    permissionInfo.get(j).setEmpId(permissionInfo.get(j+1).getEmpId());
                                    permissionInfo.get(j).setEmpName(permissionInfo.get(j+1).getEmpName());
                                    permissionInfo.get(j).setEmpNumber(permissionInfo.get(j+1).getEmpNumber());
                                    permissionInfo.get(j).setPrivilege(permissionInfo.get(j+1).getPrivilege());
                                    permissionInfo.get(j+1).setEmpId(empNumber.getEmpId());
                                    permissionInfo.get(j+1).setEmpName(empNumber.getEmpName());
                                    permissionInfo.get(j+1).setEmpNumber(empNumber.getEmpNumber());
                                    permissionInfo.get(j+1).setPrivilege(empNumber.getPrivilege());
                                }
                            }

                    }
                    // Runs after sorting, so empId and the adapter rows share one order;
                    // stringBuffer collects every id with a trailing comma.
                    for(int i=0;i<permissionInfo.size();i++){
                        empId.add(permissionInfo.get(i).getEmpId());//存储员工id，方便添加、删除权限时使用
                        stringBuffer.append(permissionInfo.get(i).getEmpId()+",");
                        if(permissionInfo.get(i).getPrivilege().equals("0")){
                            checkBox.setBackgroundResource(R.mipmap.checkbox_normal);
                            imageFlag = 0;
                        }
                    }
                    // Cuts the trailing comma: "7,9," becomes "7,9"; an empty list gives "".
                    empIdStr = stringBuffer.length()>0 ? stringBuffer.substring(0,stringBuffer.length()-1) : "";
                    mAdapter = new TrainPermissionAdapter(getContext(),permissionInfo);
                    mListView.setAdapter(mAdapter);
                    break;
                case 2://添加权限/删除权限
                    // Add or delete succeeded; the list is reloaded for the same deptIdStr, so the
                    // flags come back from the server.
                    if(isNetworkUseful()){
                        getPermissionInfo();
                    }
                    break;
                case 3:
                    showSnackbar(getString(R.string.leader_select_department_null));
                    mListView.setVisibility(View.GONE);
                    bar.setVisibility(View.GONE);
                    break;
                case 4:
                    showSnackbar(getString(R.string.attendance_time_clock_no_department));
                    break;
                case 5:
                    // Every list and buffer is emptied first because onResume loads departments
                    // again on each resume; without this, entries would repeat.
                    departmentNameList.clear();
                    departmentIdList.clear();
                    popWindowDepartmentList.clear();
                    authDepartmentNameList.clear();
                    authDepartmentIdList.clear();
                    strAuthDepartmentName.setLength(0);
                    strAuthDepartmentId.setLength(0);
                    for(int i=0;i<departmentInfo.size();i++){
                        departmentNameList.add(departmentInfo.get(i).getDeptName());
                        departmentIdList.add(departmentInfo.get(i).getDeptId());
                    }
                    // An authList equal to this fixed literal grants every department returned by
                    // the server.
                    if("\u6240\u6709\u6743\u9650".equals(authList)){
                        for (int i = 0;i<departmentInfo.size();i++){
                            authDepartmentNameList.add(i,departmentInfo.get(i).getDeptName());
                            authDepartmentIdList.add(i,departmentInfo.get(i).getDeptId());
                        }
                    }else{
                        // Otherwise authList is read as comma-separated department names, matched
                        // by name. Each match adds its id from the same index. Example: authList
                        // "A,C" with departments A(1), B(2), C(3) gives "A,C," and "1,3,", count
                        // 2.
                        authInfoList = new ArrayList<>();
                        if(authList != null && authList.length()>0){
                            String[] authInfo = authList.split(",");
                            for(int i =0 ;i<authInfo.length;i++){
                                authInfoList.add(i,authInfo[i]);
                            }
                        }
                        int authListNumber = 0;
                        for(int i=0;i<departmentNameList.size();i++){
                            if(authInfoList.contains(departmentNameList.get(i))){
                                authListNumber++;
                                strAuthDepartmentName.append(departmentNameList.get(i) +",");
                                strAuthDepartmentId.append(departmentIdList.get(i) +",");
                            }
                        }
                        // With several matches the trailing comma is cut before splitting. With
                        // one match, split alone is enough, since String.split drops trailing
                        // empty strings: "A," gives ["A"].
                        if(authListNumber>1){
                            String[] strAuthList = strAuthDepartmentName.toString().substring(0,strAuthDepartmentName.length()-1).split(",");
                            String[] strAuthIdList = strAuthDepartmentId.toString().substring(0,strAuthDepartmentId.length()-1).split(",");
                            for(int i = 0;i<strAuthList.length;i++){
                                authDepartmentNameList.add(i,strAuthList[i]);
                                authDepartmentIdList.add(i,strAuthIdList[i]);
                            }
                        }else if(authListNumber==1){
                            String[] strAuthList = strAuthDepartmentName.toString().split(",");
                            String[] strAuthIdList = strAuthDepartmentId.toString().split(",");
                            for(int i = 0;i<strAuthList.length;i++){
                                authDepartmentNameList.add(i,strAuthList[i]);
                            }
                            for(int i = 0;i<strAuthIdList.length;i++){
                                authDepartmentIdList.add(i,strAuthIdList[i]);
                            }
                        }

                    }
                    // The combined entry is added only when more than one department is
                    // authorized: two departments give three labels, one gives one, none gives an
                    // empty popup.
                    if(authDepartmentNameList.size()>1){
                        departmentNameStr = new String[authDepartmentNameList.size()+1];
                        departmentNameStr[0] = "\u6240\u6709\u90e8\u95e8";
                        for(int i = 0;i<authDepartmentNameList.size();i++){
                            departmentNameStr[i+1] = authDepartmentNameList.get(i);
                        }
                    }else{
                        departmentNameStr = new String[authDepartmentNameList.size()];
                        for(int i = 0;i<authDepartmentNameList.size();i++){
                            departmentNameStr[i] = authDepartmentNameList.get(i);
                        }
                    }

                    for(int i = 0;i<departmentNameStr.length;i++){
                        popWindowDepartmentList.add(departmentNameStr[i]);
                    }
                    // The popup is rebuilt on every department load, because
                    // popWindowDepartmentList was just refilled.
                    mSpinnerDepartmentPopWindow = new SpinnerPopWindow<>(getContext(), popWindowDepartmentList, departmentItemClickListener,2);
                    mSpinnerDepartmentPopWindow.setOutsideTouchable(true);
                    department.setOnClickListener(departmentClickListener);
                    break;
                default:
                    // Nonzero result codes and the 404 sent for a null response end up here and
                    // are shown through ErrorMessages.
                    showSnackbar(ErrorMessages.describeErrorCode(msg.what));
                    break;
            }
            return false;
        }
    });
    @Override
    public int getLayoutId() {
        return R.layout.fragment_trainpermission;
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        //按钮
        checkBox=(ImageView)rootView.findViewById(R.id.check);
        //文字
        check=(TextView)rootView.findViewById(R.id.tv_check);
        checkAll=(LinearLayout) rootView.findViewById(R.id.ll_check);
        text=(TextView)rootView.findViewById(R.id.text);
        bar=(LinearLayout)rootView.findViewById(R.id.ll_bar);
        mListView=(ListView) rootView.findViewById(R.id.listView);
        selectDep=(LinearLayout)rootView.findViewById(R.id.ll_department);
        selectTime=(LinearLayout)rootView.findViewById(R.id.ll_time);
        sbAndMs=(LinearLayout)rootView.findViewById(R.id.ll_sbandms);
        rl_companymodel=(RelativeLayout)rootView.findViewById(R.id.rl_companymodel);
        rl_sb=(RelativeLayout)rootView.findViewById(R.id.rl_sb);
        //添加监听事件
        checkBox.setOnClickListener(this);
        check.setOnClickListener(this);
        checkAll.setOnClickListener(this);
        rl_sb.setOnClickListener(this);

        department=(TextView)rootView.findViewById(R.id.spinner_department);
        department.setOnClickListener(departmentClickListener);
        // Tapping a row flips that employee's flag: privilege "0" sends an add, anything else a
        // delete, each for that single id.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if(permissionInfo.get(i).getPrivilege().equals("0")){//权限为0的情况下就添加权限
                    empIdStr = empId.get(i);//获取员工id
                    if(isNetworkUseful()){
                        addPermission();
                    }
                }else{
                    empIdStr = empId.get(i);
                    if(isNetworkUseful()){
                        deletePermission();
                    }
                }
            }
        });
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.check:
            case R.id.ll_check:
            case R.id.tv_check://全选全部
                if (permissionInfo.isEmpty()) break;
                stringBuffer.setLength(0);
                if(imageFlag == 0){
                    checkBox.setBackgroundResource(R.mipmap.checkbox_checked);
                    for(int i=0;i<permissionInfo.size();i++){
                        stringBuffer.append(permissionInfo.get(i).getEmpId()+",");
                    }
                    empIdStr = stringBuffer.substring(0,stringBuffer.length()-1);
                    if(isNetworkUseful()){
                        addPermission();
                        imageFlag = 1;
                    }
                }else{
                    checkBox.setBackgroundResource(R.mipmap.checkbox_normal);
                    for(int i=0;i<permissionInfo.size();i++){
                        stringBuffer.append(permissionInfo.get(i).getEmpId()+",");
                    }
                    empIdStr = stringBuffer.substring(0,stringBuffer.length()-1);
                    if(isNetworkUseful()){
                        deletePermission();
                        imageFlag = 0;
                    }
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getDepartment();
    }

    /**
     * A null company response keeps the values stored before.
     */
    private void setInfo(ResponseData responseData){
        if(responseData != null){
            companyId = responseData.getCompanyId();
            operatorEmpId = responseData.getEmpId();
            authList = responseData.getAuthList();
        }
    }
    /**
     * Each request shows the progress dialog; resultHandler hides it when its observer posts the
     * outcome.
     */
    private void getPermissionInfo(){
        showProgressDialog();
        trainPermissionSettingViewModel.getPermissionInfo(companyId,deptIdStr);
    }
    private void getDepartment(){
        showProgressDialog();
        trainPermissionSettingViewModel.getDepartment(companyId);
    }

    private void addPermission(){
        showProgressDialog();
        trainPermissionSettingViewModel.addPermission(companyId,empIdStr,operatorEmpId);

    }
    private void deletePermission(){
        showProgressDialog();
        trainPermissionSettingViewModel.deletePermission(companyId,empIdStr,operatorEmpId);
    }
    @Override
    public void setupToolbar(View rootView) {
        ((TextView) rootView.findViewById(R.id.toolbar_title)).setText(getString(R.string.train_permission));
        Button btn = rootView.findViewById(R.id.go_back);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        //公司信息
        ViewModelProviders.of(getActivity())
                .get(HomeViewModel.class)
                .getCompanyData().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData responseData) {
                setInfo(responseData);
            }
        });
        trainPermissionSettingViewModel = ViewModelProviders.of(this).get(TrainPermissionSettingViewModel.class);
        //查询权限
        trainPermissionSettingViewModel.getPermissionInfo().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData response) {
                if (response != null) {
                    // Result 0 with a list posts 1 and a null list posts 3; a nonzero result posts
                    // its return code; a null response posts 404.
                    if(response.getResult() == 0){
                        permissionInfo = response.getAllTrainInfo();
                        resultHandler.sendEmptyMessage(permissionInfo != null ? 1 : 3);
                    }else{
                        resultHandler.sendEmptyMessage(response.getReturnCode());
                    }
                } else {
                    resultHandler.sendEmptyMessage(HttpURLConnection.HTTP_NOT_FOUND);
                }
            }
        });
        //添加权限
        trainPermissionSettingViewModel.getAddPermissionInfo().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData response) {
                if (response != null) {
                    if(response.getResult() == 0){
                        // The add response also replaces permissionInfo, but code 2 then queries
                        // the server again before the list is redrawn.
                        permissionInfo = response.getAllTrainInfo();
                        resultHandler.sendEmptyMessage(permissionInfo != null ? 2 : 3);
                    }else{
                        resultHandler.sendEmptyMessage(response.getReturnCode());
                    }
                } else {
                    resultHandler.sendEmptyMessage(HttpURLConnection.HTTP_NOT_FOUND);
                }
            }
        });
        //删除权限
        trainPermissionSettingViewModel.getDeletePermissionInfo().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData response) {
                if (response != null) {
                    if(response.getResult() == 0){
                        // The delete response carries no list, so the choice between refreshing
                        // (2) and reporting an empty list (3) rests on the permissionInfo already
                        // held.
                        if(permissionInfo != null) {
                            resultHandler.sendEmptyMessage(2);
                        } else {
                            resultHandler.sendEmptyMessage(3);
                        }
                    }else{
                        resultHandler.sendEmptyMessage(response.getReturnCode());
                    }
                } else {
                    resultHandler.sendEmptyMessage(HttpURLConnection.HTTP_NOT_FOUND);
                }
            }
        });

        //部门
        trainPermissionSettingViewModel.getGetDepartmentInfo().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData response) {
                if (response != null) {
                    if(response.getResult() == 0){
                        departmentInfo = response.getAllDeptInfo();
                        // A null or empty department list posts 4, and the popup is not built.
                        resultHandler.sendEmptyMessage(departmentInfo != null && departmentInfo.size() > 0 ? 5 : 4);
                    }else{
                        resultHandler.sendEmptyMessage(response.getReturnCode());
                    }
                } else {
                    resultHandler.sendEmptyMessage(HttpURLConnection.HTTP_NOT_FOUND);
                }
            }
        });
    }
}
