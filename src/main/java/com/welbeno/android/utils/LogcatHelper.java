/*
 * Starts a daemon thread that runs logcat for this process's pid and appends each line to
 * logcat-yyyy-MM-dd.log under attendance/log. The date is checked on every line, so output moves
 * to a new file when the day changes. getInstance keeps one shared instance. Each start call
 * launches another thread and another logcat process.
 */
package com.welbeno.android.utils;

import android.content.Context;
import android.os.Environment;
import android.os.Process;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Copies this process's logcat output into a daily logcat file in the folder of the app's own log
 * files (external storage, attendance/log).
 */
public class LogcatHelper {

    public static LogcatHelper instance;

    public File logDir;

    public LogcatHelper(Context context) {
        // A fixed folder on external storage; the context passed in is not used.
        logDir = new File(Environment.getExternalStorageDirectory(), "attendance/log");
    }

    /**
     * The context is ignored after the first call, which creates the shared instance.
     */
    public static LogcatHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LogcatHelper(context);
        }
        return instance;
    }

    /**
     * Starts copying on a background thread, which runs until logcat ends; where logcat cannot be
     * run, nothing is written.
     */
    public void start() {
        Thread dumper = new Thread(new Runnable() {
            @Override
            public void run() {
                // Date of the file being written; each line compares it with the current date.
                String day = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
                java.lang.Process logcat = null;
                BufferedReader reader = null;
                FileWriter writer = null;
                try {
                    // --pid limits the output to this process, and -v time puts a date and time on
                    // each line.
                    logcat = Runtime.getRuntime().exec(
                            new String[]{"logcat", "-v", "time", "--pid=" + Process.myPid()});
                    reader = new BufferedReader(new InputStreamReader(logcat.getInputStream()));
                    // Creates the folder if needed; if that fails, the FileWriter below throws an
                    // IOException.
                    logDir.mkdirs();
                    // Append mode means a restart on the same day adds to the existing file.
                    writer = new FileWriter(new File(logDir, "logcat-" + day + ".log"), true);
                    String line;
                    while ((line = reader.readLine()) != null) {
                        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
                        // For example, a line read just after midnight finds the new date, closes
                        // the old file and opens the new day's file.
                        if (!today.equals(day)) {
                            writer.close();
                            day = today;
                            writer = new FileWriter(new File(logDir, "logcat-" + day + ".log"), true);
                        }
                        writer.write(line + "\n");
                        // Flushing every line keeps the file complete up to the last line if the
                        // process dies.
                        writer.flush();
                    }
                    writer.close();
                    reader.close();
                } catch (IOException e) {
                    Log.w("LogcatHelper", "logcat not copied: " + e);
                } finally {
                    try {
                        if (writer != null) {
                            writer.close();
                        }
                    } catch (IOException ignored) {
                    }
                    try {
                        if (reader != null) {
                            reader.close();
                        }
                    } catch (IOException ignored) {
                    }
                    // Ends the logcat process whether the loop finished normally or through an
                    // error.
                    if (logcat != null) {
                        logcat.destroy();
                    }
                }
            }
        }, "LogcatHelper");
        // As a daemon, this thread does not keep the process alive while it blocks reading logcat.
        dumper.setDaemon(true);
        dumper.start();
    }
}
