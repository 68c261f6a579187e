// Stands in for the app's backend: decodes the voice the app Huffman-codes with libhuffman (src/main/c/huffman.c).
package stubserver;

import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/**
 * Reads the codebook the app ships (assets/Dear/CodeBook.dat on the class path, lines "k bits")
 * and undoes the coding described in huffman.c.
 */
public class Huffman {

    /** Delta category by its code bits, e.g. "00001" -> 5. */
    private static final Map<String, Integer> CATEGORIES = readCodeBook();

    private static Map<String, Integer> readCodeBook() {
        Map<String, Integer> categories = new HashMap<>();
        try (Scanner in = new Scanner(Huffman.class.getClassLoader()
                .getResourceAsStream("assets/Dear/CodeBook.dat"), "US-ASCII")) {
            while (in.hasNextInt()) {
                int k = in.nextInt();
                categories.put(in.next(), k);
            }
        }
        return categories;
    }

    /**
     * The bytes HuffmanUtils.HuffmanEncodeByte was given (16-bit little-endian samples, e.g. a
     * WAV), back from what it returned.
     */
    public static byte[] decode(byte[] data) {
        int count = (data[0] & 0xff) << 24 | (data[1] & 0xff) << 16 | (data[2] & 0xff) << 8 | data[3] & 0xff;
        byte[] pcm = new byte[count * 2];
        int bit = 32;
        short sample = 0;
        for (int i = 0; i < count; i++) {
            String code = "";
            while (!CATEGORIES.containsKey(code)) {
                code += bit(data, bit++);
            }
            int k = CATEGORIES.get(code);
            int d = 0;
            if (k > 0) {
                boolean negative = bit(data, bit++) == 1;
                d = 1;
                for (int j = 1; j < k; j++) {
                    d = d << 1 | bit(data, bit++);
                }
                d = negative ? -d : d;
            }
            sample = (short) (sample + d);
            pcm[i * 2] = (byte) sample;
            pcm[i * 2 + 1] = (byte) (sample >> 8);
        }
        return pcm;
    }

    private static int bit(byte[] data, int index) {
        return data[index >> 3] >> (7 - (index & 7)) & 1;
    }
}
