/*
 * Base for the personal-tab tests. openPersonalTab seeds the stub store with an account, company,
 * employee and time rule, then logs in and resets the image loader. It starts the app, switches to
 * the personal tab and waits until the tab holds the employee's id. waitForLoginPage is called
 * after a log-out is confirmed and follows the two activity starts the app makes to reach the
 * login page. company and me are set by openPersonalTab, and subclasses read them to assert store
 * changes.
 */
package com.welbeno.attendance.ui.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.welbeno.android.smb.kq.R;
import com.welbeno.attendance.ui.MainActivity;
import com.welbeno.attendance.ui.ScreenTest;
import com.welbeno.attendance.ui.TransferActivity;
import com.welbeno.attendance.ui.home.HomeFragment;
import com.welbeno.attendance.ui.login.LoginFragment;

import org.robolectric.shadows.ShadowEnvironment;

import app.Screens;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The personal tab's tests: 张三, an employee of 甲公司, started logged in on his personal tab. */
public abstract class PersonalScreenTest extends ScreenTest {

    protected static final String PHONE = "13800000001";
    protected static final String PASSWORD = "secret1";

    /**
     * Null until openPersonalTab runs, and afterwards the store's own objects.
     */
    protected Store.Company company;
    protected Store.Employee me;

    protected void openPersonalTab() throws Exception {
        Store s = server.store;
        s.addAccount(PHONE, PASSWORD);
        company = s.addCompany("甲公司", "13900000000");
        company.address = "北京市海淀区";
        me = s.addEmployee(company, PHONE, "7", "张三");
        Store.TimeRule rule = new Store.TimeRule(s.newId(), company.companyId);
        rule.amTime = "09:00";
        rule.pmTime = "18:00";
        s.timeRules.add(rule);
        // Reports external storage as mounted before the app starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        keptLogin(PHONE, PASSWORD);
        // a loader that keeps each size it shows in memory, where the avatar test finds the shown one
        ImageLoader.getInstance().destroy();
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(app).defaultDisplayImageOptions(
                new DisplayImageOptions.Builder().cacheInMemory(true).build()).build());
        start();
        HomeFragment home = waitForScreen(HomeFragment.class);
        click(R.id.navigation_personal);
        // The personal fragment lives in the home fragment's child fragment manager under the tag
        // home.personal.
        final PersonalFragment personal = (PersonalFragment) home.getChildFragmentManager().findFragmentByTag(home.personal);
        // personal.empId matches the seeded employee only after the company's data has loaded.
        waitFor("the company's data", () -> me.empId.equals(personal.empId));
    }

    /** Follows the app's restart after a log-out (TransferActivity, then MainActivity) to the login page. */
    protected void waitForLoginPage() throws Exception {
        // The log-out starts TransferActivity, and its intent is taken from the current activity's
        // shadow.
        Intent transfer = shadowOf(activity).getNextStartedActivity();
        assertEquals(TransferActivity.class.getName(), transfer.getComponent().getClassName());
        // Runs TransferActivity with that intent, then starts MainActivity from the intent
        // TransferActivity started. The result replaces activity for the later waits.
        Activity next = Screens.start(TransferActivity.class, transfer).get();
        activity = Screens.start(MainActivity.class, shadowOf(next).getNextStartedActivity()).get();
        waitForScreen(LoginFragment.class);
    }
}
