/*
 * Public entry points check the voice quality of 16-bit little-endian PCM. Bytes are unpacked to
 * samples, VADPreHandle finds voiced segments, and the flag from SpeechQuality is mapped to a
 * status code. Null or empty input, or input with no segment longer than 1600 samples, gets 201
 * before SpeechQuality is called. noiseDetect and removeMuteVoice reuse the same detection to
 * report that no voice is present or to trim silence, converting back to bytes.
 */
package com.welbeno.vpr.quality;

import java.util.List;

/**
 * 音频工具类：提供声纹音频数据质量检测的功能。<br>
 * 要求：音频数据格式为pcm/s_16le/mono/16k<br>
 * 对外提供：判断音频质量、判断是否为噪声、移除静音片段。<br>
 * 各个类中的具体处理方案可参考具体类代码。
 *
 */
public abstract class VADUtils 
{
	/**
	 * 将byte数组转换为short数组
	 * @param data
	 * @return
	 */
	static short[] byteArray2ShortArray(byte[] data)
	{
		if(data == null || data.length <= 0)
			return null;
		short[] ret=new short[data.length/2];
        for(int i=0;i<ret.length;i++)
        {
        	// Samples are little-endian, low byte first, and each byte is masked with 0xff so sign
        	// extension does not corrupt the result: bytes 0x34,0x12 give 0x1234. An odd trailing
        	// byte is dropped by data.length/2.
        	ret[i]=(short) ((data[i*2]&0xff)|(data[i*2+1]&0xff)<<8);
        }
        return ret;

	}
	
	/**
	 * 检测wav文件质量
	 * @param wavData
	 * @return 返回质量检测码
	 */
	public static int checkWavData(byte[] wavData)
	{
		// Null or empty bytes become null, which handleWavData reports as 201.
		short[] shortArray = byteArray2ShortArray(wavData);
		return handleWavData(shortArray);
	}
	
	/**
	 * 检测wav文件质量
	 * @param shortData
	 * @return 返回质量检测码
	 */
	public static int checkWavData(short[] shortData)
	{
		return handleWavData(shortData);
	}
	public static int checkWavData2(byte[] wavData)
	{
		// This follows the same path as checkWavData, but the verdict comes from
		// SpeechQuality.checkSpeechQuality2.
		short[] shortArray = byteArray2ShortArray(wavData);
		return handleWavData2(shortArray);
	}
	
	/**
	 * 检测wav文件质量，但是不会返回截断码
	 * @param wavData
	 * @return 返回质量检测码
	 */
	public static int checkWavDataWithNoTruncation(byte[] wavData)
	{
		short[] shortArray = byteArray2ShortArray(wavData);
		int rectifiedResult = handleWavData(shortArray);
		// Only 209 is rewritten; every other code passes through.
		if(rectifiedResult == 209)
			rectifiedResult = 200;
		return rectifiedResult;
	}
	
