package com.mc.miband1.ui.assistant.tasker;

/**
 * Tasker event runner that reports the band battery level, the value stored under BackgroundWorkRunner.BATTERY.
 */
public final class BatteryBackgroundWorkRunner extends BackgroundWorkRunner {

    public BatteryBackgroundWorkRunner() {
        super(BackgroundWorkRunner.BATTERY);
    }
}
