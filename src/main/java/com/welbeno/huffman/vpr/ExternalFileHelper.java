/*
 * Builds paths under the app's external files directory named JNI and deletes file trees;
 * HuffmanUtils uses both to stage the codec's configuration files.
 */
package com.welbeno.huffman.vpr;

import android.content.Context;
import android.util.Log;

import java.io.File;

public class ExternalFileHelper {
    public Context context;

    public ExternalFileHelper(Context context){
        this.context = context;
    }


    /**
     * 递归删除文件或目录
     */
    static public void deleteRecursively(File file){
        if (file.exists()) {
            if (file.isFile()) {
                Log.d(ExternalFileHelper.class.getName(), "delete file:" + file.getName());
                file.delete();
            } else {
                // Children are deleted before their directory because a directory can only be
                // deleted once it is empty.
                File[] files = file.listFiles();
                for (File subFile : files) {
                    deleteRecursively(subFile);
                }
                Log.d(ExternalFileHelper.class.getName(), "delete directory:" + file.getName());
                file.delete();

            }
        }
    }

    public String resolvePath(String fileName){
        String ret = context.getExternalFilesDir("JNI") + "/" + fileName;
        return ret;
    }
}
