package com.welbeno.attendance.ui.clockin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioRecord;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.welbeno.android.smb.kq.R;
import com.welbeno.attendance.ui.ScreenTest;
import com.welbeno.attendance.ui.home.HomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.time.Duration;

import app.util.ClockInFiles;
import app.util.PreferenceUtils;
import stubserver.Store;

/** Clock-in by voice from the home page: the server's verdict on fence, WiFi and voiceprint. */
public class ClockInFragmentTest extends ScreenTest {

    static final double LAT = 39.9087, LNG = 116.3975;
    Store.Company company;
    Store.Employee me;
    ClockInFragment clockIn;
    /** The microphone's amplitude: a 440 Hz tone when speaking, 0 when silent. */
    volatile int amplitude;

    @Before
    public void company() {
        Store s = server.store;
        s.addAccount("13800000001", "secret1");
        company = s.addCompany("甲公司", "13900000000");
        me = s.addEmployee(company, "13800000001", "8", "李四");
        me.hasModel = true;
        Store.TimeRule rule = new Store.TimeRule(s.newId(), company.companyId);
        rule.amTime = "09:00";
        rule.pmTime = "18:00";
        s.timeRules.add(rule);
        Store.GpsPoint office = new Store.GpsPoint(s.newId(), company.companyId);
        office.gpsName = "总部";
        office.latitude = LAT;
        office.longitude = LNG;
        s.gpsPoints.add(office);
        Store.Mac wifi = new Store.Mac(company.companyId);
        wifi.mac = "aa:bb:cc:dd:ee:ff";
        wifi.macname = "办公室";
        s.macs.add(wifi);
        PreferenceUtils.dismissFirstLogin(app);
        PreferenceUtils.dismissClockInGuide(app);
        PreferenceUtils.setKeepLogin(app, true);
        PreferenceUtils.putValue(app, "loginName", "13800000001");
        PreferenceUtils.putValue(app, "loginPwd", "secret1");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            int t;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                for (int i = offset; i + 1 < offset + size; i += 2, t++) {
                    short s = (short) (amplitude * Math.sin(2 * Math.PI * 440 * t / 16000));
                    data[i] = (byte) s;
                    data[i + 1] = (byte) (s >> 8);
                }
                return size;
            }
        });
    }

    void at(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    void onWifi(String bssid) {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setBSSID(bssid);
        shadowOf(wifi).setConnectionInfo(info);
    }

    /** Starts the app, logged in, and waits until the clock-in button can be pressed. */
    void openClockIn() throws Exception {
        start();
        HomeFragment home = waitForScreen(HomeFragment.class);
        clockIn = (ClockInFragment) home.manager.findFragmentByTag(home.clockIn);
        // the page info (today's times) has come and a position made the button pressable
        waitFor("the clock-in button", () -> clockIn.tv_clock_in.getText().toString().startsWith("上班(")
                && clockIn.btn_clock_in.isClickable());
    }

    /** Presses the button and speaks at the loudness through the 4 s recording, until the verdict. */
    void clockIn(int loudness) throws Exception {
        amplitude = loudness;
        Thread.sleep(510);
        clockIn.btn_clock_in.performClick();
        waitFor("recording", () -> clockIn.audioRecorder.isRecording());
        record();
    }

    /** The microphone delivers its periods until the 4 s recording ends and the upload starts. */
    void record() throws Exception {
        // the platform reports each recorded period to the recorder (AudioRecord's native event)
        Method post = AudioRecord.class.getDeclaredMethod("postEventFromNative", Object.class, int.class, int.class, int.class, Object.class);
        post.setAccessible(true);
        while (clockIn.audioRecorder.isRecording()) {
            post.invoke(null, new WeakReference<>(clockIn.audioRecorder.audioRecord), 3, 0, 0, null);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(32));
        }
        waitFor("the verdict", () -> clockIn.step == ClockInFragment.Step.Successful || clockIn.step == ClockInFragment.Step.Failed);
    }

    @Test
    public void insideTheFenceOnTheCompanyWifiWithAModelClocksIn() throws Exception {
        company.checkLoc = true;
        company.checkMac = true;
        at(LAT + 0.001, LNG);
        onWifi("aa:bb:cc:dd:ee:ff");
        openClockIn();
        clockIn(8000);

        waitForText("打卡成功");
        assertTrue(server.store.punches.get(0).legal);
        assertEquals("声纹打卡", server.store.punches.get(0).punchType);
        assertTrue(ClockInFiles.localRecordExists(app, "13800000001_" + server.store.punches.get(0).punchTime.substring(0, 7)));

        // the stand-in gives no similarity score, so the dialog offers the day's records instead
        clockIn.customDialog.findViewById(R.id.tv_makefun).performClick();
        final HomeFragment home = (HomeFragment) clockIn.getParentFragment();
        waitFor("the statistics tab", () -> !home.manager.findFragmentByTag(home.statistic).isHidden());
    }

    @Test
    public void leavingTheFenceWhileRecordingIsRefusedByTheServer() throws Exception {
        company.checkLoc = true;
        at(LAT, LNG);
        openClockIn();
        amplitude = 8000;
        Thread.sleep(510);
        clockIn.btn_clock_in.performClick();
        waitFor("recording", () -> clockIn.audioRecorder.isRecording());
        at(LAT + 0.01, LNG); // about 1.1 km north: the next fix is outside the 300 m fence
        record();

        waitForText("地理位置信息错误，请到指定位置进行操作");
        assertFalse(server.store.punches.get(0).legal);
        assertEquals(View.VISIBLE, clockIn.tv_clock_in_tips.getVisibility());
    }

    @Test
    public void aWifiNotTheCompanysIsRefused() throws Exception {
        company.checkMac = true;
        at(LAT, LNG);
        onWifi("11:22:33:44:55:66");
        openClockIn();
        clockIn(8000);

        waitForText("网络连接方式错误，请连接正确的WiFi后重试");
        assertFalse(server.store.punches.get(0).legal);
    }

    @Test
    public void silenceAndAMissingModelAreRefused() throws Exception {
        me.hasModel = false;
        at(LAT, LNG);
        openClockIn();
        clockIn(0);
        waitForText("您录制语音过短，请重试");

        amplitude = 8000;
        ((View) clockIn.customDialog.findViewById(R.id.verify_try_again)).performClick();
        waitFor("recording", () -> clockIn.audioRecorder.isRecording());
        record();
        waitForText("您还没有声纹模型，请先预留声纹模型");
        assertTrue(server.store.punches.isEmpty());
    }
}
