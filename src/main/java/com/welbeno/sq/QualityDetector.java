/*
 * Grades 16-bit little-endian mono PCM for too-low level, loudness, noise, strange waveform and
 * fake truncation, each enabled by a bit of mDetectFlags. detect decodes the bytes, has EnergyVAD
 * find speech segments and ORs SqResult bits into one flag per segment. Strange and truncation
 * checks run on per-frame max/min envelopes built by framing and calcEnvolopeData. calcSamleResult
 * weighs the flagged samples against the speech span and returns either the dominant fault or OK
 * along with the good segments. Frame and shift sample counts are derived from the rate, so they
 * must be kept in step through the constructors or setters.
 */
package com.welbeno.sq;

import com.welbeno.sq.inner.EnergyVAD;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音质量分析（16位PCM数据，单通道）
 */
public class QualityDetector
{

	/**
	 * Share of the span from first speech start to last speech end that flagged samples must reach
	 * before calcSamleResult reports a fault.
	 */
	public static final double DEFAULT_BAD_QUALITY_RATIO = 0.3;

	/**
	 * Milliseconds; at 16000 Hz this is 320 samples per frame.
	 */
	public static final int DEFAULT_FRAME_SIZE = 20;

	/**
	 * Milliseconds; at 16000 Hz frames start every 160 samples and overlap by half.
	 */
	public static final int DEFAULT_FRAME_SHIFT = 10;

	/**
	 * Mean absolute amplitude below which a segment gets SPEECH_LOW.
	 */
	public static final short DEFAULT_LOW_AVERAGE_ENERGY_THRESHOLD = 200;

	/**
	 * A sample whose absolute value exceeds this counts as loud.
	 */
	public static final short DEFAULT_LOUD_ENERGY_THRESHOLDd = 29500;

	/**
	 * More than this many loud samples in one segment sets SPEECH_LOUD; it is a count, not a
	 * share.
	 */
	public static final int DEFAULT_LOUD_NUMBER = 30;

	/**
	 * Compared with 20 × natural log of the speech-to-noise mean ratio, because the code uses
	 * Math.log.
	 */
	public static final double DEFAULT_SIGNAL_NOISE_RATIO = 20;

	public static final int DEFAULT_STRANGE_DURFRAME = 3;

	/**
	 * Window length, in envelope frames, that checkFakeTruncationWavSeg slides over the max
	 * envelope.
	 */
	public static final int DEFAULT_FAKE_TRUNCATION_DURFRAME = 9;

	/**
	 * A window's standard deviation must fall below this for the segment to be flagged as
	 * truncated.
	 */
	public static final double DEFAULT_FAKE_TRUNCATION_THRESHOLD = 69.1;

	public double mBadQualityRatio = DEFAULT_BAD_QUALITY_RATIO;

	public double mFakeTruncationThreshold = DEFAULT_FAKE_TRUNCATION_THRESHOLD;

	public int mFakeTruncationDurFrame = DEFAULT_FAKE_TRUNCATION_DURFRAME;

	/**
	 * 检测项：1 过低，2 过高，4 噪声，8 strange，16 假截断
	 */
	public int mDetectFlags = 7;

	public int mFrameShift = DEFAULT_FRAME_SHIFT;

	/**
	 * ms
	 */
	public int mFrameSize = DEFAULT_FRAME_SIZE;

	public short mLoudEnergyThreshold = DEFAULT_LOUD_ENERGY_THRESHOLDd;

	public short mLowAverageEnergyThreshold = DEFAULT_LOW_AVERAGE_ENERGY_THRESHOLD;

	public int mLoudNumber = DEFAULT_LOUD_NUMBER;

	public double mSignalNoiseRatio = DEFAULT_SIGNAL_NOISE_RATIO;

	/**
	 * These two counts are set by the constructors and recomputed by the rate, frame size and
	 * shift setters.
	 */
	public int mSamplesNumPerShift;

	public int mSamplesNumPerFrame;

	/**
	 * 采样精度，8：8bits ；16 :16bits
	 */
	public int mSamplingPrecision = 16;

