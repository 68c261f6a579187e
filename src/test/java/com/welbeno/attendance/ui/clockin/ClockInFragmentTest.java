/*
 * Drives voice clock-in from the home page against the stub server's Store and reads the verdict
 * both from the screen and from the punch the store recorded. Setup registers an account, a
 * company and an employee with a voiceprint model, places the office with VoiceClockIn.office and
 * keeps the login, so start() opens the home page logged in. Each test first sets the company's
 * checks (checkLoc, checkMac) and the phone's position, WiFi or amplitude through the VoiceClockIn
 * helper, then calls openClockIn. The guide test also clears a stored preference so that the
 * first-start overlay appears again.
 */
package com.welbeno.attendance.ui.clockin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.welbeno.android.smb.kq.R;
import com.welbeno.attendance.ui.ScreenTest;
import com.welbeno.attendance.ui.VoiceClockIn;
import com.welbeno.attendance.ui.home.HomeFragment;

import org.junit.Before;
import org.junit.Test;

import app.util.ClockInFiles;
import stubserver.Store;

/** Clock-in by voice from the home page: the server's verdict on fence, WiFi and voiceprint. */
public class ClockInFragmentTest extends ScreenTest {

    static final double LAT = VoiceClockIn.LAT, LNG = VoiceClockIn.LNG;
    Store.Company company;
    Store.Employee me;
    ClockInFragment clockIn;
    VoiceClockIn phone;

    @Before
    public void company() {
        Store s = server.store;
        s.addAccount("13800000001", "secret1");
        company = s.addCompany("甲公司", "13900000000");
        me = s.addEmployee(company, "13800000001", "8", "李四");
        // The model lets verification pass; the silence test turns it off to reach the
        // missing-model message.
        me.hasModel = true;
        VoiceClockIn.office(s, company);
        keptLogin("13800000001", "secret1");
        phone = new VoiceClockIn(this);
    }

    /** Starts the app, logged in, and waits until the clock-in button can be pressed. */
    void openClockIn() throws Exception {
        start();
        // The helper returns the ClockInFragment, kept in clockIn so that tests can reach its
        // dialog, recorder and tips view.
        clockIn = phone.open();
    }

    @Test
    public void theFirstStartsGuideGoesAwayOnATapAndDoesNotComeBack() throws Exception {
        // Removing the ClockInGuide key from the synthesis_date preferences makes the page show
        // its guide again on this start.
        app.getSharedPreferences("synthesis_date", Context.MODE_PRIVATE).edit().remove("ClockInGuide").apply();
        phone.at(LAT, LNG);
        openClockIn();
        ViewGroup content = activity.findViewById(android.R.id.content);
        waitFor("the guide", () -> content.getChildCount() > 1);
        // Each guide is a view added to android.R.id.content on top of the page, so a child count
        // above 1 means a guide is shown. Tapping the topmost one removes it, and the wait for a
        // lower count keeps the loop from tapping the same guide twice.
        while (content.getChildCount() > 1) { // one guide for each answer of the page's info so far
            int shown = content.getChildCount();
            content.getChildAt(shown - 1).performClick();
            waitFor("the guide to go", () -> content.getChildCount() < shown);
        }
        waitFor("the clock-in button", () -> clockIn.btn_clock_in.isClickable());

        // On the second open only the page itself is left in content, which proves that dismissing
        // the guide was stored.
        openClockIn();
        assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void insideTheFenceOnTheCompanyWifiWithAModelClocksIn() throws Exception {
        company.checkLoc = true;
        company.checkMac = true;
        // An offset of 0.001 degrees of latitude is about 110 m north, well inside the 300 m fence
        // used by the next test.
        phone.at(LAT + 0.001, LNG);
        phone.onWifi("aa:bb:cc:dd:ee:ff");
        openClockIn();
        phone.clockIn(8000);

        waitForText("打卡成功");
        // The first punch in the store is the one this clock-in sent, and it was judged legal.
        assertTrue(server.store.punches.get(0).legal);
        assertEquals("声纹打卡", server.store.punches.get(0).punchType);
        // The local record's name is the phone number, an underscore and the first seven
        // characters of the punch time.
        assertTrue(ClockInFiles.localRecordExists(app, "13800000001_" + server.store.punches.get(0).punchTime.substring(0, 7)));

        // the stand-in gives no similarity score, so the dialog offers the day's records instead
        clockIn.customDialog.findViewById(R.id.tv_makefun).performClick();
        final HomeFragment home = (HomeFragment) clockIn.getParentFragment();
        // Tapping that option switches the home page to its statistics tab, which is found by the
        // tag home.statistic and counts as open once it is no longer hidden.
        waitFor("the statistics tab", () -> !home.manager.findFragmentByTag(home.statistic).isHidden());
    }

    @Test
    public void leavingTheFenceWhileRecordingIsRefusedByTheServer() throws Exception {
        company.checkLoc = true;
        phone.at(LAT, LNG);
        openClockIn();
        // Pressing and recording are split so that the position can move between them.
        phone.press(8000);
        phone.at(LAT + 0.01, LNG); // about 1.1 km north: the next fix is outside the 300 m fence
        phone.record();

        waitForText("地理位置信息错误，请到指定位置进行操作");
        // A refused clock-in is still stored, as a punch with legal set to false.
        assertFalse(server.store.punches.get(0).legal);
        assertEquals(View.VISIBLE, clockIn.tv_clock_in_tips.getVisibility());
    }

    @Test
    public void aWifiNotTheCompanysIsRefused() throws Exception {
        company.checkMac = true;
        phone.at(LAT, LNG);
        phone.onWifi("11:22:33:44:55:66");
        openClockIn();
        phone.clockIn(8000);

        waitForText("网络连接方式错误，请连接正确的WiFi后重试");
        assertFalse(server.store.punches.get(0).legal);
    }

    @Test
    public void silenceAndAMissingModelAreRefused() throws Exception {
        me.hasModel = false;
        phone.at(LAT, LNG);
        openClockIn();
        // An amplitude of 0 records silence and gets the too-short message.
        phone.clockIn(0);
        waitForText("您录制语音过短，请重试");

        // The amplitude must be set before the retry, because tapping verify_try_again starts
        // recording at once.
        phone.amplitude = 8000;
        clockIn.customDialog.findViewById(R.id.verify_try_again).performClick();
        waitFor("recording", () -> clockIn.audioRecorder.isRecording());
        phone.record();
        waitForText("您还没有声纹模型，请先预留声纹模型");
        // Neither the silent attempt nor the model-less one left a punch in the store.
        assertTrue(server.store.punches.isEmpty());
    }
}
