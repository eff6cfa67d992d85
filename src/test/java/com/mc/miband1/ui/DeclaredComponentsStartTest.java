package com.mc.miband1.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.room.MultiInstanceInvalidationService;

import com.mc.miband1.model.CustomAppNotification;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.receiver.SmsListener;
import com.mc.miband1.ui.appsettings.AppSettingsPaceActivity;
import com.mc.miband1.ui.navigation.gmaps.GMapsFieldsChooserActivity;
import com.mc.miband1.ui.timer.TimerSettingsV2Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.MenstrualNotificationScheduler;
import unnamed.SleepGoalFragment;

/**
 * Every activity, service and receiver the manifest declares starts: activities through their whole
 * setup (those the app only opens with extras get the intent the app's own caller builds), services
 * are created and given a start command, receivers get an empty broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class DeclaredComponentsStartTest {

    /**
     * The receivers' work on the app's single-thread pools ends within this test (else it loads this
     * test's settings again in the next one), and the next test starts with no settings.
     */
    @After
    public void noUser() throws Exception {
        MenstrualNotificationScheduler.executor.submit(() -> { }).get(10, TimeUnit.SECONDS);
        SmsListener.executor.submit(() -> { }).get(10, TimeUnit.SECONDS);
        // The older service's start-up steps sleep for minutes between their reloads of the settings;
        // an interrupt ends them, as the service's own comment says.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            for (StackTraceElement frame : thread.getStackTrace()) {
                if (frame.getClassName().startsWith("com.mc.miband1.BaseService$")) {
                    thread.interrupt();
                    break;
                }
            }
        }
        UserPreferences.replaceInstance(null);
    }

    /**
     * The intent the app's own caller builds for an activity that needs extras, else null. Built
     * right before the start: a settings reload drops the transient objects of the old instance.
     */
    private static Intent callerIntent(Application app, String activity) {
        UserPreferences prefs = UserPreferences.getInstance(app);
        if (activity.equals(AppSettingsPaceActivity.class.getName())) {
            // as ReceiverAction opens the editor on a new custom app rule
            Intent intent = new Intent(app, AppSettingsPaceActivity.class);
            intent.putExtra("isNew", true);
            intent.putExtra("app", prefs.putTransientObject(new CustomAppNotification(app.getPackageName())));
            return intent;
        } else if (activity.equals(GMapsFieldsChooserActivity.class.getName())) {
            // as MapsSettingsAction opens the title fields
            return new Intent(app, GMapsFieldsChooserActivity.class).putExtra("items", prefs.getGmapsTitleFields());
        } else if (activity.equals(TimerSettingsV2Activity.class.getName())) {
            return SleepGoalFragment.createIntent(app, false, false);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    @Test
    public void everyDeclaredComponentStarts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES
                | PackageManager.GET_SERVICES | PackageManager.GET_RECEIVERS);
        // Room's invalidation service answers a bind as on a device: with its own binder.
        Intent room = new Intent(app, MultiInstanceInvalidationService.class);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(room, room.getComponent(),
                Robolectric.setupService(MultiInstanceInvalidationService.class).onBind(room));
        List<String> failures = new ArrayList<>();
        for (ComponentInfo c : info.activities) {
            if (library(c)) {
                continue;
            }
            try {
                Class<Activity> type = (Class<Activity>) Class.forName(c.name);
                Intent intent = callerIntent(app, c.name);
                (intent == null ? Robolectric.buildActivity(type) : Robolectric.buildActivity(type, intent)).setup();
                ShadowLooper.idleMainLooper();
            } catch (Throwable t) {
                failures.add(describe(c, t));
            }
        }
        for (ComponentInfo c : info.services) {
            if (library(c)) {
                continue;
            }
            try {
                Robolectric.buildService((Class<Service>) Class.forName(c.name)).create().startCommand(0, 1);
                ShadowLooper.idleMainLooper();
            } catch (Throwable t) {
                failures.add(describe(c, t));
            }
        }
        for (ComponentInfo c : info.receivers) {
            if (library(c)) {
                continue;
            }
            try {
                ((BroadcastReceiver) Class.forName(c.name).getDeclaredConstructor().newInstance()).onReceive(app, new Intent());
                ShadowLooper.idleMainLooper();
            } catch (Throwable t) {
                failures.add(describe(c, t));
            }
        }
        assertTrue(failures.size() + " components do not start:\n" + String.join("\n", failures), failures.isEmpty());
    }

    /** A served library's component (copied from its AAR manifest): the library's own, not started here. */
    private static boolean library(ComponentInfo c) {
        return c.name.startsWith("androidx.") || c.name.startsWith("com.joaomgcd.");
    }

    /** The component, what it threw and the app's own frames nearest the throw. */
    private static String describe(ComponentInfo c, Throwable t) {
        StringBuilder b = new StringBuilder(c.name).append(": ").append(t);
        int frames = 0;
        for (StackTraceElement e : t.getStackTrace()) {
            if (frames < 3 && (e.getClassName().startsWith("com.mc.") || e.getClassName().startsWith("unnamed."))) {
                b.append("\n    at ").append(e);
                frames++;
            }
        }
        return b.toString();
    }
}
