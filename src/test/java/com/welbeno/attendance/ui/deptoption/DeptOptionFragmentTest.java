/*
 * Builds one company in the stub store with a department led by the logged-in employee, a 09:00 to
 * 18:00 time rule and two members who punched today. It then walks the leader's tab from the
 * per-department counts to the department's employees and on to one employee's punches. row and
 * has find a RecyclerView row by its exact text, searching nested ViewGroups recursively. row only
 * sees rows the list has laid out as children, and the h800dp qualifier sets the screen height
 * they are laid out in.
 */
package com.welbeno.attendance.ui.deptoption;

import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welbeno.android.smb.kq.R;
import com.welbeno.attendance.ui.ScreenTest;
import com.welbeno.attendance.ui.deptoption.deptdetails.DeptDetailsFragment;
import com.welbeno.attendance.ui.deptoption.empdetails.ClockRecordFragment;
import com.welbeno.attendance.ui.home.HomeFragment;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.robolectric.annotation.Config;

import stubserver.Store;

/** A department leader's tab: today's counts per department, its employees, one employee's punches. */
@Config(qualifiers = "h800dp")
public class DeptOptionFragmentTest extends ScreenTest {

    Store.Company company;
    Store.Department dept;
    /**
     * Joda's LocalDate prints as yyyy-MM-dd, so the punch times built from it fall on today.
     */
    final String today = LocalDate.now().toString();

    Store.Employee employee(String phone, String number, String name) {
        Store.Employee e = server.store.addEmployee(company, phone, number, name);
        // addEmployee leaves the department unset, so every employee made here is put into the one
        // department.
        e.deptId = dept.deptId;
        return e;
    }

    void punch(Store.Employee e, String time) {
        // A punch is added straight to the store, legal and typed as a voice punch, just as a
        // successful clock-in records it.
        Store.Punch p = new Store.Punch(e.companyId, e.empId);
        p.punchTime = today + " " + time;
        p.punchType = "声纹打卡";
        p.legal = true;
        server.store.punches.add(p);
    }

    /** The row of the list that shows the text. */
    static View row(RecyclerView list, String text) {
        // Returns null when no laid-out row shows the text, which is why callers wait for a
        // non-null row before using it.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (has(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    static boolean has(View v, String text) {
        // The whole text must match, so searching for "2" does not match a view showing "12".
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return true;
        }
        // The instanceof test in the loop condition ends the loop at once for a plain View, before
        // any cast is made.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (has(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theLeaderSeesTodaysCountsThenTheDepartmentThenAnEmployeesPunches() throws Exception {
        Store s = server.store;
        s.addAccount("13800000001", "secret1");
        company = s.addCompany("甲公司", "13900000000");
        dept = new Store.Department(s.newId(), company.companyId);
        dept.deptName = "研发部";
        s.departments.add(dept);
        Store.Employee leader = employee("13800000001", "7", "王五");
        // Making this employee the manager is what gives the logged-in account the department tab.
        dept.managerEmpId = leader.empId;
        Store.TimeRule rule = new Store.TimeRule(s.newId(), company.companyId);
        rule.amTime = "09:00";
        rule.pmTime = "18:00";
        rule.workSet = "1234567";
        s.timeRules.add(rule);
        Store.Employee zhang = employee("13800000002", "8", "张三");
        Store.Employee li = employee("13800000003", "9", "李四");
        // 08:50 is before the 09:00 amTime and 09:40 is after it, which gives the late count of
        // one in the comment below.
        punch(zhang, "08:50:00");
        punch(li, "09:40:00");
        keptLogin("13800000001", "secret1");
        start();
        final HomeFragment home = waitForScreen(HomeFragment.class);
        waitFor("the department tab", () -> home.nav_department.getVisibility() == View.VISIBLE);

        click(R.id.navigation_dept);
        waitForText("研发部");
        // not clocked in: the leader; late or early: 李四; clocked in: 张三 and 李四
        DeptOptionFragment tab = null;
        // Keeps the last DeptOptionFragment among the home page's child fragments, so its list can
        // be read directly.
        for (androidx.fragment.app.Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof DeptOptionFragment) {
                tab = (DeptOptionFragment) f;
            }
        }
        final RecyclerView depts = tab.deptOption;
        waitFor("the counts", () -> row(depts, "研发部") != null && has(row(depts, "研发部"), "2"));
        View counts = row(depts, "研发部");
        // Exact matching means a "3" would show up only if the leader, who has no punch yet, were
        // counted as clocked in.
        assertFalse(has(counts, "3"));

        counts.findViewById(R.id.layout_no_click).performClick();
        DeptDetailsFragment details = waitForScreen(DeptDetailsFragment.class);
        waitForText("张三");
        waitForText("李四");
        // Only employees with a punch today are listed, so the leader is absent until a punch is
        // added for him.
        assertFalse(shows("王五"));

        punch(leader, "08:58:00");
        // autoRefresh reloads from the server, which picks up the punch just added to the store.
        details.refreshLayout.autoRefresh();
        waitForText("王五");

        RecyclerView emps = details.getView().findViewById(R.id.recycler_view);
        // layout_right in 李四's row opens his punch records.
        row(emps, "李四").findViewById(R.id.layout_right).performClick();
        waitForScreen(ClockRecordFragment.class);
        waitForText("09:40:00");
        // The records are his alone: his 09:40 punch is shown but 张三's 08:50 punch is not.
        assertFalse(shows("08:50:00"));
    }
}
