/*
 * Keeps a registry of activities, keyed by each activity's toString() and held through soft
 * references, so that every registered activity can be finished at once. getInstance lazily
 * creates one shared instance. addActivity and removeActivity register and unregister an activity.
 * finishAll finishes whichever activities have not been reclaimed and then empties the map.
 */
package app.util;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Activity栈
 * <p/>
 * 以Activity的toString()为键，用软引用保存已注册的Activity；finishAll（）结束所有已注册的Activity
 */
public class ActivityStack {

    public final HashMap<String, SoftReference<Activity>> activities = new HashMap<>();
    public static ActivityStack instance;

    public ActivityStack(Context ctx) {
    }

    public static ActivityStack getInstance(Context context) {
        if (instance == null) {
            instance = new ActivityStack(context);
        }

        return instance;
    }

    public final void removeActivity(Activity activity) {
        // Removal works only if toString() returns the same key it returned when the activity was
        // added; otherwise the entry stays in the map.
        activities.remove(activity.toString());
    }

    public final void addActivity(Activity activity) {
        activities.put(activity.toString(), new SoftReference<>(activity));
    }

    public final void finishAll() {
        for (Map.Entry<String, SoftReference<Activity>> entry : activities.entrySet()) {
            Activity activity = entry.getValue().get();
            // 软引用可能已被回收
            if (activity != null) {
                activity.finish();
            }
        }
        // The map is cleared after the loop instead of removing entries during it, because
        // removing inside the for-each would make the entry-set iterator throw
        // ConcurrentModificationException.
        activities.clear();
    }
}
