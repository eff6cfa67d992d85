package com.mc.miband1.command;

/**
 * Shows the notification icon on the band with a long vibration.
 */
public class LongIconAlertCommand extends MiBandCommand {
    public LongIconAlertCommand() {
        super(KIND_LONG_ICON_ALERT, null, 0L);
    }
}
