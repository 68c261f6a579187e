/*
 * Drives a password reset that starts from the login screen's forgot-password link and runs
 * against the stub server. A commit made before any code is requested is refused with a toast.
 * After that, the SMS code is requested, read back from the server's store and typed in, and the
 * commit replaces the stored password and closes the screen. Each screen is started from the
 * intent that the previous screen started.
 */
package com.welbeno.android.smb.ui.otherpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.welbeno.android.smb.kq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job: reset a password by SMS. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest extends StartScreens {

    @Test
    public void theSmsCodeSetsANewPassword() throws Exception {
        server.store.addAccount("13800000001", "old123");
        EnterActivity enter = start(EnterActivity.class, new Intent());
        click(enter, R.id.tv_forgetpwd);
        ForgetPasswordActivity reset = start(ForgetPasswordActivity.class, nextStarted(enter));
        assertEquals("+86", ((android.widget.TextView) reset.findViewById(R.id.spinner_country)).getText().toString());
        type(reset, R.id.phone, "13800000001");
        type(reset, R.id.password, "new456");

        // No code has been requested yet, so the commit must be refused. The toast is already
        // there once click has idled the main looper, so it is read directly instead of waited
        // for.
        click(reset, R.id.btn_commit);
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());

        click(reset, R.id.codebutton);
        // The code button turning unclickable is the sign the request went out. The test waits for
        // it before reading the code from the store.
        until(() -> !reset.findViewById(R.id.codebutton).isClickable());
        type(reset, R.id.code, server.store.lastSmsCode("13800000001"));
        click(reset, R.id.btn_commit);

        toast("重置成功。");
        assertTrue(reset.isFinishing());
        assertEquals("new456", server.store.accounts.get("13800000001").password);
    }
}
