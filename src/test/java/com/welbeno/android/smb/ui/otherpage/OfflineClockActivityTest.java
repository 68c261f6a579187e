/*
 * Checks clocking in offline. With no network, the screen shows the company from an earlier login,
 * appends a record to RECORDS on external storage, and the next login uploads the record to the
 * stub server and removes the file. offlineScreen takes the network away only while the screen
 * starts, then puts it back so later logins reach the server. The two @After methods stop the
 * screen's ticking handler and delete the record file with its two parent directories.
 */
package com.welbeno.android.smb.ui.otherpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import com.welbeno.android.smb.kq.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.Screens;
import stubserver.Store;

/** Job: offline clock-in stored on the phone and uploaded after the next login. */
@RunWith(RobolectricTestRunner.class)
public class OfflineClockActivityTest extends StartScreens {

    // where the app keeps it
    static final File RECORDS = new File("/sdcard/sattendance/offlineclock.txt");
    /**
     * Set by offlineScreen and read by stopTheClock after each test, so every test here opens the
     * offline screen.
     */
    OfflineClockActivity offline;

    @After
    public void stopTheClock() {
        offline.addTimeHandler = Screens.endsTicker(); // its clock ticks for as long as the process lives
    }

    @After
    public void removeRecords() {
        // File.delete removes a directory only when it is empty. The file goes first, then each
        // parent, and a parent is left in place if anything else is in it.
        RECORDS.delete();
        RECORDS.getParentFile().delete();
        RECORDS.getParentFile().getParentFile().delete();
    }

    /** WelcomeActivity opens it when the server does not answer (here: no network at all). */
    OfflineClockActivity offlineScreen() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // A null active network makes the screen start as if the server could not be reached. The
        // saved network is restored right after the start.
        shadowOf(cm).setActiveNetworkInfo(null);
        offline = start(OfflineClockActivity.class, new Intent());
        shadowOf(cm).setActiveNetworkInfo(network);
        return offline;
    }

    @Test
    public void aClockInWithoutServerIsUploadedAtTheNextLogin() throws Exception {
        // Removes any record left over, so the startsWith check sees only this test's record.
        RECORDS.delete();
        server.store.addAccount("13800000001", "abc123");
        Store.Company company = server.store.addCompany("声纹科技", "13800000001");
        // This earlier login is what gives the offline screen a company to show and clock in with.
        LoginTest.companies("13800000001", "abc123");

        OfflineClockActivity offline = offlineScreen();
        assertEquals("声纹科技", ((EditText) offline.findViewById(R.id.edt_workernum)).getText().toString());
        String time = ((EditText) offline.findViewById(R.id.edt_time)).getText().toString();
        click(offline, R.id.btn_commit);
        dialog("离线打卡成功");
        String record = new String(Files.readAllBytes(RECORDS.toPath()), "UTF-8");
        // The record starts with the time shown on the screen followed by fixed fields, and ends
        // with the company id and a trailing comma. The whole record is the assertion message when
        // the check fails.
        assertTrue(record, record.startsWith(time + "_服务原因_1_") && record.endsWith("_" + company.companyId + ","));

        LoginTest.companies("13800000001", "abc123");
        // The upload counts as done once the file is gone. The store must then hold exactly one
        // punch with the same time.
        until(() -> !RECORDS.exists());
        assertEquals(1, server.store.punches.size());
        assertEquals(time, server.store.punches.get(0).punchTime);
    }

    @Test
    public void withoutAnEarlierLoginThereIsNoOneToClockIn() throws Exception {
        // Without any earlier login the commit is refused by a toast read at once, and no record
        // file is created.
        click(offlineScreen(), R.id.btn_commit);
        assertEquals("没有登录记录，您还不能进行离线打卡。", ShadowToast.getTextOfLatestToast());
        assertTrue(!RECORDS.exists());
    }
}
