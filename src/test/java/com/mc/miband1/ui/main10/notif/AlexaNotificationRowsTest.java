/*
 * Opens the Alexa page under Robolectric before each test, with fresh preferences installed, and
 * clears them afterwards. One test follows the notification row into the rule editor and checks
 * that the editor gets the Alexa app's own rule object. Another adds a custom rule, saves it by
 * backing out of the editor, and passes the result back so the page rebuilds its rows. The last
 * test taps each help row and checks that it opens the in-app browser with the SDK base string.
 */
package com.mc.miband1.ui.main10.notif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.appsettings.AppSettingsV2Activity;
import com.mc.miband1.ui.webbrowser.WebBrowserActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import unnamed.AppConstants;

/** The Alexa page's notification rows open the rule editor on the Alexa app's rule or on a new custom rule; its help rows open the help site. */
@RunWith(RobolectricTestRunner.class)
public class AlexaNotificationRowsTest {
    /**
     * Shared with the tests so they compare against the same instance the page reads.
     */
    private UserPreferences prefs;
    private AlexaActivity activity;

    @Before
    public void openAlexaPage() {
        prefs = new UserPreferences();
        UserPreferences.replaceInstance(prefs);
        activity = Robolectric.buildActivity(AlexaActivity.class, new Intent(RuntimeEnvironment.getApplication(), AlexaActivity.class)).setup().get();
        // Lets work the page posts during setup finish before any row is clicked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void noUser() {
        UserPreferences.replaceInstance(null);
    }

    @Test
    public void notificationRowEditsTheAlexaAppRule() {
        activity.findViewById(R.id.relativeAlexaNotification).performClick();
        Intent editor = shadowOf(activity).getNextStartedActivity();

        assertEquals(AppSettingsV2Activity.class.getName(), editor.getComponent().getClassName());
        // The rule travels as a transient key, and resolving it must give the very object from
        // prefs, so edits change the stored rule.
        assertSame(prefs.getAlexaAppNotification(), prefs.getTransientObj(editor.getStringExtra("app")));
    }

    @Test
    public void addRowAddsACustomRuleShownOnceSaved() {
        // So the editor's back press saves without a confirmation step.
        prefs.setDisableSaveConfirmation(true);
        // Count taken before the click, so the rule can be shown to be absent until saved.
        int before = prefs.getAlexaAppNotificationsCustom(activity).size();
        activity.findViewById(R.id.relativeAlexaNotificationCustomAdd).performClick();
        ShadowActivity.IntentForResult editor = shadowOf(activity).getNextStartedActivityForResult();

        // the rule joins the list only when the editor saves it
        assertTrue(editor.intent.getBooleanExtra("isNew", false));
        assertEquals(before, prefs.getAlexaAppNotificationsCustom(activity).size());
        // Resolved now, so the saved rule can later be matched by identity.
        Object rule = prefs.getTransientObj(editor.intent.getStringExtra("app"));
        // A second editor built from the same intent saves on back press, appending the rule at
        // index before.
        Robolectric.buildActivity(AppSettingsV2Activity.class, editor.intent).setup().get().onBackPressed();
        assertEquals(before + 1, prefs.getAlexaAppNotificationsCustom(activity).size());
        assertSame(rule, prefs.getAlexaAppNotificationsCustom(activity).get(before));
        // RESULT_OK is delivered as the page would receive it; the row count below depends on the
        // page reacting to this result.
        shadowOf(activity).receiveResult(editor.intent, Activity.RESULT_OK, null);
        // Lets the rebuild run; for example, with before = 0 the container must then hold 2
        // children.
        shadowOf(Looper.getMainLooper()).idle();
        // a row and a separator for each rule
        assertEquals(2 * (before + 1), ((ViewGroup) activity.findViewById(R.id.containerAlexaNotificationsCustom)).getChildCount());
    }

    @Test
    public void helpRowsOpenTheHelpSite() {
        // Five help rows, each checked the same way.
        for (int row : new int[]{R.id.buttonForwardHelp, R.id.buttonCustomNotificationHelp, R.id.relativeHelp,
                R.id.relativeButtonTutorial, R.id.buttonBackgroundModeHelp}) {
            activity.findViewById(row).performClick();
            // getNextStartedActivity removes the intent it returns, so each round reads only the
            // start caused by that row's click.
            Intent help = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebBrowserActivity.class.getName(), help.getComponent().getClassName());
            assertEquals(AppConstants.getSdkBaseString(), help.getStringExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a"));
        }
    }
}
