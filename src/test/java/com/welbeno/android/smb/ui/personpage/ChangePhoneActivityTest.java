/*
 * Changes the account's phone number using an SMS code. askCode opens the screen and checks the
 * current phone is filled in. It then enters the password and NEW_PHONE, requests a code, and
 * waits for the button's countdown text. One test rejects a wrong code, then accepts the stored
 * one and checks that the account and employee moved to the new number. The other moves the main
 * looper's clock forward to watch the 60-second countdown disable and then re-enable the button
 * and the new-phone field.
 */
package com.welbeno.android.smb.ui.personpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.welbeno.android.smb.kq.R;
import com.welbeno.android.smb.ui.otherpage.EnterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Jobs: a new phone confirmed by an SMS code; the resend countdown of the code button. */
@RunWith(RobolectricTestRunner.class)
public class ChangePhoneActivityTest extends LoggedInScreens {

    static final String NEW_PHONE = "13900000002";

    /** Asks for a code for the new phone, with my password. */
    ChangePhoneActivity askCode() throws Exception {
        ChangePhoneActivity screen = start(ChangePhoneActivity.class, new Intent());
        assertEquals(PHONE, ((EditText) screen.findViewById(R.id.et_phone)).getText().toString());
        type(screen, R.id.et_pwd, PWD);
        type(screen, R.id.et_newphone, NEW_PHONE);
        click(screen, R.id.btn_getcode);
        // sent: the button counts down
        Button code = screen.findViewById(R.id.btn_getcode);
        until(() -> code.getText().toString().endsWith("秒后重新获取"));
        return screen;
    }

    @Test
    public void theNewPhoneTakesOverTheAccountAndTheAppLogsOut() throws Exception {
        ChangePhoneActivity screen = askCode();
        // Picks a code sure to differ from the real one. If the stored code is "000000" it types
        // "111111", otherwise "000000".
        type(screen, R.id.et_code, "000000".equals(server.store.lastSmsCode(NEW_PHONE)) ? "111111" : "000000");
        click(screen, R.id.btn_change);
        toast("验证码错误，请输入正确的验证码。");

        type(screen, R.id.et_code, server.store.lastSmsCode(NEW_PHONE));
        click(screen, R.id.btn_change);
        toast("修改成功");
        assertEquals(EnterActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        // The old key is gone, while the password and the company membership now sit under the new
        // number.
        assertFalse(server.store.accounts.containsKey(PHONE));
        assertEquals(PWD, server.store.accounts.get(NEW_PHONE).password);
        assertEquals(company.companyId, server.store.employeesOf(NEW_PHONE).get(0).companyId);
    }

    @Test
    public void theCodeButtonCountsDownAMinuteBeforeItSendsAgain() throws Exception {
        ChangePhoneActivity screen = askCode();
        Button code = screen.findViewById(R.id.btn_getcode);
        // the clock stands still until the looper is moved on
        assertEquals("60秒后重新获取", code.getText().toString());
        assertFalse(code.isClickable());
        assertFalse(screen.findViewById(R.id.et_newphone).isEnabled());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("30秒后重新获取", code.getText().toString());
        // 30 plus 31 is 61 seconds in all, past the full minute, so the countdown has ended and
        // the button reads the resend text again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("重新获取", code.getText().toString());
        assertTrue(code.isClickable());
        assertTrue(screen.findViewById(R.id.et_newphone).isEnabled());
    }
}
