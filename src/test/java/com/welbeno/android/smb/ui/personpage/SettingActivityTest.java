/*
 * Robolectric tests of the settings screen: the update flow and logging out. The update test
 * publishes one version before WelcomeActivity's start check and a newer one after it, so the
 * settings screen must query again and offer the newer file. Confirming the offer downloads that
 * file to external storage and asks for the install permission. When the permission is granted,
 * the test expects the failure toast and the file gone. The logout test confirms the dialog, then
 * checks that the login screen starts, the server drops the device id and the saved password is
 * emptied.
 */
package com.welbeno.android.smb.ui.personpage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.TextView;

import com.welbeno.android.smb.kq.R;
import com.welbeno.android.smb.ui.otherpage.EnterActivity;
import com.welbeno.android.smb.ui.otherpage.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import app.util.PreferenceUtils;

/** Jobs: the version check with the APK download; logging out. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends LoggedInScreens {

    @Test
    public void theVersionJustOfferedIsDownloadedAndOnlyAnApkSignedLikeTheAppIsInstalled() throws Exception {
        // Plain text bytes, so they can never carry the app's signature.
        byte[] apk = "not an apk signed like the app".getBytes("UTF-8");
        // Only the 2.0 file has content; nothing is stored under the 1.9 URL.
        server.store.files.put("/files/KQ2.0.apk", apk);
        server.store.setVersion(998, "1.9", "修复已知问题。", server.fileUrl("/files/KQ1.9.apk"), false);
        // the app's start checks the version first (and goes on, the update not being forced)
        WelcomeActivity.versionCheckVersionBean = null;
        start(WelcomeActivity.class, new Intent());
        until(() -> WelcomeActivity.versionCheckVersionBean != null);
        // a newer one is published after the start: the settings offer that one
        server.store.setVersion(999, "2.0", "修复已知问题。", server.fileUrl("/files/KQ2.0.apk"), false);

        SettingActivity screen = start(SettingActivity.class, new Intent());
        // The text shows the screen saw version 999 rather than the 998 the welcome screen
        // received.
        assertEquals("有新版本可更新", ((TextView) screen.findViewById(R.id.update_text)).getText().toString());
        click(screen, R.id.rl_update);
        // The dialog comes after a server round trip, so the wait needs both a dialog and its
        // confirm button.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm) != null);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("声纹考勤KQ2.0.apk，现已可以提供更新。", ((TextView) update.findViewById(R.id.tv_title)).getText().toString());
        update.findViewById(R.id.btn_confirm).performClick();

        // downloaded, then the install permission is asked for
        File file = new File(Environment.getExternalStorageDirectory(), "newUpdata.apk");
        // The permission is requested only after the download ends, so this wait also means the
        // file is complete.
        until(() -> shadowOf(screen).getLastRequestedPermission() != null);
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        assertEquals(Manifest.permission.REQUEST_INSTALL_PACKAGES, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        // Grants the install permission under request code 10001, which starts the install attempt
        // on the downloaded file.
        screen.onRequestPermissionsResult(10001, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES},
                new int[]{PackageManager.PERMISSION_GRANTED});
        toast("下载新版本失败");
        assertFalse(file.exists());
    }

    @Test
    public void loggingOutForgetsTheDeviceAndShowsTheLoginScreen() throws Exception {
        SettingActivity screen = start(SettingActivity.class, new Intent());
        click(screen, R.id.rl_logout);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定要退出登录吗?", ((TextView) ask.findViewById(R.id.tv_tishi)).getText().toString());
        ask.findViewById(R.id.ok).performClick();

        assertEquals(EnterActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        // Logging out must clear the device on the server's account as well as on the phone.
        assertNull(server.store.accounts.get(PHONE).deviceId);
        assertEquals("", PreferenceUtils.getValue(RuntimeEnvironment.getApplication(), "loginPwd", "x"));
    }
}
