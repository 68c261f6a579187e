package com.welbeno.vad;

/**
 * Streaming energy voice activity detector. Each block handed to {@link #isContinuousSpeech} is
 * cut into frames of the configured size; a frame is voiced when its mean absolute amplitude,
 * taken after removing the frame's DC offset, is above the mode's threshold. Speech starts once
 * voiced frames have lasted the voice duration and ends once unvoiced frames have lasted the
 * silence duration, so short pauses inside speech still count as speech.
 */
public class Vad {

    private final VadConfig config;
    // Samples in the current run of voiced / unvoiced frames
    private int voicedSamples;
    private int silentSamples;
    private boolean speaking;

    public Vad(VadConfig config) {
        this.config = config;
    }

    /**
     * Starts a new detection: nothing heard before counts.
     */
    public void start() {
        reset();
    }

    public void stop() {
        reset();
    }

    /**
     * Reports the block to the listener: onSpeechDetected while speech lasts (pauses shorter than
     * the silence duration included), onNoiseDetected otherwise. A block that begins speech
     * without yet reaching the voice duration is reported to neither.
     */
    public void isContinuousSpeech(short[] audio, VadListener listener) {
        int samplesPerMs = config.getSampleRate().getValue() / 1000;
        int voiceSamplesNeeded = config.getVoiceDurationMillis() * samplesPerMs;
        int silenceSamplesNeeded = config.getSilenceDurationMillis() * samplesPerMs;
        int frameSize = config.getFrameSize().getValue();
        boolean onset = false;
        for (int start = 0; start < audio.length; start += frameSize) {
            int len = Math.min(frameSize, audio.length - start);
            if (isVoiced(audio, start, len)) {
                silentSamples = 0;
                voicedSamples += len;
                if (voicedSamples >= voiceSamplesNeeded) {
                    speaking = true;
                }
                onset = !speaking;
            } else {
                voicedSamples = 0;
                silentSamples += len;
                if (silentSamples >= silenceSamplesNeeded) {
                    speaking = false;
                }
                onset = false;
            }
        }
        if (speaking) {
            listener.onSpeechDetected(audio);
        } else if (!onset) {
            listener.onNoiseDetected();
        }
    }

    private boolean isVoiced(short[] audio, int start, int len) {
        double mean = 0;
        for (int i = start; i < start + len; i++) {
            mean += audio[i];
        }
        mean /= len;
        double energy = 0;
        for (int i = start; i < start + len; i++) {
            energy += Math.abs(audio[i] - mean);
        }
        return energy / len > config.getMode().getEnergyThreshold();
    }

    private void reset() {
        voicedSamples = 0;
        silentSamples = 0;
        speaking = false;
    }
}
