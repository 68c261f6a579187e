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

public class ApkDownloader {

    /**
     * Returns null without any network access when external storage is not mounted; otherwise
     * writes Apk/newUpdate.apk, replacing an earlier download.
     */
    public static File downloadApk(Activity context, String url, DownloadingView downloadingView) throws IOException {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            URL apkUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) apkUrl.openConnection();
            // Only the connect timeout is set; reads use the connection's default.
            conn.setConnectTimeout(5000);

            InputStream is = conn.getInputStream();
            File file = new File(context.getExternalFilesDir("Apk"), "newUpdate.apk");
            FileOutputStream fos = new FileOutputStream(file);
            BufferedInputStream bis = new BufferedInputStream(is);
            byte[] buffer = new byte[1024];
            int len;
            int total = 0;
            int totalLength = conn.getContentLength();
            while ((len = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                total += len;
                // Multiplying as long keeps total * 100 from overflowing int; e.g. 512000 of
                // 1024000 bytes gives 50.
                int progress = (int) (total * 100L / totalLength);
                downloadingView.updateProgress(progress);

            }
            fos.close();
            bis.close();
            is.close();
            return file;
        }

        return null;
    }
}
