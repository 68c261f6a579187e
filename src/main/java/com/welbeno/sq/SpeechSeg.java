/*
 * Stores one segment as start and length. The VAD yields sample indices, and QualityDetector
 * returns good segments in bytes.
 */
package com.welbeno.sq;

public class SpeechSeg
{

	/**
	 * start position of speech segment.
	 */
	public int mStart;

	/**
	 * length of speech segment.
	 */
	public int mLen;

	public SpeechSeg()
	{

		super();
		mStart = 0;
		mLen = 0;
	}

	public SpeechSeg(int start, int len)
	{

		super();
		mStart = start;
		mLen = len;
	}

	public int GetLen()
	{

		return mLen;
	}

	public int GetStart()
	{

		return mStart;
	}

	/**
	 * Returns the value just stored, and the same holds for SetStart.
	 */
	public int SetLen(int len)
	{

		mLen = len;
		return mLen;
	}

	public int SetStart(int start)
	{

		mStart = start;
		return mStart;
	}

}