	/**
	 * 采样率
	 */
	public int mSamplingRate = 16000;

	/**
	 * 最大、最小包络连续同号多少帧才认为是Strange声音
	 */
	public int mStrangeDurFrame = DEFAULT_STRANGE_DURFRAME;

	public QualityDetector()
	{

		super();
		// Integer division drops the remainder: 16000 gives 16 × 20 = 320, and 22050 gives 22 × 20
		// = 440.
		mSamplesNumPerFrame = (mSamplingRate / 1000) * mFrameSize;
		mSamplesNumPerShift = (mSamplingRate / 1000) * mFrameShift;
	}

	public QualityDetector(int detect_flags)
	{

		super();
		mSamplesNumPerFrame = (mSamplingRate / 1000) * mFrameSize;
		mSamplesNumPerShift = (mSamplingRate / 1000) * mFrameShift;
		mDetectFlags = detect_flags;
	}

	public QualityDetector(int detect_flags, double bad_quality_ratio)
	{

		super();
		mSamplesNumPerFrame = (mSamplingRate / 1000) * mFrameSize;
		mSamplesNumPerShift = (mSamplingRate / 1000) * mFrameShift;
		mDetectFlags = detect_flags;
		mBadQualityRatio = bad_quality_ratio;
	}

	/**
	 * A precision of 8 makes both detect methods return INVALID_PARAMTER.
	 */
	public QualityDetector(int detect_flags, double bad_quality_ratio,
			int samplePrecision)
	{

		super();
		mSamplesNumPerFrame = (mSamplingRate / 1000) * mFrameSize;
		mSamplesNumPerShift = (mSamplingRate / 1000) * mFrameShift;
		mDetectFlags = detect_flags;
		mBadQualityRatio = bad_quality_ratio;
		mSamplingPrecision = samplePrecision;
	}

	/**
	 * 语音质量分析
	 * 
	 * @param detect_flags
	 *            需要检测的项目
	 * @param bad_quality_ratio
	 *            坏帧占比
	 * @param samplePrecision
	 *            采样精度
	 * @param samplingRate
	 *            采样率
	 */
	public QualityDetector(int detect_flags, double bad_quality_ratio,
			int samplePrecision, int samplingRate)
	{

		super();
		// The rate is stored before the sample counts so that they are derived from it.
		mSamplingRate = samplingRate;
		mSamplesNumPerFrame = (mSamplingRate / 1000) * mFrameSize;
		mSamplesNumPerShift = (mSamplingRate / 1000) * mFrameShift;
		mDetectFlags = detect_flags;
		mBadQualityRatio = bad_quality_ratio;
		mSamplingPrecision = samplePrecision;
	}

	/**
	 * Cuts indata into frames via framing and stores each frame's largest and smallest sample, one
	 * entry per frame. Both outputs are cleared first, and stay empty when indata is shorter than
	 * one frame.
	 */
	public void calcEnvolopeData(List<Short> indata, List<Short> max_envolope,
			List<Short> min_envolope)
	{

		max_envolope.clear();
		min_envolope.clear();
		if (indata.isEmpty())
		{
			return;
		}
		List<List<Short>> frame_output = new ArrayList<List<Short>>();
		framing(indata, frame_output);
		if (frame_output.isEmpty())
		{
			return;
		}
		for (int i = 0; i < frame_output.size(); i++)
		{
			// With max starting at the lowest short and min at the highest, max × min > 0 only
			// when every sample in the frame has the same sign. Any sample of 0 makes it 0.
			short max_peak = Short.MIN_VALUE;
			short min_peak = Short.MAX_VALUE;
			for (int j = 0; j < frame_output.get(i).size(); j++)
			{
				if (frame_output.get(i).get(j) > max_peak)
				{
					max_peak = frame_output.get(i).get(j);
				}
				if (frame_output.get(i).get(j) < min_peak)
				{
					min_peak = frame_output.get(i).get(j);
				}
			}
			max_envolope.add(max_peak);
			min_envolope.add(min_peak);
		}
	}

