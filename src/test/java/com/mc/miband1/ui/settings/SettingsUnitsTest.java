/*
 * Robolectric tests of SettingsActivity: each test builds the screen with the fresh
 * UserPreferences that setUp installs, acts on one view or dialog, and then reads the outcome back
 * from UserPreferences.getInstance or from the screen's own views. setUp also grants the Bluetooth
 * connect permission and binds Room's invalidation service in process; noUser clears the
 * preferences instance after each test. Where a dialog's positive button is clicked, the main
 * looper is idled afterwards so posted work runs before the asserts.
 */
package com.mc.miband1.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.room.MultiInstanceInvalidationService;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.appsettings.ContentFilterWizardActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The settings screen: the units picked are the ones saved; the auth key's remove button clears the key;
 * the notification text rows open the emoji font hint and install, the replace-text editor, the names wizard
 * and the text delay picker.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsUnitsTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        UserPreferences.replaceInstance(new UserPreferences(context, true));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.BLUETOOTH_CONNECT");
        Intent room = new Intent(context, MultiInstanceInvalidationService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(room,
                room.getComponent(), Robolectric.setupService(MultiInstanceInvalidationService.class).onBind(room));
    }

    @After
    public void noUser() {
        UserPreferences.replaceInstance(null);
    }

    @Test
    public void unitsPickedAreSavedAndShownAgain() {
        // Set before the screen is built, so the spinner's first selection must come from the
        // stored value 1.
        UserPreferences.getInstance(context).setUnitDistance(1);
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Spinner distance = screen.findViewById(R.id.spinnerUnitDistance);
        assertEquals(1, distance.getSelectedItemPosition());

        ((Spinner) screen.findViewById(R.id.spinnerUnitWeight)).setSelection(1);
        ((Spinner) screen.findViewById(R.id.spinnerUnitCalories)).setSelection(1);
        // saveSettings writes the spinners back. Distance was not touched and must still be 1,
        // while weight and calories move from their selections to 1.
        screen.saveSettings();

        UserPreferences saved = UserPreferences.getInstance(context);
        assertEquals(1, saved.getUnitDistance());
        assertEquals(1, saved.getUnitWeight());
        assertEquals(1, saved.getUnitCalories());
    }

    @Test
    public void authKeyRemoveClearsTheKey() {
        // A 32-character key is stored first so that the remove button has something to clear.
        UserPreferences.getInstance(context).setMiBandAuthKey("0123456789abcdef0123456789abcdef");
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        screen.findViewById(R.id.buttonAuthKeyRemove).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the confirm button's work run before the stored key and the label are read.
        ShadowLooper.idleMainLooper();

        assertEquals("", UserPreferences.getInstance(context).getMiBandAuthKey());
        // With no key, the label shows the "missing" string wrapped in parentheses.
        assertEquals("(" + screen.getString(R.string.missing) + ")",
                ((TextView) screen.findViewById(R.id.textViewAuthKeyValue)).getText().toString());
    }

    @Test
    public void notificationTextRowsOpenTheirOwnEditors() {
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        // Each row is checked right after its click. getNextStartedActivity and
        // getNextStartedActivityForResult take started intents off a queue in order, so one row's
        // intent is never read for another.
        screen.findViewById(R.id.imageViewCustomFontEmoji).performClick();
        TextView hint = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(screen.getString(R.string.settings_custom_font_emoji_hint), hint.getText().toString());

        screen.findViewById(R.id.buttonCustomFontEmoticonsInstall).performClick();
        // The emoji font install button starts an activity for result, and the test pins its
        // request code at 10107.
        assertEquals(10107, shadowOf(screen).getNextStartedActivityForResult().requestCode);

        screen.findViewById(R.id.relativeReplaceText).performClick();
        assertEquals(ReplaceTextActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        screen.findViewById(R.id.relativeAlwaysAllowedNames).performClick();
        ShadowActivity.IntentForResult wizard = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ContentFilterWizardActivity.class.getName(), wizard.intent.getComponent().getClassName());
        // The names wizard is also started for result, under request code 10236.
        assertEquals(10236, wizard.requestCode);
    }

    @Test
    public void customFontRussianSwitchStoresItsState() {
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        screen.findViewById(R.id.checkCustomFontRussian).performClick();

        // One click must leave the setting true, so the test relies on fresh preferences starting
        // with it off.
        assertTrue(UserPreferences.getInstance(context).isCustomFontRussian());
    }

    @Test
    public void textDelayRowSavesThePickedDelay() {
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        screen.findViewById(R.id.relativeNotificationTextMultipleDelay).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's custom panel holds a frame whose first child is the number picker; the
        // picker is set to 9 and then confirmed.
        ViewGroup frame = (ViewGroup) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        ((NumberPicker) frame.getChildAt(0)).setValue(9);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(9, UserPreferences.getInstance(context).getMiband2TextMultipleDelay());
        // The value label is the number followed by a space and the "seconds" string, for example
        // "9 seconds".
        assertEquals("9 " + screen.getString(R.string.seconds),
                ((TextView) screen.findViewById(R.id.textViewTextMultipleDelayValue)).getText().toString());
    }
}
