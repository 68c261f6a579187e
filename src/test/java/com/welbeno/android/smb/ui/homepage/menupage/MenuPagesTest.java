/*
 * Checks the settings help pages and the feedback form for a logged-in user. page follows the
 * intent a settings row starts, launches the class named in that intent, and checks the title, the
 * asset URL its WebView loaded, and that the asset is bundled and not empty.
 */
package com.welbeno.android.smb.ui.homepage.menupage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.welbeno.android.smb.kq.R;
import com.welbeno.android.smb.ui.personpage.LoggedInScreens;
import com.welbeno.android.smb.ui.personpage.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;

import stubserver.Store;

/** Jobs: the help pages the settings open (and the user agreement registration opens); feedback. */
@RunWith(RobolectricTestRunner.class)
public class MenuPagesTest extends LoggedInScreens {

    /** Opens the settings row's page: its title, and the bundled page it shows. */
    @SuppressWarnings("unchecked")
    static void page(Activity settings, int row, String title, String html) throws Exception {
        click(settings, row);
        // The target class is read from the started intent's component, so one helper works for
        // every row. This cast is why the unchecked warning is suppressed.
        Activity page = start((Class<? extends Activity>) Class.forName(nextStarted(settings).getComponent().getClassName()), new Intent());
        assertEquals(title, ((TextView) page.findViewById(R.id.tag_actionbar_title)).getText().toString());
        WebView web = page.findViewById(R.id.webview);
        assertEquals("file:///android_asset/html/" + html, shadowOf(web).getLastLoadedUrl());
        // Opening the asset shows the file is packaged. A first read of zero or more means it
        // holds at least one byte, because read returns -1 at the end of the stream.
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("html/" + html)) {
            assertTrue(in.read() >= 0);
        }
    }

    @Test
    public void eachHelpPageShowsItsBundledPage() throws Exception {
        SettingActivity settings = start(SettingActivity.class, new Intent());
        page(settings, R.id.rl_issue, "常见问题", "CommonProblem.html");
        page(settings, R.id.rl_common, "声纹常识", "CommonSense.html");
        page(settings, R.id.rl_notice, "录音注意事项", "RecordSense.html");
        page(settings, R.id.rl_contact, "联系我们", "ContactUs.html");
        UserAgreementActivity agreement = start(UserAgreementActivity.class, new Intent());
        assertEquals("file:///android_asset/html/UserAgreement.html", shadowOf((WebView) agreement.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void feedbackIsSentWithMyPhone() throws Exception {
        SettingActivity settings = start(SettingActivity.class, new Intent());
        click(settings, R.id.rl_feedback);
        FeedbackActivity screen = start(FeedbackActivity.class, nextStarted(settings));
        // An empty submit is refused, and the screen stays open.
        click(screen, R.id.feedback_submit);
        toast("内容不可为空");

        // Spaces before and after the text are trimmed before it is sent, so the stored info has
        // none.
        type(screen, R.id.edt_name, "  打卡页面能否显示本周记录？ ");
        click(screen, R.id.feedback_submit);
        toast("提交成功，感谢您的反馈，谢谢！");
        assertTrue(screen.isFinishing());
        Store.Feedback sent = server.store.feedbacks.get(0);
        // The phone comes from the logged-in user, and the time is stamped as year-month-day
        // hours:minutes:seconds.
        assertEquals(PHONE, sent.phone);
        assertEquals("打卡页面能否显示本周记录？", sent.info);
        assertTrue(sent.time, sent.time.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }
}
