/*
 * Each test opens the login screen with an account and a company registered under the account's
 * phone. Marking the guide as seen makes start() show LoginFragment instead of GuideFragment. The
 * tests cover a password login followed by a kept login on the next start, the messages for an
 * empty phone and a wrong password, and an SMS code request for a malformed phone.
 */
package com.welbeno.attendance.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.welbeno.android.smb.kq.R;
import com.welbeno.attendance.ui.ScreenTest;
import com.welbeno.attendance.ui.home.HomeFragment;

import org.junit.Test;

import app.util.PreferenceUtils;

/** Job: log in with phone and password; the next start logs in by itself. */
public class LoginFragmentTest extends ScreenTest {

    private LoginFragment openLogin() throws Exception {
        server.store.addAccount("13800000001", "secret1");
        server.store.addCompany("Acme", "13800000001");
        PreferenceUtils.dismissFirstLogin(app); // the guide was seen
        start();
        return waitForScreen(LoginFragment.class);
    }

    @Test
    public void passwordLoginOpensHomeAndTheNextStartLogsInByItself() throws Exception {
        openLogin();
        type(R.id.edt_username, "13800000001");
        type(R.id.edt_pwd_sms, "secret1");
        click(R.id.btn_login);

        waitForScreen(HomeFragment.class);
        // A password login stores the keep-login flag and the password under loginPwd, and the
        // next start uses them to reach home without typing.
        assertTrue(PreferenceUtils.isKeepLogin(app));
        assertEquals("secret1", PreferenceUtils.getValue(app, "loginPwd", ""));

        // Finishing the activity lets start() launch it afresh, as a new app start would.
        activity.finish();
        start();
        waitForScreen(HomeFragment.class);
    }

    @Test
    public void anEmptyPhoneOrAWrongPasswordIsToldAndNothingElseHappens() throws Exception {
        openLogin();
        // Tapping log in with nothing typed gives the workerPhone_no_null message.
        click(R.id.btn_login);
        waitForText(app.getString(R.string.workerPhone_no_null));

        type(R.id.edt_username, "13800000001");
        type(R.id.edt_pwd_sms, "wrong1");
        click(R.id.btn_login);
        waitForText("登录密码有误");
        // Neither message moves the app away from the login screen.
        assertTrue(screen() instanceof LoginFragment);
    }

    @Test
    public void aMistypedPhoneGetsNoSmsCode() throws Exception {
        openLogin();
        // tv_login_register switches the screen to SMS code login, where the get_msg_code button
        // is used.
        click(R.id.tv_login_register);
        // Seven digits, four short of a full mobile number.
        type(R.id.edt_username, "1380000");
        click(R.id.get_msg_code);

        waitForText("手机号码格式不正确");
        // The store holds no code for the number, so none was sent.
        assertNull(server.store.lastSmsCode("1380000"));
    }
}
