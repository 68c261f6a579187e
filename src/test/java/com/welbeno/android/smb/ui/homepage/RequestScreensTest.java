package com.welbeno.android.smb.ui.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.poisearch.PoiSearch;
import com.google.android.material.tabs.TabLayout;
import com.welbeno.android.smb.data.SMBConst;
import com.welbeno.android.smb.kq.R;
import com.welbeno.android.smb.ui.otherpage.StartScreens;
import com.welbeno.android.smb.ui.homepage.attendancesetpage.SearchLocationActivity;
import com.welbeno.android.smb.ui.homepage.companyinfopage.SetApprovalProcessActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.Screens;
import stubserver.Store;

/** Jobs: leave, overtime and trip requests (pending, cancel), approval by the department leader and an admin, the approval levels. */
@RunWith(RobolectricTestRunner.class)
public class RequestScreensTest extends StartScreens {

    Store.Company company;
    Store.Employee worker;

    @Before
    public void worker() {
        // Registered by 13800000000, the phone the chain test queries as the admin; the worker is
        // employee 2 in it.
        company = server.store.addCompany("武汉测试公司", "13800000000");
        worker = server.store.addEmployee(company, "13900000001", "2", "张三");
        // as HomePage leaves them for the worker's company
        SMBConst.Cache.lastSelectedCompanyId = company.companyId;
        SMBConst.Cache.lastSelectedEmpNumber = "2";
        SMBConst.Cache.lastSelectedEmpId = worker.empId;
        SMBConst.Cache.loginName = "13900000001";
        SMBConst.Cache.mLeaveNumber = 10;
    }

    @Test
    public void aLeaveEndingBeforeItStartsIsRefusedThenSubmittedItIsPending() throws Exception {
        // Started without an intent; the screen reads the worker from the cache set in worker().
        LeaveRequestActivity leave = Screens.start(LeaveRequestActivity.class, null).get();
        text(leave, R.id.edt_timestart, "2024-05-06 10:00");
        // An end one hour before the start must be refused with a toast.
        text(leave, R.id.edt_timeend, "2024-05-06 09:00");
        // Entry 1 of the type array, which the record shows as 病假.
        text(leave, R.id.spinner_leavetype, leave.getResources().getStringArray(R.array.type)[1]);
        // Embedded double quotes check that the reason reaches the store unchanged through the
        // JSON request.
        text(leave, R.id.edt_qingjiashiyou, "看\"牙\"医");
        click(leave, R.id.btn_querry);
        toast("时间选择有误，请选择正确的请假时间");

        // 10:00 to 18:00 gives the 8小时 on the record; the request waits as 待审批 with the wait icon.
        text(leave, R.id.edt_timeend, "2024-05-06 18:00");
        click(leave, R.id.btn_querry);
        toast("申请成功");
        settle(() -> rows(leave) == 1);
        assertEquals("病假", ((TextView) row(leave, 0).findViewById(R.id.leave_type)).getText().toString());
        assertEquals("8小时", ((TextView) row(leave, 0).findViewById(R.id.leave_length)).getText().toString());
        assertEquals(R.drawable.wait, icon(row(leave, 0), R.id.leave_flag));
        assertEquals("待审批", server.store.requests.get(0).isFlag);
        assertEquals("看\"牙\"医", server.store.requests.get(0).content);
    }

    @Test
    public void anOvertimeIsPendingAndCancelledFromItsRecord() throws Exception {
        OverTimeRequestActivity overtime = Screens.start(OverTimeRequestActivity.class, null).get();
        text(overtime, R.id.edt_timestart, "2024-05-04 19:00");
        // 19:00 to 21:30 is 2.5 hours, shown as 2.5小时.
        text(overtime, R.id.edt_timeend, "2024-05-04 21:30");
        text(overtime, R.id.edt_overtimemiaoshu, "上线");
        click(overtime, R.id.btn_commit);
        toast("申请成功");
        settle(() -> rows(overtime) == 1);
        assertEquals("2.5小时", ((TextView) row(overtime, 0).findViewById(R.id.leave_length)).getText().toString());
        assertEquals(R.drawable.wait, icon(row(overtime, 0), R.id.leave_flag));

        Thread.sleep(600); // the record list ignores taps within 500 ms of the submit
        ((ListView) overtime.findViewById(R.id.listview)).performItemClick(null, 1, 1);
        // Position 1 in the click above is the first record, past the refresh header; the positive
        // button of the dialog it opens cancels the request.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        toast("撤销申请成功。");
        assertTrue(server.store.requests.isEmpty());
        toast("您还没有加班申请记录"); // the list reloaded
    }

