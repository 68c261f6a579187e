/*
 * Grants and revokes voiceprint training permission for one employee and for a whole department,
 * watching Employee.trainPrivilege in the store. Each toggle waits for the store to change, then
 * calls settle() before the next click, so each click starts from the state the previous one left.
 */
package com.welbeno.attendance.ui.managerial.trainpermission;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welbeno.android.smb.kq.R;
import com.welbeno.attendance.ui.managerial.ManagerialScreenTest;

import org.junit.Test;

import stubserver.Store;

/** Job: grant and revoke the permission to train a voiceprint. */
public class TrainPermissionTest extends ManagerialScreenTest {

    @Test
    public void oneOrAllEmployeesOfADepartmentMayTrainUntilRevoked() throws Exception {
        Store.Department sales = dept("Sales");
        Store.Employee li = employee("Li Lei", "13900000002", "7", sales);
        Store.Employee wang = employee("Wang Fang", "13900000003", "8", sales);
        dept("Empty");
        open(1, 2);
        TrainPermissionSettingFragment page = waitForScreen(TrainPermissionSettingFragment.class);
        waitFor("the departments", () -> page.mSpinnerDepartmentPopWindow != null);
        click(R.id.spinner_department);
        // The test takes index 3 to be the Empty department, which shows
        // leader_select_department_null, and index 2 below to be Sales.
        pick(page.mSpinnerDepartmentPopWindow, 3);
        waitForText(app.getString(R.string.leader_select_department_null));

        click(R.id.spinner_department);
        pick(page.mSpinnerDepartmentPopWindow, 2);
        waitForText("Wang Fang");
        // Row 0 is Li Lei, and clicking it toggles his permission on and, the second time, off.
        clickRow(R.id.listView, 0, 0);
        waitFor("Li may train", () -> li.trainPrivilege);
        settle();
        clickRow(R.id.listView, 0, 0);
        waitFor("Li may not train", () -> !li.trainPrivilege);
        settle();
        // The check control toggles every employee of the department at once, first granting both
        // and then revoking both.
        click(R.id.check);
        waitFor("both may train", () -> li.trainPrivilege && wang.trainPrivilege);
        settle();
        click(R.id.check);
        waitFor("neither may train", () -> !li.trainPrivilege && !wang.trainPrivilege);
        assertFalse(li.trainPrivilege);
    }
}
