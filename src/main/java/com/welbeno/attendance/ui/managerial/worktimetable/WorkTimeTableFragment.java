/*
 * Shows a company's attendance time sets in a swipe list whose rows offer update and delete, and
 * reloads the list on every resume and hidden-state change. Company and operator ids come from the
 * activity-scoped HomeViewModel, while requests go through a fragment-scoped
 * WorkTimeTableViewModel whose three LiveData replies are turned into message codes for
 * resultHandler. That handler hides the progress dialog and then refreshes the adapter, shows a
 * snackbar and reloads, or shows an error text. Add and update both open AddWorkTimeFragment, but
 * only update passes the chosen row in a Bundle.
 */
package com.welbeno.attendance.ui.managerial.worktimetable;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.welbeno.android.smb.kq.R;
import com.welbeno.attendance.base.BaseFragment;
import com.welbeno.attendance.pojo.ResponseData;
import com.welbeno.attendance.ui.home.HomeViewModel;
import com.welbeno.attendance.widget.dialog.CustomDialog;
import com.welbeno.attendance.widget.jly.SwipeMenu.SwipeMenuLayout;

import com.welbeno.android.smb.ui.adapter.CommonAdapter;
import app.attendance.adapter.list.ViewHolder;
import app.attendance.errors.ErrorMessages;

import java.util.List;

public class WorkTimeTableFragment extends BaseFragment implements View.OnClickListener {
    public TextView tv_add;
    public CommonAdapter mAdapter;
    public ListView mListView;
    /**
     * Row callbacks index into this list by position, so it must stay the list the adapter was
     * last given.
     */
    public List<ResponseData.allTimeSetInfo> allTimeSetInfos;
    public CustomDialog customDialog;

