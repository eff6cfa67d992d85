/*
 * Carries out one queued user-interface job, chosen by an integer kind, on whatever thread runs
 * it. The constructor stores six untyped slots, and run() casts them to the types its chosen
 * branch expects. One branch finishes a headset connection, two add map markers, one deletes a
 * workout exercise and redraws the list, and the default branch renders exercise rows. The sleep
 * branch fills many cards of a sleep screen from one night, its recent history and optional
 * detailed analysis. Callers must put objects of the matching types in the matching slots for
 * their kind, or the casts fail at run time.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.GPSData;
import com.mc.miband1.model2.SleepDayData;
import com.mc.miband1.model2.Workout;
import com.mc.miband1.ui.workouts.WorkoutDetailsActivity;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.Marker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** Runnable performing one of several deferred UI actions, selected by {@code kind}. */
public final class DeferredUiTask implements Runnable {

    /**
     * Selects the branch in run(): 0 to 4 have their own cases and any other value falls through
     * to the exercise-row rendering in the default case.
     */
    public final int kind;
    /**
     * The six Object slots hold different types for each kind; for example primary is a
     * BluetoothHeadset for kind 0, a LatLng for kind 1, a Workout for kind 4 and a Context in the
     * default case.
     */
    public final Object primary;
    public final Object context;
    public final Object view;
    public final Object extra;
    public final Object data;
    public final Object holder;

    /**
     * Stores each argument in the field of the same name; holder comes first here.
     */
    public DeferredUiTask(Object holder, Object primary, Object context, Object view, Object extra, Object data, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.context = context;
        this.view = view;
        this.extra = extra;
        this.data = data;
        this.holder = holder;
    }

    /**
     * Takes the same seven values as the other constructor, with holder moved after data; each
     * field still receives the argument of the same name.
     */
    public DeferredUiTask(Object primary, Object context, Object view, Object extra, Object data, Object holder, int kind,
                          boolean primaryFirst) {
        this.kind = kind;
        this.primary = primary;
        this.context = context;
        this.view = view;
        this.extra = extra;
        this.data = data;
        this.holder = holder;
    }

