package com.mc.miband1.command;

/**
 * Starts the first vibration of a series.
 */
public class StartVibrationCommand extends MiBandCommand {
    private StartVibrationCommand() {
        super(KIND_START_VIBRATION, null, 0L);
    }

    public static StartVibrationCommand create(String firmwareVersion) {
        return new StartVibrationCommand();
    }
}
