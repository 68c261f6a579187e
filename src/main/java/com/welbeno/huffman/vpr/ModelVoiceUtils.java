/*
 * Wraps the native codec: initCodeBook initializes it once per process with a codebook path and a
 * log file path, and compressVoice compresses 16-bit samples into a ModelTrain.
 */
package com.welbeno.huffman.vpr;

import android.util.Log;

/**
 * 通过此类的静态方法，可完成语音模型压缩
 * 使用方法：
 * 1、通过initCodeBook()调用初始化压缩
 * 2、通过compressVoice()可进行压缩
 */
public class ModelVoiceUtils {
    public static boolean initialized = false;
    public static final String TAG = ModelVoiceUtils.class.getName();

    public static native int init(final String codeFile, final String modelFile);

    public static native int compression(short[] data, ModelTrain modelTrain);

    public static void initCodeBook(String path1, String path2) {
        String codeFile;
        String modelFile;
        codeFile = path1 + path2;
        // The log file sits directly in path1, beside the Dear directory.
        modelFile = path1 + "/compressionlog.txt";
        Log.i(TAG, "开始调用CompressionInit方法!");
        long timeStart = System.currentTimeMillis();
        int resultInit = -1;
        if (!initialized) {
            resultInit = init(codeFile, modelFile);
            Log.i(TAG, String.valueOf(resultInit));
        }
        // Set even when init returns an error code, so later calls never retry initialization.
        initialized = true;
        long timeEnd = System.currentTimeMillis();
        Long timeCosts = (timeEnd - timeStart);
        Log.i(TAG, "调用CompressionInit结束!耗时:" + timeCosts + "ms");
    }

    /**
     * 压缩语音，成功则压缩模型通过ModelTrain.getModelVoice获取，结果码通过ModelTrain.getResult获取
     */
    public static boolean compressVoice(short[] s, ModelTrain modelTrain) {
        Log.i(TAG, "开始调用compression方法!");
        long timeStart = System.currentTimeMillis();
        int result = compression(s, modelTrain);
        Log.i(TAG, "调用compression结果:" + result);
        long timeEnd = System.currentTimeMillis();
        Long timeCosts = (timeEnd - timeStart);
        Log.w(TAG, "调用compression结束!耗时:" + timeCosts + "ms");
        // Only a native return of exactly 1 counts as success; any other value, 0 included, means
        // failure.
        return result == 1;
    }
}
