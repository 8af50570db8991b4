/*
 * Stand-in for libSuperpoweredExample, the native audio engine that plays and records the
 * heartbeat from the Suno device in the headset jack. Neither the device nor its engine can be
 * had here, so this library keeps the settings and the play state that MainActivity gives it,
 * hears no beat, and records silence: onrecord(false, path) writes a valid, silent 16-bit mono
 * WAV file of the recorded length at path + ".wav".
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <string.h>
#include <time.h>

static int sampleRate = 44100, bufferSize = 512, freqShift, volume, freqRange;
static float alphaShift;
static jboolean playing, recording;
static struct timespec recordStart;

#define ENGINE(name) JNICALL Java_com_renvatro_suno_MainActivity_##name

JNIEXPORT void ENGINE(SuperpoweredExample)(JNIEnv *env, jobject self, jint samplerate, jint buffersize,
                                           jstring apkPath, jstring filePath) {
    sampleRate = samplerate;
    bufferSize = buffersize;
}

JNIEXPORT void ENGINE(onPlayPause)(JNIEnv *env, jobject self, jboolean play) { playing = play; }

JNIEXPORT void ENGINE(onFreqShift)(JNIEnv *env, jobject self, jint shift) { freqShift = shift; }

JNIEXPORT void ENGINE(onVolumeChange)(JNIEnv *env, jobject self, jint shift) { volume = shift; }

JNIEXPORT void ENGINE(onAlphaShift)(JNIEnv *env, jobject self, jfloat shift) { alphaShift = shift; }

JNIEXPORT void ENGINE(onFreqRangeChange)(JNIEnv *env, jobject self, jint range) { freqRange = range; }

/* No device signal reaches the stand-in, so it hears no beat. */
JNIEXPORT jint ENGINE(initIntArray)(JNIEnv *env, jobject self) { return 0; }

static void put32(unsigned char *p, uint32_t v) { for (int i = 0; i < 4; i++) p[i] = v >> (8 * i); }

static void put16(unsigned char *p, uint16_t v) { p[0] = v; p[1] = v >> 8; }

static int writeSilentWav(const char *path, uint32_t frames) {
    unsigned char header[44];
    FILE *out = fopen(path, "wb");
    if (!out) return -1;
    memcpy(header, "RIFF", 4);
    put32(header + 4, 36 + frames * 2);
    memcpy(header + 8, "WAVEfmt ", 8);
    put32(header + 16, 16);
    put16(header + 20, 1);              /* PCM */
    put16(header + 22, 1);              /* mono */
    put32(header + 24, sampleRate);
    put32(header + 28, sampleRate * 2); /* bytes a second */
    put16(header + 32, 2);              /* bytes a frame */
    put16(header + 34, 16);             /* bits a sample */
    memcpy(header + 36, "data", 4);
    put32(header + 40, frames * 2);
    fwrite(header, 1, sizeof header, out);
    static const unsigned char silence[4096];
    for (uint64_t left = (uint64_t) frames * 2; left > 0;) {
        size_t n = left < sizeof silence ? left : sizeof silence;
        fwrite(silence, 1, n, out);
        left -= n;
    }
    return fclose(out);
}

JNIEXPORT void ENGINE(onrecord)(JNIEnv *env, jobject self, jboolean recrd, jstring filePath) {
    struct timespec now;
    clock_gettime(CLOCK_MONOTONIC, &now);
    if (recrd) {
        recordStart = now;
        recording = JNI_TRUE;
        return;
    }
    if (!recording) return;
    recording = JNI_FALSE;
    double seconds = (now.tv_sec - recordStart.tv_sec) + (now.tv_nsec - recordStart.tv_nsec) / 1e9;
    const char *path = (*env)->GetStringUTFChars(env, filePath, NULL);
    char wav[4096];
    snprintf(wav, sizeof wav, "%s.wav", path);
    (*env)->ReleaseStringUTFChars(env, filePath, path);
    writeSilentWav(wav, (uint32_t) (seconds * sampleRate));
}
