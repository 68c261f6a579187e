/*
 * Builds and checks paths for clock-in record text files under the app's "ClockInRecord" external
 * files directory. Named records go in a "local" subfolder, and the "offline" subfolder holds one
 * fixed file. The get…Path methods create the folder if needed before returning the path; the
 * …Exists methods only test for presence and create nothing. deleteFile removes a single regular
 * file and logs the outcome.
 */
package app.util;

import android.content.Context;
import android.util.Log;

import java.io.File;

public class ClockInFiles {
    public static String recordDirName = "ClockInRecord";

    public static String getLocalRecordPath(Context context, String fileName) {
        // ".txt" is appended only when it is missing, so "a" and "a.txt" name the same file.
        if (!fileName.endsWith(".txt")) fileName += ".txt";
        String path = context.getExternalFilesDir(recordDirName) + "/local/";

        File recordDir = new File(path);
        // The returned path does not depend on whether mkdirs succeeded.
        if (!recordDir.exists()) recordDir.mkdirs();

        return path + fileName;
    }

    public static boolean localRecordExists(Context context, String fileName) {
        if (!fileName.endsWith(".txt")) fileName += ".txt";
        String path = context.getExternalFilesDir(recordDirName) + "/local/" + fileName;
        // Uses the same path as getLocalRecordPath but never creates the folder.
        return fileExists(path);
    }

    public static boolean offlineRecordExists(Context context) {
        return fileExists(context.getExternalFilesDir(recordDirName) + "/offline/OfflineClockInRecord.txt");
    }

    public static String getOfflineRecordPath(Context context) {
        String path = context.getExternalFilesDir(recordDirName) + "/offline/";

        File recordDir = new File(path);
        if (!recordDir.exists()) recordDir.mkdirs();

        return path + "OfflineClockInRecord.txt";
    }

    /**
     * Any exception while building or testing the File counts as absent, so callers get false
     * rather than an exception.
     */
    public static boolean fileExists(String path) {
        try {
            File f = new File(path);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public static boolean deleteFile(String path_file) {
        File file = new File(path_file);
        // A directory and a missing path both return false without deleting anything, and both are
        // logged as not existing.
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                Log.e("--Method--", "Copy_Delete.deleteSingleFile: 删除单个文件" + path_file + "成功！");
                return true;
            } else {
                Log.e("--Method--", "Copy_Delete.deleteSingleFile: 删除单个文件" + path_file + "失败！");
                return false;
            }
        } else {
            Log.e("--Method--", "Copy_Delete.deleteSingleFile: 删除单个文件" + path_file + "不存在！");
            return false;
        }
    }
}
