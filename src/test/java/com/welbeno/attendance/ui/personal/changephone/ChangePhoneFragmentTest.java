/*
 * On the personal tab, moves the account to a new phone. It asks for a code for the new number, is
 * refused a wrong code, then enters the code the stub store recorded. The store must have moved
 * both the account and the employee's phone before the log-out leads back to the login page.
 */
package com.welbeno.attendance.ui.personal.changephone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.welbeno.android.smb.kq.R;
import com.welbeno.attendance.ui.personal.PersonalScreenTest;

import org.junit.Test;

/** Moving the account to a new phone with the SMS code sent to it. */
public class ChangePhoneFragmentTest extends PersonalScreenTest {

    @Test
    public void theCodeSentToTheNewPhoneMovesTheAccountThere() throws Exception {
        openPersonalTab();
        click(R.id.rl_phone);
        waitForScreen(ChangePhoneFragment.class);
        type(R.id.et_pwd, PASSWORD);
        type(R.id.et_newphone, "13700000002");
        click(R.id.btn_getcode);
        waitForText("验证码已发送，请注意查收");

        // Enters a code sure to differ from the one sent: "111111" if the sent code is "000000",
        // otherwise "000000".
        type(R.id.et_code, "000000".equals(server.store.lastSmsCode("13700000002")) ? "111111" : "000000");
        click(R.id.btn_change);
        waitForText("验证码错误，请输入正确的验证码");

        type(R.id.et_code, server.store.lastSmsCode("13700000002"));
        click(R.id.btn_change);
        waitForText("修改成功,请重新登录");
        // The old phone's account is gone, and the new phone's account keeps the same password.
        assertNull(server.store.accounts.get(PHONE));
        assertEquals(PASSWORD, server.store.accounts.get("13700000002").password);
        assertEquals("13700000002", me.phone);
        clickDialog(R.id.positiveButton);
        waitForLoginPage();
    }
}
