package com.mc.miband1.ui.assistant.tasker;

/**
 * Tasker event runner that reports the band button action, the value stored under BackgroundWorkRunner.BUTTON_ACTION.
 */
public final class ButtonActionBackgroundWorkRunner extends BackgroundWorkRunner {

    public ButtonActionBackgroundWorkRunner() {
        super(BackgroundWorkRunner.BUTTON_ACTION);
    }
}
