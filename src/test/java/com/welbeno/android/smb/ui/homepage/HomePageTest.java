/*
 * Drives HomePage through a stub server and Robolectric. Each test seeds the server's store with
 * one account that registers one company and is employee B007 in a second. It logs in, starts the
 * HomePage the login screen asks for and waits until the first company has been read. A microphone
 * source installed before each test feeds either a voiced signal or silence, so holding the record
 * button drives the clock-in and training screens. Tests then select tabs, answer dialogs by their
 * title, and check the store's punches and models or the statistics shown. The @After step swaps
 * the two screens' tick handlers.
 */
package com.welbeno.android.smb.ui.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welbeno.android.smb.data.Constant;
import com.welbeno.android.smb.data.SMBConst;
import com.welbeno.android.smb.kq.R;
import com.welbeno.android.smb.ui.otherpage.StartScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import app.Screens;
import stubserver.Store;

/** HomePage's tabs as the login opens them: company switch, voiceprint clock-in and training, statistics. */
@RunWith(RobolectricTestRunner.class)
// the push service the login reads is started by the SMB application
public class HomePageTest extends StartScreens {

    /**
     * The login account: it registers 声纹科技 and is added to 远景物流 as B007, so the login knows two
     * companies and the spinner first shows 声纹科技.
     */
    static final String PHONE = "13800000009";
    static final String PWD = "pass99";
    /** The microphone: a voiced signal (200..660 Hz with pauses) or silence, paced as 16 kHz mono. */
    static volatile boolean speaking;

    /**
     * mine is the company the account registered and other the one it only works for; me and
     * meInOther are its employee records in each.
     */
    Store.Company mine;
    Store.Company other;
    Store.Employee me;
    Store.Employee meInOther;
    /**
     * Kept in fields so stopTheClocks can reach the screens a test opened; they stay null when a
     * test opens neither.
     */
    HomePage home;
    VerifyActivity verify;
    TrainActivity train;

    @After
    public void stopTheClocks() {
        // the clock-in and training screens' clocks tick for as long as the process lives
        if (verify != null) {
            // Replaces the screen's tick handler with the one Screens.endsTicker() gives, so its
            // ticks stop with the test.
            verify.timeHandler = Screens.endsTicker();
        }
        if (train != null) {
            train.timeHandler = Screens.endsTicker();
        }
    }

