/*
 * Grades the recording quality of 16-bit PCM bytes and returns one integer code. Detect turns the
 * bytes into samples and has SqEnergyVad find voiced segments. It then tests each segment for low
 * mean amplitude, too many loud samples, and a weak signal-to-noise ratio against the gaps around
 * it. From per-frame maxima and minima built with framing, it also tests for oscillation and for
 * long runs of high, nearly constant frame peaks. Each failed test sets one bit in that segment's
 * flag, and calcSamleResult turns the flagged lengths into 0 or 128 with the clean segments, or
 * into the code of the worst category.
 */
package com.welbeno.vpr.qualitys;

import com.welbeno.vpr.entity.Speech;
import com.welbeno.vpr.entity.SpeechSeg;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.Vector;

/**
 * 信号质量检测类，检测语音录制质量
 */
public class QualityDetector extends BaseVAD {
    public QualityDetector() {

    }

    /**
     * @param _detectFlag 用一个整型变量来存储需要检测的标识，按位组合 DETECTION_FLAG_* 标识
     *                    例如需检测检测振荡：_detectFlag = DETECTION_FLAG_STRANGE；不需检测振荡：_detectFlag = _detectFlag &(~(DETECTION_FLAG_STRANGE))
     * @param _samplingPrecision 采样位数
     * @param _samplingRate 采样率
     * @param _lowAverageEnergyThreshold 语音段平均能量阈值
     */
    public QualityDetector(int _detectFlag, int _samplingPrecision, int _samplingRate, short _lowAverageEnergyThreshold) {
        this.detectFlags = _detectFlag;//语音质量检测标识
        this.samplingPrecision = _samplingPrecision;
        // samplingRate is static and inherited, so this assignment changes the rate for every
        // detector and for every reader of BaseVAD.samplingRate, such as the 100 ms noise window
        // in Detect; the most recently constructed detector wins.
        QualityDetector.samplingRate = _samplingRate;
        this.lowAverageEnergyThreshold = _lowAverageEnergyThreshold;
    }

    /**
     * 分帧
     *
     * @param src 原始一组音频数据
     * @return 分帧之后的一组数据
     */
    private Vector<short[]> framing(short[] src) {
        // Only whole frames count: with, say, a 400-sample frame and a 160-sample shift, 1000
        // samples give (1000-400)/160+1 = 4 frames starting at 0, 160, 320 and 480, and the last
        // 120 samples are dropped; input shorter than one frame gives an empty vector.
        int num = src.length < samplesNumPerFrame ? 0 : (src.length - samplesNumPerFrame) / samplesNumPerShift + 1;
        int idx = 0;
        Vector<short[]> vector = new Vector<short[]>();

        for (int i = 0; i < num; i++) {
            short[] element = new short[samplesNumPerFrame];
            short[] temp = new short[src.length - idx];
            System.arraycopy(src, idx, temp, 0, src.length - idx);
            for (int j = 0; j < samplesNumPerFrame; j++) {
                element[j] = temp[j];
            }
            idx = idx + samplesNumPerShift;
            vector.add(element);
        }
        return vector;
    }

    /**
     * 检测波形是否含有振荡
     *
     * @param max 每帧最大值
     * @param min 每帧最小值
     * @return 是否有振荡
     */
    public boolean CheckStrangeWavSeg(short[] max, short[] min) {
        if ((max == null || max.length == 0) || (min == null || min.length == 0)) {
            return false;
        }
        int count = 0;
        int num = max.length;
        for (int i = 0; i < num; i++) {
            int n = max[i] ^ min[i];
            if (n > 0) {
                count++;
                if (count >= strangeDurframe) {//如果振荡帧的个数大于设置的振荡连续帧的个数
                    return true;
                }
            } else {
                count = 0;
            }
        }
        return false;
    }

    public int Detect(Speech _speech) {
        // The unflagged segments collected by the two-argument form are discarded here.
        return Detect(_speech, new Vector<com.welbeno.vpr.entity.SpeechSeg>());
    }

