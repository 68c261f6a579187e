package com.welbeno.audiotools;

import java.nio.ByteBuffer;

/**
 * Listener of {@link AudioRecorder}. onRecording gets the shared period buffer and the byte count
 * from the last read. {@link VadRecordListener} is the VADRecorder's listener, with the speech
 * callbacks added.
 */
public interface RecordListener {
    //开始录制
    void onStartRecord();

    //录制声音回调
    void onRecording(int length, ByteBuffer byteBuffer);

    //禁止录制
    void onStopRecord();
}
