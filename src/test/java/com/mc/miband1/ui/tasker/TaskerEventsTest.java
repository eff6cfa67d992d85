/*
 * Checks that band values fire the app's Tasker events and that a later Tasker condition query is
 * answered as satisfied with that value. A test feeds a value in, through
 * DataSyncReceiver.reprocess or BLEManager.handleHeartData. Then query opens the event's edit
 * screen to get its plug-in bundle, finds the app's latest query request broadcast for that event,
 * and sends an ordered condition query back with the request's pass-through data.
 * assertSatisfiedWith reads the result code and the %value variable from that answer. setUp
 * enables Tasker on a fresh preferences instance, and tearDown resets it and BLEManager.instance.
 */
package com.mc.miband1.ui.tasker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.joaomgcd.taskerpluginlibrary.TaskerPluginConstants;
import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.Spo2Data;
import com.mc.miband1.model2.StressData;
import com.mc.miband1.ui.assistant.tasker.ActivityRealtimeHeartRateEvent;
import com.mc.miband1.ui.assistant.tasker.ActivityValueSpo2Event;
import com.mc.miband1.ui.assistant.tasker.ActivityValueStressEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.DataSyncReceiver;
import unnamed.DatabaseInitializer;

/**
 * A band value fires the app's Tasker event; Tasker then queries the event the user configured
 * through its edit screen, and the app's plug-in condition receiver answers it satisfied with the
 * value.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskerEventsTest {
    /**
     * Intent actions and extras of the Tasker and Locale plug-in protocol that the host side of
     * the exchange uses.
     */
    private static final String EDIT_EVENT = "net.dinglisch.android.tasker.ACTION_EDIT_EVENT";
    private static final String REQUEST_QUERY = "com.twofortyfouram.locale.intent.action.REQUEST_QUERY";
    private static final String QUERY_CONDITION = "com.twofortyfouram.locale.intent.action.QUERY_CONDITION";
    private static final String BUNDLE = "com.twofortyfouram.locale.intent.extra.BUNDLE";
    private static final String ACTIVITY = "com.twofortyfouram.locale.intent.extra.ACTIVITY";
    private static final String PASS_THROUGH = "net.dinglisch.android.tasker.extras.PASS_THROUGH_DATA";
    private static final String VARIABLES = "net.dinglisch.android.tasker.extras.VARIABLES";

    private final Application app = RuntimeEnvironment.getApplication();
    private UserPreferences preferences;

    @Before
    public void setUp() {
        preferences = new UserPreferences();
        // Tasker support is switched on before the instance is installed, so the app acts on
        // Tasker for the whole test.
        preferences.setTaskerEnable(true);
        UserPreferences.replaceInstance(preferences);
    }

    @After
    public void tearDown() {
        UserPreferences.replaceInstance(null);
        // The heart rate test creates a BLEManager, and the static instance is cleared so it does
        // not carry into the next test.
        BLEManager.instance = null;
    }

    /** The plug-in bundle the event's edit screen hands back to Tasker. */
    private static Bundle configure(Class<? extends Activity> screen) {
        // The edit screen is only created, not fully set up; its result intent carries the
        // configured bundle.
        Activity activity = Robolectric.buildActivity(screen, new Intent(EDIT_EVENT)).create().get();
        return shadowOf(activity).getResultIntent().getBundleExtra(BUNDLE);
    }

    /**
     * Tasker answers the app's latest query request for the event with a condition query of the
     * configured event, passing the request's pass-through data back; returns the receiver's answer.
     */
    private Bundle query(Class<? extends Activity> screen, int[] code) {
        Bundle config = configure(screen);
        Intent request = null;
        // Iterates over a copy of the sent broadcasts and keeps the last match, so the newest
        // request for this event wins when several were sent.
        for (Intent sent : new java.util.ArrayList<>(shadowOf(app).getBroadcastIntents())) {
            if (REQUEST_QUERY.equals(sent.getAction()) && screen.getName().equals(sent.getStringExtra(ACTIVITY))) {
                request = sent;
            }
        }
        assertNotNull("no query request for " + screen.getSimpleName(), request);
        // Limited to the app's package so that only the app's own receivers get the query.
        Intent query = new Intent(QUERY_CONDITION).setPackage(app.getPackageName());
        query.putExtra(BUNDLE, config);
        // Pass-through data is copied only when the request carried it, in the way a host returns
        // it.
        if (request.hasExtra(PASS_THROUGH)) {
            query.putExtra(PASS_THROUGH, request.getBundleExtra(PASS_THROUGH));
        }
        // A one-element array lets the anonymous receiver hand its result out; code works the same
        // way for the caller.
        Bundle[] extras = new Bundle[1];
        // As the final receiver of the ordered broadcast, it sees the result code and extras left
        // by the app's condition receiver.
        app.sendOrderedBroadcast(query, null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                code[0] = getResultCode();
                extras[0] = getResultExtras(true);
            }
        }, null, 0, null, null);
        // The ordered broadcast is delivered on the main looper, so extras[0] stays null until it
        // is idled.
        shadowOf(Looper.getMainLooper()).idle();
        return extras[0];
    }

    private void assertSatisfiedWith(Class<? extends Activity> screen, String value) {
        // Starts at 0, so if no answer arrives the comparison with the satisfied code fails.
        int[] code = {0};
        Bundle extras = query(screen, code);
        assertEquals(screen.getSimpleName(), TaskerPluginConstants.RESULT_CONDITION_SATISFIED, code[0]);
        Bundle variables = extras.getBundle(VARIABLES);
        assertNotNull(screen.getSimpleName() + " variables", variables);
        // String.valueOf lets a number or text stored under %value be compared with the expected
        // text, for example 42 against "42".
        assertEquals(screen.getSimpleName() + " " + variables, value, String.valueOf(variables.get("%value")));
    }

    @Test
    public void syncedStressAndSpo2ValuesSatisfyTheirEvents() {
        // Resets the database singleton and the receiver cache so the values are processed against
        // a freshly initialized database.
        DatabaseInitializer.instance = null;
        DataSyncReceiver.cache.clear();
        DatabaseInitializer.getInstance().initialize(app, false);
        DataSyncReceiver receiver = new DataSyncReceiver(app);
        long now = System.currentTimeMillis();

        // A stress value of 42 and an SpO2 value of 97 share one timestamp; each should satisfy
        // only its own event.
        receiver.reprocess(new StressData(now, 42));
        receiver.reprocess(new Spo2Data(now, 97, 1));

        assertSatisfiedWith(ActivityValueStressEvent.class, "42");
        assertSatisfiedWith(ActivityValueSpo2Event.class, "97");
    }

    @Test
    public void realtimeHeartRateFromTheBandSatisfiesItsEvent() {
        // Heart Rate Measurement: flags 0 (8-bit rate), 72 bpm.
        new BLEManager(app).handleHeartData(new byte[]{0, 72}, System.currentTimeMillis());

        // The 72 bpm read from the packet must come back as the event's value "72".
        assertSatisfiedWith(ActivityRealtimeHeartRateEvent.class, "72");
    }
}
