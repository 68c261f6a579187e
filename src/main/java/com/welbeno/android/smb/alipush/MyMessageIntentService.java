/*
 * Receives callbacks from the push service for custom messages and for notification events. Each
 * callback only writes the data it is given to Logger.logGlobal; none of them changes app state or
 * shows anything to the user.
 */
package com.welbeno.android.smb.alipush;

import android.content.Context;

import com.alibaba.sdk.android.push.AliyunMessageIntentService;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import app.util.log.Logger;

import java.util.Map;

/**
 * 阿里推送 消息接收服务
 *
 */
public class MyMessageIntentService extends AliyunMessageIntentService {
    final  private static String TAG = "MyMessageIntentService";

    /**
     * Custom messages carry a title and content, which are logged together as one line.
     */
    @Override
    protected void onMessage(Context context, CPushMessage cPushMessage) {
        Logger.logGlobal("################收到一条推送通知 ： " + cPushMessage.getTitle() + ", content:" +
                cPushMessage.getContent());
    }


    /**
     * Logs only the title and summary; extraMap is passed in but not written out.
     */
    @Override
    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        Logger.logGlobal("################收到一条推送通知 ： " + title + ", summary:" + summary);
    }


    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        Logger.logGlobal("################onNotificationClickedWithNoAction：" + title + " : " + summary + " : " + extraMap);
    }

    @Override
    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        Logger.logGlobal("################onNotificationOpened：" + title + " : " + summary + " : " + extraMap);
    }

    /**
     * Logs the open type, target activity and URL as raw values, without acting on them.
     */
    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        Logger.logGlobal("################onNotificationReceivedInApp：" + title + " : " + summary + "  " + extraMap + " : " + openType + " : " + openActivity + " : " + openUrl);
    }

    /**
     * Only the message id is given, so that is all that gets logged.
     */
    @Override
    protected void onNotificationRemoved(Context context, String messageId) {
        Logger.logGlobal("################onNotificationRemoved：" + messageId);
    }
}
