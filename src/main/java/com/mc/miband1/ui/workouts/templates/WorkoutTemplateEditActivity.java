/*
 * Edits one workout template: a name, a sport, a distance unit and an ordered list of step groups,
 * where a repeated group loops its steps a set number of times. onCreate wires the views and
 * starts a background TemplateLoader for the template id taken from the intent. Edits go into
 * stepGroups. markChanged sets hasChanges and calls updateUi, which rebuilds the flat displayRows
 * list, the header and the option rows. addStep opens showStepDialog with a default step.
 * saveTemplate flattens stepGroups into steps that carry a group index and a loop count, then runs
 * a background TemplateSaver.
 */
package com.mc.miband1.ui.workouts.templates;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import java.util.ArrayList;
import java.util.Collections;

import unnamed.BackPressHandler;
import unnamed.BaseActivity2;
import unnamed.ChipCheckListener;
import unnamed.CommonHelper;
import unnamed.DiscardListener;
import unnamed.MiscUtils;
import unnamed.MultiCallbackHandler;
import unnamed.ResultCallback;
import unnamed.ResultCallback3;
import unnamed.RowClickListener;
import unnamed.SaveStepListener;
import unnamed.SportFilters;
import unnamed.SportType;
import unnamed.StepAddedCallback;
import unnamed.StepGroup;
import unnamed.StepRow;
import unnamed.TemplateEditClickListener;
import unnamed.TemplateLoader;
import unnamed.TemplateSaver;
import unnamed.TextChangeWatcher;
import unnamed.WorkoutStep;
import unnamed.WorkoutStepRowController;
import unnamed.WorkoutTemplate;
import unnamed.WorkoutTemplateAdapter2;
import unnamed.WorkoutTypes;

public class WorkoutTemplateEditActivity extends BaseActivity2 {

    public static final int DEFAULT_INDEX;

    /**
     * Set by markChanged; when true, leaving the screen asks for confirmation unless a save is
     * running.
     */
    public boolean hasChanges;
    /**
     * Set once saveTemplate passes its checks; it blocks a second save and skips the discard
     * prompt.
     */
    public boolean saving;
    public TextInputLayout templateNameLayout;
    public TextInputEditText templateNameEdit;
    public View sportRow;
    public View unitRow;
    public TextView stepsHeader;
    public View stepsEmptyView;
    public WorkoutTemplateAdapter2 stepsAdapter;
    public SportFilters.SportFilter sportFilter;
    /**
     * Until this is true, addStep and saveTemplate return without doing anything.
     */
    public boolean loaded;

    public WorkoutTemplate template = new WorkoutTemplate();
    /**
     * The editable model in display order; a group's index in this list becomes each of its steps'
     * groupIndex on save.
     */
    public final ArrayList<StepGroup> stepGroups = new ArrayList<>();
    /**
     * Derived from stepGroups; updateUi clears and refills it on every call.
     */
    public final ArrayList<StepRow> displayRows = new ArrayList<>();

