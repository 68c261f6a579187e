/*
 * Judges whether recorded speech is usable by checking each voice segment of a 16-bit sample
 * stream for low zero-crossing rate, low or high volume, truncation and low signal-to-noise ratio.
 * The static initializer first replaces the threshold defaults with values from QualityConfig
 * properties. Each segment gets a bit-flag code; after the null and empty checks, the caller's
 * list is overwritten with only the unflagged segments, and flagged lengths are summed per error
 * type. If the flagged length reaches badQualityRatio_th of the judged span, the type covering the
 * most samples is returned, otherwise SV_NO_ERROR. checkSpeechQuality2 runs the same flow without
 * the zero-crossing and truncation tests.
 */
package com.welbeno.vpr.quality;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

/**
 * Only static members are used; being abstract keeps the class from being instantiated directly.
 */
abstract class SpeechQuality {
	/**
	 * 质量评价错误码
	 */
	private static final int SV_NOT_DEFINED = 0;
	/**
	 * Codes are powers of two, so one int per segment can carry several via bitwise OR;
	 * SV_NO_ERROR is only ever returned, never stored as a segment code.
	 */
	private static final int SV_NO_ERROR = 1;
	private static final int SV_SETTING_FILE_OPEN_ERROR = 2;
	private static final int SV_SETTING_FILE_PARAMETER_ERROR = 4;
	private static final int SV_BACKGROUND_MODEL_OPEN_ERROR = 8;
	private static final int SV_PARAMETER_ERROR = 16;
	private static final int SV_VOLUME_TOO_LOW = 32;
	private static final int SV_VOLUME_TOO_HIGH = 64;
	private static final int SV_SNR_TOO_LOW = 128;

	// 语音片段截断
	private static final int SV_TRUNCATION = 256;

	// 语音量不够
	private static final int SV_NOT_ENOUGH_SPEECH = 512;

	private static final int SV_ENOUGH_SPEECH = 1024;
	private static final int SV_WAVEFILE_OPEN_ERROR = 2048;

	private static final int SV_LOW_ZERO_CROSSING = 4096;

	/**
	 * Shares the value 4096 with SV_LOW_ZERO_CROSSING, so a segment given this code by the
	 * zero-crossing test matches the == SV_LOW_ZERO_CROSSING checks during aggregation.
	 */
	private static final int SV_UNKNOWN_ERROR = 4096;

	/**
	 * Defaults used when a property key is absent; the static block below replaces them when the
	 * class loads.
	 */
	static double badQualityRatio_th = 0.3;
	static short lowEnergy_th = 500;
	static short loudEngery_th = 29500;
	static int loudNumber_th = 30;
	static double SNR_th = 20;
	static double fakeTruncationRange = 0.8;
	static double fakeTruncationRate = 0.02;
	static double zeroCrossing_th = 0.05;
	

	static {
		// Each lookup falls back to the current default turned into a string; a value that fails
		// to parse throws out of this initializer, and the class then fails to load.
		Properties properties = QualityConfig.getConfigProperties();
		badQualityRatio_th = Double
				.parseDouble(properties.getProperty("bad_quality_ratio_th",
						badQualityRatio_th + ""));// 语音段上语音质量差帧占比阈值
		lowEnergy_th = Short.parseShort(properties.getProperty("low_energy_th",
				lowEnergy_th + ""));// 低能量平均值阈值
		loudEngery_th = Short.parseShort(properties.getProperty(
				"loud_engery_th", loudEngery_th + ""));// 高能量阈值
		loudNumber_th = Integer.parseInt(properties.getProperty(
				"loud_number_th", loudNumber_th + ""));// 高能量帧阈值
		SNR_th = Double.parseDouble(properties.getProperty("snr_th", SNR_th
				+ ""));// 最低信噪比阈值
		fakeTruncationRange = Double.parseDouble(properties.getProperty(
				"fake_truncation_range", fakeTruncationRange + ""));// 语音截断虚假能量容忍范围
		fakeTruncationRate = Double.parseDouble(properties.getProperty(
				"fake_truncation_rate", fakeTruncationRate + ""));// 语音截断可疑帧点数占比高阈值
		zeroCrossing_th = Double.parseDouble(properties.getProperty(
				"zero_crossing_th", zeroCrossing_th + ""));// 虚假语音段过零率低阈值
	}

