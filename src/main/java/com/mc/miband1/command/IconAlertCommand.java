package com.mc.miband1.command;

/**
 * Shows the notification icon on the band with a short vibration.
 */
public class IconAlertCommand extends MiBandCommand {
    public IconAlertCommand() {
        super(KIND_ICON_ALERT, null, 0L);
    }
}