    /**
     * Returns 2 for null or empty data or 8-bit precision, 4 when no voiced segment is found, and
     * -1 when the oscillation or truncation test is on and a segment is shorter than one frame.
     * Otherwise it returns the calcSamleResult code, with _segments receiving the clean segments
     * as byte offsets.
     */
    public int Detect(Speech _speech, Vector<com.welbeno.vpr.entity.SpeechSeg> _segments) {
        if (_speech.getData() == null || samplingPrecision == BaseVAD.SAMPLING_PRECISION_8BITS) {//原始样本不能为空且采样位数只能为16bits，8bits暂不支持
            return 2;
        }
        short[] samples = VADUtils.byteArray2ShortArray(_speech.getData());
        if (samples == null) {
            return 2;
        }
        Vector<com.welbeno.vpr.entity.SpeechSeg> segments = SqEnergyVad.performVAD(samples);
        if (segments == null || segments.size() == 0) {
            return 4;//没有人声
        }
        // The bits 0x08, 0x10, 0x20, 0x40 and 0x80 equal the codes 8, 16, 32, 64 and 128 that
        // calcSamleResult can return.
        int[] segFlags = new int[segments.size()];//用于表示每个语音段的问题标识
        int lastNoiseSamples = 0;
        int lastNoiseSize = 0;
        // Samples before the first segment seed the noise estimate used by the first segment's SNR
        // test.
        if ((detectFlags & DETECTION_FLAG_SNR) == DETECTION_FLAG_SNR) {
            for (int i = 0; i < segments.get(0).getStart(); i++) {
                lastNoiseSamples += Math.abs(samples[i]);
            }
            lastNoiseSize = segments.get(0).getStart();
        }
        for (int i = 0; i < segments.size(); i++) {
            long samplesSum = 0;
            int loudSum = 0;
            for (int j = segments.get(i).getStart(); j < segments.get(i).getStart() + segments.get(i).getLen(); j++) {
                int tempShort = Math.abs(samples[j]);
                samplesSum += tempShort;
                if (tempShort > loudEnergyThreshold) {
                    loudSum++;
                }
            }
            // Mean absolute amplitude is compared without dividing: with threshold 100, a
            // 1600-sample segment is flagged when its summed amplitude is below 160000.
            if ((detectFlags & DETECTION_FLAG_LOW) == DETECTION_FLAG_LOW && samplesSum < lowAverageEnergyThreshold * segments.get(i).getLen()) {
                segFlags[i] |= 0x20;//该语音段没有达标（语音段平均能量低于标准）
            }
            if ((detectFlags & DETECTION_FLAG_LOUD) == DETECTION_FLAG_LOUD && loudSum > loudNumber) {
                segFlags[i] |= 0x40;//该语音段超大能量的采样点过多
            }
            if ((detectFlags & DETECTION_FLAG_SNR) == DETECTION_FLAG_SNR) {
                // Noise after segment i runs from its end to the next segment's start, or to the
                // end of the samples for the last one, and is averaged together with the gap
                // before it.
                int noiseIdxEnd = 0;
                if (i + 1 == segments.size()) {
                    noiseIdxEnd = samples.length;
                } else {
                    noiseIdxEnd = segments.get(i + 1).getStart();
                }
                int noiseSum = 0;
                for (int j = segments.get(i).getStart() + segments.get(i).getLen(); j < noiseIdxEnd; j++) {
                    noiseSum += Math.abs(samples[j]);
                }
                int noiseSize = noiseIdxEnd - (segments.get(i).getStart() + segments.get(i).getLen());
                // A tail gap after the last segment that is shorter than one frame is ignored, so
                // only the preceding gap counts.
                if (i + 1 == segments.size() && noiseSize < BaseVAD.samplesNumPerFrame) {
                    noiseSum = 0;
                    noiseSize = 0;
                }
                // With no noise samples on either side the SNR test is skipped for this segment.
                if (lastNoiseSize + noiseSize != 0) {
                    double meanNoise = (double) (lastNoiseSamples + noiseSum) / (double) (lastNoiseSize + noiseSize);
                    // Noise shorter than 100 ms is scaled down in proportion: at 16000 Hz
                    // over100ms is 1600, so 800 noise samples averaging 50 give meanNoise
                    // 50*800/1600 = 25, which raises the computed ratio.
                    int over100ms = BaseVAD.samplingRate / 10;
                    if (lastNoiseSize + noiseSize < over100ms) {
                        meanNoise = meanNoise * (double) (lastNoiseSize + noiseSize);
                        meanNoise /= over100ms;
                    }

                    double mean = (double) samplesSum / (double) segments.get(i).getLen();
                    // A meanNoise of 0 gives +Infinity, which passes, when mean is positive, and
                    // NaN, which is flagged, when mean is also 0.
                    double snrRatio = (mean - meanNoise) / meanNoise;
                    // Math.log is the natural logarithm, so signalNoiseRatio is compared on a
                    // 20·ln scale. A ratio of 0 yields -Infinity and a negative ratio NaN; both are
                    // flagged.
                    snrRatio = 20 * Math.log(snrRatio);
                    if (!(snrRatio >= signalNoiseRatio)) {//语音段信噪比
                        segFlags[i] |= 0x80;
                    }
                }
                // This gap becomes the gap before the next segment, so each inner gap feeds both
                // neighbouring segments.
                lastNoiseSize = noiseSize;
                lastNoiseSamples = noiseSum;
            }

            //取振荡
            short[] signal = new short[segments.get(i).getLen()];
            for (int m = 0; m < segments.get(i).getLen(); m++) {
                signal[m] = samples[segments.get(i).getStart() + m];
            }
            short[] max = null;
            short[] min = null;
            // The frame extremes are built once when either test needs them.
            if ((detectFlags & DETECTION_FLAG_STRANGE) == DETECTION_FLAG_STRANGE || (detectFlags & DETECTION_FLAT_FAKE_TRUNCATION) == DETECTION_FLAT_FAKE_TRUNCATION) {
                Vector<short[]> framVector = framing(signal);
                if (framVector == null || framVector.size() == 0) {
                    // A segment shorter than one frame aborts the whole detection, leaving later
                    // segments unchecked.
                    return -1;
                }
                max = new short[framVector.size()];
                min = new short[framVector.size()];
                for (int k = 0; k < framVector.size(); k++) {
                    short min_tmp = Short.MAX_VALUE;
                    short max_tmp = Short.MIN_VALUE;
                    for (int n = 0; n < framVector.get(k).length; n++) {
                        if (framVector.get(k)[n] > max_tmp) {
                            max_tmp = framVector.get(k)[n];
                        }
                        if (framVector.get(k)[n] < min_tmp) {
                            min_tmp = framVector.get(k)[n];
                        }
                    }
                    max[k] = max_tmp;
                    min[k] = min_tmp;
                }
            }

            if ((detectFlags & DETECTION_FLAG_STRANGE) == DETECTION_FLAG_STRANGE) {
                if (CheckStrangeWavSeg(max, min)) {
                    segFlags[i] |= 0x08;//有振荡
                }
            }
            if ((detectFlags & DETECTION_FLAT_FAKE_TRUNCATION) == DETECTION_FLAT_FAKE_TRUNCATION) {
                if (checkFakeTruncationWavSeg(max)) {
                    segFlags[i] |= 0x10;//有假截断
                }
            }
        }
        return calcSamleResult(samples, segFlags, segments, _segments);
    }

