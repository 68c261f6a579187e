/*
 * Both tests open the reset screen from the login screen's forgot-password link, for an account
 * whose password is old111. The reset test asks for a code, reads it back from the store with
 * lastSmsCode, types it and taps reset, then checks the password held in the store. The other test
 * shows that the phone is checked for registration when focus leaves its field.
 */
package com.welbeno.attendance.ui.login.findpwd;

import static org.junit.Assert.assertEquals;

import com.welbeno.android.smb.kq.R;
import com.welbeno.attendance.ui.ScreenTest;
import com.welbeno.attendance.ui.login.LoginFragment;

import org.junit.Test;

import app.util.PreferenceUtils;

/** Job: reset a forgotten password with an SMS code. */
public class FindPwdFragmentTest extends ScreenTest {

    private FindPwdFragment openFromLogin() throws Exception {
        server.store.addAccount("13800000001", "old111");
        PreferenceUtils.dismissFirstLogin(app);
        start();
        waitForScreen(LoginFragment.class);
        click(R.id.tv_forget_pwd);
        return waitForScreen(FindPwdFragment.class);
    }

    @Test
    public void aCodeSentToThePhoneResetsThePassword() throws Exception {
        FindPwdFragment page = openFromLogin();
        // The country code spinner starts at +86.
        assertEquals("+86", page.spinner_countryCode.getText().toString());
        // Both passwords carry a trailing space, yet the store ends up with "new222", so the space
        // is removed before the reset is sent.
        type(R.id.et_new_password, "new222 ");
        type(R.id.et_confirm_new_password, "new222 ");
        // The phone field is focused first because its check runs when focus leaves it, as the
        // second test shows.
        page.et_phone.requestFocus();
        type(R.id.et_phone, "13800000001");
        click(R.id.btn_getcode);
        waitForText(app.getString(R.string.send_smsCode_successful));

        page.et_verifyCode.requestFocus(); // leaves the phone field, its number unchanged
        type(R.id.et_code, server.store.lastSmsCode("13800000001"));
        click(R.id.btn_reset);
        waitForText("重置成功");
        // Confirming the success dialog returns to the login screen.
        clickDialog(R.id.positiveButton);

        waitForScreen(LoginFragment.class);
        assertEquals("new222", server.store.accounts.get("13800000001").password);
    }

    @Test
    public void anUnregisteredPhoneIsToldWhenLeavingTheField() throws Exception {
        FindPwdFragment page = openFromLogin();
        page.et_phone.requestFocus();
        type(R.id.et_phone, "13700000009");
        // Moving focus to the new password field leaves the phone field and starts the
        // registration check.
        page.et_newPwd.requestFocus();

        waitForText("该手机号还未注册");
    }
}
