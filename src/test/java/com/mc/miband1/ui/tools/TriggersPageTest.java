/*
 * Checks that choosing the action of a trigger set to action 138 on the triggers page, when the
 * app it needs is missing, leads to a store page. The test sets the first trigger's action in a
 * fresh preferences instance and builds TriggersActivity. It finds the "choose action" row by its
 * text with findText, confirms the notice dialog, and expects a view intent with a market details
 * link. noUser clears the preferences instance afterwards.
 */
package com.mc.miband1.ui.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mc.miband1.R;
import com.mc.miband1.model.CustomTrigger;
import com.mc.miband1.model.UserPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Triggers page: a trigger whose action needs the Alexa widget app, when that app is missing, offers its store page. */
@RunWith(RobolectricTestRunner.class)
public class TriggersPageTest {

    @After
    public void noUser() {
        UserPreferences.replaceInstance(null);
    }

    @Test
    public void alexaWidgetActionWithoutTheAppOpensItsStorePage() {
        Application app = RuntimeEnvironment.getApplication();
        UserPreferences prefs = new UserPreferences(app, true);
        UserPreferences.replaceInstance(prefs);
        // the first trigger runs the Alexa widget's label action (138)
        ((CustomTrigger) prefs.getCustomTriggersList().get(0)).setAction(138);
        // The screen is built after the trigger is changed, so it lists the trigger with the new
        // action.
        TriggersActivity screen = Robolectric.buildActivity(TriggersActivity.class).setup().get();

        // the first trigger's "choose action" row
        findText(screen.findViewById(android.R.id.content), screen.getString(R.string.main_choose_action)).performClick();
        // Lets the click's posted work show the notice dialog before it is read.
        ShadowLooper.idleMainLooper();
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // Only the link's prefix is checked, so any package id passes.
        assertTrue(started.getDataString().startsWith("market://details?id="));
    }

    /**
     * Searches the view tree depth first, in child order, and returns the first TextView whose
     * text equals the given text exactly, or null if none does. The first trigger's row is found
     * because it comes first in the layout.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
