/*
 * Gives up audio focus once a text-to-speech utterance finishes or fails. It uses the focus
 * listener held by the shared NotificationHelper3, so AudioManager can match the earlier focus
 * request. Both completion callbacks do the same work and swallow any exception, while starting an
 * utterance does nothing.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.speech.tts.UtteranceProgressListener;

public final class AudioFocusReleaseListener
extends UtteranceProgressListener {
    public final NotificationHelper3 audioState;
    public final Context context;

    public AudioFocusReleaseListener(NotificationHelper3 notificationHelper3, Context context) {
        this.context = context;
        this.audioState = notificationHelper3;
    }

    @Override
    public final void onDone(String utteranceId) {
        NotificationHelper3 audioState = this.audioState;
        Context context = this.context;
        try {
            ((AudioManager) context.getSystemService("audio")).abandonAudioFocus(audioState.focusListener);
        }
        catch (Exception exception) {
        }
    }

    @Override
    public final void onError(String utteranceId) {
        NotificationHelper3 audioState = this.audioState;
        Context context = this.context;
        try {
            ((AudioManager) context.getSystemService("audio")).abandonAudioFocus(audioState.focusListener);
        }
        catch (Exception exception) {
        }
    }

    /**
     * Focus is not requested here, so an utterance start needs no action.
     */
    @Override
    public final void onStart(String utteranceId) {
    }
}
