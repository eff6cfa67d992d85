package com.mc.miband1.command;

/**
 * Turns the band LEDs off after a flash.
 */
public class StopFlashCommand extends MiBandCommand {
    private StopFlashCommand() {
        super(KIND_STOP_FLASH, null, 0L);
    }

    public static StopFlashCommand create(String firmwareVersion) {
        return new StopFlashCommand();
    }
}
