package com.welbeno.attendance.ui.managerial;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.welbeno.android.smb.kq.R;
import com.welbeno.attendance.ui.ScreenTest;
import com.welbeno.attendance.ui.home.HomeFragment;
import com.welbeno.attendance.widget.SpinnerPopWindow;
import com.welbeno.attendance.widget.dialog.LoadingDialog;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import app.util.PreferenceUtils;
import stubserver.Store;

/**
 * The managerial screens as the company's super admin reaches them: the app starts logged in
 * (kept login), the managerial tab opens, and a grid entry opens the screen.
 */
public abstract class ManagerialScreenTest extends ScreenTest {

    protected static final String BOSS = "13800000001";
    protected Store.Company company;
    protected Store.Employee boss;

    @Before
    public void superAdmin() {
        server.store.addAccount(BOSS, "secret1");
        company = server.store.addCompany("Acme", BOSS);
        boss = server.store.employeesOf(BOSS).get(0);
        keptLogin(BOSS, "secret1");
        PreferenceUtils.dismissStatisticGuide(app);
    }

    /** Starts the app and taps entry `position` of the managerial tab's grid (0 company, 1 attendance settings, 2 attendance management). */
    protected void open(int grid, int position) throws InterruptedException {
        start();
        openFromHome(grid, position);
    }

    /** Taps the managerial tab of the home page on screen and entry `position` of its grid. */
    protected void openFromHome(int grid, int position) throws InterruptedException {
        waitForScreen(HomeFragment.class);
        waitFor("the managerial tab", () -> screen().getView().findViewById(R.id.navigation_managerial).getVisibility() == View.VISIBLE);
        click(R.id.navigation_managerial);
        int[] grids = {R.id.in_company_setting, R.id.in_attendance_setting, R.id.in_attendance_statistic};
        HomeFragment home = (HomeFragment) screen();
        ManagerialFragment managerial = null;
        for (androidx.fragment.app.Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof ManagerialFragment) {
                managerial = (ManagerialFragment) f;
            }
        }
        final AdapterView<?> gridView = managerial.getView().findViewById(grids[grid]).findViewById(R.id.gv_gridview);
        waitFor("the grid", () -> gridView.getChildCount() > position);
        gridView.performItemClick(gridView.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A department under the company's root (made first if missing), as acs/insertDepartInfo makes one. */
    protected Store.Department dept(String name) {
        Store.Department root = null;
        for (Store.Department d : server.store.departments) {
            if (d.companyId.equals(company.companyId) && "0".equals(d.deptParent)) {
                root = d;
            }
        }
        if (root == null) {
            root = new Store.Department(server.store.newId(), company.companyId);
            root.deptName = company.companyName;
            server.store.departments.add(root);
        }
        Store.Department dept = new Store.Department(server.store.newId(), company.companyId);
        dept.deptName = name;
        dept.deptNumber = dept.deptId;
        dept.deptParent = root.deptId;
        server.store.departments.add(dept);
        return dept;
    }

    protected Store.Employee employee(String name, String phone, String number, Store.Department dept) {
        Store.Employee e = server.store.addEmployee(company, phone, number, name);
        e.deptId = dept.deptId;
        return e;
    }

    /** The dialog on top, the progress dialog aside. */
    protected Dialog dialog() {
        Dialog top = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && !(d instanceof LoadingDialog)) {
                top = d;
            }
        }
        return top;
    }

    /** Types into a view of the open dialog. */
    protected void typeDialog(int id, String text) {
        ((TextView) dialog().findViewById(id)).setText(text);
    }

    /** Taps a button of the open dialog. */
    @Override
    protected void clickDialog(int id) {
        dialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the open dialog to close (the screen took what was typed). */
    protected void waitForDialogClosed() throws InterruptedException {
        waitFor("the dialog to close", () -> dialog() == null);
    }

    /** Also what a dialog under the progress dialog shows (a snackbar in it included). */
    @Override
    protected boolean shows(String text) {
        return super.shows(text) || dialog() != null && contains(dialog().getWindow().getDecorView(), text);
    }

    /** Picks an entry of a drop-down list. */
    protected void pick(SpinnerPopWindow<?> popup, int position) {
        popup.mListView.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps row `row` of a list of the screen (id 0), or a view in it (its swipe menu's buttons included). */
    protected void clickRow(int list, int row, int id) throws InterruptedException {
        final AdapterView<?> listView = screen().getView().findViewById(list);
        waitFor("row " + row, () -> listView.getChildCount() > row);
        Thread.sleep(510);
        View target = listView.getChildAt(row);
        if (id == 0) {
            listView.performItemClick(target, row, row);
        } else {
            target.findViewById(id).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
