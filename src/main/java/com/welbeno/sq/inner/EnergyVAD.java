/*
 * Finds stretches of speech in a list of 16-bit samples by their average loudness. performVAD runs
 * four steps in order: zeroMean removes the signal's mean, calcFrameEnergies takes the mean
 * absolute amplitude of overlapping frames, calcWindowEnergies smooths those values over a sliding
 * window of frames, and extractActive turns runs of windows above an adaptive threshold into
 * sample ranges. Each step clears and then fills the caller's output list. The sample counts the
 * steps use are cached in fields, which the constructors and some setters derive from millisecond
 * settings and the sampling rate.
 */
package com.welbeno.sq.inner;

import com.welbeno.sq.SpeechSeg;

import java.util.ArrayList;
import java.util.List;

public class EnergyVAD {
    // Constant variable
    public static final double DEFAULT_ACTIVE_THRESHOLD = 0.25;
    /**
     * Times here are in milliseconds and become sample counts by multiplying by mSamplingRate /
     * 1000; at the default 16000 Hz that factor is 16, so a 20 ms frame is 320 samples, a 10 ms
     * shift is 160 and a 100 ms minimum is 1600.
     */
    public static final int DEFAULT_FRAME_SHIFT = 10;
    public static final int DEFAULT_FRAME_SIZE = 20;
    public static final int DEFAULT_MIN_ACTIVE_LEN = 100;
    /**
     * The noise level is compared with window energies, which are mean absolute sample values
     * after zeroMean, so it is in plain amplitude units rather than squared energy.
     */
    public static final double DEFAULT_NOISE_ENERGY = 200.0;
    public static final int DEFAULT_WINDOW_SHIFT = 1;
    /**
     * A window spans this many frames centred on one frame, so with 7 it reaches three frames to
     * each side; with a window shift of 1 each frame gets exactly one window value.
     */
    public static final int DEFAULT_WINDOW_SIZE = 7;
    // Speech signal samples default parameters
    public int mSamplingRate = 16000;
    public double mNoiseEnergy = DEFAULT_NOISE_ENERGY;
    /**
     * This is a fraction, not an absolute level: extractActive multiplies it by the mean of the
     * window energies that exceed mNoiseEnergy.
     */
    public double mActiveThreshold = DEFAULT_ACTIVE_THRESHOLD;
    // Frame default parameters
    public int mMinActiveLen = DEFAULT_MIN_ACTIVE_LEN;
    public int mFrameSize = DEFAULT_FRAME_SIZE;
    public int mFrameShift = DEFAULT_FRAME_SHIFT;
    // Window default parameters
    public int mWindowSize = DEFAULT_WINDOW_SIZE;
    public int mWindowShift = DEFAULT_WINDOW_SHIFT;
    // Varialble
    public int mSamplesNumPerFrame;
    public int mSamplesNumPerShift;
    public int mMinActiveSamplesNum;

    public EnergyVAD() {
        // Field initializers have already run, so the defaults feed these products. mSamplingRate
        // / 1000 is integer division: 22050 gives 22 samples per millisecond, and a rate below
        // 1000 gives 0, which makes the shift zero and the frame-count division in
        // calcFrameEnergies throw ArithmeticException.
        mSamplesNumPerFrame = mFrameSize * (mSamplingRate / 1000);
        mSamplesNumPerShift = mFrameShift * (mSamplingRate / 1000);
        mMinActiveSamplesNum = mMinActiveLen * (mSamplingRate / 1000);
    }

    // Sample counts are derived from the sampling rate passed in
    public EnergyVAD(int mSamplingRate) {
        // Only the rate comes from the caller; the millisecond settings keep their defaults.
        this.mSamplingRate = mSamplingRate;
        mSamplesNumPerFrame = mFrameSize * (this.mSamplingRate / 1000);
        mSamplesNumPerShift = mFrameShift * (this.mSamplingRate / 1000);
        mMinActiveSamplesNum = mMinActiveLen * (this.mSamplingRate / 1000);
    }

    public EnergyVAD(int mSamplingRate, double mNoiseEnergy) {
        this.mSamplingRate = mSamplingRate;
        mSamplesNumPerFrame = mFrameSize * (this.mSamplingRate / 1000);
        mSamplesNumPerShift = mFrameShift * (this.mSamplingRate / 1000);
        mMinActiveSamplesNum = mMinActiveLen * (this.mSamplingRate / 1000);
        this.mNoiseEnergy = mNoiseEnergy;
    }

