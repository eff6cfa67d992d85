/*
 * Drives the workout template editor through its dialogs and checks what the stored step holds
 * afterward. Setup binds Room's invalidation service, builds the activity and waits until it
 * reports loaded. It then picks strength training as the sport and adds one step accepted
 * unchanged, so each test starts with one step group holding one step. editStoredStep lays out the
 * step list and clicks its rows to open the step editor. Each test then works through nested
 * AlertDialogs, draining the main looper after every click so handlers run before
 * ShadowDialog.getLatestDialog reads the next dialog.
 */
package com.mc.miband1.ui.workouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.MultiInstanceInvalidationService;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.workouts.templates.WorkoutTemplateEditActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.StepGroup;
import unnamed.WorkoutStep;

/** The step editor of a strength workout template: the weight row and the delete button of a stored step. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutStepEditorTest {
    /**
     * The editor under test, built afresh for each test by the before hook.
     */
    private WorkoutTemplateEditActivity activity;

    @Before
    public void strengthTemplateWithOneStep() throws Exception {
        // A default preferences instance, so the editor starts from no stored user settings.
        UserPreferences.replaceInstance(new UserPreferences());
        // Room's invalidation service answers a bind as on a device: with its own binder.
        Application app = RuntimeEnvironment.getApplication();
        Intent room = new Intent(app, MultiInstanceInvalidationService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(room, room.getComponent(),
                Robolectric.setupService(MultiInstanceInvalidationService.class).onBind(room));
        activity = Robolectric.buildActivity(WorkoutTemplateEditActivity.class).setup().get();
        // Drains the main looper and sleeps 10 ms per round, up to 200 rounds, about 2 seconds.
        // Draining each round lets results posted back to the main thread set loaded. If loaded
        // never becomes true, the loop stops anyway.
        for (int i = 0; i < 200 && !activity.loaded; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // the sport row: strength training
        activity.findViewById(R.id.rowTemplateSport).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog sports = (AlertDialog) ShadowDialog.getLatestDialog();
        String strength = activity.getString(R.string.fit_strengthtraining);
        // Scans the whole sport list and clicks every item whose text equals the localized
        // strength-training label. If none matches, nothing is clicked and the sport stays as it
        // was.
        for (int i = 0; i < sports.getListView().getCount(); i++) {
            if (strength.equals(sports.getListView().getItemAtPosition(i))) {
                shadowOf(sports.getListView()).performItemClick(i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        // a new step, saved as it is
        activity.findViewById(R.id.fabAddStep).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void noUser() {
        UserPreferences.replaceInstance(null);
    }

    /** Opens the stored step's editor from its row in the step list. */
    private AlertDialog editStoredStep() {
        RecyclerView list = activity.findViewById(R.id.recyclerSteps);
        // Measuring at exactly 1000 by 2000 pixels and then laying out makes the RecyclerView bind
        // its visible rows. Without this the list may have no children and no editor would open.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        // Clicks every visible row. With setup's single step this opens one editor, which is then
        // the latest dialog.
        for (int i = 0; i < list.getChildCount(); i++) {
            list.getChildAt(i).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private WorkoutStep storedStep() {
        // The first step of the first group, which setup's single added step fills.
        return ((StepGroup) activity.stepGroups.get(0)).steps.get(0);
    }

    @Test
    public void weightRowSetsTheStepsWeightKind() {
        AlertDialog editor = editStoredStep();
        editor.findViewById(R.id.rowStepWeight).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the kinds offered: none, weight, one-rep-max share, body weight
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(3);
        shadowOf(Looper.getMainLooper()).idle();
        editor.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // List position 3 in the kind picker is stored as weightMode 5, so the picker's order and
        // the stored code are not the same numbering.
        assertEquals(5, storedStep().weightMode);
    }

    @Test
    public void deleteButtonRemovesTheStoredStep() {
        // Precondition: setup left exactly one group.
        assertEquals(1, activity.stepGroups.size());
        AlertDialog editor = editStoredStep();
        editor.findViewById(R.id.buttonStepDelete).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Deleting the only step also removes its group, leaving the list empty, and marks the
        // template as changed.
        assertTrue(activity.stepGroups.isEmpty());
        assertTrue(activity.hasChanges);
    }

    @Test
    public void repeatRowPutsTheStepInANewRepeat() {
        AlertDialog editor = editStoredStep();
        editor.findViewById(R.id.rowStepRepeat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Item 1 of the repeat list leads to the count picker accepted below.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        // the count picker, kept at its first value
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The step editor's own positive button is pressed last, after the count dialog has been
        // accepted.
        editor.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        StepGroup group = (StepGroup) activity.stepGroups.get(0);
        assertTrue(group.repeated);
        // Accepting the count picker at its first value stores 2, so that picker starts at 2.
        assertEquals(2, group.repeatCount);
    }
    @Test
    public void targetValuesRowStoresThePickedRange() {
        AlertDialog editor = editStoredStep();
        // the heart rate target (the sport's second target type), then its range
        editor.findViewById(R.id.rowStepTarget).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The target value row must become visible once a target type has been chosen.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.rowStepTargetValue).getVisibility());
        editor.findViewById(R.id.rowStepTargetValue).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Pickers 0 and 1 in breadth-first order are the lower and upper bound. The assertions
        // below expect 110 and 150, which means the pickers start at 120 and 130 before the change
        // of -10 and +20.
        NumberPicker from = findPicker((ViewGroup) picker.getWindow().getDecorView(), 0);
        NumberPicker to = findPicker((ViewGroup) picker.getWindow().getDecorView(), 1);
        from.setValue(from.getValue() - 10);
        to.setValue(to.getValue() + 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        editor.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Item 1 of the target list is stored as targetType 3.
        assertEquals(3, storedStep().targetType);
        assertEquals(110, storedStep().targetDown);
        assertEquals(150, storedStep().targetUp);
    }

    /** The nth number picker in the dialog's views, in layout order. */
    private static NumberPicker findPicker(ViewGroup group, int nth) {
        // Breadth-first walk with a queue. A NumberPicker is collected without looking inside it,
        // and any other ViewGroup has its children queued in child order. Asking for more pickers
        // than exist throws IndexOutOfBoundsException.
        java.util.ArrayDeque<View> todo = new java.util.ArrayDeque<>();
        java.util.ArrayList<NumberPicker> found = new java.util.ArrayList<>();
        todo.add(group);
        while (!todo.isEmpty()) {
            View view = todo.poll();
            if (view instanceof NumberPicker) {
                found.add((NumberPicker) view);
            } else if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    todo.add(((ViewGroup) view).getChildAt(i));
                }
            }
        }
        return found.get(nth);
    }
}
