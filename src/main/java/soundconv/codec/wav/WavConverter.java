package soundconv.codec.wav;

import android.media.AudioFormat;

import com.welbeno.utils.RecordFileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Turns a raw little-endian PCM file into a WAV file: a 44-byte RIFF/WAVE header (PCM fmt chunk,
 * data chunk) followed by the samples. Errors are printed, not thrown; the WAV is then missing or
 * incomplete.
 */
public class WavConverter {

    /**
     * @param pcmPath    raw PCM input
     * @param wavPath    WAV output, overwritten
     * @param bufferSize bytes copied per read (the recorder's minimum buffer size)
     * @param format     format of the PCM data; null for the recorders' format, 16 kHz mono 16-bit
     *                   (RecordFileUtils)
     * @param useFilter  1 removes the DC offset from 16-bit samples (one-pole high-pass filter);
     *                   0 copies the samples unchanged
     */
    public static void pcmToWav(String pcmPath, String wavPath, int bufferSize, AudioFormat format, short useFilter) {
        int sampleRate = format == null ? RecordFileUtils.RECORDER_SAMPLERATE : format.getSampleRate();
        int channels = format == null ? 1 : format.getChannelCount();
        int bits = format == null ? RecordFileUtils.RECORDER_BPP
                : format.getEncoding() == AudioFormat.ENCODING_PCM_8BIT ? 8 : 16;
        File pcmFile = new File(pcmPath);
        long dataLen = pcmFile.length();
        boolean filter = useFilter == 1 && bits == 16;
        // Filter state per channel: previous input and output sample
        double[] lastIn = new double[channels];
        double[] lastOut = new double[channels];
        try (FileInputStream in = new FileInputStream(pcmFile);
             FileOutputStream out = new FileOutputStream(wavPath)) {
            out.write(header(dataLen, sampleRate, channels, bits));
            byte[] buffer = new byte[bufferSize];
            int sampleIndex = 0;
            int read;
            while ((read = in.read(buffer)) != -1) {
                if (filter) {
                    for (int i = 0; i + 1 < read; i += 2, sampleIndex++) {
                        int ch = sampleIndex % channels;
                        double x = (short) ((buffer[i] & 0xff) | (buffer[i + 1] << 8));
                        double y = x - lastIn[ch] + 0.995 * lastOut[ch];
                        lastIn[ch] = x;
                        lastOut[ch] = y;
                        short s = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(y)));
                        buffer[i] = (byte) s;
                        buffer[i + 1] = (byte) (s >> 8);
                    }
                }
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static byte[] header(long dataLen, int sampleRate, int channels, int bits) {
        int blockAlign = channels * bits / 8;
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put(new byte[]{'R', 'I', 'F', 'F'});
        header.putInt((int) (36 + dataLen));
        header.put(new byte[]{'W', 'A', 'V', 'E'});
        header.put(new byte[]{'f', 'm', 't', ' '});
        header.putInt(16);                      // fmt chunk size
        header.putShort((short) 1);             // PCM
        header.putShort((short) channels);
        header.putInt(sampleRate);
        header.putInt(sampleRate * blockAlign); // byte rate
        header.putShort((short) blockAlign);
        header.putShort((short) bits);
        header.put(new byte[]{'d', 'a', 't', 'a'});
        header.putInt((int) dataLen);
        return header.array();
    }
}
