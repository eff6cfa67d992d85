package com.mc.miband1.command;

/**
 * Lights the band LEDs with the colour frame the caller built: opcode, red, green, blue and the
 * flash flag.
 */
public class ColorCommand extends MiBandCommand {
    private ColorCommand(byte[] frame) {
        super(KIND_COLOR, frame, 0L);
    }

    public static ColorCommand create(String firmwareVersion, byte[] frame) {
        return new ColorCommand(frame.clone());
    }
}
