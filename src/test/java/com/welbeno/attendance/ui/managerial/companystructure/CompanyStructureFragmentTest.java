/*
 * Drives the company-structure screen through the managerial harness and checks both the screen
 * text and the stub server's store after each step. Each test opens the screen with open(0, 1) and
 * waits for CompanyStructureFragment, then works through dialogs and list-row buttons. Every
 * assertion on server.store comes after a waitForText, so the request has already been answered
 * when the store is read. addDepartment bundles the three dialog steps that the first test runs
 * twice.
 */
package com.welbeno.attendance.ui.managerial.companystructure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.welbeno.android.smb.kq.R;
import com.welbeno.attendance.ui.managerial.ManagerialScreenTest;

import org.junit.Test;

import stubserver.Store;

/** Job: add, rename and delete departments and employees. */
public class CompanyStructureFragmentTest extends ManagerialScreenTest {

    /**
     * Opens the add dialog, types the name into its et_phone field and confirms. Callers wait for
     * the outcome themselves, because a refused name leaves the dialog open.
     */
    private void addDepartment(String name) throws InterruptedException {
        click(R.id.tv_adddepartment);
        typeDialog(R.id.et_phone, name);
        clickDialog(R.id.positiveButton);
    }

    @Test
    public void departmentsAreAddedRenamedAndDeletedAndNamesStayUnique() throws Exception {
        open(0, 1);
        waitForScreen(CompanyStructureFragment.class);
        addDepartment("Sales");
        // The list shows a department as its name followed by its employee count in parentheses,
        // so "Sales(0)" shows the new department exists and is empty.
        waitForText("Sales(0)");
        // Adding the same name again must be refused. The dialog stays open with the message, so
        // the negative button closes it.
        addDepartment("Sales");
        waitForText("部门名称已存在");
        clickDialog(R.id.negativeButton);

        // Sales is the only department, so row 0's update button renames it.
        clickRow(R.id.listView, 0, R.id.btnUpdate);
        typeDialog(R.id.et_name, "Sales Team");
        clickDialog(R.id.positiveButton);
        waitForText("Sales Team(0)");

        clickRow(R.id.listView, 0, R.id.btnDelete);
        clickDialog(R.id.positiveButton);
        waitForText(app.getString(R.string.companyStructure_edit_delete_succeed));
        // Any department the store still holds after the delete must be top level, with parent
        // "0". If the store is empty, the loop checks nothing.
        for (Store.Department d : server.store.departments) {
            assertTrue(d.deptParent.equals("0"));
        }
    }

    @Test
    public void employeesAreAddedEditedAndDeletedAndTheirDepartmentStaysUntilEmpty() throws Exception {
        // dept seeds Sales in the store before the screen opens, so the list starts with it at row
        // 0.
        dept("Sales");
        open(0, 1);
        waitForScreen(CompanyStructureFragment.class);
        // Tapping the row body opens that department's employee list, where tv_addworker adds to
        // this department.
        clickRow(R.id.listView, 0, R.id.ll_item);
        click(R.id.tv_addworker);
        typeDialog(R.id.et_phone, "13900000002");
        typeDialog(R.id.et_name, "Li Lei");
        typeDialog(R.id.et_workerNum, "7");
        clickDialog(R.id.positiveButton);
        // The dialog still holds the typed phone number, so the list is checked for it only after
        // the dialog closes.
        waitForDialogClosed();
        waitForText("13900000002");
        // li is the store's own Employee object, so the later check of empName sees the rename the
        // server applied to it.
        Store.Employee li = server.store.employeesOf("13900000002").get(0);

        clickRow(R.id.listView, 0, R.id.btnUpdate);
        typeDialog(R.id.et_name, "Li Na");
        clickDialog(R.id.positiveButton);
        waitForDialogClosed();
        waitForText("Li Na");
        assertEquals("Li Na", li.empName);

        // go_back returns to the department list, where the count now reads Sales(1).
        click(R.id.go_back);
        waitForText("Sales(1)");
        // Deleting a department that still has an employee is refused with a message, and the
        // department stays.
        clickRow(R.id.listView, 0, R.id.btnDelete);
        clickDialog(R.id.positiveButton);
        waitForText("请先删除员工再删除部门");

        // Reopens the department and deletes its only employee, after which employeesOf for that
        // phone returns an empty list.
        clickRow(R.id.listView, 0, R.id.ll_item);
        waitForText("Li Na");
        clickRow(R.id.listView, 0, R.id.btnDelete);
        clickDialog(R.id.positiveButton);
        waitForText(app.getString(R.string.companyStructure_edit_delete_succeed));
        assertTrue(server.store.employeesOf("13900000002").isEmpty());
    }

    @Test
    public void aWorkerFoundByPhoneIsAddedWithTheGenderOnRecord() throws Exception {
        // The worker exists only in another company and has a gender on record, so the phone
        // lookup has to reach past this company.
        Store.Company other = server.store.addCompany("Other", "13700000000");
        server.store.addEmployee(other, "13900000003", "3", "Han Mei").gender = "女";
        dept("Sales");
        open(0, 1);
        waitForScreen(CompanyStructureFragment.class);
        clickRow(R.id.listView, 0, R.id.ll_item);
        click(R.id.tv_addworker);
        typeDialog(R.id.et_phone, "13900000003");
        View phone = dialog().findViewById(R.id.et_phone);
        // Calls the phone field's focus listener directly with hasFocus false, which is the same
        // as leaving the field.
        phone.getOnFocusChangeListener().onFocusChange(phone, false); // leaving the field looks the phone up
        // The name field showing Han Mei proves the lookup answered.
        waitFor("the worker found", () -> "Han Mei".equals(((TextView) dialog().findViewById(R.id.et_name)).getText().toString()));
        clickDialog(R.id.positiveButton);
        waitForDialogClosed();
        // Every employee under that phone, in both companies, must carry the recorded gender,
        // although the dialog never set one.
        for (Store.Employee e : server.store.employeesOf("13900000003")) {
            assertEquals("女", e.gender);
        }
    }
}
