package com.mc.miband1.helper.firmware;

/**
 * A firmware or font file chosen for the older bands' update screen. The layout of those files
 * (header, checksums, device ids) is not in this build, so no file is accepted and no update is
 * started from it.
 */
public class FirmwareInfo {

    public final byte[] data;

    public FirmwareInfo(byte[] data) {
        this.data = data;
    }

    /** Whether the file is a firmware the band accepts; always false here (file layout not in this build). */
    public boolean isValid() {
        return false;
    }
}
