/*
 * Downloads a file over HTTP into app-specific external storage and reports the percentage done.
 * downloadApk checks that external storage is mounted and targets "newUpdate.apk" in the "Apk"
 * external files directory. It passes the view's updateProgress as the progress callback to
 * download. download streams the response into the file, then closes the streams and the
 * connection in nested finally blocks.
 */
package app.util;

import android.app.Activity;
import android.os.Environment;

import com.welbeno.attendance.widget.DownloadingView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.IntConsumer;

public class ApkDownloader {

    /**
     * Returns null without making any request when external storage is not mounted; because the
     * file name is fixed, each download overwrites the last one.
     */
    public static File downloadApk(Activity context, String url, DownloadingView downloadingView) throws IOException {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return download(url, new File(context.getExternalFilesDir("Apk"), "newUpdate.apk"), downloadingView::updateProgress);
        }

        return null;
    }

    /** Writes what the URL answers into the file, replacing it, and reports the percentage done. */
    public static File download(String url, File file, IntConsumer progress) throws IOException {
        URL apkUrl = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) apkUrl.openConnection();
        // Only the connect timeout is set, so reads keep the connection's default timeout.
        conn.setConnectTimeout(5000);

        InputStream is = null;
        FileOutputStream fos = null;
        BufferedInputStream bis = null;
        try {
        is = conn.getInputStream();
        fos = new FileOutputStream(file);
        bis = new BufferedInputStream(is);
        byte[] buffer = new byte[1024];
        int len;
        int total = 0;
        // getContentLength returns -1 when the server sends no length, and the check inside the
        // loop then skips all progress reports.
        int totalLength = conn.getContentLength();
        while ((len = bis.read(buffer)) != -1) {
            fos.write(buffer, 0, len);
            total += len;
            if (totalLength > 0) {
                // The multiplication is done as long so it cannot overflow int. For example,
                // 10,000,000 bytes read out of 40,000,000 gives 1,000,000,000 / 40,000,000 = 25.
                progress.accept((int) (total * 100L / totalLength));
            }

        }
        } finally {
            // Each close sits in its own finally so that a failing close still lets the remaining
            // closes and disconnect run.
            try {
                if (fos != null) fos.close();
            } finally {
                try {
                    if (bis != null) bis.close();
                } finally {
                    try {
                        if (is != null) is.close();
                    } finally {
                        conn.disconnect();
                    }
                }
            }
        }
        return file;
    }
}
