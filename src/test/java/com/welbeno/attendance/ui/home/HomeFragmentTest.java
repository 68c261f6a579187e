/*
 * One account owns 甲公司, because its phone is that company's number, and leads a department in 乙公司
 * through an employee record with the same phone. After the kept-login start the home page shows
 * 甲公司 with the managerial tab and without the department tab; picking 乙公司 from the company spinner
 * swaps both tabs.
 */
package com.welbeno.attendance.ui.home;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.welbeno.attendance.ui.ScreenTest;

import org.junit.Test;

import stubserver.Store;

/** The home page after the start's auto-login: the companies to choose and each role's tabs. */
public class HomeFragmentTest extends ScreenTest {

    @Test
    public void switchingTheCompanyShowsTheTabsOfTheRoleThere() throws Exception {
        // super admin of his own company, department leader in another
        Store s = server.store;
        s.addAccount("13800000001", "secret1");
        s.addCompany("甲公司", "13800000001");
        Store.Company other = s.addCompany("乙公司", "13900000000");
        Store.Department dept = new Store.Department(s.newId(), other.companyId);
        dept.deptName = "研发部";
        // The employee record in 乙公司 shares the account's phone, and its empId as managerEmpId
        // makes the account that department's leader.
        dept.managerEmpId = s.addEmployee(other, "13800000001", "7", "张三").empId;
        s.departments.add(dept);
        keptLogin("13800000001", "secret1");
        start();

        final HomeFragment home = waitForScreen(HomeFragment.class);
        waitFor("the managerial tab", () -> home.nav_managerial.getVisibility() == View.VISIBLE);
        assertEquals("甲公司", home.spinner.getText().toString());
        assertEquals(View.GONE, home.nav_department.getVisibility());

        click(com.welbeno.android.smb.kq.R.id.spinner_company);
        ListView companies = home.mSpinnerPopWindow.mListView;
        // The clicked view comes from the adapter's getView for position 1, the second company,
        // and performItemClick sends it through the popup's item listener just as a tap would.
        companies.performItemClick(companies.getAdapter().getView(1, null, companies), 1, 1);
        // The tabs change only after the chosen company's role has loaded, so the test waits for
        // them instead of asserting at once.
        waitFor("the department tab", () -> home.nav_department.getVisibility() == View.VISIBLE);
        assertEquals("乙公司", home.spinner.getText().toString());
        assertEquals(View.GONE, home.nav_managerial.getVisibility());
    }
}
