/*
 * Builds the management menu from three grids: company settings, attendance settings and
 * attendance management, whose items open other management pages. initView binds the grids and
 * their click listeners. initData fills the grids only when the activity-scoped HomeViewModel
 * emits company data, and its purview decides whether the company grid gets three items or four.
 * Click handling relies on item positions, so any change to the order of the name or icon arrays
 * must be matched in the switch statements. Every item click first checks the network and does
 * nothing when it is down.
 */
package com.welbeno.attendance.ui.managerial;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.welbeno.android.smb.kq.R;
import com.welbeno.attendance.base.BaseFragment;
import com.welbeno.attendance.pojo.ResponseData;
import com.welbeno.attendance.ui.home.HomeViewModel;
import com.welbeno.attendance.ui.managerial.administrator.AdministratorListFragment;
import com.welbeno.attendance.ui.managerial.clockinsetting.ClockInSettingFragment;
import com.welbeno.attendance.ui.managerial.companyinfo.CompanyInfoFragment;
import com.welbeno.attendance.ui.managerial.companystructure.CompanyStructureFragment;
import com.welbeno.attendance.ui.managerial.departmentleader.LeaderListInfoFragment;
import com.welbeno.attendance.ui.managerial.locationsetting.CompanyLocationListFragment;
import com.welbeno.attendance.ui.managerial.searchrecord.SearchRecordFragment;
import com.welbeno.attendance.ui.managerial.sendemail.SendEmailFragment;
import com.welbeno.attendance.ui.managerial.trainpermission.TrainPermissionSettingFragment;
import com.welbeno.attendance.ui.managerial.wifisetting.WIFISettingFragment;
import com.welbeno.attendance.ui.managerial.worktimetable.WorkTimeTableFragment;
import com.welbeno.attendance.widget.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ManagerialFragment extends BaseFragment {
    public ManagerialViewModel managerialViewModel;
    public MyGridView companySetting, attendanceSetting, attendanceStatistic;

    /**
     * Backing lists for the three adapters. setPage clears and refills them on each company-data
     * emission, so repeated emissions never duplicate items.
     */
    public List<Map<String, Object>> companySetting_list = new ArrayList<Map<String, Object>>();
    public List<Map<String, Object>> attendanceSetting_list = new ArrayList<Map<String, Object>>();
    public List<Map<String, Object>> attendanceStatistic_list = new ArrayList<Map<String, Object>>();

    //公司设置标题资源
    public String companySettingName[] = {"公司信息", "组织架构", "主管设置"};
    //SUPER权限公司设置标题资源
    public String companySettingNameForSuper[] = {"公司信息", "组织架构", "管理员设置", "主管设置"};
    //公司设置显示图标
    public int companySettingIcon[] = {R.mipmap.companyinfo, R.mipmap.setdepartment, R.mipmap.setmanager};
    //SUPER权限公司设置显示图标
    public int companySettingIconForSuper[] = {R.mipmap.companyinfo, R.mipmap.setdepartment, R.mipmap.setadmin, R.mipmap.setmanager};

    //考勤设置标题资源
    public String attendanceSettingName[] = {"考勤制度设置", "考勤打卡设置", "预留权限分配", "WIFI地址管理", "地理位置管理"};
    //考勤设置显示图标
    public int attendanceSettingIcon[] = {R.mipmap.setattendancesystem, R.mipmap.clockinsetting, R.mipmap.settrainpermission, R.mipmap.setmac , R.mipmap.setlocation};

    //考勤管理标题资源
    public String attendanceStatisticName[] = {"考勤统计", "出勤查询"};
    //考勤管理显示图标
    public int attendanceStatisticIcon[] = {R.mipmap.manager_statistics, R.mipmap.menu_kqinfos};

    /**
     * The from keys must match the map keys set in setPage, and to gives the views in
     * managerial_gridview_item that show them, pair by pair: image to image_item, text to
     * text_item.
     */
    public String[] from = {"image", "text"};// 设置负责显示图片和文字两个组件
    public int[] to = {R.id.image_item, R.id.text_item};// 设置显示布局

    @Override
    public int getLayoutId() {
        return R.layout.fragment_managerial;
    }

    @Override
    public void initData() {
        managerialViewModel = ViewModelProviders.of(this).get(ManagerialViewModel.class);
        // Scoped to the activity, so this page observes the same company data held at activity
        // level for other fragments of that activity.
        HomeViewModel homeViewModel = ViewModelProviders.of(getActivity()).get(HomeViewModel.class);
        homeViewModel.getCompanyData().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData responseData) {
                // The progress dialog is hidden on every emission, including a null one, while
                // menus are built only for non-null data.
                hideProgressDialog();
                if(responseData != null){
                    String purview = responseData.getPurview();
                    // Only the purview "普通管理员" gets the three-item company menu without the
                    // administrator entry; any other value, including null, gets the four-item
                    // menu.
                    if("普通管理员".equals(purview)){
                        setPage(companySetting_list, companySettingName, companySettingIcon, companySetting);
                    }else{
                        setPage(companySetting_list, companySettingNameForSuper, companySettingIconForSuper, companySetting);
                    }
                    setPage(attendanceSetting_list, attendanceSettingName, attendanceSettingIcon, attendanceSetting);
                    setPage(attendanceStatistic_list, attendanceStatisticName, attendanceStatisticIcon, attendanceStatistic);
                }
            }
        });
    }

    /**
     * Builds one map per icon, so the loop length comes from itemIcon and itemName needs at least
     * as many entries; the 5 attendance icons give items at positions 0 to 4. The adapter is set
     * only while the fragment has a context, so an emission after detach still refills the list
     * but changes no view.
     */
    private void setPage(List<Map<String, Object>> list, String itemName[], int itemIcon[], GridView gridView){
        list.clear();
        for(int i = 0; i < itemIcon.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("image", itemIcon[i]);// 添加图像资源的ID
            map.put("text", itemName[i]);// 按序号做ItemText
            list.add(map);
        }
        if(getContext() != null){
            SimpleAdapter adapter = new SimpleAdapter(getContext(), list, R.layout.managerial_gridview_item, from, to);
            // A transparent selector (color 0) hides the default highlight on a pressed item.
            gridView.setSelector(new ColorDrawable(0));
            gridView.setAdapter(adapter);
        }
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Each section is an included layout that reuses the ids gv_gridview and tv_title, so
        // every lookup starts from the include's own id.
        companySetting = view.findViewById(R.id.in_company_setting).findViewById(R.id.gv_gridview);
        attendanceSetting = view.findViewById(R.id.in_attendance_setting).findViewById(R.id.gv_gridview);
        attendanceStatistic = view.findViewById(R.id.in_attendance_statistic).findViewById(R.id.gv_gridview);
        TextView tv_companySetting = view.findViewById(R.id.in_company_setting).findViewById(R.id.tv_title);
        TextView tv_attendanceSetting = view.findViewById(R.id.in_attendance_setting).findViewById(R.id.tv_title);
        TextView tv_attendanceStatistic = view.findViewById(R.id.in_attendance_statistic).findViewById(R.id.tv_title);
        tv_companySetting.setText("公司设置");
        tv_attendanceSetting.setText("考勤设置");
        tv_attendanceStatistic.setText("考勤管理");
        // Listeners are set here before any adapter exists; items become clickable once initData's
        // observer fills the grids.
        setOnItemClickListenerForGirdView();
    }

    private void setOnItemClickListenerForGirdView() {

        companySetting.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(isNetworkUseful()) {
                    switch (position) {
                        case 0:
                            addFragment(ManagerialFragment.this, new CompanyInfoFragment(), "CompanyInfoFragment");
                            break;
                        case 1:
                            addFragment(ManagerialFragment.this, new CompanyStructureFragment(), "CompanyStructureFragment");
                            break;
                        // Position 2 differs by menu. With three items it opens the leader
                        // setting; with four it opens the administrator setting, and the leader
                        // setting moves to position 3, which exists only in the four-item menu.
                        case 2:
                            if(companySetting.getChildCount() == 3){//判断权限,3为普通管理员，4为SUPER管理员
                                addFragment(ManagerialFragment.this, new LeaderListInfoFragment(), "LeaderListInfoFragment");
                            } else {
                                addFragment(ManagerialFragment.this, new AdministratorListFragment(), "AdministratorListFragment");
                            }
                            break;
                        case 3:
                            addFragment(ManagerialFragment.this, new LeaderListInfoFragment(), "LeaderListInfoFragment");
                            break;
                    }
                }
            }
        });

        attendanceSetting.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(isNetworkUseful()) {
                    // Positions follow the order of attendanceSettingName and
                    // attendanceSettingIcon, from the work-time system at 0 to location management
                    // at 4.
                    switch (position) {
                        case 0:
                            addFragment(ManagerialFragment.this, new WorkTimeTableFragment(), "AttendanceSystemListFragment");
                            break;
                        case 1:
                            addFragment(ManagerialFragment.this, new ClockInSettingFragment(), "AttendanceClockInSettingFragment");
                            break;
                        case 2:
                            addFragment(ManagerialFragment.this, new TrainPermissionSettingFragment(), "TrainPermissionSettingFragment");
                            break;
                        case 3:
                            addFragment(ManagerialFragment.this, new WIFISettingFragment(), "WIFIInfoSettingFragment");
                            break;
                        case 4:
                            addFragment(ManagerialFragment.this, new CompanyLocationListFragment(), "CompanyLocationInfoFragment");
                            break;
                    }
                }
            }
        });

        attendanceStatistic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(isNetworkUseful()) {
                    // Position 0, the statistics entry, opens SendEmailFragment, and position 1
                    // opens the attendance record search.
                    switch (position) {
                        case 0:
                            addFragment(ManagerialFragment.this, new SendEmailFragment(), "AttendanceStatisticSendEmailFragment");
                            break;
                        case 1:
                            addFragment(ManagerialFragment.this, new SearchRecordFragment(), "SearchAttendanceRecordFragment");
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void setupToolbar(View view) {
        // The back button is hidden, so this page's toolbar offers no way back.
        RelativeLayout rl_bar = view.findViewById(R.id.rl_bar);
        Button btnGoBack = rl_bar.findViewById(R.id.go_back);
        btnGoBack.setVisibility(View.GONE);
    }
}
