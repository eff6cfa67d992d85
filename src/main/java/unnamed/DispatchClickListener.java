/*
 * Serves as a single View.OnClickListener for many screens, where the action number picks which
 * branch of onClick runs. Each branch casts host and captured to the types it expects. Whoever
 * builds the listener must therefore pass matching objects, or the click throws
 * ClassCastException. Branches open date, time and action dialogs, start detail or settings
 * activities, save preferences, or toggle sections. Some branches end by handing the result to
 * another helper listener together with this instance.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.mc.miband1.R;
import com.mc.miband1.model.Reminder;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.SleepData;
import com.mc.miband1.model2.SleepDayData;
import com.mc.miband1.model2.StepsData;
import com.mc.miband1.modelVirtual.PaiBean;
import com.mc.miband1.ui.QuickNoteActivity;
import com.mc.miband1.ui.appsettings.NotificationIconsBuilderActivity;
import com.mc.miband1.ui.helper.AdapterVerticalLinearLayout;
import com.mc.miband1.ui.main10.notif.GMapsActivity;
import com.mc.miband1.ui.settings.MediaProjectionSettingsActivity;
import com.mc.miband1.ui.settings.SettingsActivity;
import com.mc.miband1.ui.settings.SettingsHomeActivity;
import com.mc.miband1.ui.settings.SettingsSearchActivity;
import com.mc.miband1.ui.sleep.SleepTrendsActivity;
import com.mc.miband1.ui.statisticsHealth.StatisticsHealthActivity;
import com.mc.miband1.ui.watchfaces.bandbbs_cn.MiBandModDetailsActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Click listener shared by many screens; {@code action} selects which handler runs.
 */
public final class DispatchClickListener implements View.OnClickListener {
    /**
     * Values 1 to 28 each have a case, and 0 runs the code after the switch. Any other value, such
     * as a negative one or one above 28, runs the default start-time picker.
     */
    public final int action;
    /**
     * The second object a branch reads, usually the clicked view, data row, text field or
     * UserPreferences tied to the click.
     */
    public final Object captured;
    /**
     * The first object a branch reads, usually the fragment, activity, adapter or data item that
     * owns the click.
     */
    public final Object host;

    /**
     * Always builds action 12, the earned-total toast: the context becomes captured and the
     * day's PaiBean becomes the host.
     */
    public DispatchClickListener(ActionRunnable2 runnable, Context context, PaiBean dayMoreData) {
        // The runnable argument is not stored; only the context and the PaiBean reach onClick.
        this.action = 12;
        this.captured = context;
        this.host = dayMoreData;
    }

    /**
     * The arguments come in the order host then captured, the reverse of the four-argument
     * constructor.
     */
    public DispatchClickListener(int n, Object o, Object o2) {
        this.action = n;
        this.captured = o2;
        this.host = o;
    }

