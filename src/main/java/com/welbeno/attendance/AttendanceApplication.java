/*
 * Sets up the application after the parent SMBApplication start-up has run. It rebuilds the shared
 * Universal Image Loader with its own display, cache and queue options. It then configures the
 * crash handler to recover the activity stack, with MainActivity as the main screen, and plugs in
 * ExceptionCallback, which writes crash details to the global log. The crash handler is registered
 * with init(this) only after all its options have been set, and ChainedCrashHandler is installed
 * after that.
 */
package com.welbeno.attendance;

import android.app.Application;

import androidx.multidex.MultiDex;

import com.welbeno.android.smb.kq.R;
import com.welbeno.attendance.ui.MainActivity;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import app.config.PresetOptions;
import app.crash.ChainedCrashHandler;
import app.crash.callback.CrashLogger;
import app.crash.data.CrashHandler;
import app.util.log.Logger;

public class AttendanceApplication extends com.welbeno.android.smb.SMBApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);
        // While an image is loading the company head image is shown as a stub, and each loaded
        // image is cached both in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showStubImage(R.mipmap.companyhead)
                .cacheInMemory()
                .cacheOnDisc()
                .build();
        //universal image loader
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this.getApplicationContext())
                .defaultDisplayImageOptions(options)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        // SMBApplication's start-up has set the loader up already: these options replace its own
        ImageLoader.getInstance().destroy();
        // Universal Image Loader keeps its first configuration when init is called on an instance
        // that is already initialised, so without the destroy above this config would be ignored.
        ImageLoader.getInstance().init(config);

        Logger.logGlobal("boom,Recovery: init");
        // The handler is a shared instance, so these settings apply app-wide; debug mode follows
        // the PresetOptions flag.
        CrashHandler handler = CrashHandler.getInstance();
        handler.setDebugMode(PresetOptions.enabled);
        handler.setBackgroundRecovery(false);
        handler.setRecoverStack(true);
        handler.setMainActivity(MainActivity.class);
        handler.setRecoveryEnabled(true);
        handler.setCallback(new ExceptionCallback());
        // Silent mode is off, and RECOVER_ACTIVITY_STACK is the recovery mode, matching
        // setRecoverStack(true) above.
        handler.setSilentMode(false, CrashHandler.RecoveryMode.RECOVER_ACTIVITY_STACK);
        handler.setSkippedActivities(new Class[]{MainActivity.class});
        handler.init(this);
        ChainedCrashHandler.install();
    }


    /**
     * 这里实现CrashLogger接口，提供打印异常信息的回调
     * */
    public static final class ExceptionCallback implements CrashLogger {

        // 捕获的异常在此不作处理
        @Override
        public void logThrowable(Throwable throwable) {
        }

        // 打印捕获异常的描述信息
        @Override
        public void logStackTrace(String exceptionMessage) {
            // Every entry carries the same "boom" prefix as the start-up log line, so a whole
            // crash report can be picked out of the global log.
            Logger.logGlobal("boom, exceptionMessage:" + exceptionMessage);
        }

        // 打印引起程序崩溃的信息
        @Override
        public void logMessage(String cause) {
            Logger.logGlobal("boom, cause:" + cause);
        }

        // 打印崩溃现场的位置信息
        @Override
        public void logLocation(String exceptionClassName,
                                String throwClassName, String throwMethodName,
                                int throwLineNumber) {
            // The four location fields are logged as separate lines, each with the "boom" prefix.
            Logger.logGlobal("boom, exceptionClassName:" + exceptionClassName);
            Logger.logGlobal("boom, throwClassName:" + throwClassName);
            Logger.logGlobal("boom, throwMethodName:" + throwMethodName);
            Logger.logGlobal("boom, throwLineNumber:" + throwLineNumber);
        }
    }
}
