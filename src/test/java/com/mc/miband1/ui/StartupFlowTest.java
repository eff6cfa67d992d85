package com.mc.miband1.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;

import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.ui.settings.SettingsActivity;
import com.mc.miband1.ui.welcome.WelcomeActivity;
import com.mc.miband1.widget.WorkoutStartWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The launcher waits for the service and the data, then opens the main screen; the service runs without a storm. */
@RunWith(RobolectricTestRunner.class)
public class StartupFlowTest {

    /** Opens the launcher (with the tap's intent, if any), answers the service start it asks for, and runs the loopers until it moves on. */
    static Intent launch(ServiceController<BaseService>[] service, Intent tap) throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(BaseService.class.getName(), start.getComponent().getClassName());
        if (service[0] == null) {
            service[0] = Robolectric.buildService(BaseService.class, start).create().startCommand(0, 1);
        } else {
            service[0].withIntent(start).startCommand(0, 2);
        }
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue("launcher still loading", activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void launcherOpensTheMainScreenAgainWhileTheServiceRuns() throws Exception {
        MainActivityTest.grantAsInstalled();
        ServiceController<BaseService>[] service = new ServiceController[1];
        launch(service, null);
        // opened again: Android hands the running service the new start; the database is open
        assertEquals(MainAppActivity.class.getName(), launch(service, null).getComponent().getClassName());
    }

    /** A widget tap's action reaches the main screen through the launcher: the workout widget's, locked here, tells so. */
    @Test
    public void workoutWidgetTapRunsItsActionOnTheMainScreen() throws Exception {
        MainActivityTest.grantAsInstalled();
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        widgets.getViewFor(widgets.createWidget(WorkoutStartWidget.class, R.layout.widget_workout_start))
                .findViewById(R.id.imageViewRoot).performClick();
        Intent main = launch(new ServiceController[1], shadowOf(app).getNextStartedActivity());
        Robolectric.buildActivity(MainAppActivity.class, main).setup();
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.pro_only), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serviceRunsAMinuteWithoutABroadcastStorm() throws Exception {
        MainActivityTest.grantAsInstalled();
        Robolectric.buildService(BaseService.class).create().startCommand(0, 1);
        for (int second = 0; second < 60; second++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(10);
        }
        // The data store's requests and their DB_/DBi_ answers are left out: worker threads of earlier tests' screens
        // may still query the store during this minute. The storm is the service's own actions answering each other.
        List<String> sent = new ArrayList<>();
        for (Intent intent : new ArrayList<>(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())) {
            String action = String.valueOf(intent.getAction());
            if (!action.equals("fd6db777-2167-4d07-b4b8-8ee5a209e803") && !action.startsWith("DB")) {
                sent.add(action);
            }
        }
        assertTrue(sent.size() + " broadcasts in a minute: " + sent, sent.size() < 10);
    }

    /** The first start's welcome screen: its import-backup button (Bluetooth connect granted) opens the settings' backup import. */
    @Test
    public void welcomeImportBackupOpensTheImport() throws Exception {
        MainActivityTest.grantAsInstalled();
        MainAppActivity main = Robolectric.buildActivity(MainAppActivity.class, launch(new ServiceController[1], null)).setup().get();
        ShadowLooper.idleMainLooper();
        Intent welcome = shadowOf(main).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        WelcomeActivity screen = Robolectric.buildActivity(WelcomeActivity.class, welcome).setup().get();
        ShadowLooper.idleMainLooper();

        screen.findViewById(R.id.buttonWelcomeImportBackup).performClick();

        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("import_backup", settings.getStringExtra("com.mc.miband1.settings.ACTION"));
    }
}
