/*
 * Builder starts with the only sample rate, frame size and mode the enums offer, and build hands
 * itself to the private constructor, which copies each field once. Changing the builder afterwards
 * leaves a built config as it was. Vad reads these getters on every block and turns durations into
 * sample counts through samples per millisecond. For example, at 16000 Hz that is 16, so a 300 ms
 * voice duration needs 4800 samples, or 15 frames of 320.
 */
package com.welbeno.vad;

/**
 * Settings of {@link Vad}, built with {@link #newBuilder()}. Durations are in milliseconds.
 */
public class VadConfig {

    public enum SampleRate {
        /**
         * Vad divides this value by 1000 with integer division, so a rate that is not a multiple
         * of 1000 loses its remainder in every duration count.
         */
        SAMPLE_RATE_16K(16000);

        private final int value;

        SampleRate(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Samples per analysis frame; 320 samples are 20 ms at 16 kHz.
     */
    public enum FrameSize {
        FRAME_SIZE_320(320);

        private final int value;

        FrameSize(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Aggressiveness: a frame counts as voiced when its mean absolute amplitude (after removing the
     * frame's DC offset) is above the mode's energy threshold.
     */
    public enum Mode {
        /**
         * The threshold is compared with a frame's mean absolute deviation from its own mean in
         * 16-bit sample units. A frame whose samples stray 200 or less from their mean on average
         * counts as unvoiced.
         */
        LOW_BITRATE(200);

        private final double energyThreshold;

        Mode(double energyThreshold) {
            this.energyThreshold = energyThreshold;
        }

        public double getEnergyThreshold() {
            return energyThreshold;
        }
    }

    private SampleRate sampleRate;
    private FrameSize frameSize;
    private Mode mode;
    private int silenceDurationMillis;
    private int voiceDurationMillis;

    /**
     * Private, so a config can only come from Builder.build, which passes the builder's current
     * values.
     */
    private VadConfig(Builder builder) {
        this.sampleRate = builder.sampleRate;
        this.frameSize = builder.frameSize;
        this.mode = builder.mode;
        this.silenceDurationMillis = builder.silenceDurationMillis;
        this.voiceDurationMillis = builder.voiceDurationMillis;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public SampleRate getSampleRate() {
        return sampleRate;
    }

    public FrameSize getFrameSize() {
        return frameSize;
    }

    public Mode getMode() {
        return mode;
    }

    public int getSilenceDurationMillis() {
        return silenceDurationMillis;
    }

    public int getVoiceDurationMillis() {
        return voiceDurationMillis;
    }

    public static class Builder {
        private SampleRate sampleRate = SampleRate.SAMPLE_RATE_16K;
        private FrameSize frameSize = FrameSize.FRAME_SIZE_320;
        private Mode mode = Mode.LOW_BITRATE;
        /**
         * Neither duration has a default, so both start at 0. With 0, Vad needs 0 samples, so one
         * voiced frame starts speech and one unvoiced frame ends it.
         */
        private int silenceDurationMillis;
        private int voiceDurationMillis;

        public Builder setSampleRate(SampleRate sampleRate) {
            this.sampleRate = sampleRate;
            return this;
        }

        public Builder setFrameSize(FrameSize frameSize) {
            this.frameSize = frameSize;
            return this;
        }

        public Builder setMode(Mode mode) {
            this.mode = mode;
            return this;
        }

        public Builder setSilenceDurationMillis(int silenceDurationMillis) {
            this.silenceDurationMillis = silenceDurationMillis;
            return this;
        }

        public Builder setVoiceDurationMillis(int voiceDurationMillis) {
            this.voiceDurationMillis = voiceDurationMillis;
            return this;
        }

        /**
         * A new config is made on each call, so one builder can produce several configs.
         */
        public VadConfig build() {
            return new VadConfig(this);
        }
    }
}