    @Override
    public final void run() {
        // Each case casts only the slots it uses, so a slot can hold anything for kinds that
        // ignore it.
        switch (this.kind) {
            case 0:
                BluetoothHeadset headset = (BluetoothHeadset) this.primary;
                BluetoothDevice device = (BluetoothDevice) this.context;
                // Acts only once the device reports STATE_CONNECTED; in any other state the task
                // returns without side effects.
                if (headset.getConnectionState(device) == BluetoothHeadset.STATE_CONNECTED) {
                    ((Handler) this.view).removeCallbacksAndMessages(null);
                    ((HeadsetCallback) this.extra).onProfileConnected((BluetoothProfile) this.data, device);
                    ((AmazfitHeadsetConnector) this.holder).holder.closeProfile();
                }

                return;
            case 1:
                // Builds an osmdroid marker for the holder's map view from a Google Maps LatLng,
                // copying latitude and longitude into a GeoPoint.
                Marker marker = new Marker(((MapOverlayTask) this.holder).holder.mapView);
                marker.setPosition(new GeoPoint(((LatLng) this.primary).latitude, ((LatLng) this.primary).longitude));
                marker.setIcon(new BitmapDrawable(((GpsActivityHost) this.context).getResources(), (Bitmap) this.view));
                marker.setTitle((String) this.extra);
                marker.setSnippet((String) this.data);
                // An anchor of 0.5, 0.5 centres the bitmap icon on the point instead of hanging it
                // from its bottom edge.
                marker.setAnchor(0.5F, 0.5F);
                ((MapOverlayTask) this.holder).holder.mapView.getOverlays().add(marker);
                return;
            case 2:
                // Same marker setup as kind 1, but the position comes from a GPSData record and
                // the owner's map view is used.
                Marker marker2 = new Marker(((GpsTrackOverlayTask) this.holder).owner.mapView);
                marker2.setPosition(new GeoPoint(((GPSData) this.primary).getLatitude(), ((GPSData) this.primary).getLongitude()));
                marker2.setIcon(new BitmapDrawable(((GpsActivityHost) this.context).getResources(), (Bitmap) this.view));
                marker2.setTitle((String) this.extra);
                marker2.setSnippet((String) this.data);
                marker2.setAnchor(0.5F, 0.5F);
                ((GpsTrackOverlayTask) this.holder).owner.mapView.getOverlays().add(marker2);
                ((GpsTrackOverlayTask) this.holder).owner.markers.add(marker2);
                return;
            case 3:
                // All sleep-screen work is in updateSleepViews, which reads its six slots with
                // different types from the other cases.
                this.updateSleepViews();
                return;
            case 4:
                ((Workout) this.primary).getWorkoutData((Context) this.context).getInfo().getExercises().remove((TrackPoint) this.view);
                ((Workout) this.primary).saveWorkoutData((Context) this.context);
                // Redraws the exercise list from the saved workout so the deleted row disappears;
                // extra, data and holder supply the host, container and card.
                WorkoutDetailsActivity.showExercises((ActivityHost) this.extra, (Workout) this.primary, (ViewGroup) this.data, (android.view.View) this.holder);
                return;
            default:
                // Default case: primary is a Context, context the card, view the Workout, extra
                // the list of TrackPoints, data the host and holder the container the rows are
                // added to.
                Context context = (Context) this.primary;
                View card = (View) this.context;
                Workout workout = (Workout) this.view;
                ArrayList list = (ArrayList) this.extra;
                ActivityHost host = (ActivityHost) this.data;
                ViewGroup layout = (ViewGroup) this.holder;
                UserPreferences prefs = UserPreferences.getInstance(context);
                LayoutInflater inflater = LayoutInflater.from(context);
                // Card visibility is left alone when there is no card or the workout is still
                // running; otherwise an empty list hides the card and a non-empty one shows it.
                if (card != null && !workout.isCurrentWorkout()) {
                    if (list.size() > 0) {
                        card.setVisibility(View.VISIBLE);
                    } else {
                        card.setVisibility(View.GONE);
                    }
                }

                // Four dp converted to pixels once and reused as top and bottom padding of every
                // separator line.
                int adv = CommonHelper.dpToPx(context, 4.0F);

                for (int i = 0; i < list.size(); ++i) {
                    // Each row is inflated with no parent, then added to the container below.
                    final TrackPoint trackPoint = (TrackPoint) list.get(i);
                    View layoutDetails = inflater.inflate(R.layout.workout_exercise_row, null);
                    ((TextView) layoutDetails.findViewById(R.id.textViewName)).setText(trackPoint.getLabel());
                    // A zero value hides that container; any other value shows it and fills its
                    // text view through showAndFindView. The same pattern repeats for resting,
                    // weight, reps and index.
                    if (trackPoint.getDuration() == 0.0F) {
                        layoutDetails.findViewById(R.id.containerDuration).setVisibility(View.GONE);
                    } else {
                        ((TextView) StringUtils2.showAndFindView(R.id.containerDuration, View.VISIBLE, R.id.textViewDuration, layoutDetails))
                                .setText(CommonHelper.formatDuration((int) trackPoint.getDuration(), context));
                    }

                    if (trackPoint.getResting() == 0.0F) {
                        layoutDetails.findViewById(R.id.containerResting).setVisibility(View.GONE);
                    } else {
                        ((TextView) StringUtils2.showAndFindView(R.id.containerResting, View.VISIBLE, R.id.textViewResting, layoutDetails))
                                .setText(CommonHelper.formatDuration((int) trackPoint.getResting(), context));
                    }

                    if (trackPoint.getWeight() == 0.0F) {
                        layoutDetails.findViewById(R.id.containerWeight).setVisibility(View.GONE);
                    } else {
                        ((TextView) StringUtils2.showAndFindView(R.id.containerWeight, View.VISIBLE, R.id.textViewWeight, layoutDetails))
                                .setText(UiUtils.formatFixedDecimal(trackPoint.getWeight(), 1) + prefs.getWeightUnitLabel(context));
                    }

                    // Reps is text, so null or "" hides it rather than a zero test.
                    if (TextUtils.isEmpty(trackPoint.getReps())) {
                        layoutDetails.findViewById(R.id.containerReps).setVisibility(View.GONE);
                    } else {
                        ((TextView) StringUtils2.showAndFindView(R.id.containerReps, View.VISIBLE, R.id.textViewReps, layoutDetails))
                                .setText(trackPoint.getReps());
                    }

                    // A non-zero index is shown in the heart container and also starts a
                    // background ListRowTask for this row, passing kind 26.
                    if (trackPoint.getIndex() == 0) {
                        layoutDetails.findViewById(R.id.containerHeart).setVisibility(View.GONE);
                    } else {
                        ((TextView) StringUtils2.showAndFindView(R.id.containerHeart, View.VISIBLE, R.id.textViewHeart, layoutDetails))
                                .setText(String.valueOf(trackPoint.getIndex()));
                        (new Thread(new ListRowTask(context, trackPoint, layoutDetails, workout, 26))).start();
                    }

                    // A tap goes to ExerciseRowClickListener; a long press gets the same workout,
                    // host, container and card, which the delete path (kind 4) needs to redraw the
                    // list.
                    layoutDetails.setOnClickListener(new ExerciseRowClickListener(context, trackPoint, workout, host));
                    layoutDetails.setOnLongClickListener(new ExerciseLongClickListener(context, (Workout) this.view, trackPoint, (ActivityHost) this.data, (ViewGroup) this.holder, (View) this.context));
                    layout.addView(layoutDetails);
                    // Separators go only between rows: with 3 exercises one follows row 0 and one
                    // follows row 1, none after row 2.
                    if (i < list.size() - 1) {
                        View separator = inflater.inflate(R.layout.line_separator_8dp, null);
                        View line = separator.findViewById(R.id.line);
                        // The padding is applied only if the separator layout has a view with id
                        // line.
                        if (line != null) {
                            line.setPadding(0, adv, 0, adv);
                        }

                        layout.addView(separator);
                    }
                }

            return;
        }
    }

