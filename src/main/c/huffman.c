/*
 * libhuffman: the native side of com.welbeno.huffman.vpr.ModelVoiceUtils.
 *
 * Codebook (assets/Dear/CodeBook.dat, copied out by HuffmanUtils.InitConfig): 17 text lines
 * "k bits", the prefix-free Huffman code of delta category k (0..16), e.g. "5 00001".
 *
 * Coding: each sample is taken as its delta d from the one before (16-bit wrap, the first from 0).
 * d is written as the code of its category k, the number of bits of |d|; for k > 0 a sign bit
 * (1 = negative) and the k - 1 bits of |d| below its leading 1 follow.
 * Output: the sample count as 4 bytes big-endian, then the bits, most significant first, the last
 * byte padded with 0s. stubs/server/stubserver/Huffman.java decodes it.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <time.h>

#define CATEGORIES 17

static unsigned int codes[CATEGORIES];
static int lengths[CATEGORIES];
static int loaded = 0;

/* 1 when every category has a code, -1 when the file cannot be opened, -2 when it is incomplete. */
static int readCodeBook(const char *path) {
    FILE *f = fopen(path, "r");
    char bits[33];
    int k, n = 0;
    if (f == NULL) {
        return -1;
    }
    while (fscanf(f, "%d %32s", &k, bits) == 2 && k >= 0 && k < CATEGORIES) {
        codes[k] = 0;
        for (lengths[k] = 0; bits[lengths[k]]; lengths[k]++) {
            codes[k] = codes[k] << 1 | (bits[lengths[k]] == '1');
        }
        n++;
    }
    fclose(f);
    return n == CATEGORIES ? 1 : -2;
}

static void put(unsigned char *out, size_t *bit, unsigned int value, int length) {
    while (length-- > 0) {
        if (value >> length & 1) {
            out[*bit >> 3] |= 0x80 >> (*bit & 7);
        }
        (*bit)++;
    }
}

JNIEXPORT jint JNICALL Java_com_welbeno_huffman_vpr_ModelVoiceUtils_init(JNIEnv *env, jclass cls,
        jstring codeFile, jstring modelFile) {
    const char *code = (*env)->GetStringUTFChars(env, codeFile, NULL);
    const char *model = (*env)->GetStringUTFChars(env, modelFile, NULL);
    int result = readCodeBook(code);
    FILE *log = fopen(model, "a");
    if (log != NULL) {
        fprintf(log, "%ld init %s: %d\n", (long) time(NULL), code, result);
        fclose(log);
    }
    loaded = result == 1;
    (*env)->ReleaseStringUTFChars(env, codeFile, code);
    (*env)->ReleaseStringUTFChars(env, modelFile, model);
    return result;
}

/* 1 with modelTrain.modelVoice set to the coded bytes; -1 when no codebook was loaded. */
JNIEXPORT jint JNICALL Java_com_welbeno_huffman_vpr_ModelVoiceUtils_compression(JNIEnv *env, jclass cls,
        jshortArray data, jobject modelTrain) {
    jclass type = (*env)->GetObjectClass(env, modelTrain);
    int result = loaded ? 1 : -1;
    if (loaded) {
        jsize n = (*env)->GetArrayLength(env, data);
        jshort *samples = (*env)->GetShortArrayElements(env, data, NULL);
        int longest = 0, k, i;
        for (k = 0; k < CATEGORIES; k++) {
            longest = lengths[k] > longest ? lengths[k] : longest;
        }
        unsigned char *out = calloc(4 + ((size_t) n * (longest + 16) + 7) / 8, 1);
        size_t bit = 32;
        jshort previous = 0;
        out[0] = n >> 24;
        out[1] = n >> 16;
        out[2] = n >> 8;
        out[3] = n;
        for (i = 0; i < n; i++) {
            int d = (jshort) (samples[i] - previous);
            unsigned int m = d < 0 ? -d : d;
            previous = samples[i];
            for (k = 0; m >> k; k++) {
            }
            put(out, &bit, codes[k], lengths[k]);
            if (k > 0) {
                put(out, &bit, d < 0, 1);
                put(out, &bit, m - (1u << (k - 1)), k - 1);
            }
        }
        (*env)->ReleaseShortArrayElements(env, data, samples, JNI_ABORT);
        jbyteArray voice = (*env)->NewByteArray(env, (jsize) ((bit + 7) / 8));
        (*env)->SetByteArrayRegion(env, voice, 0, (jsize) ((bit + 7) / 8), (jbyte *) out);
        free(out);
        (*env)->SetObjectField(env, modelTrain, (*env)->GetFieldID(env, type, "modelVoice", "[B"), voice);
    }
    (*env)->SetIntField(env, modelTrain, (*env)->GetFieldID(env, type, "result", "I"), result);
    return result;
}
