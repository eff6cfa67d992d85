package com.mc.miband1.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The drawer's "Add profile/device" chooser opens from the main screen and a pick goes on. */
@RunWith(RobolectricTestRunner.class)
public class DrawerChoosersTest {

    @Test
    public void addProfileChooserOpensAndPickGoesOn() {
        Application app = RuntimeEnvironment.getApplication();
        UserPreferences prefs = UserPreferences.getInstance(app);
        prefs.savePreferencesService(app);
        MainAppActivity activity = Robolectric.buildActivity(MainAppActivity.class,
                new Intent(app, MainAppActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();

        activity.findViewById(R.id.navigationAddProfileDevice).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(chooser);
        ListView list = chooser.getListView();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(app.getString(R.string.add_profile), list.getAdapter().getItem(0));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        // Adding a profile is a paid feature: the unlicensed app answers with the pro-only notice.
        assertNotNull("no message after the pick", activity.statusHolder);
        TextView text = activity.statusHolder.snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(app.getString(R.string.pro_only), text.getText().toString());
    }
}
