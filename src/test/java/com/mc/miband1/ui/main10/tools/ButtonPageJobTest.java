package com.mc.miband1.ui.main10.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.mc.miband1.R;
import com.mc.miband1.model.QuickReply;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.button.ButtonHttpRequestActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import unnamed.ChecklistEditorActivity;

/** The band button page sets a press's action (opening its setup) and stores edited quick replies. */
@RunWith(RobolectricTestRunner.class)
public class ButtonPageJobTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        UserPreferences.replaceInstance(null);
    }

    @Test
    public void buttonPageSetsTheSinglePressActionAndQuickReplies() {
        UserPreferences prefs = new UserPreferences();
        UserPreferences.replaceInstance(prefs);
        // As the tools page's button card opens it.
        Intent open = new Intent(app, ButtonActivity.class).putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 1);
        ButtonActivity page = Robolectric.buildActivity(ButtonActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();

        page.findViewById(R.id.switchButtonAction).performClick();
        page.findViewById(R.id.relativeButtonAction).performClick();
        androidx.appcompat.app.AlertDialog choice = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = choice.getListView();
        int webRequest = java.util.Arrays.binarySearch(actions.ActionLabel.CODES, 117);
        shadowOf(items).performItemClick(webRequest);
        ShadowLooper.idleMainLooper();

        assertTrue(prefs.getButtonActionEnabled());
        assertEquals(117, prefs.getButtonAction());
        Intent setup = shadowOf(page).getNextStartedActivity();
        assertEquals(ButtonHttpRequestActivity.class.getName(), setup.getComponent().getClassName());
        assertTrue(prefs.getIftttWebhook() == prefs.getTransientObj(setup.getStringExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544")));

        page.findViewById(R.id.buttonEdit).performClick();
        Intent editor = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(ChecklistEditorActivity.class.getName(), editor.getComponent().getClassName());
        ArrayList<QuickReply> edited = new ArrayList<>();
        edited.add(new QuickReply("On my way"));
        shadowOf(page).receiveResult(editor, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("dataList", edited));
        assertEquals("On my way", ((QuickReply) prefs.getQuickReplies(null, false).get(0)).getTitle());
    }
}
