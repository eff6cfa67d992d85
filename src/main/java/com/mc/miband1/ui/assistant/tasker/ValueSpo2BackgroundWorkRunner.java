package com.mc.miband1.ui.assistant.tasker;

/**
 * Tasker event runner that reports the latest SpO2 value, the value stored under BackgroundWorkRunner.VALUE_SPO2.
 */
public final class ValueSpo2BackgroundWorkRunner extends BackgroundWorkRunner {

    public ValueSpo2BackgroundWorkRunner() {
        super(BackgroundWorkRunner.VALUE_SPO2);
    }
}
