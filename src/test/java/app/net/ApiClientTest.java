/*
 * The tests drive ApiClient against a local StubServer started before each test and stopped after
 * it. The static ServerConfig backup host and port fields are pointed at that server, and every
 * test overwrites them. One shared callback stores the reply and the code, 0 on success or the
 * error code on failure. await then pumps the main looper until that code appears. A test that
 * sends a second request must clear code first.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.welbeno.attendance.pojo.RequestData;
import com.welbeno.attendance.pojo.ResponseData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.attendance.errors.ErrorMessages;
import app.config.ServerConfig;
import stubserver.Fail;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** The request layer against the backend replacement, as the ViewModels call it. */
@RunWith(RobolectricTestRunner.class)
// the app's own Application joins the build with the start screens
public class ApiClientTest {

    StubServer server;
    /**
     * Null means no answer yet; await relies on this.
     */
    Integer code;
    ResponseData reply;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through server.port().
        server = new StubServer().start(0);
        ServerConfig.backupHost = "127.0.0.1";
        ServerConfig.backupPort = String.valueOf(server.port());
        ServerConfig.backupVersionHost = "127.0.0.1";
        ServerConfig.backupVersionPort = String.valueOf(server.port());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    ResponseCallback callback = new ResponseCallback() {
        @Override
        public void responseSuccess(ResponseData data) {
            code = 0;
            reply = data;
        }

        @Override
        public void responseFail(int errorCode, ResponseData data) {
            code = errorCode;
            reply = data;
        }
    };

    /**
     * Polls for up to 10 s, idling the main looper each round so that callbacks posted to the main
     * thread run, and sleeps 10 ms between rounds. If code is still null when time runs out, the
     * test fails with "no answer".
     */
    void await() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (code == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no answer", code);
    }

    /**
     * Builds a password login; the SMS code field carries the password as well.
     */
    RequestData login(String phone, String pwd) {
        RequestData data = new RequestData();
        data.setRphone(phone);
        data.setRpwd(pwd);
        data.setLoginType("pwd");
        data.setSmsCode(pwd);
        data.setDeviceId("");
        data.setDevice("0");
        return data;
    }

    @Test
    public void loginAnswersTheEmployeesCompanies() throws Exception {
        // One phone with two companies; the assertions expect the companies back in the order they
        // were added.
        server.store.addAccount("13800000001", "secret1");
        server.store.addCompany("Acme", "13800000001");
        server.store.addCompany("Globex", "13800000001");

        new ApiClient().empLogin(login("13800000001", "secret1"), callback);
        await();

        assertEquals(0, (int) code);
        assertEquals(2, reply.getAllEmpInfo().size());
        assertEquals("Acme", reply.getAllEmpInfo().get(0).getCompanyName());
        assertEquals("Globex", reply.getAllEmpInfo().get(1).getCompanyName());
    }

    @Test
    public void wrongPasswordAnswersTheServersCode() throws Exception {
        server.store.addAccount("13800000001", "secret1");

        new ApiClient().empLogin(login("13800000001", "wrong"), callback);
        await();

        assertEquals(Fail.LOGIN_PASSWORD_WRONG, (int) code);
        assertEquals("登录密码有误", ErrorMessages.describeErrorCode(code));
    }

    @Test
    public void unreachableServerAnswersTheTransportError() throws Exception {
        // Binding port 0 and closing the socket leaves a port with nothing listening, so the
        // connection should be refused. The test expects -552 and no reply.
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        ServerConfig.backupPort = String.valueOf(closed.getLocalPort());
        closed.close();

        new ApiClient().empLogin(login("13800000001", "secret1"), callback);
        await();

        assertEquals(-552, (int) code);
        assertTrue(reply == null);
    }

    @Test
    public void aMistypedServerPortAnswersInsteadOfHanging() throws Exception {
        // 100030 is above the highest TCP port, 65535. The request must fail with -550 within
        // await's 10 s.
        ServerConfig.backupPort = "100030"; // one digit too many: no valid port

        new ApiClient().empLogin(login("13800000001", "secret1"), callback);
        await();

        assertEquals(-550, (int) code);
    }

    @Test
    public void versionCheckAnswersTheStoredVersion() throws Exception {
        // The stored version code 12 is above the client's 11, so the first check should report a
        // new version.
        server.store.setVersion(12, "1.2", "fixes", "http://127.0.0.1:" + server.port() + "/kq.apk", false);
        RequestData data = new RequestData();
        data.setVersionName("1.1");
        data.setVersionCode(11);
        data.setClientId("kaoqinandroid0000000000000000000");

        new ApiClient().checkVersion(data, callback);
        await();
        assertEquals(0, (int) code);
        assertTrue(reply.isNewVersion());
        assertEquals("fixes", reply.getBugRecord());

        // Without this reset, await would return at once on the first answer's code. With version
        // code 12, the client matches the stored version, so no new version is reported.
        code = null;
        data.setVersionCode(12);
        new ApiClient().checkVersion(data, callback);
        await();
        assertFalse(reply.isNewVersion());
    }
}
