/*
 * Builds the vibration steps of a command list, with no payload and no wait. The kind is
 * KIND_VIBRATE_LED or KIND_VIBRATE, and create always gives the plain one.
 */
package com.mc.miband1.command;

import com.mc.miband1.model.UserPreferences;

/**
 * Starts one vibration, with or without the LEDs lit alongside.
 */
public class VibrationCommand extends MiBandCommand {
    private VibrationCommand(boolean withLed) {
        super(withLed ? KIND_VIBRATE_LED : KIND_VIBRATE, null, 0L);
    }

    public static VibrationCommand create(UserPreferences preferences) {
        return new VibrationCommand(false);
    }

    /**
     * Only withLed picks the kind; the preferences argument does not change the result.
     */
    public static VibrationCommand createWithLed(UserPreferences preferences, boolean withLed) {
        return new VibrationCommand(withLed);
    }
}
