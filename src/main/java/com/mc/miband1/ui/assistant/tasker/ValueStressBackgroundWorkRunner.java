package com.mc.miband1.ui.assistant.tasker;

/**
 * Tasker event runner that reports the latest stress value, the value stored under BackgroundWorkRunner.VALUE_STRESS.
 */
public final class ValueStressBackgroundWorkRunner extends BackgroundWorkRunner {

    public ValueStressBackgroundWorkRunner() {
        super(BackgroundWorkRunner.VALUE_STRESS);
    }
}
