package com.mc.miband1;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.mc.miband1.model.UserPreferences;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.concurrent.FutureTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CommonHelper;
import unnamed.IntentActionTask;

/** Faults in the wake-up stop and the sleep-tracker alarm trigger, shown through the services' own code. */
@RunWith(RobolectricTestRunner.class)
public class FaultsAlarmTimersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        UserPreferences.replaceInstance(null);
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static void setField(Object owner, String name, Object value) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }

    /** A stop (phone unlocked, steps taken) right after the wake-up vibration starts still ends it. */
    @Test
    public void wakeUpStoppedInItsFirstSecondsIsStillStopped() throws Exception {
        UserPreferences.replaceInstance(new UserPreferences(context, false));
        BaseService service = Robolectric.buildService(BaseService.class).create().get();
        // As the vibration task sets them when it starts: the task tracked and its start time, 5 s ago.
        FutureTask<Void> vibration = new FutureTask<>(() -> null);
        setField(service, "pendingTask", vibration);
        setField(service, "lastWakeUpStopTime", new Date().getTime() - 5000);

        Intent stop = CommonHelper.createIntent("com.mc.miband.cancelWakeUp");
        stop.putExtra(CommonHelper.INTERNAL_EXTRA, true);
        ((BroadcastReceiver) field(service, "wakeUpStopReceiver")).onReceive(context, stop);
        for (int i = 0; i < 1500 && !vibration.isCancelled(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertTrue(vibration.isCancelled());
    }

    /** A sleep-tracker alarm trigger that reaches the band service before it has a band manager does not crash it. */
    @Test
    public void sleepTrackerAlarmBeforeTheBandManagerIsIgnored() {
        UserPreferences.replaceInstance(new UserPreferences(context, false));
        com.mc.miband1.bluetooth.BaseService service = Robolectric.buildService(com.mc.miband1.bluetooth.BaseService.class).create().get();

        new IntentActionTask(service.mainActionReceiver, new Intent("cae25663-30a1-4a91-91d4-08bccc36d6a0"), 6).run();
    }
}