    /**
     * Returns the smallest per-frame maximum, or 0 when the signal is shorter than one frame;
     * calcSamleResult compares it with 2000 over the full recording, silence included.
     */
    public int calcEnvelopeMin(short[] singal) {
        Vector<short[]> framVector = framing(singal);
        if (framVector == null || framVector.size() == 0) {
            return 0;
        }
        short[] max = new short[framVector.size()];
        short[] min = new short[framVector.size()];
        for (int k = 0; k < framVector.size(); k++) {
            short min_tmp = Short.MAX_VALUE;
            short max_tmp = Short.MIN_VALUE;
            for (int n = 0; n < framVector.get(k).length; n++) {
                if (framVector.get(k)[n] > max_tmp) {
                    max_tmp = framVector.get(k)[n];
                } else if (framVector.get(k)[n] < min_tmp) {
                    min_tmp = framVector.get(k)[n];
                }
            }
            max[k] = max_tmp;
            min[k] = min_tmp;
        }

        short min2 = max[0];
        for (int k = 1; k < max.length; k++) {
            if (min2 > max[k]) {
                min2 = max[k];
            }
        }

        return min2;
    }

    public void calcEnvolopeData(short[] singal) {
        Vector<short[]> framVector = framing(singal);
        if (framVector == null || framVector.size() == 0) {
            return;
        }
        short[] max = new short[framVector.size()];
        short[] min = new short[framVector.size()];
        for (int k = 0; k < framVector.size(); k++) {
            short min_tmp = Short.MAX_VALUE;
            short max_tmp = Short.MIN_VALUE;
            for (int n = 0; n < framVector.get(k).length; n++) {
                if (framVector.get(k)[n] > max_tmp) {
                    max_tmp = framVector.get(k)[n];
                } else if (framVector.get(k)[n] < min_tmp) {
                    min_tmp = framVector.get(k)[n];
                }
            }
            max[k] = max_tmp;
            min[k] = min_tmp;
        }
    }

