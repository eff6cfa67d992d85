package com.mc.miband1;

import android.content.Intent;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.PlaybackState;

import com.mc.miband1.model.UserPreferences;

import unnamed.CommonHelper;

/**
 * The debounced media update: reads the followed session's state and track and sends them to the
 * band. An override state other than Integer.MIN_VALUE replaces the session's own state.
 */
public final class MediaUpdateTask implements Runnable {

    public final NotificationService50.MediaSessionCallback callback;
    public final int overrideState;
    public final UserPreferences preferences;

    public MediaUpdateTask(NotificationService50.MediaSessionCallback callback, int overrideState, UserPreferences preferences) {
        this.callback = callback;
        this.overrideState = overrideState;
        this.preferences = preferences;
    }

    @Override
    public final void run() {
        NotificationService50 service = NotificationService50.instance;
        if (service == null || !preferences.isMediaInfoEnabled()) {
            return;
        }
        MediaController controller = service.sessionListener != null ? service.sessionListener.controller : null;
        PlaybackState playbackState = controller != null ? controller.getPlaybackState() : null;
        MediaMetadata metadata = controller != null ? controller.getMetadata() : null;

        int state = overrideState != Integer.MIN_VALUE ? overrideState
                : (playbackState != null ? playbackState.getState() : PlaybackState.STATE_NONE);
        int lastState = callback.playbackState;
        callback.playbackState = state;
        if (metadata != null) {
            callback.title = nonNull(metadata.getString(MediaMetadata.METADATA_KEY_TITLE));
            callback.artist = nonNull(metadata.getString(MediaMetadata.METADATA_KEY_ARTIST));
            callback.album = nonNull(metadata.getString(MediaMetadata.METADATA_KEY_ALBUM));
        }

        Intent intent = CommonHelper.createInternalIntent("05722ef6-3b6d-4593-a530-d6afd5256405");
        intent.putExtra("state", state);
        intent.putExtra("lastState", lastState);
        intent.putExtra("duration", metadata != null ? metadata.getLong(MediaMetadata.METADATA_KEY_DURATION) : 0L);
        intent.putExtra("position", playbackState != null ? playbackState.getPosition() : 0L);
        intent.putExtra("title", callback.title);
        intent.putExtra("artist", callback.artist);
        intent.putExtra("album", callback.album);
        CommonHelper.sendInternalBroadcast(service.getApplicationContext(), intent);
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
