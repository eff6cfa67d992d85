/*
 * Carries out one of several UI and data actions picked by an integer code, each with an owner
 * object and a payload whose types depend on that code. Each case casts owner and payload to the
 * types it expects, so a code paired with the wrong objects fails with a ClassCastException.
 * Several cases do their work on the calling thread and then post a follow-up runnable to a
 * Handler, either the payload Handler or one on the main looper, to continue there. The workout
 * cases hand a Workout to WorkoutDetailsActivity by storing it in UserPreferences and passing only
 * the returned string as the "workout" extra. The default case rebuilds the steps info list of a
 * SettingsOwner.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.mc.miband1.R;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.GPSData;
import com.mc.miband1.model2.HeartMonitorData;
import com.mc.miband1.model2.StepsData;
import com.mc.miband1.model2.Workout;
import com.mc.miband1.ui.workouts.WorkoutDetailsActivity;

import java.util.Objects;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class DispatchRunnable7 implements Runnable {
    /**
     * Selects the branch of run(); a code without a case of its own falls into the default
     * steps-list branch.
     */
    public final int action;
    /**
     * Its type depends on action: a Context, String, Handler, Workout, TrackPoint, View or
     * ArrayList of step segments.
     */
    public final Object payload;
    /**
     * The object the action works on, such as a fragment or another runnable; it is also cast per
     * action.
     */
    public final Object owner;

    /**
     * Callers pass owner before payload, so a swapped pair fails at the casts in run().
     */
    public DispatchRunnable7(int action, Object owner, Object payload) {
        this.action = action;
        this.payload = payload;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int action = this.action;
        Object owner = this.owner;
        Object payload = this.payload;
        // Actions that nothing in the app creates (1, 2, 4, 6-9, 12-14, 18, 20-23, 25-28) were dropped.
        switch (action) {
            case 0:
                Context context0 = (Context) payload;
                // The list is loaded on the calling thread; only the follow-up DispatchRunnable
                // with code 22 runs on the context's main looper, carrying the context and the
                // loaded list.
                final ArrayList list0 = HeartRateHelper.loadList(context0);
                Handler handler0 = new Handler(context0.getMainLooper());
                handler0.post(new DispatchRunnable(22, this, context0, list0));
                break;
            case 3:
                DataListUtils fragment3 = (DataListUtils) owner;
                String key3 = (String) payload;
                // Only the first of the two fixed keys reloads the chart; a key that matches
                // neither does nothing.
                if (key3.equals("6df58f55-d07e-413c-bdf8-7189896169b1")) {
                    fragment3.reloadChart(null, true, false);
                } else if (key3.equals("7d561a53-74b4-4c98-91a7-cae10bc71809")) {
                    UserPreferences.getInstance(fragment3.getContext());
                }
                break;
            case 5:
                ChartFragment fragment5 = (ChartFragment) owner;
                Workout workout5 = fragment5.workout;
                // The distance is recalculated only when a workout is set, but the follow-up with
                // code 10 is posted to the payload Handler either way.
                if (workout5 != null) {
                    workout5.calcDistance(fragment5.getContext(), true);
                }
                ((Handler) payload).post(new UiActionRunnable(this, 10));
                break;
            case 10:
                HeartWorkoutsFragment fragment10 = (HeartWorkoutsFragment) owner;
                Workout workout10 = fragment10.workout;
                // As in action 5, the follow-up with code 16 is posted even when there is no
                // workout.
                if (workout10 != null) {
                    workout10.calcDistance(fragment10.getContext(), true);
                }
                ((Handler) payload).post(new UiActionRunnable(this, 16));
                break;
            case 11:
                // Here owner is the UiActionRunnable, and the click listener is reached through
                // its target field.
                UiActionRunnable runnable11 = (UiActionRunnable) owner;
                HeartWorkoutsClickListener holder11 = (HeartWorkoutsClickListener) runnable11.target;
                Intent intent11 = new Intent(holder11.fragment.getContext(), WorkoutDetailsActivity.class);
                Workout workout11 = (Workout) payload;
                UserPreferences instance11 = UserPreferences.getInstance(holder11.fragment.getContext());
                // The Workout object is not put in the intent; UserPreferences keeps it and
                // returns a string, which WorkoutDetailsActivity receives as the "workout" extra.
                String str11 = instance11.putTransientObject(workout11);
                intent11.putExtra("workout", str11);
                holder11.fragment.getContext().startActivity(intent11);
                break;
            case 15:
                // Same steps as action 11, but the runnable's target is a WorkoutClickListener.
                UiActionRunnable runnable15 = (UiActionRunnable) owner;
                WorkoutClickListener listener15 = (WorkoutClickListener) runnable15.target;
                Intent intent15 = new Intent(listener15.fragment.getContext(), WorkoutDetailsActivity.class);
                Workout workout15 = (Workout) payload;
                UserPreferences instance15 = UserPreferences.getInstance(listener15.fragment.getContext());
                String str15 = instance15.putTransientObject(workout15);
                intent15.putExtra("workout", str15);
                listener15.fragment.getContext().startActivity(intent15);
                break;
            case 16:
                // Unlike action 15, owner is the WorkoutClickListener itself rather than a
                // runnable wrapping it.
                WorkoutClickListener holder16 = (WorkoutClickListener) owner;
                WorkoutsFragment frag16 = holder16.fragment;
                Intent intent16 = new Intent(frag16.getContext(), WorkoutDetailsActivity.class);
                Workout workout16 = (Workout) payload;
                String str16 = UserPreferences.getInstance(frag16.getContext()).putTransientObject(workout16);
                intent16.putExtra("workout", str16);
                frag16.getContext().startActivity(intent16);
                break;
            case 17:
                WorkoutsFragment fragment17 = (WorkoutsFragment) owner;
                Context context17 = (Context) payload;
                // GPS data is loaded even when the preference is off; the route is drawn only when
                // isWorkoutGPS is true, using the fragment's main handler.
                final List<GPSData> gpsData17 = fragment17.workout.getGPSData(context17);
                if (UserPreferences.getInstance(context17).isWorkoutGPS()) {
                    fragment17.sessionManager.drawRoute(context17, fragment17.mainHandler, gpsData17);
                }
                break;
            case 19:
                WorkoutsFragment fragment19 = (WorkoutsFragment) owner;
                Context context19 = fragment19.getContext();
                QueryBuilder2 builder19 = new QueryBuilder2();
                TrackPoint point19 = (TrackPoint) payload;
                // The end time is set to now before the filter reads it back, so the query covers
                // the exercise from its start up to this moment.
                point19.setEndTime(System.currentTimeMillis());
                // The filter compares timestamp against the start and end times and intensity
                // against 1, joined with and().
                builder19.whereLongGreater(point19.getStartTime(), "timestamp");
                builder19.and();
                builder19.whereLongLess(point19.getEndTime(), "timestamp");
                builder19.and();
                builder19.whereIntGreater(1, "intensity");
                final ArrayList heartData19 = ContentProviderDB.query(context19, "2ace62c8-a7d2-40b8-87b3-0a52eea641ef", builder19, HeartMonitorData.class, false);
                HeartMonitorHelper.getInstance();
                // The average intensity of the matched rows is stored as the exercise's index
                // before the exercise is added to the workout data and saved.
                int intensity19 = HeartMonitorHelper.averageIntensity(heartData19);
                point19.setIndex(intensity19);
                fragment19.workout.getWorkoutData(fragment19.getContext(), true).getInfo().addExercise(point19);
                fragment19.workout.saveWorkoutData(fragment19.getContext());
                Objects.toString(fragment19.workout.getWorkoutData(fragment19.getContext()));
                // currentExercise is set on the calling thread; only the ActionRunnable4 with code
                // 0 is posted to the main looper.
                fragment19.currentExercise = point19;
                new Handler(Looper.getMainLooper()).post(new ActionRunnable4(this, 0));
                break;
            case 24:
                HomeFragment home24 = (HomeFragment) owner;
                // Math.random() is in [0, 1), so the cast yields 1 to 4; for example 0.6 gives 3.4
                // and so 3, the heart icon, while 1 falls to the else branch.
                int i24 = (int) (Math.random() * 4.0 + 1.0);
                View v24 = (View) payload;
                // A null view returns before any update is posted.
                if (v24 == null) return;
                if (i24 == 2) {
                    home24.postUiUpdate(v24.findViewById(R.id.imageViewSleepIco));
                } else if (i24 == 3) {
                    home24.postUiUpdate(v24.findViewById(R.id.buttonHomeHeartIcon));
                } else if (i24 == 4) {
                    home24.postUiUpdate(v24.findViewById(R.id.imageViewWorkoutLast));
                } else {
                    // For value 1 the steps progress view is used, or the sleep icon when the
                    // layout has no steps progress view.
                    View vSteps = v24.findViewById(R.id.stepsProgress);
                    View target24;
                    if (vSteps != null) {
                        target24 = vSteps;
                    } else {
                        target24 = v24.findViewById(R.id.imageViewSleepIco);
                    }
                    home24.postUiUpdate(target24);
                }
                break;
            // Any code not matched above lands here, so it must come with a SettingsOwner owner
            // and an ArrayList of StepSegment payload.
            default:
                ArrayList list = (ArrayList) payload;
                SettingsOwner owner4 = (SettingsOwner) owner;
                View mainView = owner4.rootView;
                Context ctx4 = owner4.getContext();
                // Nothing is drawn unless the root view and context exist and the layout holds the
                // steps info container.
                if (mainView != null && ctx4 != null) {
                    UserPreferences prefs4 = UserPreferences.getInstance(ctx4);
                    ViewGroup group4 = (ViewGroup) mainView.findViewById(R.id.containerStepsInfo);
                    if (group4 != null) {
                        // Clearing first keeps repeated runs from stacking duplicate rows.
                        group4.removeAllViews();
                        group4.setVisibility(View.VISIBLE);
                        StepsHelper.getInstance();
                        // Rows come from the merged segments, while the title date further down
                        // reads the unmerged list.
                        ArrayList<StepSegment> mergedSegments4 = (ArrayList<StepSegment>) StepsHelper.mergeStepSegments(ctx4, list);
                        for (StepSegment segment4 : mergedSegments4) {
                            // Empty segments get no row, but they were still passed to the
                            // merge.
                            if (segment4.isEmpty()) continue;
                            View rowView4 = View.inflate(ctx4, R.layout.list_row_steps_info, null);
                            TextView tvStart4 = (TextView) rowView4.findViewById(R.id.textViewTimeStart);
                            String timeStartStr = "";
                            try {
                                // A formatting failure is swallowed and leaves the start text
                                // empty; the end time below is handled the same way.
                                timeStartStr = CommonHelper.getTimeFormat(3, ctx4).format(new Date(segment4.startTime));
                            } catch (Exception e4) {}
                            tvStart4.setText(timeStartStr);

                            TextView tvEnd4 = (TextView) rowView4.findViewById(R.id.textViewTimeEnd);
                            String timeEndStr = "";
                            try {
                                timeEndStr = CommonHelper.getTimeFormat(3, ctx4).format(new Date(segment4.endTime));
                            } catch (Exception e4) {}
                            tvEnd4.setText(timeEndStr);

                            TextView tvSteps4 = (TextView) rowView4.findViewById(R.id.textViewSteps);
                            // The view returned by bindStatView is used as the distance field, the
                            // one looked up by R.id.textViewDistance.
                            TextView tvDistance4 = (TextView) TimeUtils.bindStatView(segment4.steps, tvSteps4, rowView4, R.id.textViewDistance);
                            tvDistance4.setText(CommonHelper.formatDistanceString(segment4.distance, prefs4.getDistanceUnit(), ctx4, Locale.getDefault(), true, false));

                            TextView tvCalories4 = (TextView) rowView4.findViewById(R.id.textViewCalories);
                            tvCalories4.setText(UiUtils.formatEnergyText(segment4.calories, owner4.getContext()));

                            // Missing times fall back to the day start and to the segment's own bounds
                            final long startTime4 = segment4.startTime == 0 ? CommonHelper.getDayStartCalendarMillis(segment4.endTime) : segment4.startTime;
                            // For example, with firstStart 0 and startTime 1000, endTime4 is
                            // 1000. A lastValue of 500 is not greater, so endTime42 takes the
                            // segment's endTime.
                            final long endTime4 = segment4.firstStart > 0 ? segment4.firstStart : startTime4;
                            final long endTime42 = segment4.lastValue > endTime4 ? segment4.lastValue : segment4.endTime;

                            View editBtn4 = rowView4.findViewById(R.id.buttonEditStepsInfo);
                            if (editBtn4 != null) {
                                // Each row's edit button gets its own listener holding that
                                // segment and its three derived times; a row without the button
                                // gets none.
                                editBtn4.setOnClickListener(new StepEditListener(ctx4, startTime4, segment4, endTime4, endTime42));
                            }

                            group4.addView(rowView4);
                        }
                        // The title date comes from the first raw segment's startTime, else from
                        // the owner's stepsData, else the current time.
                        long dateTime4 = System.currentTimeMillis();
                        if (list.size() > 0) {
                            StepSegment ss4 = (StepSegment) list.get(0);
                            dateTime4 = ss4.startTime;
                        } else if (owner4.stepsData != null) {
                            dateTime4 = owner4.stepsData.getDateTime();
                        }
                        TextView stepsTitle4 = (TextView) mainView.findViewById(R.id.textViewStepsTitle);
                        // This StepsData with a count of 0 is built only to produce the date
                        // title.
                        StepsData data4 = new StepsData(dateTime4, 0);
                        stepsTitle4.setText(data4.getDateTitle(ctx4, true));
                    }
                }
                break;
        }
    }
}
