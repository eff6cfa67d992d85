package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.speech.tts.TextToSpeech;
import android.widget.Toast;

import com.mc.miband1.R;

/**
 * Speaks workout and navigation announcements through the phone's text-to-speech engine, taking
 * the audio focus while it speaks.
 */
public final class NotificationHelper3 {

    public static final NotificationHelper3 INSTANCE = new NotificationHelper3();

    private static final int REQUEST_TTS_DATA = 10043;

    public TextToSpeech textToSpeech;
    private boolean ready;

    /** Focus changes while speaking need no reaction: speech is short. */
    public final AudioManager.OnAudioFocusChangeListener focusListener = focusChange -> {
    };

    private NotificationHelper3() {
    }

    /** Starts the speech engine, if it is not running yet. */
    public final synchronized void startSpeech(Context context) {
        if (textToSpeech != null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        textToSpeech = new TextToSpeech(appContext, status -> {
            ready = status == TextToSpeech.SUCCESS;
            if (ready) {
                textToSpeech.setOnUtteranceProgressListener(new AudioFocusReleaseListener(this, appContext));
            }
        });
    }

    public final synchronized void stopSpeech() {
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
            textToSpeech = null;
        }
        ready = false;
    }

    /** Speaks text; flush drops what is still queued. The focus is given back when it is done. */
    public final void show(Context context, String text, boolean flush) {
        if (textToSpeech == null) {
            startSpeech(context);
            return;
        }
        if (!ready || text == null || text.isEmpty()) {
            return;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
        }
        textToSpeech.speak(text, flush ? TextToSpeech.QUEUE_FLUSH : TextToSpeech.QUEUE_ADD, null, String.valueOf(System.currentTimeMillis()));
    }

    /** The voice data is present: speech can start. */
    public final void onConfirmed(Activity activity) {
        startSpeech(activity);
    }

    /** Asks the engine to install its voice data; the answer comes back to the activity. */
    public static void requestConfirmation(Activity activity) {
        try {
            activity.startActivityForResult(new Intent(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA), REQUEST_TTS_DATA);
        } catch (Exception e) {
            Toast.makeText(activity, activity.getString(R.string.failed), Toast.LENGTH_LONG).show();
        }
    }

    /** The engine has no voice for the app's language. */
    public static void notifyLanguageUnavailable(Activity activity) {
        Toast.makeText(activity, activity.getString(R.string.failed), Toast.LENGTH_LONG).show();
    }
}
