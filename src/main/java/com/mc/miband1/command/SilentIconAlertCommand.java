package com.mc.miband1.command;

/**
 * Shows the notification icon on the band without vibrating.
 */
public class SilentIconAlertCommand extends MiBandCommand {
    public SilentIconAlertCommand() {
        super(KIND_SILENT_ICON_ALERT, null, 0L);
    }
}