	/**
	 * 计算异常采样点比例，大于一定比例，那么质量为不好
	 * 
	 * @param abnormal_flag
	 *            每个语音段的检测结果
	 * @param speech_segs
	 *            VAD检测出的语音段
	 * @param good_part_segs
	 *            输出：质量合格的语音段
	 */
	public int calcSamleResult(List<Integer> abnormal_flag,
			List<SpeechSeg> speech_segs, List<SpeechSeg> good_part_segs)
	{

		// Cleared up front, so the list is empty on every path except OK.
		good_part_segs.clear();
		if (abnormal_flag.isEmpty() || speech_segs.isEmpty())
		{
			return SqResult.ERROR;
		}
		List<SpeechSeg> temp_good_part_segs = new ArrayList<SpeechSeg>();
		int cnt_low = 0;
		int cnt_high = 0;
		int cnt_strange = 0;
		int cnt_truncation = 0;
		int cnt_noise = 0;
		int cnt_all = 0;
		// abnormal_flag is read by the same index as speech_segs and must hold at least as many
		// entries.
		for (int i = 0; i < speech_segs.size(); i++)
		{
			int point_num = speech_segs.get(i).GetLen();
			// Only segments with no bit OR-ed into their flag count as good.
			if (abnormal_flag.get(i) == SqResult.OK)
			{
				temp_good_part_segs.add(speech_segs.get(i));
			}
			else
			{
				// A segment adds to cnt_all once even when several bits are set, while each
				// per-type total may include it.
				cnt_all += point_num;
				if ((abnormal_flag.get(i) & SqResult.SPEECH_LOW) != 0)
				{
					cnt_low += point_num;
				}
				if ((abnormal_flag.get(i) & SqResult.SPEECH_LOUD) != 0)
				{
					cnt_high += point_num;
				}
				if ((abnormal_flag.get(i) & SqResult.SPEECH_NOISE) != 0)
				{
					cnt_noise += point_num;
				}
				if ((abnormal_flag.get(i) & SqResult.SPEECH_FAKE_TRUNCATION) != 0)
				{
					cnt_truncation += point_num;
				}
				if ((abnormal_flag.get(i) & SqResult.SPEECH_STRANGE) != 0)
				{// 不好的点
					cnt_strange += point_num;
				}
			}
		}
		// For example, with a span of 10000 samples and ratio 0.3, 3000 or more flagged samples
		// yield a fault code.
		if ((double) cnt_all >= (double) (speech_segs.get(
				speech_segs.size() - 1).GetStart()
				+ speech_segs.get(speech_segs.size() - 1).GetLen() - speech_segs
				.get(0).GetStart()) * mBadQualityRatio)
		{
			// cnt_low becomes the running maximum. Strict > means ties keep the earlier type, in
			// the order low, loud, noise, truncation, strange.
			int comment_quality = SqResult.SPEECH_LOW;
			if (cnt_high > cnt_low)
			{
				cnt_low = cnt_high;
				comment_quality = SqResult.SPEECH_LOUD;

			}
			if (cnt_noise > cnt_low)
			{
				cnt_low = cnt_noise;
				comment_quality = SqResult.SPEECH_NOISE;

			}
			if (cnt_truncation > cnt_low)
			{
				cnt_low = cnt_truncation;
				comment_quality = SqResult.SPEECH_FAKE_TRUNCATION;
			}
			if (cnt_strange > cnt_low)
			{
				comment_quality = SqResult.SPEECH_STRANGE;
			}
			return comment_quality;
		}
		else
		{
			for (int i = 0; i < temp_good_part_segs.size(); i++)
			{ // 以字节为单位返回（每个采样点两个字节）
				// A segment at sample 100 with 50 samples becomes start 200, length 100.
				good_part_segs
						.add(new SpeechSeg(temp_good_part_segs.get(i).GetStart() * 2,
								temp_good_part_segs.get(i).GetLen() * 2));
			}
			return SqResult.OK;
		}
	}

