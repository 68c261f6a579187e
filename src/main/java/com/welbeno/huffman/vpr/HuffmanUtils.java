/*
 * Stages the compression codebook from bundled resources to external storage, initializes the
 * native codec, and compresses raw 16-bit little-endian PCM into model bytes, optionally returned
 * as a prefixed Base64 string. InitConfig must run before any encode call: it recreates the Dear
 * directory, copies CodeBook.dat into it, and only then calls ModelVoiceUtils.initCodeBook on the
 * copy. The encode methods convert bytes to shorts, pass them with a fresh ModelTrain to the
 * native compressor, and read the output back from that holder.
 */
package com.welbeno.huffman.vpr;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class HuffmanUtils {
    static {
        String libName = "huffman";
        // Runs once, when the class is first used; a missing library throws UnsatisfiedLinkError
        // here, so the native methods are never reached without it.
        System.loadLibrary(libName);
        System.out.println("Load so success!");
    }

    /**
     * The standard Base64 alphabet, indexed by 6-bit values from 0 to 63.
     */
    public static final byte[] BASE64_ALPHABET = {
            (byte) 'A', (byte) 'B', (byte) 'C', (byte) 'D', (byte) 'E', (byte) 'F', (byte) 'G', (byte) 'H',
            (byte) 'I', (byte) 'J', (byte) 'K', (byte) 'L', (byte) 'M', (byte) 'N', (byte) 'O', (byte) 'P',
            (byte) 'Q', (byte) 'R', (byte) 'S', (byte) 'T', (byte) 'U', (byte) 'V', (byte) 'W', (byte) 'X',
            (byte) 'Y', (byte) 'Z', (byte) 'a', (byte) 'b', (byte) 'c', (byte) 'd', (byte) 'e', (byte) 'f',
            (byte) 'g', (byte) 'h', (byte) 'i', (byte) 'j', (byte) 'k', (byte) 'l', (byte) 'm', (byte) 'n',
            (byte) 'o', (byte) 'p', (byte) 'q', (byte) 'r', (byte) 's', (byte) 't', (byte) 'u', (byte) 'v',
            (byte) 'w', (byte) 'x', (byte) 'y', (byte) 'z', (byte) '0', (byte) '1', (byte) '2', (byte) '3',
            (byte) '4', (byte) '5', (byte) '6', (byte) '7', (byte) '8', (byte) '9', (byte) '+', (byte) '/'
    };

    public static byte[] HuffmanEncodeByte(byte[] rawData) {
        boolean result = false;
        //byte转short
        short[] shortByte = toShortArray(rawData);
        ModelTrain modelTrain = new ModelTrain();
        // The native call fills modelTrain; the result code is only logged, and a false result
        // makes the method return null.
        result = ModelVoiceUtils.compressVoice(shortByte, modelTrain);
        //压缩结果码
        int code = modelTrain.getResult();
        Log.e("压缩开始", String.valueOf(result));
        Log.e("压缩结果", String.valueOf(code));
        //数据返回处理结果
        if (!result) {
            return null;
        }
        return modelTrain.getModelVoice();
    }

    public static String HuffmanEncodeString(byte[] rawData) throws UnsupportedEncodingException {
        boolean result = false;
        //byte转short
        short[] shortByte = toShortArray(rawData);
        ModelTrain modelTrain = new ModelTrain();
        result = ModelVoiceUtils.compressVoice(shortByte, modelTrain);
        //压缩结果码
        int code = modelTrain.getResult();
        Log.e("压缩开始", String.valueOf(result));
        Log.e("压缩结果", String.valueOf(code));
        //数据返回处理结果
        if (!result) {
            return null;
        }
        byte[] modelVoice = modelTrain.getModelVoice();
        // Same steps as HuffmanEncodeByte, after which the model bytes are Base64 encoded and
        // prefixed.
        String results = encodeWithPrefix(modelVoice);
        return results;
    }

    public static short[] toShortArray(byte[] src) {
        // 一个short是两个byte（小端序）
        int count = src.length >> 1;
        short[] dest = new short[count];
        for (int i = 0; i < count; i++) {
            // Masking with 0xFF stops sign extension, so a low byte of 0xF0 adds 240 rather than
            // -16.
            int low = src[i * 2] & 0xFF;
            int high = (src[i * 2 + 1] & 0xFF) << 8;
            dest[i] = (short)(high | low);
        }
        return dest;
    }

    public static byte[] base64Encode(byte[] raw) {
        int remainder = raw.length % 3;
        // Four characters are produced for each started group of three bytes: 6 bytes give 8, 7
        // bytes give 12, and empty input gives an empty array.
        byte[] encoded = new byte[remainder == 0 ? raw.length * 4 / 3 : (raw.length / 3 + 1) * 4];
        int fullLength = raw.length - remainder;
        int b1;
        int b2;
        int b3;
        int in = 0;
        int out = 0;
        while (in < fullLength) {
            b1 = raw[in] & 0xff;
            b2 = raw[in + 1] & 0xff;
            b3 = raw[in + 2] & 0xff;
            // Each 24-bit group is split into four 6-bit indexes, high bits first.
            encoded[out] = BASE64_ALPHABET[b1 >>> 2 & 63];
            encoded[out + 1] = BASE64_ALPHABET[(b1 << 4 | b2 >>> 4) & 63];
            encoded[out + 2] = BASE64_ALPHABET[(b2 << 2 | b3 >>> 6) & 63];
            encoded[out + 3] = BASE64_ALPHABET[b3 & 63];
            in += 3;
            out += 4;
        }

        // One leftover byte yields two characters and two padding bytes, and two leftover bytes
        // yield three characters and one; 61 is the ASCII code of the '=' padding.
        if (remainder == 1) {
            b1 = raw[raw.length - 1] & 0xff;
            encoded[encoded.length - 4] = BASE64_ALPHABET[b1 >>> 2 & 63];
            encoded[encoded.length - 3] = BASE64_ALPHABET[b1 << 4 & 63];
            encoded[encoded.length - 2] = 61;
            encoded[encoded.length - 1] = 61;
        } else if (remainder == 2) {
            b1 = raw[raw.length - 2] & 0xff;
            b2 = raw[raw.length - 1] & 0xff;
            encoded[encoded.length - 4] = BASE64_ALPHABET[b1 >>> 2 & 63];
            encoded[encoded.length - 3] = BASE64_ALPHABET[(b1 << 4 | b2 >>> 4) & 63];
            encoded[encoded.length - 2] = BASE64_ALPHABET[b2 << 2 & 63];
            encoded[encoded.length - 1] = 61;
        }

        return encoded;
    }

    public static String encodeWithPrefix(byte[] rawData) throws UnsupportedEncodingException {
        // Two 0x21 bytes form a fixed prefix; ISO-8859-1 maps each byte to one character, so the
        // prefix is two characters long.
        byte[] prefix = new byte[2];
        for (int i = 0; i <= 1; i++) {
            prefix[i] = (byte)0x21;
        }

        // 将字节数组转换为字符串
        String prefixStr = new String(prefix, "ISO-8859-1");
        byte[] encodedBytes = base64Encode(rawData);
        // Base64编码
        String encData = new String(encodedBytes);
        // 将编码后的字符串和前缀合并
        String result = prefixStr + encData;
        return result;
    }

    public void InitConfig(Context context)
    {
        ExternalFileHelper externalFileHelper = new ExternalFileHelper(context);
        // The config root is the JNI external directory plus com.welbeno.config; the codebook ends
        // up at Dear/CodeBook.dat below it.
        String path = externalFileHelper.resolvePath("com.welbeno.config");
        writeFromAssets(path);
        // The copy runs on every call, but the native init itself runs only once per process.
        ModelVoiceUtils.initCodeBook(path,"/Dear/CodeBook.dat");
    }

    public final void writeFromAssets(String path) {
        System.out.println("in writeFromAssets");
        File dearDir = new File(path + "/Dear");
        if(dearDir.exists()){
            // Any earlier Dear directory is removed so the copy lands in an empty directory.
            ExternalFileHelper.deleteRecursively(dearDir);
        }
        // A failed mkdirs is only logged; the copy is still attempted.
        boolean result = dearDir.mkdirs();
        if(! result){
            Log.d("HuffmanUtils", "error mkdir " + dearDir);
        }

        String fileName = "Dear/CodeBook.dat";
        copyAssetFile(fileName, path);
    }

    public final void copyAssetFile(String fileName, String destPath) {
        InputStream is = null;
        FileOutputStream os = null;
        try {
            is = getClass().getClassLoader().getResourceAsStream("assets" + "/" + "Dear/CodeBook.dat");
            File file = new File(destPath, fileName);
            os = new FileOutputStream(file);

            byte[] bytes = new byte[2048];
            int len = 0;

            // Copies in 2048-byte chunks until read returns -1 at end of stream.
            while ((len = is.read(bytes)) > 0) {
                os.write(bytes, 0, len);
            }

            is.close();
            os.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes again in case an exception skipped the closes above.
            try {
                if (is != null) is.close();
                if (os != null) os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
