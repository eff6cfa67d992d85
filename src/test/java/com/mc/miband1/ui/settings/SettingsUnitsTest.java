package com.mc.miband1.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.Spinner;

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

/** The units picked on the general settings screen are the ones saved. */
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
        UserPreferences.getInstance(context).setUnitDistance(1);
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Spinner distance = screen.findViewById(R.id.spinnerUnitDistance);
        assertEquals(1, distance.getSelectedItemPosition());

        ((Spinner) screen.findViewById(R.id.spinnerUnitWeight)).setSelection(1);
        ((Spinner) screen.findViewById(R.id.spinnerUnitCalories)).setSelection(1);
        screen.saveSettings();

        UserPreferences saved = UserPreferences.getInstance(context);
        assertEquals(1, saved.getUnitDistance());
        assertEquals(1, saved.getUnitWeight());
        assertEquals(1, saved.getUnitCalories());
    }
}
