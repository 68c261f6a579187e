// Stands in for Aliyun cloud push (com.alibaba.sdk.android.push), which no registry serves: called members only.
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The device id is made once and kept in the app's SharedPreferences, so it stays the same across
 * starts. No cloud sends pushes here.
 */
public class CloudPushService {

    private static final String PREFERENCES = "aliyun_push";
    private static final String KEY_DEVICE_ID = "deviceId";

    private final Context context;

    public CloudPushService(Context context) {
        this.context = context;
    }

    public void register(Context context, CommonCallback callback) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String deviceId = preferences.getString(KEY_DEVICE_ID, null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(KEY_DEVICE_ID, deviceId).apply();
        }
        callback.onSuccess(deviceId);
    }

    public String getDeviceId() {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(KEY_DEVICE_ID, null);
    }
}
