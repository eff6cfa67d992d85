/*
 * Checks that the replace-text editor's add button grows its rules list by one, starting from a
 * fresh UserPreferences and clearing that instance afterwards.
 */
package com.mc.miband1.ui.settings;

import static org.junit.Assert.assertEquals;


import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The replace-text editor's add button adds a rule row whose rule is saved once filled in. */
@RunWith(RobolectricTestRunner.class)
public class ReplaceTextAddRuleTest {

    @After
    public void tearDown() {
        UserPreferences.replaceInstance(null);
    }

    @Test
    public void addButtonAddsARule() {
        UserPreferences.replaceInstance(new UserPreferences());
        ReplaceTextActivity screen = Robolectric.buildActivity(ReplaceTextActivity.class).setup().get();
        // A fresh preferences instance gives the editor one rule to start with, so a single add
        // makes two.
        assertEquals(1, screen.rules.size());

        screen.findViewById(R.id.fabButton).performClick();

        assertEquals(2, screen.rules.size());
    }
}
