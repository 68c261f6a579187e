package com.welbeno.attendance.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioRecord;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;

import com.welbeno.android.smb.kq.R;
import com.welbeno.attendance.ui.clockin.ClockInFragment;
import com.welbeno.attendance.ui.home.HomeFragment;

import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.time.Duration;

import stubserver.Store;

/** The phone in a user's hand on the clock-in tab: its position, WiFi and microphone, and a voice clock-in. */
public class VoiceClockIn {

    public static final double LAT = 39.9087, LNG = 116.3975;
    private final ScreenTest test;
    public ClockInFragment clockIn;
    /** The microphone's amplitude: a 440 Hz tone when speaking, 0 when silent. */
    public volatile int amplitude;

    public VoiceClockIn(ScreenTest test) {
        this.test = test;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf((LocationManager) test.app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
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

    /** The company's work times and its office at LAT/LNG with the office WiFi. */
    public static void office(Store s, Store.Company company) {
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
    }

    public void at(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) test.app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    public void onWifi(String bssid) {
        WifiManager wifi = (WifiManager) test.app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setBSSID(bssid);
        shadowOf(wifi).setConnectionInfo(info);
    }

    /** Taps the home page's clock-in tab and waits until the clock-in button can be pressed. */
    public ClockInFragment open() throws Exception {
        HomeFragment home = test.waitForScreen(HomeFragment.class);
        test.click(R.id.navigation_clock_in);
        clockIn = (ClockInFragment) home.manager.findFragmentByTag(home.clockIn);
        // the page info (today's times) has come and a position made the button pressable
        test.waitFor("the clock-in button", () -> clockIn.tv_clock_in.getText().toString().startsWith("上班(")
                && clockIn.btn_clock_in.isClickable());
        return clockIn;
    }

    /** Presses the button and speaks at the loudness through the 4 s recording, until the verdict. */
    public void clockIn(int loudness) throws Exception {
        press(loudness);
        record();
    }

    /** Presses the button, speaking at the loudness, and waits until the recording runs. */
    public void press(int loudness) throws Exception {
        amplitude = loudness;
        Thread.sleep(510);
        clockIn.btn_clock_in.performClick();
        test.waitFor("recording", () -> clockIn.audioRecorder.isRecording());
    }

    /** The microphone delivers its periods until the 4 s recording ends and the upload starts. */
    public void record() throws Exception {
        // the platform reports each recorded period to the recorder (AudioRecord's native event)
        Method post = AudioRecord.class.getDeclaredMethod("postEventFromNative", Object.class, int.class, int.class, int.class, Object.class);
        post.setAccessible(true);
        while (clockIn.audioRecorder.isRecording()) {
            post.invoke(null, new WeakReference<>(clockIn.audioRecorder.audioRecord), 3, 0, 0, null);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(32));
        }
        test.waitFor("the verdict", () -> clockIn.step == ClockInFragment.Step.Successful || clockIn.step == ClockInFragment.Step.Failed);
    }
}
