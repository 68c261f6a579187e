/*
 * Captures microphone audio with AudioRecord, feeds each periodic chunk to Vad, and saves each
 * detected speech segment as a PCM file that is converted to WAV and handed to the
 * VadRecordListener. startRecording builds the recorder; its position-update callback reads one
 * period into audioBuffer and passes it to processAudio. Speech frames open the PCM stream and
 * append to it, and the next noise frame closes it through stopWriting, which converts the file
 * and reports its bytes. The writing flag and pcmStream are shared by these callbacks and by stop,
 * which drops an open segment without converting it. The constructor must run first because it
 * initializes the native codec and the file helper used by every later step.
 */
package com.welbeno.audiotools;

import android.content.Context;
import android.media.AudioRecord;
import android.util.Log;

import com.welbeno.huffman.vpr.HuffmanUtils;
import com.welbeno.utils.RecordFileUtils;
import com.welbeno.vad.Vad;
import com.welbeno.vad.VadConfig;
import com.welbeno.vad.VadListener;

import soundconv.codec.wav.WavConverter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

//定义 VADRecorder 类。这个类用于录制音频，并使用 Vad 类检测语音和噪音
public class VADRecorder {

    /**
     * These audio settings default to RecordFileUtils constants and are read by createAudioRecord
     * and getVadData, so a change only reaches the recorder if it is made before startRecording.
     */
    public int sampleRate = RecordFileUtils.RECORDER_SAMPLERATE;      // 采样率
    public int channelConfig = RecordFileUtils.CHANNEL;      // 声道配置
    public int audioFormat = RecordFileUtils.ENCODING;       //返回的音频数据的格式
    public int audioSource = RecordFileUtils.MIC;      //音频录制源
    /**
     * Frames between position notifications; it also sizes audioBuffer at two bytes per frame, so
     * each callback reads at most periodFrames * 2 bytes.
     */
    public int periodFrames = RecordFileUtils.PERIOD;      // 周期性帧
    /**
     * Every speech segment is written under this same name, so each new segment overwrites the
     * previous one.
     */
    public String vadFileName = RecordFileUtils.vadFileName;      // 缓存pcm文件名称
    public RecordFileUtils fileUtils;

    public static final String TAG = VADRecorder.class.getSimpleName();
    public Vad vad;      // 用于检测语音和噪音
    public VadRecordListener recordListener;      // 用于接收录制状态的监听器
    public PeriodListener periodListener;      // 用于接收周期性更新的监听器
    public AudioRecord audioRecord;      //Android 中的音频录制类
    /**
     * Allocated in createAudioRecord, and its backing array is reused for every read, so its
     * contents are only valid until the next callback.
     */
    public ByteBuffer audioBuffer;      //存储录制的音频数据
    public FileOutputStream pcmStream;      //用于将录制的音频数据写入 PCM 文件
    /**
     * Set by startWriting and cleared by stopWriting or stop; a speech frame opens a new file only
     * while this is false.
     */
    public boolean writing = false;      //是否正在写入 PCM 文件

    //创建一个新的 VADRecorder 实例
    public VADRecorder(Context context, VadConfig config) {
        //压缩配置初始化
        HuffmanUtils huffmanUtils = new HuffmanUtils();
        // Creating HuffmanUtils loads its native library; InitConfig then copies the codebook to
        // external storage and initializes the native compressor.
        huffmanUtils.InitConfig(context);
        fileUtils = new RecordFileUtils(context);
        vad = new Vad(config);
    }

    //用于从 AudioRecord 读取音频数据
    public final int readAudio(byte[] audioBytes) {
        // Returns the number of bytes read, or a negative AudioRecord error code; the callback
        // only processes positive counts.
        return audioRecord.read(audioBytes, 0, audioBytes.length);
    }