    /**
     * The boolean is never read. Apart from that, the arguments map as captured, host, then
     * action.
     */
    public DispatchClickListener(Object object, Object object2, boolean bl, int n) {
        this.action = n;
        this.captured = object;
        this.host = object2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            // Runs for any action outside 0 to 28. It opens a date-time dialog seeded with the
            // fragment's startTime, and MultiCallback mode 4 receives the choice along with the
            // captured view.
            default: {
                TimeSpanFragment timeSpanFragment = (TimeSpanFragment) this.host;
                Context context = timeSpanFragment.getContext();
                View capturedView = (View) this.captured;
                MultiCallback callback = new MultiCallback(4, this, capturedView);
                long startTime = timeSpanFragment.startTime;
                new DateTimeDialog(context, callback, startTime).show();
                return;
            }
            // The captured page's chartHost must be a StatisticsHealthActivity, which opens
            // the details for this StepsData's date.
            case 28: {
                Object healthHost = ((ChartListenerO) this.captured).chartHost;
                StepsData stepsData = (StepsData) this.host;
                long l = stepsData.getDateTime();
                ((StatisticsHealthActivity) healthHost).showDayDetails(l);
                return;
            }
            // Builds a five-entry action menu for a steps log row. The order of the adds fixes the
            // indices MultiActionClickListener mode 10 receives: 0 edit, 1 remove, 2 remove range,
            // 3 recalculate, 4 share. The chosen index is paired with the captured StepsData.
            case 27: {
                StepsLogAdapter stepsLogAdapter = (StepsLogAdapter) this.host;
                Context context = stepsLogAdapter.getContext();
                MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(context);
                materialAlertDialogBuilder.setTitle(stepsLogAdapter.getContext().getString(R.string.main_choose_action));
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(stepsLogAdapter.getContext(), R.layout.select_dialog_item_compact);
                arrayAdapter.add(stepsLogAdapter.getContext().getString(R.string.main_edit_value));
                arrayAdapter.add(stepsLogAdapter.getContext().getString(R.string.main_heart_monitor_remove));
                arrayAdapter.add(stepsLogAdapter.getContext().getString(R.string.main_data_remove_range));
                arrayAdapter.add(stepsLogAdapter.getContext().getString(R.string.main_data_recalculate));
                arrayAdapter.add(stepsLogAdapter.getContext().getString(R.string.share));
                materialAlertDialogBuilder.setNegativeButton(stepsLogAdapter.getContext().getString(android.R.string.cancel), new DialogClickListener(26));
                StepsData stepsData = (StepsData) this.captured;
                materialAlertDialogBuilder.setAdapter(arrayAdapter, new MultiActionClickListener(10, this, stepsData));
                materialAlertDialogBuilder.show();
                return;
            }
            // The keyboard for editTextValue inside the captured view is hidden before the picker
            // opens. The dialog starts at the host's initialTime, and MultiCallback mode 2
            // receives the result with that view.
            case 26: {
                InputHostView inputHostView = (InputHostView) this.host;
                View view2 = (View) this.captured;
                UiUtils.hideKeyboard(inputHostView.getContext(), view2.findViewById(R.id.editTextValue));
                Context context = inputHostView.getContext();
                MultiCallback callback = new MultiCallback(2, this, view2);
                long initialTime = inputHostView.initialTime;
                DateTimeDialog timeSpanDialog = new DateTimeDialog(context, callback, initialTime);
                timeSpanDialog.show();
                return;
            }
            // Follows the same flow as case 26 without hiding the keyboard. It starts at the
            // dialog's startTime and reports through MultiCallback mode 1.
            case 25: {
                Spo2Dialog spo2Dialog = (Spo2Dialog) this.host;
                Context context = spo2Dialog.getContext();
                View view2 = (View) this.captured;
                MultiCallback callback = new MultiCallback(1, this, view2);
                long startTime = spo2Dialog.startTime;
                DateTimeDialog timeSpanDialog = new DateTimeDialog(context, callback, startTime);
                timeSpanDialog.show();
                return;
            }
            // The position indexes getItems, but the item is removed from getSortedItems with
            // List.remove(Object). The match is by equality, so the two lists may be in different
            // orders. The whole list is then redrawn.
            case 24: {
                ChecklistAdapter checklistAdapter = (ChecklistAdapter) this.host;
                ChecklistAdapter.getSortedItems(checklistAdapter).remove(ChecklistAdapter.getItems(checklistAdapter).get(((ChecklistViewHolder) this.captured).getAbsoluteAdapterPosition()));
                checklistAdapter.ui.list.getAdapter().notifyDataSetChanged();
                return;
            }
            // Clicks coming from a view tagged "btn" are ignored. A null view, an untagged view or
            // any other tag passes the captured item to the controller.
            case 23: {
                if (view == null || view.getTag() == null || !view.getTag().toString().equals("btn")) {
                    ((ChecklistAdapter) this.host).ui.controller.onItemChosen((ChecklistItem) this.captured);
                }
                return;
            }
            // The transition starts before the state changes so that the expand or collapse
            // animates. It is skipped when UI effects are disabled, and the new state is always
            // the opposite of rowViews.expanded.
            case 22: {
                SleepTrendsActivity sleepTrendsActivity = (SleepTrendsActivity) this.host;
                if (!UserPreferences.getInstance(sleepTrendsActivity).getDisableUIEffects()) {
                    TransitionManager.beginDelayedTransition((ViewGroup) sleepTrendsActivity.findViewById(R.id.containerTrendsContent));
                }
                RowViews rowViews = (RowViews) this.captured;
                boolean expand = !rowViews.expanded;
                sleepTrendsActivity.setSectionExpanded(rowViews, expand);
                return;
            }
            // Here captured holds the row builder and host holds the summary, the reverse of the
            // roles most branches use.
            case 21: {
                SleepNightRowBuilder sleepNightRowBuilder = (SleepNightRowBuilder) this.captured;
                PeriodSummary periodSummary = (PeriodSummary) this.host;
                SleepTrendsActivity activity = sleepNightRowBuilder.activity;
                activity.openSummary(periodSummary);
                return;
            }
            // Shows the sleep score dialog only when the calculator returns a result; on null the
            // click does nothing. The intro text, note text and title all depend on the result's
            // simpleModel flag and validScore.
            case 20: {
                Context context = (FragmentActivity) this.captured;
                SleepScore sleepScoreResult = SleepScoreCalculator.calculateScore(context, (SleepDayData) this.host);
                if (sleepScoreResult != null) {
                    View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_sleep_score, null);
                    ((TextView) dialogView.findViewById(R.id.textViewScoreDialogIntro))
                            .setText(sleepScoreResult.simpleModel ? R.string.sleep_score_intro_legacy : R.string.sleep_score_intro_cs);
                    // Rows are inflated against the container with attachToRoot false, so they
                    // take its layout params but are added one by one below.
                    ViewGroup factorsContainer = (LinearLayout) dialogView.findViewById(R.id.containerScoreDialogFactors);
                    for (SleepScoreFactor sleepFactor : sleepScoreResult.factors) {
                        View factorRow = LayoutInflater.from(context)
                                .inflate(R.layout.row_sleep_score_factor, factorsContainer, false);
                        TextView nameView = (TextView) factorRow.findViewById(R.id.textViewScoreFactorName);
                        int nameResId = sleepFactor.nameRes;
                        // Scores are rounded before the level thresholds of 85, 65 and 40 are
                        // applied. For example, 84.5 rounds to 85 and shows excellent, 64.4 rounds
                        // to 64 and shows fair, and 39.6 rounds to 40 and also shows fair.
                        int score = (int) Math.round(sleepFactor.score);
                        nameView.setText(nameResId);
                        ((TextView) factorRow.findViewById(R.id.textViewScoreFactorLevel))
                                .setText(score >= 85 ? R.string.sleep_level_excellent
                                        : score >= 65 ? R.string.sleep_level_good
                                        : score >= 40 ? R.string.sleep_level_fair : R.string.sleep_level_low);
                        ((LinearProgressIndicator) factorRow.findViewById(R.id.progressScoreFactor)).setProgress(score);
                        factorsContainer.addView(factorRow);
                    }
                    TextView whatIfView = (TextView) dialogView.findViewById(R.id.textViewScoreDialogWhatIf);
                    // Shown only for a positive what-if score; otherwise the
                    // view keeps its layout visibility. The text runs label, "+", formatted delta,
                    // arrow, then score.
                    if (sleepScoreResult.improvedScore > 0) {
                        whatIfView.setVisibility(View.VISIBLE);
                        whatIfView.setText(context.getString(R.string.sleep_score_what_if) + " +"
                                + CommonHelper.formatMinutes(sleepScoreResult.extraMinutes, context)
                                + " \u2192 " + sleepScoreResult.improvedScore);
                    }
                    ((TextView) dialogView.findViewById(R.id.textViewScoreDialogNote))
                            .setText(sleepScoreResult.simpleModel ? R.string.sleep_score_note_legacy : R.string.sleep_score_note_cs);
                    new MaterialAlertDialogBuilder(context)
                            .setTitle(context.getString(R.string.sleep_score) + " " + sleepScoreResult.validScore).setView(dialogView)
                            .setPositiveButton(R.string.close, null).show();
                }
                return;
            }
            // Calendar months are zero-based, which matches what DatePickerDialog expects, so the
            // picked day matches startTime. Passing theme 0 uses the context's default dialog
            // theme, and DateListener receives the choice with the captured view.
            case 19: {
                Calendar calendar = Calendar.getInstance();
                TimeSpanFragment dateFieldFragment = (TimeSpanFragment) this.host;
                calendar.setTimeInMillis(dateFieldFragment.startTime);
                Context context = dateFieldFragment.getContext();
                DateListener dateListener = new DateListener(this, (View) this.captured);
                new DatePickerDialog(context, 0, dateListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
                return;
            }
            // Builds the sleep-row menu. The indices MultiActionClickListener mode 7 receives are
            // 0 edit, 1 remove, 2 recalculate, 3 reload heart details and 4 share.
            case 18: {
                SleepView sleepLogAdapter = (SleepView) this.host;
                Context context = sleepLogAdapter.getContext();
                MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(context);
                materialAlertDialogBuilder.setTitle(sleepLogAdapter.getContext().getString(R.string.main_choose_action));
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(sleepLogAdapter.getContext(), R.layout.select_dialog_item_compact);
                arrayAdapter.add(sleepLogAdapter.getContext().getString(R.string.main_edit_value));
                arrayAdapter.add(sleepLogAdapter.getContext().getString(R.string.main_heart_monitor_remove));
                arrayAdapter.add(sleepLogAdapter.getContext().getString(R.string.main_data_recalculate));
                arrayAdapter.add(sleepLogAdapter.getContext().getString(R.string.main_sleep_reload_heart_details));
                arrayAdapter.add(sleepLogAdapter.getContext().getString(R.string.share));
                materialAlertDialogBuilder.setNegativeButton(sleepLogAdapter.getContext().getString(android.R.string.cancel), new DialogClickListener(11));
                SleepData sleepData = (SleepData) this.captured;
                materialAlertDialogBuilder.setAdapter(arrayAdapter, new MultiActionClickListener(7, this, sleepData));
                materialAlertDialogBuilder.show();
                return;
            }
            case 17: {
                // Cases 17, 16 and 15 open the score, trend or day details for the day's date.
                // Each page's chartHost must be a StatisticsHealthActivity.
                Object healthHost = ((ChartListenerL) this.captured).chartHost;
                SleepDayData sleepDayData = (SleepDayData) this.host;
                long l = sleepDayData.getDayDate();
                ((StatisticsHealthActivity) healthHost).showSleepScore(l);
                return;
            }
            case 16: {
                Object healthHost = ((ChartListenerQ) this.captured).chartHost;
                SleepDayData sleepDayData = (SleepDayData) this.host;
                long l = sleepDayData.getDayDate();
                ((StatisticsHealthActivity) healthHost).showSleepTrend(l);
                return;
            }
            case 15: {
                Object healthHost = ((ChartListenerO) this.captured).chartHost;
                SleepDayData sleepDayData = (SleepDayData) this.host;
                long l = sleepDayData.getDayDate();
                ((StatisticsHealthActivity) healthHost).showDayDetails(l);
                return;
            }
            // Runs only when the adapter's listener is a non-null ActivityNotifier. Kind 22 opens
            // settings from the home activity with just the category, while any other kind treats
            // the target as the search activity.
            case 14: {
                ActivityNotifier notifier = (ActivityNotifier) ((SettingsListAdapter) this.host).listener;
                if (notifier == null) return;
                SettingsNavItem settingsItem = (SettingsNavItem) this.captured;
                switch (notifier.kind) {
                    default: {
                        Context settingsSearchActivity = (SettingsSearchActivity) notifier.target;
                        Intent intent2 = new Intent(settingsSearchActivity, SettingsActivity.class);
                        intent2.putExtra("com.mc.miband1.settings.CATEGORY", settingsItem.categoryKey);
                        int n = settingsItem.viewId;
                        // A viewId of 0 means no target view, so the extra is left out.
                        if (n != 0) {
                            intent2.putExtra("com.mc.miband1.settings.TARGET_VIEW", n);
                        }
                        settingsSearchActivity.startActivity(intent2);
                        return;
                    }
                    // Empty case, so control leaves the inner switch and reaches the home-activity
                    // code below.
                    case 22:
                }
                Context settingsHomeActivity = (SettingsHomeActivity) notifier.target;
                Intent intent3 = new Intent(settingsHomeActivity, SettingsActivity.class);
                intent3.putExtra("com.mc.miband1.settings.CATEGORY", settingsItem.categoryKey);
                settingsHomeActivity.startActivity(intent3);
                return;
            }
            // Clicks within 1000 ms of the last accepted one are dropped. For example, with
            // lastClickTime 4500, a click at 5200 is ignored and lastClickTime stays 4500. An
            // accepted click saves the icon, title and text, sends the action and closes the
            // screen.
            case 13: {
                QuickNoteActivity quickNoteActivity = (QuickNoteActivity) this.host;
                if (System.currentTimeMillis() - quickNoteActivity.lastClickTime < 1000L) return;
                quickNoteActivity.lastClickTime = System.currentTimeMillis();
                UserPreferences userPreferences = UserPreferences.getInstance(quickNoteActivity.getApplicationContext());
                Spinner spinner = (Spinner) quickNoteActivity.findViewById(R.id.spinnerIcon);
                int iconValue;
                if (spinner != null) {
                    // The icon falls back to 0 when there is no spinner, nothing is selected, or
                    // the cast or lookup throws.
                    try {
                        IconItem2 iconItem2 = (IconItem2) spinner.getSelectedItem();
                        if (iconItem2 != null) {
                            iconValue = iconItem2.value;
                        } else {
                            iconValue = 0;
                        }
                    } catch (Exception exception) {
                        iconValue = 0;
                    }
                } else {
                    iconValue = 0;
                }
                userPreferences.setQuickNoteIcon(iconValue);
                userPreferences.setQuickNoteTitle(((EditText) this.captured).getText().toString());
                userPreferences.setQuickNoteText(quickNoteActivity.customTextField.getText().toString());
                userPreferences.savePreferences(quickNoteActivity.getApplicationContext());
                // The action is sent only after savePreferences, so the new note is already stored
                // when it goes out.
                CommonHelper.sendInternalAction(quickNoteActivity.getApplicationContext(), "ef2491ea-f6d6-4f4c-9efa-bdcafe7f6a2a");
                quickNoteActivity.finish();
                return;
            }
            case 12: {
                Context context = (Context) this.captured;
                ActivityScoreChart.showEarnedTotalToast(((PaiBean) this.host).getPai(), context);
                return;
            }
            // Uses a 2000 ms window to drop repeated clicks. The icons are reloaded before the
            // checks below, so they test the freshly loaded pack.
            case 11: {
                NotificationIconsBuilderActivity notificationIconsBuilderActivity = (NotificationIconsBuilderActivity) this.host;
                if (System.currentTimeMillis() - notificationIconsBuilderActivity.lastClickTime < 2000L) return;
                notificationIconsBuilderActivity.lastClickTime = System.currentTimeMillis();
                notificationIconsBuilderActivity.reloadIcons();
                IconPackInfo currentPack = notificationIconsBuilderActivity.iconPack;
                // Warns and stops when there is no pack, the pack is empty, or the app is not
                // licensed.
                if (currentPack == null || currentPack.items().size() == 0
                        || new LicenseChecker().check(notificationIconsBuilderActivity.getApplicationContext()) != LicenseChecker.licensedCode()) {
                    DialogUtils.showAlert(notificationIconsBuilderActivity,
                            notificationIconsBuilderActivity.getString(R.string.notice_alert_title),
                            notificationIconsBuilderActivity.getString(R.string.welcome_band_found_warning),
                            new ActionRunnable4(this, 28));
                    return;
                }
                Context context = notificationIconsBuilderActivity.getApplicationContext();
                IconPackInfo iconPackInfo = notificationIconsBuilderActivity.iconPack;
                File file = context.getFilesDir();
                // Name of the resource file already prepared for this icon pack
                String resourceFileName = "r" + iconPackInfo.getId() + "_" + iconPackInfo.getName();
                // If the file exists, the selection is saved directly. Otherwise the user is asked
                // to pick the resource, and AdapterOwner mode 8 continues with the label and the
                // captured UserPreferences.
                if (new File(file, resourceFileName).exists()) {
                    notificationIconsBuilderActivity.saveSelection();
                    return;
                }
                String resourceLabel = notificationIconsBuilderActivity.getString(R.string.firmware_type_resources)
                        + " " + notificationIconsBuilderActivity.iconPack.getName();
                MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(notificationIconsBuilderActivity)
                        .setTitle(notificationIconsBuilderActivity.getString(R.string.firmware_type_resources))
                        .setMessage(notificationIconsBuilderActivity.getString(R.string.firmware_customicon_pick_res_hint)
                                + "\n" + resourceLabel);
                String continueText = notificationIconsBuilderActivity.getString(R.string.button_continue);
                UserPreferences userPreferences = (UserPreferences) this.captured;
                materialAlertDialogBuilder.setPositiveButton(continueText, new AdapterOwner(8, this, resourceLabel, userPreferences)).show();
                return;
            }
            case 10: {
                // The host chain must be ActionRunnable2, then ProgressCallback, then
                // MultiTaskRunnable, with a Fragment owner.
                ProgressCallback progressCallback = (ProgressCallback) ((ActionRunnable2) this.host).target;
                Context context = ((Fragment) ((MultiTaskRunnable) progressCallback.callback).owner).getContext();
                Intent intent = new Intent(context, MiBandModDetailsActivity.class);
                // The extra carries the value returned by putTransientObject, not the BandbbsItem
                // itself.
                intent.putExtra("bandbbs_item",
                        UserPreferences.getInstance(((Fragment) ((MultiTaskRunnable) progressCallback.callback).owner).getContext())
                                .putTransientObject((BandbbsItem) this.captured));
                ((Fragment) ((MultiTaskRunnable) progressCallback.callback).owner).startActivity(intent);
                return;
            }
            // Returns quietly when there are no preferences or no context. Otherwise it sets the
            // ignore flag, saves it, and then refreshes the captured view so the change shows.
            case 9: {
                WeightFragment weightFragment = (WeightFragment) this.host;
                UserPreferences userPreferences = UserPreferences.getInstance(weightFragment.getContext());
                if (userPreferences == null) return;
                if (weightFragment.getContext() == null) return;
                userPreferences.setIgnoreMiScale(true);
                userPreferences.savePreferences(weightFragment.getContext());
                weightFragment.refreshView((View) this.captured);
                return;
            }
            // Shows more rows: each click raises visibleCount by 20. For example, with 45 items
            // and visibleCount 40, it becomes 60, and since 45 <= 60 the captured button is
            // hidden. A missing root view, list or adapter ends the click quietly.
            case 8: {
                View view2 = ((WeightFragment) this.host).rootView;
                if (view2 == null) return;
                AdapterVerticalLinearLayout adapterVerticalLinearLayout = (AdapterVerticalLinearLayout) view2.findViewById(R.id.listLinearWeight);
                if (adapterVerticalLinearLayout == null) return;
                WeightAdapter weightListAdapter = (WeightAdapter) adapterVerticalLinearLayout.getAdapter();
                if (weightListAdapter == null) return;
                weightListAdapter.visibleCount += 20;
                weightListAdapter.notifyDataSetChanged();
                if (weightListAdapter.items.size() <= weightListAdapter.visibleCount) {
                    ((Button) this.captured).setVisibility(View.GONE);
                }
                return;
            }
            // Has three outcomes, checked in order. If the license check returns lockedCode(29),
            // the callback runs if one is set. If the foreground service is off, the notify_bar
            // settings open at the foreground service row with foreground mode requested.
            // Otherwise the internal action is sent.
            case 7: {
                TweaksFragment mirrorFragment = (TweaksFragment) this.host;
                Analytics.trackClick(R.id.cardViewScreenMirror, mirrorFragment.getContext());
                if (new LicenseChecker().check(mirrorFragment.getContext()) == LicenseChecker.lockedCode(29)) {
                    ActionCallback actionCallback = mirrorFragment.callbacks;
                    if (actionCallback != null) {
                        actionCallback.onActionRequested();
                    }
                } else if (!((UserPreferences) this.captured).isForegroundService()) {
                    Context context = mirrorFragment.getContext();
                    Intent intent = new Intent(context, SettingsActivity.class);
                    intent.putExtra("com.mc.miband1.settings.CATEGORY", "notify_bar");
                    intent.putExtra("com.mc.miband1.settings.TARGET_VIEW", R.id.relativeForegroundService);
                    intent.putExtra("enableForegroundMode", true);
                    mirrorFragment.startActivity(intent);
                } else {
                    CommonHelper.sendInternalAction(mirrorFragment.getContext(), "6c88820d-54e9-4aaa-abfc-ee2c38a5da99");
                }
                return;
            }
            // Mi Band or watch models open the static button-press screen. Other models show the
            // captured ButtonPressScreen instance instead.
            case 6: {
                MainTweaksFragment mainTweaksFragment = (MainTweaksFragment) this.host;
                if (UserPreferences.getInstance(mainTweaksFragment.getContext()).isMiBandOrWatchModel()) {
                    ButtonPressScreen.showScreen(mainTweaksFragment.getContext());
                } else {
                    ((ButtonPressScreen) this.captured).show();
                }
                return;
            }
            // Same license and foreground-service gates as case 7, plus a one-time watchface
            // warning. While the flag is unset and the warning is shown, the flag is set and this
            // click does nothing more. If the warning is not shown, or the flag is already set,
            // the click goes on to the foreground check.
            case 5: {
                TweaksFragment notifyFragment = (TweaksFragment) this.host;
                if (new LicenseChecker().check(notifyFragment.getContext()) == LicenseChecker.lockedCode(29)) {
                    ActionCallback baseInterface = notifyFragment.callbacks;
                    if (baseInterface != null) {
                        baseInterface.onActionRequested();
                    }
                } else {
                    Context context = notifyFragment.getContext();
                    if (!PreferenceStore.isFlagSet(context, "70e1f368-85cb-4471-afbe-dc27b9488ebe")
                            && FirmwareLimitUtils.showWatchfaceWarning(notifyFragment.getContext())) {
                        PreferenceStore.setFlag(notifyFragment.getContext(), "70e1f368-85cb-4471-afbe-dc27b9488ebe", true);
                    } else if (!((UserPreferences) this.captured).isForegroundService()) {
                        Context context4 = notifyFragment.getContext();
                        Intent intent = new Intent(context4, SettingsActivity.class);
                        intent.putExtra("com.mc.miband1.settings.CATEGORY", "notify_bar");
                        intent.putExtra("com.mc.miband1.settings.TARGET_VIEW", R.id.relativeForegroundService);
                        intent.putExtra("enableForegroundMode", true);
                        notifyFragment.startActivity(intent);
                    } else {
                        // With the foreground service running, the work passes through an
                        // authentication step with ActionRunnable4 of kind 20.
                        CryptoUtils.withAuthentication(notifyFragment.getContext(), new ActionRunnable4(this, 20));
                    }
                }
                return;
            }
            case 4: {
                UserPreferences userPreferences = (UserPreferences) this.captured;
                // The start is stored in seconds and split into hours and minutes. For example,
                // 27000 gives hours 7 and minutes (27000 - 25200) / 60 = 30, so 07:30.
                int hours = userPreferences.getSleepParseAllDayStart() / 3600;
                int minutes = (userPreferences.getSleepParseAllDayStart() - hours * 3600) / 60;
                Context context = ((SleepFragment) this.host).getContext();
                ActivityCallbackHandler callbackHandler = new ActivityCallbackHandler(this, 27);
                // ActivityCallbackHandler mode 27 receives the picked time, and the dialog is
                // forced into 24-hour mode.
                TimeSelectDialog timeSelectDialog = new TimeSelectDialog(context, callbackHandler, hours, minutes, 0, true);
                timeSelectDialog.setIs24Hour(true);
                timeSelectDialog.show();
                return;
            }
            // Cases 3 and 2 share the same flow on different host types. The reminder travels as a
            // transient-object value, and request code 10015 sends the result back to the host.
            case 3: {
                RemindersFragment reminderFragment = (RemindersFragment) this.host;
                Intent intent15 = ReminderIntents.createReminderIntent(reminderFragment.getContext(), UserPreferences.getInstance(reminderFragment.getContext()));
                intent15.putExtra("reminder",
                        UserPreferences.getInstance(reminderFragment.getContext()).putTransientObject((Reminder) this.captured));
                reminderFragment.startActivityForResult(intent15, 10015);
                return;
            }
            case 2: {
                FragmentBase fragmentBase = (FragmentBase) this.host;
                Intent intent17 = ReminderIntents.createReminderIntent(fragmentBase.getContext(), UserPreferences.getInstance(fragmentBase.getContext()));
                intent17.putExtra("reminder",
                        UserPreferences.getInstance(fragmentBase.getContext()).putTransientObject((Reminder) this.captured));
                fragmentBase.startActivityForResult(intent17, 10015);
                return;
            }
            case 1: {
                androidx.fragment.app.Fragment mapsFragment = (androidx.fragment.app.Fragment) this.host;
                // The click is tracked before the maps screen starts, using the captured context.
                Analytics.trackClick(R.id.cardViewMaps, mapsFragment.getContext());
                Context context = (Context) this.captured;
                mapsFragment.startActivity(new Intent(context, GMapsActivity.class));
                return;
            }
            case 0:
        }
        // Reached only by action 0 through the empty case. It follows the same license and
        // foreground-service checks as case 7. When both pass, it opens
        // MediaProjectionSettingsActivity instead of sending an action.
        ScreenView screenView = (ScreenView) this.host;
        Analytics.trackClick(R.id.cardViewScreenMirror, screenView.getContext());
        if (new LicenseChecker().check(screenView.getContext()) == LicenseChecker.lockedCode(29)) {
            ActionCallback actionCallback = screenView.callback;
            if (actionCallback == null) return;
            actionCallback.onActionRequested();
            return;
        }
        if (!((UserPreferences) this.captured).isForegroundService()) {
            Context context = screenView.getContext();
            Intent intent20 = new Intent(context, SettingsActivity.class);
            intent20.putExtra("com.mc.miband1.settings.CATEGORY", "notify_bar");
            intent20.putExtra("com.mc.miband1.settings.TARGET_VIEW", R.id.relativeForegroundService);
            intent20.putExtra("enableForegroundMode", true);
            screenView.startActivity(intent20);
            return;
        }
        Context context = screenView.getContext();
        screenView.startActivity(new Intent(context, MediaProjectionSettingsActivity.class));
    }
}
