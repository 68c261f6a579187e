/*
 * Drives the attendance settings screens under Robolectric. Each test starts the settings menu,
 * follows the screen it opens, and works its views and dialogs. It then checks the visible rows
 * and toasts and also the records in the stub server's store. The server, the company object and
 * the UI steps come from AdminScreens, and the tests change that store and that company directly,
 * so store fields are read from the same objects the screens changed. Dialogs are found with
 * ShadowDialog.getLatestDialog, so each lookup has to come right after the click that opens its
 * dialog.
 */
package com.welbeno.android.smb.ui.homepage.attendancesetpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.amap.api.services.poisearch.PoiSearch;
import com.welbeno.android.smb.data.SMBConst;
import com.welbeno.android.smb.kq.R;
import com.welbeno.android.smb.ui.homepage.AdminScreens;
import com.welbeno.android.smb.ui.homepage.AttendanceSetActivity;
import com.welbeno.attendance.widget.jly.SwitchButton.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.Screens;
import stubserver.Req;
import stubserver.Store;

/** Jobs from AttendanceSetActivity: work-time rules, WiFi MACs, GPS points found by search, training permission. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceSetScreensTest extends AdminScreens {

    @Test
    public void aWorkTimeRuleIsAddedWithThePickersThenMadeDailyAndDeleted() throws Exception {
        AttendanceSetActivity menu = start(AttendanceSetActivity.class, new Intent());
        click(menu, R.id.rl_attendancesystem);
        SetAttendanceSystemActivity rules = open(menu, SetAttendanceSystemActivity.class);
        ListView list = rules.findViewById(R.id.listView);
        // Waits on the adapter rather than on a row count, because the store starts with no rules
        // and a count of zero would already be true before the first load.
        until(() -> list.getAdapter() != null);

        click(rules, R.id.tv_addattendance);
        Dialog add = dialogWith(new int[]{R.id.et_attendancename}, "早班");
        add.findViewById(R.id.et_attendancetime).performClick();
        // The time picker is a second dialog opened on top of the add dialog, so the latest dialog
        // at this point is the picker, not the add dialog.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.picker_start_hour)).setValue(9);
        ((NumberPicker) picker.findViewById(R.id.picker_end_hour)).setValue(18);
        // Hours 9 and 18 with the minute pickers left alone give the 09:00 to 18:00 range that the
        // row shows below.
        picker.findViewById(R.id.picker_select).performClick();
        confirm(add);
        toast("添加成功");
        until(() -> rows(list) == 1);
        assertEquals("早班", text(row(list, 0), R.id.em_num));
        // The row puts the start, a dash and the end on three separate lines.
        assertEquals("09:00\n-\n18:00", text(row(list, 0), R.id.em_name));
        assertEquals("工作日", text(row(list, 0), R.id.em_ip));
        Store.TimeRule rule = server.store.timeRules.get(0);
        // No days were picked, so the rule keeps the five working days 1 to 5, which the row shows
        // with the working-day label.
        assertEquals("12345", rule.workSet);
        assertTrue(rule.checkLegal);

        // A second rule with the same name is refused with the name-exists toast, so the store and
        // the list still hold one rule.
        click(rules, R.id.tv_addattendance);
        confirm(dialogWith(new int[]{R.id.et_attendancename, R.id.et_attendancetime}, "早班", "08:00-17:00"));
        toast("考勤制度名称已存在。");

        row(list, 0).findViewById(R.id.btnUpdate).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        edit.findViewById(R.id.et_workday).performClick();
        // The day picker opens from the edit dialog. Ticking the two weekend boxes on top of the
        // five default days gives all seven, and the edit field shows that as the every-day label.
        Dialog days = ShadowDialog.getLatestDialog();
        ((CheckBox) days.findViewById(R.id.cb_sat)).setChecked(true);
        ((CheckBox) days.findViewById(R.id.cb_sun)).setChecked(true);
        confirm(days);
        assertEquals("每天", text(edit.findViewById(R.id.content), R.id.et_workday));
        confirm(edit);
        toast("更新成功");
        until(() -> "每天".equals(text(row(list, 0), R.id.em_ip)));
        // rule is the store object read before the edit, so this checks that the update changed
        // that object to all seven days, 1234567.
        assertEquals("1234567", rule.workSet);

        // Delete asks for confirmation in its own dialog before the store is emptied.
        row(list, 0).findViewById(R.id.btnDelete).performClick();
        confirm(ShadowDialog.getLatestDialog());
        toast("删除成功");
        assertTrue(server.store.timeRules.isEmpty());
        until(() -> rows(list) == 0);
    }

    @Test
    public void aDayPickCancelledOnReopeningKeepsTheDaysChosenBefore() throws Exception {
        AttendanceSetActivity menu = start(AttendanceSetActivity.class, new Intent());
        click(menu, R.id.rl_attendancesystem);
        SetAttendanceSystemActivity rules = open(menu, SetAttendanceSystemActivity.class);
        until(() -> ((ListView) rules.findViewById(R.id.listView)).getAdapter() != null);

        click(rules, R.id.tv_addattendance);
        Dialog add = dialogWith(new int[]{R.id.et_attendancename, R.id.et_attendancetime}, "早班", "09:00-18:00");
        add.findViewById(R.id.et_workday).performClick();
        Dialog days = ShadowDialog.getLatestDialog();
        ((CheckBox) days.findViewById(R.id.cb_sat)).setChecked(true);
        ((CheckBox) days.findViewById(R.id.cb_sun)).setChecked(true);
        confirm(days);
        // Reopening the day picker and leaving through the negative button must not reset the
        // days: the saved rule still has all seven.
        add.findViewById(R.id.et_workday).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        confirm(add);
        toast("添加成功");
        assertEquals("1234567", server.store.timeRules.get(0).workSet);
    }

    @Test
    public void theWifiCheckIsSwitchedOnAndACompanyWifiAddedAndRenamed() throws Exception {
        AttendanceSetActivity menu = start(AttendanceSetActivity.class, new Intent());
        click(menu, R.id.rl_mac);
        MACInfoActivity wifi = open(menu, MACInfoActivity.class);
        // The add link stays hidden while the WiFi check switch is off.
        assertEquals(View.GONE, wifi.findViewById(R.id.tv_addmac).getVisibility());
        click(wifi, R.id.btn_sb);
        // The switch writes checkMac on the shared company object that the test reads.
        until(() -> company.checkMac);
        ListView list = wifi.findViewById(R.id.listView);
        until(() -> list.getAdapter() != null);

        click(wifi, R.id.tv_addmac);
        // A three-group address fails the format check and the dialog stays open, so the next
        // confirm refills only the address field and keeps the name typed here.
        Dialog add = dialogWith(new int[]{R.id.et_name, R.id.et_ip}, "前台", "aa:bb:cc");
        confirm(add);
        toast("Mac地址格式不正确");
        confirm(dialogWith(new int[]{R.id.et_ip}, "AA:BB:CC:DD:EE:01"));
        toast("添加成功。");
        until(() -> rows(list) == 1);
        assertEquals("AA:BB:CC:DD:EE:01", text(row(list, 0), R.id.em_ip));

        click(wifi, R.id.tv_addmac);
        // A lower-case copy of the stored upper-case address is still rejected as a duplicate, so
        // the comparison ignores letter case.
        confirm(dialogWith(new int[]{R.id.et_name, R.id.et_ip}, "会议室", "aa:bb:cc:dd:ee:01"));
        toast("Mac地址已存在。");

        row(list, 0).findViewById(R.id.btnUpdate).performClick();
        // Only the name is refilled. The address stays, and the store entry gets the new macname.
        confirm(dialogWith(new int[]{R.id.et_name}, "大厅"));
        toast("更新成功。");
        until(() -> "大厅".equals(text(row(list, 0), R.id.em_name)));
        assertEquals("大厅", server.store.macs.get(0).macname);

        row(list, 0).findViewById(R.id.btnDelete).performClick();
        confirm(ShadowDialog.getLatestDialog());
        toast("删除成功。");
        until(() -> rows(list) == 0);
        // Going back does not finish the screen straight away. The confirmation dialog must be
        // accepted first, and accepting it also turns checkMac back off.
        click(wifi, R.id.back);
        assertFalse(wifi.isFinishing());
        confirm(ShadowDialog.getLatestDialog());
        until(() -> !company.checkMac);
        assertTrue(wifi.isFinishing());
    }

    @Test
    public void aPlaceFoundBySearchBecomesACompanyLocationAndTheFenceIsNarrowed() throws Exception {
        // Seeds the stub place search with one place, so typing part of its name gives exactly one
        // suggestion.
        PoiSearch.clearPlaces();
        PoiSearch.addPlace("光谷广场", "武汉市洪山区珞喻路", 30.505800, 114.398900);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        AttendanceSetActivity menu = start(AttendanceSetActivity.class, new Intent());
        click(menu, R.id.rl_location);
        // Screens.start keeps the controller, so the screen can be paused and resumed later to
        // reload its list.
        ActivityController<CompanyLocationInfoActivity> screen = Screens.start(CompanyLocationInfoActivity.class, nextStarted(menu));
        CompanyLocationInfoActivity places = screen.get();
        click(places, R.id.btn_sb);
        until(() -> company.checkLoc);

        click(places, R.id.tv_addgps);
        ActivityController<AddGPSInfoActivity> map = Screens.start(AddGPSInfoActivity.class, nextStarted(places));
        click(map.get(), R.id.tv_searchaddress);
        // The map asks the search screen for a result. The request intent is kept so the result
        // can be handed back to the map below.
        ShadowActivity.IntentForResult toSearch = shadowOf(map.get()).getNextStartedActivityForResult();
        SearchLocationActivity search = start(SearchLocationActivity.class, toSearch.intent);
        AutoCompleteTextView box = search.findViewById(R.id.et_search);
        box.setText("光谷");
        until(() -> box.getAdapter() != null && box.getAdapter().getCount() == 1);
        // Calls the item listener directly with position 0, the single seeded place.
        box.getOnItemClickListener().onItemClick(new ListView(search), null, 0, 0); // the first tip
        until(() -> text(search, R.id.addressDesc).equals("光谷"));
        click(search, R.id.tv_commit);
        // The result is delivered between pause and resume, the same order as a real return from
        // another activity.
        map.pause();
        shadowOf(map.get()).receiveResult(toSearch.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        map.resume();
        // The address field shows the picked coordinates to five decimals: 30.5058 and 114.3989
        // become N30.50580E114.39890.
        settle(() -> text(map.get(), R.id.tv_searchaddress).equals("N30.50580E114.39890"));
        type(map.get(), R.id.et_num, "光谷办公室");
        click(map.get(), R.id.tv_add);
        toast("添加成功");
        Store.GpsPoint point = server.store.gpsPoints.get(0);
        assertEquals("光谷办公室", point.gpsName);
        // Compared within 1e-6, because the coordinates are stored as doubles.
        assertEquals(30.5058, point.latitude, 1e-6);
        assertEquals(114.3989, point.longitude, 1e-6);

        screen.pause().resume(); // back from the map
        ListView list = places.findViewById(R.id.listview);
        until(() -> rows(list) == 1);
        assertEquals("光谷办公室", text(row(list, 0), R.id.em_num));
        View seekBar = places.findViewById(R.id.myCustomSeekBar);
        float density = places.getResources().getDisplayMetrics().density;
        // The five stops lie across the bar's width minus 20 dp of padding on each side, so they
        // are four equal gaps apart and the second stop is one gap in. With density 1.0 and a
        // width of 440 px, this gives 20 + (440 − 40) / 4 = 120 px.
        float second = 20 * density + (seekBar.getWidth() - 40 * density) / 4; // 100 m, the second of five points
        // Only an ACTION_UP is sent. The lift alone picks the stop and saves it, which sets
        // fanceRice to 100.
        seekBar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, second, 5, 0));
        toast("设置成功");
        assertEquals(100, company.fanceRice);
    }

    @Test
    public void trainingIsLimitedToChosenEmployeesOfADepartmentAndTheReserveStaysOn() throws Exception {
        Store.Employee li = staff("研发部", "13900000002", "2", "李雷");
        // The second employee is moved into the first one's department, so that department lists
        // two people.
        Store.Employee han = server.store.addEmployee(company, "13900000003", "3", "韩梅梅");
        han.deptId = li.deptId;
        AttendanceSetActivity menu = start(AttendanceSetActivity.class, new Intent());
        click(menu, R.id.rl_yuliu);
        SetTrainPermissionActivity train = open(menu, SetTrainPermissionActivity.class);
        click(train, R.id.btn_sb);
        // Turning the switch on sets both the company flag in the store and the cached string
        // flag.
        until(() -> company.checkTrain && "true".equals(SMBConst.Cache.checkTrain));

        // The department spinner only gets its click listener once departments have loaded.
        // Clicking it before then would do nothing.
        until(() -> train.findViewById(R.id.spinner_department).hasOnClickListeners());
        click(train, R.id.spinner_department);
        pick(train, 2); // 所有部门, the company, 研发部
        ListView list = train.findViewById(R.id.listView);
        until(() -> rows(list) == 2);
        assertEquals("李雷", text(row(list, 0), R.id.em_workername));
        // Clicking the first row grants only that employee, so the other one still has no training
        // privilege.
        list.performItemClick(null, 0, 0);
        until(() -> li.trainPrivilege);
        assertTrue(!han.trainPrivilege);
        until(() -> "1".equals(train.yuliuPermission.get(0)));
        // This tap grants the privilege to the remaining employee as well.
        click(train, R.id.ll_check); // not everyone has it yet: grant it to all
        until(() -> han.trainPrivilege);

        // opened again, the switch shows the reserve on without sending it again
        List<Req> sent = new ArrayList<>();
        // From this point every request to the training-control path is recorded, so the test can
        // show that the reopened screen sends none.
        server.route("/http_kqmpServer/login/manControl", sent::add);
        train.finish();
        click(menu, R.id.rl_yuliu);
        SetTrainPermissionActivity again = open(menu, SetTrainPermissionActivity.class);
        // The reopened screen restores the switch and the department row from the saved state.
        assertTrue(((SwitchButton) again.findViewById(R.id.btn_sb)).isChecked());
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_department).getVisibility());
        until(() -> again.findViewById(R.id.spinner_department).hasOnClickListeners());
        assertTrue(sent.isEmpty());
    }
}
