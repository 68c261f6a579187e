/*
 * Helpers for external storage: absolutePath prefixes a relative path with the storage root and a
 * JNI folder, and deleteDirectory removes a file or a whole directory tree depth-first.
 */
package com.welbeno.huffman.vpr;

import android.os.Environment;
import android.util.Log;

import java.io.File;

public class Util {

    public static String absolutePath(String inputFilePath) {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "JNI" + File.separator
                + inputFilePath;
    }

    public static void deleteDirectory(File file) {
        if (!file.exists()) {
            return;
        }
        if (file.isFile()) {
            Log.d(Util.class.getName(), "delete file:" + file.getName());
            file.delete();
        } else {
            // listFiles can return null, for example on an I/O error; the directory's own delete
            // is then still attempted.
            File[] files = file.listFiles();
            if (files != null) {
                for (File afile : files) {
                    deleteDirectory(afile);
                }
            }
            // The directory can only be removed once all of its children are gone
            Log.d(Util.class.getName(), "delete directory:" + file.getName());
            file.delete();
        }
    }

}
