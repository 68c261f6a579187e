/*
 * Submits feedback from the settings page against the stub server. An empty submit is refused and
 * stores nothing. Text typed into edt_name is then stored with the user's phone, and confirming
 * the dialog returns to settings.
 */
package com.welbeno.attendance.ui.webview.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welbeno.android.smb.kq.R;
import com.welbeno.attendance.ui.personal.PersonalScreenTest;
import com.welbeno.attendance.ui.personal.more.SettingFragment;

import org.junit.Test;

/** Sending feedback from the settings page. */
public class FeedbackFragmentTest extends PersonalScreenTest {

    @Test
    public void feedbackIsStoredByTheServer() throws Exception {
        openPersonalTab();
        click(R.id.rl_setting);
        waitForScreen(SettingFragment.class);
        click(R.id.rl_feedback);
        waitForScreen(FeedbackFragment.class);
        click(R.id.feedback_submit);
        waitForText("反馈内容不能为空");
        // The refusal leaves the store with no feedback.
        assertTrue(server.store.feedbacks.isEmpty());

        type(R.id.edt_name, "希望增加请假提醒");
        click(R.id.feedback_submit);
        waitForText("提交成功，感谢您的反馈");
        // Index 0, because the refused submit stored nothing and this is the first entry.
        assertEquals(PHONE, server.store.feedbacks.get(0).phone);
        assertEquals("希望增加请假提醒", server.store.feedbacks.get(0).info);
        clickDialog(R.id.positiveButton);
        waitForScreen(SettingFragment.class);
    }
}
