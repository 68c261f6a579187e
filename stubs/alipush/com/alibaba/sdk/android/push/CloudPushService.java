// Stands in for Aliyun cloud push (com.alibaba.sdk.android.push), which no registry serves: called members only.
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The device id is made once and kept in the app's SharedPreferences, so it stays the same across
 * starts. pushMessage/pushNotification deliver a push the way the cloud does: to the service the
 * manifest declares for {@link AliyunMessageIntentService#ACTION_RECEIVE}.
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

    /** A message push: the app's message service gets onMessage. */
    public void pushMessage(Context context, String title, String content) {
        Intent intent = new Intent(AliyunMessageIntentService.ACTION_RECEIVE);
        intent.putExtra(AliyunMessageIntentService.EXTRA_TYPE, AliyunMessageIntentService.TYPE_MESSAGE);
        intent.putExtra(AliyunMessageIntentService.EXTRA_TITLE, title);
        intent.putExtra(AliyunMessageIntentService.EXTRA_CONTENT, content);
        deliver(context, intent);
    }

    /** A notification push: the app's message service gets onNotification. */
    public void pushNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        Intent intent = new Intent(AliyunMessageIntentService.ACTION_RECEIVE);
        intent.putExtra(AliyunMessageIntentService.EXTRA_TYPE, AliyunMessageIntentService.TYPE_NOTIFICATION);
        intent.putExtra(AliyunMessageIntentService.EXTRA_TITLE, title);
        intent.putExtra(AliyunMessageIntentService.EXTRA_CONTENT, summary);
        intent.putExtra(AliyunMessageIntentService.EXTRA_MAP, new HashMap<>(extraMap));
        deliver(context, intent);
    }

    private void deliver(Context context, Intent intent) {
        intent.setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        for (ResolveInfo info : services) {
            Intent explicit = new Intent(intent);
            explicit.setClassName(info.serviceInfo.packageName, info.serviceInfo.name);
            context.startService(explicit);
        }
    }
}