	/**
	 * Population standard deviation (divides by n), returned after the square root despite the
	 * variable name. For example, [1, 3] has mean 2, variance 1 and result 1.
	 */
	public double calcStandardDeviation(List<Short> indata)
	{

		if (indata.isEmpty())
		{
			return 0;
		}
		double average = 0.0f;
		for (int i = 0; i < indata.size(); i++)
		{
			average += indata.get(i);
		}
		average /= (double) indata.size();
		double variance = 0.0f;
		for (int i = 0; i < indata.size(); i++)
		{
			variance += Math.pow((indata.get(i) - average), 2);
		}
		variance /= indata.size();
		variance = Math.sqrt(variance);
		return variance;
	}

	/**
	 * Slides a window of mFakeTruncationDurFrame values one step at a time and measures the
	 * deviation only of windows whose mean exceeds 5000. It returns true when the smallest such
	 * deviation is below mFakeTruncationThreshold.
	 */
	public boolean checkFakeTruncationWavSeg(List<Short> indata)
	{

		if (indata.isEmpty())
		{
			return false;
		}
		if (indata.size() < mFakeTruncationDurFrame)
		{
			return false;
		}
		double min_variance = Double.MAX_VALUE;
		List<Double> variance = new ArrayList<Double>();
		// The bound is <= so the last window ends on the last element; 12 values with a window of
		// 9 give 4 windows.
		for (int i = mFakeTruncationDurFrame; i <= indata.size(); i++)
		{
			List<Short> data = new ArrayList<Short>();
			for (int j = i - mFakeTruncationDurFrame; j < i; j++)
			{
				data.add(indata.get(j));
			}
			if (isGreaterEnough(data))
			{
				variance.add(calcStandardDeviation(data));
			}
		}
		if (!variance.isEmpty())
		{
			min_variance = variance.get(0);
			for (int i = 1; i < variance.size(); i++)
			{
				if (variance.get(i) < min_variance)
				{
					min_variance = variance.get(i);
				}
			}
		}
		// With no qualifying window, min_variance stays Double.MAX_VALUE and the result is false.
		if (min_variance < mFakeTruncationThreshold)
		{
			return true;
		}
		return false;
	}

	/**
	 * Returns true once mStrangeDurFrame consecutive frames have max and min of the same sign,
	 * meaning the frame never crosses zero. Any other frame resets the run.
	 */
	public boolean checkStrangeWavSeg(List<Short> high_envelope,
			List<Short> low_envelope)
	{

		if (high_envelope.isEmpty() || low_envelope.isEmpty())
		{
			return false;
		}
		int cnt = 0;
		for (int i = 0; i < high_envelope.size(); i++)
		{
			// Magnitudes are at most 32768, so the product fits in an int.
			if ((int) high_envelope.get(i) * low_envelope.get(i) > 0)
			{
				cnt++;
				if (cnt >= mStrangeDurFrame)
				{
					return true;
				}
			}
			else
			{
				cnt = 0;
			}
		}

		return false;
	}

	/**
	 * 检测音频的质量。
	 * 
	 * @param buffer
	 *            16位PCM数据
	 */
	public int detect(byte[] buffer)
	{

		// The good-segment list is created here and then discarded.
		return detect(buffer, new ArrayList<SpeechSeg>());
	}

