package com.mc.miband1.ui.assistant.tasker;

/**
 * Tasker event runner that reports the realtime step count, the value stored under BackgroundWorkRunner.REALTIME_STEPS.
 */
public final class RealtimeStepsBackgroundWorkRunner extends BackgroundWorkRunner {

    public RealtimeStepsBackgroundWorkRunner() {
        super(BackgroundWorkRunner.REALTIME_STEPS);
    }
}
