/*
 * Opens entry 1 of grid 1, the clock-in settings, as the super admin. toggle lets pending work
 * settle and then taps the btn_sb switch inside one settings section. The first test turns checks
 * on and off and picks the interval, score and radius, checking each against the company in the
 * store. The second test turns a check on here, goes back to clock in with VoiceClockIn and gets
 * refused by the server.
 */
package com.welbeno.attendance.ui.managerial.clockinsetting;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.welbeno.android.smb.kq.R;
import com.welbeno.attendance.ui.VoiceClockIn;
import com.welbeno.attendance.ui.managerial.ManagerialScreenTest;

import org.junit.Test;

/** Job: change each clock-in check (voiceprint training, WiFi, GPS fence, interval, score, radius). */
public class ClockInSettingTest extends ManagerialScreenTest {

    private void toggle(int section) throws InterruptedException {
        // Settling first lets the previous change's reload finish before the next tap.
        settle();
        screen().getView().findViewById(section).findViewById(R.id.btn_sb).performClick();
    }

    @Test
    public void eachCheckIsStoredAndPickingTheSameRadiusAgainChangesNothing() throws Exception {
        open(1, 1);
        ClockInSettingFragment page = waitForScreen(ClockInSettingFragment.class);
        // Before any change the screen shows the stored radius of 300.
        waitFor("the stored radius", () -> page.tv_gps_scope_hint.getText().toString().equals("300"));
        toggle(R.id.in_voice);
        // Turning training on also shows ll_time, the training interval row.
        waitFor("training on", () -> company.checkTrain && page.ll_time.getVisibility() == View.VISIBLE);
        toggle(R.id.in_wifi);
        waitFor("WiFi check on", () -> company.checkMac);
        // each change reloads the settings through the screen's one ApiClient: let it answer first
        settle();
        toggle(R.id.in_gps);
        waitFor("GPS check on", () -> company.checkLoc && page.ll_scope.getVisibility() == View.VISIBLE);
        settle();

        // Entry 1 of the interval list stores 60, entry 2 of the score list stores 80 and entry 1
        // of the radius list stores 100.
        pick(page.trainTime, 1);
        waitFor("interval 60", () -> company.trainInterval == 60);
        settle();
        pick(page.verifyScore, 2);
        waitFor("score 80", () -> company.verifyScore == 80);
        settle();
        pick(page.clockScope, 1);
        waitFor("radius 100", () -> company.fanceRice == 100);
        // Picking the same radius again keeps 100 both on screen and in the store.
        pick(page.clockScope, 1);
        waitForText("100");
        assertEquals(100, company.fanceRice);
        // The switch toggles, so a second tap turns the WiFi check off again.
        toggle(R.id.in_wifi);
        waitFor("WiFi check off", () -> !company.checkMac);
    }

    @Test
    public void aCheckTurnedOnHereRefusesTheNextClockInThatBreaksIt() throws Exception {
        VoiceClockIn phone = new VoiceClockIn(this);
        VoiceClockIn.office(server.store, company);
        boss.hasModel = true;
        phone.at(VoiceClockIn.LAT, VoiceClockIn.LNG);
        // This MAC differs from the company's own WiFi in the clock-in tests, so the WiFi check
        // refuses it.
        phone.onWifi("11:22:33:44:55:66");
        open(1, 1);
        waitForScreen(ClockInSettingFragment.class);
        toggle(R.id.in_wifi);
        waitFor("WiFi check on", () -> company.checkMac);
        // go_back returns to the home page, where phone.open opens the clock-in page.
        click(R.id.go_back);
        phone.open();
        phone.clockIn(8000);
        waitForText("网络连接方式错误，请连接正确的WiFi后重试");

        // The refusal dialog is closed before the managerial tab is reached again.
        phone.clockIn.customDialog.findViewById(R.id.dialog_close).performClick();
        // openFromHome is used because the app is already running, so start() is not called again.
        openFromHome(1, 1);
        waitForScreen(ClockInSettingFragment.class);
        toggle(R.id.in_gps);
        waitFor("GPS check on", () -> company.checkLoc);
        click(R.id.go_back);
        phone.open();
        // Press, then move, then record, so the fix taken while recording lies outside the fence.
        phone.press(8000);
        phone.at(VoiceClockIn.LAT + 0.01, VoiceClockIn.LNG); // about 1.1 km north, outside the 300 m fence
        phone.record();
        waitForText("地理位置信息错误，请到指定位置进行操作");
    }
}
