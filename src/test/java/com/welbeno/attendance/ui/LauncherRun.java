package com.welbeno.attendance.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import app.config.ServerConfig;
import app.util.PreferenceUtils;
import stubserver.StubServer;

/**
 * The host's part of a run, not a test: the stub server as the app's network, the permissions
 * granted as at install, the launcher named by the system property "launcher" (ConfigActivity by
 * default) started and every activity it asks for started in turn; then it prints the texts of the
 * first screen and draws it to target/launcher.png.
 * {@code mvn -B test -Dtest=LauncherRun [-Dlauncher=com.welbeno.android.smb.ui.otherpage.IpActivity]}
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherRun {

    @Test
    public void run() throws Exception {
        StubServer server = new StubServer().start(0);
        ServerConfig.backupHost = ServerConfig.backupVersionHost = "127.0.0.1";
        ServerConfig.backupPort = ServerConfig.backupVersionPort = String.valueOf(server.port());
        Application app = RuntimeEnvironment.getApplication();
        // the address IpActivity saved on an earlier start, which it reads back and sends to
        for (String[] kv : new String[][]{{"ip", "127.0.0.1"}, {"count", ServerConfig.backupPort},
                {"ip2", "127.0.0.1"}, {"count2", ServerConfig.backupPort}}) {
            PreferenceUtils.putValue(app, kv[0], kv[1]);
        }
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);

        // the first screen is the one up before the server answers: replies wait until it is drawn
        synchronized (server.store) {
            show();
        }
    }

    private static void show() throws Exception {
        Activity shown = Robolectric.buildActivity(Class.forName(System.getProperty("launcher",
                ConfigActivity.class.getName())).asSubclass(Activity.class)).setup().get();
        for (Intent next; (next = shadowOf(shown).getNextStartedActivity()) != null; ) {
            shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        }

        System.out.println("== " + shown.getClass().getName());
        print(shown.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            print(dialog.getWindow().getDecorView());
        }
        View root = shown.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView t = (TextView) view;
            CharSequence text = t.getText().length() > 0 ? t.getText() : t.getHint();
            if (text != null && text.length() > 0) {
                System.out.println(text);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
