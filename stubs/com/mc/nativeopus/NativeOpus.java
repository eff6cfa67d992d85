// Stand-in for com.mc.nativeopus.NativeOpus, the JNI wrapper of a native Opus decoder that this build does not hold: only the members the app calls.
package com.mc.nativeopus;

/** A native Opus decoder. The native library is not in this build, so no decoder can be created. */
public class NativeOpus {

    /** Creates the decoder for the given sample rate and channel count; 0 on success. Fails here (-1). */
    public int opusDecodeCreate(int sampleRate, int channels) {
        return -1;
    }

    public void opusDecoderDestroy() {
    }

    /** Decodes one frame to 16-bit PCM bytes; null when nothing was decoded. */
    public byte[] opusIntOpusDecode(byte[] frame, float frameMillis, int length) {
        return null;
    }
}
