/*
 * Checks that widget theme choices made on the settings screen are what BatteryInfo reads back
 * after saveSettings. setUp installs preferences built with the app's defaults, grants a
 * permission and binds Room's invalidation service. Each test builds the settings screen and
 * either sends choices through the app's listener classes with their numeric arguments or presets
 * the preferences. It then saves and reads the theme and colours through BatteryInfo.
 */
package com.mc.miband1.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import androidx.room.MultiInstanceInvalidationService;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.settings.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ActivityNotifier;
import unnamed.BatteryInfo;
import unnamed.SettingsAction;
import unnamed.SettingsChangeListener;
import unnamed.SettingsValueGetter;

/** The widget theme chosen on the settings screen is the one the widgets draw with. */
@RunWith(RobolectricTestRunner.class)
public class WidgetThemeTest {
    private Context context;
    private UserPreferences userPreferences;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Built with the app's defaults, as a first start builds them.
        userPreferences = new UserPreferences(context, true);
        UserPreferences.replaceInstance(userPreferences);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.BLUETOOTH_CONNECT");
        // Room's invalidation service answers a bind as on a device: with its own binder.
        Intent room = new Intent(context, MultiInstanceInvalidationService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(room,
                room.getComponent(), Robolectric.setupService(MultiInstanceInvalidationService.class).onBind(room));
    }

    @After
    public void noUser() {
        UserPreferences.replaceInstance(null);
    }

    @Test
    public void aCustomThemePickedOnTheSettingsScreenIsWhatTheWidgetsRead() {
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The user picks "custom" in the widget theme row, then both colours.
        new SettingsChangeListener(screen, 11).onValue(3);
        // The assertions show the first colour is read back as the bar colour and the second as
        // the text colour.
        new ActivityNotifier(new SettingsAction(screen, 13), 20).onColorSelected(0xFF112233);
        new ActivityNotifier(new SettingsAction(screen, 14), 21).onColorSelected(0xFF445566);

        // The assertions run only after this save, so they check what it wrote.
        screen.saveSettings();

        assertEquals(3, BatteryInfo.getWidgetTheme(context));
        assertEquals(0xFF445566, BatteryInfo.getCustomTextColor(context));
        assertEquals(0xFF112233, BatteryInfo.getCustomBarColor(context));
    }

    @Test
    public void theSavedThemeIsShownAndKeptWhenTheScreenIsSavedAgain() {
        // Preset before the screen is built, so the screen starts from the stored theme.
        userPreferences.setWidgetTheme(1);
        userPreferences.setWidgetThemeCustomTextColor(0xFF778899);
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        assertEquals(1, new SettingsValueGetter(screen, 17).getValue());
        // Saving with no changes must keep both the stored theme and the custom text colour.
        screen.saveSettings();

        assertEquals(1, BatteryInfo.getWidgetTheme(context));
        assertEquals(0xFF778899, BatteryInfo.getCustomTextColor(context));
    }
}
