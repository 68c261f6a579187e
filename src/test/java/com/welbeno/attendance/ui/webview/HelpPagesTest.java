/*
 * Opens each help row of the settings page in turn and checks the page it shows. The checks cover
 * its title text, the asset URL its web view last loaded, and that the bundled HTML file carries
 * the same title. The three arrays match by index, and each round goes back to settings so the
 * next row can be clicked.
 */
package com.welbeno.attendance.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.welbeno.android.smb.kq.R;
import com.welbeno.attendance.ui.personal.PersonalScreenTest;
import com.welbeno.attendance.ui.personal.more.SettingFragment;

import org.junit.Test;

import java.io.InputStream;

/** The settings page's help pages: each shows its bundled page under its title. */
public class HelpPagesTest extends PersonalScreenTest {

    @Test
    public void eachHelpPageShowsItsBundledPage() throws Exception {
        openPersonalTab();
        click(R.id.rl_setting);
        waitForScreen(SettingFragment.class);
        int[] rows = {R.id.rl_common, R.id.rl_issue, R.id.rl_notice, R.id.rl_contact, R.id.rl_qrcode};
        String[] titles = {"声纹常识", "常见问题", "录音注意事项", "联系我们", "二维码"};
        String[] pages = {"CommonSense", "CommonProblem", "RecordSense", "ContactUs", "QRCodeShow"};
        for (int i = 0; i < rows.length; i++) {
            click(rows[i]);
            // Any screen other than SettingFragment that has a view counts; the page's type is not
            // checked, only its title and URL.
            waitFor(pages[i], () -> screen() != null && !(screen() instanceof SettingFragment) && screen().getView() != null);
            assertTrue(shows(titles[i]));
            WebView web = screen().getView().findViewById(R.id.webview);
            assertEquals("file:///android_asset/html/" + pages[i] + ".html", shadowOf(web).getLastLoadedUrl());
            // Reads the asset from the app's own bundle and decodes it as UTF-8 so the Chinese
            // title can match.
            try (InputStream page = app.getAssets().open("html/" + pages[i] + ".html")) {
                assertTrue(new String(page.readAllBytes(), "UTF-8").contains("<title>" + titles[i] + "</title>"));
            }
            click(R.id.go_back);
            waitForScreen(SettingFragment.class);
        }
    }
}
