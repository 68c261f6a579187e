// Stands in for Aliyun cloud push (com.alibaba.sdk.android.push), which no registry serves: called members only.
package com.alibaba.sdk.android.push;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

/**
 * The app's push receiver: declare the subclass in the manifest with an intent-filter for
 * ACTION_RECEIVE; each push CloudPushService delivers is handed to onMessage or onNotification.
 */
public abstract class AliyunMessageIntentService extends IntentService {

    public static final String ACTION_RECEIVE = "com.alibaba.sdk.android.push.RECEIVE";
    static final String EXTRA_TYPE = "type";
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_CONTENT = "content";
    static final String EXTRA_MAP = "extraMap";
    static final String TYPE_MESSAGE = "message";
    static final String TYPE_NOTIFICATION = "notification";

    public AliyunMessageIntentService() {
        super("AliyunMessageIntentService");
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onHandleIntent(Intent intent) {
        String title = intent.getStringExtra(EXTRA_TITLE);
        String content = intent.getStringExtra(EXTRA_CONTENT);
        if (TYPE_NOTIFICATION.equals(intent.getStringExtra(EXTRA_TYPE))) {
            onNotification(this, title, content, (Map<String, String>) intent.getSerializableExtra(EXTRA_MAP));
        } else {
            CPushMessage message = new CPushMessage();
            message.setTitle(title);
            message.setContent(content);
            onMessage(this, message);
        }
    }

    protected abstract void onMessage(Context context, CPushMessage cPushMessage);

    protected abstract void onNotification(Context context, String title, String summary, Map<String, String> extraMap);

    protected abstract void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationOpened(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl);

    protected abstract void onNotificationRemoved(Context context, String messageId);
}