    //用于创建一个新的 AudioRecord 实例
    public final AudioRecord createAudioRecord() {
        try {
            int minInternalBufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
            // An unsupported rate, channel or format combination makes the buffer size query fail,
            // so no recorder is built.
            if (minInternalBufferSize == AudioRecord.ERROR_BAD_VALUE) {
                return null;
            }
            //初始化AudioRecord
            AudioRecord recorder = new AudioRecord(
                    audioSource,
                    sampleRate,
                    channelConfig,
                    audioFormat,
                    minInternalBufferSize);
            // While recording, the listener below is notified every periodFrames frames.
            recorder.setPositionNotificationPeriod(periodFrames);
            audioBuffer = ByteBuffer.allocate(periodFrames * 2);
            //设置AudioRecord录音线程内回调监听器
            recorder.setRecordPositionUpdateListener(
                    new AudioRecord.OnRecordPositionUpdateListener() {
                        //循环调用
                        @Override
                        public void onPeriodicNotification(AudioRecord audioRecord) {
                            // Once stop has cleared the field, late callbacks return here instead
                            // of reading from a released recorder.
                            if (VADRecorder.this.audioRecord == null) return;

                            if (periodListener != null)
                                periodListener.onPeriodUpdate(audioRecord);

                            //读取音频数据
                            int audioDataLen = readAudio(audioBuffer.array());

                            // 处理音频
                            if (audioDataLen > 0) processAudio(audioBuffer, audioDataLen);
                        }

                        @Override
                        public void onMarkerReached(AudioRecord audioRecord) {
                        }
                    });

            // A recorder that failed to initialize is released and null is returned;
            // startRecording treats null as failure.
            if (recorder.getState() == AudioRecord.STATE_INITIALIZED) {
                return recorder;
            }

            recorder.release(); //释放资源
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "Error can't create AudioRecord ", e);
        }
        return null;
    }

    //处理录制的音频数据
    public final void processAudio(ByteBuffer buffer, int audioDataLen) {
        //byte数组转short数组
        short shorts[] = fileUtils.bytesToShort(Arrays.copyOf(buffer.array(), audioDataLen));
        // Only the first audioDataLen bytes are converted, so leftover bytes from a longer earlier
        // read are not analysed; Vad decides per call which listener method runs.
        vad.isContinuousSpeech(shorts, new VadListener() {
            @Override
            public void onSpeechDetected(short[] data) {
                //检测到人说话的声音
                if (recordListener != null) recordListener.onSpeechDetected();
                // The first speech frame after noise opens a new file; later speech frames append
                // to it.
                if (!writing) startWriting();
                try {
                    if (writing) {
                        if (pcmStream != null) {
                            // The samples written are the ones Vad passes back, while onRecording
                            // gets the raw read buffer and its byte length.
                            short[] shortByte = data;
                            //shortToByte
                            byte[] byteData = fileUtils.shortToBytes(shortByte);
                            //写入文件
                            pcmStream.write(byteData);
                            if (recordListener != null) {
                                //当录制音频时调用
                                if (audioDataLen != 0)
                                    recordListener.onRecording(audioDataLen, buffer);
                            }
                        }
                        // If the recorder has stopped meanwhile, the stream is closed and the
                        // listener told, without producing a WAV.
                        if (!isRecording()) {
                            if (pcmStream != null) pcmStream.close();
                            if (recordListener != null) {
                                //禁止录音时调用
                                recordListener.onStopRecord();
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNoiseDetected() {
                if (recordListener != null) recordListener.onNoiseDetected();
                // Noise ends the current segment: stopWriting converts the PCM written so far to
                // WAV and reports it.
                if (writing) stopWriting();
            }
        });
    }

    public boolean isRecording() {
        if (audioRecord == null) return false;
        return audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING;
    }

    //检查 AudioRecord 是否准备好了
    public final boolean isAudioReady() {
        if (audioRecord == null) return false;
        return audioRecord.getState() == AudioRecord.STATE_INITIALIZED;
    }

    //开始写入PCM文件
    public final void startWriting() {
        //创建文件
        File pcmFile = new File(fileUtils.getPcmFileAbsolutePath(vadFileName));
        try {
            // FileOutputStream truncates an existing file. If opening fails, writing is still set,
            // so speech frames skip writing until the next noise frame clears the flag.
            pcmStream = new FileOutputStream(pcmFile);
        } catch (IOException e) {
            e.printStackTrace();
            pcmStream = null;
        }
        writing = true;
    }

    //停止写入PCM文件并回调录音数据
    public final void stopWriting() {
        // With no recorder, nothing is converted and writing keeps its value.
        if (audioRecord == null) return;
        try {
            if (pcmStream != null) pcmStream.close();
            //生成最终wav文件
            byte[] bytes = getVadData(vadFileName, false);
            //完成录音
            if (recordListener != null) recordListener.onFinishRecord(bytes);

        } catch (Exception e) {
            Log.e(TAG, "Error stopWrite", e);
        }
        // Cleared even when closing or conversion throws, so the next speech frame starts a fresh
        // file.
        writing = false;
    }

    //标准化转换生成符合需求格式的byte数组
    public byte[] getVadData(String fileName, boolean isUseFilter) {
        String pcmFileAbsolutePath = fileUtils.getPcmFileAbsolutePath(fileName);

        String finalWavFileAbsolutePath = fileUtils.getFinalWavFileAbsolutePath(fileName);
        // The converter gets the same minimum buffer size the recorder used, recomputed from the
        // current settings.
        int bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        // The filter flag reaches the converter as 1 when requested and 0 otherwise.
        WavConverter.pcmToWav(pcmFileAbsolutePath, finalWavFileAbsolutePath, bufferSizeInBytes, null, isUseFilter ? (short) 1 : (short) 0);
        byte[] fileByte = fileUtils.getFileByte(finalWavFileAbsolutePath);
        return fileByte;
    }

    //用于设置 PeriodListener 监听器
    public void setOnPeriodInFramesChangeListener(PeriodListener listener) {
        periodListener = listener;
    }

    //用于设置 VadRecordListener 监听器
    public void setOnRecordListener(VadRecordListener callback) {
        recordListener = callback;
    }

    //用于开始录制音频
    public void startRecording() {
        // 在开始新的录制之前，先停止并清除所有旧的录制
        stop();
        // stop has already released any earlier recorder, so only one AudioRecord is held at a
        // time.
        audioRecord = createAudioRecord();
        if (audioRecord != null) {
            try {
                if (!isAudioReady())
                    throw new IllegalArgumentException("AudioRecorder state is uninitialized.");
                // If the new recorder is not in the stopped state, the method returns without
                // starting it, calling onStartRecord or starting vad.
                if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED)
                    return;

                audioRecord.startRecording();
                if (recordListener != null)
                    recordListener.onStartRecord();
                // vad.start runs only after capture has actually started.
                vad.start();

            } catch (Exception e) {
                Log.w(TAG, "Failed start Voice Recorder!");
                e.printStackTrace();
            }
        } else {
            Log.w(TAG, "Failed start Voice Recorder!");
        }
    }

    /**
     * 停止录制
     */
    public void stop() {
        if (audioRecord != null) {
            // A segment cut off by the stop is closed without being finished, so the next session
            // opens a new file.
            if (writing) {
                try {
                    if (pcmStream != null) pcmStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                writing = false;
            }
            //禁止录制回调
            if (recordListener != null)
                recordListener.onStopRecord();
            try {
                // Releasing also ends capture; the field is then cleared so callbacks and
                // stopWriting see no recorder.
                audioRecord.release();
            } catch (Exception e) {
                Log.e(TAG, "Error stop AudioRecord ", e);
            }
            audioRecord = null;
            if (vad != null) {
                //停止识别
                vad.stop();
            }
        }
    }

    /**
     * Receives the recorder at each periodic notification, before that period's audio is read.
     */
    public interface PeriodListener {
        void onPeriodUpdate(AudioRecord audioRecord);
    }
}
