package com.mc.miband1.ui.assistant.tasker;

/**
 * Tasker event runner that reports the realtime heart rate, the value stored under BackgroundWorkRunner.REALTIME_HR.
 */
public final class RealtimeHeartRateBackgroundWorkRunner extends BackgroundWorkRunner {

    public RealtimeHeartRateBackgroundWorkRunner() {
        super(BackgroundWorkRunner.REALTIME_HR);
    }
}
