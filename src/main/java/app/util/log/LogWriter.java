/*
 * Writes timestamped lines through one shared, lazily created instance, opening the day's file for
 * each line.
 */
package app.util.log;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends log lines to a daily file under the external storage's attendance/log folder.
 */
public class LogWriter {

    public static LogWriter instance;

    /**
     * synchronized so two threads calling at the same time cannot create two instances.
     */
    public static synchronized LogWriter getInstance() {
        if (instance == null) {
            instance = new LogWriter();
        }
        return instance;
    }

    public synchronized void write(String message) {
        Date now = new Date();
        File dir = new File(Environment.getExternalStorageDirectory(), "attendance/log");
        // The day string names the file, so a new file begins at each calendar day in the device's
        // time zone; the time string prefixes every line.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(now);
        String time = new SimpleDateFormat("HH:mm:ss.SSS", Locale.ENGLISH).format(now);
        try {
            // The result of mkdirs is ignored; a folder that cannot be created shows up as an
            // IOException from FileWriter, caught below.
            dir.mkdirs();
            // true opens the file in append mode, so earlier lines of the same day are kept.
            FileWriter writer = new FileWriter(new File(dir, day + ".log"), true);
            try {
                writer.write(time + " " + message + "\n");
            } finally {
                // Closing in finally releases the file even when write throws.
                writer.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
