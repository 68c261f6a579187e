/*
 * Finds voiced regions in 16-bit samples by short-time energy. Both entry points first remove the
 * mean amplitude. They then split the signal into overlapping frames, average each frame's
 * absolute amplitude and smooth those averages over a window of frames. Each smoothed value is
 * compared with a threshold scaled from the mean of the frames above a fixed noise level.
 * checkVoiceQuality returns each run of voiced frames as a segment of sample offsets, while
 * removeMuteVoice returns one span from the first to the last voiced frame, padded on both sides.
 * All tuning values are static and are loaded from configuration once, when the class is
 * initialised.
 */
package com.welbeno.vpr.quality;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

abstract class VADPreHandle
{	

	/**
	 * The static block below replaces these defaults. FRAME_SIZE, FRAME_SHIFT, minVoiceLen and
	 * NOISE_EXTENT are milliseconds turned into sample counts with SAMPLE_RATE, while WINDOW_SIZE
	 * counts frames.
	 */
	private static double noiseEnergy = 200;
	private static double threshold = 0.3;
	private static int minVoiceLen = 100;
	private static int FRAME_SIZE = 16;
	private static int FRAME_SHIFT = 12;
	private static int WINDOW_SIZE = 16; 
	private static int SAMPLE_RATE = 16000;
	static int NOISE_EXTENT = 80;
	static
	{
		// A key that is absent keeps the default above, but a value that fails to parse throws
		// during class initialisation.
		Properties properties = QualityConfig.getConfigProperties();
		noiseEnergy = Double.parseDouble(properties.getProperty(
				"noise_energy", noiseEnergy+""));
		threshold = Double.parseDouble(properties.getProperty("threshold",
				threshold+""));
		minVoiceLen = Integer.parseInt(properties.getProperty(
				"min_voice_length", minVoiceLen+""));
		FRAME_SIZE = Integer.parseInt(properties.getProperty("frame_size", FRAME_SIZE+""));
		FRAME_SHIFT = Integer.parseInt(properties.getProperty("frame_shift", FRAME_SHIFT+""));
		WINDOW_SIZE = Integer.parseInt(properties.getProperty("window_size", WINDOW_SIZE+""));
		SAMPLE_RATE = Integer.parseInt(properties.getProperty("sample_rate", SAMPLE_RATE+""));
		NOISE_EXTENT = Integer.parseInt(properties.getProperty("noise_extent", NOISE_EXTENT+""));
	}
	
	/**
     * 检测语音质量
     * @param samples 语音数据
     * @return 语音片段列表
     */
    static List<VADUtils.WaveSeg> checkVoiceQuality(short[] samples)
    {
    	// The mean is removed before framing so that a constant offset does not add to every
    	// frame's energy.
    	double[] zeroMeanShots = zeroMean(samples);
		return performVADCheck(zeroMeanShots, samples);
    }
    
