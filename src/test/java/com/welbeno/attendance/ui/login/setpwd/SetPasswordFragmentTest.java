/*
 * smsLogin runs an SMS code login for a phone that has no account: it asks for a code, reads it
 * from the store and types it, or the code with an extra 0, before tapping log in. A right code
 * leads to SetPasswordFragment, where a mismatched confirmation is refused and a matching one
 * saves the password and opens home with kept login. A wrong code keeps the login screen.
 */
package com.welbeno.attendance.ui.login.setpwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welbeno.android.smb.kq.R;
import com.welbeno.attendance.ui.ScreenTest;
import com.welbeno.attendance.ui.home.HomeFragment;
import com.welbeno.attendance.ui.login.LoginFragment;

import org.junit.Test;

import app.util.PreferenceUtils;

/** Job: log in (or register) with an SMS code, then set the first password. */
public class SetPasswordFragmentTest extends ScreenTest {

    /**
     * No test here adds an account for this phone, so the SMS code is its only way in.
     */
    private static final String PHONE = "13900000002";

    /** On the login screen: switch to the SMS code, ask for one, type it (or a digit too many), log in. */
    private void smsLogin(boolean rightCode) throws Exception {
        PreferenceUtils.dismissFirstLogin(app);
        start();
        waitForScreen(LoginFragment.class);
        click(R.id.tv_login_register);
        // The SMS code hint appears once the screen has switched mode, and only then is the phone
        // typed.
        waitForText(app.getString(R.string.pleaseEnterMSGCode));
        type(R.id.edt_username, PHONE);
        click(R.id.get_msg_code);
        waitForText(app.getString(R.string.send_smsCode_successful));
        String sent = server.store.lastSmsCode(PHONE);
        // Appending 0 makes the typed code one digit longer than the sent code, so it can never
        // match.
        type(R.id.edt_pwd_sms, rightCode ? sent : sent + "0");
        click(R.id.btn_login);
    }

    @Test
    public void aNewPhoneLogsInByCodeAndSetsItsFirstPassword() throws Exception {
        smsLogin(true);
        waitForScreen(SetPasswordFragment.class);

        type(R.id.et_pwd, "first1");
        type(R.id.et_confirm_password, "other1");
        click(R.id.btn_set);
        waitForText("密码和确认密码不一致，请重新输入。");

        type(R.id.et_pwd, "first1");
        type(R.id.et_confirm_password, "first1");
        click(R.id.btn_set);
        waitForText("设置成功");
        clickDialog(R.id.positiveButton);

        waitForScreen(HomeFragment.class);
        assertEquals("first1", server.store.accounts.get(PHONE).password);
        // Setting the first password also turns on kept login.
        assertTrue(PreferenceUtils.isKeepLogin(app));
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        smsLogin(false);

        waitForText("验证码错误，请输入正确的验证码");
        assertTrue(screen() instanceof LoginFragment);
    }
}
