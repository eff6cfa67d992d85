package com.mc.miband1.command;

/**
 * The pause at the start of a command list, before the first alert.
 */
public class InitialDelayCommand extends WaitCommand {
    public InitialDelayCommand(long millis) {
        super(millis);
    }
}
