/*
 * Reads and writes app settings in the private SharedPreferences file "synthesis_date". getValue
 * and putValue choose a typed accessor from the runtime class of the value, covering String,
 * Integer, Boolean, Float and Long. The other methods are fixed-key accessors for login and guide
 * flags, plus a generic boolean pair. Writes use apply(), which updates the in-memory values at
 * once and queues the disk write in the background.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {

    /**
     * The default's class picks the getter, so the default must have the stored type:
     * getValue(ctx, "k", 0) reads an int. A null default throws NullPointerException from
     * getClass(), and an unsupported type such as Double returns null. If the stored value has a
     * different type, SharedPreferences throws ClassCastException.
     */
    public static Object getValue(Context context, String key, Object defVal) {
        String type = defVal.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences("synthesis_date", Context.MODE_PRIVATE);

        if ("String".equals(type)) {
            return sp.getString(key, (String) defVal);
        } else if ("Integer".equals(type)) {
            return sp.getInt(key, (Integer) defVal);
        } else if ("Boolean".equals(type)) {
            return sp.getBoolean(key, (Boolean) defVal);
        } else if ("Float".equals(type)) {
            return sp.getFloat(key, (Float) defVal);
        } else if ("Long".equals(type)) {
            return sp.getLong(key, (Long) defVal);
        }

        return null;
    }

    /**
     * A value of an unsupported type matches no branch, so apply() commits an empty edit and
     * nothing is stored.
     */
    public static void putValue(Context context, String key, Object value) {
        String type = value.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences("synthesis_date", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        if ("String".equals(type)) {
            editor.putString(key, (String) value);
        } else if ("Integer".equals(type)) {
            editor.putInt(key, (Integer) value);
        } else if ("Boolean".equals(type)) {
            editor.putBoolean(key, (Boolean) value);
        } else if ("Float".equals(type)) {
            editor.putFloat(key, (Float) value);
        } else if ("Long".equals(type)) {
            editor.putLong(key, (Long) value);
        }
        editor.apply();
    }

    /**
     * 查看是是否第一次登入 是返回true 否返回false
     */
    public static boolean isFirstLogin(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("synthesis_date", Context.MODE_PRIVATE);
        // A missing key reads as true, so a login counts as the first one until dismissFirstLogin
        // stores false under the same key.
        return preferences.getBoolean("isFirstLogin", true);

    }

    /**
     * 查看是否需要显示统计界面引导
     */
    public static boolean isStatisticGuide(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("synthesis_date", Context.MODE_PRIVATE);
        // Defaults to true, so the statistics guide is shown until dismissStatisticGuide writes
        // false.
        return preferences.getBoolean("StatisticGuide", true);
    }


    /**
     * 隐藏是否第一次登入
     */
    public static void dismissFirstLogin(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("synthesis_date", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean("isFirstLogin", false);
        edit.apply();
    }

    /**
     * 隐藏打卡引导
     */
    public static void dismissClockInGuide(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("synthesis_date", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        // Writes the same "ClockInGuide" key that isClockInGuide reads, so after this call that
        // method returns false.
        edit.putBoolean("ClockInGuide", false);
        edit.apply();
    }

    /**
     * 隐藏 统计界面引导
     */
    public static void dismissStatisticGuide(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("synthesis_date", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean("StatisticGuide", false);
        edit.apply();
    }

    /**
     * ClockinGuide引导页
     */
    public static boolean isClockInGuide(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("synthesis_date", Context.MODE_PRIVATE);
        // Defaults to true, so the clock-in guide is shown until dismissClockInGuide writes false.
        return preferences.getBoolean("ClockInGuide", true);
    }

    /**
     * 设置勾选密码保持登陆
     */
    public static void setKeepLogin(Context context, boolean isChecked) {
        SharedPreferences preferences = context.getSharedPreferences("synthesis_date", Context.MODE_PRIVATE);

        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean("keepLogin", isChecked);
        edit.apply();
    }

    /**
     * 查看是否保持登陆
     */
    public static boolean isKeepLogin(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("synthesis_date", Context.MODE_PRIVATE);
        // Unlike the guide flags, keepLogin defaults to false when it has never been set.
        return preferences.getBoolean("keepLogin", false);
    }

    /**
     * 提供通用的boolean值保存方式
     */
    public static void putBoolean(Context context, String key, boolean is) {
        SharedPreferences preferences = context.getSharedPreferences("synthesis_date", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(key, is);
        edit.apply();
    }

    public static boolean getBoolean2(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("synthesis_date", Context.MODE_PRIVATE);
        // Pairs with putBoolean, but an unset key reads as false here, whereas the guide and
        // first-login readers default to true.
        return sp.getBoolean(key, false);
    }
}
