/*
 * Builds file paths under an app-specific external storage folder and converts between bytes,
 * 16-bit samples and files for recording data. The constructor stores
 * context.getExternalFilesDir(recordDirName) in the static baseDir, shared by every instance, so
 * one instance must be constructed before any path method or file listing is used. Each path
 * helper rejects a bad name, requires mounted storage, appends its extension when missing, creates
 * its subfolder under baseDir and returns the full path. The read, write and delete helpers report
 * failure through null or false returns, printed stack traces or log lines.
 */
package com.welbeno.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class RecordFileUtils {
    public static String audioFileName = "audioData";
    /**
     * Set by each constructor call, so a later instance replaces the folder an earlier one stored;
     * it stays null until the first instance exists.
     */
    public static File baseDir;
    public static String noiseFileName = "noiseData";
    public static String recordDirName = "RecordData";
    public static String vadFileName = "vadData";
    public static int RECORDER_SAMPLERATE = 16000; // 采样率
    /**
     * Bits per sample matching ENCODING_PCM_16BIT: two bytes per mono sample, the same pairing
     * bytesToShort and shortToBytes use.
     */
    public static int RECORDER_BPP = 16;
    public static int CHANNEL = AudioFormat.CHANNEL_IN_MONO;
    public static int ENCODING = AudioFormat.ENCODING_PCM_16BIT;
    public static int MIC = MediaRecorder.AudioSource.MIC;
    public static int PERIOD = 512;

    public RecordFileUtils(Context context) {
        // getExternalFilesDir returns null when shared storage is not available.
        baseDir = context.getExternalFilesDir(recordDirName);
    }

    public byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG at quality 95 is lossy, so the bytes do not restore the exact pixels; bm must not
        // be null.
        bm.compress(Bitmap.CompressFormat.JPEG, 95, baos);
        return baos.toByteArray();
    }

    public final boolean isSdCardMounted() {
        boolean bMounted;
        // Environment.getExternalStorageState returns "mounted" only when storage is readable and
        // writable, so a read-only state also gives false.
        bMounted = Environment.getExternalStorageState().equals("mounted");

        return bMounted;

    }

    public short[] bytesToShort(byte[] buf) {
        if (buf == null) {
            return null;
        }
        // An odd trailing byte is dropped: 5 bytes give 2 shorts. In little-endian order the bytes
        // 0x34, 0x12 become the short 0x1234.
        short[] new_array = new short[buf.length / 2];
        ByteBuffer dd = ByteBuffer.wrap(buf);
        dd.order(ByteOrder.LITTLE_ENDIAN); // 若想不转大端模式,注释本行即可
        dd.asShortBuffer().get(new_array);
        return new_array;
    }

    public boolean deleteSingleFile(String filePath) {
        File file = new File(filePath);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                Log.e("--Method--", "Copy_Delete.deleteSingleFile: 删除单个文件" + filePath + "成功！");
                return true;
            } else {
                Log.e("--Method--", "Copy_Delete.deleteSingleFile: 删除单个文件" + filePath + "失败！");
                return false;
            }
        } else {
            Log.e("--Method--", "Copy_Delete.deleteSingleFile: 删除单个文件" + filePath + "不存在！");
            return false;
        }
    }

    public String getFaceDataAbsolutePath(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            // A null or empty name throws NullPointerException and unmounted storage throws
            // IllegalStateException, so the method does not return normally in either case.
            throw new NullPointerException("fileName isEmpty");
        }

        if (!isSdCardMounted()) {
            throw new IllegalStateException("sd card no found");
        }

        // The check above has just passed, so the empty-string result appears only if the storage
        // state changes between the two calls.
        boolean bMounted = isSdCardMounted();

        String directoryPath = "";
        if (bMounted) {
            // The suffix check is case-sensitive, so "photo.JPG" becomes "photo.JPG.jpg".
            if (!fileName.endsWith(".jpg")) {
                fileName = fileName + ".jpg";
            }
            directoryPath = baseDir + "/face/";
            File file = new File(directoryPath);
            if (!file.exists()) {
                // mkdirs also creates missing parents such as baseDir; its result is not checked,
                // so a failure shows up only when the returned path is opened.
                file.mkdirs();
            }
        }
        return bMounted ? directoryPath + fileName : "";
    }

    public byte[] getFileByte(String filePath) {
        File file = new File(filePath);
        // A missing or zero-length file yields null, the same result as a read error, so callers
        // cannot tell these cases apart.
        if (!file.exists() || file.length() == 0) {
            return null;
        }

        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (in == null) {
            return null;

        }
        // The long length is cast to int and the whole file is loaded into one array.
        byte[] buf1 = new byte[(int) file.length()];
        try {
            // On a read error the stack trace is printed and null is returned.
            in.read(buf1);
        } catch (IOException e) {
            e.printStackTrace();
            buf1 = null;
        }
        try {
            // close runs after both a successful and a failed read.
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buf1;
    }

    public void getFileFromBytes(byte[] b, String outputFile) {
        BufferedOutputStream stream = null;
        File file = null;
        try {
            file = new File(outputFile);
            // An existing file at outputFile is replaced. Any exception, such as a null array or a
            // missing parent folder, is printed and not rethrown, so the caller gets no sign of
            // failure.
            FileOutputStream fstream = new FileOutputStream(file);
            stream = new BufferedOutputStream(fstream);
            stream.write(b);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    // Closing the buffered stream flushes its buffer and closes the underlying
                    // FileOutputStream.
                    stream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    public String getFinalWavFileAbsolutePath(String fileName) {
        // Only null is rejected here, so an empty name gives baseDir/wav/.wav; the folder is the
        // same one getWavFileAbsolutePath uses, so equal names map to one file.
        if (fileName == null) {
            throw new NullPointerException("fileName can't be null");
        }

        if (!isSdCardMounted()) {
            throw new IllegalStateException("sd card no found");
        }

        boolean bMounted = isSdCardMounted();

        String directoryPath = "";
        if (bMounted) {
            if (!fileName.endsWith(".wav")) {
                fileName = fileName + ".wav";
            }
            directoryPath = baseDir + "/wav/";
            File file = new File(directoryPath);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return bMounted ? directoryPath + fileName : "";
    }

    public String getIdCardAbsolutePath(String fileName) {

        if (TextUtils.isEmpty(fileName)) {
            throw new NullPointerException("fileName isEmpty");
        }

        if (!isSdCardMounted()) {
            throw new IllegalStateException("sd card no found");
        }

        boolean bMounted = isSdCardMounted();

        String directoryPath = "";
        if (bMounted) {
            if (!fileName.endsWith(".jpg")) {
                fileName = fileName + ".jpg";
            }
            directoryPath = baseDir + "/idCard/";
            File file = new File(directoryPath);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return bMounted ? directoryPath + fileName : "";
    }

    public String getOffLineDataAbsolutePath(String fileName) {

        if (TextUtils.isEmpty(fileName)) {
            throw new NullPointerException("fileName isEmpty");
        }

        if (!isSdCardMounted()) {
            throw new IllegalStateException("sd card no found");
        }

        boolean bMounted = isSdCardMounted();

        String directoryPath = "";
        if (bMounted) {
            if (!fileName.endsWith(".wav")) {
                fileName = fileName + ".wav";
            }
            // Offline recordings go to their own folder, so getWavFiles does not list them.
            directoryPath = baseDir + "/offline/";
            File file = new File(directoryPath);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return bMounted ? directoryPath + fileName : "";
    }

    public String getPcmFileAbsolutePath(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            throw new NullPointerException("fileName isEmpty");
        }

        if (!isSdCardMounted()) {
            throw new IllegalStateException("sd card no found");
        }

        boolean bMounted = isSdCardMounted();

        String directoryPath = "";
        if (bMounted) {
            if (!fileName.endsWith(".pcm")) {
                fileName = fileName + ".pcm";
            }
            // getPcmFiles lists this same folder.
            directoryPath = baseDir + "/pcm/";
            File file = new File(directoryPath);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return bMounted ? directoryPath + fileName : "";
    }

    public List<File> getPcmFiles() {
        List<File> pcmFiles = new ArrayList<File>();
        // Every entry in the folder is returned, not only .pcm files, and subfolders included;
        // order follows File.listFiles. A missing folder, or a null result from listFiles, gives
        // an empty list.
        String directoryPath = baseDir + "/pcm/";
        File file = new File(directoryPath);
        if (!file.exists()) {
            return pcmFiles;
        }

        File[] files = file.listFiles();
        if (files != null && files.length > 0) {
            for (File f : files) {
                pcmFiles.add(f);
            }
        }
        return pcmFiles;
    }

    /**
     * Path of LipLanguageVideo.mp4 in the mp4 folder
     */
    public String getVideoDataAbsolutePath() {
        // The name is fixed, so each call returns the same path under the mp4 folder.
        String fileName = "LipLanguageVideo";
        if (TextUtils.isEmpty(fileName)) {
            throw new NullPointerException("fileName isEmpty");
        }

        if (!isSdCardMounted()) {
            throw new IllegalStateException("sd card no found");
        }

        boolean bMounted = isSdCardMounted();

        String directoryPath = "";
        if (bMounted) {
            fileName = fileName + ".mp4";

            directoryPath = baseDir + "/mp4/";
            File file = new File(directoryPath);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return bMounted ? directoryPath + fileName : "";
    }

    public String getWavFileAbsolutePath(String fileName) {
        // Like getFinalWavFileAbsolutePath, only null is rejected and the result lands in the
        // shared wav folder.
        if (fileName == null) {
            throw new NullPointerException("fileName can't be null");
        }

        if (!isSdCardMounted()) {
            throw new IllegalStateException("sd card no found");
        }

        boolean bMounted = isSdCardMounted();

        String directoryPath = "";
        if (bMounted) {
            if (!fileName.endsWith(".wav")) {
                fileName = fileName + ".wav";
            }
            directoryPath = baseDir + "/wav/";
            File file = new File(directoryPath);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return bMounted ? directoryPath + fileName : "";
    }

    public List<File> getWavFiles() {
        List<File> wavfiles = new ArrayList<File>();
        // Same listing rules as getPcmFiles, applied to the wav folder that both wav path helpers
        // write into.
        String directoryPath = baseDir + "/wav/";
        File file = new File(directoryPath);
        if (!file.exists()) {
            return wavfiles;
        }

        File[] files = file.listFiles();
        if (files != null && files.length > 0) {
            for (File f : files) {
                wavfiles.add(f);
            }
        }
        return wavfiles;
    }

    public byte[] shortToBytes(short[] buf) {
        if (buf == null) {
            return null;
        }
        // Inverse of bytesToShort: each short becomes two little-endian bytes, so an even-length
        // byte array survives a round trip unchanged.
        ByteBuffer bs = ByteBuffer.wrap(new byte[buf.length * 2]);
        bs.order(ByteOrder.LITTLE_ENDIAN); // 若想不转大端模式,注释本行即可
        bs.asShortBuffer().put(buf);
        return bs.array();
    }
}
