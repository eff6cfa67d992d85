/*
 * Keeps one shared TextToSpeech engine behind a synchronized singleton. init creates it, and
 * onEngineReady marks it ready and speaks the texts queued meanwhile. speak either queues or
 * speaks, and shutdown releases the engine and drops the queue. formatDuration builds the spoken
 * form of a duration.
 */
package com.mc.miband1.helper;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.mc.miband1.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Spoken workout announcements. The engine is started by init (or by the first speak) and
 * released by shutdown; texts asked for while it is still starting are spoken once it is ready.
 */
public final class TextToSpeechHelper {

    private static TextToSpeechHelper instance;

    /**
     * engine is non-null from init until shutdown or a failed start. ready turns true only after a
     * successful onInit, and pending holds the texts asked for before then.
     */
    private TextToSpeech engine;
    private boolean ready;
    private final List<String> pending = new ArrayList<>();

    private TextToSpeechHelper() {
    }

    public static synchronized TextToSpeechHelper getInstance() {
        if (instance == null) {
            instance = new TextToSpeechHelper();
        }
        return instance;
    }

    public synchronized void init(Context context) {
        // A second init while an engine exists, whether ready or still starting, does nothing, so
        // only one engine is created.
        if (engine != null) {
            return;
        }
        ready = false;
        // The application context is used so the engine does not keep a caller's activity alive.
        engine = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                onEngineReady(status == TextToSpeech.SUCCESS);
            }
        });
    }

    private synchronized void onEngineReady(boolean success) {
        // If shutdown ran before the engine finished starting, this late callback finds engine
        // null and does nothing.
        if (engine == null) {
            return;
        }
        // On a failed start the engine is dropped along with its queued texts, and the next speak
        // calls init again.
        if (!success) {
            engine.shutdown();
            engine = null;
            pending.clear();
            return;
        }
        ready = true;
        for (String text : pending) {
            engine.speak(text, TextToSpeech.QUEUE_ADD, null, null);
        }
        pending.clear();
    }

    public synchronized void shutdown(Context context) {
        if (engine != null) {
            engine.stop();
            engine.shutdown();
            engine = null;
        }
        ready = false;
        pending.clear();
    }

    public void speak(Context context, String text) {
        speak(context, text, false);
    }

    /** With flush, the text replaces whatever is being spoken instead of queueing after it. */
    public synchronized void speak(Context context, String text, boolean flush) {
        if (text == null || text.isEmpty()) {
            return;
        }
        if (engine == null) {
            init(context);
        }
        if (!ready) {
            // A flush while the engine is starting drops the texts queued before it, as
            // QUEUE_FLUSH would once ready.
            if (flush) {
                pending.clear();
            }
            pending.add(text);
            return;
        }
        engine.speak(text, flush ? TextToSpeech.QUEUE_FLUSH : TextToSpeech.QUEUE_ADD, null, null);
    }

    /** A duration as spoken text: minutes and seconds when withMinutes, otherwise seconds. */
    public String formatDuration(Context context, int totalSeconds, boolean withMinutes) {
        if (!withMinutes) {
            return totalSeconds + " " + context.getString(R.string.seconds);
        }
        // For example, 3725 seconds gives 1 hour, 2 minutes and 5 seconds. Minutes are always
        // spoken, even when 0, and seconds only when above zero.
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        StringBuilder text = new StringBuilder();
        if (hours > 0) {
            text.append(hours).append(' ').append(context.getString(R.string.hour)).append(' ');
        }
        text.append(minutes).append(' ').append(context.getString(R.string.minutes));
        if (seconds > 0) {
            text.append(' ').append(seconds).append(' ').append(context.getString(R.string.seconds));
        }
        return text.toString();
    }
}