	/**
	 * check for loud , small , noise ,strange, fake truncation. 都是片段的检测
	 * 
	 * @param buffer
	 *            16位PCM数据
	 * @param comment_info
	 *            输出：质量合格的语音段
	 */
	public int detect(byte[] buffer, List<SpeechSeg> comment_info)
	{

		if (buffer == null || mSamplingPrecision == 8)
		{
			return SqResult.INVALID_PARAMTER;
		}
		// 小端序，每两个字节组成一个采样点
		List<Short> pcm_data = new ArrayList<Short>();

		// Same two-bytes-per-sample decoding as NoiseDetector: low byte masked, high byte shifted
		// with its sign.
		for (int i = 0; i < buffer.length; i++)
		{
			int low = buffer[i] & 0xff;
			i++;
			pcm_data.add((short) (low | (short) (buffer[i] << 8)));
		}
		EnergyVAD vad = new EnergyVAD(mSamplingRate);
		List<SpeechSeg> vap_segs = new ArrayList<SpeechSeg>();
		vad.performVAD(pcm_data, vap_segs);
		if (vap_segs.isEmpty())
		{
			// No segment from the VAD counts as silence, before any flag is checked.
			return SqResult.SPEECH_SILENCE;
		}
		List<Integer> abnormal_flag = new ArrayList<Integer>();

		for (int i = 0; i < vap_segs.size(); i++)
		{
			// Each flag starts as OK and collects SqResult bits by OR.
			abnormal_flag.add(SqResult.OK);
		}

		// 当前语音段之前的静音段的能量和点数
		int last_part_energy = 0;
		int last_part_point_num = 0;
		// Leading silence before the first segment is measured only when noise checking (bit 4) is
		// on.
		if ((mDetectFlags & 4) == 4)
		{
			for (int i = 0; i < vap_segs.get(0).GetStart(); i++)
			{
				last_part_energy += Math.abs(pcm_data.get(i));
			}
			last_part_point_num = vap_segs.get(0).GetStart();
		}

		for (int i = 0; i < vap_segs.size(); i++)
		{
			int start = vap_segs.get(i).GetStart();
			// A long holds the sum; each sample adds at most 32768.
			long sum_energy = 0;
			int big_energy_point_num = 0;
			while (start < vap_segs.get(i).GetStart()
					+ vap_segs.get(i).GetLen())
			{
				int a = Math.abs(pcm_data.get(start));
				sum_energy += a;
				if (a > mLoudEnergyThreshold)
				{
					big_energy_point_num++;
				}
				start++;
			}
			/** TOO_SMALL is set. */
			if ((mDetectFlags & 1) == 1
					&& sum_energy < (int) mLowAverageEnergyThreshold
							* vap_segs.get(i).GetLen())
			{
				// With 200 and a 1600-sample segment, a sum under 320000 sets SPEECH_LOW.
				abnormal_flag.set(i, abnormal_flag.get(i)
						| SqResult.SPEECH_LOW);
			}
			/** TOO_LOUD is set. */
			if ((mDetectFlags & 2) == 2
					&& big_energy_point_num > mLoudNumber)
			{
				// By default this means more than 30 samples above 29500, whatever the segment
				// length.
				abnormal_flag.set(i, abnormal_flag.get(i)
						| SqResult.SPEECH_LOUD);
			}
			// Handed on through last_part_energy at the loop's end, so each silence gap is summed
			// once and shared by the segments on both sides.
			int next_part_energy;
			/** 信噪比检测：以语音段前后静音段的平均能量作为噪声能量 */
			if ((mDetectFlags & 4) == 4)
			{
				int next_segment_start;
				// The last segment's trailing silence runs to the end of the data.
				if ((i + 1) == vap_segs.size())
				{
					next_segment_start = pcm_data.size();
				}
				else
				{
					next_segment_start = vap_segs.get(i + 1).GetStart();
				}
				int seg_end = vap_segs.get(i).GetStart()
						+ vap_segs.get(i).GetLen();
				next_part_energy = 0;
				for (int j = seg_end; j < next_segment_start; j++)
				{
					next_part_energy += Math.abs(pcm_data.get(j));
				}
				int next_part_point_num = next_segment_start - seg_end;
				int noise_point_num = last_part_point_num + next_part_point_num;
				// With no silence on either side, the SNR is skipped. The other checks still run
				// for this segment.
				if (noise_point_num == 0)
				{
					last_part_point_num = next_part_point_num;
					last_part_energy = next_part_energy;
				}
				// For example, 800 + 1200 over 200 noise points gives a mean of 10. A speech mean
				// of 30 gives 20·ln(2) ≈ 13.9 < 20, so the segment is flagged; a mean of 1000
				// gives 20·ln(99) ≈ 91.9.
				double noise_average = (double) (last_part_energy + next_part_energy)
						/ noise_point_num;
				double speech_noise_ratio = 20 * Math
						.log(((double) sum_energy / vap_segs.get(i).GetLen() - noise_average)
								/ noise_average);
				// When the speech mean is at or below the noise mean, the log yields NaN or
				// -Infinity. The explicit <= test catches the NaN case, because a < comparison
				// with NaN is false.
				if (noise_point_num != 0
						&& (speech_noise_ratio < mSignalNoiseRatio || (double) sum_energy
								/ vap_segs.get(i).GetLen() <= noise_average))
				{
					abnormal_flag.set(i, abnormal_flag.get(i)
							| SqResult.SPEECH_NOISE);// 根据信噪比判定
				}
				// This segment's trailing silence becomes the next segment's leading silence.
				last_part_point_num = next_part_point_num;
			}
			else
			{
				// With noise checking off, the carried energy just passes along unchanged.
				next_part_energy = last_part_energy;
			}

			List<Short> seg = new ArrayList<Short>();
			int seg_start = vap_segs.get(i).GetStart();
			int seg_end = vap_segs.get(i).GetStart()
					+ vap_segs.get(i).GetLen();
			while (seg_start < seg_end)
			{
				seg.add(pcm_data.get(seg_start));
				seg_start++;
			}

			List<Short> high_envelope = new ArrayList<Short>();
			List<Short> low_envelop = new ArrayList<Short>();
			// Envelopes are built only when bit 8 or bit 0x10 is set; otherwise both stay empty
			// and those checks are skipped.
			if ((mDetectFlags & 8) == 8
					|| (mDetectFlags & 0x10) == 0x10)
			{
				calcEnvolopeData(seg, high_envelope, low_envelop);
			}
			// Evaluated only when assertions are enabled at run time.
			assert (high_envelope.size() == low_envelop.size());
			if ((mDetectFlags & 8) == 8)
			{
				if (checkStrangeWavSeg(high_envelope, low_envelop))
				{
					abnormal_flag.set(i, abnormal_flag.get(i)
							| SqResult.SPEECH_STRANGE);
				}
			}
			if ((mDetectFlags & 0x10) == 0x10)
			{
				// The truncation check reads only the max envelope.
				if (checkFakeTruncationWavSeg(high_envelope))
				{
					abnormal_flag.set(i, abnormal_flag.get(i)
							| SqResult.SPEECH_FAKE_TRUNCATION);
				}
			}
			last_part_energy = next_part_energy;
		}
		return calcSamleResult(abnormal_flag, vap_segs, comment_info);
	}

