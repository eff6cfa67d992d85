/*
 * Contract for telling which device firmware family is in use, through boolean checks, a numeric
 * version and a formatted firmware version string.
 */
package com.mc.miband1.model;

public interface IMiBandVersion {

    public boolean isV0Firmware();

    public boolean isV1Firmware();

    public boolean isV1_7Firmware();

    public boolean isV2Firmware();

    public boolean isS1Firmware();

    public boolean isAmazfitBipOrBandCorFirmware();

    public int getMiBandVersion();

    public String getFirmwareVersionFormatted();

    public boolean isAmazfitArcFirmware();

    public boolean isAmazfitPaceFirmware();

    public boolean isMiBand4Firmware();
}
