/*
 * Checks that a plug-in action saved on its edit screen and then fired by the host does its job.
 * saved opens an edit screen with the edit-setting action, sets inputText, calls save and returns
 * the result bundle. fire broadcasts that bundle to the app's package with the fire action and
 * idles the main looper. Each test then looks at UserPreferences or at the app's sent broadcasts.
 * runningService and sent add a band service with a connected BLEManager and a wait for its work,
 * for actions that go through the service. noUser resets the preferences, CallManager and
 * BLEManager singletons after each test.
 */
package com.mc.miband1.ui.tasker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.model.IncomingCallSettings;
import com.mc.miband1.model.UserPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import unnamed.AppConstants;

/** A plug-in action saved on its edit screen and fired by the automation host does its job. */
@RunWith(RobolectricTestRunner.class)
public class TaskerFireTest {
    private static final String FIRE = "com.twofortyfouram.locale.intent.action.FIRE_SETTING";
    private static final String BUNDLE = "com.twofortyfouram.locale.intent.extra.BUNDLE";

    @After
    public void noUser() {
        UserPreferences.replaceInstance(null);
        // Static singletons are cleared so that one test's call or band state never reaches the
        // next.
        unnamed.CallManager.instance = null;
        com.mc.miband1.bluetooth.BLEManager.instance = null;
    }

    private static <T extends TaskerPluginActivity> Bundle saved(Class<T> screen, String value) {
        Intent edit = new Intent("com.twofortyfouram.locale.intent.action.EDIT_SETTING")
                .setClass(RuntimeEnvironment.getApplication(), screen);
        T activity = Robolectric.buildActivity(screen, edit).setup().get();
        activity.inputText = value;
        activity.save();
        return shadowOf(activity).getResultIntent().getBundleExtra(BUNDLE);
    }

    private static void fire(Bundle bundle) {
        Application app = RuntimeEnvironment.getApplication();
        // Limited to the app's package so that only the app's receivers handle the fired action.
        app.sendBroadcast(new Intent(FIRE).setPackage(app.getPackageName()).putExtra(BUNDLE, bundle));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void switchModeAndHeartMeasureReachTheAppAndItsService() {
        Application app = RuntimeEnvironment.getApplication();
        UserPreferences.replaceInstance(new UserPreferences(app, true));

        fire(saved(TaskerSwitchModeActivity.class, "2"));
        // The switch mode action stores the mode parsed from the text "2".
        assertEquals(2, UserPreferences.getInstance(app).getMode());

        fire(saved(TaskerHeartMeasureActivity.class, "1"));
        boolean measure = false;
        // Iterates over a copy of the sent broadcasts and sets measure if any of them carries the
        // heart measure action.
        for (Intent sent : new java.util.ArrayList<>(shadowOf(app).getBroadcastIntents())) {
            measure |= "0ca3e437-f277-4dca-bf64-1115d4f3f4e6".equals(sent.getAction());
        }
        assertTrue(measure);
    }

    /** The watch face file that reached the service's firmware send path, or null. */
    private static Uri sentWatchface(Application app) {
        Uri sent = null;
        // Keeps the last matching broadcast, so the newest firmware send is reported.
        for (Intent intent : new java.util.ArrayList<>(shadowOf(app).getBroadcastIntents())) {
            if ("302ff3b3-953f-4a3c-8c3e-b8451f20fe53".equals(intent.getAction())) {
                sent = intent.getParcelableExtra("firmwareFile");
            }
        }
        return sent;
    }

    @Test
    public void setWeatherStoresTheEntry() {
        Application app = RuntimeEnvironment.getApplication();
        UserPreferences.replaceInstance(new UserPreferences(app, true));

        // The weather action's text is JSON; its location and currentConditionCode of 800 must end
        // up in the parsed weather data.
        fire(saved(TaskerWeatherActivity.class, "{\"location\":\"Oslo\",\"currentConditionCode\":800}"));
        assertEquals("Oslo", UserPreferences.getInstance(app).getWeatherDataParsed().location);
        assertEquals(800, UserPreferences.getInstance(app).getWeatherDataParsed().current.conditionCode);
    }

    @Test
    public void watchfaceUploadSendsTheFile() {
        Application app = RuntimeEnvironment.getApplication();
        UserPreferences.replaceInstance(new UserPreferences(app, true));

        fire(saved(TaskerWatchfaceUploadActivity.class, "content://files/face.bin"));
        // The upload action passes the URI text on unchanged as the file to send.
        assertEquals(Uri.parse("content://files/face.bin"), sentWatchface(app));
    }

    @Test
    public void restoreDefaultWatchfaceSendsTheDefaultFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserPreferences.replaceInstance(new UserPreferences(app, true));
        // createNewFile returns false if the file already exists, so the assert makes sure an
        // empty default file is created for this test.
        File watchfaceDefault = new File(app.getFilesDir(), "wfDefault");
        assertTrue(watchfaceDefault.createNewFile());

        TaskerRestoreWatchfaceActivity activity = Robolectric.buildActivity(TaskerRestoreWatchfaceActivity.class,
                new Intent("com.twofortyfouram.locale.intent.action.EDIT_SETTING")).setup().get();
        // This screen takes no text. Leaving it and confirming its dialog is what produces the
        // result bundle that is fired next.
        activity.handleBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        fire(shadowOf(activity).getResultIntent().getBundleExtra(BUNDLE));
        // The file that is sent must be the default file from the app's files directory.
        assertEquals(Uri.fromFile(watchfaceDefault), sentWatchface(app));
    }

