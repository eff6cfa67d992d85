// Stand-in for com.mc.nativeopus.OpusTool, the JNI wrapper of a native Opus decoder that this build does not hold: only the members the app calls.
package com.mc.nativeopus;

/** A native Opus decoder. The native library is not in this build, so initialisation fails. */
public class OpusTool {

    /** Sets the decoder up for the given channel count; 0 on success. Fails here (-1). */
    public int initMode(int channels) {
        return -1;
    }

    public void deinit() {
    }

    /** Decodes one frame into pcm; the number of samples decoded, 0 or less when none. */
    public int decodeBytes(byte[] frame, short[] pcm, int channels) {
        return 0;
    }
}
