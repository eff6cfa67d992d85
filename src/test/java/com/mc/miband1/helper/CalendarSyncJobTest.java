/*
 * Feeds the calendar sync worker a fake calendar provider and records which reminders it hands to
 * the band protocol. The provider returns two fixed events starting a day ahead, one in a calendar
 * named Personal and one in Work. The preferences enable phone calendars, exclude Work and set an
 * offset of 10. After the band service starts, its protocol is swapped for a recorder and doWork
 * runs synchronously. Exactly the kept event must arrive, with its start moved 10 minutes earlier.
 */
package com.mc.miband1.helper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;

import androidx.startup.AppInitializer;
import androidx.work.Data;
import androidx.work.WorkManagerInitializer;
import androidx.work.WorkerParameters;

import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.model.Reminder;
import com.mc.miband1.model.UserPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BandCommandBase;

/** Calendar events of the chosen calendars reach the band when the calendar sync worker runs. */
@RunWith(RobolectricTestRunner.class)
public class CalendarSyncJobTest {

    /** The phone's calendar: one event each in a kept and in an excluded calendar. */
    public static class PhoneCalendar extends ContentProvider {
        /**
         * Start time in ms, shared by the test and the provider; it is set before the provider is
         * registered, and both rows use it.
         */
        static long begin;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // MatrixCursor.addRow throws unless the row has as many values as the projection has
            // columns, so the app's query must ask for exactly six. The rows give id, title,
            // start, end, 0 and calendar name in that order, whatever the selection says.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{12L, "Dentist", begin, begin + 3600000L, 0, "Personal"});
            cursor.addRow(new Object[]{13L, "Standup", begin, begin + 900000L, 0, "Work"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @After
    public void noUser() {
        UserPreferences.replaceInstance(null);
    }

    @Test
    public void eventsOfTheChosenCalendarsReachTheBand() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_CALENDAR");
        // One day ahead, so the event lies in the future.
        PhoneCalendar.begin = System.currentTimeMillis() + 86400000L;
        Robolectric.setupContentProvider(PhoneCalendar.class, CalendarContract.AUTHORITY);
        // what the app's startup provider does when Android starts the process
        AppInitializer.getInstance(context).initializeComponent(WorkManagerInitializer.class);
        UserPreferences preferences = new UserPreferences();
        preferences.setNewMiBandMac("E7:11:22:33:44:55", "Mi Band 3", true);
        preferences.setCalendarsAndroid(true);
        // Excluding Work drops the second row, leaving one event.
        preferences.getCalendarsAndroidExclude().add("Work");
        preferences.setCalendarsAndroidOffset(10);
        UserPreferences.replaceInstance(preferences);

        BaseService service = Robolectric.buildService(BaseService.class).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();
        // the band's protocol, up to where it writes to the band
        List<Reminder> sent = new ArrayList<>();
        BLEManager manager = service.bleManager;
        // Stands in for the protocol so reminders are recorded instead of written; returning true
        // reports each send as done.
        manager.protocol = new BandCommandBase(manager) {
            @Override
            public boolean sendReminder(Reminder reminder) {
                sent.add(reminder);
                return true;
            }
        };

        // Runnable::run as the task executor runs any task inline on the test thread; doWork is
        // called directly, not through WorkManager.
        new CalendarSyncWorker(context, new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, 0, Runnable::run, null, null, null, null)).doWork();

        assertEquals(1, sent.size());
        assertEquals("Dentist", sent.get(0).getAppName());
        // An offset of 10 moves the reminder 10 minutes before the start: begin - 600000 ms.
        assertEquals(PhoneCalendar.begin - 600000L, sent.get(0).getTime());
        // The end time is the event's own end, one hour after begin.
        assertEquals(PhoneCalendar.begin + 3600000L, sent.get(0).getTimeEndOrDefault());
        assertEquals(true, sent.get(0).hasExternalCalendarId());
    }
}