    static {
        DEFAULT_INDEX = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workout_template_edit);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.workout_tpl_title));
        int color = ContextCompat.getColor(WorkoutTemplateEditActivity.this, R.color.toolbarTab);
        CommonHelper.setStatusBarColor(WorkoutTemplateEditActivity.this.getWindow(), color, false);
        toolbar.setBackgroundColor(color);

        templateNameLayout = findViewById(R.id.layoutTemplateName);
        templateNameEdit = findViewById(R.id.editTemplateName);
        sportRow = findViewById(R.id.rowTemplateSport);
        unitRow = findViewById(R.id.rowTemplateUnit);
        stepsHeader = findViewById(R.id.textViewStepsHeader);
        stepsEmptyView = findViewById(R.id.textViewStepsEmpty);

        ((TextView) sportRow.findViewById(R.id.textViewOptionLabel)).setText(R.string.workouts_pdf_sport);
        ((TextView) unitRow.findViewById(R.id.textViewOptionLabel)).setText(R.string.settings_measure_unit);

        // The sport row, the unit row and the add button share TemplateEditClickListener; the
        // integer argument selects which action runs.
        sportRow.setOnClickListener(new TemplateEditClickListener(this, 0));
        unitRow.setOnClickListener(new TemplateEditClickListener(this, 1));

        RecyclerView recyclerView = findViewById(R.id.recyclerSteps);
        stepsAdapter = new WorkoutTemplateAdapter2(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(stepsAdapter);

        findViewById(R.id.fabAddStep).setOnClickListener(new TemplateEditClickListener(this, 2));

        templateNameEdit.addTextChangedListener(new TextChangeWatcher(this, 10));

        getOnBackPressedDispatcher().addCallback(this, new BackPressHandler(this, 18));

        // The template id defaults to 0 when the intent has no such extra.
        long templateId = getIntent().getLongExtra("38d70259-956d-4655-a662-1c1245e9af55", 0L);
        Context context = getApplicationContext();
        // Loading runs on a new thread with the application context, so the UI thread is not held
        // while the template is read.
        new Thread(new TemplateLoader(this, templateId, context, 3)).start();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_workout_template_edit, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The Up arrow goes through handleBackPressed, so unsaved edits get the discard prompt
        // instead of the screen closing at once.
        if (id == android.R.id.home) {
            handleBackPressed();
            return true;
        }
        if (id == R.id.action_save) {
            saveTemplate(false);
            return true;
        }
        // Save and save-and-send share saveTemplate; only the flag handed on to TemplateSaver
        // differs.
        if (id == R.id.action_save_send) {
            saveTemplate(true);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Leaves at once when nothing changed or a save is already running. Otherwise it asks first:
     * only the positive button's DiscardListener acts, and cancel keeps the screen open.
     */
    public final void handleBackPressed() {
        if (!hasChanges || saving) {
            finish();
            return;
        }
        new MaterialAlertDialogBuilder(WorkoutTemplateEditActivity.this)
                .setMessage(R.string.are_you_sure)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.yes, new DiscardListener(this, 0))
                .show();
    }

    public final void markChanged() {
        hasChanges = true;
        updateUi();
    }

    /**
     * With no sportFilter every supported sport is kept, and the order always follows
     * WorkoutTypes.SUPPORTED_WORKOUTS.
     */
    public final ArrayList<SportType> getAllowedSports() {
        ArrayList<SportType> result = new ArrayList<>();
        for (SportType sportType : WorkoutTypes.SUPPORTED_WORKOUTS) {
            if (sportFilter != null && !sportFilter.accepts(sportType.id)) {
                continue;
            }
            result.add(sportType);
        }
        return result;
    }

    public final void updateUi() {
        // The sport is looked up by id. An unknown id leaves sportType null, so the sport value
        // text is empty and the unit row is hidden.
        int sportId = template.sportType;
        SportType sportType = null;
        for (SportType candidate : WorkoutTypes.SUPPORTED_WORKOUTS) {
            if (candidate.id == sportId) {
                sportType = candidate;
                break;
            }
        }
        ((TextView) sportRow.findViewById(R.id.textViewOptionValue)).setText(sportType != null ? getString(sportType.nameRes) : "");
        // The sport row is dimmed whenever the template has a nonzero remoteId.
        sportRow.setAlpha(template.remoteId != 0 ? 0.5f : 1f);

        // The unit row is shown only when the sport supports duration type 0 or target type 1 or
        // 4. These are the same codes that hasUnitSteps checks on the steps.
        boolean showUnit = sportType != null && (sportType.supportsDurationType(0) || sportType.supportsTargetType(1) || sportType.supportsTargetType(4));
        unitRow.setVisibility(showUnit ? View.VISIBLE : View.GONE);
        ((TextView) unitRow.findViewById(R.id.textViewOptionValue)).setText(template.unitSystem == 1 ? R.string.unit_miles_fullname : R.string.unit_km_fullname);
        // Once any step uses one of those codes, the unit row is drawn dimmed.
        unitRow.setAlpha(hasUnitSteps() ? 0.5f : 1f);

        // A repeated group adds a header row with a null step before its steps. For example, a
        // plain group with two steps followed by a repeated group with one step gives four rows:
        // step, step, header, step.
        displayRows.clear();
        for (StepGroup group : stepGroups) {
            if (group.repeated) {
                displayRows.add(new StepRow(group, null));
            }
            for (WorkoutStep step : group.steps) {
                displayRows.add(new StepRow(group, step));
            }
        }
        stepsAdapter.notifyDataSetChanged();

        // The header counts steps, not groups or rows, so the example above shows 3.
        int total = 0;
        for (StepGroup group : stepGroups) {
            total += group.steps.size();
        }
        stepsHeader.setText(getString(R.string.workout_pdf_steps) + " (" + total + ")");
        stepsEmptyView.setVisibility(total == 0 ? View.VISIBLE : View.GONE);
    }

    public final boolean hasUnitSteps() {
        for (StepGroup group : stepGroups) {
            for (WorkoutStep step : group.steps) {
                if (step.durationType == 0 || step.targetType == 1 || step.targetType == 4) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Swaps the group with the group offset positions away. An unknown group, or a move past
     * either end, leaves the order unchanged, but markChanged still runs. For example, with three
     * groups, moving index 2 by +1 gives target 3, which is not below the size, so nothing is
     * swapped.
     */
    public final void moveGroup(StepGroup group, int offset) {
        int index = stepGroups.indexOf(group);
        int target = offset + index;
        if (index >= 0 && target >= 0 && target < stepGroups.size()) {
            Collections.swap(stepGroups, index, target);
        }
        markChanged();
    }

    public final void addStep(StepGroup afterGroup) {
        int sportId = template.sportType;
        SportType sportType = null;
        for (SportType candidate : WorkoutTypes.SUPPORTED_WORKOUTS) {
            if (candidate.id == sportId) {
                sportType = candidate;
                break;
            }
        }
        // Nothing is added until the template has loaded and its sport id resolves to a supported
        // sport.
        if (sportType == null || !loaded) {
            return;
        }
        // Example: with repeat groups [A, B] and afterGroup B, position is 1 + 2 = 3, which
        // insertStep maps back to B. A null afterGroup gives 0. An afterGroup that is not repeated
        // gives indexOf -1, so position 1.
        ArrayList<StepGroup> groups = getRepeatGroups();
        // Existing repeat groups are listed after the two "new group" choices
        int position = afterGroup != null ? groups.indexOf(afterGroup) + 2 : 0;
        WorkoutStep step = new WorkoutStep();
        step.stepType = 1;
        // The new step has step type 1. It uses duration type 1 with 300 when the sport supports
        // it, and otherwise duration type 8 with -1.
        if (sportType.supportsDurationType(1)) {
            step.durationType = 1;
            step.durationValue = 300;
        } else {
            step.durationType = 8;
            step.durationValue = -1;
        }
        showStepDialog(sportType, step, true, groups, position, new StepAddedCallback(this, groups));
    }

    /**
     * Keeps the stepGroups order. The dialog's labels are built in this same order, so dialog
     * index i + 2 refers to groups.get(i).
     */
    public final ArrayList<StepGroup> getRepeatGroups() {
        ArrayList<StepGroup> groups = new ArrayList<>();
        for (StepGroup group : stepGroups) {
            if (group.repeated) {
                groups.add(group);
            }
        }
        return groups;
    }

    public final void showStepDialog(SportType sportType, WorkoutStep step, boolean isNew, ArrayList<StepGroup> repeatGroups, int initialGroupIndex, ResultCallback3 onFinish) {
        int unit = template.unitSystem;
        // The distance unit and the weight unit are read once when the dialog opens.
        boolean isLbs = UserPreferences.getInstance(getApplicationContext()).getWeightUnit() == 1;
        SportFilters.SportFilter filter = sportFilter;

        ArrayList<String> groupLabels = new ArrayList<>();
        // Example label: a group repeating 3 times with three steps reads as the repeat text, then
        // "×3", then " · ", the first step's formatted value and " +2". An empty group shows only
        // its count.
        for (StepGroup group : repeatGroups) {
            StringBuilder label = new StringBuilder(getString(R.string.custom_vibration_repeat) + " \u00d7" + group.repeatCount);
            ArrayList<WorkoutStep> steps = group.steps;
            if (!steps.isEmpty()) {
                label.append(" \u00b7 ").append(MiscUtils.formatWorkoutValue(this, steps.get(0), template.unitSystem));
                if (steps.size() > 1) {
                    label.append(" +").append(steps.size() - 1);
                }
            }
            groupLabels.add(label.toString());
        }

        MultiCallbackHandler callback = new MultiCallbackHandler(onFinish, 9);
        WorkoutStepRowController controller = new WorkoutStepRowController(this, sportType, unit, isLbs, filter, step, isNew, groupLabels, initialGroupIndex, callback);
        controller.rootView = LayoutInflater.from(this).inflate(R.layout.dialog_workout_step, null);
        ChipGroup chipGroup = controller.rootView.findViewById(R.id.chipGroupStepType);

        // Step types in the order the chips are shown
        int[] stepTypes = {0, 1, 3, 2, 4};
        WorkoutStep editedStep = controller.step;
        // The loop runs by display position. rowValues[index] stores the id of the chip at that
        // position, while the check listener receives the step type code. A chip starts checked
        // when its code equals the step's current stepType.
        for (int index = 0; index < 5; index++) {
            Chip chip = new Chip(this);
            chip.setId(View.generateViewId());
            int stepType = stepTypes[index];
            int textRes;
            if (stepType == 0) {
                textRes = R.string.workout_tpl_step_warmup;
            } else if (stepType == 2) {
                textRes = R.string.resting_time;
            } else if (stepType == 3) {
                textRes = R.string.recover;
            } else if (stepType == 4) {
                textRes = R.string.workout_tpl_step_cooldown;
            } else {
                textRes = R.string.workout;
            }
            chip.setText(textRes);
            chip.setCheckable(true);
            chip.setChecked(stepType == editedStep.stepType);
            controller.rowValues[index] = chip.getId();
            chip.setOnCheckedChangeListener(new ChipCheckListener(controller, stepType));
            chipGroup.addView(chip);
        }

        // RowClickListener serves every option row and also the up, down and delete buttons; its
        // integer argument selects the action.
        controller.bindOptionRow(R.id.rowStepRepeat, R.string.custom_vibration_repeat, new RowClickListener(controller, 0));
        controller.bindOptionRow(R.id.rowStepDuration, R.string.workout_pdf_duration, new RowClickListener(controller, 2));
        controller.bindOptionRow(R.id.rowStepDurationValue, R.string.value, new RowClickListener(controller, 3));
        controller.bindOptionRow(R.id.rowStepTarget, R.string.menu_goal, new RowClickListener(controller, 4));
        controller.bindOptionRow(R.id.rowStepTargetValue, R.string.values, new RowClickListener(controller, 5));
        controller.bindOptionRow(R.id.rowStepExercise, R.string.workout_pdf_exercise, new RowClickListener(controller, 6));
        controller.bindOptionRow(R.id.rowStepWeight, R.string.workout_pdf_weight, new RowClickListener(controller, 7));

        TextView noteView = controller.rootView.findViewById(R.id.editStepNote);
        noteView.setText(editedStep.note);
        noteView.addTextChangedListener(new TextChangeWatcher(controller, 8));

        // The move and delete buttons are hidden while a new step is being added and shown when an
        // existing step is edited.
        controller.rootView.findViewById(R.id.layoutStepActions).setVisibility(isNew ? View.GONE : View.VISIBLE);
        controller.rootView.findViewById(R.id.buttonStepUp).setOnClickListener(new RowClickListener(controller, 8));
        controller.rootView.findViewById(R.id.buttonStepDown).setOnClickListener(new RowClickListener(controller, 9));
        controller.rootView.findViewById(R.id.buttonStepDelete).setOnClickListener(new RowClickListener(controller, 1));
        // Runs after every row and listener is bound, and before the dialog is built.
        controller.refreshStepRows();

        (controller.dialog = new MaterialAlertDialogBuilder(this)
                .setTitle(isNew ? R.string.add : R.string.workout_edit)
                .setView(controller.rootView)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.userprofile_save, new SaveStepListener(controller, 2))
                .create()).show();
    }

    /**
     * groupIndex 0 makes a new plain group with repeatCount 1. Index 1 makes a new repeated group
     * looping groupRepeat times. Index 2 or more appends the step to repeatGroups.get(groupIndex -
     * 2), and targetPosition is then ignored.
     */
    public final void insertStep(WorkoutStep step, int groupIndex, int groupRepeat, ArrayList<StepGroup> repeatGroups, int targetPosition) {
        // Indices 0 and 1 create a new group, higher ones pick an existing repeat group
        if (groupIndex >= 2) {
            repeatGroups.get(groupIndex - 2).steps.add(step);
            return;
        }
        StepGroup group = new StepGroup();
        group.repeated = groupIndex == 1;
        group.repeatCount = group.repeated ? groupRepeat : 1;
        group.steps.add(step);
        // A targetPosition past the end is clamped, so the group is appended last.
        stepGroups.add(Math.min(targetPosition, stepGroups.size()), group);
    }

    public final void saveTemplate(boolean andSend) {
        if (!loaded || saving) {
            return;
        }
        // A null text counts as empty, so a blank or whitespace-only name stops the save and shows
        // an error on the name field.
        String name = templateNameEdit.getText() == null ? "" : templateNameEdit.getText().toString().trim();
        if (name.isEmpty()) {
            templateNameLayout.setError(getString(R.string.notifyxms_app_phone_connection_required));
            templateNameEdit.requestFocus();
            return;
        }
        // A template with no groups is not saved; a toast is shown instead.
        if (stepGroups.isEmpty()) {
            Toast.makeText(WorkoutTemplateEditActivity.this, R.string.add, Toast.LENGTH_LONG).show();
            return;
        }
        // Set before the thread starts, so repeated taps are ignored and handleBackPressed stops asking.
        saving = true;
        template.name = name;
        Context context = getApplicationContext();
        String macAddress = UserPreferences.getInstance(context).getMiBandMacUpper();
        ArrayList<WorkoutStep> storedSteps = new ArrayList<>();
        // Steps are modified in place. For example, [plain(a), repeated×3(b, c)] gives a with
        // groupIndex 0 and loopTimes 1, and b and c with groupIndex 1 and loopTimes 3.
        for (int index = 0; index < stepGroups.size(); index++) {
            StepGroup group = stepGroups.get(index);
            for (WorkoutStep step : group.steps) {
                step.groupIndex = index;
                step.loopTimes = group.repeated ? group.repeatCount : 1;
                storedSteps.add(step);
            }
        }
        // The band address is read on the UI thread and passed to TemplateSaver together with the
        // flattened steps and the send flag.
        new Thread(new TemplateSaver(this, macAddress, storedSteps, andSend, 1)).start();
    }
}
