/*
 * Routes a dialog click to one of several screens, with kind choosing the branch and target and
 * payload cast to the types that branch expects. In some branches the click index i is a position
 * in a list payload (weight modes, sports, music lists); in others it picks a menu action (edit or
 * delete, share or export, repeat, move or remove). Each branch acts on its target screen and
 * returns; database, thread and device work is passed to other helpers. A kind paired with objects
 * of the wrong type fails at the cast.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.core.util.Pair;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.mc.miband1.NotifyDb;
import com.mc.miband1.R;
import com.mc.miband1.ui.health.HealthReminderListActivity;
import com.mc.miband1.ui.menstrual.MenstrualCycleSettingsActivity;
import com.mc.miband1.ui.settings.LoyaltyCardsActivity;
import com.mc.miband1.ui.settings.ZeppOSWorldClocksActivity;
import com.mc.miband1.ui.statisticsHealth.StatisticsHealthActivity;
import com.mc.miband1.ui.workouts.templates.WorkoutTemplateEditActivity;
import com.mc.miband1.ui.workouts.templates.WorkoutTemplatesActivity;
import com.mc.miband1.ui.zepposmusic.ZeppOsMusicActivity;

import java.time.LocalDate;

import java.util.ArrayList;
import java.util.Iterator;

public final class DialogClickHandler implements DialogInterface.OnClickListener {

    public final Object target;
    public final Object payload;
    /**
     * Values 0 to 9 each have their own branch; any other value falls through to the music-list
     * branch.
     */
    public final int kind;


    public DialogClickHandler(int i, Object target, Object payload) {
        this.kind = i;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int kind = this.kind;
        Object payload = this.payload;
        Object target = this.target;
        switch (kind) {
            case 0:
                HealthReminderListActivity reminderActivity = (HealthReminderListActivity) target;
                TransferConfig reminder = (TransferConfig) payload;
                int reminderIndex = HealthReminderListActivity.INITIAL_CODE;
                // The alarm is cancelled by the reminder's timestamp before the database task runs
                // through QueryHelper. The list is refreshed once it has run.
                HealthReminderAlarms.cancel(reminderActivity, reminder.timestampMillis);
                PoolHolder reminderDao = NotifyDb.getInstance().getPoolHolder();
                // ReminderDbTask runs with mode 2 through QueryHelper.performBlocking on the
                // pool's host; loadReminders is called after that call returns.
                QueryHelper.performBlocking(reminderDao.host, false, true, new ReminderDbTask(reminderDao, reminder, 2));
                reminderActivity.loadReminders();
                return;
            case 1:
                LoyaltyCardsActivity loyaltyCardsActivity = (LoyaltyCardsActivity) target;
                LoyaltyCard card = (LoyaltyCard) payload;
                int loyaltyIndex = LoyaltyCardsActivity.DEFAULT_INDEX;
                // Item 0 opens the card editor; any other index deletes the card.
                if (i == 0) {
                    loyaltyCardsActivity.openEditor(card);
                    return;
                } else {
                    loyaltyCardsActivity.deleteCard(card);
                    return;
                }
            case 2:
                NumberPickedListener valuePicker = (NumberPickedListener) target;
                NumberPicker numberPicker = (NumberPicker) payload;
                int[] intervals = MenstrualCycleSettingsActivity.REPEAT_KEYS;
                // The picked value is read once, and NumberPickedListener.type chooses which
                // menstrual setting receives it; every type saves with the refresh flag true
                // except the pill-pause type.
                final int value = numberPicker.getValue();
                switch (valuePicker.type) {
                    case 0:
                        int[] intervals2 = MenstrualCycleSettingsActivity.REPEAT_KEYS;
                        final MenstrualCycleSettingsActivity menstrualCycleSettingsActivity = valuePicker.activity;
                        menstrualCycleSettingsActivity.preferences.setMenstruationPeriodDays(value);
                        menstrualCycleSettingsActivity.savePreferencesAndRefresh(true);
                        return;
                    case 1:
                        int[] intervals3 = MenstrualCycleSettingsActivity.REPEAT_KEYS;
                        final MenstrualCycleSettingsActivity menstrualCycleSettingsActivity2 = valuePicker.activity;
                        menstrualCycleSettingsActivity2.preferences.setMenstruationStartBandNotify(value);
                        menstrualCycleSettingsActivity2.savePreferencesAndRefresh(true);
                        return;
                    case 2:
                        int[] intervals4 = MenstrualCycleSettingsActivity.REPEAT_KEYS;
                        final MenstrualCycleSettingsActivity menstrualCycleSettingsActivity3 = valuePicker.activity;
                        menstrualCycleSettingsActivity3.preferences.setPillPauseDays(value);
                        // A pill pause above 0 with no stored pack start (0) sets the pack start
                        // to today's epoch day; a value of 0 leaves the start unchanged.
                        if (value > 0 && menstrualCycleSettingsActivity3.preferences.getPillPackStartEpochDay() == 0) {
                            menstrualCycleSettingsActivity3.preferences.setPillPackStartEpochDay(LocalDate.now().toEpochDay());
                        }
                        menstrualCycleSettingsActivity3.savePreferencesAndRefresh(false);
                        return;
                    case 3:
                        int[] intervals5 = MenstrualCycleSettingsActivity.REPEAT_KEYS;
                        final MenstrualCycleSettingsActivity menstrualCycleSettingsActivity4 = valuePicker.activity;
                        menstrualCycleSettingsActivity4.preferences.setMenstruationCycleDays(value);
                        menstrualCycleSettingsActivity4.savePreferencesAndRefresh(true);
                        return;
                    default:
                        int[] intervals6 = MenstrualCycleSettingsActivity.REPEAT_KEYS;
                        final MenstrualCycleSettingsActivity menstrualCycleSettingsActivity5 = valuePicker.activity;
                        menstrualCycleSettingsActivity5.preferences.setOvulationStartBandNotify(value);
                        menstrualCycleSettingsActivity5.savePreferencesAndRefresh(true);
                        return;
                }
            case 3:
                final StatisticsHealthActivity statisticsHealthActivity = (StatisticsHealthActivity) target;
                final View view = (View) payload;
                int statisticsIndex = StatisticsHealthActivity.DEFAULT_INDEX;
                // Item 0 shares the view as an image, item 1 opens a PDF date-range picker, and
                // any other index does nothing.
                if (i == 0) {
                    CommonHelper.shareViewAsImage(statisticsHealthActivity, view);
                    return;
                }
                if (i == 1) {
                    // Chart type 8 gets its own picker and a HealthPickerCallback; otherwise only
                    // a ManualHealthFragment gets a picker. Both pickers preselect a fixed span
                    // ending today, in UTC milliseconds.
                    if (statisticsHealthActivity.chartType == 8) {
                        long today = MaterialDatePicker.todayInUtcMilliseconds();
                        final MaterialDatePicker materialDatePickerBuild = MaterialDatePicker.Builder.dateRangePicker().setTitleText(statisticsHealthActivity.getString(R.string.action_share)).setSelection(Pair.create(Long.valueOf(today - 2505600000L), Long.valueOf(today))).build();
                        materialDatePickerBuild.addOnPositiveButtonClickListener(new HealthPickerCallback(statisticsHealthActivity, 1));
                        materialDatePickerBuild.show(statisticsHealthActivity.getSupportFragmentManager(), "spo2_share_pdf_range_picker");
                        return;
                    }
                    BaseChartFragment currentFragment = statisticsHealthActivity.currentFragment;
                    if (currentFragment instanceof ManualHealthFragment) {
                        ManualHealthFragment manualFragment = (ManualHealthFragment) currentFragment;
                        long today2 = MaterialDatePicker.todayInUtcMilliseconds();
                        final MaterialDatePicker materialDatePickerBuild2 = MaterialDatePicker.Builder.dateRangePicker().setTitleText(statisticsHealthActivity.getString(R.string.report_pdf_export)).setSelection(Pair.create(Long.valueOf(today2 - 2505600000L), Long.valueOf(today2))).build();
                        materialDatePickerBuild2.addOnPositiveButtonClickListener(new DateRangePickerListener(manualFragment, statisticsHealthActivity));
                        // The fragment tag includes the manual type, so each type's picker gets a
                        // distinct tag.
                        materialDatePickerBuild2.show(statisticsHealthActivity.getSupportFragmentManager(), "manual_health_pdf_range_picker_" + manualFragment.getType());
                        return;
                    }
                    return;
                }
                return;
            case 4:
                WorkoutStepRowController version = (WorkoutStepRowController) target;
                int[] choices = (int[]) payload;
                // The dialog is closed first; choices maps the clicked row to a weight mode, and
                // modes 1 and 3 open the weight picker instead of being stored directly.
                dialogInterface.dismiss();
                int choice = choices[i];
                if (choice != 1) {
                    if (choice != 3) {
                        // Any other mode is stored at once with weightRaw reset to 0, then the
                        // step rows are rebuilt.
                        version.step.weightMode = choice;
                        version.step.weightRaw = 0;
                        version.refreshStepRows();
                        return;
                    } else {
                        version.showWeightPicker(choice);
                        return;
                    }
                }
                version.showWeightPicker(choice);
                return;
            case 5:
                WorkoutTemplateEditActivity version2 = (WorkoutTemplateEditActivity) target;
                StepGroup stepGroup = (StepGroup) payload;
                int editIndex = WorkoutTemplateEditActivity.DEFAULT_INDEX;
                if (i == 0) {
                    // Item 0 opens a one-field repetition picker seeded with the group's current
                    // repeatCount, and CallbackDispatcher2 kind 13 receives the result; item 1
                    // moves the group by -1, item 2 by +1, and any other index removes it.
                    NumberPickerDialogs.show(
                            version2,
                            version2.getString(R.string.custom_vibration_repeat),
                            new NumberPickerField[]{new NumberPickerField(1, version2.getString(R.string.repetitions), null, 2, 30, 1)},
                            new int[]{stepGroup.repeatCount},
                            new CallbackDispatcher2(13, version2, stepGroup));
                    return;
                } else {
                    if (i == 1) {
                        version2.moveGroup(stepGroup, -1);
                        return;
                    }
                    if (i == 2) {
                        version2.moveGroup(stepGroup, 1);
                        return;
                    }
                    version2.stepGroups.remove(stepGroup);
                    version2.markChanged();
                    return;
                }
            case 6:
                WorkoutTemplateEditActivity version3 = (WorkoutTemplateEditActivity) target;
                ArrayList sportTypes = (ArrayList) payload;
                int editIndex2 = WorkoutTemplateEditActivity.DEFAULT_INDEX;
                dialogInterface.dismiss();
                // Position i indexes the sport list; picking the sport the template already has
                // changes nothing and sets no change flag.
                SportType sport = (SportType) sportTypes.get(i);
                int sportId = sport.id;
                WorkoutTemplate workoutTemplate = version3.template;
                if (sportId != workoutTemplate.sportType) {
                    workoutTemplate.sportType = sportId;
                    // After a sport change every step is checked against the new sport.
                    // Unsupported durations become type 8 with value -1, an unsupported target
                    // range is zeroed, and all weight fields are cleared if the sport has no
                    // weights.
                    Iterator it = version3.stepGroups.iterator();
                    while (it.hasNext()) {
                        ArrayList groupSteps = ((StepGroup) it.next()).steps;
                        for (int stepIndex = 0; stepIndex < groupSteps.size(); stepIndex++) {
                            WorkoutStep workoutStep = (WorkoutStep) groupSteps.get(stepIndex);
                            if (!sport.supportsDurationType(workoutStep.durationType)) {
                                workoutStep.durationType = 8;
                                workoutStep.durationValue = -1;
                            }
                            if (!sport.supportsTargetType(workoutStep.targetType)) {
                                workoutStep.targetType = 0;
                                workoutStep.targetDown = 0;
                                workoutStep.targetUp = 0;
                            }
                            if (!sport.hasExercises) {
                                workoutStep.selfWeightType = 0;
                                workoutStep.weightMode = 0;
                                workoutStep.weightRaw = 0;
                            }
                        }
                    }
                    // hasChanges is set and the UI rebuilt only after a real sport change.
                    version3.hasChanges = true;
                    version3.updateUi();
                    return;
                }
                return;
            case 7:
                WorkoutTemplatesActivity version4 = (WorkoutTemplatesActivity) target;
                TemplateItem templateEntry = (TemplateItem) payload;
                int templatesIndex = WorkoutTemplatesActivity.DEFAULT_INDEX;
                // DispatchRunnable6 kind 14 runs with the activity and template on a new thread,
                // so the click returns without waiting for it.
                new Thread(new DispatchRunnable6(14, version4, templateEntry)).start();
                return;
            case 8:
                ZeppOSWorldClocksActivity version5 = (ZeppOSWorldClocksActivity) target;
                TimeZoneEntry worldClock = (TimeZoneEntry) payload;
                int clocksValue = ZeppOSWorldClocksActivity.DEFAULT_VALUE;
                // The clock is removed from the list and the adapter notified before loadClocks is
                // called.
                version5.clocks.remove(worldClock);
                version5.adapter.notifyDataSetChanged();
                version5.loadClocks();
                return;
            case 9:
                EditText editText = (EditText) target;
                PlaylistNameCallback nameCallback = (PlaylistNameCallback) payload;
                int musicFlag = ZeppOsMusicActivity.DEFAULT_FLAG;
                // The name is trimmed, so "  Run  " becomes "Run"; empty or whitespace-only input
                // never reaches the callback.
                String strTrim = editText.getText().toString().trim();
                if (!strTrim.isEmpty()) {
                    nameCallback.onTextChanged(strTrim);
                    return;
                }
                return;
            default:
                PlaylistChoiceAction action = (PlaylistChoiceAction) target;
                // The click position picks the music list from the payload, and
                // PlaylistChoiceAction.index chooses between adding and removing the selected
                // songs.
                MusicList listItem = (MusicList) ((ArrayList) payload).get(i);
                switch (action.index) {
                    case 0:
                        ZeppOsSongsFragment zeppOsSongsFragment = action.source;
                        ArrayList<Integer> selectedIds = action.items;
                        // Adding sends command 3 with only the IDs the list lacks; for example,
                        // selected [4, 7, 9] against a list holding 7 sends [4, 9]. Nothing is
                        // sent if all are present, and the selection is cleared either way.
                        ArrayList<Integer> missingIds = new ArrayList<>();
                        Iterator<Integer> it2 = selectedIds.iterator();
                        while (it2.hasNext()) {
                            Integer next = it2.next();
                            if (!listItem.containsMusicId(next)) {
                                missingIds.add(next);
                            }
                        }
                        if (!missingIds.isEmpty()) {
                            zeppOsSongsFragment.activity.sendMusicCommand(missingIds, 3, listItem.getId(), null);
                        }
                        zeppOsSongsFragment.clearSelection();
                        return;
                    default:
                        ZeppOsSongsFragment zeppOsSongsFragment2 = action.source;
                        ArrayList<Integer> selectedIds2 = action.items;
                        // Removing sends command 4 with the selected IDs the list holds; it is
                        // sent even when none match, then the selection is cleared.
                        ArrayList<Integer> containedIds = new ArrayList<>();
                        Iterator<Integer> it3 = selectedIds2.iterator();
                        while (it3.hasNext()) {
                            Integer next2 = it3.next();
                            if (listItem.containsMusicId(next2)) {
                                containedIds.add(next2);
                            }
                        }
                        zeppOsSongsFragment2.activity.sendMusicCommand(containedIds, 4, listItem.getId(), null);
                        zeppOsSongsFragment2.clearSelection();
                        return;
                }
        }
    }
}
