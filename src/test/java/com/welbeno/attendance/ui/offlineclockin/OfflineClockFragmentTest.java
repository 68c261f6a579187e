/*
 * Follows one clock-in through a server outage. The test seeds an account, company, employee and
 * time rule, then logs in once so the work number is saved in preferences. It stops the server, so
 * the next start offers offline clock-in and the commit is written to a local file. It then starts
 * a new stub server over the same store and expects the next start to upload the record and delete
 * the file. offline is a field so the @After method can reach the fragment's clock handler.
 */
package com.welbeno.attendance.ui.offlineclockin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.welbeno.android.smb.kq.R;
import com.welbeno.attendance.ui.ScreenTest;
import com.welbeno.attendance.ui.clockin.ClockInFragment;
import com.welbeno.attendance.ui.home.HomeFragment;

import org.junit.After;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

import app.Screens;
import app.config.ServerConfig;
import app.util.ClockInFiles;
import app.util.PreferenceUtils;
import stubserver.Store;
import stubserver.StubServer;

/** Job: a clock-in while the server is down, kept on the phone and uploaded at the next login. */
public class OfflineClockFragmentTest extends ScreenTest {

    /**
     * Set once the offline screen shows, and read by stopTheClock afterwards.
     */
    OfflineClockFragment offline;

    @After
    public void stopTheClock() {
        offline.handlerGetTime = Screens.endsTicker(); // its clock ticks for as long as the process lives
    }

    @Test
    public void aClockInWhileTheServerIsDownIsUploadedAfterTheNextLogin() throws Exception {
        Store store = server.store;
        store.addAccount("13800000001", "secret1");
        Store.Company company = store.addCompany("甲公司", "13900000000");
        store.addEmployee(company, "13800000001", "8", "李四");
        Store.TimeRule rule = new Store.TimeRule(store.newId(), company.companyId);
        rule.amTime = "09:00";
        rule.pmTime = "18:00";
        store.timeRules.add(rule);
        keptLogin("13800000001", "secret1");
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9087);
        here.setLongitude(116.3975);
        // These coordinates must reappear, 39.9087 and 116.3975, at the end of the offline record.
        shadowOf(location).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        start();
        HomeFragment home = waitForScreen(HomeFragment.class);
        final ClockInFragment clockIn = (ClockInFragment) home.manager.findFragmentByTag(home.clockIn);
        // The clock-in button text starting with 上班( shows the page has loaded.
        waitFor("the clock-in page", () -> clockIn.tv_clock_in.getText().toString().startsWith("上班("));
        // The first login saves the work number followed by a comma.
        assertEquals("8,", PreferenceUtils.getValue(app, "saveEmpNum", ""));

        // the server goes down; the next start offers offline clock-in
        server.stop();
        start();
        waitForText(app.getString(R.string.goToOfflineClock));
        clickDialog(R.id.positiveButton);
        offline = waitForScreen(OfflineClockFragment.class);
        // Despite its name, this field shows the company name.
        assertEquals("甲公司", offline.workerNumEdt.getText().toString());
        // 19 characters is the length of a "yyyy-MM-dd HH:mm:ss" time.
        waitFor("the time", () -> offline.time.getText().length() == 19);
        // A non-zero latitude shows that the fragment has read a position.
        waitFor("a position", () -> offline.latitude != 0);
        click(R.id.btn_commit);
        waitForText(app.getString(R.string.offlineClockSucceed));
        File record = new File(ClockInFiles.getOfflineRecordPath(app));
        String text = new String(Files.readAllBytes(record.toPath()), "UTF-8");
        // The record holds the time, a reason text, work number 8, NotFound, the company id, the
        // latitude and the longitude. They are joined by underscores and the record ends with a
        // comma.
        assertTrue(text, text.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d_服务器异常_8_NotFound_"
                + company.companyId + "_39.9087_116.3975,"));
        // The first 19 characters are the clock-in time, which the uploaded punch must keep.
        String time = text.substring(0, 19);

        // back up: the next start logs in and hands the record over
        server = new StubServer(store).start(0);
        ServerConfig.backupPort = String.valueOf(server.port());
        start();
        waitForScreen(HomeFragment.class);
        // The local record file is deleted once it has been uploaded.
        waitFor("the upload", () -> !record.exists());
        assertEquals(1, store.punches.size());
        assertEquals(time, store.punches.get(0).punchTime);
        // The uploaded punch keeps the offline time and is typed as 离线打卡.
        assertEquals("离线打卡", store.punches.get(0).punchType);
    }
}
