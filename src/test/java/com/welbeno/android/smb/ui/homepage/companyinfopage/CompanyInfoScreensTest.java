/*
 * Tests the company-information screens: editing the company's own details, building departments
 * and their employees, giving a normal admin rights over a department, and setting and removing
 * department leaders. Each test opens a screen from the company menu, works it, and then checks
 * the stub server's store. The private lookups at the end of the class scan the store's
 * departments by id or by name. Employees are added with the inherited staff helper, which takes a
 * department name, before the menu starts.
 */
package com.welbeno.android.smb.ui.homepage.companyinfopage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.welbeno.android.smb.kq.R;
import com.welbeno.android.smb.ui.homepage.AdminScreens;
import com.welbeno.android.smb.ui.homepage.CompanyInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.Screens;
import stubserver.Store;

/** Jobs from CompanyInfoActivity: company info, departments and employees, admins, department leaders. */
@RunWith(RobolectricTestRunner.class)
public class CompanyInfoScreensTest extends AdminScreens {

    @Test
    public void theCompanyInfoIsEditedButAWrongPhoneOrATakenNameIsRefused() throws Exception {
        CompanyInfoActivity menu = start(CompanyInfoActivity.class, new Intent());
        click(menu, R.id.rl_company);
        SetCompanyInfoActivity edit = open(menu, SetCompanyInfoActivity.class);
        // The form is filled from the server. Waiting for the name keeps the later reads from
        // seeing empty fields.
        until(() -> "声纹科技".equals(text(edit, R.id.et_companyname)));
        assertEquals("010-12345678", text(edit, R.id.et_companynumber));
        assertEquals(PHONE, text(edit, R.id.et_phone));

        // A five-digit number fails the phone format check. A number with an area code passes
        // further down.
        type(edit, R.id.et_companynumber, "12345");
        click(edit, R.id.btn_commit);
        toast("公司电话格式不正确");
        // Another company is given the name, so the next save is refused as taken.
        server.store.addCompany("别家公司", "13900000009");
        type(edit, R.id.et_companynumber, "027-87654321");
        type(edit, R.id.et_companyname, "别家公司");
        click(edit, R.id.btn_commit);
        toast("公司名称已存在。");
        // The space in the typed name is removed: the saved name has none.
        type(edit, R.id.et_companyname, "声纹 智能");
        type(edit, R.id.et_email, "hr@shengwen.cn");
        click(edit, R.id.btn_commit);
        toast("设置成功。");
        assertEquals("声纹智能", company.companyName);
        assertEquals("hr@shengwen.cn", company.email);
        assertEquals("027-87654321", company.companyPhone);
        // A successful save closes the screen.
        assertTrue(edit.isFinishing());
    }

    @Test
    public void aDepartmentIsAddedAndAnEmployeeJoinsItAfterThePhoneCheck() throws Exception {
        CompanyInfoActivity menu = start(CompanyInfoActivity.class, new Intent());
        click(menu, R.id.rl_department);
        StructureInfoActivity structure = open(menu, StructureInfoActivity.class);
        ListView list = structure.findViewById(R.id.listView);
        // Before any department is added, the list has one row, and that row shows the admin's
        // phone.
        until(() -> rows(list) == 1);
        assertEquals(PHONE, text(row(list, 0), R.id.em_name));

        click(structure, R.id.tv_adddepartment);
        confirm(dialogWith(new int[]{R.id.et_departmentname}, "研发部"));
        toast("添加成功");
        until(() -> rows(list) == 2);
        // The new department is listed first, with its head count in brackets.
        assertEquals("研发部(0)", text(row(list, 0), R.id.em_num));
        // Opening the department adds a breadcrumb, root plus department, and the list then shows
        // only that department's members.
        row(list, 0).findViewById(R.id.ll_item).performClick();
        RecyclerView crumbs = structure.findViewById(R.id.id_recyclerview_horizontal);
        assertEquals(2, crumbs.getAdapter().getItemCount());

        click(structure, R.id.tv_addworker);
        Dialog add = ShadowDialog.getLatestDialog();
        EditText name = add.findViewById(R.id.et_name);
        // a known phone fills and locks the form; an unknown one (1907) frees it again
        ((EditText) add.findViewById(R.id.et_phone)).setText(PHONE);
        until(() -> !name.isEnabled() && PHONE.equals(name.getText().toString()));
        ((EditText) add.findViewById(R.id.et_phone)).setText("13900000002");
        until(() -> name.isEnabled() && name.getText().length() == 0);
        // The name and the employee number are filled in the now unlocked form, and the dialog is
        // confirmed.
        confirm(dialogWith(new int[]{R.id.et_name, R.id.et_workerNum}, "李雷", "2"));
        toast("添加成功");
        until(() -> rows(list) == 1);
        assertEquals("李雷", text(row(list, 0), R.id.em_num));
        // The employee is found by phone, and the department is resolved from its id through
        // deptName.
        Store.Employee worker = server.store.employeesOf("13900000002").get(0);
        assertEquals("研发部", deptName(worker.deptId));
        assertEquals(text(add.getWindow().getDecorView(), R.id.spinner_gender), worker.gender); // the gender the form shows
    }