    public EnergyVAD(int mSamplingRate, double mNoiseEnergy, double mActiveThreshold) {
        this.mSamplingRate = mSamplingRate;
        mSamplesNumPerFrame = mFrameSize * (this.mSamplingRate / 1000);
        mSamplesNumPerShift = mFrameShift * (this.mSamplingRate / 1000);
        mMinActiveSamplesNum = mMinActiveLen * (this.mSamplingRate / 1000);
        this.mNoiseEnergy = mNoiseEnergy;
        this.mActiveThreshold = mActiveThreshold;
    }

    public EnergyVAD(int mSamplingRate, double mNoiseEnergy, double mActiveThreshold, int mMinActiveLen) {
        this.mSamplingRate = mSamplingRate;
        // mMinActiveLen is assigned before the counts are derived so that mMinActiveSamplesNum
        // reflects the caller's value rather than the default.
        this.mMinActiveLen = mMinActiveLen;
        mSamplesNumPerFrame = mFrameSize * (this.mSamplingRate / 1000);
        mSamplesNumPerShift = mFrameShift * (this.mSamplingRate / 1000);
        mMinActiveSamplesNum = this.mMinActiveLen * (this.mSamplingRate / 1000);
        this.mNoiseEnergy = mNoiseEnergy;
        this.mActiveThreshold = mActiveThreshold;
    }

    /**
     * Calculate frame energies
     * 
     * @param samples Speech signal samples
     * @param frameEnergies Energy in each frame
     * @return false if there are too few samples to fill a window of frames
     */
    public boolean calcFrameEnergies(List<Double> samples, List<Double> frameEnergies) {
        // Clearing first means that on any false return the caller is left with an empty list, not
        // stale energies from an earlier call.
        frameEnergies.clear();
        if (samples.isEmpty()) {
            return false;
        } else {
            // Calculate frame num
            int sampleNum = samples.size();
            if (sampleNum < mSamplesNumPerFrame) {
                return false;
            }
            // Frames start every mSamplesNumPerShift samples and only whole frames count, so
            // samples past the last full frame are ignored. With defaults, 16000 samples give 1 +
            // (16000 - 320) / 160 = 99 frames.
            int frameNum = 1 + (sampleNum - mSamplesNumPerFrame) / mSamplesNumPerShift;
            // At least mWindowSize frames are required, which is 320 + 6 * 160 = 1280 samples at
            // the defaults; shorter input yields no frames at all.
            if (frameNum < mWindowSize) {
                return false;
            }

            int startSampleIndex;
            int endSampleIndex;
            double frameEnergy;
            // index always equals i; frame k covers samples from k * shift up to but not including
            // k * shift + frameSize, so consecutive default frames overlap by half.
            for (int i = 0, index = 0; i < frameNum; ++i, ++index) {
                startSampleIndex = index * mSamplesNumPerShift;
                endSampleIndex = startSampleIndex + mSamplesNumPerFrame;
                frameEnergy = 0.0;
                // Calculate energy per frame
                for (int j = startSampleIndex; j < endSampleIndex; ++j) {
                    frameEnergy += Math.abs(samples.get(j));
                }
                // Dividing by the frame length gives the mean absolute amplitude, not a sum of
                // squares, so doubling the loudness doubles the value.
                frameEnergy /= mSamplesNumPerFrame;
                frameEnergies.add(frameEnergy);
            }
        }
        return true;
    }

