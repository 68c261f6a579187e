/*
 * Sets up process-wide services once at startup and lets other code reach the running Application
 * through a static accessor. onCreate runs these steps in order. It stores the instance and
 * registers the device with the push service. It then copies the saved server address and port
 * from private shared preferences into SMBConst.Cache, fetches the vibrator, configures the image
 * loader and starts logcat capture. Last, it configures crash recovery, which routes crash details
 * to the nested callback for logging. logMsg lets other code push a status string into an optional
 * TextView and into SMBConst.mTag.mLBSString.
 */
package com.welbeno.android.smb;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Vibrator;
import android.util.Log;
import android.widget.TextView;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.welbeno.android.smb.data.SMBConst;
import com.welbeno.android.smb.ui.otherpage.EnterActivity;
import com.welbeno.android.smb.ui.otherpage.IpActivity;
import app.crash.ChainedCrashHandler;
import app.crash.callback.CrashLogger;
import app.crash.data.CrashHandler;
import com.welbeno.android.utils.LogcatHelper;
import app.util.log.Logger;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class SMBApplication extends Application {

    private static final String TAG = "Init";
    SharedPreferences storagePreferences;

    /**
     * Writes to the TextView only when one has been assigned, then stores the string in
     * SMBConst.mTag.mLBSString. If setText throws, the exception is printed and swallowed, so the
     * caller sees nothing and mLBSString keeps its old value.
     */
    public void logMsg(String str) {
        try {
            if (mLocationResult != null)
                mLocationResult.setText(str);
            SMBConst.mTag.mLBSString = str;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Filled in onCreate, so it is null for any code that reads it before onCreate has run.
     */
    public Vibrator mVibrator;

    /**
     * These public views are never assigned in this class, so they stay null until other code sets
     * them.
     */
    public TextView trigger, exit;
    public TextView mLocationResult, logMsg;

    /**
     * Set once in onCreate and never cleared.
     */
    private static SMBApplication instance;

    /**
     * Throws instead of returning null, so a call made before onCreate fails at once rather than
     * with a later NullPointerException.
     */
    public static SMBApplication getInstance() {
        if (instance == null) {
            throw new RuntimeException("IlleagelStateExp : instance is null, application error");
        }
        return instance;
    }

    @Override
    public void onCreate() {

        super.onCreate();
        // Assigned before the other setup steps, so code reached during the rest of onCreate can
        // already call getInstance.
        instance = this;

        // Registration reports its outcome through the callback and does not return it, so the
        // lines below run without waiting for it.
        initCloudChannel(this);
        // restore the saved server address and port
        storagePreferences = getApplicationContext().getSharedPreferences(SMBConst.Constant.kPreferenceName, Context.MODE_PRIVATE);
        // The current Cache values are the fallbacks, and those fields have no initializers. On a
        // first launch with nothing stored, serverAddress therefore stays null and serverPort
        // stays 0.
        SMBConst.Cache.serverAddress = storagePreferences.getString(SMBConst.Constant.CACHE_ADDRESS_KEY, SMBConst.Cache.serverAddress);
        SMBConst.Cache.serverPort = storagePreferences.getInt(SMBConst.Constant.CACHE_PORT_KEY, SMBConst.Cache.serverPort);

        mVibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);


        //universal-image-loader
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory()
                .cacheOnDisc()
                .build();
        // LIFO makes the most recently requested images load first. Worker threads run at
        // NORM_PRIORITY - 2, which is 5 - 2 = 3. Disc cache file names are MD5 hashes of the image
        // URI.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .defaultDisplayImageOptions(options)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();

        // The image loader must be initialised before any code asks it to display or load an
        // image.
        ImageLoader.getInstance().init(config);
        LogcatHelper.getInstance(this).start();

        Log.e("boom","Recovery: init");

        // Crash recovery is given EnterActivity as the main activity and IpActivity in the skipped
        // list, and crash details go to MyCrashCallback.
        CrashHandler.getInstance()
                .setDebugMode(true)
                .setBackgroundRecovery(false)
                .setRecoverStack(true)
                .setMainActivity(EnterActivity.class)
                .setRecoveryEnabled(true)
                .setCallback(new MyCrashCallback())
                .setSilentMode(false, CrashHandler.RecoveryMode.RECOVER_ACTIVITY_STACK)
                .setSkippedActivities(IpActivity.class)
                .init(this);
        ChainedCrashHandler.install();


    }


    /**
     * Sends each piece of crash data to the error log under the tag "boom". The exception type,
     * throwing class, method and line number each go on a separate line, so they can be filtered
     * one by one.
     */
    static final class MyCrashCallback implements CrashLogger {

        @Override
        public void logStackTrace(String exceptionMessage) {
            Log.e("boom", "exceptionMessage:" + exceptionMessage);
        }

        @Override
        public void logMessage(String exceptionCause) {
            Log.e("boom", "cause:" + exceptionCause);
        }

        @Override
        public void logLocation(String exceptionType, String throwClassName, String throwMethodName, int throwLineNumber) {
            Log.e("boom", "exceptionClassName:" + exceptionType);
            Log.e("boom", "throwClassName:" + throwClassName);
            Log.e("boom", "throwMethodName:" + throwMethodName);
            Log.e("boom", "throwLineNumber:" + throwLineNumber);
        }

        @Override
        public void logThrowable(Throwable throwable) {

        }
    }

    /**
     * PushServiceFactory.init must run before getCloudPushService is called. On success the
     * callback logs the device id that the service now holds, and on failure it logs only a fixed
     * message, without the error code or text.
     */
    private void initCloudChannel(Context applicationContext) {
        PushServiceFactory.init(applicationContext);
        final CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.register(applicationContext, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Logger.logGlobal("初始化：success");
                Logger.logGlobal("设备ID："+pushService.getDeviceId());
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Logger.logGlobal("初始化：failed");

            }
        });
    }

    private boolean isNetworkUseful() {
        boolean netSataus ;
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm == null) {
            netSataus = false;
        } else {
            NetworkInfo networkinfo = cm.getActiveNetworkInfo();
            if (networkinfo == null || !networkinfo.isAvailable()) {
                netSataus = false;
            } else {
                netSataus = true;
            }
        }
        return netSataus;
    }
}