	/**
	 * Splits indata into overlapping frames of mSamplesNumPerFrame samples, each starting
	 * mSamplesNumPerShift after the last. For example, 1000 samples with 320/160 give (680/160)+1
	 * = 5 frames starting at 0, 160, 320, 480 and 640. The last 40 samples are dropped.
	 */
	public void framing(List<Short> indata,
			List<List<Short>> reRange_framesignal)
	{

		reRange_framesignal.clear();
		if (indata.isEmpty())
		{
			return;
		}

		// channel is fixed at 1, so each read index is current_point + k.
		int channel = 1, k = 0;
		{
			int frame_num = 0;
			int current_point = 0;
			// Input shorter than one frame yields no frames.
			frame_num = indata.size() < mSamplesNumPerFrame ? 0
					: (indata.size() - mSamplesNumPerFrame)
					/ mSamplesNumPerShift + 1;
			int i = 0;
			while (i < frame_num)
			{
				List<Short> temp = new ArrayList<Short>(mSamplesNumPerFrame);
				reRange_framesignal.add(temp);
				i++;
			}
			i = 0;
			while (i < frame_num)
			{
				List<Short> data = reRange_framesignal.get(i);
				k = 0;
				while (k < mSamplesNumPerFrame)
				{
					data.add((short) indata.get(current_point
							+ (k * channel + 0)));
					k++;
				}
				current_point += mSamplesNumPerShift;
				i++;
			}
		}
	}

	public double getBadQualityRatio()
	{

		return mBadQualityRatio;
	}

	public int getDetectFlags()
	{

		return mDetectFlags;
	}

	public int getFakeTruncationDurframe()
	{

		return mFakeTruncationDurFrame;
	}

