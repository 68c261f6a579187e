package com.welbeno.android.utils;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import soundconv.codec.wav.WavConverter;

/**
 * Files of the voice screens, kept in the app's private files folder: the raw samples being
 * recorded (temp) and the finished recording that is checked and uploaded (verify).
 */
public class SmbIOFileUtil {

    public static final String TEMP_FILENAME = "voice_record_temp.raw";
    public static final String VERIFY_FILENAME = "voice_record_verify.wav";

    public static String getTempFilename() {
        return TEMP_FILENAME;
    }

    public static String getFilenameVerify() {
        return VERIFY_FILENAME;
    }

    /**
     * Copies the raw samples as they are, replacing the output file. Errors are printed, not
     * thrown.
     */
    public static void copyWaveFileNoWavHead(Context context, String inFilename, String outFilename, int bufferSize) {
        try (FileInputStream in = context.openFileInput(inFilename);
             FileOutputStream out = context.openFileOutput(outFilename, Context.MODE_PRIVATE)) {
            byte[] data = new byte[bufferSize];
            int read;
            while ((read = in.read(data)) != -1) {
                out.write(data, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the raw samples as a WAV file of the recorders' format, 16 kHz mono 16-bit.
     */
    public static void copyWaveFile(Context context, String inFilename, String outFilename, int bufferSize) {
        WavConverter.pcmToWav(context.getFileStreamPath(inFilename).getPath(),
                context.getFileStreamPath(outFilename).getPath(), bufferSize, null, (short) 0);
    }

    public static void deleteTempFile(Context context) {
        context.deleteFile(TEMP_FILENAME);
    }

    /**
     * Deletes the temp and the verify file.
     */
    public static void deleteAllFile(Context context) {
        context.deleteFile(TEMP_FILENAME);
        context.deleteFile(VERIFY_FILENAME);
    }
}
