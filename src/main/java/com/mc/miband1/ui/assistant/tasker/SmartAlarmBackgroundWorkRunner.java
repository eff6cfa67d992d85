package com.mc.miband1.ui.assistant.tasker;

/**
 * Tasker event runner that reports the smart alarm, the value stored under BackgroundWorkRunner.SMART_ALARM.
 */
public final class SmartAlarmBackgroundWorkRunner extends BackgroundWorkRunner {

    public SmartAlarmBackgroundWorkRunner() {
        super(BackgroundWorkRunner.SMART_ALARM);
    }
}
