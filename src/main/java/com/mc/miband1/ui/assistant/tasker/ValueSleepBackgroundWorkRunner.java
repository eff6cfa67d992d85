package com.mc.miband1.ui.assistant.tasker;

/**
 * Tasker event runner that reports the latest sleep summary, the value stored under BackgroundWorkRunner.VALUE_SLEEP.
 */
public final class ValueSleepBackgroundWorkRunner extends BackgroundWorkRunner {

    public ValueSleepBackgroundWorkRunner() {
        super(BackgroundWorkRunner.VALUE_SLEEP);
    }
}