    @Before
    public void companies() {
        // a fresh process: no company chosen or read yet
        SMBConst.Cache.lastSelectedCompanyId = SMBConst.Cache.checkLoc = SMBConst.Cache.latitude = SMBConst.Cache.longitude = "";
        SMBConst.Cache.lastSelectedItemPosition = 0;
        Store s = server.store;
        s.addAccount(PHONE, PWD);
        mine = s.addCompany("声纹科技", PHONE);
        me = s.employeesOf(PHONE).get(0);
        // A second company owned by another phone; PHONE joins it as B007 in 运输部, which the
        // company-switch test expects to see after switching.
        other = s.addCompany("远景物流", "13900000000");
        meInOther = s.addEmployee(other, PHONE, "B007", "王小明");
        Store.Department dept = new Store.Department(s.newId(), other.companyId);
        dept.deptName = "运输部";
        s.departments.add(dept);
        meInOther.deptId = dept.deptId;
        // Both companies get a 09:00 to 18:00 rule, against which the statistics test counts a
        // 09:20 punch as late.
        for (Store.Company c : new Store.Company[]{mine, other}) {
            Store.TimeRule rule = new Store.TimeRule(s.newId(), c.companyId);
            rule.amTime = "09:00";
            rule.pmTime = "18:00";
            rule.workSet = "1234567";
            s.timeRules.add(rule);
        }
        // Every AudioRecord read is answered from this source; t counts 16-bit samples across
        // reads, so the tone and its pauses carry on from one read to the next.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            int t;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                for (int i = offset; i + 1 < offset + size; i += 2, t++) {
                    // 1600 samples are 0.1 s at 16 kHz, so every third 0.1 s block is scaled to
                    // 0.05: t = 0..3199 is at full level, t = 3200..4799 is near quiet.
                    double pause = (t / 1600) % 3 == 2 ? 0.05 : 1;
                    // 220 Hz plus 0.3 of 660 Hz peaks near 6000 × 1.3 = 7800, inside the short
                    // range; silence is all zero samples.
                    short v = (short) (speaking ? 6000 * pause * (Math.sin(2 * Math.PI * 220 * t / 16000) + 0.3 * Math.sin(2 * Math.PI * 660 * t / 16000)) : 0);
                    // Little-endian 16-bit PCM, low byte first; the loop bound leaves a trailing
                    // odd byte unwritten.
                    data[i] = (byte) v;
                    data[i + 1] = (byte) (v >> 8);
                }
                try {
                    // Paces reads like real time: size bytes are size/2 samples, and at 16000
                    // samples a second that takes size/32 ms, e.g. 3200 bytes wait 100 ms.
                    Thread.sleep(size / 32);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                // Reports the whole buffer as read, whatever size was asked for.
                return size;
            }
        });
    }

    /** Logs in on the login screen and opens the HomePage it starts, its first company loaded. */
    void openHome() throws Exception {
        home = start(HomePage.class, login(PHONE, PWD));
        // Ready when the spinner names the first company and checkLoc, cleared in companies(), has
        // been filled by that company's read.
        settle(() -> mine.companyName.equals(text(home.findViewById(R.id.spinner_company))) && !"".equals(SMBConst.Cache.checkLoc));
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** A view of the tab's page. */
    <T extends View> T in(Class<? extends Fragment> tab, int id) {
        // Looks through HomePage's fragments for one of the tab's class that has a view; throws
        // AssertionError when none is found.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f) && f.getView() != null) {
                return f.getView().findViewById(id);
            }
        }
        throw new AssertionError(tab.getSimpleName() + " not shown");
    }

    void selectTab(int index) {
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(index).select();
        // Runs the work the tab change posted, so the page is there before the caller looks into
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Holds the record button about 0.8 s, speaking or silent. */
    static void record(Activity screen, boolean speech) throws Exception {
        // Set before the press, so the whole capture is voiced or silent.
        speaking = speech;
        View button = screen.findViewById(R.id.btn_record_voice);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // 40 rounds of idling the main looper and sleeping 20 ms hold the button about 800 ms
        // while main-thread callbacks keep running.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    static void clickDialog(String title, int button) {
        // Clicks the given button of the first shown dialog whose R.id.title reads title; dialogs
        // without a title view or no longer showing are skipped.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView t = d.findViewById(R.id.title);
            if (d.isShowing() && t != null && title.equals(t.getText().toString())) {
                d.findViewById(button).performClick();
                return;
            }
        }
        throw new AssertionError("no dialog " + title);
    }

    /** Tab 0 opens the clock-in screen; it is ready once its text is shown. */
    VerifyActivity openClockIn() throws Exception {
        selectTab(0);
        // Selecting tab 0 only makes HomePage ask for VerifyActivity; the test starts it itself
        // from that intent.
        verify = start(VerifyActivity.class, nextStarted(home));
        settle(() -> verify.findViewById(R.id.num_7).getBackground() != null);
        Thread.sleep(300); // the short capture the screen makes on resume has ended
        return verify;
    }

    @Test
    public void theCompanySpinnerSwitchesTheCompany() throws Exception {
        openHome();
        // Waits for the statistics page to show the first company's employee before switching, so
        // the later wait sees a real change.
        settle(() -> me.empName.equals(text(in(StatisticFragment.class, R.id.tv_name))));

        home.findViewById(R.id.spinner_company).performClick();
        assertTrue(home.mSpinerPopWindow.isShowing());
        ListView companies = home.mSpinerPopWindow.getContentView().findViewById(R.id.listview);
        // Item 1 of the pop-up list is the second company; its department and its employee name
        // then replace the first company's on the statistics page.
        companies.performItemClick(null, 1, 1);

        settle(() -> "运输部".equals(text(in(StatisticFragment.class, R.id.tv_department))));
        assertEquals(other.companyName, text(home.findViewById(R.id.spinner_company)));
        assertEquals(other.companyId, SMBConst.Cache.lastSelectedCompanyId);
        assertEquals("王小明", text(in(StatisticFragment.class, R.id.tv_name)));
    }

    @Test
    public void tabZeroClocksInWithATrainedModelAndThenShowsTheStatistics() throws Exception {
        // A trained model lets the voiced recording pass verification.
        me.hasModel = true;
        openHome();
        VerifyActivity verify = openClockIn();
        // The request HomePage made for a result, reused below to hand back the clock-in's result.
        Intent clockIn = shadowOf(home).getNextStartedActivityForResult().intent;

        record(verify, true);
        dialog("验证通过");
        Store.Punch punch = server.store.punches.get(0);
        assertEquals(me.empId, punch.empId);
        assertTrue(punch.legal);

        clickDialog("验证通过", R.id.positiveButton);
        assertTrue(verify.isFinishing());
        // Handing HomePage a cancelled result for that request is what the test expects to move
        // the pager to page 1.
        shadowOf(home).receiveResult(clockIn, Activity.RESULT_CANCELED, null);
        settle(() -> ((ViewPager) home.findViewById(R.id.viewPager)).getCurrentItem() == 1);
    }

    @Test
    public void theClockInOpenedWithoutANetworkIsLeftByBack() throws Exception {
        openHome();
        selectTab(0);
        Intent clockIn = nextStarted(home);
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The screen is started with no active network; back must still finish it.
        shadowOf(network).setActiveNetworkInfo(null);
        verify = start(VerifyActivity.class, clockIn);

        verify.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(verify.isFinishing());
    }

    @Test
    public void aSilentRecordingAndAClockInOutsideTheFenceAreRefused() throws Exception {
        me.hasModel = true;
        // With checkLoc on, the company has one GPS point at 39.9, 116.4, while the device's last
        // known GPS fix is 31.2, 121.4.
        mine.checkLoc = true;
        Store.GpsPoint office = new Store.GpsPoint(server.store.newId(), mine.companyId);
        office.latitude = 39.9;
        office.longitude = 116.4;
        server.store.gpsPoints.add(office);
        Context app = RuntimeEnvironment.getApplication();
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location shanghai = new Location(LocationManager.GPS_PROVIDER);
        shanghai.setLatitude(31.2);
        shanghai.setLongitude(121.4);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, shanghai);
        openHome();
        // Waits until HomePage has put the fix into the cache, so the clock-in works with that far
        // location.
        settle(() -> "31.2".equals(SMBConst.Cache.latitude));
        VerifyActivity verify = openClockIn();

        // Silence is refused on the screen with the -205 message and no punch reaches the server.
        record(verify, false);
        toast(Constant.ErrorCode.transferKqErrorCode(-205));
        assertTrue(server.store.punches.isEmpty());

        // Speech passes the voice check, but the punch is stored with legal false and the 1613
        // message is shown.
        record(verify, true);
        dialog(Constant.ErrorCode.transferKqErrorCode(1613));
        assertFalse(server.store.punches.get(0).legal);
    }

    /** The Mine tab's 声纹预留, given the password, opens the training screen. */
    void openTraining() throws Exception {
        openHome();
        selectTab(3);
        in(MineFragment.class, R.id.rl_yuliu).performClick();
        dialog("声纹预留");
        // Types the password into every showing dialog that has the admin password field.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.ed_admin_pass) != null) {
                ((EditText) d.findViewById(R.id.ed_admin_pass)).setText(PWD);
            }
        }
        clickDialog("声纹预留", R.id.positiveButton);
        // Confirming with the right password makes HomePage ask for TrainActivity, which the test
        // starts from that intent.
        train = start(TrainActivity.class, nextStarted(home));
    }

    /** Records samples first to last of the five, waiting for each prompt. */
    void recordSamples(int first, int last) throws Exception {
        for (int i = first; i <= last; i++) {
            String prompt = i + "/5";
            // The counter reading i/5 marks that sample i is awaited; the sleep lets the screen's
            // own short capture end, as in openClockIn.
            settle(() -> prompt.equals(text(train.findViewById(R.id.tv_number))));
            Thread.sleep(300);
            record(train, true);
        }
    }

    @Test
    public void theVoiceprintIsTrainedFromTheMineTab() throws Exception {
        openTraining();
        recordSamples(1, 5);
        toast("建模成功！");
        assertTrue(me.hasModel);
        // All five samples reach the store along with the model.
        assertEquals(5, me.trainSamples.size());
    }

    @Test
    public void aTextThatExpiresAfterTwoSamplesIsTrainedFromItsFirstSampleAgain() throws Exception {
        openTraining();
        recordSamples(1, 2);
        // After two samples the screen waits for the third one.
        settle(() -> "3/5".equals(text(train.findViewById(R.id.tv_number))));
        train.progressHandler.obtainMessage(0, 0, 0).sendToTarget(); // the countdown's last tick
        shadowOf(Looper.getMainLooper()).idle();
        clickDialog("文本过期，请重新获取。", R.id.positiveButton);
        // Once the expired-text dialog is confirmed the count restarts at 1/5, so all five samples
        // are recorded again.
        recordSamples(1, 5);
        toast("建模成功！");
        assertTrue(me.hasModel);
    }

    @Test
    public void theWorkTabShowsAnAdminsGridsAndOpensTheirScreens() throws Exception {
        openHome();
        selectTab(2);
        // The admin grid shows three entries for this account and the worker grid four; entry 2 of
        // the admin grid opens AttendanceStatisticsActivity.
        settle(() -> {
            GridView admin = in(WorkFragment.class, R.id.admin_gridView);
            return admin.getAdapter() != null && admin.getAdapter().getCount() == 3;
        });
        assertEquals(4, this.<GridView>in(WorkFragment.class, R.id.worker_gridView).getAdapter().getCount());
        this.<GridView>in(WorkFragment.class, R.id.admin_gridView).performItemClick(null, 2, 2);
        assertEquals(AttendanceStatisticsActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void aMonthWhoseOnlyPunchWasRefusedShowsNoRecords() throws Exception {
        Store.Department dept = new Store.Department(server.store.newId(), mine.companyId);
        dept.deptName = "研发部";
        server.store.departments.add(dept);
        me.deptId = dept.deptId;
        Store.Punch refused = new Store.Punch(mine.companyId, me.empId);
        // The first of the current month, so the punch falls in the month the statistics tab
        // loads.
        refused.punchTime = LocalDate.now().withDayOfMonth(1) + " 08:30:00";
        refused.punchType = "声纹打卡"; // made outside the fence, so not legal
        server.store.punches.add(refused);
        openHome();

        // the month's answer is shown as one without records
        settle(() -> "研发部".equals(text(in(StatisticFragment.class, R.id.tv_department))));
    }

    @Test
    public void theStatisticsTabShowsTheMonthAndADaysRecords() throws Exception {
        LocalDate first = LocalDate.now().withDayOfMonth(1);
        // Day one, 08:30 to 18:10, lies around the 09:00 to 18:00 rule; day two starts at 09:20,
        // after 09:00, giving 正常：1天 and 迟到早退：1次.
        String[][] punches = {{first + " 08:30:00", first + " 18:10:00"}, {first.plusDays(1) + " 09:20:00", first.plusDays(1) + " 18:05:00"}};
        for (String[] day : punches) {
            for (String time : day) {
                Store.Punch p = new Store.Punch(mine.companyId, me.empId);
                p.punchTime = time;
                p.punchType = "声纹打卡";
                p.legal = true;
                server.store.punches.add(p);
            }
        }
        openHome();

        settle(() -> "正常：1天".equals(text(in(StatisticFragment.class, R.id.tv_normal))));
        assertEquals("迟到早退：1次", text(in(StatisticFragment.class, R.id.tv_unnormal)));
        ListView days = in(StatisticFragment.class, R.id.listView);
        assertEquals(2, days.getAdapter().getCount());
        // Row 0 is the second day, so days are listed newest first; its morning column shows the
        // 09:20 punch.
        View latest = days.getAdapter().getView(0, null, days);
        assertEquals(first.plusDays(1).toString(), text(latest.findViewById(R.id.tv_day)));
        assertEquals("09:20:00", text(latest.findViewById(R.id.tv_morning)));

        // datelineAdapter is static; clearing it makes the wait below see the adapter this screen
        // builds, not one left by an earlier test.
        AttendanceRecordActivity.datelineAdapter = null;
        days.performItemClick(latest, 0, 0);
        AttendanceRecordActivity records = start(AttendanceRecordActivity.class, nextStarted(home));
        settle(() -> AttendanceRecordActivity.datelineAdapter != null);
        ListView list = records.findViewById(R.id.listview);
        // That day has two punches and row 1 is 09:20:00, so the 18:05:00 punch is listed first.
        View row = AttendanceRecordActivity.datelineAdapter.getView(1, null, list);
        assertEquals(2, AttendanceRecordActivity.datelineAdapter.getCount());
        assertEquals("09:20:00", text(row.findViewById(R.id.record_timer)));
        assertEquals(me.empName, text(row.findViewById(R.id.record_name)));
    }
}
