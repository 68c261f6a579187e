package com.welbeno.vpr.qualitys;

/**
 * Settings shared by the energy VAD (SqEnergyVad) and the quality checks (QualityDetector). The
 * framing and VAD settings are static, so SqEnergyVad's static methods read them; samplingRate is
 * static too, and QualityDetector's constructor sets it for all.
 */
public abstract class BaseVAD {
    /**
     * Detection flags, combined bit by bit (QualityDetector.detectFlags)
     */
    public static final int DETECTION_FLAG_LOW = 1;
    public static final int DETECTION_FLAG_LOUD = 2;
    public static final int DETECTION_FLAG_SNR = 4;
    public static final int DETECTION_FLAG_STRANGE = 8;
    public static final int DETECTION_FLAT_FAKE_TRUNCATION = 16;

    public static final int SAMPLING_PRECISION_8BITS = 8;

    public static int samplingRate = 16000;
    /**
     * 25 ms frames every 10 ms at 16000 Hz
     */
    public static int samplesNumPerFrame = 400;
    public static int samplesNumPerShift = 160;
    /**
     * Smoothing window in frames, and its step
     */
    public static int windowSize = 7;
    public static int windowShift = 1;
    /**
     * Window energies above noiseEnergy make up the mean; speech is above activeThreshold times it
     */
    public static double noiseEnergy = 200.0;
    public static double activeThreshold = 0.25;

    public int detectFlags = DETECTION_FLAG_LOW | DETECTION_FLAG_LOUD | DETECTION_FLAG_SNR;
    public int samplingPrecision = 16;
    /**
     * Lowest mean absolute amplitude of a speech segment
     */
    public short lowAverageEnergyThreshold = 200;
    /**
     * A segment is too loud with more than loudNumber samples above loudEnergyThreshold
     */
    public short loudEnergyThreshold = 29500;
    public int loudNumber = 30;
    public double signalNoiseRatio = 20;
    /**
     * Consecutive one-sided frames that make an oscillation
     */
    public int strangeDurframe = 3;
    /**
     * Frames per fake-truncation window, and the deviation below which it is flat
     */
    public int fakeTruncationDurframe = 9;
    public double fakeTruncationThreshold = 69.1;
    /**
     * Share of flagged speech that makes the whole sample bad
     */
    public double badQualityRatio = 0.3;
}
