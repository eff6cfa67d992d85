/*
 * Drives the app's alarm, wake-up, idle alert, timer, world clock and HTTP request screens under
 * Robolectric, and checks what reaches the preferences, the alarm and notification managers, the
 * toasts and a local HTTP server. Each test first installs fresh preferences through prefs(), and
 * tearDown removes them again. Screens that pass results to each other are built one by one, and
 * one screen's result code and intent are handed to the other by hand. Work that runs on the main
 * looper or on the service's thread pool is waited for with until and settle, which poll instead
 * of blocking.
 */
package com.mc.miband1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.room.MultiInstanceInvalidationService;

import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.model.ButtonSettingAdd;
import com.mc.miband1.model.SmartAlarm;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.MainAppActivity;
import com.mc.miband1.ui.alarms.AlarmRepeatActivity;
import com.mc.miband1.ui.alarms.SmartAlarmActivity;
import com.mc.miband1.ui.alarms.WakeUpActivity;
import com.mc.miband1.ui.button.ButtonHttpRequestActivity;
import com.mc.miband1.ui.main10.notif.AlarmsActivity;
import com.mc.miband1.ui.settings.ZeppOSWorldClocksActivity;
import com.mc.miband1.ui.timer.TimerSettingsV2Activity;
import com.mc.miband1.ui.tools.IdleAlertActivity;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConstants;
import unnamed.SleepGoalFragment;

/** Alarms, wake-up, idle alert, timer shortcut, world clocks and the HTTP request action, as the user runs them. */
@RunWith(RobolectricTestRunner.class)
public class AlarmsToolsJobsTest {
    /** Early afternoon: the 06:45 alarm is never within the half hour in which the service sets it otherwise. */
    @Rule
    public final TimeOfDay afternoon = new TimeOfDay(13);
    /**
     * The application context, the same object the static helpers get from
     * RuntimeEnvironment.getApplication.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Clearing the app-wide preferences after each test keeps one test's instance from being
        // seen by the next.
        UserPreferences.replaceInstance(null);
    }

    private static UserPreferences prefs() {
        // Installed as the app-wide instance at the start of each test, so the screens and
        // services built after it work on these preferences.
        UserPreferences prefs = new UserPreferences(RuntimeEnvironment.getApplication(), false);
        UserPreferences.replaceInstance(prefs);
        // The app holds the (hidden) permission its own broadcasts go under.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppConstants.broadcastPermission.get());
        return prefs;
    }

    /** Idles the main looper (and lets the app's worker threads run) until done says so, at most 10 s. */
    private static void until(BooleanSupplier done) throws InterruptedException {
        // Polls every 20 ms, at most 500 times (about 10 s); a timeout does not fail here, and the
        // caller's assertions report it instead.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more idle after the condition holds runs any main-looper work that the finishing
        // thread posted last.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void settle(BaseService service) throws InterruptedException {
        // Waits until the pool has completed as many tasks as were submitted. ThreadPoolExecutor
        // gives both counts only approximately, so this is a point to settle at, not a strict
        // barrier.
        ThreadPoolExecutor pool = service.poolExecutor;
        until(() -> pool.getCompletedTaskCount() >= pool.getTaskCount());
    }