    @Test
    public void aTripTakesThePlaceFoundBySearchOnTheMap() throws Exception {
        // The search knows only 光谷广场, so typing 光谷 yields exactly one tip.
        PoiSearch.clearPlaces();
        PoiSearch.addPlace("光谷广场", "武汉市洪山区珞喻路", 30.505800, 114.398900);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        BusinessTripRequestActivity trip = Screens.start(BusinessTripRequestActivity.class, null).get();
        text(trip, R.id.edt_timestart, "2024-05-07 08:00");
        text(trip, R.id.edt_timeend, "2024-05-09 18:00");
        text(trip, R.id.edt_overtimemiaoshu, "拜访客户");
        click(trip, R.id.edt_didian);
        // The trip screen asks for the map screen for a result; the test starts it with that
        // intent and hands its result back by hand, and does the same for the search screen.
        ShadowActivity.IntentForResult toMap = shadowOf(trip).getNextStartedActivityForResult();
        ActivityController<SetBusinessLocationActivity> map = Screens.start(SetBusinessLocationActivity.class, toMap.intent);

        click(map.get(), R.id.tv_searchaddress);
        ShadowActivity.IntentForResult toSearch = shadowOf(map.get()).getNextStartedActivityForResult();
        SearchLocationActivity search = Screens.start(SearchLocationActivity.class, toSearch.intent).get();
        AutoCompleteTextView box = search.findViewById(R.id.et_search);
        box.setText("光谷");
        settle(() -> box.getAdapter() != null && box.getAdapter().getCount() == 1);
        // Calls the box's item listener for tip 0 directly, as a tap on the drop-down would.
        box.getOnItemClickListener().onItemClick(new ListView(search), null, 0, 0); // the first tip
        settle(() -> ((TextView) search.findViewById(R.id.addressDesc)).getText().toString().equals("光谷"));
        click(search, R.id.tv_commit);

        // The result is delivered between pause and resume, the order in which Android returns a
        // result to a paused screen.
        map.pause();
        shadowOf(map.get()).receiveResult(toSearch.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        map.resume();
        // The place's 30.505800, 114.398900 is shown with N and E prefixes and five decimals.
        settle(() -> ((TextView) map.get().findViewById(R.id.tv_searchaddress)).getText().toString().equals("N30.50580E114.39890"));
        click(map.get(), R.id.tv_add);
        // tv_add sets the map screen's result, handed to the trip screen as the answer to toMap.
        shadowOf(trip).receiveResult(toMap.intent, shadowOf(map.get()).getResultCode(), shadowOf(map.get()).getResultIntent());

        click(trip, R.id.btn_commit);
        toast("申请成功");
        settle(() -> rows(trip) == 1);
        assertEquals("N30.50580E114.39890", ((TextView) row(trip, 0).findViewById(R.id.leave_type)).getText().toString());
        assertEquals(R.drawable.wait, icon(row(trip, 0), R.id.leave_flag));
        // The store keeps the numeric coordinates, not the displayed text.
        assertEquals(30.5058, server.store.requests.get(0).latitude, 1e-6);
        assertEquals(114.3989, server.store.requests.get(0).longitude, 1e-6);
    }

    @Test
    public void aWorkerFilesALeaveFromTheWorkTabAndTheDepartmentLeaderApprovesIt() throws Exception {
        // 李四 leads the worker's department; both phones get accounts so each can log in.
        leadersDepartment();
        server.store.addAccount("13900000001", "pass01");
        server.store.addAccount("13900000002", "pass02");

        LeaveRequestActivity leave = start(LeaveRequestActivity.class, work("13900000001", "pass01", R.id.ll_leave));
        text(leave, R.id.edt_timestart, "2024-05-06 09:00");
        text(leave, R.id.edt_timeend, "2024-05-06 12:00"); // within the leader's 24 hours
        text(leave, R.id.spinner_leavetype, leave.getResources().getStringArray(R.array.type)[1]);
        text(leave, R.id.edt_qingjiashiyou, "看病");
        click(leave, R.id.btn_querry);
        toast("申请成功");

        // The leader logs in and opens the approval screen from the manager entry; the pending
        // leave is its only row.
        ApprovalManagerActivity approval = start(ApprovalManagerActivity.class, work("13900000002", "pass02", R.id.ll_manager_statistic));
        ListView list = approval.findViewById(R.id.listViewLeave);
        settle(() -> rows(list) == 1);
        // Position 1 is the first row past the header; the dialog's positive button approves it.
        list.performItemClick(null, 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick(); // 同意
        settle(() -> rows(list) == 1 && icon(row(list, 0), R.id.param4) == R.drawable.pass);

        // The worker logs in again; the record tab then shows the approved leave with the pass
        // icon.
        LeaveRequestActivity record = start(LeaveRequestActivity.class, work("13900000001", "pass01", R.id.ll_leave));
        click(record, R.id.rb_leaverecord);
        settle(() -> rows(record) == 1);
        assertEquals(R.drawable.pass, icon(row(record, 0), R.id.leave_flag));
    }

    @Test
    public void theChainSendsALongLeaveFromTheLeaderOnToAnAdminAndTheTimeRulesHold() throws Exception {
        leadersDepartment();
        Store.TimeRule rule = new Store.TimeRule(server.store.newId(), company.companyId);
        rule.amTime = "09:00";
        rule.pmTime = "18:00";
        // The checks below treat Saturday 2024-05-04 as outside this rule and Monday 10:00 to
        // 12:00 as inside it.
        rule.workSet = "12345";
        server.store.timeRules.add(rule);
        String c = "{\"companyId\":\"" + company.companyId + "\",";
        // 2024-05-06 is a Monday: an overtime in working time and a leave outside it are refused
        assertTrue(post("manage/checkLeaveTime", c + "\"startTime\":\"2024-05-06 10:00:00\",\"endTime\":\"2024-05-06 12:00:00\",\"leaveType\":\"加班\"}").contains("\"checkLegal\":\"false\""));
        assertTrue(post("manage/checkLeaveTime", c + "\"startTime\":\"2024-05-04 10:00:00\",\"endTime\":\"2024-05-04 12:00:00\",\"leaveType\":\"请假\"}").contains("\"checkLegal\":\"false\""));
        // Monday 10:00 to Wednesday 12:00 is allowed as a leave and is then filed as 年假.
        assertTrue(post("manage/checkLeaveTime", c + "\"startTime\":\"2024-05-06 10:00:00\",\"endTime\":\"2024-05-08 12:00:00\",\"leaveType\":\"请假\"}").contains("\"checkLegal\":\"true\""));
        post("manage/addLeave", c + "\"empNumber\":\"2\",\"startTime\":\"2024-05-06 10:00:00\",\"endTime\":\"2024-05-08 12:00:00\",\"leaveType\":\"年假\",\"leaveContent\":\"休假\",\"createTime\":\"t\"}");
        // A second leave on 2024-05-07 overlaps the first; the answer carries 1689.
        assertTrue(post("manage/addLeave", c + "\"empNumber\":\"2\",\"startTime\":\"2024-05-07 10:00:00\",\"endTime\":\"2024-05-07 12:00:00\",\"leaveType\":\"事假\",\"leaveContent\":\"x\",\"createTime\":\"t\"}").contains("1689"));
        String leaveId = server.store.requests.get(0).leaveId;
        // The same query as the company's registrant and as the leader, showing whose list the
        // leave sits on.
        String byAdmin = c + "\"leaveType\":\"请假\",\"phone\":\"13800000000\"}";
        String byLeader = c + "\"leaveType\":\"请假\",\"phone\":\"13900000002\"}";

        // Pending at the first level, the leave is listed for the leader only.
        assertTrue(post("manage/queryAllLeave", byAdmin).contains("\"leaveInfo\":[]"));
        assertTrue(post("manage/queryAllLeave", byLeader).contains(leaveId));
        // The leader's approval does not finish it: the leave spans 50 hours, past the leader's
        // 24-hour level, so it stays 待审批 and moves to the admin's list.
        post("manage/approveControl", "{\"leaveId\":\"" + leaveId + "\",\"isFlag\":\"true\",\"leaveType\":\"请假\"}");
        assertEquals("待审批", server.store.requests.get(0).isFlag);
        assertTrue(post("manage/queryAllLeave", byLeader).contains("\"leaveInfo\":[]"));
        assertTrue(post("manage/queryAllLeave", byAdmin).contains(leaveId));
        // The admin's approval is the last level and marks it 已通过.
        post("manage/approveControl", "{\"leaveId\":\"" + leaveId + "\",\"isFlag\":\"true\",\"leaveType\":\"请假\"}");
        assertEquals("已通过", server.store.requests.get(0).isFlag);
        // Cancelling an approved leave answers with 1867.
        assertTrue(post("manage/cancelControl", "{\"leaveId\":\"" + leaveId + "\",\"leaveType\":\"请假\"}").contains("1867"));
    }

    @Test
    public void theApprovalProcessShowsTheCompanysLevels() throws Exception {
        SetApprovalProcessActivity process = Screens.start(SetApprovalProcessActivity.class, null).get();
        ListView list = process.findViewById(R.id.listView);
        // The list fills once the levels arrive: up to 24 hours by the 主管, then the 管理员.
        settle(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("24小时以内", ((TextView) first.findViewById(R.id.appr_length)).getText().toString());
        assertEquals("主管", ((TextView) first.findViewById(R.id.appr_level)).getText().toString());
        assertEquals("管理员", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.appr_level)).getText().toString());
    }

    // --- helpers ---

    /** 李四 (13900000002) leads 研发部, the worker's department. */
    void leadersDepartment() {
        // Employee 3 of the same company is made the department's manager, and the worker is moved
        // into that department.
        Store.Employee leader = server.store.addEmployee(company, "13900000002", "3", "李四");
        Store.Department dept = new Store.Department(server.store.newId(), company.companyId);
        dept.deptName = "研发部";
        dept.managerEmpId = leader.empId;
        server.store.departments.add(dept);
        worker.deptId = dept.deptId;
    }

    /** Logs in, opens HomePage's 工作 tab once the company is read and taps the entry; answers the screen it starts. */
    static Intent work(String phone, String pwd, int entry) throws Exception {
        // Cleared so the wait below ends only when this login's company has been read.
        SMBConst.Cache.checkLoc = "";
        HomePage home = start(HomePage.class, login(phone, pwd));
        settle(() -> !"".equals(SMBConst.Cache.checkLoc));
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(2).select();
        // The entry is looked up in HomePage's view tree, so wait until the work tab's page shows
        // it before tapping.
        settle(() -> home.findViewById(entry).isShown());
        click(home, entry);
        // The intent HomePage sent for the entry's screen; callers start that screen from it.
        return nextStarted(home);
    }

    /**
     * Sets a field's text directly, in place of the screen's pickers or typing.
     */
    static void text(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static int rows(Activity activity) {
        return rows(activity.findViewById(R.id.listview));
    }

    static int rows(ListView list) {
        // The wrapped adapter's count includes the refresh header and footer, e.g. one record
        // gives 3 and so 1 here; with no adapter there are no rows.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - 2; // the refresh header and footer
    }

    static View row(Activity activity, int i) {
        return row(activity.findViewById(R.id.listview), i);
    }

    static View row(ListView list, int i) {
        // Builds row i from the wrapped adapter, so i counts records without the header.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(i, null, list);
    }

    static int icon(View row, int id) {
        // The resource id the ImageView's drawable was loaded from, compared with R.drawable.wait
        // or R.drawable.pass.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
