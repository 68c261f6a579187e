package com.welbeno.attendance.ui.managerial.companystructure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welbeno.android.smb.kq.R;
import com.welbeno.attendance.ui.managerial.ManagerialScreenTest;

import org.junit.Test;

import stubserver.Store;

/** Job: add, rename and delete departments and employees. */
public class CompanyStructureFragmentTest extends ManagerialScreenTest {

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
        waitForText("Sales(0)");
        addDepartment("Sales");
        waitForText("部门名称已存在");
        clickDialog(R.id.negativeButton);

        clickRow(R.id.listView, 0, R.id.btnUpdate);
        typeDialog(R.id.et_name, "Sales Team");
        clickDialog(R.id.positiveButton);
        waitForText("Sales Team(0)");

        clickRow(R.id.listView, 0, R.id.btnDelete);
        clickDialog(R.id.positiveButton);
        waitForText(app.getString(R.string.companyStructure_edit_delete_succeed));
        for (Store.Department d : server.store.departments) {
            assertTrue(d.deptParent.equals("0"));
        }
    }

    @Test
    public void employeesAreAddedEditedAndDeletedAndTheirDepartmentStaysUntilEmpty() throws Exception {
        dept("Sales");
        open(0, 1);
        waitForScreen(CompanyStructureFragment.class);
        clickRow(R.id.listView, 0, R.id.ll_item);
        click(R.id.tv_addworker);
        typeDialog(R.id.et_phone, "13900000002");
        typeDialog(R.id.et_name, "Li Lei");
        typeDialog(R.id.et_workerNum, "7");
        clickDialog(R.id.positiveButton);
        waitForDialogClosed();
        waitForText("13900000002");
        Store.Employee li = server.store.employeesOf("13900000002").get(0);

        clickRow(R.id.listView, 0, R.id.btnUpdate);
        typeDialog(R.id.et_name, "Li Na");
        clickDialog(R.id.positiveButton);
        waitForDialogClosed();
        waitForText("Li Na");
        assertEquals("Li Na", li.empName);

        click(R.id.go_back);
        waitForText("Sales(1)");
        clickRow(R.id.listView, 0, R.id.btnDelete);
        clickDialog(R.id.positiveButton);
        waitForText("请先删除员工再删除部门");

        clickRow(R.id.listView, 0, R.id.ll_item);
        waitForText("Li Na");
        clickRow(R.id.listView, 0, R.id.btnDelete);
        clickDialog(R.id.positiveButton);
        waitForText(app.getString(R.string.companyStructure_edit_delete_succeed));
        assertTrue(server.store.employeesOf("13900000002").isEmpty());
    }
}
