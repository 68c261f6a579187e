package com.welbeno.vad;

/**
 * Receives the verdict of {@link Vad#isContinuousSpeech} for each block of samples.
 */
public interface VadListener {
    //语音：data is the block just checked
    void onSpeechDetected(short[] data);

    //噪音或静音
    void onNoiseDetected();
}