    /**
     * 根据样本中所有语音段的检测标识，计算有问题语音段在整个样本中的比率，根据比率来计算出样本最终的检测结果
     *
     * @param samples 样本
     * @param flags   语音段的检测标识
     * @param vad     VAD算法计算出来的语音段
     * @param seg     输出：没有问题标识的语音段
     * @return 样本最终的检测结果
     */
    public int calcSamleResult(short[] samples, int[] flags, Vector<com.welbeno.vpr.entity.SpeechSeg> vad, Vector<com.welbeno.vpr.entity.SpeechSeg> seg) {
        Vector<com.welbeno.vpr.entity.SpeechSeg> badQualitySeg = new Vector<com.welbeno.vpr.entity.SpeechSeg>();
        int actualSegLen = 0;
        int badQualitySegLen = 0;
        int badQualitySegLenStatic = 0;
        int badQualitySegLenLoud = 0;
        int badQualityFakeTruncationSegLen = 0;
        int badQualityStrangeSegLen = 0;
        for (int i = 0; i < vad.size(); i++) {
            int len = vad.get(i).getLen();
            if (flags[i] == 0) {
                badQualitySeg.add(vad.get(i));
            } else {
                actualSegLen += len;
                if ((flags[i] & 0x20) != 0) {
                    badQualitySegLenStatic += len;
                }
                if ((flags[i] & 0x40) != 0) {
                    badQualitySegLenLoud += len;
                }
                if ((flags[i] & 0x80) != 0) {
                    badQualitySegLen += len;
                }
                if ((flags[i] & 0x10) != 0) {
                    badQualityFakeTruncationSegLen += len;
                }
                if ((flags[i] & 0x08) != 0) {
                    badQualityStrangeSegLen += len;
                }
            }
        }
        // The base is the span from the first segment's start to the last segment's end: segments
        // at 1000 (length 2000) and 5000 (length 1000) give 6000 - 1000 = 5000, so inner gaps
        // count but outer silence does not.
        int baseSamplesLen = vad.get(vad.size() - 1).getStart() + vad.get(vad.size() - 1).getLen() - vad.get(0).getStart();
        if (actualSegLen < badQualityRatio * baseSamplesLen) {//有问题的语音段占样本的比率是否小于阈值
            //起点和长度都乘以 2
            for (int i = 0; i < badQualitySeg.size(); i++) {
                com.welbeno.vpr.entity.SpeechSeg speechSeg = new com.welbeno.vpr.entity.SpeechSeg();
                // Doubling turns sample indices into byte offsets in the 16-bit input data.
                speechSeg.setStart(badQualitySeg.get(i).getStart() * 2);
                speechSeg.setLen(badQualitySeg.get(i).getLen() * 2);
                seg.add(speechSeg);
            }
            if (2000 < calcEnvelopeMin(samples)) { //包络最小值过高
                return 128;
            }
            return 0;
        } else {
            // 取有问题长度最大的一类作为结果
            int result = 0;
            int max = 0;
            if (badQualitySegLenLoud > badQualitySegLenStatic) {
                result = 64;
                max = badQualitySegLenLoud;
            } else {
                max = badQualitySegLenStatic;
                result = 32;
            }
            if (badQualitySegLen > max) {
                max = badQualitySegLen;
                result = 128;
            }
            if (badQualityFakeTruncationSegLen > max) {
                max = badQualityFakeTruncationSegLen;
                result = 16;
            }
            if (badQualityStrangeSegLen > max) {
                result = 8;
            }
            return result;
        }
    }

