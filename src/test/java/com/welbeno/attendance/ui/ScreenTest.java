package com.welbeno.attendance.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welbeno.android.smb.kq.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import app.Screens;
import app.config.PresetOptions;
import app.config.ServerConfig;
import app.net.ApiClient;
import app.util.PreferenceUtils;
import stubserver.StubServer;

/**
 * What the start-screen tests share: the stub server on a free port with the app pointed at it,
 * the permissions MainActivity asks for granted, and a user's hands (type, click, wait, read).
 */
@RunWith(RobolectricTestRunner.class)
// the app's own Application joins the build once the SMB generation it extends compiles
public abstract class ScreenTest {

    public static final String[] PERMISSIONS = {Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA};

    protected StubServer server;
    protected Application app;
    protected Activity activity;

    @Before
    public void startServer() throws Exception {
        server = new StubServer().start(0);
        PresetOptions.enabled = false;
        ServerConfig.backupHost = "127.0.0.1";
        ServerConfig.backupPort = String.valueOf(server.port());
        ServerConfig.backupVersionHost = "127.0.0.1";
        ServerConfig.backupVersionPort = String.valueOf(server.port());
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PERMISSIONS);
    }

    @After
    public void stopServer() throws InterruptedException {
        settle(); // answers still on their way reach their screens in this test, not in the next
        Screens.endAll();
        server.stop();
    }

    /** The user logged in before with "keep me logged in" and has seen the first guides. */
    protected void keptLogin(String phone, String password) {
        PreferenceUtils.dismissFirstLogin(app);
        PreferenceUtils.dismissClockInGuide(app);
        PreferenceUtils.setKeepLogin(app, true);
        PreferenceUtils.putValue(app, "loginName", phone);
        PreferenceUtils.putValue(app, "loginPwd", password);
    }

    /** The launcher with PresetOptions off hands straight on to MainActivity: the app's start. */
    protected MainActivity start() {
        activity = Screens.start(MainActivity.class, null).get();
        return (MainActivity) activity;
    }

    /** Lets the app run (main looper, server answers, animations) until the condition holds. */
    protected void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    /** Lets the screen take the server's answers (a reload after a change): no request in flight for a while. */
    protected void settle() throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) ApiClient.executor;
        int[] quiet = {0};
        waitFor("the server's answers",
                () -> (pool.getActiveCount() == 0 && pool.getQueue().isEmpty() ? ++quiet[0] : (quiet[0] = 0)) > 5);
    }

    /** The page the user sees: the last one added to the container and not hidden. */
    protected Fragment screen() {
        Fragment top = null;
        List<Fragment> all = ((MainActivity) activity).getSupportFragmentManager().getFragments();
        for (Fragment f : all) {
            if (f.isAdded() && !f.isHidden() && !f.isRemoving() && f.getId() == R.id.container_fragment) {
                top = f;
            }
        }
        return top;
    }

    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T waitForScreen(final Class<T> page) throws InterruptedException {
        waitFor(page.getSimpleName(), () -> page.isInstance(screen()) && screen().getView() != null);
        return (T) screen();
    }

    /** Waits until the screen, a snackbar on it or the open dialog shows the text. */
    protected void waitForText(final String text) throws InterruptedException {
        waitFor("\"" + text + "\"", () -> shows(text));
    }

    protected boolean shows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return contains(activity.getWindow().getDecorView(), text)
                || dialog != null && dialog.isShowing() && contains(dialog.getWindow().getDecorView(), text);
    }

    protected static boolean contains(View view, String text) {
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView) {
            TextView t = (TextView) view;
            if (t.getText().toString().contains(text) || t.getHint() != null && t.getHint().toString().contains(text)) {
                return true;
            }
        }
        if (view.getVisibility() == View.VISIBLE && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    protected void type(int id, String text) {
        ((TextView) screen().getView().findViewById(id)).setText(text);
    }

    /** Taps a view of the screen; a user's taps are more than the screens' 0.5 s apart. */
    protected void click(int id) throws InterruptedException {
        Thread.sleep(510);
        screen().getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a button of the open dialog. */
    protected void clickDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
