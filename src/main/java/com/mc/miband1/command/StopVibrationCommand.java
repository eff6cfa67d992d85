package com.mc.miband1.command;

import com.mc.miband1.model.UserPreferences;

/**
 * Ends a running vibration; sent after each vibration so that it does not repeat on its own.
 */
public class StopVibrationCommand extends MiBandCommand {
    private StopVibrationCommand() {
        super(KIND_STOP_VIBRATION, null, 0L);
    }

    public static StopVibrationCommand create(UserPreferences preferences) {
        return new StopVibrationCommand();
    }
}