    /**
     * Calculate window energies
     * 
     * @param frameEnergies Energy in each frame
     * @param windowEnergies Energy in each window
     * @return false if there are no frame energies
     */
    public boolean calcWindowEnergies(List<Double> frameEnergies, List<Double> windowEnergies) {
        windowEnergies.clear();
        if (frameEnergies.isEmpty()) {
            return false;
        } else {
            // Calculate window num(Front and End of speech signal)
            int frameNum = frameEnergies.size();
            // windowNum is the count of frames at each end whose full window would run past the
            // list; with size 7 and shift 1 it is 7 / 2 = 3.
            int windowNum = mWindowSize / (2 * mWindowShift);
            // Front of speech signal
            int centreIndex;
            double energySum;
            for (int i = 0; i < windowNum; ++i) {
                if (i >= frameNum) {
                    break;
                }
                centreIndex = i * mWindowShift;
                energySum = 0.0;
                // A front window sums frames 0 through i + mWindowSize / 2 but still divides by
                // the full mWindowSize, so edge values come out lower: for i = 0 with size 7, four
                // frames are summed and divided by 7.
                for (int j = 0; j <= centreIndex + mWindowSize / 2; ++j) {
                    if (j >= frameNum) {
                        break;
                    }
                    energySum += frameEnergies.get(j);
                }
                windowEnergies.add(energySum / mWindowSize);
            }

            // Middle of speech signal
            for (int i = windowNum; i < frameNum - windowNum; ++i) {
                if (i >= frameNum) {
                    break;
                }
                centreIndex = i * mWindowShift;
                energySum = 0.0;
                for (int j = centreIndex - mWindowSize / 2; j <= centreIndex + mWindowSize / 2; ++j) {
                    if (j < 0) {
                        break;
                    }
                    energySum += frameEnergies.get(j);
                }
                windowEnergies.add(energySum / mWindowSize);
            }

            // End of speech signal
            for (int i = frameNum - windowNum; i < frameNum; ++i) {
                if (i < 0) {
                    break;
                }
                centreIndex = i * mWindowShift;
                energySum = 0.0;
                for (int j = centreIndex - mWindowSize / 2; j < frameNum; ++j) {
                    if (j < 0) {
                        break;
                    }
                    energySum += frameEnergies.get(j);
                }
                windowEnergies.add(energySum / mWindowSize);
            }
        }
        return true;
    }

    /**
     * extract the speech signal of valid voice based on energy
     * 
     * @param windowEnergies Energy in each window
     * @param activeSegs Valid voice segment
     * @return false if there are no window energies or none above the noise energy
     */
    public boolean extractActive(List<Double> windowEnergies, List<SpeechSeg> activeSegs) {
        // Window i is taken to start at frame i, so its sample position is i *
        // mSamplesNumPerShift; this depends on window energies lining up one to one with frames.
        activeSegs.clear();
        if (windowEnergies.isEmpty()) {
            return false;
        } else {
            double activeSum = 0.0;
            int activeNum = 0;
            // The mean of the windows above mNoiseEnergy sets the scale: if those windows average
            // 800, the default fraction 0.25 gives a threshold of 200.
            for (double energy : windowEnergies) {
                if (energy > mNoiseEnergy) {
                    activeSum += energy;
                    activeNum++;
                }
            }

            if (0 == activeNum) {
                return false;
            }

            // Recomputed from mMinActiveLen on each call, so setMinActiveLen takes effect here
            // even though it does not refresh mMinActiveSamplesNum.
            int minActiveSamplesNum = mMinActiveLen * (mSamplingRate / 1000);
            double activeThreshold = mActiveThreshold * (activeSum / activeNum);
            int frameNum = windowEnergies.size();
            int startFrameIndex = -1;
            int endFrameIndex;
            int startSampleIndex;
            int endSampleIndex;
            int segFrameLen = 0;

            // startFrameIndex is -1 between runs, and segFrameLen counts consecutive windows above
            // the threshold.
            for (int i = 0; i < frameNum; ++i) {
                if (windowEnergies.get(i) > activeThreshold) {
                    if (-1 == startFrameIndex) {
                        startFrameIndex = i;
                        segFrameLen = 1;
                    } else {
                        segFrameLen++;
                    }
                } else {
                    if (segFrameLen > 0) {
                        startSampleIndex = startFrameIndex * mSamplesNumPerShift;
                        endFrameIndex = i - 1;
                        // segFrameLen becomes one less than the run length, so endSampleIndex
                        // holds the span from the run's first frame start to its last frame end: a
                        // 10-window run gives 9 * 160 + 320 = 1760 samples.
                        segFrameLen = endFrameIndex - startFrameIndex;
                        endSampleIndex =
                                segFrameLen * mSamplesNumPerShift + mSamplesNumPerFrame;
                        // The span is compared with the minimum: 1760 passes the default 1600,
                        // while an 8-window run gives 7 * 160 + 320 = 1440 and is dropped.
                        if (endSampleIndex >= minActiveSamplesNum) {
                            activeSegs.add(new SpeechSeg(startSampleIndex, endSampleIndex));
                        }
                        segFrameLen = 0;
                        startFrameIndex = -1;
                    }
                }
            }

            // A run still open at the last window is closed here; subtracting one from the run
            // length gives the same span formula as above.
            if (segFrameLen > 0) {
                startSampleIndex = startFrameIndex * mSamplesNumPerShift;
                endSampleIndex = (segFrameLen - 1) * mSamplesNumPerShift + mSamplesNumPerFrame;
                if (endSampleIndex >= minActiveSamplesNum) {
                    activeSegs.add(new SpeechSeg(startSampleIndex, endSampleIndex));
                }
            }
        }
        return true;
    }

