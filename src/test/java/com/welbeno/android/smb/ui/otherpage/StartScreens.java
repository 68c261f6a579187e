package com.welbeno.android.smb.ui.otherpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.android.smb.data.SMBConst;
import com.welbeno.android.smb.kq.R;
import com.welbeno.android.smb.ui.homepage.HomePage;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.Screens;
import app.util.PreferenceUtils;
import stubserver.StubServer;

/** The SMB start screens against the stub server, which IpActivity's saved address points at. */
public abstract class StartScreens {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer().start(0);
        String port = String.valueOf(server.port());
        // as IpActivity saves the address and reads it back on the next start
        for (String[] kv : new String[][]{{"ip", "127.0.0.1"}, {"count", port}, {"ip2", "127.0.0.1"}, {"count2", port}}) {
            PreferenceUtils.putValue(RuntimeEnvironment.getApplication(), kv[0], kv[1]);
        }
        Constant.HttpCode.DEFAULHTTP = "127.0.0.1";
        Constant.HttpCode.DEFAULTPORT = port;
        Constant.HttpCode.VERSIONHTTP = "127.0.0.1";
        Constant.HttpCode.VERSIONHTTP_PORT = port;
        // a fresh process: nothing cached from an earlier login
        SMBConst.Cache.loginName = SMBConst.Cache.loginPwd = "";
        SMBConst.Cache.saveEmpNum = SMBConst.Cache.saveCompanyId = SMBConst.Cache.saveCompanyName = "";
        SMBConst.Cache.isLogin = false;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void stopServer() {
        Screens.endAll();
        server.stop();
    }

    /** Runs the main looper until the condition holds (the answers come on request threads). */
    protected static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Runs the main looper and its clock (the screens' delays, the map's timers and animations) until the condition holds. */
    protected static void settle(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Logs in on the login screen; answers the intent it starts HomePage with. */
    protected static Intent login(String phone, String pwd) throws InterruptedException {
        EnterActivity enter = start(EnterActivity.class, new Intent());
        type(enter, R.id.edt_username, phone);
        type(enter, R.id.edt_password, pwd);
        click(enter, R.id.btn_login);
        Intent home = nextStarted(enter);
        assertEquals(HomePage.class.getName(), home.getComponent().getClassName());
        return home;
    }

    /** A request to the server as the app sends it (JSON), answered as text. */
    protected String post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/http_kqmpServer/" + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Waits for the screen to start another and answers that intent. */
    protected static Intent nextStarted(Activity activity) throws InterruptedException {
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Waits for a toast with this text. */
    protected static void toast(String text) throws InterruptedException {
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for a shown dialog whose title reads this text. */
    protected static void dialog(String text) throws InterruptedException {
        until(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                TextView title = d.findViewById(R.id.title);
                if (d.isShowing() && title != null && text.equals(title.getText().toString())) {
                    return true;
                }
            }
            return false;
        });
    }

    /** Starts the screen the intent names, as the app does. */
    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Screens.start(screen, intent).get();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
