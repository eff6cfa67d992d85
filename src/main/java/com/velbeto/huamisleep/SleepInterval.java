package com.velbeto.huamisleep;

/**
 * One interval found by the sleep algorithm: its state (the sleep phase, 128 for a discarded
 * interval) and its first and last minute.
 */
public class SleepInterval {

    public int state;
    public int start;
    public int end;

    public SleepInterval(int state, int start, int end) {
        this.state = state;
        this.start = start;
        this.end = end;
    }
}