    /**
     * 截取有语音的区域（前后各延伸NOISE_EXTENT毫秒）
     * @param zeroMeanShots 零均值后的数据
     * @param samples 原始语音数据
     * @return 截取后的语音数据，无法截取时返回原始数据
     */
    private static short[] performMutVoice(double[] zeroMeanShots,short[] samples)
    {
    	short[] result = null;
    	int sample_len = zeroMeanShots.length;
    	// The integer division happens first: at 16000 Hz, 16 ms gives 16*16 = 256 samples per
    	// frame and 12 ms gives 192 samples of shift, so neighbouring frames overlap by 64
    	// samples.
    	int frame_size = SAMPLE_RATE / 1000 * FRAME_SIZE;
    	int frame_shift = SAMPLE_RATE / 1000 * FRAME_SHIFT;
    	//判断数据长度是否能支持分帧
    	if(sample_len < frame_size)
    		return samples;
    	//帧数
    	int frame_count = (sample_len - frame_size) / frame_shift + 1;
    	// For one second of audio there are (16000-256)/192+1 = 83 frames. With fewer than
    	// WINDOW_SIZE frames the input is returned untouched, and this guard keeps the edge
    	// smoothing loops, which read no further than frame WINDOW_SIZE-1, inside the array.
    	if(frame_count < WINDOW_SIZE)
    		return samples;
    	//分帧，每帧中计算能量，记录到frameEnergy数组中
    	double[] frameEnergy = new double[frame_count];
    	for(int k=0,pos=0;k<frame_count;
    		k++,pos+=frame_shift)//窗口平移，帧平移
    	{
    		for(int m=pos;m<pos+frame_size;m++)//每帧内取均值
    		{
    			frameEnergy[k] += Math.abs(zeroMeanShots[m]);//累加第k帧的能量
    		}
    		// Frame energy is the mean absolute deviation from the mean over frame_size samples,
    		// not a sum of squares.
    		frameEnergy[k] /= frame_size;
    	}
    	
    	//平滑帧的短时能量
    	double[] frameShortTimeEnergy = new double[frame_count];
    	//前1至N/2帧的短时能量由本帧至前N/2帧的能量取平均
    	for(int k=0;k<WINDOW_SIZE/2;k++)
    	{
    		// Leading frames have no full left half, so frame k sums frames 0..WINDOW_SIZE/2+k
    		// (frame 0 sums frames 0..8 for WINDOW_SIZE 16). Every smoothed value is still divided
    		// by WINDOW_SIZE, whatever the number of terms.
    		for(int m=0;m<=WINDOW_SIZE/2+k;m++)//不足N/2帧 
    			frameShortTimeEnergy[k] += frameEnergy[m];
    		frameShortTimeEnergy[k] /= WINDOW_SIZE;
    	}
    	//N/2+1至FC-N/2帧的短时能量由前(N/2)帧至(N/2)帧的能量取平均
    	for(int k=WINDOW_SIZE/2;k<frame_count-WINDOW_SIZE/2;k++)
    	{
    		// Middle frames sum the inclusive range k-WINDOW_SIZE/2..k+WINDOW_SIZE/2, which is 17
    		// frames for WINDOW_SIZE 16.
    		for(int m=k-WINDOW_SIZE/2;m<=k+WINDOW_SIZE/2;m++)
    			frameShortTimeEnergy[k] += frameEnergy[m];
    		frameShortTimeEnergy[k] /= WINDOW_SIZE;
    	}
    	//FC-N/2至FC帧的短时能量由本帧至后FC帧能量取平均
    	for(int k=frame_count-WINDOW_SIZE/2;k<frame_count;k++)
    	{
    		for(int m=k-WINDOW_SIZE/2;m<frame_count;m++)
    			frameShortTimeEnergy[k] += frameEnergy[m];
    		frameShortTimeEnergy[k] /= WINDOW_SIZE;
    	}
    	
    	//估算噪声能量大小
    	double  noiseEnergySum = 0.0d;
    	int ever = 0;
    	for(int k=0;k<frame_count;k++)
    	{
    		// noiseEnergy is an absolute floor: only smoothed frames above it count toward the
    		// mean that sets the threshold, and if none do, the input is returned unchanged.
    		if(frameShortTimeEnergy[k] > noiseEnergy) 
    		{
    			noiseEnergySum += frameShortTimeEnergy[k];
    			ever++;
    		}
    	}
    	if(ever == 0)
    		return samples;
    	//截取结果的最小长度（采样点数）
    	int minSilenceLen = minVoiceLen * SAMPLE_RATE / 1000;//FS * x ms / 1000ms
    	// thr is a fraction of the mean energy of the loud frames, so threshold 0.3 and a mean of
    	// 1000 give 300. Frames under noiseEnergy can still pass thr.
    	double thr = threshold * (noiseEnergySum / ever);
    	//静音时间长度
    	int silenceInterval = 0,validVoiceLen = 0;
    	//第一个有语音的帧位置，避免直接从0也就是静音开始
    	int startPos = -1;
    	// validVoiceLen runs from the first voiced frame to the latest one. A silent gap is added
    	// only when another voiced frame follows it, so trailing silence is never counted.
    	for(int k=0;k<frame_count;k++)
    	{
    		if(frameShortTimeEnergy[k] > thr)
    		{
    			if(startPos == -1)
    				startPos = k;
    			//语音之间的静音计入有效长度
    			if(silenceInterval > 0)
    			{
    				validVoiceLen += silenceInterval;
    				silenceInterval = 0;
    			}
    			validVoiceLen++;//有效的语音长度递增
    		}
    		else
    		{
    			silenceInterval++;
    		}
    	}
    	if(validVoiceLen > 0)
    	{
    		int extraVoice = SAMPLE_RATE * NOISE_EXTENT/1000;
    		int start = startPos*frame_shift;
    		int startIndex = start - extraVoice;
    		if(startIndex < 0)
    			startIndex = 0;
    		// The end sample is the start plus the covered frames (validVoiceLen*shift + size -
    		// shift) plus padding. With startPos 10, validVoiceLen 20 and 1280 samples of padding,
    		// start is 1920, startIndex 640, end 7104 and len 6464.
    		int end = validVoiceLen * frame_shift+frame_size-frame_shift+start+extraVoice;
    		int end2;
    		// Clamping both ends to the array keeps the copy below in bounds.
    		if(end > samples.length)
    			end2 = samples.length;
    		else 
    			end2 = end;
    		int len = end2 - startIndex;
    		if(len >= minSilenceLen)
    		{
    			result = new short[len];
    			System.arraycopy(samples, startIndex, result, 0, result.length);
    		}
    	}
    	// A new array comes back only when trimming succeeded; otherwise the caller gets back the
    	// array it passed in.
    	return result==null?samples:result;
    }
    