    public double getActiveThrehold() {
        return this.mActiveThreshold;
    }

    public int getFrameShift() {
        return this.mFrameShift;
    }

    public int getFrameSize() {
        return this.mFrameSize;
    }

    public int getMinActiveLen() {
        return this.mMinActiveLen;
    }

    public double getNoiseEnergy() {
        return this.mNoiseEnergy;
    }

    public int getSamlingRate() {
        return this.mSamplingRate;
    }

    public int getWindowShift() {
        return this.mWindowShift;
    }

    public int getWindowSize() {
        return this.mWindowSize;
    }

    /**
     * Step results are ignored: an empty or too-short signal leaves an empty list at some step,
     * each later step returns false on it, and validRecordSegs ends up empty.
     */
    public void performVAD(List<Short> signal, List<SpeechSeg> validRecordSegs) {
        // Clear current valid record segs
        validRecordSegs.clear();
        // Zero mean for signal samples
        List<Double> adjustedSignal = new ArrayList<Double>();
        zeroMean(signal, adjustedSignal);
        // Calc frame energies
        List<Double> frameEnergies = new ArrayList<Double>();
        calcFrameEnergies(adjustedSignal, frameEnergies);
        // Calc window energies
        List<Double> windowEnergies = new ArrayList<Double>();
        calcWindowEnergies(frameEnergies, windowEnergies);
        // Calc valid record segs
        extractActive(windowEnergies, validRecordSegs);
    }

    public void setActiveThreshold(double activeThreshold) {
        this.mActiveThreshold = activeThreshold;
    }

    /**
     * Only the frame sample count is refreshed; the shift and minimum counts keep their values.
     */
    public void setFramSize(int frameSize) {
        this.mFrameSize = frameSize;
        mSamplesNumPerFrame = mFrameSize * (mSamplingRate / 1000);
    }

    public void setFrameShift(int frameShift) {
        this.mFrameShift = frameShift;
        mSamplesNumPerShift = mFrameShift * (mSamplingRate / 1000);
    }

    public void setMinActiveLen(int minActiveLen) {
        this.mMinActiveLen = minActiveLen;
    }

    public void setNoiseEnergy(double noiseEnergy) {
        this.mNoiseEnergy = noiseEnergy;
    }

    /**
     * All three counts are rebuilt from the current millisecond settings, so earlier setFramSize
     * or setFrameShift calls are kept.
     */
    public void setSamplingRate(int samplingRate) {
        this.mSamplingRate = samplingRate;
        mSamplesNumPerFrame = mFrameSize * (mSamplingRate / 1000);
        mSamplesNumPerShift = mFrameShift * (mSamplingRate / 1000);
        mMinActiveSamplesNum = mMinActiveLen * (mSamplingRate / 1000);
    }

    public void setWindowShift(int windowShift) {
        // calcWindowEnergies reads the window settings on each call, so no cached count needs
        // refreshing here.
        this.mWindowShift = windowShift;
    }

    public void setWindowSize(int windowSize) {
        this.mWindowSize = windowSize;
    }

    /**
     * Adjust speech signal samples for calculating energy
     * 
     * @param signal is orginal speech sample signal
     * @param adjustedSignal Adjusted samples of speech signal
     * @return false if the signal is empty
     */
    public boolean zeroMean(List<Short> signal, List<Double> adjustedSignal) {
        adjustedSignal.clear();
        if (signal.isEmpty()) {
            return false;
        } else {
            // Calculate average value
            double average = 0.0;
            int sampleNum = signal.size();
            for (Short sample : signal) {
                average += (double) sample;
            }
            // A null element in signal throws on unboxing. For example [100, 200, 300] averages
            // 200 and becomes [-100, 0, 100], removing any constant offset before absolute values
            // are taken.
            average /= sampleNum;

            // Adjust signal samples for calculating energy
            for (Short sample : signal) {
                adjustedSignal.add(sample - average);
            }
        }
        return true;
    }
}
