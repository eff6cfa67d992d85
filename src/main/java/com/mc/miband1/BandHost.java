package com.mc.miband1;

import android.content.Context;

/**
 * The notification listener service as the tasks it hands work to see it: the service itself and
 * the context their broadcasts and intents go through.
 */
public final class BandHost {
    public final NotificationService50 service;
    public final Context context;

    public BandHost(NotificationService50 service) {
        this.service = service;
        this.context = service;
    }
}