	/**
	 * 质量评价<br>
	 * 质量判定因素包括：过零率太低，音量过低或过高，信噪比太低，语音截断
	 * */
	public static int checkSpeechQuality(short[] dataStream,
			List<VADUtils.WaveSeg> wavesegList) {
		// A null or empty segment list counts as good speech and is left untouched.
		if (wavesegList == null) {
			return SV_NO_ERROR;
		}
		int ws_len = wavesegList.size();
		if (ws_len == 0) {
			return SV_NO_ERROR;
		}
		// One code per segment, all starting at 0 (nothing found); flags are OR-ed in as checks
		// fail.
		List<Integer> errorCodeList = new ArrayList<Integer>(
				Collections.nCopies(ws_len, 0));
		// 相邻静音段数据和
		int adjacentSilenceSum = 0;
		// 相邻静音段长度和
		int adjacentSilenceLength = 0;

		// 1、先计算相邻静音段数据和
		// 1.1计算第一个语音段之前的静音段能量和
		for (int j = 0; j < wavesegList.get(0).startIndex; ++j) {
			adjacentSilenceSum += Math.abs(dataStream[j]);
		}

		// The silence before the first segment runs from sample 0 to its start and serves as
		// segment 0's preceding background.
		adjacentSilenceLength = wavesegList.get(0).startIndex;
		// 1.2计算语音段间的静音段能量和，语音段内能量极低
		for (int i = 0; i < ws_len; i++) {
			// Segments must lie inside dataStream in ascending, non-overlapping order, or indexing
			// fails or the gap lengths below turn negative.
			int thisLength = wavesegList.get(i).waveLen;
			int num_lower_zero = 0;
			boolean lastNeg = false;
			long average_per = 0;
			for (int j = wavesegList.get(i).startIndex; j < wavesegList.get(i).startIndex
					+ thisLength; j++) {
				// Counts sign changes between consecutive samples, treating 0 as positive; lastNeg
				// starts false, so a segment opening on a negative sample counts one crossing.
				if (lastNeg && dataStream[j] >= 0 || !lastNeg
						&& dataStream[j] < 0) {
					// 点穿过零轴
					num_lower_zero += 1;
				}

				if (dataStream[j] < 0) {
					lastNeg = true;
				} else {
					lastNeg = false;
				}
				// A long holds the sum of absolute amplitudes; an int would overflow after about
				// 65,500 full-scale samples.
				average_per += Math.abs(dataStream[j]);
			}
			// Fewer sign changes than waveLen × zeroCrossing_th marks the segment and skips all
			// its other checks; 1000 samples at 0.05 need at least 50 crossings.
			if (num_lower_zero < wavesegList.get(i).waveLen * zeroCrossing_th) {
				// 语音段过零率低，很可能是噪音
				if (errorCodeList.get(i) == 0) {
					errorCodeList.set(i, SV_UNKNOWN_ERROR);
				}
			} else {
				// 单位是音频帧
				if (average_per < lowEnergy_th * wavesegList.get(i).waveLen) {
					// Flagged when the mean absolute amplitude is under lowEnergy_th: 1000 samples
					// summing below 500 × 1000 = 500,000.
					errorCodeList.set(i,
							errorCodeList.get(i) | SV_VOLUME_TOO_LOW);// 低能量
				}
				// Counts samples louder than loudEngery_th and tracks the peak magnitude, which
				// sets the truncation threshold below.
				int num_upper_engery = 0;
				double peak_engery = 0;
				for (int j = wavesegList.get(i).startIndex; j < wavesegList
						.get(i).startIndex + wavesegList.get(i).waveLen; ++j) {
					int e_sample = Math.abs(dataStream[j]);
					if (e_sample > loudEngery_th) {
						++num_upper_engery;
					}
					if (e_sample > peak_engery) {
						peak_engery = e_sample;
					}
				}
				// 如果高能量帧隔大于loudNumber_th，判定为音量过高
				if (num_upper_engery > loudNumber_th) {
					errorCodeList.set(i,
							errorCodeList.get(i) | SV_VOLUME_TOO_HIGH);
				}
				// 语音段被截断(疑似)的判定
				// 判定标准：幅度超过段内最大幅度一定比例的点数占比过高
				short fake_zero = (short) (peak_engery * fakeTruncationRange);
				// Example: peak 20000 and range 0.8 give fake_zero 16000; a 1000-sample segment
				// with more than 1000 × 0.02 = 20 samples above 16000 is flagged.
				int fake_minus_point = 0;
				for (int j = wavesegList.get(i).startIndex; j < wavesegList
						.get(i).startIndex + wavesegList.get(i).waveLen; ++j) {
					if (Math.abs(dataStream[j]) > fake_zero) {
						++fake_minus_point;
					}
				}
				if (fake_minus_point > wavesegList.get(i).waveLen
						* fakeTruncationRate) {
					errorCodeList.set(i,
							errorCodeList.get(i) | SV_TRUNCATION); // 语音段截断
				}
				// The gap after this segment ends at the next segment's start, or at the stream's
				// end for the last segment.
				int ws_len_end = dataStream.length;
				if (i + 1 != ws_len) {
					ws_len_end = wavesegList.get(i + 1).startIndex;
				}
				int this_silence_length = ws_len_end
						- wavesegList.get(i).startIndex
						- wavesegList.get(i).waveLen;
				int this_silence_sum = 0;
				for (int j = wavesegList.get(i).startIndex
						+ wavesegList.get(i).waveLen; j < ws_len_end; ++j) {
					this_silence_sum += Math.abs(dataStream[j]);
				}
				// Background averages the gaps before and after the segment; with both empty (len
				// 0) the SNR test is skipped.
				int len = adjacentSilenceLength + this_silence_length;
				if (len != 0) {
					double backgrounEnergy = (double) (adjacentSilenceSum + this_silence_sum)
							/ (len);
					// 以前后两个相邻静音段的能量均值作为背景能量，计算信噪比
					double SNR = 20 * Math.log((average_per
							/ (double) ((wavesegList.get(i).waveLen)) - backgrounEnergy)
							/ backgrounEnergy);
					// SNR is 20 × natural log of (mean − background) / background, so passing 20
					// needs a ratio of at least e ≈ 2.72; mean 1000 over background 50 gives 20 ×
					// ln 19 ≈ 58.9. The negated test also flags the NaN a mean below background
					// produces.
					if (!(SNR >= SNR_th)) {
						errorCodeList.set(i, errorCodeList.get(i) | SV_SNR_TOO_LOW);
					}
				}
				// This gap becomes the next segment's preceding silence; only this branch updates
				// it, so a segment failing the zero-crossing test leaves the older gap for the one
				// after.
				adjacentSilenceSum = this_silence_sum;
				adjacentSilenceLength = this_silence_length;
			}
		}
		// Unflagged segments are kept; the rest add their length to whole_len and to each flag's
		// total, so one segment can count toward several types.
		int whole_len = 0;
		int lowVolumeLength = 0, highVolumeLength = 0, lowSnrLength = 0, truncationLength = 0;
		List<VADUtils.WaveSeg> wavesegList2 = new ArrayList<VADUtils.WaveSeg>();
		for (int j = 0; j < ws_len; j++) {
			int this_len = wavesegList.get(j).waveLen;
			if (errorCodeList.get(j) == 0) {
				wavesegList2.add(wavesegList.get(j));
				continue;
			}
			whole_len += this_len;
			if ((errorCodeList.get(j) & SV_VOLUME_TOO_LOW) != 0) {
				lowVolumeLength += this_len;
			}
			if ((errorCodeList.get(j) & SV_VOLUME_TOO_HIGH) != 0) {
				highVolumeLength += this_len;
			}
			if ((errorCodeList.get(j) & SV_SNR_TOO_LOW) != 0) {
				lowSnrLength += this_len;
			}
			if ((errorCodeList.get(j) & SV_TRUNCATION) != 0) { // 单个语音段内出现疑似语音被截的情况时，获得该段的重要参数
				truncationLength += this_len;
			}
			// A segment flagged only by the zero-crossing test is taken back out of whole_len, so
			// it never weighs in the bad-quality ratio.
			if (errorCodeList.get(j) == SV_LOW_ZERO_CROSSING) {
				whole_len -= this_len;
			}
		}
		// Finds the last segment whose code is not exactly SV_LOW_ZERO_CROSSING; clean segments
		// qualify.
		int j = ws_len - 1;
		while (j >= 0 && errorCodeList.get(j) == SV_LOW_ZERO_CROSSING) {
			--j;
		}
		// Every segment failed the zero-crossing test, so none was kept: the caller's list ends
		// empty and SV_NO_ERROR is returned.
		if (j < 0) {
			wavesegList.clear();
			wavesegList.addAll(wavesegList2);
			return SV_NO_ERROR;
		}
		int firstNonZero = 0;
		while (firstNonZero < j && errorCodeList.get(firstNonZero) == SV_LOW_ZERO_CROSSING) {
			++firstNonZero;
		}
		// sh_len spans from the first such segment's start to the last one's end, gaps included.
		int sh_len = (wavesegList.get(j).startIndex + wavesegList.get(j).waveLen)
				- wavesegList.get(firstNonZero).startIndex;
		// Replaces the caller's list with the error-free segments in their original order.
		wavesegList.clear();
		wavesegList.addAll(wavesegList2);
	
		// Example: a 10000-sample span with 2500 flagged samples gives 2500 < 3000, so the
		// recording passes although flagged segments were dropped.
		if (whole_len < badQualityRatio_th * sh_len) {
			return SV_NO_ERROR;
		}
	
		// 取受影响长度最大的错误类型
		int maxLength = lowVolumeLength;
		// The type with the largest flagged length wins; each later type must be strictly greater,
		// so ties go to low volume, then high volume, then low SNR, then truncation.
		int thiserror = SV_VOLUME_TOO_LOW;
		if (highVolumeLength > maxLength) {
			maxLength = highVolumeLength;
			thiserror = SV_VOLUME_TOO_HIGH;
		}
		if (lowSnrLength > maxLength) {
			maxLength = lowSnrLength;
			thiserror = SV_SNR_TOO_LOW;
		}
		// Tie example: lowSnrLength 1200 and truncationLength 1200 return SV_SNR_TOO_LOW.
		if (truncationLength > maxLength) {
			return SV_TRUNCATION;
		}
		return thiserror;
	}
	
	
	/**
	 * Same flow as checkSpeechQuality without the zero-crossing and truncation tests; every
	 * segment gets the volume and SNR checks, and the result is SV_NO_ERROR, SV_VOLUME_TOO_LOW,
	 * SV_VOLUME_TOO_HIGH or SV_SNR_TOO_LOW.
	 */
	public static int checkSpeechQuality2(short[] dataStream,
			List<VADUtils.WaveSeg> wavesegList) {
		if (wavesegList == null) {
			return SV_NO_ERROR;
		}
		int ws_len = wavesegList.size();
		if (ws_len == 0) {
			return SV_NO_ERROR;
		}
		List<Integer> errorCodeList = new ArrayList<Integer>(
				Collections.nCopies(ws_len, 0));
		// 相邻静音段数据和
		int adjacentSilenceSum = 0;
		// 相邻静音段长度和
		int adjacentSilenceLength = 0;

		// 1、先计算相邻静音段数据和
		// 1.1计算第一个语音段之前的静音段能量和
		for (int j = 0; j < wavesegList.get(0).startIndex; ++j) {
			adjacentSilenceSum += Math.abs(dataStream[j]);
		}

		adjacentSilenceLength = wavesegList.get(0).startIndex;
		// 1.2计算语音段间的静音段能量和，语音段内能量极低
		for (int i = 0; i < ws_len; i++) {
			int thisLength = wavesegList.get(i).waveLen;
			long average_per = 0;
			int num_upper_engery = 0;
			double peak_engery = 0;
			// One pass gathers the amplitude sum and the count of samples above loudEngery_th.
			for (int j = wavesegList.get(i).startIndex; j < wavesegList.get(i).startIndex
					+ thisLength; j++) {
				int e_sample = Math.abs(dataStream[j]);
				average_per += e_sample;
				if (e_sample > loudEngery_th) {
					++num_upper_engery;
				}
				if (e_sample > peak_engery) {
					peak_engery = e_sample;
				}
			}
			// 单位是音频帧
			if (average_per < lowEnergy_th * wavesegList.get(i).waveLen) {
				errorCodeList.set(i,
						errorCodeList.get(i) | SV_VOLUME_TOO_LOW);// 低能量
			}
			// 如果高能量帧点数大于loudNumber_th，判定为音量过高
			if (num_upper_engery > loudNumber_th) {
				errorCodeList
						.set(i, errorCodeList.get(i) | SV_VOLUME_TOO_HIGH);
			}
			// Unlike checkSpeechQuality, the carried silence is updated for every segment, since
			// no segment skips this part.
			int ws_len_end = dataStream.length;
			if (i + 1 != ws_len) {
				ws_len_end = wavesegList.get(i + 1).startIndex;
			}
			int this_silence_length = ws_len_end
					- wavesegList.get(i).startIndex
					- wavesegList.get(i).waveLen;
			int this_silence_sum = 0;
			for (int j = wavesegList.get(i).startIndex
					+ wavesegList.get(i).waveLen; j < ws_len_end; ++j) {
				this_silence_sum += Math.abs(dataStream[j]);
			}
			int len = adjacentSilenceLength + this_silence_length;
			if (len != 0) {
				double backgrounEnergy = (double) (adjacentSilenceSum + this_silence_sum)
						/ (len);
				// 以前后两个相邻静音段的能量均值作为背景能量，计算信噪比
				double SNR = 20 * Math.log((average_per
						/ (double) ((wavesegList.get(i).waveLen)) - backgrounEnergy)
						/ backgrounEnergy);
				// Same SNR rule as above: a mean below the background yields NaN, which the
				// negated comparison flags.
				if (!(SNR >= SNR_th)) {
					errorCodeList.set(i, errorCodeList.get(i) | SV_SNR_TOO_LOW);
				}
			}
			adjacentSilenceSum = this_silence_sum;
			adjacentSilenceLength = this_silence_length;
		}
		// Unflagged segments are kept; flagged ones add their length to whole_len and to each
		// matching type total.
		int whole_len = 0;
		int lowVolumeLength = 0, highVolumeLength = 0, lowSnrLength = 0;
		List<VADUtils.WaveSeg> wavesegList2 = new ArrayList<VADUtils.WaveSeg>();
		for (int j = 0; j < ws_len; j++) {
			int this_len = wavesegList.get(j).waveLen;
			if (errorCodeList.get(j) == 0) {
				wavesegList2.add(wavesegList.get(j));
				continue;
			}
			whole_len += this_len;
			if ((errorCodeList.get(j) & SV_VOLUME_TOO_LOW) != 0) {
				lowVolumeLength += this_len;
			}
			if ((errorCodeList.get(j) & SV_VOLUME_TOO_HIGH) != 0) {
				highVolumeLength += this_len;
			}
			if ((errorCodeList.get(j) & SV_SNR_TOO_LOW) != 0) {
				lowSnrLength += this_len;
			}
		}
		int j = ws_len - 1;
		while (j >= 0 && errorCodeList.get(j) == SV_LOW_ZERO_CROSSING) {
			--j;
		}
		if (j < 0) {
			wavesegList.clear();
			wavesegList.addAll(wavesegList2);
			return SV_NO_ERROR;
		}
		int firstNonZero = 0;
		while (firstNonZero < j && errorCodeList.get(firstNonZero) == SV_LOW_ZERO_CROSSING) {
			++firstNonZero;
		}
		// sh_len is measured as in checkSpeechQuality, from the first to the last segment not
		// marked SV_LOW_ZERO_CROSSING.
		int sh_len = (wavesegList.get(j).startIndex + wavesegList.get(j).waveLen)
				- wavesegList.get(firstNonZero).startIndex;
		// The caller's list holds only error-free segments before the ratio test decides the
		// return value.
		wavesegList.clear();
		wavesegList.addAll(wavesegList2);

		if (whole_len < badQualityRatio_th * sh_len) {
			return SV_NO_ERROR;
		}

		// 取受影响长度最大的错误类型
		int maxLength = lowVolumeLength;
		int thiserror = SV_VOLUME_TOO_LOW;
		if (highVolumeLength > maxLength) {
			maxLength = highVolumeLength;
			thiserror = SV_VOLUME_TOO_HIGH;
		}
		// SNR wins only when strictly greater; low volume 800, high 0 and SNR 800 return
		// SV_VOLUME_TOO_LOW.
		return lowSnrLength > maxLength ? SV_SNR_TOO_LOW : thiserror;
	}
}
