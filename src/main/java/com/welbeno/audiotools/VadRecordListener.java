/*
 * Callbacks VADRecorder makes for recording start and stop, finished WAV segments, raw audio
 * chunks, and each speech or noise verdict.
 */
package com.welbeno.audiotools;

import java.nio.ByteBuffer;

public interface VadRecordListener {
    //开始录制
    void onStartRecord();

    //完成录制
    void onFinishRecord(byte[] wavData);

    //禁止录制
    void onStopRecord();

    //录制声音回调
    void onRecording(int length,ByteBuffer byteBuffer);

    //检测到是人说话的声音
    void onSpeechDetected();

    //是噪音
    void onNoiseDetected();
}
