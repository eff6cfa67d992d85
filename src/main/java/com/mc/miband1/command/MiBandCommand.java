package com.mc.miband1.command;

/**
 * One step of a command list that a MiBandConnection plays on the band in order: either an alert
 * (vibration, LED colour, icon) described by its kind and optional payload, or a pause.
 */
public abstract class MiBandCommand {
    public static final int KIND_WAIT = 0;
    public static final int KIND_VIBRATE = 1;
    public static final int KIND_VIBRATE_LED = 2;
    public static final int KIND_START_VIBRATION = 3;
    public static final int KIND_STOP_VIBRATION = 4;
    public static final int KIND_COLOR = 5;
    public static final int KIND_STOP_FLASH = 6;
    public static final int KIND_ICON_ALERT = 7;
    public static final int KIND_LONG_ICON_ALERT = 8;
    public static final int KIND_SILENT_ICON_ALERT = 9;

    public final int kind;
    /** Bytes the caller supplied with the command (the colour frame), or null. */
    public final byte[] payload;
    /** Length of a pause in milliseconds; 0 for alert steps. */
    public final long waitMillis;

    protected MiBandCommand(int kind, byte[] payload, long waitMillis) {
        this.kind = kind;
        this.payload = payload;
        this.waitMillis = waitMillis;
    }
}
