/*
 * Rates 16-bit little-endian mono PCM as OK or SPEECH_NOISE. detect decodes the bytes into
 * samples, lets EnergyVAD mark speech segments, and sums each segment's absolute amplitudes
 * against length × mAverageEnergyThreshold. The low-energy segment lengths are then totalled
 * against the span that the segments cover. The public fields set the threshold, precision and
 * rate, and are read on each call.
 */
package com.welbeno.sq;

import com.welbeno.sq.inner.EnergyVAD;

import java.util.ArrayList;
import java.util.List;

/**
 * 噪音检测模块（16位PCM数据，单通道）
 */
public class NoiseDetector
{

	/**
	 * 语音段能量平均值门限
	 */
	public short mAverageEnergyThreshold = 500;

	/**
	 * 采样精度，8：8bits ；16 :16bits
	 */
	public int mSamplingPrecision = 16;

	/**
	 * 采样率
	 */
	public int mSamplingRate = 16000;

	/**
	 * 噪音检测模块（16位PCM数据，单通道）
	 */
	public NoiseDetector()
	{

		super();
	}

	/**
	 * Only the threshold changes; precision stays 16 and rate stays 16000.
	 */
	public NoiseDetector(short average_energy_threshold)
	{

		mAverageEnergyThreshold = average_energy_threshold;
	}

	/**
	 * 检测音频的质量。
	 * 
	 * @param buffer
	 *            16位PCM数据
	 * @return SqResult.OK、SqResult.SPEECH_NOISE 或 SqResult.INVALID_PARAMTER
	 */
	public int detect(byte[] buffer)
	{

		int correct = SqResult.OK;

		// Only a precision of 8 is rejected; every other value is decoded as 16-bit.
		if (buffer == null || buffer.length == 0 || mSamplingPrecision == 8)
		{
			return SqResult.INVALID_PARAMTER;
		}
		// 小端序，每两个字节组成一个采样点
		List<Short> samples = new ArrayList<Short>();
		// Each pass reads two bytes: the loop's i++ plus the one inside the body.
		for (int i = 0; i < buffer.length; i++)
		{
			// Masking stops sign extension, so byte 0xFF becomes 255, not -1.
			int low = buffer[i] & 0xff;
			i++;
			// The high byte keeps its sign. For example, bytes 0x34, 0x12 give 0x1234 = 4660, and
			// 0x00, 0xFF give 0xFF00 = -256.
			samples.add((short) (low | (short) (buffer[i] << 8)));
		}
		EnergyVAD vad = new EnergyVAD(mSamplingRate);
		List<SpeechSeg> segs = new ArrayList<SpeechSeg>();
		vad.performVAD(samples, segs);
		// Audio with no speech segments is reported as OK.
		if (segs.isEmpty())
		{
			return correct;
		}
		int sumPower = 0;
		int pointsFrameNum = 0;
		int sumPowerThr = 0;
		int energy = 0;
		int getLenSum = 0;
		for (SpeechSeg i : segs)
		{
			// 每段平均能量是否低于门限
			int iend = i.GetStart() + i.GetLen();
			sumPower = 0;
			pointsFrameNum = i.GetLen();
			for (int j = i.GetStart(); j < iend; j++)
			{
				sumPower += Math.abs(samples.get(j));
			}
			energy = sumPower;
			// Comparing sums avoids a division: a mean below the threshold equals a sum below len
			// × threshold. With len 1600 and 500 the limit is 800000.
			sumPowerThr = pointsFrameNum * mAverageEnergyThreshold;
			if (energy < sumPowerThr)
			{// 低能量段
				getLenSum += i.GetLen();
			}
		}

		// The span runs from the first segment's start to the last segment's end. Segments (100,
		// 200) and (1000, 400) give 1300, so 30% is 390, and 400 low-energy samples give OK.
		if (getLenSum > (segs.get(segs.size() - 1).GetStart()
				+ segs.get(segs.size() - 1).GetLen() - segs.get(0).GetStart()) * 0.3)
		{
			correct = SqResult.OK;

		}
		else
		{
			correct = SqResult.SPEECH_NOISE;
		}
		return correct;
	}

	public short getAverageEnergyThreshold()
	{

		return mAverageEnergyThreshold;
	}

	public int getSamlingPrecision()
	{

		return mSamplingPrecision;
	}

	public int getSamlingRate()
	{

		return mSamplingRate;
	}

	public void setAverageEnergyThreshold(short averageEnergyThreshold)
	{

		mAverageEnergyThreshold = averageEnergyThreshold;
	}

	public void setSamplingPrecision(int samplingPrecision)
	{

		mSamplingPrecision = samplingPrecision;
	}

	public void setSamplingRate(int samlingRate)
	{

		mSamplingRate = samlingRate;
	}

}
