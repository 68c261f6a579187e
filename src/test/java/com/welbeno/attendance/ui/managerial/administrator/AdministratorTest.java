/*
 * Uses the super-admin setup of ManagerialScreenTest and opens entry 2 of grid 0, the admin list.
 * addFirstWorkerOfSales opens the add screen, picks the department at position 1 and then that
 * department's first worker. The first test shows that the super admin's row cannot be deleted,
 * that an added admin gets purview and authList in the store and that deleting clears them. The
 * second test picks another worker while offline and shows that the earlier pick is both shown and
 * saved.
 */
package com.welbeno.attendance.ui.managerial.administrator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.welbeno.android.smb.kq.R;
import com.welbeno.attendance.ui.managerial.ManagerialScreenTest;

import org.junit.Test;

import stubserver.Store;

/** Job: add an admin with rights and remove one; the super admin stays. */
public class AdministratorTest extends ManagerialScreenTest {

    /** From the admin list: the add screen with Sales and its first worker picked. */
    private AddAdministratorFragment addFirstWorkerOfSales() throws Exception {
        click(R.id.add);
        AddAdministratorFragment add = waitForScreen(AddAdministratorFragment.class);
        // The department popup exists only after the departments have loaded, so the test waits
        // for it before tapping the spinner.
        waitFor("the departments", () -> add.mSpinnerDepartmentPopWindow != null);
        click(R.id.spinner_department);
        pick(add.mSpinnerDepartmentPopWindow, 1);
        // The worker popup appears only after a department is chosen.
        waitFor("the employees", () -> add.mSpinnerWorkerPopWindow != null);
        click(R.id.spinner_worker);
        pick(add.mSpinnerWorkerPopWindow, 0);
        return add;
    }

    @Test
    public void anEmployeeBecomesAdminOfEveryDepartmentAndIsRemovedAgain() throws Exception {
        Store.Employee li = employee("Li Lei", "13900000002", "7", dept("Sales"));
        open(0, 2);
        waitForScreen(AdministratorListFragment.class);
        // Row 0 is the super admin, and tapping its delete button only shows the cannot-delete
        // message, which the positive button dismisses.
        clickRow(R.id.admin_listView, 0, R.id.btnDelete);
        waitForText(app.getString(R.string.administrator_cannot_delete));
        clickDialog(R.id.positiveButton);

        AddAdministratorFragment add = addFirstWorkerOfSales();
        click(R.id.btn_add);
        waitForText(app.getString(R.string.add_success));
        assertEquals("普通管理员", li.purview);
        // authList joins department names with commas: the root, which dept() names after the
        // company, and Sales.
        assertEquals("Acme,Sales", li.authList);

        clickDialog(R.id.positiveButton);
        waitForScreen(AdministratorListFragment.class);
        waitForText("Li Lei");
        // The new admin is row 1, below the super admin.
        clickRow(R.id.admin_listView, 1, R.id.btnDelete);
        clickDialog(R.id.positiveButton);
        waitForText(app.getString(R.string.administrator_delete_succeed));
        // Deleting the admin leaves its purview empty.
        assertEquals("", li.purview);
    }

    @Test
    public void aWorkerPickedWhileOfflineLeavesThePreviousPickShownAndMadeAdmin() throws Exception {
        Store.Department sales = dept("Sales");
        Store.Employee li = employee("Li Lei", "13900000002", "7", sales);
        Store.Employee han = employee("Han Mei", "13900000003", "8", sales);
        open(0, 2);
        waitForScreen(AdministratorListFragment.class);
        AddAdministratorFragment add = addFirstWorkerOfSales();

        // The active network is saved here so it can be restored after the offline pick.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        click(R.id.spinner_worker);
        pick(add.mSpinnerWorkerPopWindow, 1);
        // The offline pick opens a dialog, and dialog() returns it because it skips the loading
        // dialog.
        dialog().dismiss();
        shadowOf(cm).setActiveNetworkInfo(network);
        click(R.id.btn_add);
        waitForText(app.getString(R.string.add_success));
        TextView worker = add.getView().findViewById(R.id.spinner_worker);
        // The worker field still shows Li Lei, and he becomes the admin, while Han Mei's purview
        // stays empty.
        assertEquals(li.empName, worker.getText().toString());
        assertEquals("普通管理员", li.purview);
        assertEquals("", han.purview);
    }
}