	/**
	 * 将质量检测标志转换为质量检测码
	 * @param decimal
	 * @return
	 */
    static int convertHexToDecimal(int decimal)
    {
        // Flags are matched one value at a time, so an unlisted flag, including a combination such
        // as 3, reaches the default and returns 200.
        switch(decimal)
        {
        case 0:
        case 1:
        	return 200;
        case 2:
            return 206;
        case 4:
        case 8:
            return 206;
        case 16:
            return 206;
        case 32:
            return 203;
        case 64:
            return 204;
        case 128:
            return 205;
        case 256:
            return 209;
        case 2048:
        	return 206;
        case 4096:
            return 208;
        default:
            break;
        }
        return 200;
    }
    /**
     * 获取语音段的真实语音数据
     * @param samplesData
     * @param voiceSegs
     * @return
     */
    private static short[] getWavData(short[] samplesData,List<VADUtils.WaveSeg> voiceSegs)
    {
    	// A null or empty list returns the input array itself. Otherwise the segments are copied
    	// in list order into one new array with no gaps between them.
    	if(voiceSegs!=null){
    		if(voiceSegs.size()==0)
				return samplesData;
        	int totalLen = 0;
        	for(VADUtils.WaveSeg seg:voiceSegs)
        		totalLen += seg.waveLen;
        	short[] result = new short[totalLen];
        	int writeLen = 0;
        	for(VADUtils.WaveSeg seg:voiceSegs)
        	{
        		System.arraycopy(samplesData, seg.startIndex, result, writeLen, seg.waveLen);
        		writeLen += seg.waveLen;
        	}
        	return result;
        }else{
        	return samplesData;
        }
    }
    /**
     * wav语音处理主入口
     * @param samplesData
     * @return
     */
    private static int handleWavData(short[] samplesData)
    {
		if(samplesData!=null){
			// Empty input and the length test are settled first, so SpeechQuality only sees input
			// with at least one segment.
			if(samplesData.length==0)
				return 201;
			//检测语音片段
			List<WaveSeg> voiceSegs = VADPreHandle.checkVoiceQuality(samplesData);
			int time = 0;
			for(int s=0; s<voiceSegs.size(); s++)
			{
				time+=voiceSegs.get(s).getWaveLen();
			}
			// The list and the summed segment length are printed to standard output on every call.
			System.out.println("voiceSegs size:"+voiceSegs+"time"+time);
			boolean is_noise = true;
			//检测时间
			for(int j=0; j<voiceSegs.size(); j++)
			{
				// At the 16 kHz rate required by the class comment, 1600 samples is 100 ms, and
				// one longer segment is enough to pass.
				if(voiceSegs.get(j).getWaveLen() > 1600)
				{
					is_noise = false;
				}
			}
			if(is_noise)
			{
				return 201;
			}
			//其他异常判断
			int quality = SpeechQuality.checkSpeechQuality(samplesData, voiceSegs);
			if(quality == 1)
			{
				//提取语音段数据
				getWavData(samplesData, voiceSegs);
			}
			
			return convertHexToDecimal(quality);
	}else{
		return 201;
	}
    }
    private static int handleWavData2(short[] samplesData)
    {
        // This matches handleWavData except that SpeechQuality.checkSpeechQuality2 is called.
        if(samplesData!=null){
            if(samplesData.length==0)
				return 201;
			//检测语音片段
			List<VADUtils.WaveSeg> voiceSegs = VADPreHandle.checkVoiceQuality(samplesData);
			int time = 0;
			for(int s=0; s<voiceSegs.size(); s++)
			{
				time+=voiceSegs.get(s).getWaveLen();
			}
			System.out.println("voiceSegs size:"+voiceSegs+"time"+time);
			boolean is_noise = true;
			//检测时间
			for(int j=0; j<voiceSegs.size(); j++)
			{
				if(voiceSegs.get(j).getWaveLen() > 1600)
				{
					is_noise = false;
				}
			}
			if(is_noise)
			{
				return 201;
			}
			//其他异常判断
			int quality = SpeechQuality.checkSpeechQuality2(samplesData, voiceSegs);
			if(quality == 1)
			{
				//提取语音段数据
				getWavData(samplesData, voiceSegs);
			}
			
			return convertHexToDecimal(quality);
	}else{
		return 201;
	}
    }
    
    /**
     * 噪声检测函数
     * @param data
     * @return
     */
    public static boolean noiseDetect(byte[] data){
    	short[] shortData = byteArray2ShortArray(data);
    	// Null or empty bytes count as noise.
    	if(shortData == null)
    		return true;
    	List<WaveSeg> seg = VADPreHandle.checkVoiceQuality(shortData);
		// Unlike handleWavData, this applies no 1600-sample minimum: any segment at all means
		// voice.
		if(seg.size() == 0){
    		return true;
    	}else
    		return false;
    }
    
    /**
     * 移除静默的片段
     * @param dataInput
     * @return
     */
	public static byte[] removeMuteVoice(byte[] dataInput)
	{
		// Null or empty input returns null, and input that cannot be trimmed comes back with the
		// same samples.
		short[] shortData = byteArray2ShortArray(dataInput);
		if(shortData == null)
			return null;
		shortData = removeMuteVoice(shortData);
		return shortArray2ByteArray(shortData);
	}
	
	
	
	/**
	 * 移除静默的片段
	 * @param shortSrc
	 * @return
	 */
	public static short[] removeMuteVoice(short[] shortSrc)
	{
		return VADPreHandle.removeMuteVoice(shortSrc);
	}
	
	/**
	 * 将short数组转换为byte数组
	 * @param data
	 * @return
	 */
    static byte[] shortArray2ByteArray(short[] data)
    {
    	if(data == null || data.length <= 0)
    		return null;
    	byte[] result = new byte[data.length*2];
    	for(int i=0;i<data.length;i++)
    	{
    		short dataItem = data[i];
    		// The low byte is written first, then the high byte, the inverse of
    		// byteArray2ShortArray, so a round trip restores the samples.
    		result[i*2] = new Integer(dataItem&0xff).byteValue();
    		result[i*2+1] = new Integer((dataItem>>8)&0xff).byteValue();
    	}
    	return result;
    }
    
   /**
    * 语音片段：起始位置与长度
    */
    public static class WaveSeg
    {
    	/**
    	 * Sample offset into the array the segment was found in, not a byte offset.
    	 */
    	int startIndex;
    	/**
    	 * Length in samples; getWavData and handleWavData add these lengths directly.
    	 */
    	int waveLen;
    	
    	public WaveSeg(){}

    	public  WaveSeg(int startIndex,int waveLen)
    	{
    		this.startIndex = startIndex;
    		this.waveLen = waveLen;
    	}
    	
    	public int getStartIndex() {
			return startIndex;
		}

		public int getWaveLen() {
			return waveLen;
		}

		public void setStartIndex(int startIndex) {
			this.startIndex = startIndex;
		}

		public void setWaveLen(int waveLen) {
			this.waveLen = waveLen;
		}
    }
}