    /**
     * Only setInfo fills these ids, and each request sends whatever they hold at that moment,
     * which is null until company data has arrived.
     */
    public String companyId;
    public String empId;

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        tv_add = rootView.findViewById(R.id.tv_addattendance);
        tv_add.setOnClickListener(this);
        mListView = rootView.findViewById(R.id.listView);
    }

    @Override
    public void initData() {
        createListView();
        // Because this is scoped to the activity, the observer receives company data that other
        // screens in the same activity publish.
        ViewModelProviders.of(getActivity()).get(HomeViewModel.class).getCompanyData().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData data) {
                setInfo(data);
            }
        });

        workTimeTableViewModel = ViewModelProviders.of(this).get(WorkTimeTableViewModel.class);
        workTimeTableViewModel.getAttendanceInfo().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData data) {
                // A result of 0 means success. Any other result forwards the server's return code
                // as the message code, and a null reply becomes code 404, so both end in the
                // handler's error text.
                if (data != null) {
                    if (data.getResult() == 0) {
                        allTimeSetInfos = null;
                        allTimeSetInfos = data.getAllTimeSetInfo();
                        resultHandler.sendEmptyMessage(1);
                    } else {
                        resultHandler.sendEmptyMessage(data.getReturnCode());
                    }
                } else {
                    resultHandler.sendEmptyMessage(404);
                }
            }
        });
        workTimeTableViewModel.getUpdateAttendanceInfo().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData data) {
                if (data != null) {
                    if (data.getResult() == 0) {
                        resultHandler.sendEmptyMessage(4);
                    } else {
                        resultHandler.sendEmptyMessage(data.getReturnCode());
                    }
                } else {
                    resultHandler.sendEmptyMessage(404);
                }
            }
        });
        workTimeTableViewModel.getDeleteAttendanceInfo().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData data) {
                if (data != null) {
                    if (data.getResult() == 0) {
                        resultHandler.sendEmptyMessage(3);
                    } else {
                        resultHandler.sendEmptyMessage(data.getReturnCode());
                    }
                } else {
                    resultHandler.sendEmptyMessage(404);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_worktimetable;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_addattendance:
            // The page's add text and the toolbar add button share this branch and open the editor
            // with no arguments, unlike doUpdate.
            case R.id.add:
                addFragment(this, new AddWorkTimeFragment(), "AddAttendanceSystemFragment");
                break;
        }
    }

    private void createListView() {
        // allTimeSetInfos is still null at this point, and rows appear only once handler case 1
        // calls setDatas.
        mAdapter = new CommonAdapter<ResponseData.allTimeSetInfo>(getContext(), allTimeSetInfos, R.layout.three_column_delete_and_update_item) {
            @Override
            public void convert(final ViewHolder holder, ResponseData.allTimeSetInfo timeSetInfo, final int position) {
                // Names longer than 11 characters are cut to their first 10 plus "...": a
                // 14-character name shows 10 characters and the ellipsis, while an 11-character
                // name is shown whole.
                if (timeSetInfo.getShiduan().length() > 11) {
                    holder.setText2(R.id.em_num, allTimeSetInfos.get(position).getShiduan().substring(0, 10) + "...");
                } else {
                    holder.setText2(R.id.em_num, allTimeSetInfos.get(position).getShiduan());
                }
                holder.setText2(R.id.em_name, allTimeSetInfos.get(position).getAmTime() + "\n-\n" + timeSetInfo.getPmTime());
                // day is a shared field, so it is cleared before each row is built; otherwise the
                // labels of earlier rows would pile up.
                day.setLength(0);
                // Only the string length is tested, so any seven-character work set is shown as
                // every day.
                if (allTimeSetInfos.get(position).getWorkSet().length() == 7) {
                    holder.setText2(R.id.em_ip, "每天");
                } else {
                    getDay(timeSetInfo.getWorkSet());
                    // each day label is three characters long ("周X ")
                    if (day.length() == 6) {
                        // With two days, length 6, Saturday plus Sunday collapses to the weekend
                        // label: work set "67" gives "周六 周日 ", which is shown as "周末".
                        if (day.toString().contains("周六 周日 ")) {
                            holder.setText2(R.id.em_ip, "周末");
                        } else {
                            holder.setText2(R.id.em_ip, day.toString());
                        }
                    } else if (day.length() == 15) {
                        // A 15-character string can contain Monday through Friday only if it is
                        // exactly those days, so "12345" shows the workday label while "12346"
                        // lists its days.
                        if (day.toString().contains("周一 周二 周三 周四 周五 ")) {
                            holder.setText2(R.id.em_ip, "工作日");
                        } else {
                            holder.setText2(R.id.em_ip, day.toString());
                        }
                    } else {
                        holder.setText2(R.id.em_ip, day.toString());
                    }
                }
                // Each bind attaches fresh listeners that capture this bind's position. Closing
                // the swipe menu afterwards requires the row's root view to be a SwipeMenuLayout,
                // or the cast throws ClassCastException.
                holder.setOnClickListener2(R.id.btnUpdate, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doUpdate(position);
                        ((SwipeMenuLayout) holder.getConvertView()).smoothClose();
                    }
                });
                holder.setOnClickListener2(R.id.btnDelete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // deleteAttendanceInfo and the view model pass these values on so that
                        // shiduan, am time, pm time and set id each land back in their own request
                        // fields.
                        deleteAttendance(allTimeSetInfos.get(position).getShiduan(), allTimeSetInfos.get(position).getAmTime(), allTimeSetInfos.get(position).getPmTime(),
                                allTimeSetInfos.get(position).getSetId());
                        ((SwipeMenuLayout) holder.getConvertView()).smoothClose();
                    }
                });
            }
        };
        mListView.setAdapter(mAdapter);
    }


    private void deleteAttendance(String name, String amTime, String pmTime, String setId) {
        // Nothing is sent until the user confirms, and the dialog text appends the row's shiduan
        // to the warning.
        showGeneralDialog(getString(R.string.general_dialog_title),
                getString(R.string.attendance_system_delete_tip) + "\n\n" + name,
                new DialogInterface.OnClickListener() {

                    // 确定删除
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // 请求数据
                        if (isNetworkUseful()) {
                            deleteAttendanceInfo(name, amTime, pmTime, setId);
                        }
                    }
                }, new DialogInterface.OnClickListener() {

                    // 取消
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    private void deleteAttendanceInfo(String title, String checkTime, String checkTimeSpan, String id) {
        showProgressDialog();
        workTimeTableViewModel.deleteAttendanceInfo(companyId, empId, title, checkTime, checkTimeSpan, id);
    }

    /**
     * Built when the fragment is constructed, on the current thread's looper, so messages are
     * handled on that thread. Every message first hides the progress dialog. Codes 2 to 4 then
     * reload, which shows the dialog again until the fresh list arrives as code 1.
     */
    public Handler resultHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            hideProgressDialog();
            switch (msg.what) {
                case 1:
                    mAdapter.setDatas(allTimeSetInfos);
                    break;
                case 2:
                    showSnackbar(getString(R.string.attendance_add_success));
                    getAttendanceInfo();
                    break;
                case 3:
                    showSnackbar(getString(R.string.attendance_delete_success));
                    getAttendanceInfo();
                    break;
                case 4:
                    showSnackbar(getString(R.string.attendance_update_success));
                    getAttendanceInfo();
                    break;
                case 5:

                    break;
                // Any other code, including server return codes and 404 for a null reply, is
                // turned into text by ErrorMessages.
                default:
                    showSnackbar(ErrorMessages.describeErrorCode(msg.what));
                    break;
            }
            return false;
        }
    });


    private void doUpdate(int position) {
        day.setLength(0);
        showDay.setLength(0);
        Bundle bundle = new Bundle();
        // AddWorkTimeFragment must read these Bundle keys. time joins the am and pm values with a
        // dash, so "09:00" and "18:00" give "09:00-18:00".
        bundle.putString("name", allTimeSetInfos.get(position).getShiduan());
        bundle.putString("time", allTimeSetInfos.get(position).getAmTime() + "-" + allTimeSetInfos.get(position).getPmTime());
        bundle.putString("day", allTimeSetInfos.get(position).getWorkSet());
        // Null department and set ids are replaced by empty strings, so these two keys never carry
        // null.
        bundle.putString("departmentId", allTimeSetInfos.get(position).getDeptId() == null ? "" : allTimeSetInfos.get(position).getDeptId());
        bundle.putString("setId", allTimeSetInfos.get(position).getSetId() != null ? allTimeSetInfos.get(position).getSetId() : "");
        bundle.putBoolean("checkLegal", allTimeSetInfos.get(position).getCheckLegal());
        Fragment fragment = new AddWorkTimeFragment();
        fragment.setArguments(bundle);
        addFragment(this, fragment, "AddAttendanceSystemFragment");
    }

    public WorkTimeTableViewModel workTimeTableViewModel;

    private void getAttendanceInfo() {
        showProgressDialog();
        workTimeTableViewModel.getAttendanceInfo(companyId);
    }

    @Override
    public void onResume() {
        super.onResume();
        getAttendanceInfo();
    }

    public StringBuffer showDay = new StringBuffer();
    public StringBuffer day = new StringBuffer();

    /**
     * Appends one three-character label for each digit 1 to 7 found anywhere in the value, always
     * in Monday-to-Sunday order whatever the digit order or repeats: "531" gives "周一 周三 周五 ".
     * Callers must clear day first.
     */
    private void getDay(String DayValue) {
        if (DayValue.contains("1")) {
            day.append("周一 ");
        }
        if (DayValue.contains("2")) {
            day.append("周二 ");
        }
        if (DayValue.contains("3")) {
            day.append("周三 ");
        }
        if (DayValue.contains("4")) {
            day.append("周四 ");
        }
        if (DayValue.contains("5")) {
            day.append("周五 ");
        }
        if (DayValue.contains("6")) {
            day.append("周六 ");
        }
        if (DayValue.contains("7")) {
            day.append("周日 ");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The hidden flag is not checked, so the list reloads both when the fragment is hidden and
        // when it is shown again.
        getAttendanceInfo();
    }

    @Override
    public void setupToolbar(View rootView) {
        TextView title = rootView.findViewById(R.id.toolbar_title);
        title.setText(getString(R.string.attendance_system));

        Button back = rootView.findViewById(R.id.go_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Button add = rootView.findViewById(R.id.add);
        add.setVisibility(View.VISIBLE);
        add.setOnClickListener(this);

    }

    /**
     * A null value leaves the previous ids in place.
     */
    private void setInfo(ResponseData data) {
        if (data != null) {
            companyId = data.getCompanyId();
            empId = data.getEmpId();
        }
    }
}
