/*
 * Shows one department's employees for a chosen date in a sorted list, which the user narrows by
 * attendance state and by search text. initData observes DeptDetailsViewModel's LiveData and asks
 * it to fetch; each answer becomes a Handler message, and the Handler builds EmployeeItem models
 * into mModels and loads them into a new EmployeeAdapter. A radio button runs switchPage over
 * mModels into currentModels, and each text change runs filter over currentModels, so a search
 * only ever looks inside the chosen state. Both push their result through the adapter's editor,
 * and the fragment registers as that adapter's edit listener.
 */
package com.welbeno.attendance.ui.deptoption.deptdetails;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welbeno.android.smb.kq.R;
import app.attendance.adapter.sorted.EmployeeAdapter;
import app.attendance.adapter.sorted.item.EmployeeItem;
import com.welbeno.attendance.base.BaseFragment;
import app.attendance.errors.ErrorMessages;
import com.welbeno.attendance.pojo.ResponseData;
import com.welbeno.attendance.ui.deptoption.empdetails.ClockRecordFragment;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import sorted.editor.ComparatorBuilder;
import sorted.editor.SortedEditableList;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class DeptDetailsFragment extends BaseFragment implements View.OnClickListener,
        TextWatcher, EmployeeAdapter.EmployeeClickListener, SortedEditableList.EditListener {

    public RadioButton showAllEmp, showNoClockIn, showLateEarly, showClockIn;

    public RefreshLayout refreshLayout;

    public ImageView mDeleteIv;

    public EditText searchEmpInfo;

    /**
     * Shared by every adapter this fragment builds; set once in the static block below, so items
     * sort in ascending getId() order.
     */
    public static final Comparator<EmployeeItem> COMPARATOR;

    public EmployeeAdapter mAdapter;

    /**
     * mModels holds every employee from the last successful response; currentModels is the subset
     * kept by the selected state and is the base that the search filters.
     */
    public List<EmployeeItem> mModels;
    public List<EmployeeItem> currentModels;

    public RecyclerView empsRecyclerView;

    /**
     * Filled from the fragment arguments in initView; the request is only sent when companyId and
     * deptId are both non-empty.
     */
    public String titleText, companyId, deptId, selectedDate;

    public DeptDetailsViewModel deptDetailsViewModel;

    /**
     * The state to select after each load, with the same codes as switchPage; it falls back to -1
     * (all employees) when the argument is absent.
     */
    public int pageCode;

    static {
        final ComparatorBuilder builder = new ComparatorBuilder<EmployeeItem>();
        builder.setOrderForModel(EmployeeItem.class,
                new Comparator<EmployeeItem>() {
                    @Override
                    public int compare(final EmployeeItem e0, final EmployeeItem e1) {
                        // Returns -1, 0 or 1 from the id difference, giving ascending order by
                        // getId().
                        return Integer.signum(e0.getId() - e1.getId());
                    }
                });
        COMPARATOR = builder.build();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dept_details;
    }

    @Override
    public void afterTextChanged(Editable editable){

    }

    @Override
    public void onHiddenChanged(boolean b){
        super.onHiddenChanged(b);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Re-filters currentModels on every keystroke, so the search is applied on top of the state
     * filter, not to all of mModels; nothing happens before the first load, while both are null.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (mAdapter != null && currentModels != null) {
            final SortedEditableList.Editor<EmployeeItem> editor = mAdapter.getEditor();
            editor.beginEdit();
            editor.replaceAll(filter(currentModels, s.toString()));
            editor.endEdit();
        }
        // The clear icon is only shown while there is text to clear.
        if (publicUtils.isEmpty(s.toString())) {
            mDeleteIv.setVisibility(View.INVISIBLE);
        } else {
            mDeleteIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setupToolbar(View view) {
        TextView toolbar_title = view.findViewById(R.id.toolbar_title);
        toolbar_title.setText(titleText);

        RelativeLayout toolbar = view.findViewById(R.id.rl_bar);
        Button go_back = toolbar.findViewById(R.id.go_back);
        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Without arguments the ids stay null, pageCode stays 0, and getDeptStatisticsDetails
        // never sends a request.
        if(this.getArguments() != null){
            pageCode = this.getArguments().getInt("pageCode", -1);
            titleText = this.getArguments().getString("title");
            companyId = this.getArguments().getString("companyId");
            deptId = this.getArguments().getString("deptId");
            selectedDate = this.getArguments().getString("nowDate");
        }

        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh refetches through the ViewModel; the Handler later ends the
                // refresh with success or failure.
                getDeptStatisticsDetails();
            }
        });

        searchEmpInfo = (EditText) view.findViewById(R.id.et_searchdept);
        searchEmpInfo.addTextChangedListener(this);
        mDeleteIv = (ImageView)view.findViewById(R.id.iv_custom);
        mDeleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires onTextChanged with an empty query, which restores the
                // whole of currentModels.
                searchEmpInfo.setText("");
            }
        });

        showAllEmp = (RadioButton) view.findViewById(R.id.rb_all_emp);
        showClockIn = (RadioButton) view.findViewById(R.id.rb_clock_in);
        showLateEarly = (RadioButton) view.findViewById(R.id.rb_late_early);
        showNoClockIn = (RadioButton) view.findViewById(R.id.rb_no_clock_in);

        showAllEmp.setOnClickListener(this);
        showNoClockIn.setOnClickListener(this);
        showLateEarly.setOnClickListener(this);
        showClockIn.setOnClickListener(this);

        empsRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
    }

    @Override
    public void onClick(View view) {
        // Starts at 0, so a click from any other view id selects the not-clocked-in state.
        int filter_type = 0;
        switch (view.getId()) {
            case R.id.rb_all_emp:
                filter_type = -1;
                break;
            case R.id.rb_no_clock_in:
                filter_type = 0;
                break;
            case R.id.rb_clock_in:
                filter_type = 2;
                break;
            case R.id.rb_late_early:
                filter_type = 1;
                break;
            default:
                break;
        }
        controlRadioButton(filter_type);
    }

    @Override
    public void onEmpClicked(EmployeeItem dept) {
        GoToDetails(dept);
    }

    private void GoToDetails(EmployeeItem emp){
        // The item's number becomes the next page's title and its dept value is passed as
        // "empNumber".
        String rightTitle = emp.getNumber();
        String employeeNumber = emp.getDept();

        ClockRecordFragment clockRecordFragment = new ClockRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", rightTitle);
        bundle.putString("companyId", companyId);
        bundle.putString("nowDate", selectedDate);
        bundle.putString("empNumber", employeeNumber);
        clockRecordFragment.setArguments(bundle);

        addFragment(this, clockRecordFragment, "ClockRecordFragment");
    }

    /**
     * Filters first so that currentModels is already updated when the text reset below fires
     * onTextChanged; with an empty query filter keeps every item, so the list stays the state
     * result. A code outside -1..2 leaves the button styles unchanged, and switchPage returns an
     * empty list for it.
     */
    private void controlRadioButton(int whichState){
        filterEmps(whichState);
        searchEmpInfo.setText("");

        switch (whichState){
            case -1:
                showAllEmp.setBackgroundResource(R.drawable.location_title_selected);
                showAllEmp.setTextColor(getResources().getColor(R.color.radio_button_selected_color));
                showNoClockIn.setBackgroundColor(getResources().getColor(R.color.transparent));
                showNoClockIn.setTextColor(getResources().getColor(R.color.radio_button_unselected_color));
                showLateEarly.setBackgroundColor(getResources().getColor(R.color.transparent));
                showLateEarly.setTextColor(getResources().getColor(R.color.radio_button_unselected_color));
                showClockIn.setBackgroundColor(getResources().getColor(R.color.transparent));
                showClockIn.setTextColor(getResources().getColor(R.color.radio_button_unselected_color));
                break;
            case 0:
                showNoClockIn.setBackgroundResource(R.drawable.location_title_selected);
                showNoClockIn.setTextColor(getResources().getColor(R.color.radio_button_selected_color));
                showClockIn.setBackgroundColor(getResources().getColor(R.color.transparent));
                showClockIn.setTextColor(getResources().getColor(R.color.radio_button_unselected_color));
                showLateEarly.setBackgroundColor(getResources().getColor(R.color.transparent));
                showLateEarly.setTextColor(getResources().getColor(R.color.radio_button_unselected_color));
                showAllEmp.setBackgroundColor(getResources().getColor(R.color.transparent));
                showAllEmp.setTextColor(getResources().getColor(R.color.radio_button_unselected_color));
                break;
            case 1:
                showLateEarly.setBackgroundResource(R.drawable.location_title_selected);
                showLateEarly.setTextColor(getResources().getColor(R.color.radio_button_selected_color));
                showNoClockIn.setBackgroundColor(getResources().getColor(R.color.transparent));
                showNoClockIn.setTextColor(getResources().getColor(R.color.radio_button_unselected_color));
                showClockIn.setBackgroundColor(getResources().getColor(R.color.transparent));
                showClockIn.setTextColor(getResources().getColor(R.color.radio_button_unselected_color));
                showAllEmp.setBackgroundColor(getResources().getColor(R.color.transparent));
                showAllEmp.setTextColor(getResources().getColor(R.color.radio_button_unselected_color));
                break;
            case 2:
                showClockIn.setBackgroundResource(R.drawable.location_title_selected);
                showClockIn.setTextColor(getResources().getColor(R.color.radio_button_selected_color));
                showNoClockIn.setBackgroundColor(getResources().getColor(R.color.transparent));
                showNoClockIn.setTextColor(getResources().getColor(R.color.radio_button_unselected_color));
                showLateEarly.setBackgroundColor(getResources().getColor(R.color.transparent));
                showLateEarly.setTextColor(getResources().getColor(R.color.radio_button_unselected_color));
                showAllEmp.setBackgroundColor(getResources().getColor(R.color.transparent));
                showAllEmp.setTextColor(getResources().getColor(R.color.radio_button_unselected_color));
                break;
        }
    }

    private void filterEmps(int whichState) {
        // Nothing to filter before the first successful load.
        if (mModels == null || mAdapter == null) {
            return;
        }
        currentModels = switchPage(mModels, whichState);
        final SortedEditableList.Editor<EmployeeItem> editor = mAdapter.getEditor();
        editor.beginEdit();
        editor.replaceAll(currentModels);
        editor.endEdit();
    }

    /**
     * Case-insensitive substring match on number, dept and job; for example the query "Ab" becomes
     * "ab" and keeps an item whose number is "x-ab1". An empty query matches every item.
     */
    public static List<EmployeeItem> filter(final List<EmployeeItem> models, final String query) {
        final String lowerCaseQuery = query.toLowerCase();

        final List<EmployeeItem> filteredModelList = new ArrayList<>();
        for (final EmployeeItem model : models) {
            final String text0 = model.getNumber().toLowerCase();
            final String text1 = model.getDept().toLowerCase();
            final String text2 = model.getJob().toLowerCase();
            if (text0.contains(lowerCaseQuery) || text1.contains(lowerCaseQuery) || text2.contains(lowerCaseQuery)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    // whichState: -1 all, 0 not clocked in, 1 late or early, 2 clocked in
    public static List<EmployeeItem> switchPage(List<EmployeeItem> orderDeptInfos, int whichState){
        // For -1 the same list instance is returned, not a copy, so currentModels and mModels then
        // point to one list.
        if(whichState == -1){
            return orderDeptInfos;
        }else{
            List<EmployeeItem> temp = new ArrayList<EmployeeItem>();
            for(EmployeeItem allDeptItem : orderDeptInfos){
                switch (whichState){
                    case 0:
                    // States 0 and 2 share one test: 0 keeps items whose remark is exactly
                    // "false", 2 keeps those whose remark is exactly "true".
                    case 2: {
                        String clockValue = "true";
                        if(whichState == 0){
                            clockValue = "false";
                        }
                        if (allDeptItem.getRemark().equals(clockValue)) {
                            temp.add(allDeptItem);
                        }
                        break;
                    }
                    case 1:{
                        // State 1 keeps items whose level equals 1.
                        if (allDeptItem.getLevel() == whichState) {
                            temp.add(allDeptItem);
                        }
                        break;
                    }
                }
            }
            return temp;
        }
    }

    @Override
    public void initData() {
        // The observer is attached before the first fetch so the first answer is not missed; it is
        // tied to this fragment's lifecycle.
        deptDetailsViewModel = ViewModelProviders.of(this).get(DeptDetailsViewModel.class);
        deptDetailsViewModel.getDeptStatisticsDetails().observe(this,
                new Observer<ResponseData>() {
                    @Override
                    public void onChanged(ResponseData deptStatisticsDetails) {
                        // Every answer, good or bad, hides the progress dialog shown by initData.
                        hideProgressDialog();
                        if(deptStatisticsDetails != null){
                            // Result 0 carries the data as the message object; any other result
                            // sends only its return code, and a null answer is sent as 404, so the
                            // Handler's what is either 0 or an error code.
                            if(deptStatisticsDetails.getResult() == 0){
                                Message message = new Message();
                                message.what = 0;
                                message.obj = deptStatisticsDetails;
                                deptStatisticsDetailsHandler.sendMessage(message);
                            }else{
                                deptStatisticsDetailsHandler.sendEmptyMessage(deptStatisticsDetails.getReturnCode());
                            }
                        }else{
                            deptStatisticsDetailsHandler.sendEmptyMessage(404);
                        }
                    }
                });
        showProgressDialog();
        getDeptStatisticsDetails();
    }

    private void getDeptStatisticsDetails(){
        // Without both ids no request goes out, and only the dialog is hidden.
        if(companyId != null && !companyId.isEmpty() && deptId != null && !deptId.isEmpty()){
            deptDetailsViewModel.getDeptStatisticsDetailsFromServer(companyId, deptId, selectedDate);
        }else{
            hideProgressDialog();
        }
    }

    /**
     * Receives the observer's messages: what 0 means data in obj, any other value is an error code
     * shown through ErrorMessages.
     */
    public Handler deptStatisticsDetailsHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            int statusCode = message.what;
            if(statusCode == 0){
                if(refreshLayout.isRefreshing()){
                    refreshLayout.finishRefresh(true);
                }

                // A fresh adapter and layout manager are built on each successful load, so a
                // refresh replaces the previous adapter.
                mAdapter = new EmployeeAdapter(getActivity(), COMPARATOR, DeptDetailsFragment.this);
                mAdapter.addListener(DeptDetailsFragment.this);
                empsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                empsRecyclerView.setAdapter(mAdapter);

                ResponseData responseData = (ResponseData) message.obj;
                List<ResponseData.allEmpInfo> allEmps = responseData.getAllEmpInfo();
                mModels = new ArrayList<>();
                // The loop index is passed as the first constructor argument, so items take their
                // order from their position in the response.
                for(int i = 0, size = allEmps.size(); i < size; i++){
                    ResponseData.allEmpInfo emp = allEmps.get(i);
                    mModels.add(new EmployeeItem(i,
                            emp.getEmpId(),
                            emp.getEmpName(),
                            emp.getEmpNumber(),
                            emp.getPhone(),
                            emp.getDeptName(),
                            emp.getState(),
                            emp.getIsClock()));
                }
                // Starts as all employees until controlRadioButton below applies pageCode.
                currentModels = mModels;
                final SortedEditableList.Editor<EmployeeItem> editor = mAdapter.getEditor();
                editor.beginEdit();
                editor.replaceAll(mModels);
                editor.endEdit();

                // Every load, including a refresh, goes back to the pageCode state and clears the
                // search, not to the button that was last picked.
                controlRadioButton(pageCode);
            }else{
                if(refreshLayout.isRefreshing()){
                    refreshLayout.finishRefresh(false);
                }
                showSnackbar(ErrorMessages.describeErrorCode(statusCode));
            }
            // Returning false marks the message as not fully handled by this callback.
            return false;
        }
    });

    @Override
    public void onEditStarted() {
        // The list is dimmed to half opacity while the adapter applies a batch edit.
        empsRecyclerView.animate().alpha(.5f);
    }

    @Override
    public void onEditFinished() {
        // After each edit the list jumps to the first row and returns to full opacity.
        empsRecyclerView.scrollToPosition(0);
        empsRecyclerView.animate().alpha(1f);
    }
}
