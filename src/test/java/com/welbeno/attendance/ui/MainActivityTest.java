/*
 * Tests MainActivity's start under ScreenTest's setup. When permissions are denied, it requests
 * all five before any page appears. Granting them leads on to the guide, while a full refusal
 * explains why and offers the app settings. The version check offers a newer version in a dialog;
 * once that offer is ignored, the next resume checks again but shows no new dialog. A forced
 * update hides the ignore button.
 */
package com.welbeno.attendance.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.welbeno.android.smb.kq.R;
import com.welbeno.attendance.ui.guide.GuideFragment;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.Screens;

/** Jobs: the permission gate, and the version check each time the app comes back. */
public class MainActivityTest extends ScreenTest {

    /**
     * One entry per permission in PERMISSIONS; -1 is PackageManager.PERMISSION_DENIED.
     */
    private static final int[] DENIED = {-1, -1, -1, -1, -1};

    @Test
    public void missingPermissionsAreAskedForBeforeTheWelcome() throws Exception {
        shadowOf(app).denyPermissions(PERMISSIONS);
        MainActivity main = start();

        assertArrayEquals(PERMISSIONS, shadowOf(main).getLastRequestedPermission().requestedPermissions);
        // A null screen means no page has been added to the container while permissions are
        // missing.
        assertNull(screen());

        shadowOf(app).grantPermissions(PERMISSIONS);
        int[] granted = new int[5];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // Reports all five as granted under the screen's own request code, as the system would
        // after the dialog.
        main.onRequestPermissionsResult(main.ACTION_REQUEST_OTHER_PERMISSION, PERMISSIONS, granted);
        // the welcome, which hands a first start on to the guide as soon as the server answers
        waitForScreen(GuideFragment.class);
    }

    @Test
    public void refusingForGoodExplainsAndLeadsToTheAppSettings() throws Exception {
        shadowOf(app).denyPermissions(PERMISSIONS);
        MainActivity main = start();
        main.onRequestPermissionsResult(main.ACTION_REQUEST_OTHER_PERMISSION, PERMISSIONS, DENIED);

        waitForText(app.getString(R.string.openAPPNeedPermission));
        clickDialog(R.id.positiveButton);
        // The settings intent is only recorded, and the start page still has not appeared.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        assertNull(screen());
    }

    @Test
    public void aNewerVersionIsOfferedOnResumeUntilIgnored() throws Exception {
        // Version 99 is newer than the app's, and the last argument false leaves the update
        // optional.
        server.store.setVersion(99, "9.9", "修复打卡问题。", "http://127.0.0.1/KQ9.9.apk", false);
        ActivityController<MainActivity> controller = Screens.start(MainActivity.class, null);
        activity = controller.get();

        waitForText("新版本9.9，已提供更新。");
        Dialog offer = ShadowDialog.getLatestDialog();
        clickDialog(R.id.negativeButton);
        assertFalse(offer.isShowing());

        // Holds the first answer object so the wait below can tell by identity when the resume's
        // second check has posted a new one.
        final Object firstAnswer = controller.get().baseViewModel.getCheckVersionResult().getValue();
        controller.pause().resume();
        waitFor("the second check", () -> controller.get().baseViewModel.getCheckVersionResult().getValue() != firstAnswer);
        shadowOf(Looper.getMainLooper()).idle();
        // The same dialog is still the latest, so the second check opened no new offer after it
        // was ignored.
        assertSame(offer, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aForcedUpdateCannotBeIgnored() throws Exception {
        server.store.setVersion(99, "9.9", "安全更新。", "http://127.0.0.1/KQ9.9.apk", true);
        start();

        waitForText("新版本9.9");
        // With the forced flag set, the ignore button is gone, so the offer cannot be dismissed.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).getVisibility());
    }
}