    /** Starts the band service as the launcher does, with the phone's call listener and a connected band. */
    private static BaseService runningService(Application app) {
        // Grants phone state and the app's broadcast permission before the service starts, then
        // starts it with start id 1.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, AppConstants.broadcastPermission.get());
        BaseService service = Robolectric.buildService(BaseService.class).create().startCommand(0, 1).get();
        ShadowLooper.idleMainLooper();
        // The band is marked connected by hand so the service does not skip work for a missing
        // band.
        service.bleManager.connected = true;
        return service;
    }

    /** The intents with this action that the app has sent so far. */
    private static java.util.List<Intent> sent(Application app, String action) throws InterruptedException {
        // Waits in 50 rounds of 20 ms of real sleep, about 1 second, and moves looper time on by
        // 100 ms each round, 5 seconds in all. This gives both background threads and delayed
        // posts a chance to send before the broadcasts are filtered.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        java.util.List<Intent> found = new java.util.ArrayList<>();
        for (Intent intent : new java.util.ArrayList<>(shadowOf(app).getBroadcastIntents())) {
            if (action.equals(intent.getAction())) {
                found.add(intent);
            }
        }
        return found;
    }

    /** With the band service running, the call start action raises the call alert toward the band and the end action ends it. */
    @Test
    public void incomingCallStartAndEndReachTheBandWhileTheServiceRuns() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserPreferences prefs = new UserPreferences(app, true);
        // Incoming and missed call alerts are enabled, so the call actions are not dropped by the
        // user's settings.
        prefs.getAppCallIncoming().setDisabled(false);
        prefs.getAppCallMissed().setDisabled(false);
        UserPreferences.replaceInstance(prefs);
        runningService(app);

        fire(saved(TaskerIncomingCallStartActivity.class, "Anna"));
        java.util.List<Intent> alerts = sent(app, "25e2dc3e-a50e-422d-bd2b-0006e4e5c992");
        // Exactly one call alert must be sent, and it must carry IncomingCallSettings under "app".
        assertEquals(1, alerts.size());
        assertTrue(alerts.get(0).getParcelableExtra("app") instanceof IncomingCallSettings);

        fire(saved(TaskerIncomingCallEndActivity.class, "Anna"));
        boolean ended = false;
        // The end is accepted if any broadcast with the end action has its "call" extra set to
        // true.
        for (Intent end : sent(app, "5533acf8-a035-45c2-bd70-ed7546552523")) {
            ended |= end.getBooleanExtra("call", false);
        }
        assertTrue(ended);
    }

    /** A custom vibration value that is no pattern (an odd count of times) ends the action on the service without an exception. */
    @Test
    public void customVibrationWithAWrongValueEndsWithoutAnException() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserPreferences.replaceInstance(new UserPreferences(app, true));
        BaseService service = runningService(app);
        // The protocol implementation is set up before firing, so the vibration reaches the band
        // code path.
        service.bleManager.updateProtocolImpl(false);
        java.util.List<Throwable> thrown = new java.util.concurrent.CopyOnWriteArrayList<>();
        // Errors on background threads do not fail the test by themselves, so the default handler
        // is swapped to collect them and is restored in the finally block.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> thrown.add(error));
        try {
            // "300,200,300" lists three times, an odd count, so it is no valid on/off pattern.
            fire(saved(CustomVibrationTaskerActivity.class, "300,200,300"));
            sent(app, "c8de6438-206e-4dc7-83ba-e402c7a1d2b4");
            // Waits up to 100 rounds of 20 ms, about 2 seconds, until the service's executor has
            // completed every task it was given.
            for (int i = 0; i < 100 && service.poolExecutor.getCompletedTaskCount() < service.poolExecutor.getTaskCount(); i++) {
                Thread.sleep(20);
            }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals(java.util.Collections.emptyList(), thrown);
    }
}
