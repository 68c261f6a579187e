/*
 * Tests the settings page in two ways. First the version check reports V1.0 as the latest. After a
 * newer version is set in the store, the check offers it, and the confirmed download must be
 * written to the app's external Apk directory and match byte for byte. The second test logs out
 * and checks that the keep-login flag is cleared.
 */
package com.welbeno.attendance.ui.personal.more;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import com.welbeno.android.smb.kq.R;
import com.welbeno.attendance.ui.personal.PersonalScreenTest;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

import app.util.PreferenceUtils;

/** The settings page: the version check with the download of a newer app, and logging out. */
public class SettingFragmentTest extends PersonalScreenTest {

    @Test
    public void aNewerVersionIsOfferedAndItsApkDownloaded() throws Exception {
        openPersonalTab();
        click(R.id.rl_setting);
        waitForScreen(SettingFragment.class);
        waitForText("当前已是最新版本(V1.0)");

        byte[] apk = "the new app".getBytes();
        // The stub server serves these bytes at this path, and setVersion publishes version 2,
        // "2.0", with that file's URL.
        server.store.files.put("/files/KQ2.0.apk", apk);
        server.store.setVersion(2, "2.0", "修复打卡问题。", server.fileUrl("/files/KQ2.0.apk"), false);
        click(R.id.rl_update);
        waitForText("新版本2.0，已提供更新。");
        clickDialog(R.id.positiveButton);
        final File file = new File(app.getExternalFilesDir("Apk"), "newUpdate.apk");
        // Waits until the file has the full length, then compares its bytes with the source.
        waitFor("the download", () -> file.length() == apk.length);
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void loggingOutLandsOnTheLoginPage() throws Exception {
        openPersonalTab();
        click(R.id.rl_setting);
        waitForScreen(SettingFragment.class);
        click(R.id.rl_logout);
        waitForText("确定要退出登录吗?");
        clickDialog(R.id.positiveButton);
        waitForLoginPage();
        // After the log-out, keep-login must be off.
        assertFalse(PreferenceUtils.isKeepLogin(app));
    }
}
