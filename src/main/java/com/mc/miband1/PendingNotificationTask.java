/*
 * Runnable that asks the band host's NotificationService50 media session callback to refresh,
 * skipping the call when that callback is null.
 */
package com.mc.miband1;

public final class PendingNotificationTask implements Runnable {
    public final BandHost owner;

    public PendingNotificationTask(BandHost owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        NotificationService50.MediaSessionCallback mediaCallback = owner.service.mediaCallback;
        if (mediaCallback != null) {
            mediaCallback.refresh();
        }
    }
}
