/*
 * Finds voiced segments in a sample array by energy. performVAD subtracts the mean, takes the mean
 * absolute value of each frame, and smooths those frame energies over a window. It marks runs of
 * windows above an adaptive threshold as segments, with start and length in samples, using the
 * same frame size and shift as QualityDetector.framing.
 */
package com.welbeno.vpr.qualitys;

import com.welbeno.vpr.entity.SpeechSeg;

import java.util.Vector;

/**
 * 有效语音段检测处理类，计算出样本中的有效语音段
 */
public class SqEnergyVad extends BaseVAD {
    /**
     * 计算帧能量
     */
    public static double[] calcFrameEnergies(double[] dbSamplesZeroMean) {
        // One energy per whole frame, the same count as QualityDetector.framing produces; each is
        // the mean absolute value of the frame starting at index*samplesNumPerShift.
        double[] frameEnergies = new double[dbSamplesZeroMean.length < samplesNumPerFrame ? 0
                : (dbSamplesZeroMean.length - samplesNumPerFrame) / samplesNumPerShift + 1];
        int iframe = 0, index = 0;
        while (iframe != frameEnergies.length) {
            int start = samplesNumPerShift * index;
            double sum = 0;
            for (int j = start; j < start + samplesNumPerFrame; j++) {
                sum += Math.abs(dbSamplesZeroMean[j]);
            }
            frameEnergies[iframe] = sum / samplesNumPerFrame;
            iframe++;
            index++;
        }
        return frameEnergies;
    }

    /**
     * 计算窗能量
     */
    public static double[] calcWindowEnergies(double[] dbFrameEnergies) {
        int nCount = dbFrameEnergies.length;
        // One smoothed value per frame: entry i sums frame energies within windowSize/2 of frame
        // i*windowShift. The first and last nWindowShift entries clip that range at the array ends
        // but still divide by windowSize, so they come out lower.
        int nWindowShift = windowSize / (windowShift * 2);
        int start;
        double[] windowEnergies = new double[nCount];

        for (int i = 0; i < nWindowShift && i < nCount; i++) {
            start = i * windowShift;
            double sum = 0;
            for (int j = 0; j <= start + windowSize / 2 && j < nCount; j++) {
                sum += dbFrameEnergies[j];
            }
            windowEnergies[i] = sum / windowSize;
        }

        for (int window = nWindowShift; window < nCount - nWindowShift; window++) {
            start = window * windowShift;
            double sum = 0;
            for (int j = start - windowSize / 2; j <= start + windowSize / 2; j++) {
                sum += dbFrameEnergies[j];
            }
            windowEnergies[window] = sum / windowSize;
        }

        for (int window = Math.max(nCount - nWindowShift, 0); window < nCount; window++) {
            start = window * windowShift - windowSize / 2;
            double sum = 0;
            for (int j = Math.max(start, 0); j < dbFrameEnergies.length; j++) {
                sum += dbFrameEnergies[j];
            }
            windowEnergies[window] = sum / windowSize;
        }
        return windowEnergies;
    }

    /**
     * 提取有效语音段
     */
    public static Vector<com.welbeno.vpr.entity.SpeechSeg> extractActive(double[] dbWindowEnergies) {
        Vector<com.welbeno.vpr.entity.SpeechSeg> SpeechSegVector = new Vector<com.welbeno.vpr.entity.SpeechSeg>();
        int nContinuousCount = 0;
        int startSeg = -1;
        double sum = 0;
        int cnt = 0;
        double threshold = 0;
        // The threshold is activeThreshold times the mean of the window energies above
        // noiseEnergy; if none is above, cnt is 0, the threshold is NaN, no comparison passes and
        // no segment is returned.
        for (int i = 0; i != dbWindowEnergies.length; i++) {
            if (dbWindowEnergies[i] > noiseEnergy) {
                sum += dbWindowEnergies[i];
                cnt++;
            }
        }
        int pointsPerMs = samplingRate / 1000;
        threshold = (sum / cnt) * activeThreshold;
        for (int i = 0; i < dbWindowEnergies.length; i++) {
            if (dbWindowEnergies[i] > threshold) {
                if (-1 == startSeg) {
                    startSeg = i;
                    nContinuousCount = 1;
                } else {
                    nContinuousCount++;
                }
            } else {
                if (nContinuousCount > 0) {
                    nContinuousCount--;
                    // After the decrement a run of n windows starting at window s covers samples
                    // s*shift up to (s+n-1)*shift+frame, the same as the tail case; shift 160,
                    // frame 400 and windows 10 to 12 give start 1600 and length 720.
                    int lenSeg = nContinuousCount * samplesNumPerShift + samplesNumPerFrame;
                    int startSample = startSeg * samplesNumPerShift;

                    com.welbeno.vpr.entity.SpeechSeg SpeechSeg = new com.welbeno.vpr.entity.SpeechSeg();
                    SpeechSeg.setStart(startSample);
                    SpeechSeg.setLen(lenSeg);
                    SpeechSegVector.add(SpeechSeg);
                    nContinuousCount = 0;
                    startSeg = -1;
                }
            }
        }

        // A run still open at the last window is closed here.
        if (nContinuousCount > 0) {
            int l = (nContinuousCount - 1) * samplesNumPerShift + samplesNumPerFrame;
            int startSample = startSeg * samplesNumPerShift;
            com.welbeno.vpr.entity.SpeechSeg SpeechSeg = new com.welbeno.vpr.entity.SpeechSeg();
            SpeechSeg.setStart(startSample);
            SpeechSeg.setLen(l);
            SpeechSegVector.add(SpeechSeg);
        }

        return SpeechSegVector;
    }

    public static Vector<com.welbeno.vpr.entity.SpeechSeg> performVAD(short[] originalSamples) {
        Vector<com.welbeno.vpr.entity.SpeechSeg> potentialSpeechSegAfterCheck = new Vector<com.welbeno.vpr.entity.SpeechSeg>();
        double[] dbSamplesZeroMean = zeroMean(originalSamples);
        double[] dbFrameEnergies = calcFrameEnergies(dbSamplesZeroMean);
        double[] dbWindowEnergies = calcWindowEnergies(dbFrameEnergies);
        potentialSpeechSegAfterCheck = extractActive(dbWindowEnergies);
        return potentialSpeechSegAfterCheck;
    }

    /**
     * 信号处理,零均值化
     */
    public static double[] zeroMean(short[] orgData) {
        double mean = 0;
        for (int i = 0; i < orgData.length; i++) {
            mean += orgData[i];
        }
        // An empty array gives NaN here but an empty result.
        mean /= orgData.length;

        int j = 0;
        double[] noDirectCurrent = new double[orgData.length];
        for (int i = 0; i < orgData.length; i++) {
            noDirectCurrent[j++] = orgData[i] - mean;
        }
        return noDirectCurrent;
    }

}
