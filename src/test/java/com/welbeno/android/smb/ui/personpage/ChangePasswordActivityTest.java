/*
 * Changes the password of the account the logged-in set-up used. change opens the screen, types
 * the old password into et_phone, the new one into et_pwd and the confirmation into et_newphone,
 * then clicks the change button. A wrong old password and a mismatched confirmation are both
 * refused by toasts read right after the click, and the stored password stays the same. A correct
 * change saves the new password, clears the account's device id and returns to the login screen.
 */
package com.welbeno.android.smb.ui.personpage;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.welbeno.android.smb.kq.R;
import com.welbeno.android.smb.ui.otherpage.EnterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job: a new password, given the old one. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest extends LoggedInScreens {

    ChangePasswordActivity change(String old, String pwd, String again) {
        ChangePasswordActivity screen = start(ChangePasswordActivity.class, new Intent());
        type(screen, R.id.et_phone, old);
        type(screen, R.id.et_pwd, pwd);
        type(screen, R.id.et_newphone, again);
        click(screen, R.id.btn_change);
        return screen;
    }

    @Test
    public void aWrongOldPasswordIsRefusedBeforeAnythingIsSent() {
        ChangePasswordActivity screen = change("abc999", "new456", "new456");
        // The toast is there as soon as click returns. The old-password field is emptied, and the
        // server still holds PWD.
        assertEquals("密码验证有误，请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) screen.findViewById(R.id.et_phone)).getText().toString());
        assertEquals(PWD, server.store.accounts.get(PHONE).password);

        change(PWD, "new456", "new789");
        assertEquals("新密码和确认密码不一致，请重新输入。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theNewPasswordIsSavedAndTheAppLogsOut() throws Exception {
        ChangePasswordActivity screen = change(PWD, "new456", "new456");
        toast("修改成功");
        assertEquals(EnterActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertEquals("new456", server.store.accounts.get(PHONE).password);
        // The cleared device id on the server account goes with the return to the login screen.
        assertEquals(null, server.store.accounts.get(PHONE).deviceId);
    }
}
