/*
 * Builds the work tab of the home page. It shows one of four role panels based on the cached
 * permission string, and routes taps on grid tiles and request tiles to the matching activities.
 * onCreateView binds the views, wires every listener and reads the cached permission. If that
 * value is non-empty, it queues a message to refreshDataHandler, which picks the panel and, for
 * administrators, fills both grids through workerPage and AdminPage. onResume can queue the same
 * refresh, and hiding the tab hides every panel. Each navigation first checks isNetworkUseful and
 * falls back to netWorkDialog.
 */
package com.welbeno.android.smb.ui.homepage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.welbeno.android.smb.data.SMBConst;
import com.welbeno.android.smb.kq.R;
import com.welbeno.attendance.widget.MyGridView;
import app.util.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkFragment extends BaseFragment {
    private MyGridView adminGView, workerGView;
    private RelativeLayout director, manager_worker, manager, visitor, mBackground;
    private SimpleAdapter admin_adapter, worker_adapter;
    private boolean isPrepared;
    private Intent mIntent;
    /**
     * Backing lists for the two SimpleAdapters. Each build clears and refills them, so repeated
     * refreshes do not stack duplicate tiles.
     */
    private List<Map<String, Object>> managerData_list = new ArrayList<>();
    private List<Map<String, Object>> workerData_list = new ArrayList<>();
    /**
     * Labels pair with workerIcon by index, and the worker grid listener maps position i to an
     * activity in this same order, so all three must be reordered together.
     */
    private String[] workerIconName = new String[]{"请假申请", "出差申请", "加班申请", "审批管理"};
    private int[] workerIcon = {R.drawable.home_work_leave, R.drawable.home_work_business
            , R.drawable.home_work_overtime, R.drawable.home_work_approval};

    /**
     * Three entries paired by index with managerIcon; positions 0 to 2 in the admin grid listener
     * follow this order.
     */
    private String[] managerIconName = new String[]{"公司信息", "考勤设置", "考勤统计"};
    private int[] managerIcon = {R.drawable.home_companyinfo, R.drawable.home_kqmanager, R.drawable.home_attendances};

    /**
     * SimpleAdapter binds the map value under "image" to R.id.image_item and the value under
     * "text" to R.id.text_item, so the maps built in AdminPage and workerPage must use exactly
     * these keys.
     */
    private String[] from = new String[]{"image", "text"};
    private int[] to = new int[]{R.id.image_item, R.id.text_item};
    private boolean isVisibleToUser = false;
    private String purview, rPhone;


    private Handler LOADHandler = new Handler();

    private LinearLayout mLeave, mBusiness, mOverTime, mDirectorLeave,
            mDirectorBusiness, mDirectorOverTime, mDirectorStatistic;
    /**
     * Shared by the plain panel tiles and the director panel tiles. Leave, business-trip and
     * overtime tiles from either panel open the same activity, and the director statistic tile
     * opens the approval manager.
     */
    View.OnClickListener requestClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (isNetworkUseful()) {
                Class<?> nextModel = null;
                switch (view.getId()) {
                    case R.id.ll_leave:
                    case R.id.ll_manager_leave:
                        nextModel = LeaveRequestActivity.class;
                        break;
                    case R.id.ll_business:
                    case R.id.ll_manager_business:
                        nextModel = BusinessTripRequestActivity.class;
                        break;
                    case R.id.ll_overtime:
                    case R.id.ll_manager_overtime:
                        nextModel = OverTimeRequestActivity.class;
                        break;
                    case R.id.ll_manager_statistic:
                        nextModel = ApprovalManagerActivity.class;
                        break;
                }
                // The fragment may be detached by the time the click arrives; with no context the
                // tap does nothing.
                if (getContext() != null) {
                    mIntent = new Intent(getContext(), nextModel);
                    startActivity(mIntent);
                }
            } else {
                // Without a network no activity is started; only the dialog is shown.
                netWorkDialog();
            }
        }
    };

    /**
     * GirdView Item 的点击事件 并添加相应业务功能
     */
    private void setOnItemClickListenerForGirdView() {
        // Position i equals the index in workerData_list, so it matches workerIcon[i]. With all
        // four tiles built, position 3 opens the approval manager.
        workerGView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (isNetworkUseful()) {
                    Class<?> nextActivity = null;
                    switch (i) {
                        case 0:
                            nextActivity = LeaveRequestActivity.class;
                            break;
                        case 1:
                            nextActivity = BusinessTripRequestActivity.class;
                            break;
                        case 2:
                            nextActivity = OverTimeRequestActivity.class;
                            break;
                        case 3:
                            nextActivity = ApprovalManagerActivity.class;
                            break;
                    }
                    if (getContext() != null) {
                        mIntent = new Intent(getContext(), nextActivity);
                        startActivity(mIntent);
                    }
                } else {
                    netWorkDialog();
                }
            }
        });
        // Positions follow managerIconName: 0 opens company info, 1 opens attendance settings, 2
        // opens attendance statistics.
        adminGView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (isNetworkUseful()) {
                    Class<?> nextActivity = null;
                    switch (i) {
                        case 0:
                            nextActivity = CompanyInfoActivity.class;
                            break;
                        case 1:
                            nextActivity = AttendanceSetActivity.class;
                            break;
                        case 2:
                            nextActivity = AttendanceStatisticsActivity.class;
                            break;
                    }
                    if (getContext() != null) {
                        mIntent = new Intent(getContext(), nextActivity);
                        startActivity(mIntent);
                    }
                } else {
                    netWorkDialog();
                }

            }
        });
    }

    @SuppressLint("HandlerLeak")
    public Handler refreshDataHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            Logger.logGlobal("权限是：-----------" + purview);
            // The background is hidden first, and only the default branch shows it again. An
            // unrecognised permission therefore shows just the background with all four panels
            // hidden.
            mBackground.setVisibility(View.GONE);
            switch (purview) {
                case "普通管理员":
                case "超级管理员":
                    manager.setVisibility(View.VISIBLE);
                    manager_worker.setVisibility(View.VISIBLE);
                    director.setVisibility(View.GONE);
                    visitor.setVisibility(View.GONE);
                    // Both administrator values show the manager and person panels. The worker
                    // grid gets all four tiles (flag 1), including the approval tile.
                    workerPage(1);
                    AdminPage();
                    break;
                // This role sees only the visitor panel, and neither grid is filled.
                case "普通用户":
                    visitor.setVisibility(View.VISIBLE);
                    manager_worker.setVisibility(View.GONE);
                    manager.setVisibility(View.GONE);
                    director.setVisibility(View.GONE);
                    break;
                // The director panel uses the LinearLayout tiles wired to requestClickListener
                // rather than the grids, so no adapter is built here.
                case "主管":
                    director.setVisibility(View.VISIBLE);
                    manager_worker.setVisibility(View.GONE);
                    manager.setVisibility(View.GONE);
                    visitor.setVisibility(View.GONE);
                    break;
                default:
                    manager_worker.setVisibility(View.GONE);
                    manager.setVisibility(View.GONE);
                    director.setVisibility(View.GONE);
                    visitor.setVisibility(View.GONE);
                    mBackground.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Rebuilds the three admin tiles from managerIcon and managerIconName. If the context is gone,
     * the list is still refilled but the grid keeps whatever adapter it had; the transparent
     * selector removes the default press highlight.
     */
    public void AdminPage() {
        managerData_list.clear();
        for (int i = 0; i < managerIcon.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("image", managerIcon[i]);
            map.put("text", managerIconName[i]);
            managerData_list.add(map);
        }
        if (getContext() != null) {
            admin_adapter = new SimpleAdapter(getContext(), managerData_list,
                    R.layout.gridview_item_other, from, to);
            adminGView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            adminGView.setAdapter(admin_adapter);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_work, container, false);
        mBackground = (RelativeLayout) view.findViewById(R.id.rl_background);
        adminGView = (MyGridView) view.findViewById(R.id.admin_gridView);
        workerGView = (MyGridView) view.findViewById(R.id.worker_gridView);
        manager_worker = (RelativeLayout) view.findViewById(R.id.rl_person);
        manager = (RelativeLayout) view.findViewById(R.id.rl_manager);
        visitor = (RelativeLayout) view.findViewById(R.id.rl_visitor);
        director = (RelativeLayout) view.findViewById(R.id.rl_manager_);
        // Item listeners attach to the grid views themselves, so they can be set before any
        // adapter exists.
        setOnItemClickListenerForGirdView();
        mLeave = (LinearLayout) view.findViewById(R.id.ll_leave);
        mBusiness = (LinearLayout) view.findViewById(R.id.ll_business);
        mOverTime = (LinearLayout) view.findViewById(R.id.ll_overtime);
        mDirectorLeave = (LinearLayout) view.findViewById(R.id.ll_manager_leave);
        mDirectorBusiness = (LinearLayout) view.findViewById(R.id.ll_manager_business);
        mDirectorOverTime = (LinearLayout) view.findViewById(R.id.ll_manager_overtime);
        mDirectorStatistic = (LinearLayout) view.findViewById(R.id.ll_manager_statistic);
        mLeave.setOnClickListener(requestClickListener);
        mBusiness.setOnClickListener(requestClickListener);
        mOverTime.setOnClickListener(requestClickListener);
        mDirectorLeave.setOnClickListener(requestClickListener);
        mDirectorBusiness.setOnClickListener(requestClickListener);
        mDirectorOverTime.setOnClickListener(requestClickListener);
        mDirectorStatistic.setOnClickListener(requestClickListener);
        // An empty cached value means the permission is not known yet. The refresh is skipped and
        // the panels stay as the layout inflated them.
        purview = SMBConst.Cache.purview;
        if (!"".equals(purview)) {
            // sendMessage queues the update, so the panel switch runs after onCreateView returns,
            // on a later pass of the looper.
            Message message = new Message();
            message.what = 1;
            refreshDataHandler.sendMessage(message);
        }
        isPrepared = true;
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes only when empInfos exists and is empty. A null list or a non-empty list skips
        // it, and the refresh reuses the purview value stored by onCreateView rather than
        // rereading the cache.
        if (HomePage.empInfos != null && HomePage.empInfos.size() == 0) {
            Message message = new Message();
            message.what = 1;
            refreshDataHandler.sendMessage(message);
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Becoming visible changes nothing here; panels reappear only through refreshDataHandler.
        if (isVisibleToUser) {
            return;
        }
        // manager_worker is null until onCreateView runs. The other four views are assigned in
        // that same method, so they are non-null whenever this check passes.
        if (manager_worker != null) {
            manager_worker.setVisibility(View.GONE);
            manager.setVisibility(View.GONE);
            director.setVisibility(View.GONE);
            visitor.setVisibility(View.GONE);
            mBackground.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the worker grid from workerIcon and workerIconName. With four icons, flag 1 gives keys
     * = 4, and flag 0 gives 3, which drops the approval tile at index 3. Position 3 is then never
     * produced, and the grid listener's case 3 cannot fire. As in AdminPage, the adapter is
     * replaced only when a context is available.
     */
    public void workerPage(int flag) {
        workerData_list.clear();
        // flag 0 leaves out the last entry
        int keys = flag == 0 ? workerIcon.length - 1 : workerIcon.length;
        for (int i = 0; i < keys; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("image", workerIcon[i]);
            map.put("text", workerIconName[i]);
            workerData_list.add(map);
        }
        if (getContext() != null) {
            worker_adapter = new SimpleAdapter(getContext(), workerData_list, R.layout.gridview_item_other, from, to);
            workerGView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            workerGView.setAdapter(worker_adapter);
        }
    }
}
