package com.welbeno.android.utils;

import android.os.Environment;

import com.welbeno.android.smb.ui.view.RoundProgressBar.RoundedRectProgressBar;

import java.io.File;

import app.util.ApkDownloader;

public class DownLoadManager {

    /**
     * Downloads the new APK into newUpdata.apk at the root of the external storage, replacing an
     * earlier download, and shows the percentage done on the bar. Blocks, so it runs off the main
     * thread; any failure is thrown to the caller.
     */
    public static File getFileFromServer(String path, RoundedRectProgressBar progressBar) throws Exception {
        return ApkDownloader.download(path, new File(Environment.getExternalStorageDirectory(), "newUpdata.apk"), progressBar::setProgress);
    }
}
