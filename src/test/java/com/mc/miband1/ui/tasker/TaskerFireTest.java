package com.mc.miband1.ui.tasker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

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

/** A plug-in action saved on its edit screen and fired by the automation host does its job. */
@RunWith(RobolectricTestRunner.class)
public class TaskerFireTest {
    private static final String FIRE = "com.twofortyfouram.locale.intent.action.FIRE_SETTING";
    private static final String BUNDLE = "com.twofortyfouram.locale.intent.extra.BUNDLE";

    @After
    public void noUser() {
        UserPreferences.replaceInstance(null);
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
        app.sendBroadcast(new Intent(FIRE).setPackage(app.getPackageName()).putExtra(BUNDLE, bundle));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void switchModeAndHeartMeasureReachTheAppAndItsService() {
        Application app = RuntimeEnvironment.getApplication();
        UserPreferences.replaceInstance(new UserPreferences(app, true));

        fire(saved(TaskerSwitchModeActivity.class, "2"));
        assertEquals(2, UserPreferences.getInstance(app).getMode());

        fire(saved(TaskerHeartMeasureActivity.class, "1"));
        boolean measure = false;
        for (Intent sent : new java.util.ArrayList<>(shadowOf(app).getBroadcastIntents())) {
            measure |= "0ca3e437-f277-4dca-bf64-1115d4f3f4e6".equals(sent.getAction());
        }
        assertTrue(measure);
    }

    /** The watch face file that reached the service's firmware send path, or null. */
    private static Uri sentWatchface(Application app) {
        Uri sent = null;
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

        fire(saved(TaskerWeatherActivity.class, "{\"location\":\"Oslo\",\"currentConditionCode\":800}"));
        assertEquals("Oslo", UserPreferences.getInstance(app).getWeatherDataParsed().location);
        assertEquals(800, UserPreferences.getInstance(app).getWeatherDataParsed().current.conditionCode);
    }

    @Test
    public void watchfaceUploadSendsTheFile() {
        Application app = RuntimeEnvironment.getApplication();
        UserPreferences.replaceInstance(new UserPreferences(app, true));

        fire(saved(TaskerWatchfaceUploadActivity.class, "content://files/face.bin"));
        assertEquals(Uri.parse("content://files/face.bin"), sentWatchface(app));
    }

    @Test
    public void restoreDefaultWatchfaceSendsTheDefaultFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserPreferences.replaceInstance(new UserPreferences(app, true));
        File watchfaceDefault = new File(app.getFilesDir(), "wfDefault");
        assertTrue(watchfaceDefault.createNewFile());

        TaskerRestoreWatchfaceActivity activity = Robolectric.buildActivity(TaskerRestoreWatchfaceActivity.class,
                new Intent("com.twofortyfouram.locale.intent.action.EDIT_SETTING")).setup().get();
        activity.handleBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        fire(shadowOf(activity).getResultIntent().getBundleExtra(BUNDLE));
        assertEquals(Uri.fromFile(watchfaceDefault), sentWatchface(app));
    }
}
