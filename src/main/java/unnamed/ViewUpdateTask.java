/*
 * Runs one deferred action picked by an int kind, with two object slots and an int argument as its
 * inputs. The actions cover snackbar display and queueing, heart-rate, sleep and pace views,
 * scrolling, device alerts, language downloads, a folder picker, a progress dialog and Opus audio
 * decoding. The constructors fill the same four fields in different parameter orders, so the order
 * used at creation decides which object lands in first and which in second. Some branches build
 * and run a follow-up instance. Kinds 7 and 13 create a kind 6 or 12 task whose second slot points
 * back at the creating task, so the display branch reaches the holder through it.
 */
package unnamed;

import android.app.Notification;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.util.Preconditions;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.splitinstall.SplitInstallManager;
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;
import com.google.android.play.core.splitinstall.SplitInstallRequest;
import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.model.ButtonSetting;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.SleepDayData;
import com.mc.miband1.ui.MainAppActivity;
import com.mc.miband1.ui.components.ArcProgress;
import com.mc.miband1.ui.settings.SettingsActivity;
import com.mc.miband1.ui.sleep.SleepTrendsActivity;
import com.mc.miband1.ui.welcome.WelcomeActivity;
import com.mc.miband1.ui.workouts.WorkoutDetailsActivity;
import com.mc.nativeopus.NativeOpus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Deferred UI or device action; {@link #kind} selects the behaviour and
 * {@link #first}, {@link #second} and {@link #arg} carry its inputs.
 */

public final class ViewUpdateTask implements Runnable {

    /**
     * Picks the branch in run(). Values with no case of their own fall into the default branch,
     * which treats second as a WorkoutUpdateRunnable and first as a String.
     */
    public final int kind;
    /**
     * Meaning depends on kind. The cast in the matching branch must fit what the constructor
     * stored here, or run() throws ClassCastException.
     */
    public final Object first;
    /**
     * Also depends on kind. In kinds 6 and 12 it holds another ViewUpdateTask, whose own second
     * field is the real target.
     */
    public final Object second;
    /**
     * Integer input whose role varies by kind: a session id, a duration, a delay in seconds, a
     * view or string id, a request code, a progress value or a decoder flag.
     */
    public final int arg;

    // Kinds 18, 24 and 25 (a result receiver's bundle delivery, a work alarm dispatcher's result
    // and a foreground work notification: copies of library internals) had no creator in the app.
    @Override
    public final void run() {
        // Each case returns on its own. Nothing after the switch runs, and no case falls through
        // into the next.
        switch (kind) {
            case 0: {
                BandDataHandler handler = (BandDataHandler) first;
                ActivitySyncManager gate = ((GateHolder) second).gate;
                // Both checks must pass. A stale session id or a handler that is not ready leaves
                // the bottom bar and the handler untouched.
                if (gate.isCurrentSession(arg) && handler.isReady()) {
                    gate.bleManager.updateBottomBar();
                    handler.stopIfRunning();
                }
                return;
            }
            case 1: {
                // Raises the slow-pace alert in two parts. The band commands go to the BLE
                // executor, and a text message goes out only when the pace-slow TTS preference is
                // set.
                BLEManager ble = ((BandDataHandler) first).bleManager;
                String title = ble.context.getString(R.string.workout_assistance_pace_slow_title);
                int dur = arg;
                ArrayList commands = TimeSlotCommand.buildCommands(ble, title, dur);
                // The command list is handed to the executor, so the band work happens off the
                // calling thread.
                ble.executor.execute(new DispatchRunnable9(0, this, commands));
                if (((UserPreferences) second).isWorkoutAssistancePaceSlowTTSSet()) {
                    NotificationHelper3 notifier = NotificationHelper3.INSTANCE;
                    Context ctx = ble.context;
                    WorkoutHelper.getInstance();
                    Context viewTarget = ble.context;
                    StringBuilder sb = new StringBuilder();
                    // Builds the message as the title, a space, then the formatted duration from
                    // arg. The same duration feeds the band commands above.
                    QueryFactory.appendString(viewTarget, R.string.workout_assistance_pace_slow_title, sb, " ");
                    String dst = WorkoutHelper.formatDuration(dur, viewTarget);
                    notifier.show(ctx, sb.append(dst).toString(), false);
                }
                return;
            }
            case 2: {
                // arg counts seconds and is scaled to milliseconds, so arg 5 posts the follow-up
                // 5000 ms later on the main looper. Zero or a negative value posts nothing.
                if (arg > 0) {
                    new Handler(Looper.getMainLooper()).postDelayed(
                            new DispatchRunnable9(24, this, (BandDataHandler) first), arg * 1000);
                    return;
                }
                return;
            }
            case 3: {
                // state[0] is a flag shared with the creator. The speakerphone is switched on only
                // while it is false.
                boolean[] state = (boolean[]) first;
                if (!state[0]) {
                    try {
                        AudioManager am = (AudioManager) ((Context) second).getSystemService(Context.AUDIO_SERVICE);
                        am.setSpeakerphoneOn(true);
                        if (arg > 0) {
                            // state[0] is false here, so the flag simply takes whatever the audio
                            // manager reports. Once it is true, later runs of this kind skip the
                            // work. Any audio service exception is swallowed.
                            boolean speakerOn = state[0] || am.isSpeakerphoneOn();
                            state[0] = speakerOn;
                        }
                    } catch (Exception ignored) { }
                }
                return;
            }
            case 4: {
                NavigationHolder holder = (NavigationHolder) second;
                Bundle extras = (Bundle) first;
                // Passes the event code and the extras bundle straight through to the holder's
                // listener.
                holder.listener.onNavigationEvent(arg, extras);
                return;
            }
            case 5: {
                List<InitCallback> callbacks = (List<InitCallback>) first;
                int size = callbacks.size();
                // arg 1 means success and every callback gets onInitialized. Any other value
                // counts as failure and hands the Throwable in second to each onFailed.
                if (arg != 1) {
                    Throwable error = (Throwable) second;
                    for (int p = 0; p < size; p++) callbacks.get(p).onFailed(error);
                } else {
                    for (int p = 0; p < size; p++) callbacks.get(p).onInitialized();
                }
                return;
            }
            case 6: {
                String text = (String) first;
                // Reached through kind 7, which passes itself as second. The activity holder is
                // that kind 7 task's own second field.
                ActivityRefHolder holder = (ActivityRefHolder) ((ViewUpdateTask) second).second;
                // Without a rootView there is nothing to anchor the snackbar to, so nothing is
                // shown and the holder keeps its old wrapper.
                if (holder.findViewById(R.id.rootView) != null) {
                    Snackbar snack = Snackbar.make(
                            holder.findViewById(R.id.rootView),
                            text, arg);
                    snack.setAction(R.string.hide, new SnackActionListener(snack, 0));
                    // Storing the wrapper lets later kind 7 runs decide whether to queue, reuse or
                    // replace this snackbar.
                    holder.snackbarHolder = new SnackbarWrapper(snack);
                    holder.snackbarHolder.show();
                }
                return;
            }
            case 7: {
                String text = (String) first;
                int duration = arg;
                // The helper constructor puts this task in second and the text in first, which is
                // what kind 6 unpacks.
                ViewUpdateTask message = new ViewUpdateTask(this, text, duration, 6, false);
                ActivityRefHolder holder = (ActivityRefHolder) second;

                SnackbarWrapper current = holder.snackbarHolder;
                // There are three outcomes. A live wrapper that reports not showing for this
                // duration queues the new message. A live wrapper that is showing gets its text
                // swapped and is shown again. A missing or dismissed wrapper makes the kind 6 task
                // run at once.
                if (current != null && !current.dismissed && !current.isShowing(duration)) {
                    holder.snackbarHolder.enqueue(message);
                } else if (holder.snackbarHolder != null && !holder.snackbarHolder.dismissed) {
                    if (holder.findViewById(R.id.rootView) != null) {
                        holder.snackbarHolder.snackbar.setText(text);
                        holder.snackbarHolder.show();
                    }
                } else {
                    message.run();
                }
                return;
            }
            case 8: {
                View root = (View) first;
                int bpm = arg;
                HeartRateViewHolder vh = (HeartRateViewHolder) second;
                try {
                    TextView label = (TextView) root.findViewById(R.id.textViewHomeHeart);
                    if (label != null) {
                        String unit = vh.getContext().getString(R.string.heart_bpm);
                        // A unit string longer than three characters is swapped for the local
                        // short form to keep the label compact.
                        if (unit.length() > 3) {
                            unit = vh.getContext().getString(R.string.bpm_local);
                        }
                        // For bpm 72 the label shows "72" followed by the unit at half text size.
                        // The second label below gets plain "72 " plus the heart_bpm string.
                        SpannableBuilder zv = new SpannableBuilder(String.valueOf(bpm));
                        zv.appendSpan(unit, new RelativeSizeSpan(0.5f));
                        label.setText(zv);
                    }
                    label = (TextView) root.findViewById(R.id.textViewHomeHeart8);
                    if (label != null) {
                        label.setText(bpm + " " + vh.getContext().getString(R.string.heart_bpm));
                    }
                    // The card refresh runs even when neither label exists. Any exception in this
                    // block is dropped.
                    vh.refreshCard();
                } catch (Exception ignored) { }
                return;
            }
            case 9: {
                MainAppActivity act = (MainAppActivity) first;
                FeatureRowHolder holder = (FeatureRowHolder) second;
                int collapseCard = holder.collapseCardId;
                int expandButton = holder.expandButtonId;
                // A row inside a collapsed card (GONE) is not laid out, so the expand button is
                // clicked first. Both ids must be positive to be considered.
                if (expandButton > 0 && collapseCard > 0
                        && act.findViewById(collapseCard) != null
                        && act.findViewById(collapseCard).getVisibility() == View.GONE) {
                    act.findViewById(expandButton).performClick();
                }
                // arg is the id of the row to highlight. It gets the yellow background, and its
                // scrolling parent is asked to bring it into view after layout.
                View target = act.findViewById(arg);
                if (target != null) {
                    target.setBackgroundColor(ContextCompat.getColor(act, R.color.weight_result_yellow));
                    View sv = UiUtils.findScrollParent(target);
                    if (sv != null) sv.post(new ScrollRunnable(sv, target, 1));
                }
                return;
            }
            case 10: {
                View container = (View) second;
                AlertDialog dialog = (AlertDialog) first;
                // Nothing happens once the dialog is closed. Only arg 10058 and values of 10174 or
                // more pick a container, so 10100, for example, does nothing.
                if (dialog.isShowing()) {
                    if (arg == 10058) {
                        UiUtils.postScrollLayout(container.findViewById(R.id.containerExtLicense));
                    } else if (arg >= 10174) {
                        UiUtils.postScrollLayout(container.findViewById(R.id.containerAddons2023));
                    }
                }
                return;
            }
            case 11: {
                View parent = (View) first;
                View child = (View) second;
                // arg 1 forces an instant jump, and a parent that is not a ScrollView always
                // jumps. Otherwise the scroll is animated. The target is child.getTop(), which is
                // measured from the child's own parent.
                if (arg == 1 || !(parent instanceof ScrollView)) {
                    parent.scrollTo(0, child.getTop());
                } else {
                    ((ScrollView) parent).smoothScrollTo(0, child.getTop());
                }
                return;
            }
            case 12: {
                String text = (String) first;
                // Same indirection as kind 6: second is the kind 13 task, and its second field is
                // the activity.
                BaseDeviceActivity target = (BaseDeviceActivity) ((ViewUpdateTask) second).second;
                if (target.findViewById(R.id.rootView) != null) {
                    Snackbar snack = Snackbar.make(
                            target.findViewById(R.id.rootView),
                            text, arg);
                    snack.setAction(R.string.hide, new SnackActionListener(snack, 1));
                    View bottomNav = target.findViewById(R.id.bottom_navigation);
                    // Anchoring to a visible bottom navigation keeps the snackbar above it. A
                    // hidden or missing bar leaves the default placement.
                    if (bottomNav != null && bottomNav.getVisibility() == View.VISIBLE) {
                        snack.setAnchorView(bottomNav);
                    }
                    target.statusHolder = new SnackbarWrapper(snack);
                    target.statusHolder.show();
                }
                return;
            }
            case 13: {
                String text = (String) first;
                int duration = arg;
                // Mirrors kind 7 but targets the activity's statusHolder and displays through kind
                // 12.
                ViewUpdateTask message = new ViewUpdateTask(this, text, duration, 12, false);
                BaseDeviceActivity holder = (BaseDeviceActivity) second;

                SnackbarWrapper current = holder.statusHolder;
                // Same three-way choice as kind 7: queue, reuse and reshow, or run the display
                // task immediately.
                if (current != null && !current.dismissed && !current.isShowing(duration)) {
                    holder.statusHolder.enqueue(message);
                } else if (holder.statusHolder != null && !holder.statusHolder.dismissed) {
                    if (holder.findViewById(R.id.rootView) != null) {
                        holder.statusHolder.snackbar.setText(text);
                        holder.statusHolder.show();
                    }
                } else {
                    message.run();
                }
                return;
            }
            case 14: {
                SwitchCallbackHandler handler = (SwitchCallbackHandler) second;
                ButtonSetting action = (ButtonSetting) first;
                ButtonPressNotifier holder = (ButtonPressNotifier) handler.source;
                UserPreferences prefs = UserPreferences.getInstance(holder.getContext());
                // Removes the button action and saves before broadcasting. Preferences therefore
                // already hold the removal when the change intent goes out.
                prefs.getButtonMusicActionsOrInit().remove(action);
                prefs.savePreferences(holder.getContext());
                int oldCount = arg;
                if (holder.getContext() != null) {
                    Intent change = CommonHelper.createInternalIntent("2ae815b5-d773-4a1e-8d70-8ec8557721d0");
                    // arg carries the previous count of actions in the broadcast. The broadcast is
                    // skipped when the holder has no context.
                    change.putExtra("oldCount", oldCount);
                    CommonHelper.sendInternalBroadcast(holder.getContext(), change);
                }
                // The adapter is told about the removal at the holder's position whether or not
                // the broadcast was sent.
                holder.notifyRemoved(holder.position);
                return;
            }
            case 15: {
                List<PaceSegment> q = (List<PaceSegment>) first;
                HeartWorkoutsFragment frag = (HeartWorkoutsFragment) second;
                // A fragment without a context is detached, so the rows are not built at all.
                if (frag.getContext() == null) return;
                frag.rootView.findViewById(R.id.pace_container).setVisibility(View.VISIBLE);
                ((ViewGroup) frag.rootView.findViewById(R.id.containerWorkoutPace)).removeAllViews();
                LayoutInflater inflater = LayoutInflater.from(frag.getContext());
                UserPreferences prefs = UserPreferences.getInstance(frag.getContext());
                String distanceUnit = frag.getString(R.string.unit_km);
                // Distance unit 1 selects miles for the range labels. Any other value keeps
                // kilometres.
                if (prefs.getDistanceUnit() == 1) {
                    distanceUnit = frag.getString(R.string.unit_miles);
                }
                // The segment returned here gets a remaining-distance title instead of a range.
                // For a 5300 m workout and kilometer 6, it shows 5300 - 5000 = 300 m.
                PaceSegment lastPace = (PaceSegment) ListUtils.getOrNull(1, q);

                for (PaceSegment pace : q) {
                    View rowView = inflater.inflate(R.layout.workout_pace_row, null);
                    if (lastPace.equals(pace)) {
                        String distanceInfo = CommonHelper.formatDistanceString(
                                frag.workout.getDistance() - (pace.kilometer - 1) * 1000,
                                prefs.getDistanceUnit(), frag.getContext(), Locale.getDefault(), true, false);
                        String lastDistInfo;
                        // If the translated format string throws, the local copy of the same
                        // string is used instead.
                        try {
                            lastDistInfo = String.format(frag.getString(R.string.workout_pace_last_dist), distanceInfo);
                        } catch (Exception e) {
                            lastDistInfo = String.format(frag.getString(R.string.local_workout_pace_last_dist), distanceInfo);
                        }
                        ((TextView) rowView.findViewById(R.id.textViewPaceTitle)).setText(lastDistInfo);
                    } else {
                        ((TextView) rowView.findViewById(R.id.textViewPaceTitle)).setText(
                                (pace.kilometer - 1) + "-" + pace.kilometer + " " + distanceUnit);
                    }

                    // Duration as a percentage of arg. With duration 300 and arg 600 the value is
                    // 50, which lands in the orange band. Up to 40 is green, above 70 is red.
                    float progress = (pace.duration * 100f) / ((float) arg);
                    RoundCornerProgressBar progressBar = rowView.findViewById(R.id.progressPace);
                    progressBar.setProgress(progress);
                    if (progress <= 40.0f) {
                        progressBar.setProgressColor(ContextCompat.getColor(frag.getContext(), R.color.workoutPaceGreen));
                    } else if (progress <= 70.0f) {
                        progressBar.setProgressColor(ContextCompat.getColor(frag.getContext(), R.color.workoutPaceOrange));
                    } else {
                        progressBar.setProgressColor(ContextCompat.getColor(frag.getContext(), R.color.workoutPaceRed));
                    }

                    ((TextView) rowView.findViewById(R.id.textViewProgressPaceText)).setText(
                            CommonHelper.formatTimeHms(pace.duration, false, false) + " " + frag.getString(R.string.minutes).toLowerCase());
                    // The four calls form a chain. Each takes a value, the view from the previous
                    // step and the id of the next view, and its returned view feeds the next call.
                    // The last view returned gets the calories text.
                    TextView maxHrView = (TextView) TimeUtils.bindStatView(pace.avgHeartRate,
                            (TextView) rowView.findViewById(R.id.textViewAvgHeart),
                            rowView, R.id.textViewMaxHeart);
                    TextView minHrView = (TextView) TimeUtils.bindStatView(pace.maxHeartRate, maxHrView, rowView, R.id.textViewMinHeart);
                    TextView stepsView = (TextView) TimeUtils.bindStatView(pace.minHeartRate, minHrView, rowView, R.id.textViewSteps);
                    TextView calView = (TextView) TimeUtils.bindStatView(pace.steps, stepsView, rowView, R.id.textViewCalories);
                    calView.setText(UiUtils.formatEnergyText(pace.getCalories(frag.getContext()), frag.getContext()));
                    // Variant 5 of the click listener gets this task, the row and its segment.
                    // Kind 16 uses variant 6 instead.
                    rowView.findViewById(R.id.containerHeart).setOnClickListener(
                            new ActionClickListener(5, this, rowView, pace));

                    ((ViewGroup) frag.rootView.findViewById(R.id.containerWorkoutPace)).addView(rowView);
                }
                return;
            }
            case 16: {
                List<PaceSegment> q = (List<PaceSegment>) first;
                // Same row building as kind 15, but for the other workouts fragment, with its own
                // listener variant.
                WorkoutsFragment frag = (WorkoutsFragment) second;
                if (frag.getContext() == null) return;
                frag.rootView.findViewById(R.id.pace_container).setVisibility(View.VISIBLE);
                ((ViewGroup) frag.rootView.findViewById(R.id.containerWorkoutPace)).removeAllViews();
                LayoutInflater inflater = LayoutInflater.from(frag.getContext());
                UserPreferences prefs = UserPreferences.getInstance(frag.getContext());
                String distanceUnit = frag.getString(R.string.unit_km);
                if (prefs.getDistanceUnit() == 1) {
                    distanceUnit = frag.getString(R.string.unit_miles);
                }
                PaceSegment lastPace = (PaceSegment) ListUtils.getOrNull(1, q);

                for (PaceSegment pace : q) {
                    View rowView = inflater.inflate(R.layout.workout_pace_row, null);
                    if (lastPace.equals(pace)) {
                        String distanceInfo = CommonHelper.formatDistanceString(
                                frag.workout.getDistance() - (pace.kilometer - 1) * 1000,
                                prefs.getDistanceUnit(), frag.getContext(), Locale.getDefault(), true, false);
                        String lastDistInfo;
                        try {
                            lastDistInfo = String.format(frag.getString(R.string.workout_pace_last_dist), distanceInfo);
                        } catch (Exception e) {
                            lastDistInfo = String.format(frag.getString(R.string.local_workout_pace_last_dist), distanceInfo);
                        }
                        ((TextView) rowView.findViewById(R.id.textViewPaceTitle)).setText(lastDistInfo);
                    } else {
                        ((TextView) rowView.findViewById(R.id.textViewPaceTitle)).setText(
                                (pace.kilometer - 1) + "-" + pace.kilometer + " " + distanceUnit);
                    }

                    // Same scale as kind 15: pace.duration as a percentage of arg, with cut-offs at
                    // 40 and 70.
                    float progress = (pace.duration * 100f) / ((float) arg);
                    RoundCornerProgressBar progressBar = rowView.findViewById(R.id.progressPace);
                    progressBar.setProgress(progress);
                    if (progress <= 40.0f) {
                        progressBar.setProgressColor(ContextCompat.getColor(frag.getContext(), R.color.workoutPaceGreen));
                    } else if (progress <= 70.0f) {
                        progressBar.setProgressColor(ContextCompat.getColor(frag.getContext(), R.color.workoutPaceOrange));
                    } else {
                        progressBar.setProgressColor(ContextCompat.getColor(frag.getContext(), R.color.workoutPaceRed));
                    }

                    ((TextView) rowView.findViewById(R.id.textViewProgressPaceText)).setText(
                            CommonHelper.formatTimeHms(pace.duration, false, false) + " " + frag.getString(R.string.minutes).toLowerCase());
                    TextView maxHrView = (TextView) TimeUtils.bindStatView(pace.avgHeartRate,
                            (TextView) rowView.findViewById(R.id.textViewAvgHeart),
                            rowView, R.id.textViewMaxHeart);
                    TextView minHrView = (TextView) TimeUtils.bindStatView(pace.maxHeartRate, maxHrView, rowView, R.id.textViewMinHeart);
                    TextView stepsView = (TextView) TimeUtils.bindStatView(pace.minHeartRate, minHrView, rowView, R.id.textViewSteps);
                    TextView calView = (TextView) TimeUtils.bindStatView(pace.steps, stepsView, rowView, R.id.textViewCalories);
                    calView.setText(UiUtils.formatEnergyText(pace.getCalories(frag.getContext()), frag.getContext()));
                    rowView.findViewById(R.id.containerHeart).setOnClickListener(
                            new ActionClickListener(6, this, rowView, pace));

                    ((ViewGroup) frag.rootView.findViewById(R.id.containerWorkoutPace)).addView(rowView);
                }
                return;
            }
            case 17: {
                HomeAdapter adapter = (HomeAdapter) second;
                int cardId = arg;
                // pos starts at 0, so when no card type matches arg, the first item is the one
                // refreshed.
                int pos = 0;
                int index = 0;
                for (BaseTypeId card : (ArrayList<BaseTypeId>) adapter.items) {
                    if (cardId == card.getType()) {
                        pos = index;
                        break;
                    }
                    index++;
                }
                try {
                    // first is passed as the change payload. Failures from the adapter are
                    // dropped.
                    adapter.notifyItemChanged(pos, first);
                } catch (Exception ignored) {
                }
                return;
            }
            case 19: {
                SettingsActivity act = ((SettingsHost2) second).activity;
                String text = (String) first;
                int duration = arg;
                // A finishing or destroyed activity gets no snackbar.
                if (act.isFinishing() || act.isDestroyed()) {
                    return;
                }
                View container = act.findViewById(R.id.settingsRoot);
                if (container != null) {
                    // The previous snackbar is dismissed before a new one is stored, so only the
                    // latest message remains visible.
                    if (act.snackbar != null) {
                        act.snackbar.dismiss();
                    }
                    act.snackbar = Snackbar.make(container, text, duration);
                    act.snackbar.show();
                }
                return;
            }
            case 20: {
                SpinnerSelectionListener handler = (SpinnerSelectionListener) second;
                SettingsActivity act = (SettingsActivity) handler.owner;
                LanguageList languages = (LanguageList) first;
                int pos = arg;
                // An out-of-range position, such as -1, stores an empty code, and no download is
                // requested then.
                act.languageCode = (pos >= 0 && pos < languages.items.size())
                        ? (String) languages.items.get(pos) : "";
                try {
                    String toDownload = act.languageCode;
                    SplitInstallManager splitManager = SplitInstallManagerFactory.create(act);
                    Set<String> installed = splitManager.getInstalledLanguages();
                    if (!TextUtils.isEmpty(toDownload) && !installed.contains(toDownload)) {
                        SplitInstallRequest.Builder builder = SplitInstallRequest.newBuilder();
                        // A code with "-r" splits into language and region, so "pt-rBR" becomes
                        // Locale("pt", "BR"). Other codes are treated as a bare language.
                        Locale locale = toDownload.contains("-r")
                                ? new Locale(toDownload.split("-r")[0], toDownload.split("-r")[1])
                                : new Locale(toDownload);
                        builder.addLanguage(locale);
                        splitManager.startInstall(builder.build());
                    }
                } catch (Exception e) {
                    // Any failure in the split-install calls is reported to the user in a long
                    // toast.
                    Toast.makeText(act, "Unable download missing language\n" + e.getMessage(), Toast.LENGTH_LONG).show();
                }
                return;
            }
            case 21: {
                SleepTrendsTask loadTask = (SleepTrendsTask) second;
                SleepTrendsActivity act = (SleepTrendsActivity) loadTask.owner;
                // The loaded nights are cached every time.
                act.cachedNights = (ArrayList) first;
                // The refresh starts only when arg matches the activity's latest request id.
                // Results from an older request are kept but do not trigger a redraw.
                if (arg == act.trendsRequestId) {
                    act.startSleepDataRefresh();
                }
                return;
            }
            case 22: {
                SleepDataLoader loader = (SleepDataLoader) second;
                SleepHolder2 holder = loader.holder;
                SleepDayData data = (SleepDayData) first;
                int lastWeekMinutes = arg;
                // The last-week block appears only for a positive minute count. A formatted value
                // longer than 7 characters falls back to the colon form.
                if (lastWeekMinutes > 0) {
                    View itemView = holder.itemView;
                    Context ctx = holder.getContext();
                    if (itemView != null && ctx != null) {
                        if (itemView.findViewById(R.id.containerSleepLastWeek) != null) {
                            itemView.findViewById(R.id.containerSleepLastWeek).setVisibility(View.VISIBLE);
                        }
                        TextView lastWeekView = (TextView) itemView.findViewById(R.id.textViewHomeSleepLastWeek);
                        if (lastWeekView != null) {
                            String duration = CommonHelper.formatMinutes(lastWeekMinutes, ctx);
                            if (duration.length() > 7) {
                                duration = CommonHelper.formatMinutesColon(lastWeekMinutes);
                            }
                            lastWeekView.setText(duration);
                        }
                    }
                }
                View itemView = holder.itemView;
                data = (SleepDayData) first;
                Context ctx = holder.getContext();
                if (itemView != null && ctx != null) {
                    UserPreferences prefs = UserPreferences.getInstance(ctx);
                    // Without data passed in, the latest stored sleep day is loaded. If that fails
                    // or returns nothing, the card keeps its old values.
                    if (data == null) {
                        SleepRepository.getInstance();
                        try {
                            data = SleepRepository.getLatestSleepDay(ctx);
                        } catch (Exception ignored) {
                        }
                    }
                    if (data == null) {
                        return;
                    }
                    TextView durationView = (TextView) itemView.findViewById(R.id.textViewHomeSleep);
                    if (durationView != null) {
                        SpannableStringBuilder duration = UiUtils.formatDuration(ctx,
                                data.getTotalMinutes(prefs.isSleepIncludeAwakeMinutes()), true);
                        if (duration.toString().length() > 7) {
                            duration = SpannableStringBuilder.valueOf(
                                    CommonHelper.formatMinutesColon(data.getTotalMinutes(prefs.isSleepIncludeAwakeMinutes())));
                        }
                        durationView.setText(duration);
                    }
                    ArcProgress progress = (ArcProgress) itemView.findViewById(R.id.sleepProgress);
                    if (progress != null) {
                        // Deep sleep as a percentage of total minutes, truncated to an int. 90
                        // deep of 450 total gives 20.
                        double deepPercent = data.getTotalDeep() * 100.0 / data.getTotalMinutes(prefs.isSleepIncludeAwakeMinutes());
                        progress.setProgress((int) deepPercent);
                    }
                    ImageView qualityIcon = (ImageView) itemView.findViewById(R.id.imageViewSleepIco);
                    if (qualityIcon != null) {
                        // When sleep quality is hidden, resource 0 clears the icon.
                        if (prefs.isHideSleepQuality()) {
                            qualityIcon.setImageResource(0);
                        } else {
                            try {
                                // The image is loaded only while the context is still alive. Load
                                // errors are ignored.
                                if (UiUtils.isContextAlive(ctx)) {
                                    com.bumptech.glide.Glide.with(ctx).load(data.getSleepQualityDrawableId(prefs.isSleepIncludeAwakeMinutes())).into(qualityIcon);
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    }
                    // Further work on the same day data runs on a new background thread after the
                    // visible fields are set.
                    new Thread(new DispatchRunnable4(24, holder, data)).start();
                }
                return;
            }
            case 23: {
                SyncRequestListener h = (SyncRequestListener) second;
                Intent docIntent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                // An initial folder is only offered on Android O and later. It comes from the
                // saved preference, or from the built-in encoded value when none is saved.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Context ctx = (Context) first;
                    String cached = ctx.getSharedPreferences("b3234cbd-d8e1-4b8d-aae6-8566b1257a1d", Context.MODE_PRIVATE)
                            .getString("35cb511f-ab35-4a3a-8d68-3214df916a13", null);
                    if (TextUtils.isEmpty(cached)) {
                        cached = CommonHelper.decodeBase64Segment("OTk3ZDFkYmUtYjRhZi00ZGQ0LTgxYTMtOTJiYmZjYzFjNGM0X2NvbnRlbnQ6Ly9jb20uYW5kcm9pZC5leHRlcm5hbHN0b3JhZ2UuZG9jdW1lbnRzL3RyZWUvcHJpbWFyeSUzQW1pYmFuZCUyRm1pYmFuZG5vdGlmeQ==");
                    }
                    androidx.documentfile.provider.DocumentFile folder = androidx.documentfile.provider.DocumentFile.fromTreeUri(h.getContext(), Uri.parse(cached));
                    docIntent.putExtra("android.provider.extra.INITIAL_URI", folder.getUri());
                }
                try {
                    // arg is the request code returned with the picked folder's result.
                    h.startActivityForResult(docIntent, arg);
                } catch (Exception e) {
                    // A missing picker app lands here, and the user sees an encoded help message
                    // instead of a crash.
                    e.printStackTrace();
                    String base64 = "T29wcy4uLiBBIGZvbGRlciBwaWNrZXIgaXMgbWlzc2luZyBvbiB5b3VyIHBob25lLCBwbGVhc2UgZW5zdXJlIGRlZmF1bHQgZmlsZSBtYW5hZ2VyIGFwcCBpcyBpbnN0YWxsZWQgb24geW91ciBwaG9uZSBvciBpbnN0YWxsIGEgY29tcGF0aWJsZSBhcHA=";
                    String message = CommonHelper.decodeBase64(base64);
                    DialogUtils.showMessage(h.getContext(), message);
                }
                return;
            }
            case 26: {
                ProgressDialog dialog = (ProgressDialog) first;
                ProgressReporter reporter = (ProgressReporter) second;
                ProgressOwner owner = reporter.owner;
                // Progress is ignored once the owning activity is finishing or destroyed.
                if (owner.activity.isFinishing() || owner.activity.isDestroyed()) {
                    return;
                }
                // The first update switches the dialog to determinate, and the flag is cleared so
                // the switch happens only once.
                if (reporter.first) {
                    dialog.setIndeterminate(false);
                    reporter.first = false;
                }
                dialog.setProgress(arg);
                return;
            }
            case 27: {
                OpusDecoder decoder = (OpusDecoder) second;
                byte[] frame = (byte[]) first;
                int flags = arg;
                byte[] pcm;
                // Flag 4 uses the native decoder under the decoder's lock, so creation and
                // decoding are not interleaved with other threads.
                if (flags == 4) {
                    synchronized (decoder.lock) {
                        NativeOpus dec = decoder.nativeDecoder;
                        if (dec == null) {
                            // With no decoder yet, this call only creates one, and the current
                            // frame is dropped.
                            decoder.initDecoder(4, decoder.appContext);
                            pcm = null;
                        } else {
                            try {
                                pcm = dec.opusIntOpusDecode(frame, 20.0f, frame.length);
                            } catch (Throwable t) {
                                t.printStackTrace();
                                pcm = null;
                            }
                        }
                    }
                } else {
                    // Any other flag goes through the decoder's own PCM path.
                    pcm = decoder.decodeToPcm(frame);
                }
                // Only non-empty PCM output is written to the shared audio sink.
                if (pcm != null && pcm.length > 0) {
                    AlexaAccount.audioSink.write(pcm);
                }
                return;
            }
            case 28: {
                WelcomeStep3Fragment fragment = (WelcomeStep3Fragment) second;
                Button btn = (Button) first;
                // arg is a string resource id. Its text is shown as a tooltip anchored to the
                // button.
                WelcomeActivity.showTooltip(fragment.getActivity(), btn, fragment.getString(arg));
                return;
            }
            default: {
                // Every kind without a case ends here and shows first as a workout-details
                // snackbar with a Hide action.
                WorkoutDetailsActivity act = ((WorkoutUpdateRunnable) second).activity;
                if (act.findViewById(R.id.rootView) != null) {
                    Snackbar s = Snackbar.make(
                            act.findViewById(R.id.rootView),
                            (String) first, arg);
                    s.setAction(R.string.hide, new SnackActionListener(s, 3));
                    act.snackbar = new SnackbarWrapper(s);
                    act.snackbar.show();
                }
            }
        }
    }

    /**
     * Creates a kind 11 scroll task. arg 1 requests an instant jump.
     */
    public ViewUpdateTask(View parent, View child, int arg) {
        kind = 11;
        this.arg = arg;
        first = parent;
        second = child;
    }

    /**
     * Creates a kind 1 slow-pace alert. arg is the duration used in both the band commands and the
     * message.
     */
    public ViewUpdateTask(BandDataHandler handler, int arg, UserPreferences prefs) {
        kind = 1;
        this.arg = arg;
        second = prefs;
        first = handler;
    }

    /**
     * Creates a kind 10 task. The activity parameter is not kept, so only the dialog, the
     * container and arg reach run().
     */
    public ViewUpdateTask(MainAppActivity activity, AlertDialog dialog, int arg, View container) {
        kind = 10;
        first = dialog;
        this.arg = arg;
        second = container;
    }

    /**
     * Creates a kind 5 task. A null list throws with the given message. The list is copied, so
     * later changes to the caller's list do not alter which callbacks run.
     */
    public ViewUpdateTask(List callbacks, int arg, Throwable error) {
        kind = 5;
        Preconditions.checkNotNull(callbacks, "initCallbacks cannot be null");
        first = new ArrayList(callbacks);
        this.arg = arg;
        second = error;
    }

    /**
     * Takes second before first. Kinds 7 and 13 rely on this to place themselves in second, and
     * the boolean plays no part.
     */
    public ViewUpdateTask(Object secondValue, Object firstValue, int arg, int kind, boolean marker) {
        this.kind = kind;
        first = firstValue;
        this.arg = arg;
        second = secondValue;
    }

    /**
     * Plain order: first, second, arg, kind.
     */
    public ViewUpdateTask(Object firstValue, Object secondValue, int arg, int kind) {
        this.kind = kind;
        first = firstValue;
        second = secondValue;
        this.arg = arg;
    }

    /**
     * Order is second, arg, then first. Callers must match it, or the casts in run() see the slots
     * swapped.
     */
    public ViewUpdateTask(Object secondValue, int arg, Object firstValue, int kind) {
        this.kind = kind;
        this.arg = arg;
        first = firstValue;
        second = secondValue;
    }
}
