/*
 * Tests ConfigActivity with and without PresetOptions. When the flag is on, the screen shows two
 * host and port pairs, stores them on submit, finishes and starts MainActivity. When it is off,
 * the screen finishes at once and starts MainActivity. submit fills both pairs with the same host
 * and port and returns the intent that was started.
 */
package com.welbeno.attendance.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.welbeno.android.smb.kq.R;
import com.welbeno.attendance.ui.guide.GuideFragment;
import com.welbeno.attendance.ui.offlineclockin.OfflineClockFragment;

import org.junit.After;
import org.junit.Test;

import app.Screens;
import app.config.PresetOptions;
import app.config.ServerConfig;
import app.util.PreferenceUtils;

/** Job: the server settings screen the launcher shows in test builds. */
public class ConfigActivityTest extends ScreenTest {

    @After
    public void presetOff() {
        // The flag is static and outlives a test, so it is switched off for any test that follows.
        PresetOptions.enabled = false;
    }

    /** Fills the four fields as a tester would and submits; returns the screen it started. */
    private Intent submit(String host, String port) {
        ConfigActivity config = Screens.start(ConfigActivity.class, null).get();
        // The form must open prefilled with the host currently in ServerConfig.
        assertEquals(ServerConfig.host, config.et_ip.getText().toString());
        config.et_ip.setText(host);
        config.count.setText(port);
        config.et_ip2.setText(host);
        config.count2.setText(port);
        config.submit.performClick();
        // Submitting must finish the screen; the next activity is only recorded, not run.
        assertTrue(config.isFinishing());
        return shadowOf(config).getNextStartedActivity();
    }

    @Test
    public void settingsPointTheAppAtTheServerAndStartIt() throws Exception {
        PresetOptions.enabled = true;
        Intent next = submit("127.0.0.1", String.valueOf(server.port()));

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("127.0.0.1", ServerConfig.host);
        // The second port is saved under "count2".
        assertEquals(String.valueOf(server.port()), PreferenceUtils.getValue(app, "count2", ""));
        // the app now reaches the server through these settings: the first start shows the guide
        activity = Screens.start(MainActivity.class, next).get();
        waitForScreen(GuideFragment.class);
    }

    @Test
    public void aWrongServerAddressOffersOfflineClockIn() throws Exception {
        PresetOptions.enabled = true;
        // Binding port 0 picks a free port; closing it leaves a port nothing listens on, so the
        // app's connections are refused.
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        int port = closed.getLocalPort();
        closed.close();
        activity = Screens.start(MainActivity.class, submit("127.0.0.1", String.valueOf(port))).get();

        waitForText(app.getString(R.string.goToOfflineClock));
        // Accepting the offline offer must lead to the offline clock-in page.
        clickDialog(R.id.positiveButton);
        waitForScreen(OfflineClockFragment.class).handlerGetTime = Screens.endsTicker(); // its clock ticks for as long as the process lives
    }

    @Test
    public void withoutPresetOptionsTheLauncherGoesStraightOn() {
        ConfigActivity config = Screens.start(ConfigActivity.class, null).get();

        // Without the preset flag the form never waits for input.
        assertTrue(config.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(config).getNextStartedActivity().getComponent().getClassName());
    }
}