    @Test
    public void aNormalAdminGetsADepartmentsRightsAndLosesThemAgain() throws Exception {
        Store.Employee worker = staff("研发部", "13900000002", "2", "李雷");
        CompanyInfoActivity menu = start(CompanyInfoActivity.class, new Intent());
        click(menu, R.id.rl_admin);
        AdminInfosListActivity admins = open(menu, AdminInfosListActivity.class);
        ListView list = admins.findViewById(R.id.listView);
        until(() -> rows(list) == 3); // the super admin between the refresh header and footer
        click(admins, R.id.add);
        AdminInfosActivity rights = open(admins, AdminInfosActivity.class);

        until(() -> rights.findViewById(R.id.spinner_department).hasOnClickListeners());
        click(rights, R.id.spinner_department);
        pick(rights, 1); // the root (the company) first, then 研发部
        until(() -> rights.findViewById(R.id.spinner_worker).hasOnClickListeners());
        click(rights, R.id.spinner_worker);
        pick(rights, 0);
        ListView departments = rights.findViewById(R.id.listView);
        // The rights list has two rows, and the department's row is the second.
        until(() -> rows(departments) == 2);
        assertEquals("研发部权限", text(row(departments, 1), R.id.em_workername));

        // The first tap grants the department: authList becomes its name and purview the
        // normal-admin label. The second tap below takes both back to empty strings.
        departments.performItemClick(null, 1, 1);
        until(() -> "研发部".equals(worker.authList));
        assertEquals("普通管理员", worker.purview);
        // Only the department row shows the checked icon after the grant.
        until(() -> checked(row(departments, 1)) && !checked(row(departments, 0)));
        departments.performItemClick(null, 1, 1);
        until(() -> "".equals(worker.purview));
        assertEquals("", worker.authList);
    }

    @Test
    public void aDepartmentGetsALeaderWhoIsRemovedFromTheList() throws Exception {
        Store.Employee worker = staff("研发部", "13900000002", "2", "李雷");
        CompanyInfoActivity menu = start(CompanyInfoActivity.class, new Intent());
        click(menu, R.id.rl_departmentmanager);
        // The controller is kept so the list can be reloaded by pausing and resuming it.
        ActivityController<DepartmentManagerListActivity> screen = Screens.start(DepartmentManagerListActivity.class, nextStarted(menu));
        DepartmentManagerListActivity leaders = screen.get();
        ListView list = leaders.findViewById(R.id.listView);
        click(leaders, R.id.add);
        AddDepartmentManagerActivity add = open(leaders, AddDepartmentManagerActivity.class);
        until(() -> add.findViewById(R.id.spinner_department).hasOnClickListeners());
        click(add, R.id.spinner_department);
        pick(add, 0); // only 研发部 has no leader (the root is no department of its own)
        until(() -> add.findViewById(R.id.spinner_worker).hasOnClickListeners());
        click(add, R.id.spinner_worker);
        pick(add, 0);
        click(add, R.id.btn_change);
        toast("添加成功");
        // The store's department record now holds the picked employee's id as its manager.
        assertEquals(worker.empId, leaderOf("研发部"));

        screen.pause().resume(); // back from the add screen
        until(() -> rows(list) == 1);
        assertEquals("研发部", text(row(list, 0), R.id.em_ip));
        assertEquals("李雷", text(row(list, 0), R.id.em_name));
        // Deleting the leader clears managerEmpId, so leaderOf returns null.
        row(list, 0).findViewById(R.id.btnDelete).performClick();
        confirm(ShadowDialog.getLatestDialog());
        toast("删除成功");
        assertNull(leaderOf("研发部"));
        until(() -> rows(list) == 0);
    }

    @Test
    public void aDepartmentPickedWhileOfflineLeavesThePreviousPickShownAndLed() throws Exception {
        Store.Employee worker = staff("研发部", "13900000002", "2", "李雷");
        staff("市场部", "13900000003", "3", "韩梅");
        CompanyInfoActivity menu = start(CompanyInfoActivity.class, new Intent());
        click(menu, R.id.rl_departmentmanager);
        DepartmentManagerListActivity leaders = Screens.start(DepartmentManagerListActivity.class, nextStarted(menu)).get();
        click(leaders, R.id.add);
        AddDepartmentManagerActivity add = open(leaders, AddDepartmentManagerActivity.class);
        until(() -> add.findViewById(R.id.spinner_department).hasOnClickListeners());
        click(add, R.id.spinner_department);
        pick(add, 0);
        until(() -> add.findViewById(R.id.spinner_worker).hasOnClickListeners());
        click(add, R.id.spinner_worker);
        pick(add, 0);

        // The current network info is saved before it is cleared, so it can be restored after the
        // pick.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // While no active network is reported, picking the second department has no effect. The
        // spinner still shows the first department and the leader is saved for it.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(add, R.id.spinner_department);
        pick(add, 1);
        shadowOf(cm).setActiveNetworkInfo(network);
        click(add, R.id.btn_change);
        toast("添加成功");
        assertEquals("研发部", text(add, R.id.spinner_department));
        assertEquals(worker.empId, leaderOf("研发部"));
    }

    /**
     * Scans the store's departments in order and returns the name of the first whose id matches,
     * or null when none does.
     */
    private String deptName(String deptId) {
        for (Store.Department d : server.store.departments) {
            if (d.deptId.equals(deptId)) {
                return d.deptName;
            }
        }
        return null;
    }

    /**
     * Same scan by department name, returning the first match's managerEmpId. It returns null both
     * when no department has that name and when the match has no leader, as after a delete.
     */
    private String leaderOf(String deptName) {
        for (Store.Department d : server.store.departments) {
            if (d.deptName.equals(deptName)) {
                return d.managerEmpId;
            }
        }
        return null;
    }

    /**
     * Reads the tick from the drawable's source resource. A row counts as checked only when its
     * icon was made from checkbox_checked1.
     */
    private static boolean checked(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.iv_check)).getDrawable()).getCreatedFromResId() == R.drawable.checkbox_checked1;
    }
}
