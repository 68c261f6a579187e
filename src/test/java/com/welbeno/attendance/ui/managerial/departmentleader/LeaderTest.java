/*
 * Covers the add-leader screen, reached from the leader list opened by open(0, 3), and checks
 * Department.managerEmpId in the stub store. The helper picks through two spinner pop-up windows
 * in order: the worker window exists only after a department is picked, so each pick first waits
 * for its window field to be non-null. The second test checks that changing the department after
 * picking a worker drops the earlier pick.
 */
package com.welbeno.attendance.ui.managerial.departmentleader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.welbeno.android.smb.kq.R;
import com.welbeno.attendance.ui.managerial.ManagerialScreenTest;
import com.welbeno.attendance.widget.SpinnerPopWindow;

import org.junit.Test;

import stubserver.Store;

/** Job: set and remove a department leader. */
public class LeaderTest extends ManagerialScreenTest {

    /** Picks the first department of the add screen, then its first worker. */
    private void pickFirstWorkerOfFirstDepartment(AddLeaderFragment add) throws Exception {
        // The department window is built only once the departments arrive, and clicking the
        // spinner earlier would leave nothing to pick.
        waitFor("the departments", () -> add.mSpinnerDepartmentPopWindow != null);
        click(R.id.spinner_department);
        pick(add.mSpinnerDepartmentPopWindow, 0);
        // The worker window appears only after a department has been chosen.
        waitFor("the employees", () -> add.mSpinnerWorkerPopWindow != null);
        click(R.id.spinner_worker);
        pick(add.mSpinnerWorkerPopWindow, 0);
    }

    @Test
    public void anEmployeeLeadsADepartmentUntilRemoved() throws Exception {
        Store.Department sales = dept("Sales");
        Store.Employee li = employee("Li Lei", "13900000002", "7", sales);
        open(0, 3);
        waitForScreen(LeaderListInfoFragment.class);
        click(R.id.add);
        // waitForScreen returns the fragment, and the helper reads its pop-up window fields.
        AddLeaderFragment add = waitForScreen(AddLeaderFragment.class);
        // Pressing add with nothing picked must only show the completeInfo prompt.
        click(R.id.btn_add);
        waitForText(app.getString(R.string.completeInfo));

        pickFirstWorkerOfFirstDepartment(add);
        click(R.id.btn_add);
        waitForText(app.getString(R.string.add_success));
        // The store's Department object records the new leader's empId directly.
        assertEquals(li.empId, sales.managerEmpId);

        clickDialog(R.id.positiveButton);
        waitForScreen(LeaderListInfoFragment.class);
        waitForText("Li Lei");
        // Row 0 is the leader just added, and deleting it sets managerEmpId back to null.
        clickRow(R.id.listView, 0, R.id.btnDelete);
        clickDialog(R.id.positiveButton);
        waitForText(app.getString(R.string.leader_delete_succeed));
        assertNull(sales.managerEmpId);
    }

    @Test
    public void aWorkerPickedBeforeTheDepartmentChangedIsNotMadeLeader() throws Exception {
        Store.Department sales = dept("Sales");
        employee("Li Lei", "13900000002", "7", sales);
        Store.Department hr = dept("HR");
        employee("Han Mei", "13900000003", "8", hr);
        open(0, 3);
        waitForScreen(LeaderListInfoFragment.class);
        click(R.id.add);
        AddLeaderFragment add = waitForScreen(AddLeaderFragment.class);
        pickFirstWorkerOfFirstDepartment(add);
        // Keeps the Sales worker window so the wait below can tell when the HR window has replaced
        // it.
        SpinnerPopWindow<?> firstWorkers = add.mSpinnerWorkerPopWindow;
        click(R.id.spinner_department);
        // Index 1 is HR, the second department seeded.
        pick(add.mSpinnerDepartmentPopWindow, 1);
        waitFor("the other department's employees", () -> add.mSpinnerWorkerPopWindow != firstWorkers);
        // Nothing is picked from the new worker list, so the earlier Sales pick must not count.
        // The prompt shows and neither department gets a leader.
        click(R.id.btn_add);
        waitForText(app.getString(R.string.completeInfo));
        assertNull(sales.managerEmpId);
        assertNull(hr.managerEmpId);
    }
}
