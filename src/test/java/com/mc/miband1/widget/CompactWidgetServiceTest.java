/*
 * Checks that the compact widget's refresh tap starts BaseService and sends two broadcasts. It
 * also checks that a later battery answer leads to a toast and to the service's BLEManager
 * refusing its sync lock. startService installs preferences, grants permissions and builds the
 * service with a new BLEManager. settle waits for the service's thread pool to finish its tasks,
 * draining the main looper before and after, because work passes between the looper and the pool.
 */
package com.mc.miband1.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.model.UserPreferences;

import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConstants;
import unnamed.CommonHelper;

/** The widgets' refresh requests reach the running band service and its band layer. */
@RunWith(RobolectricTestRunner.class)
public class CompactWidgetServiceTest {

    @After
    public void noUser() {
        UserPreferences.replaceInstance(null);
    }

    /**
     * Drains the main looper first so work posted there can submit its pool tasks. It then waits
     * up to 250 rounds of 20 ms, about 5 seconds, until the completed count reaches the task
     * count, and drains again to run results posted back. Both pool counts are approximate, so
     * settle can return early or time out.
     */
    private static void settle(BaseService service) throws InterruptedException {
        ThreadPoolExecutor pool = service.poolExecutor;
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 250 && pool.getCompletedTaskCount() < pool.getTaskCount(); i++) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean sent(String action) {
        // Iterates a copy of the recorded broadcasts, so the loop reads a fixed list. Returns true
        // if any recorded intent has exactly this action.
        for (Intent intent : new java.util.ArrayList<>(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())) {
            if (action.equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    private static BaseService startService() {
        Context context = RuntimeEnvironment.getApplication();
        UserPreferences.replaceInstance(new UserPreferences(context, true));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppConstants.broadcastPermission.get(),
                "android.permission.BLUETOOTH_CONNECT");
        BaseService service = Robolectric.buildService(BaseService.class).create().get();
        // Replaces the service's BLEManager with a new one tied to this service, whose lock the
        // test then checks.
        service.bleManager = new BLEManager(service);
        return service;
    }

    @Test
    public void theCompactWidgetsTapAsksTheRunningServiceForBatteryThenSteps() throws Exception {
        BaseService service = startService();
        Context context = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        int id = widgets.createWidget(CompactWidget.class, R.layout.widget_compact);

        widgets.getViewFor(id).findViewById(R.id.imageViewRefresh).performClick();
        settle(service);
        // The tap must have started BaseService, identified by class name.
        assertEquals(BaseService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        // Both actions must appear among the recorded broadcasts.
        assertTrue(sent("f2fdb19c-3f9b-493e-9d3d-7596cb134017"));
        assertTrue(sent("17cf8df6-0727-4b0c-acd9-94d989ce88e7"));

        // The band's battery answer: the widget asks the service for the steps, which reaches the band layer.
        CommonHelper.sendInternalAction(context, "a8c917b5-549d-4e24-a7d0-8cf550d5c671");
        settle(service);
        assertEquals(context.getString(R.string.widget_battery_refreshed), ShadowToast.getTextOfLatestToast());
        // The steps request is checked through the band layer: acquireSyncLock must refuse.
        // showToast must be back to false once the toast has been shown.
        assertFalse(service.bleManager.acquireSyncLock(null));
        assertFalse(CompactWidget.showToast);

    }
}
