package com.mc.miband1.command;

/**
 * A pause of the given length between two band commands.
 */
public class WaitCommand extends MiBandCommand {
    public WaitCommand(long millis) {
        super(KIND_WAIT, null, Math.max(0L, millis));
    }
}
