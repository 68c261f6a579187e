/*
 * Runs a worker thread that repeatedly records about one second of audio, runs NoiseDetector on
 * the WAV bytes and reports a noise boolean to a listener. run pauses itself before each
 * recording. A Timer fires after 1000 ms, stops the recorder, fetches and deletes the files, runs
 * detection and posts the result code to the handler. The handler delivers the boolean and calls
 * resumeThread, which wakes run for the next cycle. startDetection and stopDetection toggle the
 * stopped flag, closeThread ends the loop, and getInstance shares one instance.
 */
package com.welbeno.audiotools;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.welbeno.sq.NoiseDetector;
import com.welbeno.utils.RecordFileUtils;

import java.util.Timer;
import java.util.TimerTask;

public class NoiseDetectionUtil extends Thread {
    public boolean closed = false;
    public boolean paused = false;
    public boolean stopped = false;

    public NoiseDetector detector = new NoiseDetector();
    public static NoiseDetectionUtil instance;
    public RecordFileUtils fileUtils;
    /**
     * Static, so each newly built instance replaces the recorder.
     */
    public static AudioRecorder recorder;
    public ResultListener resultListener;
    public String fileName = RecordFileUtils.noiseFileName;

    public int result;
    public byte[] audioData;

    public interface ResultListener {
        public void onResult(boolean noiseStatus);
    }

    /**
     * Lazily builds the shared instance; closeThread clears it so the next call builds another.
     */
    public static synchronized NoiseDetectionUtil getInstance(Context ctx) {
        if (instance == null) {
            instance = new NoiseDetectionUtil(ctx);
        }
        return instance;
    }

    public NoiseDetectionUtil(Context context) {
        recorder = new AudioRecorder(context);
        fileUtils = new RecordFileUtils(context);
    }

    @Override
    public void run() {
        // Waits while paused or stopped, rechecking under the lock. Otherwise it marks itself
        // paused before recording, so the next pass blocks until the handler resumes it.
        while (!closed && !isInterrupted()) {
            if (paused || stopped) {
                synchronized (this) {
                    if (paused || stopped) {
                        waitForNotify();
                    }
                }
            } else {
                pause();
                startRecordingTask();
            }
        }
    }

    /**
     * 开启录音，一秒后检测录音数据
     */
    public final void startRecordingTask() {
        // Each cycle uses its own Timer, cancelled after its single run so its thread ends.
        recorder.startRecording(fileName);   // 开启录音

        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // 停止录音，并且获取录音数据
                if (!stopped) {
                    // 保存录音数据
                    audioData = stopRecordingAndGetData();
                    // audioData is null when the recorder had already stopped.
                    result = detector.detect(audioData);
                    // Drops any pending result so only the latest one is delivered.
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessage(result);
                    audioData = null;
                }
                // 停止定时器
                timer.cancel();
            }
        }, 1000);
    }

    public final void waitForNotify() {
        try {
            synchronized (this) {
                this.wait();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // 创建判断结果输出布尔值
            Boolean isNoise;
            // Code 0 and any unlisted code mean no noise; only 128 means noise.
            switch (msg.what) {
                case 0:
                    // 无噪音
                    isNoise = false;
                    break;
                case 128:
                    // 检测到噪音
                    isNoise = true;
                    break;
                default:
                    isNoise = false;
                    break;
            }
            // Called without a null check, so setUpdateListener must come before the first result.
            resultListener.onResult(isNoise);
            resumeThread();
            return false;
        }
    });

    /**
     * 闭合线程
     */
    public final void setClosed(boolean isClosed) {
        this.closed = isClosed;
    }

    public boolean isClose() {
        return this.closed;
    }

    public boolean isStop() {
        return this.stopped;
    }

    public final synchronized void pause() {
        paused = true;
    }

    public final synchronized void resumeThread() {
        paused = false;
        notify();
    }

    /**
     * 释放资源
     */
    public synchronized void closeThread() {
        // notify wakes a waiting run, closed ends its loop, and clearing instance lets getInstance
        // build a new one.
        try {
            if (recorder != null && recorder.isRecording())
                recorder.stop();
            notify();
            setClosed(true);
            interrupt();
            instance = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 结束录音，并且获取录音数据
     *
     * @return 录音数据
     */
    public final byte[] stopRecordingAndGetData() {
        byte[] fileBytes = null;
        // Returns null unless recording; stop closes the PCM file before conversion, and both
        // files are deleted after reading.
        if (recorder.isRecording()) {
            recorder.stop();
            fileBytes = recorder.getRecordData(fileName, false);
            fileUtils.deleteSingleFile(fileUtils.getPcmFileAbsolutePath(fileName));
            fileUtils.deleteSingleFile(fileUtils.getFinalWavFileAbsolutePath(fileName));
        }
        return fileBytes;
    }

    public synchronized void onThreadNotify() {
        notify();
    }

    public void setUpdateListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * Clears both stopped and paused and wakes the loop to start a new cycle.
     */
    public synchronized void startDetection() {
        stopped = false;
        resumeThread();
    }

    /**
     * No notify is sent, so the loop blocks on its next check and the pending timer task skips
     * detection.
     */
    public synchronized void stopDetection() {
        stopped = true;
        if (recorder != null && recorder.isRecording())
            recorder.stop();
    }

}
