/*
 * One click listener serves several screens: the int kind chosen at construction picks a branch in
 * onClick, and that branch casts the three Object fields to the types it expects. Depending on
 * kind, a click opens an editor activity for a button or trigger action, draws a workout
 * heart-rate chart inside a pace row, reveals collapsed "more" views, removes a text-replacement
 * rule row, or shows a confirmation dialog. The casts are unchecked, so constructor arguments that
 * do not fit the kind make onClick throw ClassCastException. The fields are final, and any state a
 * branch changes lives in the objects it reaches through them.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Supplier;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.LineData;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.model.ButtonSetting;
import com.mc.miband1.model.NotificationRule;
import com.mc.miband1.model.CustomTrigger;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.HeartMonitorData;
import com.mc.miband1.model2.SleepDayData;
import com.mc.miband1.model2.Spo2Data;
import com.mc.miband1.model2.StressData;
import com.mc.miband1.ui.AddAppActivity;
import com.mc.miband1.ui.button.AlexaRoutineActivity;
import com.mc.miband1.ui.button.AlexaRoutinesListActivity;
import com.mc.miband1.ui.button.ButtonHomeAssistantActivity;
import com.mc.miband1.ui.button.ButtonHttpRequestActivity;
import com.mc.miband1.ui.button.ButtonQrCodeActivity;
import com.mc.miband1.ui.button.ButtonSendMessageActivity;
import com.mc.miband1.ui.button.IFTTTWebhookActivity;
import com.mc.miband1.ui.helper.LinearLayoutMore;
import com.mc.miband1.ui.helper.ViewMore;
import com.mc.miband1.ui.ls.LSActivity;
import com.mc.miband1.ui.main10.health.SleepActivity;
import com.mc.miband1.ui.settings.ReplaceTextActivity;
import com.mc.miband1.ui.settings.SettingsActivity;
import com.mc.miband1.ui.timer.TimerSettingsV2Activity;
import com.mc.miband1.ui.tools.TriggersActivity;
import com.mc.miband1.ui.webbrowser.WebBrowserActivity;
import com.mc.miband1.ui.workouts.WorkoutDetailsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

/**
 * Each instance handles one kind, fixed at construction; onClick's switch reads it on every tap.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the onClick branch. Kinds 2, 5, 6, 8, 10, 12, 14, 16, 17 and 19 have their own
     * branches, and any other value takes the default workout-details chart branch.
     */
    public final int kind;

    /**
     * Per-kind argument read first by onClick. For example, it is the chart row view for the chart
     * kinds, the Context for the dialog kinds, and the ButtonSetting for kind 2.
     */
    public final Object primary;

    /**
     * Per-kind second argument, for example the PaceSegment whose heartData is charted, a dialog
     * title, or a dialog to dismiss.
     */
    public final Object secondary;

    /**
     * Per-kind host object, usually the screen or task that owns the clicked view, such as
     * ButtonPressScreen, TriggersActivity or ReplaceTextActivity.
     */
    public final Object owner;

    /**
     * The caller supplies the kind explicitly; owner comes second in the argument list but is
     * stored in the owner field.
     */
    public ActionClickListener(int kind, Object owner, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.owner = owner;
    }

    /**
     * Arguments are stored in order as primary, secondary and owner, with the kind last; the
     * boolean does not reach any field.
     */
    public ActionClickListener(Object obj, Object obj2, Object obj3, boolean z, int i) {
        this.kind = i;
        this.primary = obj;
        this.secondary = obj2;
        this.owner = obj3;
    }

    /**
     * Always builds a kind 8 listener. The group becomes primary, the runnable secondary and the
     * tapped view owner; the DialogUtils argument is not kept.
     */
    public ActionClickListener(DialogUtils dialogUtils, ViewGroup viewGroup, Runnable runnable, View view) {
        this.kind = 8;
        this.primary = viewGroup;
        this.secondary = runnable;
        this.owner = view;
    }


    /**
     * Dispatches on kind. Every branch returns, so exactly one branch runs per click, and the
     * clicked view argument itself is not used.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object obj = this.primary;
        int i = 8;
        // The case order below does not matter, but each case assumes the field types its
        // constructor call supplied.
        switch (this.kind) {
            case 2:
                // Kind 2: secondary is the row view that was tapped and owner is the button
                // settings screen that receives the results.
                View view3 = (View) this.secondary;
                ButtonPressScreen buttonPressScreen = (ButtonPressScreen) this.owner;
                UserPreferences userPreferences = UserPreferences.getInstance(buttonPressScreen.getContext());
                ButtonSetting buttonAction = (ButtonSetting) obj;
                // Action codes are compared one after another, so the first matching branch wins;
                // an action with no match falls through to the final else and does nothing.
                if (buttonAction.getAction() == 42) {
                    Intent intent = new Intent(buttonPressScreen.getContext(), TimerSettingsV2Activity.class);
                    // Action 42 edits a timer. The timer object is handed over through
                    // putTransientObject and the value it returns rather than being put into the
                    // Intent itself; the editor is started without a request code, so no result
                    // comes back to this screen.
                    intent.putExtra("timer", userPreferences.putTransientObject(buttonAction.getTimer(buttonPressScreen.getContext())));
                    buttonPressScreen.startActivity(intent);
                    return;
                } else if (buttonAction.getAction() == 101) {
                    // The row and action are saved on the screen before launching so the result
                    // for request code 10099 can be applied to the right ButtonSetting when the
                    // editor returns.
                    buttonPressScreen.selectedView = view3;
                    buttonPressScreen.selectedAction = buttonAction;
                    Intent intent2 = new Intent(buttonPressScreen.getContext(), IFTTTWebhookActivity.class);
                    intent2.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", userPreferences.putTransientObject(buttonAction.getButtonSettingAdd()));
                    buttonPressScreen.startActivityForResult(intent2, 10099);
                    return;
                } else if (buttonAction.getAction() == 117) {
                    buttonPressScreen.selectedView = view3;
                    buttonPressScreen.selectedAction = buttonAction;
                    Intent intent3 = new Intent(buttonPressScreen.getContext(), ButtonHttpRequestActivity.class);
                    intent3.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", userPreferences.putTransientObject(buttonAction.getButtonSettingAdd()));
                    buttonPressScreen.startActivityForResult(intent3, 10099);
                    return;
                } else if (NotifyTextBuilder.isHomeAutomationAction(buttonAction.getAction())) {
                    buttonPressScreen.selectedView = view3;
                    buttonPressScreen.selectedAction = buttonAction;
                    Intent intent4 = new Intent(buttonPressScreen.getContext(), ButtonHomeAssistantActivity.class);
                    intent4.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", userPreferences.putTransientObject(buttonAction.getButtonSettingAdd()));
                    intent4.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", buttonAction.getAction());
                    buttonPressScreen.startActivityForResult(intent4, 10099);
                    return;
                } else if (buttonAction.getAction() == 114) {
                    buttonPressScreen.selectedView = view3;
                    buttonPressScreen.selectedAction = buttonAction;
                    Intent intent5 = new Intent(buttonPressScreen.getContext(), AlexaRoutineActivity.class);
                    intent5.putExtra("alexa", userPreferences.putTransientObject(buttonAction.getButtonSettingAdd()));
                    // Both Alexa branches use request code 10101 instead of 10099, so their
                    // results go through a separate result path on the screen.
                    buttonPressScreen.startActivityForResult(intent5, 10101);
                    return;
                } else if (buttonAction.getAction() == 115) {
                    buttonPressScreen.selectedView = view3;
                    buttonPressScreen.selectedAction = buttonAction;
                    Intent intent6 = new Intent(buttonPressScreen.getContext(), AlexaRoutinesListActivity.class);
                    intent6.putExtra("title", buttonPressScreen.getString(R.string.alexa_list));
                    buttonPressScreen.startActivityForResult(intent6, 10101);
                    return;
                } else if (buttonAction.getAction() == 106) {
                    // The app picker gets the screen's own selectedExtra and request code 10082;
                    // this branch does not record selectedView or selectedAction.
                    Intent intent7 = new Intent(buttonPressScreen.getContext(), AddAppActivity.class);
                    intent7.putExtra("extra", buttonPressScreen.selectedExtra);
                    buttonPressScreen.startActivityForResult(intent7, 10082);
                    return;
                } else if (buttonAction.getAction() == 107) {
                    // Opens the system contact picker over ContactsContract.Contacts with request
                    // code 10083, again without recording the selected row.
                    buttonPressScreen.startActivityForResult(new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI), 10083);
                    return;
                } else if (buttonAction.getAction() == 123) {
                    buttonPressScreen.selectedView = view3;
                    buttonPressScreen.selectedAction = buttonAction;
                    Intent intent8 = new Intent(buttonPressScreen.getContext(), ButtonQrCodeActivity.class);
                    intent8.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", userPreferences.putTransientObject(buttonAction.getButtonSettingAdd()));
                    buttonPressScreen.startActivityForResult(intent8, 10099);
                    return;
                } else if (buttonAction.getAction() == 121 || buttonAction.getAction() == 122) {
                    buttonPressScreen.selectedView = view3;
                    buttonPressScreen.selectedAction = buttonAction;
                    Intent intent9 = new Intent(buttonPressScreen.getContext(), ButtonSendMessageActivity.class);
                    intent9.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", userPreferences.putTransientObject(buttonAction.getButtonSettingAdd()));
                    // Actions 121 and 122 share one editor; only 122 adds the extra boolean flag,
                    // so the editor runs in its other mode for that action.
                    if (buttonAction.getAction() == 122) {
                        intent9.putExtra("a98c4c93-e5c1-468c-88ad-9f82ef8906c3", true);
                    }
                    buttonPressScreen.startActivityForResult(intent9, 10099);
                    return;
                } else {
                    return;
                }
            // Kind 5: owner is a ViewUpdateTask whose second field holds the
            // HeartWorkoutsFragment, primary is the pace row view and secondary the PaceSegment.
            case 5:
                ViewUpdateTask viewUpdateTask = (ViewUpdateTask) this.owner;
                HeartWorkoutsFragment heartWorkoutsFragment = (HeartWorkoutsFragment) viewUpdateTask.second;
                View view6 = (View) obj;
                // The show-graph button is hidden and the chart shown before the empty check, so a
                // segment with no heart samples still swaps the button for an empty chart.
                StringUtils2.setVisibilities(view6, R.id.buttonWorkoutPaceShowGraph, View.GONE, R.id.heart_chart, View.VISIBLE);
                ArrayList arrayList = ((PaceSegment) this.secondary).heartData;
                // At least one sample is needed because the first and last samples give the time
                // range; with one sample both are the same and the axis spans zero.
                if (arrayList.size() > 0) {
                    LineChart lineChart = (LineChart) view6.findViewById(R.id.heart_chart);
                    WorkoutDetailsActivity.setupHeartChart(heartWorkoutsFragment.getContext(), heartWorkoutsFragment.workout, lineChart);
                    UserPreferences userPreferences3 = UserPreferences.getInstance(heartWorkoutsFragment.getContext());
                    new ArrayList();
                    // Start and end times come from the first sample and from the element
                    // ListUtils.getFromEnd(1, ...) returns.
                    long timestamp = ((HeartMonitorData) arrayList.get(0)).getTimestamp();
                    long timestamp2 = ((HeartMonitorData) ListUtils.getFromEnd(1, arrayList)).getTimestamp();

                    // The builder is given the start time so it can place each sample relative to
                    // it; the user's preferences are passed with the samples.
                    HeartChartDataBuilder builder = new HeartChartDataBuilder(timestamp);
                    builder.addSamples(userPreferences3, arrayList);
                    // The formatter gets the same start and end times plus the 1000 divisor that
                    // the axis maximum below also uses, so its labels and the axis range agree.
                    DateAxisFormatter dateAxisFormatter = new DateAxisFormatter(heartWorkoutsFragment.getContext(), timestamp, timestamp2, 1000);
                    AxisBase axis = lineChart.getXAxis();
                    // Label count comes from the formatter; the true flag asks MPAndroidChart to
                    // force exactly that many labels evenly across the axis.
                    axis.setLabelCount(dateAxisFormatter.computeLabelCount(heartWorkoutsFragment.getContext(), false), true);
                    axis.setValueFormatter(dateAxisFormatter);
                    axis.setAxisMinimum(0.0f);
                    // Axis range is the span divided by 1000 with long division before the float
                    // cast. For example, timestamps 5,000 and 65,500 give 60,500 / 1000 = 60, so
                    // the x axis runs from 0 to 60.
                    axis.setAxisMaximum((float) ((timestamp2 - timestamp) / 1000L));
                    LineData lineData = new LineData(builder.getDataSets(heartWorkoutsFragment.getContext(), false));
                    lineData.setValueTextSize(9.0f);
                    // Per-point value labels are turned off; the text size set above applies only
                    // if they are turned back on.
                    lineData.setDrawValues(false);
                    lineChart.setData(lineData);
                    lineChart.invalidate();
                    // A runnable is posted to the chart's message queue so it runs after the
                    // current layout pass; the second argument differs by caller (0 here, 1 and 9
                    // in the other chart branches).
                    lineChart.post(new ChartPostRunnable(lineChart, 0));
                    return;
                }
                return;
            // Kind 6 draws the same chart as kind 5, but the owner task's second field holds a
            // WorkoutsFragment, whose context and workout are used instead.
            case 6:
                ViewUpdateTask viewUpdateTask2 = (ViewUpdateTask) this.owner;
                WorkoutsFragment workoutsFragment = (WorkoutsFragment) viewUpdateTask2.second;
                View view7 = (View) obj;
                StringUtils2.setVisibilities(view7, R.id.buttonWorkoutPaceShowGraph, View.GONE, R.id.heart_chart, View.VISIBLE);
                ArrayList arrayList2 = ((PaceSegment) this.secondary).heartData;
                if (arrayList2.size() > 0) {
                    LineChart lineChart2 = (LineChart) view7.findViewById(R.id.heart_chart);
                    WorkoutDetailsActivity.setupHeartChart(workoutsFragment.getContext(), workoutsFragment.workout, lineChart2);
                    UserPreferences userPreferences4 = UserPreferences.getInstance(workoutsFragment.getContext());
                    new ArrayList();
                    long timestamp3 = ((HeartMonitorData) arrayList2.get(0)).getTimestamp();
                    long timestamp4 = ((HeartMonitorData) ListUtils.getFromEnd(1, arrayList2)).getTimestamp();
                    HeartChartDataBuilder heartChartDataBuilder = new HeartChartDataBuilder(timestamp3);

                    heartChartDataBuilder.addSamples(userPreferences4, arrayList2);
                    DateAxisFormatter dateAxisFormatter2 = new DateAxisFormatter(workoutsFragment.getContext(), timestamp3, timestamp4, 1000);
                    AxisBase xAxis = lineChart2.getXAxis();
                    xAxis.setLabelCount(dateAxisFormatter2.computeLabelCount(workoutsFragment.getContext(), false), true);
                    xAxis.setValueFormatter(dateAxisFormatter2);
                    xAxis.setAxisMinimum(0.0f);
                    xAxis.setAxisMaximum((float) ((timestamp4 - timestamp3) / 1000L));
                    LineData lineData2 = new LineData(heartChartDataBuilder.getDataSets(workoutsFragment.getContext(), false));
                    lineData2.setValueTextSize(9.0f);
                    lineData2.setDrawValues(false);
                    lineChart2.setData(lineData2);
                    lineChart2.invalidate();
                    // Same posting as in kind 5, with 1 as the runnable's second argument.
                    lineChart2.post(new ChartPostRunnable(lineChart2, 1));
                    return;
                }
                return;
            // Kind 8 comes from the DialogUtils constructor: primary is the group, secondary an
            // optional runnable, owner the show-more view.
            case 8:
                // Shows every "more" section and marker under the group, runs the follow-up and
                // hides the show-more view that was tapped.
                ArrayList<View> pending = new ArrayList<>();
                // The list is used as a stack, so the walk is iterative depth-first and handles
                // deep nesting without recursion; the root group itself is checked too.
                pending.add((ViewGroup) obj);
                while (!pending.isEmpty()) {
                    View child = pending.remove(pending.size() - 1);
                    // Only LinearLayoutMore and ViewMore views are made visible; other views keep
                    // their visibility, and hidden ones are still searched.
                    if (child instanceof LinearLayoutMore || child instanceof ViewMore) {
                        child.setVisibility(View.VISIBLE);
                    }
                    if (child instanceof ViewGroup) {
                        for (int j = 0; j < ((ViewGroup) child).getChildCount(); j++) {
                            pending.add(((ViewGroup) child).getChildAt(j));
                        }
                    }
                }
                // A null runnable is allowed and simply skipped. It runs after the views are
                // revealed, so it sees them visible.
                Runnable runnable = (Runnable) this.secondary;
                if (runnable != null) {
                    runnable.run();
                }
                ((View) this.owner).setVisibility(View.GONE);
                // The show-more view is hidden last, so the expanded content does not offer the
                // same control again.
                return;
            // Kind 10: primary is the Context, secondary the dialog title, owner a Runnable that
            // runs only if the user confirms.
            case 10:
                Context context2 = (Context) obj;
                // The confirm button wraps the runnable in a RunnableClickHandler of kind 9; the
                // dismiss button gets a DialogClickListener9 of kind 25. Button labels come from
                // the numeric resource IDs passed to getString.
                new MaterialAlertDialogBuilder(context2).setTitle((String) this.secondary).setMessage(context2.getString(R.string.are_you_sure)).setPositiveButton(context2.getString(17039379), new RunnableClickHandler((Runnable) this.owner, 9)).setNegativeButton(context2.getString(17039369), new DialogClickListener9(25)).show();
                return;
            // Kind 12: primary is the SearchReplaceRule, secondary its row view, owner the
            // ReplaceTextActivity holding the rule list.
            case 12:
                ReplaceTextActivity replaceTextActivity = (ReplaceTextActivity) this.owner;
                // The rule is removed from the activity's list even if the row is already
                // detached, so the data and the screen cannot drift apart on a second tap.
                replaceTextActivity.rules.remove((SearchReplaceRule) obj);
                View view8 = (View) this.secondary;
                ViewGroup viewGroup = (ViewGroup) view8.getParent();
                // A row with no parent has already been removed; in that case only the list update
                // and title refresh run.
                if (viewGroup != null) {
                    viewGroup.removeView(view8);
                    // A View stored in the row's tag is treated as a companion view, for example a
                    // divider, and is removed from the same parent along with the row.
                    Object tag = view8.getTag();
                    if (tag instanceof View) {
                        viewGroup.removeView((View) tag);
                    }
                }
                // Titles are refreshed after removal so the remaining rows are renumbered or
                // relabelled to match the shortened list.
                replaceTextActivity.updateRuleTitles();
                return;
            // Kind 14: primary is a CompoundButton inside the dialog given as secondary, owner the
            // SleepActivity.
            case 14:
                SleepActivity sleepActivity = (SleepActivity) this.owner;
                CompoundButton compoundButton = (CompoundButton) obj;
                // If the box is not checked, the dialog stays open: the box is highlighted and a
                // short toast is shown.
                if (!compoundButton.isChecked()) {
                    UiUtils.highlightView(sleepActivity, compoundButton);
                    // A failure while showing the toast is swallowed, so this tap never crashes
                    // the activity.
                    try {
                        Toast.makeText(sleepActivity, sleepActivity.getString(R.string.got_it), Toast.LENGTH_SHORT).show();
                        return;
                    } catch (Exception unused) {
                        return;
                    }
                } else {
                    // Once checked, false is stored under the fixed preference key before the
                    // dialog is dismissed, so the saved value is written even if dismissal fails.
                    PreferenceStore.putBoolean(sleepActivity.getApplicationContext(), "edfecfa8-b286-4bcc-af5d-a728f87a6da2", false);
                    ((AlertDialog) this.secondary).dismiss();
                    return;
                }
            // Kind 16: primary is the Context, secondary the Spo2Data entry to delete once
            // confirmed.
            case 16:
                Context context5 = (Context) obj;
                // The confirm handler is an AdapterOwner of kind 12 that receives this listener,
                // the context and the entry, so it can reach this listener's fields when it
                // deletes.
                new MaterialAlertDialogBuilder(context5).setTitle(context5.getString(R.string.delete_confirm)).setMessage(context5.getString(R.string.are_you_sure)).setPositiveButton(context5.getString(17039379), new AdapterOwner(12, this, context5, (Spo2Data) this.secondary)).setNegativeButton(context5.getString(17039369), new DialogClickListener(21)).show();
                return;
            // Kind 17 matches kind 16 for a StressData entry, using AdapterOwner kind 14 and a
            // DialogClickListener of kind 2 for dismissal.
            case 17:
                Context context6 = (Context) obj;
                new MaterialAlertDialogBuilder(context6).setTitle(context6.getString(R.string.delete_confirm)).setMessage(context6.getString(R.string.are_you_sure)).setPositiveButton(context6.getString(17039379), new AdapterOwner(14, this, context6, (StressData) this.secondary)).setNegativeButton(context6.getString(17039369), new DialogClickListener(2)).show();
                return;
            // Kind 19: primary is the trigger row view, secondary the CustomTrigger, owner the
            // TriggersActivity.
            case 19:
                TriggersActivity triggersActivity = (TriggersActivity) this.owner;
                // Unlike kind 2, the row and trigger are recorded before any action test, so every
                // branch, including the app and contact pickers, has the selection when results
                // return.
                triggersActivity.triggerView = (View) obj;
                CustomTrigger alexaTrigger = (CustomTrigger) this.secondary;
                triggersActivity.trigger = alexaTrigger;
                UserPreferences userPreferences5 = UserPreferences.getInstance(triggersActivity.getApplicationContext());
                // Every branch reads the action through the just-stored triggersActivity.trigger,
                // so the order of these two assignments matters.
                if (triggersActivity.trigger.getAction() == 42) {
                    Intent intent21 = new Intent(triggersActivity, TimerSettingsV2Activity.class);
                    // The timer comes from the trigger's ButtonSetting add-on instead of from a
                    // context-aware getter as in kind 2.
                    intent21.putExtra("timer", userPreferences5.putTransientObject(triggersActivity.trigger.getButtonSettingAdd().getTimer()));
                    triggersActivity.startActivity(intent21);
                    return;
                } else if (triggersActivity.trigger.getAction() == 101) {
                    Intent intent22 = new Intent(triggersActivity, IFTTTWebhookActivity.class);
                    intent22.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", userPreferences5.putTransientObject(triggersActivity.trigger.getButtonSettingAdd()));
                    triggersActivity.startActivityForResult(intent22, 10099);
                    return;
                } else if (triggersActivity.trigger.getAction() == 117) {
                    Intent intent23 = new Intent(triggersActivity, ButtonHttpRequestActivity.class);
                    intent23.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", userPreferences5.putTransientObject(triggersActivity.trigger.getButtonSettingAdd()));
                    triggersActivity.startActivityForResult(intent23, 10099);
                    return;
                } else if (NotifyTextBuilder.isHomeAutomationAction(triggersActivity.trigger.getAction())) {
                    Intent intent24 = new Intent(triggersActivity, ButtonHomeAssistantActivity.class);
                    intent24.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", userPreferences5.putTransientObject(triggersActivity.trigger.getButtonSettingAdd()));
                    intent24.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", triggersActivity.trigger.getAction());
                    triggersActivity.startActivityForResult(intent24, 10099);
                    return;
                } else if (triggersActivity.trigger.getAction() == 114) {
                    Intent intent25 = new Intent(triggersActivity, AlexaRoutineActivity.class);
                    intent25.putExtra("alexa", userPreferences5.putTransientObject(triggersActivity.trigger.getButtonSettingAdd()));
                    triggersActivity.startActivityForResult(intent25, 10101);
                    return;
                } else if (triggersActivity.trigger.getAction() == 115) {
                    Intent intent26 = new Intent(triggersActivity, AlexaRoutinesListActivity.class);
                    intent26.putExtra("title", triggersActivity.getString(R.string.alexa_list));
                    triggersActivity.startActivityForResult(intent26, 10101);
                    return;
                } else if (triggersActivity.trigger.getAction() == 118 || triggersActivity.trigger.getAction() == 138) {
                    // Actions 118 and 138 hand off to AlexaWidgetHelper with different target
                    // strings and request codes, 50 and 103.
                    if (triggersActivity.trigger.getAction() == 138) {
                        AlexaWidgetHelper.openAlexaWidgetApp(triggersActivity, "com.mc.alexawidget.tasker.TaskerLabelActivity", 103);
                    } else {
                        AlexaWidgetHelper.openAlexaWidgetApp(triggersActivity, CommonHelper.decodeBase64Segment(""), 50);
                    }
                    return;
                } else if (triggersActivity.trigger.getAction() == 106) {
                    Intent intent27 = new Intent(triggersActivity, AddAppActivity.class);
                    // The app picker always gets the fixed extra 301 here, whereas kind 2 passes
                    // the screen's selectedExtra.
                    intent27.putExtra("extra", 301);
                    triggersActivity.startActivityForResult(intent27, 10082);
                    return;
                } else if (triggersActivity.trigger.getAction() == 107) {
                    triggersActivity.startActivityForResult(new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI), 10083);
                    return;
                } else if (triggersActivity.trigger.getAction() == 123) {
                    Intent intent28 = new Intent(triggersActivity, ButtonQrCodeActivity.class);
                    intent28.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", userPreferences5.putTransientObject(triggersActivity.trigger.getButtonSettingAdd()));
                    triggersActivity.startActivityForResult(intent28, 10099);
                    return;
                } else if (triggersActivity.trigger.getAction() == 121 || triggersActivity.trigger.getAction() == 122) {
                    Intent intent29 = new Intent(triggersActivity, ButtonSendMessageActivity.class);
                    intent29.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", userPreferences5.putTransientObject(triggersActivity.trigger.getButtonSettingAdd()));
                    // As in kind 2, only action 122 adds the boolean flag to the shared message
                    // editor.
                    if (triggersActivity.trigger.getAction() == 122) {
                        intent29.putExtra("a98c4c93-e5c1-468c-88ad-9f82ef8906c3", true);
                    }
                    triggersActivity.startActivityForResult(intent29, 10099);
                    return;
                } else {
                    // Actions with no editor do nothing; the row and trigger stay recorded on the
                    // activity.
                    return;
                }
            // Default: any kind without its own case is read as a WorkoutDetailsActivity chart
            // click, with owner a WorkoutUpdateRunnable whose activity field holds that activity.
            default:
                WorkoutUpdateRunnable workoutUpdateRunnable = (WorkoutUpdateRunnable) this.owner;
                WorkoutDetailsActivity workoutDetailsActivity = workoutUpdateRunnable.activity;
                View view10 = (View) obj;
                // As in kinds 5 and 6, the button and chart are swapped before the sample check,
                // so an empty segment still shows an empty chart.
                StringUtils2.setVisibilities(view10, R.id.buttonWorkoutPaceShowGraph, View.GONE, R.id.heart_chart, View.VISIBLE);
                ArrayList arrayList4 = ((PaceSegment) this.secondary).heartData;
                if (arrayList4.size() > 0) {
                    LineChart lineChart3 = (LineChart) view10.findViewById(R.id.heart_chart);
                    // The activity itself is the Context for setup, the builder and the formatter,
                    // while the preferences lookup uses its application context.
                    WorkoutDetailsActivity.setupHeartChart(workoutDetailsActivity, workoutDetailsActivity.workout, lineChart3);
                    UserPreferences userPreferences6 = UserPreferences.getInstance(workoutDetailsActivity.getApplicationContext());
                    new ArrayList();
                    long timestamp5 = ((HeartMonitorData) arrayList4.get(0)).getTimestamp();
                    long timestamp6 = ((HeartMonitorData) ListUtils.getFromEnd(1, arrayList4)).getTimestamp();
                    HeartChartDataBuilder dataSetBuilder = new HeartChartDataBuilder(timestamp5);

                    dataSetBuilder.addSamples(userPreferences6, arrayList4);
                    DateAxisFormatter dateAxisFormatter3 = new DateAxisFormatter(workoutDetailsActivity, timestamp5, timestamp6, 1000);
                    AxisBase xAxis2 = lineChart3.getXAxis();
                    xAxis2.setLabelCount(dateAxisFormatter3.computeLabelCount(workoutDetailsActivity, false), true);
                    xAxis2.setValueFormatter(dateAxisFormatter3);
                    xAxis2.setAxisMinimum(0.0f);
                    // Same truncating span as kind 5: timestamps 0 and 1,999 give an axis maximum
                    // of 1, not 1.999.
                    xAxis2.setAxisMaximum((float) ((timestamp6 - timestamp5) / 1000L));
                    LineData lineData3 = new LineData(dataSetBuilder.getDataSets(workoutDetailsActivity, false));

                    lineData3.setValueTextSize(9.0f);
                    lineData3.setDrawValues(false);
                    lineChart3.setData(lineData3);
                    lineChart3.invalidate();
                    // Posts the chart runnable with 9 as its second argument, differing from the 0
                    // and 1 used by the fragment branches.
                    lineChart3.post(new ChartPostRunnable(lineChart3, 9));
                    return;
                }
                return;
        }
    }
}
