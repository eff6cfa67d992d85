package com.mc.miband1;

import android.media.session.MediaController;
import android.media.session.MediaSessionManager;

import java.util.List;

/**
 * Follows the phone's active media session for the notification listener: whenever the active
 * sessions change it picks the current controller and moves the service's media callback onto it.
 */
public final class ButtonAction implements MediaSessionManager.OnActiveSessionsChangedListener {

    public final NotificationService50 service;
    /** The controller the media callback is registered on; null when none is followed. */
    public MediaController controller;

    public ButtonAction(NotificationService50 service) {
        this.service = service;
    }

    public final void refreshSessions() {
        MediaController next = service.getActiveMediaController(false);
        if (controller != null && next != null && controller.getSessionToken().equals(next.getSessionToken())) {
            return;
        }
        if (controller != null && service.mediaCallback != null) {
            try {
                controller.unregisterCallback(service.mediaCallback);
            } catch (Exception ignored) {
            }
        }
        controller = next;
        if (controller != null && service.mediaCallback != null) {
            controller.registerCallback(service.mediaCallback);
            service.mediaCallback.refresh();
        }
    }

    @Override
    public final void onActiveSessionsChanged(List<MediaController> controllers) {
        refreshSessions();
    }
}
