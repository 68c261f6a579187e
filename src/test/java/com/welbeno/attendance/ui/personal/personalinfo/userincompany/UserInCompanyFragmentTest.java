/*
 * Opens a company from the profile page's list and checks its details and the leave action against
 * the stub server's store. openCompany waits until the list has a row at the index, clicks it and
 * returns the company page. Each test first opens the personal tab and changes the store, then
 * calls it.
 */
package com.welbeno.attendance.ui.personal.personalinfo.userincompany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welbeno.android.smb.kq.R;
import com.welbeno.attendance.ui.personal.PersonalScreenTest;
import com.welbeno.attendance.ui.personal.personalinfo.SetPersonaInfoFragment;

import org.junit.Test;

import stubserver.Store;

/** The profile's company list: me in a company, and leaving it. */
public class UserInCompanyFragmentTest extends PersonalScreenTest {

    private UserInCompanyFragment openCompany(int row) throws Exception {
        click(R.id.ll_head);
        final SetPersonaInfoFragment page = waitForScreen(SetPersonaInfoFragment.class);
        // Rows arrive after the page opens; before getChildCount exceeds row, getChildAt would
        // return null and the click would fail.
        waitFor("the company list", () -> page.mListView.getChildCount() > row);
        page.mListView.getChildAt(row).performClick();
        return waitForScreen(UserInCompanyFragment.class);
    }

    @Test
    public void anEmployeeSeesTheCompanyAndLeavesIt() throws Exception {
        openPersonalTab();
        // A second employee with an admin purview, so the page lists more than the current user.
        server.store.addEmployee(company, "13900000003", "2", "李四").purview = "普通管理员";
        openCompany(0);
        waitForText("北京市海淀区");
        assertTrue(shows("(13900000000)") && shows("李四") && shows("张三"));

        click(R.id.tv_outofcompany);
        clickDialog(R.id.positiveButton);
        waitForText("脱离成功");
        assertTrue(server.store.employeesOf(PHONE).isEmpty());
    }

    @Test
    public void theSuperAdminCannotLeave() throws Exception {
        openPersonalTab();
        me.purview = Store.SUPER_ADMIN;
        openCompany(0);
        waitForText("北京市海淀区");
        click(R.id.tv_outofcompany);
        clickDialog(R.id.positiveButton);
        waitForText("超级管理员不能脱离公司");
        // The refusal leaves the membership in place: exactly one employee record for PHONE
        // remains.
        assertEquals(1, server.store.employeesOf(PHONE).size());
    }
}
