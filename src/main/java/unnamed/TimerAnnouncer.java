package unnamed;

import android.content.Context;

import com.mc.miband1.R;

/** Speaks the time of the running timer (through the app's speech, NotificationHelper3). */
public final class TimerAnnouncer {

    public static final TimerAnnouncer INSTANCE = new TimerAnnouncer();

    private TimerAnnouncer() {
    }

    /** Speaks text; flush drops what is still queued. */
    public void announce(Context context, String text, boolean flush) {
        NotificationHelper3.INSTANCE.show(context, text, flush);
    }

    /**
     * The elapsed time as spoken text: whole minutes (and the seconds left over, when any) with
     * inMinutes, else seconds.
     */
    public static String formatElapsed(Context context, int seconds, boolean inMinutes) {
        if (!inMinutes) {
            return seconds + " " + context.getString(R.string.seconds);
        }
        int minutes = seconds / 60;
        int rest = seconds % 60;
        String text = minutes + " " + context.getString(minutes == 1 ? R.string.minute : R.string.minutes);
        if (rest > 0) {
            text += " " + rest + " " + context.getString(rest == 1 ? R.string.second : R.string.seconds);
        }
        return text;
    }
}
