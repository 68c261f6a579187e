/*
 * Changing the password from the personal tab. A wrong old password is refused and leaves the
 * stored password unchanged. The right one changes it and logs out to the login page.
 */
package com.welbeno.attendance.ui.personal.changepsw;

import static org.junit.Assert.assertEquals;

import com.welbeno.android.smb.kq.R;
import com.welbeno.attendance.ui.personal.PersonalScreenTest;

import org.junit.Test;

/** Changing the password from the personal tab. */
public class ChangePasswordFragmentTest extends PersonalScreenTest {

    @Test
    public void aWrongOldPasswordIsRefusedThenTheNewOneLogsOut() throws Exception {
        openPersonalTab();
        click(R.id.rl_pwd);
        waitForScreen(ChangePasswordFragment.class);
        type(R.id.et_pwd, "wrong1");
        type(R.id.et_new_password, "newpass2");
        type(R.id.et_confirm_new_password, "newpass2");
        click(R.id.btn_change);
        waitForText("旧密码有误，请重新输入。");
        assertEquals(PASSWORD, server.store.accounts.get(PHONE).password);

        // The new-password fields keep their text, so only the old password is retyped.
        type(R.id.et_pwd, PASSWORD);
        click(R.id.btn_change);
        waitForText("修改成功,请重新登录");
        assertEquals("newpass2", server.store.accounts.get(PHONE).password);
        clickDialog(R.id.positiveButton);
        waitForLoginPage();
    }
}