	public double getFakeTruncationThreshold()
	{

		return mFakeTruncationThreshold;
	}

	/**
	 * frame shift，单位为毫秒
	 */
	public int getFrameShift()
	{

		return mFrameShift;
	}

	/**
	 * frame size，单位为毫秒
	 */
	public int getFrameSize()
	{

		return mFrameSize;
	}

	public short getLoudEnergyThreshold()
	{

		return mLoudEnergyThreshold;
	}

	public int getLoudNumber()
	{

		return mLoudNumber;
	}

	public short getLowAverageEnergyThreshold()
	{

		return mLowAverageEnergyThreshold;
	}

	public int getSamlingRate()
	{

		return mSamplingRate;
	}

	public int getSamplingPrecision()
	{

		return mSamplingPrecision;
	}

	public double getSignalNoiseRatio()
	{

		return mSignalNoiseRatio;
	}

	public int getStrangeDurframe()
	{

		return mStrangeDurFrame;
	}

	/**
	 * Tests whether the signed mean, not the absolute mean, exceeds 5000; on the max envelope this
	 * selects windows of strong positive peaks.
	 */
	public boolean isGreaterEnough(List<Short> indata)
	{

		if (indata.isEmpty())
		{
			return false;
		}
		double average = 0.0f;
		for (int i = 0; i < indata.size(); i++)
		{
			average += indata.get(i);
		}
		{
			average = average / indata.size();
		}

		if (average > 5000)
		{
			return true;
		}
		return false;
	}

	public void setBadQualityRatio(double bad_quality_ratio)
	{

		mBadQualityRatio = bad_quality_ratio;
	}

	public void setDetectFlags(int detectFlags)
	{

		mDetectFlags = detectFlags;
	}

	public void setFakeTruncationDurframe(int fakeTruncationDurframe)
	{

		mFakeTruncationDurFrame = fakeTruncationDurframe;
	}

	public void setFakeTruncationThreshold(double fakeTruncationThreshold)
	{

		mFakeTruncationThreshold = fakeTruncationThreshold;
	}

	/**
	 * frame size，单位为毫秒
	 * 
	 * @param frameSize
	 *            帧长
	 */
	public void setFramSize(int frameSize)
	{

		// Uses the current rate, so writing mFrameSize directly would leave mSamplesNumPerFrame
		// stale.
		mFrameSize = frameSize;
		mSamplesNumPerFrame = (mSamplingRate / 1000) * mFrameSize;
	}

	/**
	 * frame shift，单位为毫秒
	 * 
	 * @param frameShift
	 *            帧移
	 */
	public void setFrameShift(int frameShift)
	{

		mFrameShift = frameShift;
		// Recomputed from the current rate, as in setFramSize.
		mSamplesNumPerShift = (mSamplingRate / 1000) * mFrameShift;
	}

	public void setLoudEnergyThreshold(short loudEnergyThreshold)
	{

		mLoudEnergyThreshold = loudEnergyThreshold;
	}

	public void setLoudNumber(int loudNumber)
	{

		mLoudNumber = loudNumber;
	}

	public void setLowAverageEnergyThreshold(short lowAverageEnergyThreshold)
	{

		mLowAverageEnergyThreshold = lowAverageEnergyThreshold;
	}

	public void setSamplingPrecision(int samplingPrecision)
	{

		mSamplingPrecision = samplingPrecision;
	}

	public void setSamplingRate(int samlingRate)
	{

		// Both sample counts follow the new rate, with the same integer division as the
		// constructors.
		mSamplingRate = samlingRate;
		mSamplesNumPerFrame = (mSamplingRate / 1000) * mFrameSize;
		mSamplesNumPerShift = (mSamplingRate / 1000) * mFrameShift;
	}

	public void setSignalNoiseRatio(double signalNoiseRatio)
	{

		mSignalNoiseRatio = signalNoiseRatio;
	}

	public void setStrangeDurframe(int strangeDurFrame)
	{

		mStrangeDurFrame = strangeDurFrame;
	}
}
