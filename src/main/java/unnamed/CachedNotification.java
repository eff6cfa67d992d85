package unnamed;

import android.service.notification.StatusBarNotification;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the notification listener remembers of one app's latest burst of notifications. Posts
 * that arrive within a short window are merged into the same entry; a later post makes a new
 * entry that carries on the newest times of the one it replaces.
 */
public class CachedNotification {

    public StatusBarNotification sbn;
    /** When the entry was made or last merged into, in ms. */
    public long timestamp;
    public int textScore;
    public int tickerScore;
    public final ArrayList<String> titles = new ArrayList<>();
    public final ArrayList<String> texts = new ArrayList<>();
    public final ArrayList<String> subTexts = new ArrayList<>();
    /** How many posts went into this entry. */
    public int count;
    /** The count the app itself put on its latest post (Notification.number), 0 when none. */
    public int lastCount;
    /** The newest notification time seen for the app. */
    public long lastWhen;
    /** The newest notification time seen for each notification key. */
    public final ConcurrentHashMap<String, Long> keyTimes;

    public CachedNotification(StatusBarNotification sbn, int textScore, int tickerScore, String title, String text, String subText, long when, CachedNotification previous) {
        this.sbn = sbn;
        this.textScore = textScore;
        this.tickerScore = tickerScore;
        this.lastWhen = previous != null ? Math.max(when, previous.lastWhen) : when;
        this.keyTimes = previous != null ? previous.keyTimes : new ConcurrentHashMap<>();
        append(title, text, subText);
    }

    public CachedNotification(StatusBarNotification sbn, String title, String text, String subText, long when, CachedNotification previous) {
        this(sbn, 0, 0, title, text, subText, when, previous);
    }

    /** Merges one more post of the same burst. */
    public final void append(String title, String text, String subText) {
        titles.add(title);
        texts.add(text);
        subTexts.add(subText);
        count++;
        if (sbn != null && sbn.getNotification() != null) {
            lastCount = sbn.getNotification().number;
        }
        timestamp = System.currentTimeMillis();
    }
}
