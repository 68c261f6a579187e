package com.welbeno.android.utils;

import android.os.Environment;

import com.welbeno.android.smb.ui.view.RoundProgressBar.RoundedRectProgressBar;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownLoadManager {

    /**
     * Downloads the new APK into newUpdata.apk at the root of the external storage, replacing an
     * earlier download, and shows the percentage done on the bar. Blocks, so it runs off the main
     * thread; any failure is thrown to the caller.
     */
    public static File getFileFromServer(String path, RoundedRectProgressBar progressBar) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
        conn.setConnectTimeout(5000);
        int totalLength = conn.getContentLength();
        InputStream is = conn.getInputStream();
        File file = new File(Environment.getExternalStorageDirectory(), "newUpdata.apk");
        FileOutputStream fos = new FileOutputStream(file);
        BufferedInputStream bis = new BufferedInputStream(is);
        byte[] buffer = new byte[1024];
        int len;
        long total = 0;
        while ((len = bis.read(buffer)) != -1) {
            fos.write(buffer, 0, len);
            total += len;
            // For example, 512000 of 1024000 bytes gives 50.
            progressBar.setProgress((int) (total * 100 / totalLength));
        }
        fos.close();
        bis.close();
        is.close();
        return file;
    }
}