    /**
     * 计算向量的标准差
     */
    public double calcStandardDeviation(LinkedList<Short> vector) {
        if (vector == null || vector.size() == 0) {
            return 0;
        }

        double mean = 0;
        for (int i = 0; i < vector.size(); i++) {
            mean += vector.get(i);
        }
        mean /= vector.size();

        double variance = 0;
        for (int i = 0; i < vector.size(); i++) {
            variance += Math.pow(vector.get(i) - mean, 2);
        }
        variance = Math.sqrt(variance / vector.size());
        return variance;
    }


    /**
     * 检测波形是否有假截断
     */
    public boolean checkFakeTruncationWavSeg(short[] signal) {
        if ((signal == null || signal.length == 0)) {
            return false;
        }

        if (signal.length < fakeTruncationDurframe) {
            return false;
        }

        LinkedList<Double> vector = new LinkedList<Double>();
        double minVariance = Double.MAX_VALUE;
        //计算信号中所有长度为 fakeTruncationDurframe 且均值足够大的窗的标准差，存到 vector 中
        for (int k = fakeTruncationDurframe, j = 0; k <= signal.length; k++) {
            LinkedList<Short> subSignal = new LinkedList<Short>();
            // j always equals k, so each window is signal[k - fakeTruncationDurframe] to signal[k
            // - 1]; a window of 3 over 5 values starts at 0, 1 and 2.
            j = (k == fakeTruncationDurframe) ? fakeTruncationDurframe : j + 1;
            for (int m = k - fakeTruncationDurframe; m < j; m++) {
                subSignal.add(signal[m]);
            }
            if (isGreaterEnough(subSignal)) {
                vector.add(calcStandardDeviation(subSignal));
            }
        }

        if (!vector.isEmpty()) {
            double[] vector2 = new double[vector.size()];
            for (int i = 0; i < vector.size(); i++) {
                vector2[i] = vector.get(i);
            }
            Arrays.sort(vector2);
            minVariance = vector2[0];
        }

        if (minVariance < fakeTruncationThreshold) {//假截断
            return true;
        }
        return false;
    }


    /**
     * True only when the mean is strictly above 5000; null or empty lists give false.
     */
    public boolean isGreaterEnough(LinkedList<Short> subSignal) {
        if (subSignal == null || subSignal.size() == 0) {
            return false;
        }
        double ave = 0;
        for (int i = 0; i < subSignal.size(); i++) {
            ave += subSignal.get(i);
        }
        ave = ave / subSignal.size();

        if (ave > 5000) {
            return true;
        }
        return false;
    }

}
