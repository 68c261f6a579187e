/*
 * Converts between little-endian 16-bit PCM bytes and short samples, and grades a byte buffer with
 * a default QualityDetector. Null or empty input makes both converters return null.
 */
package com.welbeno.sq;

public class VADUtils {

	public static short[] byteArray2ShortArray(byte[] data) {
		if (data == null || data.length <= 0) {
			return null;
		}
		// Integer division drops an odd trailing byte.
		short[] retVal = new short[data.length / 2];
		for (int i = 0; i < retVal.length; i++) {
			// The short cast restores the sign: bytes 0xFF, 0xFF give 0xFFFF = -1.
			retVal[i] = (short) ((data[i * 2] & 0xff) | (data[i * 2 + 1] & 0xff) << 8);
		}
		return retVal;
	}
	
	public static int checkVoiceQuality(byte[] audio) {
		// Defaults give flags 7 (low, loud, noise) at 16000 Hz and 16 bits.
		QualityDetector vad = new QualityDetector();
		return vad.detect(audio);
	}	
	
	public static byte[] shortArray2ByteArray(short[] data) {
		if (data == null || data.length <= 0) {
			return null;
		}
		byte[] retVal = new byte[data.length * 2];
		for (int i = 0; i < data.length; i++) {
			short value = data[i];
			retVal[i * 2] = (new Integer(value & 0xff)).byteValue();
			// The arithmetic shift keeps the sign, and the mask keeps just the high byte; -1 gives
			// 0xFF, 0xFF.
			retVal[i * 2 + 1] = (new Integer(value >> 8 & 0xff)).byteValue();
		}
		return retVal;
	}

}