    /**
     * Builds all sleep cards for one night and shows or hides each one. primary carries the
     * callback whose holder leads to the SleepFragment, context is the activity, view the
     * fragment's root view, extra the night, data the optional detail analysis (may be null) and
     * holder the list of recent nights.
     */
    private void updateSleepViews() {
        MultiModeCallback multiModeCallback = (MultiModeCallback)this.primary;
        FragmentActivity activity = (FragmentActivity)this.context;
        View rootView = (View)this.view;
        SleepDayData sleepDay = (SleepDayData)this.extra;
        SleepDetailData sleepDetail = (SleepDetailData)this.data;
        ArrayList<NightRecord> recentNights = (ArrayList<NightRecord>)this.holder;

        // Stops if the fragment now shows a different SleepDayData instance (compared by
        // reference) or has no root view, so a late result for an earlier night never overwrites
        // the screen.
        if (((SleepFragment)((ActionRunnable2) multiModeCallback.holder).target).sleepData != (SleepDayData)multiModeCallback.target || ((SleepFragment)((ActionRunnable2) multiModeCallback.holder).target).rootView == null)
            return;

        UserPreferences pref = UserPreferences.getInstance(activity);
        NightRecord currentNight = new NightRecord(sleepDay);
        // recentStats gives the averages and their sample count that every "usual" comparison
        // below relies on.
        RecentStats recentStats = SleepAnalysis.buildRecentStats(recentNights, currentNight);
        View insightCard = rootView.findViewById(R.id.containerSleepInsight);
        View scoreCard = rootView.findViewById(R.id.containerSleepScore);
        TextView scoreValue = rootView.findViewById(R.id.textViewSleepScoreValue);
        TextView insightText1 = rootView.findViewById(R.id.textViewSleepInsight1);
        TextView insightText2 = rootView.findViewById(R.id.textViewSleepInsight2);
        // The score card needs a positive score and the user not hiding sleep quality.
        boolean showScoreCard = currentNight.score > 0 && !pref.isHideSleepQuality();
        scoreCard.setVisibility(showScoreCard ? View.VISIBLE : View.GONE);

        if (showScoreCard) {
            int score = currentNight.score;
            ((CircularProgressIndicator) ValueViews.showValueAndFind(score, scoreValue, rootView, R.id.progressSleepScore))
                    .setProgressCompat(Math.max(0, Math.min(100, score)), !UserPreferences.getInstance(activity).getDisableUIEffects());
            // Spoken description for accessibility: score label, the number, then the explanation
            // text.
            scoreCard.setContentDescription(activity.getString(R.string.sleep_score) + " " + score + ". " + activity.getString(R.string.sleep_score_explain));
            scoreCard.setOnClickListener(new MultiClickListener(activity, sleepDay, false, 20));
        } else {
            // Removing the listener keeps a hidden card from reacting to taps set up for an
            // earlier night.
            scoreCard.setOnClickListener(null);
        }

        // Candidate insight lines, each with a priority; after sorting only the first two are
        // displayed.
        List<SleepInsight> insights = new ArrayList<>();
        // Comparisons with averages need at least five nights behind them.
        boolean hasBaseline = recentStats.count >= 5;
        int fallAsleepMinutes = currentNight.fallAsleepMinutes;
        int deepMinutes = currentNight.deepMinutes;
        int sleepMinutes = currentNight.sleepMinutes;
        int restingHr = currentNight.restingHr;

        if (hasBaseline) {
            int sleepDiff = sleepMinutes - recentStats.avgSleep;
            // Sleep length counts only when it differs by 20 minutes or more; 420 against an
            // average of 380 is +40, priority 1 + 40/30 ≈ 2.33.
            if (Math.abs(sleepDiff) >= 20) {
                int diffMinutes = Math.abs(sleepDiff);
                String diffText = SleepMetricViews.formatSignedValue(sleepDiff, activity);
                SpannableStringBuilder line = SleepMetricViews.boldLabelValue(activity.getString(R.string.sleep_insight_vs_sleep), diffText);
                insights.add(new SleepInsight(1.0 + diffMinutes / 30.0, line));
            }
            int deepDiff = deepMinutes - recentStats.avgDeep;
            // Deep sleep needs data for tonight and a 15 minute gap; 60 against 90 is -30,
            // priority 1 + 30/20 = 2.5.
            if (deepMinutes > 0 && Math.abs(deepDiff) >= 15) {
                double priority = 1.0 + Math.abs(deepDiff) / 20.0;
                String diffText = SleepMetricViews.formatSignedValue(deepDiff, activity);
                SpannableStringBuilder line = SleepMetricViews.boldLabelValue(activity.getString(R.string.sleep_insight_vs_deep), diffText);
                insights.add(new SleepInsight(priority, line));
            }
            if (restingHr > 0 && recentStats.avgHr > 0 && Math.abs(restingHr - recentStats.avgHr) >= 3) {
                // Resting heart rate weighs more per unit: 58 against 54 bpm is a gap of 4,
                // priority 1.2 + 4/4 = 2.2.
                double priority = 1.2 + Math.abs(restingHr - recentStats.avgHr) / 4.0;
                String diffText = SleepMetricViews.formatSign(restingHr - recentStats.avgHr) + " " + activity.getString(R.string.heart_bpm);
                SpannableStringBuilder line = SleepMetricViews.boldLabelValue(activity.getString(R.string.sleep_insight_vs_rest_hr), diffText);
                insights.add(new SleepInsight(priority, line));
            }
            // Fall-asleep time needs both values positive and an 8 minute gap; a 20 minute gap
            // gives 0.9 + 20/10 = 2.9.
            if (fallAsleepMinutes > 0 && recentStats.avgFall > 0 && Math.abs(fallAsleepMinutes - recentStats.avgFall) >= 8) {
                double priority = 0.9 + Math.abs(fallAsleepMinutes - recentStats.avgFall) / 10.0;
                String diffText = SleepMetricViews.formatSignedValue(fallAsleepMinutes - recentStats.avgFall, activity);
                SpannableStringBuilder line = SleepMetricViews.boldLabelValue(activity.getString(R.string.sleep_insight_vs_fall_asleep), diffText);
                insights.add(new SleepInsight(priority, line));
            }
            // Score gap of at least 6 points; a 12 point gap gives 1.1 + 12/8 = 2.6.
            if (currentNight.score > 0 && recentStats.avgScore > 0 && Math.abs(currentNight.score - recentStats.avgScore) >= 6) {
                double priority = 1.1 + Math.abs(currentNight.score - recentStats.avgScore) / 8.0;
                String diffText = SleepMetricViews.formatSign(currentNight.score - recentStats.avgScore);
                SpannableStringBuilder line = SleepMetricViews.boldLabelValue(activity.getString(R.string.sleep_insight_vs_score), diffText);
                insights.add(new SleepInsight(priority, line));
            }
            // Only an increase counts here: more than two awakenings above a positive average adds
            // a fixed priority of 1.0.
            if (currentNight.awakenings > recentStats.avgAwakenings + 2 && recentStats.avgAwakenings > 0) {
                String diffText = SleepMetricViews.formatSign(currentNight.awakenings - recentStats.avgAwakenings);
                SpannableStringBuilder line = SleepMetricViews.boldLabelValue(activity.getString(R.string.sleep_insight_vs_awakenings), diffText);
                insights.add(new SleepInsight(1.0, line));
            }
        }

        // Record checks use the list size, not the baseline count, and need at least eight recent
        // nights.
        if (recentNights.size() >= 8) {
            boolean longestSleep = true;
            // Each record starts true only if tonight has a usable value, then must beat every
            // earlier night strictly; a tie clears it.
            boolean bestScore = currentNight.score > 0;
            boolean lowestHr = currentNight.restingHr > 0;
            boolean fastestFall = currentNight.fallAsleepMinutes > 0;
            for (NightRecord previous : recentNights) {
                // Nights starting at or after tonight, including tonight itself, are left out of
                // the record comparison.
                if (previous.startMillis >= currentNight.startMillis) {
                    continue;
                }
                longestSleep &= currentNight.sleepMinutes > previous.sleepMinutes;
                // Scores are compared only with nights scored under the same scoreVersion, so a
                // change in scoring method does not break the record.
                if (previous.score > 0 && previous.scoreVersion == currentNight.scoreVersion) {
                    bestScore &= currentNight.score > previous.score;
                }
                if (previous.restingHr > 0) {
                    lowestHr &= currentNight.restingHr < previous.restingHr;
                }
                if (previous.fallAsleepMinutes > 0) {
                    fastestFall &= currentNight.fallAsleepMinutes < previous.fallAsleepMinutes;
                }
            }
            // Record priorities of 2.8 to 3.2 are fixed and above the base of every difference
            // insight; large differences can still reach them.
            if (longestSleep) {
                insights.add(new SleepInsight(3.0, SleepMetricViews.boldText(activity.getString(R.string.sleep_insight_record_longest))));
            }
            if (bestScore) {
                insights.add(new SleepInsight(3.2, SleepMetricViews.boldText(activity.getString(R.string.sleep_insight_record_score))));
            }
            if (lowestHr) {
                insights.add(new SleepInsight(3.1, SleepMetricViews.boldText(activity.getString(R.string.sleep_insight_record_rest_hr))));
            }
            // The quick-sleep record also requires falling asleep within 20 minutes.
            if (fastestFall && currentNight.fallAsleepMinutes <= 20) {
                insights.add(new SleepInsight(2.8, SleepMetricViews.boldText(activity.getString(R.string.sleep_insight_record_quick))));
            }
        }

        int sleepGoal = SleepAnalysis.getSleepGoal(activity);
        // The goal gap applies from one hour short; goal 480 and sleep 390 give a gap of 90,
        // priority 1.4 + 90/120 = 2.15.
        if (sleepMinutes > 0 && sleepGoal - sleepMinutes >= 60) {
            int goalGap = sleepGoal - sleepMinutes;
            String goalText = CommonHelper.formatMinutes(goalGap, activity);
            SpannableStringBuilder line = SleepMetricViews.boldLabelValue(activity.getString(R.string.sleep_insight_goal_gap), goalText);
            insights.add(new SleepInsight(1.4 + goalGap / 120.0, line));
        }
        // Bedtime shift of 45 minutes or more against the usual bedtime; a 90 minute shift gives
        // 1.0 + 90/60 = 2.5.
        if (hasBaseline && Math.abs(currentNight.bedtimeMinute - recentStats.avgBedtime) >= 45) {
            double priority = 1.0 + Math.abs(currentNight.bedtimeMinute - recentStats.avgBedtime) / 60.0;
            String shiftText = SleepMetricViews.formatSignedValue(currentNight.bedtimeMinute - recentStats.avgBedtime, activity);
            SpannableStringBuilder line = SleepMetricViews.boldLabelValue(activity.getString(R.string.sleep_insight_bedtime_shift), shiftText);
            insights.add(new SleepInsight(priority, line));
        }
        if (hasBaseline) {
            SleepDayData.SleepInfo sleepInfoForHabits = currentNight.data.getInfo();
            // habitFlags and habitLabelRes are matched by index, so the two arrays must keep the
            // same length and order.
            boolean[] habitFlags = {sleepInfoForHabits.isFlagB(), sleepInfoForHabits.isFlagC(), sleepInfoForHabits.isFlagD(), sleepInfoForHabits.isFlagE(), sleepInfoForHabits.isFlagF(), sleepInfoForHabits.isFlagG()};
            int[] habitLabelRes = {R.string.sleep_habit_alcohol, R.string.sleep_habit_caffeine, R.string.sleep_habit_smoking, R.string.sleep_habit_ate_late, R.string.workout, R.string.sleep_habit_blocked_nose};
            for (int i = 0; i < habitFlags.length; ++i) {
                if (!habitFlags[i]) {
                    continue;
                }
                // A flagged habit is linked to a resting heart rate at least 3 bpm above usual
                // first; in that case the deep-sleep link is skipped for that habit.
                if (currentNight.restingHr > 0 && recentStats.avgHr > 0 && currentNight.restingHr - recentStats.avgHr >= 3) {
                    String line = activity.getString(habitLabelRes[i]) + " · " + activity.getString(R.string.sleep_insight_vs_rest_hr);
                    SpannableStringBuilder value = SleepMetricViews.boldLabelValue(line, SleepMetricViews.formatSign(currentNight.restingHr - recentStats.avgHr) + " " + activity.getString(R.string.heart_bpm));
                    insights.add(new SleepInsight(2.2, value));
                    continue;
                }
                // Otherwise the habit is linked to deep sleep at least 15 minutes below usual;
                // only drops count here, not rises.
                if (currentNight.deepMinutes > 0 && recentStats.avgDeep - currentNight.deepMinutes >= 15) {
                    String line = activity.getString(habitLabelRes[i]) + " · " + activity.getString(R.string.sleep_insight_vs_deep);
                    SpannableStringBuilder value = SleepMetricViews.boldLabelValue(line, SleepMetricViews.formatSignedValue(currentNight.deepMinutes - recentStats.avgDeep, activity));
                    insights.add(new SleepInsight(2.1, value));
                }
            }
        }

        long sessionSpan = currentNight.endMillis - currentNight.startMillis;
        // The heart-rate low counts as late when it falls after 66% of the session; for an 8 hour
        // night (28,800,000 ms) the limit is 19,008,000 ms, about 5.3 hours after the start.
        if (sleepDetail != null && sleepDetail.hasHeartData() && sleepDetail.nadirTime > 0
                && currentNight.endMillis > currentNight.startMillis
                && sleepDetail.nadirTime - currentNight.startMillis > sessionSpan * 0.66) {
            String nadirText = SleepMetricViews.formatTime(activity, sleepDetail.nadirTime);
            SpannableStringBuilder line = SleepMetricViews.boldLabelValue(activity.getString(R.string.sleep_insight_nadir_late), nadirText);
            insights.add(new SleepInsight(1.5, line));
        }
        // A dip from 1 to 7 percent, with a known baseline, is reported; 0 or anything above 7
        // adds nothing.
        if (sleepDetail != null && sleepDetail.dipPercent > 0 && sleepDetail.dipBaseline > 0 && sleepDetail.dipPercent <= 7) {
            SpannableStringBuilder line = SleepMetricViews.boldLabelValueFromResource(activity, R.string.sleep_insight_low_dip, sleepDetail.dipPercent + "%");
            insights.add(new SleepInsight(1.5, line));
        }
        // Uses the last stage code of the detail analysis as it stands; only the value 5 adds this
        // line.
        if (sleepDetail != null && sleepDetail.lastStage == 5) {
            insights.add(new SleepInsight(1.6, SleepMetricViews.boldText(activity.getString(R.string.sleep_insight_wake_deep))));
        }
        // Awakenings of 10 minutes or more are listed; 24 minutes gives priority 1 + 24/30 = 1.8.
        if (sleepDetail != null && sleepDetail.longestAwakeningMinutes >= 10) {
            String awakeningValue = CommonHelper.formatMinutes(sleepDetail.longestAwakeningMinutes, activity) + " · "
                    + SleepMetricViews.formatTime(activity, sleepDetail.longestAwakeningTime);
            insights.add(new SleepInsight(1.0 + sleepDetail.longestAwakeningMinutes / 30.0,
                    SleepMetricViews.boldLabelValueFromResource(activity, R.string.sleep_longest_awakening, awakeningValue)));
        }
        if (sleepDetail != null && sleepDetail.hrEpisodeCount > 0 && sleepDetail.hrEpisodeTime > 0) {
            String episodeText = SleepMetricViews.formatTime(activity, sleepDetail.hrEpisodeTime)
                    + " · " + sleepDetail.hrEpisodeBpm + " " + activity.getString(R.string.heart_bpm);
            SpannableStringBuilder line = SleepMetricViews.boldLabelValue(activity.getString(R.string.sleep_insight_hr_episode), episodeText);
            insights.add(new SleepInsight(1.6, line));
        }
        if (sleepDetail != null && sleepDetail.deepFirst3h >= 60 && sleepDetail.hasStageThirds()) {
            SpannableStringBuilder line = SleepMetricViews.boldLabelValueFromResource(activity, R.string.sleep_deep_first_3h, CommonHelper.formatMinutes(sleepDetail.deepFirst3h, activity));
            insights.add(new SleepInsight(0.9, line));
        }

        // Sorting uses MultiComparator with kind 19, and its order decides which two insights are
        // shown.
        Collections.sort(insights, new MultiComparator(19));
        if (insights.isEmpty()) {
            insightCard.setVisibility(View.GONE);
        } else {
            insightCard.setVisibility(View.VISIBLE);
            // The first text view always gets the top entry; the second is hidden when there is
            // only one.
            insightText1.setText(insights.get(0).text);
            if (insights.size() > 1) {
                insightText2.setVisibility(View.VISIBLE);
                insightText2.setText(insights.get(1).text);
            } else {
                insightText2.setVisibility(View.GONE);
            }
        }

        View continuityCard = rootView.findViewById(R.id.containerSleepContinuity);
        SleepDayData.SleepInfo continuityInfo = sleepDay.getInfo();
        // With valid native info, fall-asleep time comes from nativeLight and the awakening count
        // from nativeRem; otherwise the count comes from the detail analysis, or -1 when that is
        // null too.
        boolean hasNativeInfo = sleepDay.hasValidNativeInfo();
        int nativeFellAsleep = hasNativeInfo ? continuityInfo.nativeLight : 0;
        int nativeAwakeCount = hasNativeInfo
                ? continuityInfo.nativeRem
                : (sleepDetail != null ? sleepDetail.awakenings : -1);
        long inBedMs = currentNight.endMillis - currentNight.startMillis;
        // Integer division drops the remainder; 7 h 30 min 40 s becomes 450 minutes.
        int computedInBedMinutes = (int) (inBedMs / 60000L);
        int nativeInBed = hasNativeInfo
                ? continuityInfo.nativeLight + continuityInfo.nativeAwake
                : 0;
        // Time in bed shown in the caption adds the native nativeLight and nativeAwake minutes to
        // the measured span: 15 + 10 + 420 = 445 minutes.
        int displayInBedMinutes = nativeInBed + computedInBedMinutes;
        // A stored efficiency wins; otherwise it is sleep over the span, capped at 100; 378 of 420
        // minutes gives 90, and a zero span gives 0.
        int efficiency = currentNight.efficiency > 0
                ? currentNight.efficiency
                : (computedInBedMinutes > 0 ? Math.min(100, currentNight.sleepMinutes * 100 / computedInBedMinutes) : 0);
        int physicalSleep = currentNight.sleepMinutes;
        int awakeMinutes = currentNight.awakeMinutes;
        // The card is hidden only when the awakening count, fall-asleep time and efficiency are
        // all missing.
        if (nativeAwakeCount < 0 && nativeFellAsleep <= 0 && efficiency <= 0) {
            continuityCard.setVisibility(View.GONE);
        } else {
            continuityCard.setVisibility(View.VISIBLE);
            TextView fallValue = rootView.findViewById(R.id.textViewFallAsleep);
            // A dash marks a value that is missing instead of showing zero.
            fallValue.setText(hasNativeInfo && nativeFellAsleep > 0 ? CommonHelper.formatMinutes(nativeFellAsleep, activity) : "-");
            TextView wakeValue = rootView.findViewById(R.id.textViewAwakenings);
            wakeValue.setText(nativeAwakeCount >= 0 ? String.valueOf(nativeAwakeCount) : "-");
            TextView efficiencyValue = rootView.findViewById(R.id.textViewEfficiency);
            efficiencyValue.setText(efficiency > 0 ? StringUtils2.withSuffix(efficiency, "%") : "-");
            TextView fallAsleepHint = rootView.findViewById(R.id.textViewFallAsleepHint);
            String fallUsual = null;
            // The usual fall-asleep hint needs native info, a positive average and the same
            // five-night baseline as the insights.
            if (hasNativeInfo && nativeFellAsleep > 0 && recentStats.avgFall > 0
                    && recentStats.count >= 5) {
                fallUsual = activity.getString(R.string.sleep_usual) + " "
                        + CommonHelper.formatMinutes(recentStats.avgFall, activity);
            }
            if (fallUsual == null) {
                fallAsleepHint.setVisibility(View.GONE);
            } else {
                fallAsleepHint.setText(fallUsual);
                fallAsleepHint.setVisibility(View.VISIBLE);
            }
            TextView awakeningsHint = rootView.findViewById(R.id.textViewAwakeningsHint);
            String awakeningsUsual = null;
            if (nativeAwakeCount >= 0 && recentStats.avgAwakenings > 0
                    && recentStats.count >= 5) {
                awakeningsUsual = activity.getString(R.string.sleep_usual) + " "
                        + recentStats.avgAwakenings;
            }
            if (awakeningsUsual == null) {
                awakeningsHint.setVisibility(View.GONE);
            } else {
                awakeningsHint.setText(awakeningsUsual);
                awakeningsHint.setVisibility(View.VISIBLE);
            }
            TextView efficiencyHint = rootView.findViewById(R.id.textViewEfficiencyHint);
            // The efficiency hint is hidden in every case.
            efficiencyHint.setVisibility(View.GONE);

            LinearLayout timeBar = rootView.findViewById(R.id.containerSleepTimeBar);
            TextView timeBarCaption = rootView.findViewById(R.id.textViewSleepTimeBarCaption);
            // Clearing first keeps segments from an earlier run from piling up in the bar.
            timeBar.removeAllViews();
            if (hasNativeInfo && displayInBedMinutes > 0) {
                // Four segments in order: fell asleep, sleep, awake during the night, then time in
                // bed after waking.
                SleepMetricViews.addVerticalSpacer(activity, timeBar, nativeFellAsleep, ContextCompat.getColor(activity, R.color.awake_sleep_week));
                SleepMetricViews.addVerticalSpacer(activity, timeBar, physicalSleep, ContextCompat.getColor(activity, R.color.sleep));
                SleepMetricViews.addVerticalSpacer(activity, timeBar, awakeMinutes, ContextCompat.getColor(activity, R.color.awake_sleep));
                SleepMetricViews.addVerticalSpacer(activity, timeBar, continuityInfo.nativeAwake, ContextCompat.getColor(activity, R.color.awake_sleep_week));
                timeBar.setVisibility(View.VISIBLE);
                timeBarCaption.setVisibility(View.VISIBLE);
                timeBarCaption.setText(activity.getString(R.string.sleep_time_in_bed) + " " + CommonHelper.formatMinutes(displayInBedMinutes, activity));
            } else {
                timeBar.setVisibility(View.GONE);
                timeBarCaption.setVisibility(View.GONE);
            }

            ArrayList<MetricRow> rows = new ArrayList<>();
            if (sleepDetail != null && sleepDetail.longestAwakeningMinutes > 0) {
                rows.add(new MetricRow(R.drawable.sleep_awake, activity.getString(R.string.sleep_longest_awakening), CommonHelper.formatMinutes(sleepDetail.longestAwakeningMinutes, activity), SleepMetricViews.formatTime(activity, sleepDetail.longestAwakeningTime), 0));
            }
            // Wake-ups per hour need at least two hours of sleep; 6 awakenings over 360 minutes
            // gives 6 × 60 / 360 = 1.0.
            if (nativeAwakeCount >= 0 && physicalSleep >= 120) {
                rows.add(new MetricRow(R.drawable.repeat, activity.getString(R.string.sleep_wakeups_per_hour), String.format(Locale.getDefault(), "%.1f", nativeAwakeCount * 60f / physicalSleep), null, 0));
            }
            if (hasNativeInfo && continuityInfo.nativeAwake > 0) {
                rows.add(new MetricRow(R.drawable.wake_up, activity.getString(R.string.sleep_in_bed_after), CommonHelper.formatMinutes(continuityInfo.nativeAwake, activity), null, 0));
            }
            if (sleepDetail != null && sleepDetail.outOfBedCount > 0) {
                rows.add(new MetricRow(R.drawable.steps, activity.getString(R.string.sleep_out_of_bed), String.valueOf(sleepDetail.outOfBedCount), CommonHelper.formatMinutes(sleepDetail.outOfBedMinutes, activity), 0));
            }
            // Minutes not worn are read from the nativeSpo2 field of the native info.
            if (hasNativeInfo && continuityInfo.nativeSpo2 > 0) {
                int notWornMinutes = continuityInfo.nativeSpo2;
                rows.add(new MetricRow(R.drawable.warning_24, activity.getString(R.string.sleep_not_worn), CommonHelper.formatMinutes(notWornMinutes, activity), activity.getString(R.string.sleep_not_worn_hint), 0));
            }
            SleepMetricViews.populateRows(activity, rootView.findViewById(R.id.containerSleepContinuityRows), rows);
        }

        View structureCard = rootView.findViewById(R.id.containerSleepStructure);
        // Sleep structure needs the detail analysis with stage thirds and at least two hours of
        // sleep.
        if (sleepDetail == null || !sleepDetail.hasStageThirds() || sleepMinutes < 120) {
            structureCard.setVisibility(View.GONE);
        } else {
            structureCard.setVisibility(View.VISIBLE);
            LinearLayout thirds = rootView.findViewById(R.id.containerSleepThirds);
            thirds.removeAllViews();
            int[] thirdRes = {R.string.sleep_third_first, R.string.sleep_third_middle, R.string.sleep_third_last};
            // Starting at 1 keeps the scale positive even when every third has no stage minutes.
            int thirdMax = 1;
            for (int i = 0; i < 3; ++i) {
                thirdMax = Math.max(thirdMax, sleepDetail.deepByThird[i] + sleepDetail.remByThird[i] + sleepDetail.lightByThird[i]);
            }
            // The shared scale is the larger of the fullest third and a third of the span in
            // minutes; an 8 hour night gives 160.
            int thirdMaxScaled = (int) Math.max(thirdMax, (currentNight.endMillis - currentNight.startMillis) / 3 / 60_000);
            for (int i = 0; i < 3; ++i) {
                LinearLayout row = new LinearLayout(activity);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rowLp.topMargin = CommonHelper.dpToPx(activity, 4.0F);
                thirds.addView(row, rowLp);
                TextView label = new TextView(activity);
                label.setText(thirdRes[i]);
                label.setTextSize(12.0f);
                row.addView(label, new LinearLayout.LayoutParams(CommonHelper.dpToPx(activity, 92.0F), ViewGroup.LayoutParams.WRAP_CONTENT));
                LinearLayout bar = new LinearLayout(activity);
                bar.setOrientation(LinearLayout.HORIZONTAL);
                row.addView(bar, new LinearLayout.LayoutParams(0, CommonHelper.dpToPx(activity, 14.0F), 1.0f));
                TextView value = new TextView(activity);
                value.setTextSize(12.0f);
                value.setGravity(Gravity.END);
                value.setTextColor(MaterialColors.getColor(rootView, R.attr.colorOnSurfaceVariant));
                value.setText(activity.getString(R.string.sleep_type_deep) + " " + CommonHelper.formatMinutes(sleepDetail.deepByThird[i], activity));
                LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(CommonHelper.dpToPx(activity, 88.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
                vlp.setMarginStart(CommonHelper.dpToPx(activity, 8.0F));
                row.addView(value, vlp);
                // Deep, REM and light segments are added in that order, and filled sums the widths
                // addSpacerAndGetWidth returns.
                int filled = SleepMetricViews.addSpacerAndGetWidth(activity, bar, sleepDetail.deepByThird[i], R.color.deep_sleep);
                filled += SleepMetricViews.addSpacerAndGetWidth(activity, bar, sleepDetail.remByThird[i], R.color.rem_sleep);
                filled += SleepMetricViews.addSpacerAndGetWidth(activity, bar, sleepDetail.lightByThird[i], R.color.light_sleep);
                // The remaining weight goes to an empty view so all three bars use the same scale;
                // a third that fills less leaves visible blank space.
                int empty = thirdMaxScaled - filled;
                if (empty > 0) {
                    bar.addView(new View(activity), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, empty));
                }
            }

            ArrayList<MetricRow> rows = new ArrayList<>();
            rows.add(new MetricRow(R.drawable.sleep_deep, activity.getString(R.string.sleep_deep_first_3h), CommonHelper.formatMinutes(sleepDetail.deepFirst3h, activity), null, 0));
            if (sleepDetail.firstDeepAfter >= 0) {
                rows.add(new MetricRow(R.drawable.sleep_deep, activity.getString(R.string.sleep_first_deep_after), CommonHelper.formatMinutes(sleepDetail.firstDeepAfter, activity), null, 0));
            }
            if (currentNight.hasRemStages() && sleepDetail.firstRemAfter >= 0) {
                rows.add(new MetricRow(R.drawable.home_sleep, activity.getString(R.string.sleep_first_rem_after), CommonHelper.formatMinutes(sleepDetail.firstRemAfter, activity), null, 0));
            }
            if (currentNight.hasRemStages() && sleepDetail.remCycles > 0) {
                rows.add(new MetricRow(R.drawable.repeat, activity.getString(R.string.sleep_rem_cycles), String.valueOf(sleepDetail.remCycles), activity.getString(R.string.sleep_rem_cycles_hint), 0));
            }
            if (sleepMinutes >= 120) {
                // Stage changes per hour of sleep plus awake time; 30 changes over 420 + 30
                // minutes gives 30 × 60 / 450 = 4.0.
                rows.add(new MetricRow(R.drawable.refresh, activity.getString(R.string.sleep_stage_changes), String.format(Locale.getDefault(), "%.1f", sleepDetail.stageChanges * 60f / (sleepMinutes + awakeMinutes)), activity.getString(R.string.sleep_stage_changes_hint), 0));
            }
            SleepMetricViews.populateRows(activity, rootView.findViewById(R.id.containerSleepStructureRows), rows);
        }

        ArrayList<MetricRow> moreRows = new ArrayList<>();
        TextView sleepMore = rootView.findViewById(R.id.textViewSleepMore);
        // The more button is set up with a list that is still empty at this point.
        SleepMetricViews.setupMoreButton(sleepMore, moreRows);

        View heartExtraCard = rootView.findViewById(R.id.containerSleepHeartExtra);
        UserPreferences heartPref = UserPreferences.getInstance(activity);
        // Heart extras are hidden without detail data, when isUserInfoNeeded is false, in simple
        // UI mode, or when there is neither heart data nor a resting rate.
        if (sleepDetail == null || !heartPref.isUserInfoNeeded() || heartPref.getSimpleUIMode() || (!sleepDetail.hasHeartData() && restingHr <= 0)) {
            heartExtraCard.setVisibility(View.GONE);
        } else {
            ArrayList<MetricRow> heartRows = new ArrayList<>();
            String bpm = " " + activity.getString(R.string.heart_bpm);
            if (restingHr > 0) {
                // The usual resting rate is shown only with a positive average over at least five
                // nights.
                String usual = recentStats.avgHr > 0 && recentStats.count >= 5
                        ? activity.getString(R.string.sleep_usual) + " " + recentStats.avgHr + bpm
                        : null;
                heartRows.add(new MetricRow(R.drawable.heart_now, activity.getString(R.string.sleep_hr_resting),
                        StringUtils2.withSuffix(restingHr, bpm), usual, 0));
            }
            if (sleepDetail.lowestHr > 0) {
                heartRows.add(new MetricRow(R.drawable.heart_min, activity.getString(R.string.sleep_hr_lowest) + " · "
                        + SleepMetricViews.formatTime(activity, sleepDetail.nadirTime), ListUtils.formatWithSuffix(sleepDetail.lowestHr, bpm, new StringBuilder()), null, 0));
            }
            if (sleepDetail.dipPercent > 0 && sleepDetail.dipBaseline > 0) {
                heartRows.add(new MetricRow(R.drawable.speed_min, activity.getString(R.string.sleep_hr_dip), ListUtils.formatWithSuffix(sleepDetail.dipPercent, "%", new StringBuilder()), activity.getString(R.string.sleep_hr_dip_hint), 0));
            }
            if (sleepDetail.wakeHrStart > 0 && sleepDetail.wakeHrEnd > 0) {
                heartRows.add(new MetricRow(R.drawable.wake_up, activity.getString(R.string.sleep_hr_wake),
                        SleepMetricViews.formatSign(sleepDetail.wakeHrEnd - sleepDetail.wakeHrStart).concat(bpm), activity.getString(R.string.sleep_hr_wake_hint), 0));
            }
            if (sleepDetail.firstHourHr > 0) {
                heartRows.add(new MetricRow(R.drawable.time_interval, activity.getString(R.string.sleep_hr_first_hour), ListUtils.formatWithSuffix(sleepDetail.firstHourHr, bpm, new StringBuilder()), null, 0));
            }
            if (sleepDetail.deepHr > 0) {
                heartRows.add(new MetricRow(R.drawable.sleep_deep, activity.getString(R.string.sleep_hr_deep), ListUtils.formatWithSuffix(sleepDetail.deepHr, bpm, new StringBuilder()), null, 0));
            }
            if (sleepDetail.lightHr > 0) {
                heartRows.add(new MetricRow(R.drawable.sleep_light, activity.getString(R.string.sleep_hr_light), ListUtils.formatWithSuffix(sleepDetail.lightHr, bpm, new StringBuilder()), null, 0));
            }
            if (sleepDetail.remHr > 0) {
                heartRows.add(new MetricRow(R.drawable.home_sleep, activity.getString(R.string.sleep_hr_rem), ListUtils.formatWithSuffix(sleepDetail.remHr, bpm, new StringBuilder()), null, 0));
            }
            if (sleepDetail.steadiness > 0) {
                // Steadiness is stored in tenths; 42 is shown as 4.2 bpm.
                heartRows.add(new MetricRow(R.drawable.ic_multiple_line_chart, activity.getString(R.string.sleep_hr_steadiness), String.format(Locale.getDefault(), "%.1f", sleepDetail.steadiness / 10f).concat(bpm), activity.getString(R.string.sleep_hr_steadiness_hint), 0));
            }
            // Episode and coverage rows need heart data; coverage is added whenever that data
            // exists.
            if (sleepDetail.hasHeartData()) {
                if (sleepDetail.hrEpisodeCount > 0) {
                    heartRows.add(new MetricRow(R.drawable.warning_24, activity.getString(R.string.sleep_hr_episodes), String.valueOf(sleepDetail.hrEpisodeCount),
                            sleepDetail.hrEpisodeBpm + bpm + " · " + SleepMetricViews.formatTime(activity, sleepDetail.hrEpisodeTime), 0));
                }
                heartRows.add(new MetricRow(R.drawable.heart_monitor, activity.getString(R.string.sleep_hr_coverage), ListUtils.formatWithSuffix(sleepDetail.coverage, "%", new StringBuilder()), null, 0));
            }
            // Every row above can be skipped, so the card is hidden again if none were added.
            if (heartRows.isEmpty()) {
                heartExtraCard.setVisibility(View.GONE);
            } else {
                heartExtraCard.setVisibility(View.VISIBLE);
                ArrayList<MetricRow> heartMore = new ArrayList<>();
                SleepMetricViews.populateRows(activity, rootView.findViewById(R.id.containerSleepHeartExtraRows), heartRows);
                TextView heartMoreText = rootView.findViewById(R.id.textViewSleepHeartExtraMore);
                SleepMetricViews.setupMoreButton(heartMoreText, heartMore);
            }
        }

        SleepMetricViews.populateMovementCard(activity, rootView, sleepDay, recentStats, sleepDetail);
        View dataQualityCard = rootView.findViewById(R.id.containerSleepDataQuality);
        TextView dataQualityText = rootView.findViewById(R.id.textViewSleepDataQuality);
        if (sleepDetail == null) {
            dataQualityCard.setVisibility(View.GONE);
        } else if (sleepDetail.dataQuality != 3 || sleepDay.isUserModified()) {
            dataQualityCard.setVisibility(View.VISIBLE);
            StringBuilder quality = new StringBuilder();
            // quality 3 needs no note, 2 is partial data, anything else is estimated
            switch (sleepDetail.dataQuality) {
                case 3:
                    break;
                case 2:
                    quality.append(activity.getString(R.string.sleep_data_quality_partial));
                    break;
                default:
                    quality.append(activity.getString(R.string.sleep_data_quality_estimated));
                    break;
            }
            if (sleepDay.isUserModified()) {
                // The space is added only when a quality note is already there, so an edited
                // full-quality night shows only the edited text.
                quality.append(quality.length() > 0 ? " " : "")
                        .append(activity.getString(R.string.sleep_data_edited));
            }
            dataQualityText.setText(quality.toString());
        } else {
            dataQualityCard.setVisibility(View.GONE);
        }

        // Runs last, after every card above has set its own visibility.
        SleepMetricViews.updateCardVisibility(rootView);
    }
}
