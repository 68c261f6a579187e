/*
 * Converts between little-endian 16-bit samples and bytes, and wraps QualityDetector for 16-bit,
 * 16000 Hz audio with flag set 23. The checkVoiceQuality methods differ only in the low-energy
 * threshold they pass, and each returns the raw Detect code.
 */
package com.welbeno.vpr.qualitys;

import com.welbeno.vpr.entity.Speech;

/**
 * 语音质量检测工具类
 */
public class VADUtils {
    /**
     * Byte 2i is the low half and byte 2i+1 the high half of sample i, so 0x34, 0x12 give 0x1234;
     * an odd trailing byte is ignored, and null or empty input gives null.
     */
    public static short[] byteArray2ShortArray(byte[] src) {
        if (src != null && src.length > 0) {
            short[] ret = new short[src.length / 2];
            for (int i = 0; i < ret.length; i++) {
                int low = src[i * 2] & 0xff;
                int high = src[i * 2 + 1] & 0xff;
                ret[i] = (short) (low | (high << 8));
            }
            return ret;
        }
        return null;
    }

    /**
     * Writes the low byte and then the high byte, so byteArray2ShortArray restores the same
     * samples; null or empty input gives null.
     */
    public static byte[] shortArray2ByteArray(short[] src) {
        if (src != null && src.length > 0) {
            byte[] bytes = new byte[src.length * 2];
            for (int i = 0; i < src.length; i++) {
                int offset = 0x000000ff;
                final short val = src[i];

                bytes[i * 2] = new Integer(val & offset).byteValue();
                bytes[i * 2 + 1] = new Integer((val >> 8) & offset).byteValue();
            }
            return bytes;
        }

        return null;
    }

    /**
     * 检测一段语音的录音质量
     *
     * @param voiceData 语音数据
     * @param thredshold 语音段平均能量阈值
     * @return QualityDetector.Detect 的检测结果
     */
    public static int checkVoiceQuality(byte[] voiceData, String thredshold) {
        // Short.parseShort throws NumberFormatException for text that is not an integer from
        // -32768 to 32767, and a null voiceData fails at voiceData.length.
        int result;
        // 参一，检测项类型，设为23
        // 参二，位深度16
        // 参三，采样率16000
        // 参四，平均能量阈值
        QualityDetector qualityDetector = new QualityDetector
                (23, 16, 16000, Short.parseShort(thredshold));

        Speech mySpeech = new Speech();
        mySpeech.setData(voiceData);
        mySpeech.setSize(voiceData.length);
        result = qualityDetector.Detect(mySpeech);

        return result;
    }

    //默认值 100
    public static int checkVoiceQuality1(byte[] voiceData) {
        int result;
        // Same as checkVoiceQuality with a threshold of 100.
        QualityDetector qualityDetector = new QualityDetector(23, 16, 16000, Short.parseShort("100"));
        Speech mySpeech = new Speech();
        mySpeech.setData(voiceData);
        mySpeech.setSize(voiceData.length);
        result = qualityDetector.Detect(mySpeech);

        return result;
    }

    //默认值 200
    public static int checkVoiceQuality2(byte[] voiceData) {
        int result;
        QualityDetector qualityDetector = new QualityDetector(23, 16, 16000, Short.parseShort("200"));
        Speech mySpeech = new Speech();
        mySpeech.setData(voiceData);
        mySpeech.setSize(voiceData.length);
        result = qualityDetector.Detect(mySpeech);

        return result;
    }

    //默认值 300
    public static int checkVoiceQuality3(byte[] voiceData) {
        int result;
        QualityDetector qualityDetector = new QualityDetector(23, 16, 16000, Short.parseShort("300"));

        //质量检测
        Speech mySpeech = new Speech();
        mySpeech.setData(voiceData);
        mySpeech.setSize(voiceData.length);
        result = qualityDetector.Detect(mySpeech);

        return result;
    }
}