    /**
     * 按短时能量检测语音片段
     * @param zeroMeanShots 零均值后的数据
     * @param samples 原始语音数据
     * @return 语音片段列表
     */
    private static List<VADUtils.WaveSeg> performVADCheck(double[] zeroMeanShots,short[] samples)
    {
    	// The method returns an empty list, not null, when there are too few frames or when no
    	// smoothed frame exceeds noiseEnergy.
    	List<VADUtils.WaveSeg> voiceSegs = new ArrayList<VADUtils.WaveSeg>();
    	int sample_len = zeroMeanShots.length;
    	int frame_size = SAMPLE_RATE / 1000 * FRAME_SIZE;
    	int frame_shift = SAMPLE_RATE / 1000 * FRAME_SHIFT;
    	//判断数据长度是否能支持分帧
    	if(sample_len < frame_size)
    		return voiceSegs;
    	//帧数
    	int frame_count = (sample_len - frame_size) / frame_shift + 1;
    	if(frame_count < WINDOW_SIZE)
    		return voiceSegs;
    	//分帧，每帧中计算能量，记录到frameEnergy数组中
    	double[] frameEnergy = new double[frame_count];
    	for(int k=0,pos=0;k<frame_count;
    		k++,pos+=frame_shift)//窗口平移，帧平移
    	{
    		for(int m=pos;m<pos+frame_size;m++)//每帧内取均值
    		{
    			frameEnergy[k] += Math.abs(zeroMeanShots[m]);//累加第k帧的能量
    		}
    		frameEnergy[k] /= frame_size;
    	}
    	
    	//平滑帧的短时能量
    	double[] frameShortTimeEnergy = new double[frame_count];
    	//前1至N/2帧的短时能量由本帧至前N/2帧的能量取平均
    	for(int k=0;k<WINDOW_SIZE/2;k++)
    	{
    		for(int m=0;m<=WINDOW_SIZE/2+k;m++)//不足N/2帧 
    			frameShortTimeEnergy[k] += frameEnergy[m];
    		frameShortTimeEnergy[k] /= WINDOW_SIZE;
    	}
    	//N/2+1至FC-N/2帧的短时能量由前(N/2)帧至(N/2)帧的能量取平均
    	for(int k=WINDOW_SIZE/2;k<frame_count-WINDOW_SIZE/2;k++)
    	{
    		for(int m=k-WINDOW_SIZE/2;m<=k+WINDOW_SIZE/2;m++)
    			frameShortTimeEnergy[k] += frameEnergy[m];
    		frameShortTimeEnergy[k] /= WINDOW_SIZE;
    	}
    	//FC-N/2至FC帧的短时能量由本帧至后FC帧能量取平均
    	for(int k=frame_count-WINDOW_SIZE/2;k<frame_count;k++)
    	{
    		for(int m=k-WINDOW_SIZE/2;m<frame_count;m++)
    			frameShortTimeEnergy[k] += frameEnergy[m];
    		frameShortTimeEnergy[k] /= WINDOW_SIZE;
    	}
    	
    	//估算噪声能量大小
    	double  noiseEnergySum = 0.0d;
    	int ever = 0;
    	for(int k=0;k<frame_count;k++)
    	{
    		if(frameShortTimeEnergy[k] > noiseEnergy) 
    		{
    			noiseEnergySum += frameShortTimeEnergy[k];
    			ever++;
    		}
    	}
    	if(ever == 0)
    		return  voiceSegs;
    	int minSilenceLen = minVoiceLen * SAMPLE_RATE / 1000;//FS * x ms / 1000ms
    	double thr = threshold * (noiseEnergySum / ever);
    	int validVoiceLen = 0;
    	//当前语音片段的起始帧位置
    	int startPos = -1;
    	// Each maximal run of consecutive frames above thr becomes one segment, and a single quiet
    	// frame ends the run.
    	for(int k=0;k<frame_count;k++)
    	{
    		if(frameShortTimeEnergy[k] > thr)
    		{
    			if(startPos == -1)
    			{
    				startPos = k;
    				validVoiceLen = 1;
    			}
    			else
    				validVoiceLen++;
    		}
    		else if(validVoiceLen > 0)
    		{
    			//遇到静音帧，结束当前语音片段
    			VADUtils.WaveSeg seg = new VADUtils.WaveSeg(startPos*frame_shift, validVoiceLen*frame_shift+frame_size-frame_shift);
    			// Start and length are in samples: a run of 5 frames from frame 3 gives start 576
    			// and length 5*192+256-192 = 1024.
    			voiceSegs.add(seg);
    			validVoiceLen = 0;
    			startPos = -1;
    		}
    	}
    	// This closes a run still open at the last frame, so speech that reaches the end is kept.
    	if(validVoiceLen > 0)
    	{
    		VADUtils.WaveSeg seg = new VADUtils.WaveSeg(startPos*frame_shift, validVoiceLen*frame_shift+frame_size-frame_shift);
			voiceSegs.add(seg);
    	}
    	
    	return voiceSegs;
    }
    
    
    /**
     * 除去静音区域
     * @param samples
     * @return
     */
    static short[] removeMuteVoice(short[] samples)
    {
    	// Energy is measured on the zero-mean copy, but samples are copied from the original, so
    	// the output keeps its offset.
    	return performMutVoice(zeroMean(samples), samples);
    }
    
    
    
    /**
     * 零均值化：每个采样点减去平均幅值
     * @param samples
     * @return
     */
    private static double[] zeroMean(short[] samples)
    {
    	double[] zeroMeanShots = new double[samples.length];
    	int max = samples.length;
    	double sum = 0.0d;
    	// The mean pairs sample i with sample max-1-i and averages each pair, and an odd-length
    	// middle sample pairs with itself. For [1,2,3,6] the pairs give 3.5 and 2.5, so the mean
    	// is 3.
    	for(int i=0;i<max/2+max%2;i++)
    	{
    		sum += ((double)samples[i] + (double)samples[max-1-i])*1.0/2;
    	}
    	double avgAmp = sum / (max/2+max%2);
    	// Each pass fills both ends of the array. An empty input yields an empty array.
    	for(int i=0;i<max/2+max%2;i++)
    	{
    		zeroMeanShots[i] = samples[i] - avgAmp;
    		zeroMeanShots[max-1-i] = samples[max-1-i] - avgAmp;
    	}
    	return zeroMeanShots;
    }
    
   

}
