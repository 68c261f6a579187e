package com.welbeno.sq;

/**
 * Result codes of QualityDetector and NoiseDetector. The speech faults are single bits, so a
 * segment's flags can combine them; OK is no bit.
 */
public class SqResult
{

	public static final int OK = 0;

	public static final int ERROR = 1;

	public static final int INVALID_PARAMTER = 2;

	/**
	 * 没有检测到语音
	 */
	public static final int SPEECH_SILENCE = 4;

	public static final int SPEECH_STRANGE = 8;

	/**
	 * 假截断
	 */
	public static final int SPEECH_FAKE_TRUNCATION = 16;

	/**
	 * 音量过低
	 */
	public static final int SPEECH_LOW = 32;

	/**
	 * 音量过高
	 */
	public static final int SPEECH_LOUD = 64;

	/**
	 * 信噪比过低（噪音）
	 */
	public static final int SPEECH_NOISE = 128;

}
