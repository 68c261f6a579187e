/*
 * Records microphone PCM to a file with Android's AudioRecord, driven by periodic position
 * notifications instead of a read loop. startRecording releases any earlier recorder, builds a new
 * one through createAudioRecord, opens the PCM output stream and starts capture. Each notification
 * then reads one buffer, appends it to the stream and hands it to the record listener. stop and
 * stopWriting halt capture, close the stream and report the stop, after which getRecordData
 * converts the finished PCM file to WAV and returns its bytes. The audioRecord, outputStream and
 * buffer fields are shared between the caller and the notification callback.
 */
package com.welbeno.audiotools;

import android.content.Context;
import android.media.AudioRecord;
import android.util.Log;

import com.welbeno.huffman.vpr.HuffmanUtils;
import com.welbeno.utils.RecordFileUtils;

import soundconv.codec.wav.WavConverter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class AudioRecorder {

    public final static String TAG = AudioRecorder.class.getSimpleName();

    public static interface PeriodChangeListener {
        void onPeriodChange(AudioRecord recorder);
    }

    public PeriodChangeListener periodListener;

    public RecordListener recordListener;

    public AudioRecord audioRecord;
    public FileOutputStream outputStream;
    public RecordFileUtils fileUtils;
    public int sampleRate = RecordFileUtils.RECORDER_SAMPLERATE;
    public int channelConfig = RecordFileUtils.CHANNEL;
    public int audioEncoding = RecordFileUtils.ENCODING;
    public int audioSource = RecordFileUtils.MIC;
    public int periodInFrames = RecordFileUtils.PERIOD;
    public ByteBuffer buffer;

    /**
     * The HuffmanUtils instance is configured with the context and then dropped; only the file
     * helper is kept.
     */
    public AudioRecorder(Context context) {
        HuffmanUtils huffmanUtils = new HuffmanUtils();
        huffmanUtils.InitConfig(context);
        this.fileUtils = new RecordFileUtils(context);
    }

    /**
     * Fills data from the start with bytes from the current audioRecord, which must be non-null,
     * and returns the byte count or a negative AudioRecord error code.
     */
    public final int readData(byte[] data) {
        return audioRecord.read(data, 0, data.length);
    }

    /**
     * Returns null when getMinBufferSize rejects the settings, when the constructor throws
     * IllegalArgumentException, or when the record fails to initialize. As a side effect it
     * replaces the shared buffer.
     */
    public final AudioRecord createAudioRecord() {
        try {
            int minBufferSize = AudioRecord
                    .getMinBufferSize(sampleRate, channelConfig, audioEncoding);
            if (minBufferSize == AudioRecord.ERROR_BAD_VALUE) {
                return null;
            }
            AudioRecord result = new AudioRecord(audioSource, sampleRate,
                    channelConfig, audioEncoding, minBufferSize);
            result.setPositionNotificationPeriod(periodInFrames);
            // Sized at two bytes per frame of the notification period, so a period of 1600 frames
            // gives a 3200-byte buffer.
            buffer = ByteBuffer.allocate(periodInFrames * 2);
            result.setRecordPositionUpdateListener(new AudioRecord.OnRecordPositionUpdateListener() {
                @Override
                public void onMarkerReached(AudioRecord recorder) {
                }

                @Override
                public void onPeriodicNotification(AudioRecord recorder) {
                    // Notifications can still arrive after stop() has released and nulled
                    // audioRecord, so they are ignored here.
                    if (audioRecord == null) {
                        return;
                    }
                    if (periodListener != null) {
                        periodListener.onPeriodChange(recorder);
                    }

                    // Reads into the backing array without touching the buffer's position or
                    // limit, so listeners must use readSize to know how many bytes are valid.
                    int readSize = readData(buffer.array()); // 得到pcm字节数
                    try {
                        // Only positive reads are written and forwarded; zero or a negative error
                        // code writes nothing.
                        if (null != outputStream && readSize > 0) {
                            outputStream.write(buffer.array(),0,readSize);
                            if (recordListener != null && readSize != 0) {
                                recordListener.onRecording(readSize, buffer);
                            }
                        }
                        // Once capture is no longer running, the callback closes the stream and
                        // reports the stop, the same step stopWriting performs.
                        if (!isRecording()) {
                            if (null != outputStream) {
                                outputStream.close();
                            }
                            if (recordListener != null) {
                                recordListener.onStopRecord();
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
            // Only initialized records are returned; a failed one is released so its native
            // resources are freed.
            if (result.getState() == AudioRecord.STATE_INITIALIZED) {
                return result;
            }
            result.release();
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "Error can't create AudioRecord ", e);
        }
        return null;
    }

    public final boolean isInitialized() {
        return audioRecord != null
                && audioRecord.getState() == AudioRecord.STATE_INITIALIZED;
    }

    /**
     * Returns at once unless a recorder exists and is recording. Otherwise it stops capture, then
     * closes the stream and calls onStopRecord, logging any exception. The recorder is not
     * released here; stop() does that.
     */
    public final void stopWriting() {
        if (audioRecord == null) {
            return;
        }
        try {
            if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                return;
            }
            audioRecord.stop();

            if (!isRecording()) {
                if (null != outputStream) {
                    outputStream.close();
                }
                if (recordListener != null) {
                    recordListener.onStopRecord();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error stopWrite", e);
        }
    }

    /*******************************
     * public
     **********************************************/
    /**
     * 获取录音数据
     *
     * @param name    文件名
     * @param isMaker 转换标记
     * @return WAV 文件的字节数据
     */
    public byte[] getRecordData(String name, boolean isMaker) {
        // The flag becomes 1 or 0 and is passed as the last argument of pcmToWav.
        Short makerRight = 0;
        if (isMaker) {
            makerRight = 1;
        } else {
            makerRight = 0;
        }
        String pcmPath = fileUtils.getPcmFileAbsolutePath(name);
        String wavPath = fileUtils.getFinalWavFileAbsolutePath(name);
        // The PCM file must already be complete; NoiseDetectionUtil calls this only after stop()
        // has closed the stream.
        WavConverter.pcmToWav(
                pcmPath,                // 音频源文件：pcm
                wavPath,                // 目标输出音频，wav 是无损音频
                AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioEncoding), // 缓冲区大小
                null,
                makerRight
        );
        return fileUtils.getFileByte(wavPath);
    }

    public boolean isRecording() {
        return this.audioRecord == null ? false : this.audioRecord
                .getRecordingState() == AudioRecord.RECORDSTATE_RECORDING;
    }

    public void setOnPeriodInFramesChangeListener(PeriodChangeListener l) {
        this.periodListener = l;
    }

    public void setOnRecordListener(RecordListener l) {
        this.recordListener = l;
    }

    /**
     * start recording, and write the data to a file.
     *
     * @param name PCM录音文件名称
     */
    public void startRecording(String name) {
        // Releasing any earlier recorder first keeps at most one AudioRecord alive in this object.
        stop();
        this.audioRecord = createAudioRecord();
        if (audioRecord != null) {
            try {
                File file = new File(this.fileUtils.getPcmFileAbsolutePath(name));

                try {
                    // FileOutputStream truncates an existing file, so each recording under the
                    // same name starts empty; if opening fails, the new recorder is released.
                    outputStream = new FileOutputStream(file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    outputStream = null;
                    stop();
                    return;
                }

                // A throw here is caught below and only logged; a record that is not in the
                // stopped state is left without starting.
                if (!isInitialized()) {
                    throw (new IllegalArgumentException(
                            "AudioRecorder state is uninitialized."));
                } else if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED) {
                    return;
                }
                // Starting capture is what begins the periodic notifications that write the file.
                audioRecord.startRecording();
                if (recordListener != null) {
                    recordListener.onStartRecord();
                }
            } catch (Exception e) {
                Log.w(TAG, "Failed start Voice Recorder!");
                e.printStackTrace();
            }
        } else {
            Log.w(TAG, "Failed start Voice Recorder!");
        }
    }

    /**
     * Stops capture if it is running, which also closes the stream, then releases and nulls
     * audioRecord so late notifications return early.
     */
    public void stop() {
        if (this.audioRecord != null) {
            if (isRecording()) {
                stopWriting();
            }
            try {
                this.audioRecord.release();
            } catch (Exception e) {
                Log.e(TAG, "Error stop AudioRecord ", e);
            }
            audioRecord = null;
        }
    }

}
