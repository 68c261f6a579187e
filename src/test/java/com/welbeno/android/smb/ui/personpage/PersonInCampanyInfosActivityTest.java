/*
 * Shows a member's view of a company and leaving it. open starts the profile screen and lays out
 * its company list. It then taps a row, starts the details screen from the resulting intent, and
 * waits until the super admin name is filled. leave taps the leave link, checks that the
 * confirmation dialog names the shown company, and confirms. One test builds a second company with
 * a phone, a department and an ordinary admin, checks the screen, and leaves it. The other shows
 * that the super admin of the first company is refused.
 */
package com.welbeno.android.smb.ui.personpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.welbeno.android.smb.kq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

/** Job: my membership of a company (its admins, my department) and leaving it. */
@RunWith(RobolectricTestRunner.class)
public class PersonInCampanyInfosActivityTest extends LoggedInScreens {

    /** Opens the company at this row of the profile's list, as a tap on it does. */
    PersonInCampanyInfosActivity open(int row) throws Exception {
        SetPersonInfoActivity profile = start(SetPersonInfoActivity.class, new Intent());
        // The child rows exist only after companies() has measured and laid out the list. Row 0 is
        // the company from the login set-up and row 1 the one added in the test, as the tests rely
        // on.
        companies(profile).getChildAt(row).performClick();
        PersonInCampanyInfosActivity screen = start(PersonInCampanyInfosActivity.class, nextStarted(profile));
        // The super admin name being non-empty marks that the server's answer has been shown.
        until(() -> text(screen, R.id.tv_superadminname).length() > 0);
        return screen;
    }

    static String text(PersonInCampanyInfosActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Confirms the leave dialog. */
    static void leave(PersonInCampanyInfosActivity screen) {
        screen.findViewById(R.id.tv_outofcompany).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The dialog text is a fixed prefix, two line breaks, then the company name as the screen
        // shows it.
        assertEquals("您确定要脱离的公司是：\n\n" + text(screen, R.id.tv_companyname), ((TextView) confirm.findViewById(R.id.tv_delete)).getText().toString());
        confirm.findViewById(R.id.positiveButton).performClick();
    }

    @Test
    public void anEmployeeSeesTheCompanyAndLeavesIt() throws Exception {
        Store.Company other = server.store.addCompany("云端科技", "13900000009");
        server.store.companies.get(other.companyId).companyPhone = "010-12345678";
        Store.Department dept = new Store.Department(server.store.newId(), other.companyId);
        dept.deptName = "研发部";
        server.store.departments.add(dept);
        Store.Employee me = server.store.addEmployee(other, PHONE, "7", "张三");
        me.deptId = dept.deptId;
        // A second employee is given the ordinary-admin purview, so the common-admin row has a
        // name. Without it that row shows the unset text, as the other test checks.
        server.store.addEmployee(other, "13700000002", "2", "王五").purview = "普通管理员";

        PersonInCampanyInfosActivity screen = open(1);
        assertEquals("云端科技", text(screen, R.id.tv_companyname));
        assertEquals("13900000009", text(screen, R.id.tv_superadminphone));
        assertEquals("王五", text(screen, R.id.tv_commonadminname));
        assertEquals("010-12345678", text(screen, R.id.tv_companynumber));
        assertEquals("张三", text(screen, R.id.tv_personname));
        assertEquals("研发部", text(screen, R.id.tv_persondepartment));

        leave(screen);
        toast("脱离成功。");
        assertTrue(screen.isFinishing());
        // Leaving removes this employee record from the store.
        assertTrue(!server.store.employees.contains(me));
    }

    @Test
    public void theSuperAdminCannotLeave() throws Exception {
        PersonInCampanyInfosActivity screen = open(0);
        assertEquals("未设置", text(screen, R.id.tv_commonadminname));
        leave(screen);
        toast("超级管理员不能脱离公司。");
        // The refusal leaves the super admin's single employee record in place.
        assertEquals(1, server.store.employeesOf(PHONE).size());
    }
}
