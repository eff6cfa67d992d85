/*
 * Runs the settings screen's notification self check under Robolectric and checks which message
 * its result dialog shows. setUp installs a fresh UserPreferences instance, grants the Bluetooth
 * connect and app broadcast permissions, and points binds of Room's
 * MultiInstanceInvalidationService at an in-process instance; noUser drops the preferences
 * instance after each test. runSelfCheck clicks the self check button, confirms the help dialog,
 * and optionally sends the listener's reply. It then polls until a new dialog replaces the help
 * one and returns that dialog's message text.
 */
package com.mc.miband1.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.room.MultiInstanceInvalidationService;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppConstants;
import unnamed.CommonHelper;

/** Settings, "no notifications" help: the self check tells whether the test notification reached the app. */
@RunWith(RobolectricTestRunner.class)
public class NotificationSelfCheckTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        UserPreferences.replaceInstance(new UserPreferences(context, true));
        // The broadcast permission comes from AppConstants, so the internal action sent during the
        // check can be delivered under it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.BLUETOOTH_CONNECT", AppConstants.broadcastPermission.get());
        Intent room = new Intent(context, MultiInstanceInvalidationService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(room,
                room.getComponent(), Robolectric.setupService(MultiInstanceInvalidationService.class).onBind(room));
    }

    @After
    public void noUser() {
        UserPreferences.replaceInstance(null);
    }

    private static String runSelfCheck(SettingsActivity screen, boolean listenerAnswers) throws InterruptedException {
        screen.findViewById(R.id.buttonNoNotificationsSelfCheck).performClick();
        // The help dialog is shown through posted work, so the looper has to run before the latest
        // dialog can be read.
        ShadowLooper.idleMainLooper();
        Dialog help = ShadowDialog.getLatestDialog();
        ((AlertDialog) help).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        if (listenerAnswers) {
            // What the app's notification listener sends when the test notification reaches it.
            CommonHelper.sendInternalAction(screen.getApplicationContext(), "5e645942-f5af-4d66-a9db-868fa7d7cd3f");
        }
        // Polls for at most 50 rounds of 100 ms, about 5 seconds, and stops once a different
        // dialog is the latest. If none appears, the help dialog is read as the result and the
        // test's message comparison fails.
        for (int i = 0; i < 50 && ShadowDialog.getLatestDialog() == help; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        Dialog result = ShadowDialog.getLatestDialog();
        String message = ((TextView) result.findViewById(android.R.id.message)).getText().toString();
        // Dismissed so the second run in the same test starts without the earlier result still
        // open.
        result.dismiss();
        return message;
    }

    @Test
    public void selfCheckReportsFailureAndSuccess() throws Exception {
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        // Runs the failure case first, with no reply from the listener, then the success case on
        // the same screen.
        assertEquals(context.getString(R.string.help_notification_selfcheck_failed_message), runSelfCheck(screen, false));
        assertEquals(context.getString(R.string.help_notification_selfcheck_ok_message), runSelfCheck(screen, true));
    }
}
