package app;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens a test starts, ended when it ends. All test classes share one JVM and one main
 * looper, so a timer or ticker a screen left running would post into the tests after it.
 */
public final class Screens {

    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    private Screens() {
    }

    /** Starts the screen as the app does (created, started, resumed, shown) and keeps it to end. */
    public static <T extends Activity> ActivityController<T> start(Class<T> screen, Intent intent) {
        ActivityController<T> started = Robolectric.buildActivity(screen, intent).setup();
        STARTED.add(started);
        return started;
    }

    /** Ends the started screens, newest first, through their lifecycle, which stops their timers. */
    public static void endAll() {
        for (int i = STARTED.size() - 1; i >= 0; i--) {
            STARTED.get(i).close();
        }
        STARTED.clear();
    }

    /**
     * For the Handler field of a screen's ticker that never ends (it reads the field on each
     * tick): the next tick ends the ticker's thread instead of reaching the main looper.
     */
    public static Handler endsTicker() {
        return new Handler(Looper.getMainLooper()) {
            @Override
            public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
                Thread.currentThread().setUncaughtExceptionHandler((thread, end) -> { });
                throw new IllegalStateException("the test that started this ticker has ended");
            }
        };
    }
}
