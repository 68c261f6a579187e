/*
 * Creates a work-time rule on the screen opened by open(1, 0), edits it to apply to one department
 * and deletes it. A second test checks that cancelling the day picker keeps the days chosen
 * before. The day dialog opens from et_work_day, its check boxes are set directly and then
 * confirmed, and the store's TimeRule records the chosen days as a string of digits.
 */
package com.welbeno.attendance.ui.managerial.worktimetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.welbeno.android.smb.kq.R;
import com.welbeno.attendance.ui.managerial.ManagerialScreenTest;

import org.junit.Test;

import java.util.Collections;

import stubserver.Store;

/** Job: add, edit and delete a work-time rule. */
public class WorkTimeTest extends ManagerialScreenTest {

    @Test
    public void aCompanyRuleIsAddedThenGivenToADepartmentAndDeleted() throws Exception {
        Store.Department sales = dept("Sales");
        dept("Dev");
        open(1, 0);
        waitForScreen(WorkTimeTableFragment.class);
        click(R.id.add);
        waitForScreen(AddWorkTimeFragment.class);
        // Saving before a name is typed only shows attendance_attendanceName_no_null.
        click(R.id.tv_addworktime);
        waitForText(app.getString(R.string.attendance_attendanceName_no_null));

        type(R.id.et_name, "早班");
        click(R.id.et_work_day);
        // Monday to Friday are stored in workSet as "12345", one digit per day with Monday as 1.
        for (int day : new int[]{R.id.cb_mon, R.id.cb_tue, R.id.cb_wed, R.id.cb_thu, R.id.cb_fri}) {
            ((CheckBox) dialog().findViewById(day)).setChecked(true);
        }
        clickDialog(R.id.positiveButton);
        click(R.id.tv_addworktime);
        waitForText(app.getString(R.string.attendance_add_success));
        Store.TimeRule rule = server.store.timeRules.get(0);
        assertEquals("12345", rule.workSet);
        // No time was typed, so "09:00" is the value the screen fills in by itself.
        assertEquals("09:00", rule.amTime);
        // No department was chosen, so the rule covers the company and deptIds is empty.
        assertTrue(rule.deptIds.isEmpty());

        clickDialog(R.id.positiveButton);
        waitForScreen(WorkTimeTableFragment.class);
        // The list row shows Monday to Friday as the single word 工作日.
        waitForText("工作日");
        clickRow(R.id.listView, 0, R.id.btnUpdate);
        waitForScreen(AddWorkTimeFragment.class);
        // rb_chose_department switches the page to choosing departments, and row 0 is Sales, the
        // first one seeded.
        click(R.id.rb_chose_department);
        clickRow(R.id.listView, 0, 0);
        click(R.id.tv_addworktime);
        waitForText(app.getString(R.string.attendance_update_success));
        // rule is the store's own object, so its deptIds now holds just Sales.
        assertEquals(Collections.singletonList(sales.deptId), rule.deptIds);

        clickDialog(R.id.positiveButton);
        waitForScreen(WorkTimeTableFragment.class);
        clickRow(R.id.listView, 0, R.id.btnDelete);
        clickDialog(R.id.positiveButton);
        waitForText(app.getString(R.string.attendance_delete_success));
        assertTrue(server.store.timeRules.isEmpty());
    }

    @Test
    public void aDayPickCancelledOnReopeningKeepsTheDaysChosenBefore() throws Exception {
        open(1, 0);
        waitForScreen(WorkTimeTableFragment.class);
        click(R.id.add);
        waitForScreen(AddWorkTimeFragment.class);
        type(R.id.et_name, "周末班");
        click(R.id.et_work_day);
        // Saturday and Sunday, stored as "67".
        for (int day : new int[]{R.id.cb_sat, R.id.cb_sun}) {
            ((CheckBox) dialog().findViewById(day)).setChecked(true);
        }
        clickDialog(R.id.positiveButton);
        // Reopening the picker and cancelling it must keep Saturday and Sunday rather than
        // clearing them.
        click(R.id.et_work_day);
        clickDialog(R.id.negativeButton);
        click(R.id.tv_addworktime);
        waitForText(app.getString(R.string.attendance_add_success));
        assertEquals("67", server.store.timeRules.get(0).workSet);
    }
}
