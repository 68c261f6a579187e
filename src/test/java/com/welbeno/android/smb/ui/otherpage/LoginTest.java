/*
 * Covers the login screen and the automatic login from saved credentials against the stub server.
 * companies is shared with other tests: it logs in through the login helper and unpacks the
 * employee list put in HomePage's intent under "empInfos". The tests check four things: the push
 * device id registered at start-up reaches the server's account; login saves the name and caches
 * the company names; an empty password is refused on the screen; and WelcomeActivity logs in by
 * itself when a name and password are saved.
 */
package com.welbeno.android.smb.ui.otherpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.welbeno.android.smb.SMBApplication;
import com.welbeno.android.smb.data.SMBConst;
import com.welbeno.android.smb.kq.R;
import com.welbeno.android.smb.ui.homepage.HomePage;
import com.welbeno.smb.http.bean.QueryLoginInfosBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.util.PreferenceUtils;

/** Jobs: log in and auto-login; push registration at start-up. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends StartScreens {

    /** Logs in on the login screen; answers the companies it hands to HomePage. */
    @SuppressWarnings("unchecked")
    static List<QueryLoginInfosBean.allEmpInfo> companies(String phone, String pwd) throws Exception {
        // The cast is unchecked because the extra comes back as Serializable. A wrong element type
        // would only fail later, where an element is read.
        return (List<QueryLoginInfosBean.allEmpInfo>) login(phone, pwd).getSerializableExtra("empInfos");
    }

    @Test
    public void loginOpensHomeWithTheCompaniesAndRegistersThePushDevice() throws Exception {
        server.store.addAccount("13800000001", "abc123");
        server.store.addCompany("声纹科技", "13800000001");
        // SMBApplication registered the device with the push service when the app started
        String deviceId = PushServiceFactory.getCloudPushService().getDeviceId();
        assertNotNull(deviceId);

        List<QueryLoginInfosBean.allEmpInfo> companies = companies("13800000001", "abc123");

        assertEquals("声纹科技", companies.get(0).getCompanyName());
        assertEquals(deviceId, server.store.accounts.get("13800000001").deviceId);
        assertEquals("13800000001", PreferenceUtils.getValue(RuntimeEnvironment.getApplication(), "loginName", ""));
        // The cached names are joined with a trailing comma, so the single company here gives
        // "声纹科技,".
        assertEquals("声纹科技,", SMBConst.Cache.saveCompanyName);
    }

    @Test
    public void aMissingPasswordIsAskedFor() throws Exception {
        EnterActivity enter = start(EnterActivity.class, new Intent());
        type(enter, R.id.edt_username, "13800000001");
        click(enter, R.id.btn_login);
        // The empty password is caught once click has idled the looper, so the toast is read at
        // once rather than waited for.
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSavedAccountLogsInAtStart() throws Exception {
        server.store.addAccount("13800000001", "abc123");
        server.store.addCompany("声纹科技", "13800000001");
        PreferenceUtils.putValue(RuntimeEnvironment.getApplication(), "loginName", "13800000001");
        PreferenceUtils.putValue(RuntimeEnvironment.getApplication(), "loginPwd", "abc123");

        WelcomeActivity welcome = start(WelcomeActivity.class, new Intent());

        Intent home = nextStarted(welcome);
        assertEquals(HomePage.class.getName(), home.getComponent().getClassName());
        assertEquals("声纹科技", SMBConst.Cache.strArrCompanyName[0]);
        // Null means no toast was shown in this test, so the automatic login raised no message.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
