package com.mc.miband1.ui.assistant.tasker;

/**
 * Tasker event runner that reports the latest sensor reading, the value stored under BackgroundWorkRunner.SENSOR_DATA.
 */
public final class SensorDataBackgroundWorkRunner extends BackgroundWorkRunner {

    public SensorDataBackgroundWorkRunner() {
        super(BackgroundWorkRunner.SENSOR_DATA);
    }
}
