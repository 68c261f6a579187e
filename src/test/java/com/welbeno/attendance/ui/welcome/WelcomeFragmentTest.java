/*
 * Saves a login with password secret1 while the store holds changed1, turns keep-login on and
 * dismisses the first-login screen, then expects the start to end on the login page.
 */
package com.welbeno.attendance.ui.welcome;

import com.welbeno.attendance.ui.ScreenTest;
import com.welbeno.attendance.ui.login.LoginFragment;

import org.junit.Test;

import app.util.PreferenceUtils;

/** The start's routing when the saved login no longer works. */
public class WelcomeFragmentTest extends ScreenTest {

    @Test
    public void aSavedPasswordChangedElsewhereLeadsToTheLogin() throws Exception {
        server.store.addAccount("13800000001", "changed1");
        PreferenceUtils.dismissFirstLogin(app);
        PreferenceUtils.setKeepLogin(app, true);
        PreferenceUtils.putValue(app, "loginName", "13800000001");
        PreferenceUtils.putValue(app, "loginPwd", "secret1");
        start();

        waitForScreen(LoginFragment.class);
    }
}
