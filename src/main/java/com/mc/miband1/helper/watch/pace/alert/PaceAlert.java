package com.mc.miband1.helper.watch.pace.alert;

/**
 * An alert for the Pace watch's alert notifier. The service passes a null alert, which makes the
 * notifier send its default alert.
 */
public class PaceAlert {
}