    private static Dialog latestDialog() {
        // Idling first lets a dialog that a posted click handler shows appear before the latest
        // one is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** The last shown dialog of the screen (its own first load may show a progress dialog around it). */
    private static AlertDialog shownAlertDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        // Walks the dialogs in the order they were shown and keeps the last one still showing, so
        // dismissed dialogs are skipped; it returns null when no alert is open.
        AlertDialog last = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof AlertDialog && shown.isShowing()) {
                last = (AlertDialog) shown;
            }
        }
        return last;
    }

    private static void pickTime(View row, int hour, int minute) {
        // Clicking the row opens a TimePickerDialog. Setting its time and pressing its positive
        // button calls the screen's listener as a tap would, and the final idle runs what that
        // listener posts.
        row.performClick();
        TimePickerDialog picker = (TimePickerDialog) latestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // Depth-first search that checks the root before its children, in index order; it returns
        // the first match, or null.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * From the alarms page the first alarm is edited (repeat days, time) and saved; the page hands it to
     * the service (band path) and to the phone's alarm schedule.
     */
    @Test
    public void alarmEditedFromTheAlarmsPageReachesTheBandPathAndAlarmManager() throws Exception {
        UserPreferences prefs = prefs();
        AlarmsActivity page = Robolectric.buildActivity(AlarmsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // getNextStartedActivity takes the wake-up screen's intent off the queue, so the peek
        // below sees the editor's intent.
        page.findViewById(R.id.textViewWakeUp).performClick();
        assertEquals(WakeUpActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        ViewGroup rows = page.findViewById(R.id.containerAlarms);
        // The first row opens alarm 1, as the "alarm" extra checked below shows.
        rows.getChildAt(0).performClick();
        Intent editorIntent = shadowOf(page).peekNextStartedActivityForResult().intent;
        assertEquals(1, editorIntent.getIntExtra("alarm", 0));
        // Robolectric does not start the activity itself, so the editor is built from the intent
        // the page sent.
        SmartAlarmActivity editor = Robolectric.buildActivity(SmartAlarmActivity.class, editorIntent).setup().get();

        editor.findViewById(R.id.relativeRepeat).performClick();
        Intent repeatIntent = shadowOf(editor).getNextStartedActivityForResult().intent;
        AlarmRepeatActivity repeat = Robolectric.buildActivity(AlarmRepeatActivity.class, repeatIntent).setup().get();
        // The repeat screen shows its day list on its own as it starts.
        AlertDialog days = (AlertDialog) latestDialog();
        // Items 0 and 2 are expected to become bits 1 and 4, giving the stored mask of 5 checked
        // below.
        days.getListView().performItemClick(null, 0, 0);  // Monday
        days.getListView().performItemClick(null, 2, 2);  // Wednesday
        days.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The repeat screen's result is handed to the editor by hand, as the system would do on a
        // device.
        shadowOf(editor).receiveResult(repeatIntent, shadowOf(repeat).getResultCode(), shadowOf(repeat).getResultIntent());

        pickTime(editor.findViewById(R.id.relativeTime), 6, 45);
        // The expected text is formatted with the editor's own timeFormat, so the check does not
        // depend on the clock format in use.
        Calendar shown = Calendar.getInstance();
        shown.set(Calendar.HOUR_OF_DAY, 6);
        shown.set(Calendar.MINUTE, 45);
        assertEquals(editor.timeFormat.format(shown.getTime()),
                ((TextView) editor.findViewById(R.id.textViewWakeUpValue)).getText().toString());

        // The home button saves the alarm and finishes with a result code, which is then passed to
        // the page so it can act on the save.
        shadowOf(editor).clickMenuItem(android.R.id.home);
        assertEquals(10029, shadowOf(editor).getResultCode());
        shadowOf(page).receiveResult(editorIntent, shadowOf(editor).getResultCode(), null);
        shadowOf(Looper.getMainLooper()).idle();

        SmartAlarm alarm = prefs.getSmartAlarm1();
        assertEquals(1 | 4, alarm.getRepeatDays());
        assertEquals(6, alarm.getTimeHour());
        assertEquals(45, alarm.getTimeMinute());
        Intent toService = null;
        // Walks a copy of the broadcasts sent and keeps the last one with the service's action,
        // the one this save sent.
        for (Intent sent : new java.util.ArrayList<>(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())) {
            if ("b889f1fc-d637-4d7b-b1c9-e719d0a51e04".equals(sent.getAction())) {
                toService = sent;
            }
        }
        assertNotNull(toService);
        assertEquals(SmartAlarm.SMARTALARM_1, toService.getIntExtra("alarmNumber", -1));
        ShadowAlarmManager.ScheduledAlarm scheduled = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        assertNotNull(scheduled);
        // The phone's alarm is expected 30 × 60 × 1000 = 1,800,000 ms before the alarm's next
        // ring.
        assertEquals(alarm.getNextAlarmSet() - 30 * 60 * 1000L, scheduled.getTriggerAtMs());
    }

    /** The wake-up notification's remove action turns wake-up off and the service cancels its alarms. */
    @Test
    public void wakeUpRemoveTurnsWakeUpOffAndCancelsItsAlarms() throws Exception {
        UserPreferences prefs = prefs();
        Calendar wakeUp = Calendar.getInstance();
        // The wake-up is set three hours from now.
        wakeUp.add(Calendar.HOUR_OF_DAY, 3);
        prefs.setWakeUpTime(wakeUp);
        BaseService service = Robolectric.buildService(BaseService.class).create().get();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // The service's snooze PendingIntent is used to pick the wake-up alarm out of the schedule
        // by comparing each alarm's operation with it.
        PendingIntent snooze = service.getSnoozeIntent(false);

        WakeUpActivity.enableWakeUp(context, true);
        // Enabling wake-up schedules the alarm asynchronously, hence the polling.
        until(() -> alarms.getScheduledAlarms().stream().anyMatch(a -> snooze.equals(a.operation)));
        assertTrue(prefs.checkWakeUpEnabled(false));
        assertTrue(alarms.getScheduledAlarms().stream().anyMatch(a -> snooze.equals(a.operation)));

        Notification posted = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(14);
        // Sends the first action of the notification with id 14, the remove action this test
        // expects.
        posted.actions[0].actionIntent.send();
        // The removal runs off the test thread, so the test polls until the preference turns off.
        until(() -> !prefs.checkWakeUpEnabled(false));

        assertFalse(prefs.checkWakeUpEnabled(false));
        assertFalse(alarms.getScheduledAlarms().stream().anyMatch(a -> snooze.equals(a.operation)));
    }

    /** The idle alert's picked times are stored; a morning that ends before it starts is refused with the screen's message. */
    @Test
    public void idleAlertTimesAreStoredAndAWrongPairIsRefused() throws Exception {
        UserPreferences prefs = prefs();
        IdleAlertActivity screen = Robolectric.buildActivity(IdleAlertActivity.class).setup().get();

        // The afternoon pair of 14:00 to 18:00 is valid; the morning pair of 10:00 to 09:00 ends
        // before it starts.
        pickTime(screen.findViewById(R.id.editTextAfternoonStart), 14, 0);
        pickTime(screen.findViewById(R.id.editTextAfternoonEnd), 18, 0);
        pickTime(screen.findViewById(R.id.editTextMorningStart), 10, 0);
        pickTime(screen.findViewById(R.id.editTextMorningEnd), 9, 0);
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertEquals(context.getString(R.string.idle_alert_wrong_values), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // With 11:30 the morning pair is valid. Both values are stored as minutes of the day: 10 ×
        // 60 = 600 and 11 × 60 + 30 = 690.
        pickTime(screen.findViewById(R.id.editTextMorningEnd), 11, 30);
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
        assertEquals(600, prefs.getIdleAlertMorningStart().getHours() * 60 + prefs.getIdleAlertMorningStart().getMinutes());
        assertEquals(690, prefs.getIdleAlertMorningEnd());

        // A new screen reads the stored times back and is expected to show the same text.
        IdleAlertActivity again = Robolectric.buildActivity(IdleAlertActivity.class).setup().get();
        assertEquals(((EditText) screen.findViewById(R.id.editTextMorningEnd)).getText().toString(),
                ((EditText) again.findViewById(R.id.editTextMorningEnd)).getText().toString());
    }

    /** The timer shortcut's editor answers what the main screen's 10030 handler reads, which then starts the quick timer. */
    @Test
    public void timerShortcutHandsItsValuesToTheMainScreen() throws Exception {
        UserPreferences prefs = prefs();
        MainAppActivity main = Robolectric.buildActivity(MainAppActivity.class, new Intent(context, MainAppActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The timer editor is opened with the intent the sleep goal helper builds, using the main
        // screen as its context.
        TimerSettingsV2Activity timer = Robolectric.buildActivity(TimerSettingsV2Activity.class,
                SleepGoalFragment.createIntent(main, true, true)).setup().get();
        shadowOf(timer).clickMenuItem(android.R.id.home);
        assertEquals(10032, shadowOf(timer).getResultCode());

        // The main screen's handler gets request code 10030 with the timer's result; it is
        // expected to enable the quick timer and to finish.
        main.onActivityResult(10030, shadowOf(timer).getResultCode(), shadowOf(timer).getResultIntent());
        assertFalse(prefs.getTimerQuick().isDisabled());
        assertTrue(main.isFinishing());
    }

    /** World clocks: the band (here none) took nothing, and the screen says so. */
    @Test
    public void worldClocksReportWhatTheBandAnswered() throws Exception {
        prefs();
        // Room's invalidation service answers a bind as on a device: with its own binder.
        Intent room = new Intent(context, MultiInstanceInvalidationService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(room, room.getComponent(),
                Robolectric.setupService(MultiInstanceInvalidationService.class).onBind(room));
        // Creating the service gives the screen a service to ask, and settle waits for the tasks
        // started by that creation and by the screen's first load.
        BaseService service = Robolectric.buildService(BaseService.class).create().get();
        ZeppOSWorldClocksActivity screen = Robolectric.buildActivity(ZeppOSWorldClocksActivity.class).setup().get();
        settle(service);

        screen.findViewById(R.id.btnAddWorldClock).performClick();
        // Picks the first entry of the list dialog and confirms it; the answer comes back as a
        // toast, so the test polls for one.
        find(shownAlertDialog().getWindow().getDecorView(), ListView.class).performItemClick(null, 0, 0);
        shownAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> ShadowToast.getLatestToast() != null);

        // With no band connected, the screen shows the failure text.
        assertEquals(context.getString(R.string.failed), ShadowToast.getTextOfLatestToast());
    }

    /**
     * The HTTP request action: a header is added from its row, the forward switch is stored, and the test
     * row sends the stored request to a server on this machine.
     */
    @Test
    public void httpRequestTestSendsTheStoredRequest() throws Exception {
        UserPreferences prefs = prefs();
        // Port 0 lets the system choose a free port on the loopback address; the request URL reads
        // that port back.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        AtomicReference<String> received = new AtomicReference<>();
        server.createContext("/", exchange -> {
            // Records the method, the Content-Type and X-Key headers, and the body as one
            // space-separated line, then answers 200 with "ok".
            received.set(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Content-Type") + " "
                    + exchange.getRequestHeaders().getFirst("X-Key") + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] answer = "ok".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        // The finally block stops the server even when an assertion fails.
        try {
            // The assertions below read the screen's changes through this request object.
            ButtonSettingAdd request = new ButtonSettingAdd();
            request.setHttpRequestUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/hook");
            // Method 1 and content type 1 are what the final assertion expects to arrive as POST
            // with a UTF-8 JSON content type.
            request.setHttpRequestMethod(1);
            request.setHttpRequestBodyContentType(1);
            request.setHttpRequestBody("{\"a\":1}");
            // as the triggers screen opens it for action 117
            Intent intent = new Intent(context, ButtonHttpRequestActivity.class)
                    .putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", prefs.putTransientObject(request));
            ButtonHttpRequestActivity screen = Robolectric.buildActivity(ButtonHttpRequestActivity.class, intent).setup().get();

            // The header row asks for the name in one dialog, then for the value in a second
            // dialog.
            screen.findViewById(R.id.relativeHeaders).performClick();
            AlertDialog name = (AlertDialog) latestDialog();
            find(name.getWindow().getDecorView(), EditText.class).setText("X-Key");
            name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AlertDialog value = (AlertDialog) latestDialog();
            find(value.getWindow().getDecorView(), EditText.class).setText("abc");
            value.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("X-Key", request.getHttpHeadersKey().get(0));
            assertEquals(1, ((ViewGroup) screen.findViewById(R.id.containerHeaders)).getChildCount());

            // One click on the forward row is expected to turn forwarding on.
            screen.findViewById(R.id.relativeForwardOutput).performClick();
            assertTrue(request.isHttpOutputForward());

            // The test row sends the request off the test thread, so the test polls until the
            // server has recorded it.
            screen.findViewById(R.id.relativeTest).performClick();
            until(() -> received.get() != null);
            assertEquals("POST application/json; charset=utf-8 abc {\"a\":1}", received.get());
            // the answer is shown
            until(() -> ShadowDialog.getLatestDialog() != value);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            server.stop(0);
        }
    }
}
