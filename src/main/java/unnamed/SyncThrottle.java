package unnamed;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.CalendarContract;

import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.model.Reminder;
import com.mc.miband1.model.UserPreferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Sends the phone's calendar events to the band as reminders, at most once a minute. A request
 * that comes sooner is held back and runs when the minute is over, if the band is still
 * connected then.
 */
public final class SyncThrottle {

    private static final long MIN_INTERVAL = 60000L;
    /** Events of the coming week are sent. */
    private static final long WINDOW = 7 * 86400000L;
    private static SyncThrottle instance;

    /** Time of the last sync, in milliseconds. */
    public long lastRun;

    private BLEManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized SyncThrottle getInstance() {
        if (instance == null) {
            instance = new SyncThrottle();
        }
        return instance;
    }

    /** Remembers the band that later requests sync to. */
    public final void register(BLEManager manager) {
        this.manager = manager;
    }

    /** Syncs now, whatever the time of the last sync. */
    public final void sync(BLEManager manager) {
        register(manager);
        handler.removeCallbacksAndMessages(null);
        lastRun = System.currentTimeMillis();
        BandCommandBase protocol = manager.protocol;
        if (protocol == null) {
            return;
        }
        for (Reminder event : readEvents(manager.context)) {
            protocol.sendReminder(event);
        }
    }

    /**
     * The coming week's event instances of the calendars the user did not exclude, as reminders:
     * each starts the stored offset (minutes) early; an all-day event at the stored time of its day.
     */
    static List<Reminder> readEvents(Context context) {
        UserPreferences preferences = UserPreferences.getInstance(context);
        List<Reminder> events = new ArrayList<>();
        long now = System.currentTimeMillis();
        Uri.Builder uri = CalendarContract.Instances.CONTENT_URI.buildUpon();
        ContentUris.appendId(uri, now);
        ContentUris.appendId(uri, now + WINDOW);
        String[] columns = {CalendarContract.Instances.EVENT_ID, CalendarContract.Instances.TITLE,
                CalendarContract.Instances.BEGIN, CalendarContract.Instances.END,
                CalendarContract.Instances.ALL_DAY, CalendarContract.Instances.CALENDAR_DISPLAY_NAME};
        try (Cursor cursor = context.getContentResolver().query(uri.build(), columns, null, null,
                CalendarContract.Instances.BEGIN)) {
            while (cursor != null && cursor.moveToNext()) {
                if (preferences.getCalendarsAndroidExclude().contains(cursor.getString(5))) {
                    continue;
                }
                long begin = cursor.getLong(2);
                long end = cursor.getLong(3);
                boolean allDay = cursor.getInt(4) != 0;
                if (allDay) {
                    // All-day events are stored at midnight UTC: the same day, local time.
                    Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                    utc.setTimeInMillis(begin);
                    Calendar day = Calendar.getInstance();
                    day.clear();
                    day.set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH),
                            preferences.getCalendarsAndroidAllDayHour(), preferences.getCalendarsAndroidAllDayMinute());
                    end = day.getTimeInMillis() + (end - begin);
                    begin = day.getTimeInMillis();
                }
                Reminder event = new Reminder(context.getPackageName(), cursor.getString(1));
                event.setExternalCalendarId(cursor.getString(0) + "_" + cursor.getLong(2));
                event.setAllDay(allDay);
                event.setTime(begin - preferences.getCalendarsAndroidOffset() * 60000L);
                event.setTimeEnd(end);
                event.setNativeReminder(true);
                event.assignNativeReminderIds(context);
                events.add(event);
            }
        } catch (SecurityException e) {
            // no calendar permission: nothing to send
        }
        return events;
    }

    public final void trigger(BLEManager manager) {
        sync(manager);
    }

    /** Syncs now when the last sync is a minute old, else once the minute is over. */
    public final void apply(BLEManager manager) {
        register(manager);
        long wait = MIN_INTERVAL - (System.currentTimeMillis() - lastRun);
        if (wait <= 0) {
            sync(manager);
            return;
        }
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new CancelCallback(8, this, manager), wait);
    }

    /** Runs a held-back sync, if the band still has a connection. */
    public final void checkThrottle(Object connection) {
        BLEManager manager = this.manager;
        if (connection != null && manager != null) {
            sync(manager);
        }
    }

    /** A calendar change outside the service: syncs to the registered band, if any. */
    public final void triggerSync(Context context) {
        BLEManager manager = this.manager;
        if (manager != null) {
            apply(manager);
        }
    }
}
