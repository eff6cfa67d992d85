/*
 * Carries out one small deferred action on the two objects it was built with, choosing the action
 * by the integer kind and casting first and second to the types that branch expects. The branches
 * cover a Bluetooth characteristic write, toasts and pending activity state, ending a workout from
 * a service intent, forwarding Bluetooth state and Firebase events, delivering exercise lists,
 * drawing the female-cycle home card and its day timeline, running a sync intent, showing
 * loyalty-card results, setting chart data, reporting a failed export and merging one day's PAI
 * data. A creator must pair each kind with objects of the matching types, or run() fails with a
 * ClassCastException. Kind 17 posts a kind 18 instance through View.post so an arrow can be placed
 * once layout has given views their sizes.
 */
package unnamed;

import com.mc.miband1.modelVirtual.PaiBean;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;
import com.google.android.material.color.MaterialColors;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.DataDay;
import com.mc.miband1.ui.settings.LoyaltyCardsActivity;
import com.mc.miband1.ui.workouts.WorkoutExercisesActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Runs one of several deferred actions, chosen by {@code kind}, on the two objects it was given.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch of run(); it is final, so an instance always performs the same action
     * each time it runs.
     */
    public final int kind;
    /**
     * First argument of the action; its runtime type depends on kind, for example a
     * BleDeviceHolder for kind 0 or a TextView for kind 18.
     */
    public final Object first;
    /**
     * Second argument of the action, for example the payload bytes for kind 0 or the timeline
     * segment for kind 18; kinds 16 and 22 accept null here and treat it as a failed load.
     */
    public final Object second;

    /**
     * Always builds a kind 16 task holding the holder list and the exercise list; the exception
     * argument is not stored, so run() tells a failure only from second being null.
     */
    public TaskRunnable(ArrayList first, List second, Exception error) {
        this.kind = 16;
        this.first = first;
        this.second = second;
    }

    /**
     * General constructor; the caller chooses the kind and must supply objects whose types match
     * the casts in that kind's branch.
     */
    public TaskRunnable(int constructorNum, Object first, Object second) {
        this.kind = constructorNum;
        this.first = first;
        this.second = second;
    }

    // Kinds 3, 6-13, 20, 21, 25, 28 and the default (library callbacks: performance trace, BLE
    // scanner, barcode capture, thread naming, lifecycle, WorkManager, job scheduler, location,
    // font) had no creator in the app.
    @Override
    public final void run() {
        // A kind without its own case reaches default and returns without doing anything.
        switch (this.kind) {
            case 0: {
                // Kind 0 writes the payload to the characteristic that the holder's manager finds
                // for BleUuids.uuidFf05.
                BleDeviceHolder bleDeviceHolder = (BleDeviceHolder) this.first;
                byte[] payload = (byte[]) this.second;
                BLEManager bleManager = bleDeviceHolder.manager;
                // Any exception from the lookup or the write is caught, so this branch never
                // throws and the caller learns nothing about the result.
                try {
                    bleManager.writeCharacteristic(bleManager.findCharacteristic(BleUuids.uuidFf05), payload);
                    return;
                } catch (Exception ignored) {
                    return;
                }
            }
            case 1: {
                // Kind 1 shows the message as a long toast, using the activity as context.
                BaseActivity3 baseActivity = (BaseActivity3) this.first;
                String message = (String) this.second;
                Toast.makeText(baseActivity, message, Toast.LENGTH_LONG).show();
                return;
            }
            case 2: {
                MultiHandler multiHandler = (MultiHandler) this.first;
                String message = (String) this.second;
                // The handler's secondary object must be a BaseActivity3; state 1 and the message
                // are both set before applyPending() runs, so it reads both new values.
                BaseActivity3 baseActivity3 = (BaseActivity3) multiHandler.secondary;
                baseActivity3.pendingState = 1;
                baseActivity3.pendingMessage = message;
                baseActivity3.applyPending();
                return;
            }
            case 4: {
                ServiceActionReceiver serviceActionReceiver = (ServiceActionReceiver) this.first;
                Intent intent = (Intent) this.second;
                // Locks the static checker shared through BaseService, so this stop request runs
                // one at a time with any other code that synchronizes on the same object.
                WorkoutStateChecker workoutStateChecker = BaseService.workoutStateChecker;
                synchronized (workoutStateChecker) {
                    UserPreferences userPreferences = UserPreferences.getInstance(serviceActionReceiver.service.getApplicationContext());
                    // The extra defaults to 0, so an intent without it does nothing; a request is
                    // honoured only while a session is active and only when its start time equals
                    // the stored one, which makes an intent from an earlier workout a no-op.
                    long longExtra = intent.getLongExtra("lastWorkoutStart", 0L);
                    if (userPreferences.isWorkoutSession() && longExtra > 0 && longExtra == userPreferences.getLastWorkoutStart()) {
                        // When the license status equals the code from statusCode(119), the
                        // session is ended on the phone alone: the flag is cleared and saved, a
                        // workout broadcast is sent, and a message is shown.
                        if (new LicenseChecker().getStatus(serviceActionReceiver.service.getApplicationContext()) == LicenseChecker.statusCode(119)) {
                            WorkoutHelper workoutHelper = WorkoutHelper.getInstance();
                            Context applicationContext = serviceActionReceiver.service.getApplicationContext();
                            workoutHelper.getClass();
                            UserPreferences appPreferences = UserPreferences.getInstance(applicationContext);
                            // The start time is read before the session flag is cleared, so the
                            // broadcast describes the workout that is ending.
                            long lastWorkoutStart = appPreferences.getLastWorkoutStart();
                            appPreferences.setWorkoutSession(false);
                            appPreferences.savePreferences(applicationContext);
                            CommonHelper.sendIntent(applicationContext, WorkoutHelper.createWorkoutBroadcast(applicationContext, appPreferences, lastWorkoutStart));
                            CommonHelper.sendTypedMessage(serviceActionReceiver.service.getApplicationContext(), 0, AppConstants.proOnlyMessage);
                        } else if (!userPreferences.isWorkoutWithoutApp() || (serviceActionReceiver.service.bleManager != null && serviceActionReceiver.service.bleManager.connected)) {
                            // The checker gets one more say on the same start time and session
                            // flag; forceWatchWorkoutStop defaults to false when the extra is
                            // absent.
                            if (workoutStateChecker.matches(longExtra, userPreferences.getLastWorkoutStart(), userPreferences.isWorkoutSession())) {
                                boolean booleanExtra = intent.getBooleanExtra("forceWatchWorkoutStop", false);
                                WorkoutHelper workoutHelper2 = WorkoutHelper.getInstance();
                                Context applicationContext2 = serviceActionReceiver.service.getApplicationContext();
                                workoutHelper2.getClass();
                                WorkoutHelper.stopWorkoutAndWait(applicationContext2, booleanExtra);
                            }
                        } else {
                            CommonHelper.sendTypedMessage(serviceActionReceiver.service.getApplicationContext(), 0, serviceActionReceiver.service.getString(R.string.please_connected_mi_band));
                        }
                    }
                }
                return;
            }
            case 5: {
                StateListener stateListener = (StateListener) this.first;
                BleState bleState = (BleState) this.second;
                // Kind 5 forwards the new Bluetooth state to the listener on this thread.
                stateListener.onStateChanged(bleState);
                return;
            }
            case 14: {
                Map.Entry entry = (Map.Entry) this.first;
                Event event = (Event) this.second;
                ((EventHandler) entry.getKey()).handle(event);
                return;
            }
            case 15: {
                ((ExerciseLoadHolder) this.first).applyExercises((List) this.second);
                return;
            }
            case 16: {
                ArrayList arrayList2 = (ArrayList) this.first;
                List list2 = (List) this.second;
                // Each holder receives the same outcome; a non-null list, even an empty one, is
                // applied, while a null list switches that holder's screen into its error state.
                Iterator it3 = arrayList2.iterator();
                while (it3.hasNext()) {
                    ExerciseLoadHolder exerciseLoadHolder = (ExerciseLoadHolder) it3.next();
                    if (list2 != null) {
                        exerciseLoadHolder.applyExercises(list2);
                    } else {
                        WorkoutExercisesActivity workoutExercisesActivity = exerciseLoadHolder.activity;
                        // Screens that are finishing or destroyed are skipped, so the views of a
                        // closed activity are never touched.
                        if (!workoutExercisesActivity.isFinishing() && !workoutExercisesActivity.isDestroyed()) {
                            workoutExercisesActivity.progressView.setVisibility(View.GONE);
                            workoutExercisesActivity.messageContainer.setVisibility(View.VISIBLE);
                            workoutExercisesActivity.messageView.setText(R.string.exercise_library_load_error);
                            workoutExercisesActivity.retryButton.setVisibility(View.VISIBLE);
                        }
                    }
                }
                return;
            }
            case 17: {
                HomeFemaleCycleViewHolder homeFemaleCycleViewHolder = (HomeFemaleCycleViewHolder) this.first;
                CycleInfo cycleInfo = (CycleInfo) this.second;
                Context context2 = homeFemaleCycleViewHolder.getContext();
                // Without a context the whole card update is skipped, including the final refresh.
                if (context2 != null) {
                    TextView textView = (TextView) homeFemaleCycleViewHolder.itemView.findViewById(R.id.textViewHomeFemaleCycleTitle);
                    TextView textView2 = (TextView) homeFemaleCycleViewHolder.itemView.findViewById(R.id.textViewHomeFemaleCycleSubtitle);
                    TextView textView3 = (TextView) homeFemaleCycleViewHolder.itemView.findViewById(R.id.textViewHomeFemaleCycleDayInfo);
                    ImageView imageView = (ImageView) homeFemaleCycleViewHolder.itemView.findViewById(R.id.imageViewHomeFemaleCycleIcon);
                    View orbBack = homeFemaleCycleViewHolder.itemView.findViewById(R.id.viewHomeFemaleCycleOrbBack);
                    View orbMid = homeFemaleCycleViewHolder.itemView.findViewById(R.id.viewHomeFemaleCycleOrbMid);
                    View orbFront = homeFemaleCycleViewHolder.itemView.findViewById(R.id.viewHomeFemaleCycleOrbFront);
                    int phase = cycleInfo.phase;
                    int currentDay = cycleInfo.currentDay;
                    Context labelContext = homeFemaleCycleViewHolder.getContext();
                    // Phase 1 is period, 2 follicular, 3 fertile, 4 ovulation and 6 on pill; any
                    // other value, 0 and 5 included, shows the luteal label.
                    textView.setText(labelContext == null ? ""
                            : phase == 1 ? labelContext.getString(R.string.home_female_cycle_phase_period)
                            : phase == 2 ? labelContext.getString(R.string.home_female_cycle_phase_follicular)
                            : phase == 3 ? labelContext.getString(R.string.home_female_cycle_phase_fertile)
                            : phase == 4 ? labelContext.getString(R.string.home_female_cycle_phase_ovulation)
                            : phase == 6 ? labelContext.getString(R.string.home_female_cycle_phase_on_pill)
                            : labelContext.getString(R.string.home_female_cycle_phase_luteal));
                    // Ovulation shows the current-day text; otherwise a prediction shows the days
                    // left, never below 1 (a daysLeft of 0 or -2 shows 1), and without one the
                    // text says it is based on settings.
                    if (phase == 4) {
                        textView2.setText(context2.getString(R.string.current_day));
                    } else if (cycleInfo.hasPrediction) {
                        textView2.setText(CursorUtil.formatString(context2, R.string.home_female_cycle_days_left, R.string.local_home_female_cycle_days_left, Integer.valueOf(Math.max(1, cycleInfo.daysLeft))));
                    } else {
                        textView2.setText(context2.getString(R.string.home_female_cycle_based_on_settings));
                    }
                    // The period span is one formatted date when start equals end, otherwise start
                    // and end joined by a hyphen; cycle length is clamped to at least 1.
                    textView3.setText(CursorUtil.formatString(context2, R.string.home_female_cycle_day_and_next_period, R.string.local_home_female_cycle_day_and_next_period, Integer.valueOf(currentDay), cycleInfo.dayOfCycle, Integer.valueOf(Math.max(1, cycleInfo.cycleLength)), cycleInfo.periodStart.equals(cycleInfo.periodEnd) ? homeFemaleCycleViewHolder.dateFormatter.format(cycleInfo.periodStart) : homeFemaleCycleViewHolder.dateFormatter.format(cycleInfo.periodStart) + "-" + homeFemaleCycleViewHolder.dateFormatter.format(cycleInfo.periodEnd)));
                    Context colorContext = homeFemaleCycleViewHolder.getContext();
                    int phaseColor;
                    // A fixed grey is used when no context is available; period, ovulation and
                    // fertile have their own colors, and every other phase uses the theme's
                    // colorOnSurfaceVariant.
                    if (colorContext == null) {
                        phaseColor = Color.parseColor("#B0B8BE");
                    } else if (phase == 1) {
                        phaseColor = ContextCompat.getColor(colorContext, R.color.menstrual_period);
                    } else if (phase == 4) {
                        phaseColor = ContextCompat.getColor(colorContext, R.color.menstrual_ovulation);
                    } else if (phase == 3) {
                        phaseColor = ContextCompat.getColor(colorContext, R.color.menstrual_fertile);
                    } else {
                        phaseColor = MaterialColors.getColor(homeFemaleCycleViewHolder.itemView, R.attr.colorOnSurfaceVariant);
                    }
                    if (imageView != null) {
                        imageView.setImageTintList(ColorStateList.valueOf(phaseColor));
                    }
                    // The three orbs stack the same color at 28%, 52% and full opacity, back to
                    // front.
                    orbBack.setBackgroundTintList(ColorStateList.valueOf(HomeFemaleCycleViewHolder.withAlpha(0.28f, phaseColor)));
                    orbMid.setBackgroundTintList(ColorStateList.valueOf(HomeFemaleCycleViewHolder.withAlpha(0.52f, phaseColor)));
                    orbFront.setBackgroundTintList(ColorStateList.valueOf(phaseColor));
                    Context context3 = homeFemaleCycleViewHolder.getContext();
                    if (context3 != null) {
                        LinearLayout linearLayout = (LinearLayout) homeFemaleCycleViewHolder.itemView.findViewById(R.id.layoutHomeFemaleCycleTimeline);
                        TextView textView4 = (TextView) homeFemaleCycleViewHolder.itemView.findViewById(R.id.textViewHomeFemaleCycleArrow);
                        // Old segments are cleared first, so binding the card again replaces the
                        // timeline instead of adding a second one.
                        linearLayout.removeAllViews();
                        List timeline = cycleInfo.timeline;
                        // Long timelines get narrower gaps between day segments.
                        int gap = homeFemaleCycleViewHolder.dp(timeline.size() > 42 ? 2 : 3);
                        View todayView = null;
                        for (int index = 0; index < timeline.size(); index++) {
                            CycleDay cycleDay = (CycleDay) timeline.get(index);
                            View dayView = new View(context3);
                            // Each day gets weight 1 and zero width, so all segments share the
                            // row's width equally at 14dp high.
                            ViewGroup.MarginLayoutParams marginLayoutParams = new LinearLayout.LayoutParams(0, homeFemaleCycleViewHolder.dp(14), 1.0f);
                            // Only the last segment has no end gap, so the row ends flush with its
                            // container.
                            if (index < timeline.size() - 1) {
                                marginLayoutParams.setMarginEnd(gap);
                            }
                            dayView.setLayoutParams(marginLayoutParams);
                            GradientDrawable gradientDrawable = new GradientDrawable();
                            gradientDrawable.setCornerRadius(homeFemaleCycleViewHolder.dp(8));
                            Context dayContext = homeFemaleCycleViewHolder.getContext();
                            int dayColor;
                            // Estimated days use the estimated-period color; a period day before
                            // the current day uses the period color and one on or after it uses
                            // the estimated color; ovulation and fertile days use their own colors
                            // and the rest use colorSurfaceContainerHighest.
                            if (dayContext == null) {
                                dayColor = Color.parseColor("#DADDE1");
                            } else if (cycleDay.isEstimated) {
                                dayColor = ContextCompat.getColor(dayContext, R.color.menstrual_estimated_period);
                            } else {
                                boolean isPastDay = cycleDay.dayIndex < currentDay;
                                int dayPhase = cycleDay.phase;
                                if (dayPhase == 1) {
                                    if (isPastDay) {
                                        dayColor = ContextCompat.getColor(dayContext, R.color.menstrual_period);
                                    } else {
                                        dayColor = ContextCompat.getColor(dayContext, R.color.menstrual_estimated_period);
                                    }
                                } else if (dayPhase == 4) {
                                    dayColor = ContextCompat.getColor(dayContext, R.color.menstrual_ovulation);
                                } else if (dayPhase == 3) {
                                    dayColor = ContextCompat.getColor(dayContext, R.color.menstrual_fertile);
                                } else {
                                    dayColor = MaterialColors.getColor(homeFemaleCycleViewHolder.itemView, R.attr.colorSurfaceContainerHighest);
                                }
                            }
                            int color = MaterialColors.getColor(homeFemaleCycleViewHolder.itemView, R.attr.colorOnSurfaceVariant);
                            // Today is filled solid with a 2dp outline at 45% of
                            // colorOnSurfaceVariant; estimated days get an 18% fill with a 78% 1dp
                            // outline, and upcoming period days a 14% fill with a 70% outline.
                            if (cycleDay.isToday) {
                                gradientDrawable.setColor(dayColor);
                                gradientDrawable.setStroke(homeFemaleCycleViewHolder.dp(2), HomeFemaleCycleViewHolder.withAlpha(0.45f, color));
                            } else {
                                boolean isPast = cycleDay.dayIndex < currentDay;
                                if (cycleDay.isEstimated) {
                                    gradientDrawable.setColor(HomeFemaleCycleViewHolder.withAlpha(0.18f, dayColor));
                                    gradientDrawable.setStroke(homeFemaleCycleViewHolder.dp(1), HomeFemaleCycleViewHolder.withAlpha(0.78f, dayColor));
                                } else if (!isPast && cycleDay.phase == 1) {
                                    gradientDrawable.setColor(HomeFemaleCycleViewHolder.withAlpha(0.14f, dayColor));
                                    gradientDrawable.setStroke(homeFemaleCycleViewHolder.dp(1), HomeFemaleCycleViewHolder.withAlpha(0.7f, dayColor));
                                } else {
                                    // Remaining days fade to 30% once past and stay at 92%
                                    // otherwise; a fertile day after today, for example, is drawn
                                    // at 0.92 alpha of the fertile color.
                                    gradientDrawable.setColor(HomeFemaleCycleViewHolder.withAlpha(isPast ? 0.3f : 0.92f, dayColor));
                                }
                            }
                            dayView.setBackground(gradientDrawable);
                            linearLayout.addView(dayView);
                            // If several entries are flagged as today, the last one becomes the
                            // arrow's target.
                            if (cycleDay.isToday) {
                                todayView = dayView;
                            }
                        }
                        // INVISIBLE hides the arrow but keeps its space in the layout; otherwise
                        // placement is posted so it runs after the new segments have been measured
                        // and laid out.
                        if (todayView == null) {
                            textView4.setVisibility(View.INVISIBLE);
                        } else {
                            textView4.setVisibility(View.VISIBLE);
                            textView4.post(new TaskRunnable(18, textView4, todayView));
                        }
                    }
                    // Runs after the labels, colors and timeline have all been set.
                    homeFemaleCycleViewHolder.refresh();
                }
                return;
            }
            case 18: {
                // Kind 18 needs both views laid out, hence its posting from kind 17; with a
                // segment at left 100 and width 20 and an arrow of width 10, the arrow moves to
                // 105.
                TextView textView5 = (TextView) this.first;
                View view3 = (View) this.second;
                // Centers the arrow above the given view.
                textView5.setTranslationX(view3.getLeft() + ((view3.getWidth() - textView5.getWidth()) / 2.0f));
                return;
            }
            case 19: {
                SyncService syncService = (SyncService) this.first;
                Intent intent3 = (Intent) this.second;
                // Kind 19 runs the intent on the sync service; a RuntimeException is handed to the
                // handler as a kind 19 DelayedTask5 and not rethrown.
                Handler handler = syncService.handler;
                try {
                    try {
                        syncService.handleIntent(intent3);
                    } catch (RuntimeException exception) {
                        handler.post(new DelayedTask5(exception, 19));
                    }
                    return;
                } finally {
                    // The finally block always posts a kind 18 DelayedTask5 for the service, on
                    // success, after a caught RuntimeException (queued after the error task) and
                    // when any other throwable escapes.
                    handler.post(new DelayedTask5(syncService, 18));
                }
            }
            case 22: {
                ActivityResultHandler activityResultHandler = (ActivityResultHandler) this.first;
                ArrayList arrayList3 = (ArrayList) this.second;
                LoyaltyCardsActivity loyaltyCardsActivity = (LoyaltyCardsActivity) activityResultHandler.data;
                // The loading dialog is dismissed before the finishing check, so it is closed even
                // when the activity is closing.
                if (loyaltyCardsActivity.loadingDialog.isShowing()) {
                    loyaltyCardsActivity.loadingDialog.dismiss();
                }
                if (!loyaltyCardsActivity.isFinishing()) {
                    // A null or empty result shows the unsupported-model alert, with a kind 20
                    // DelayedTask5 as its callback; otherwise the codes are stored and adding a
                    // card is enabled.
                    if (arrayList3 == null || arrayList3.isEmpty()) {
                        DialogUtils.showAlert(loyaltyCardsActivity, loyaltyCardsActivity.getString(R.string.menu_membership_cards), loyaltyCardsActivity.getString(R.string.this_watch_model_is_not_supported), new DelayedTask5(loyaltyCardsActivity, 20));
                        return;
                    } else {
                        loyaltyCardsActivity.cardCodes = arrayList3;
                        loyaltyCardsActivity.addButton.setEnabled(true);
                        return;
                    }
                }
                return;
            }
            case 23: {
                LineChart lineChart = (LineChart) this.first;
                ArrayList arrayList4 = (ArrayList) this.second;
                // Kind 23 wraps the datasets in LineData, and invalidate() makes the chart redraw
                // with them.
                lineChart.setData(new LineData(arrayList4));
                lineChart.invalidate();
                return;
            }
            case 24:
                CombinedChart combinedChart = (CombinedChart) this.first;
                // Kind 24 sets prepared combined data and redraws the chart.
                combinedChart.setData((CombinedData) this.second);
                combinedChart.invalidate();
                return;
            case 26:
                ExportDialogHolder exportDialogHolder = (ExportDialogHolder) this.first;
                Dialog progressDialog = (ProgressDialog) this.second;
                Activity activity2 = exportDialogHolder.activity;
                // Kind 26 acts only while the activity is alive: it closes the progress dialog if
                // it is showing, then reports the failed save.
                if (!activity2.isFinishing() && !activity2.isDestroyed()) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(activity2, "Unable to save file, please check storage app permission", Toast.LENGTH_LONG).show();
                    return;
                }
                return;
            case 27: {
                BLEManager bleManager2 = (BLEManager) this.first;
                Bundle bundle = (Bundle) this.second;
                DataSyncReceiver dataSyncReceiver = bleManager2.dataSyncReceiver;
                Context context4 = dataSyncReceiver.context;
                Bundle bundle2 = new Bundle();
                // Kind 27 reads the day's extra data from the bundle; when it is absent the branch
                // does nothing.
                PaiBean dayMoreData = (PaiBean) bundle.getParcelable("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
                // Stays true unless the stored PAI for that day differs from the incoming one; it
                // decides at the end whether a change notice is sent.
                boolean samePai = true;
                if (dayMoreData != null) {
                    long timestamp = dayMoreData.getTimestamp();
                    // The stored day record is found from the date built from the incoming
                    // timestamp.
                    DataDay dataDay = DataSyncReceiver.getDataDay(DataDay.buildDate(timestamp));
                    if (dataDay.getPai() != dayMoreData.getPai()) {
                        samePai = false;
                    }
                    // The incoming PAI always overwrites the stored one, and its other fields are
                    // merged into the day's extra data before the day is reprocessed.
                    dataDay.setPai(dayMoreData.getPai());
                    dataDay.getMore().merge(dayMoreData);
                    dataDay.setMore();
                    dataSyncReceiver.reprocess(dataDay);
                    // Only a record whose timestamp falls on the current day also updates the
                    // saved latest PAI, the analytics sensor and the change notice; a record for
                    // yesterday stops after reprocessing.
                    if (CommonHelper.isSameDay(timestamp, System.currentTimeMillis())) {
                        SharedPreferences.Editor edit = context4.getSharedPreferences(BatteryInfo.prefsName, Context.MODE_PRIVATE).edit();
                        edit.putInt("bda8167d-6f30-4842-9d9b-ca02020bb6b2", dayMoreData.getPai());
                        edit.putLong("167e42db-1dca-4503-be2c-017f4af4e120", timestamp);
                        edit.apply();
                        AnalyticsSender analyticsSender = AnalyticsSender.getInstance();
                        int pai = dayMoreData.getPai();
                        HashMap hashMap = new HashMap();
                        hashMap.put("friendly_name", context4.getString(R.string.main_tab_activity_score));
                        hashMap.put("unit_of_measurement", "");
                        hashMap.put("last_updated", analyticsSender.dateFormat.format(new Date()));
                        hashMap.put("icon", "mdi:gymnastics");
                        // The PAI value is sent as a string with fixed attributes and the current
                        // time formatted by the sender's own date format.
                        analyticsSender.sendEvent(context4, "as", String.valueOf(pai), hashMap);
                        // The internal action is sent only when the PAI changed, for example
                        // stored 40 and incoming 45; an unchanged value sends nothing.
                        if (!samePai) {
                            CommonHelper.sendInternalAction(context4, "f91e131a-c676-4548-b5e0-8c0fa07752b2");
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            default:
                return;
        }
    }
}
