/*
 * Drives the custom notification editor under Robolectric. Preferences with save confirmation
 * turned off are installed as the shared instance. A BaseService is created, and its BLEManager is
 * replaced by a subclass that only counts sendNotification calls. The editor is opened on the
 * stored connected notification, which is passed by a transient-object key. The test action is
 * fired and the count is polled. The display text is then edited, and back press must both finish
 * the screen and write the new text into the same preferences.
 */
package com.mc.miband1.ui.customNotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.model.CustomNotification;
import com.mc.miband1.model.UserPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.util.concurrent.ThreadPoolExecutor;

import unnamed.AppConstants;

/** The custom notification editor edits the stored notification, and its test reaches the band side. */
@RunWith(RobolectricTestRunner.class)
public class CustomNotificationJobTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        UserPreferences.replaceInstance(null);
    }

    @Test
    public void editorShowsAndSavesTheStoredNotificationAndItsTestReachesTheBand() throws Exception {
        UserPreferences prefs = new UserPreferences();
        // Turned off so the back press at the end saves and finishes directly, which the
        // isFinishing assertion relies on.
        prefs.setDisableSaveConfirmation(true);
        UserPreferences.replaceInstance(prefs);
        shadowOf(app).grantPermissions(AppConstants.broadcastPermission.get(), android.Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BaseService service = Robolectric.buildService(BaseService.class).create().get();
        // A one-element array lets the anonymous subclass bump a count, since captured locals must
        // be effectively final.
        final int[] sent = {0};
        // The override replaces the real send, so the test counts hand-offs to the band without
        // any Bluetooth traffic.
        service.bleManager = new BLEManager(service) {
            @Override
            public void sendNotification(unnamed.EventBatch event) {
                sent[0]++;
            }
        };
        CustomNotification connected = prefs.getMibandConnected(app);
        connected.setDisplayText_v2("Hello band");

        // As the notifications page's connected card opens it.
        Intent intent = new Intent(app, CustomNotificationActivity.class)
                .putExtra("customNotification", prefs.putTransientObject(connected));
        // putTransientObject returns the key the activity uses to look the object up, so the
        // editor works on connected itself and not on a copy read from storage.
        CustomNotificationActivity screen = Robolectric.buildActivity(CustomNotificationActivity.class, intent).setup().get();
        EditText text = screen.findViewById(R.id.editTextDisplayText);
        assertEquals("Hello band", text.getText().toString());

        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_app_test));
        ThreadPoolExecutor pool = service.poolExecutor;
        // Waits up to 250 rounds of 20 ms (about 5 seconds) until a send is counted and the
        // service pool has finished every task it took, so a late second send would still break
        // the exact count of 1.
        for (int i = 0; i < 250 && (sent[0] == 0 || pool.getCompletedTaskCount() < pool.getTaskCount()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("alerts handed to the band", 1, sent[0]);

        text.setText("Bye band");
        // Back press is the save path; the final check reads the notification from prefs again to
        // prove the edit was stored there.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertEquals("Bye band", prefs.getMibandConnected(app).getDisplayText_v2());
    }
}
