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

/**
 * Runs one of many small tasks chosen by action. Each branch casts owner and payload to the types
 * it expects, so a mismatched pair throws ClassCastException, except in case 4. Any action outside
 * 0 to 28 runs the default branch.
 */
public final class DispatchRunnable7 implements Runnable {
    public final int action;
    public final Object payload;
    public final Object owner;

    /**
     * The arguments come in the order action, owner, payload, which is not the order the fields
     * are declared in.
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
        switch (action) {
            case 0:
                Context context0 = (Context) payload;
                // The list is loaded on whatever thread calls run. Only the follow-up is posted to
                // the context's main looper, so views are touched on the UI thread.
                final ArrayList list0 = HeartRateHelper.loadList(context0);
                Handler handler0 = new Handler(context0.getMainLooper());
                handler0.post(new DispatchRunnable(22, this, context0, list0));
                break;
            case 1:
                PreferenceStore tracker = PreferenceStore.instance;
                ButtonPressTask task1 = (ButtonPressTask) owner;
                Context context = task1.screen.getContext();
                tracker.getClass();
                PreferenceStore.setFlag(context, "650b3793-b785-4bea-8ee5-533d4355ff41", true);
                task1.screen.bindView((View) payload);
                break;
            case 2:
                ArrayList list2 = (ArrayList) payload;
                HeartDataRunnable runnable2 = (HeartDataRunnable) owner;
                HomeFragment2 activity2 = (HomeFragment2) runnable2.target;
                // A null rootView or context means the fragment has no view or host, so nothing is
                // drawn.
                if (activity2.rootView != null) {
                    Context context2 = activity2.getContext();
                    if (context2 != null) {
                        UserPreferences.getInstance(context2);
                        View viewSteps = activity2.rootView.findViewById(R.id.containerSteps);
                        View viewCalories = activity2.rootView.findViewById(R.id.containerCalories);
                        // Only containers that are present and visible are updated. Each update
                        // has its own try, so a failure in steps still lets calories update.
                        if (viewSteps != null && viewSteps.getVisibility() == View.VISIBLE) {
                            try {
                                activity2.updateSteps(activity2.rootView, list2);
                            } catch (Exception ignored) {
                            }
                        }
                        if (viewCalories != null && viewCalories.getVisibility() == View.VISIBLE) {
                            try {
                                activity2.updateCalories(activity2.rootView, list2);
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }
                break;
            case 3:
                DataListUtils fragment3 = (DataListUtils) owner;
                String key3 = (String) payload;
                if (key3.equals("6df58f55-d07e-413c-bdf8-7189896169b1")) {
                    fragment3.reload(null, true, false);
                } else if (key3.equals("7d561a53-74b4-4c98-91a7-cae10bc71809")) {
                    UserPreferences.getInstance(fragment3.getContext());
                }
                break;
            case 4:
                // The catch also covers the casts, so a wrong owner or payload type silently does
                // nothing here.
                try {
                    BaseFragment fragment4 = (DataListUtils) owner;
                    final ArrayList list4 = (ArrayList) payload;
                    DataListUtils.loadItems(fragment4, fragment4.rootView, list4, new LoadCallback(this, 1));
                } catch (Exception ignored) {
                }
                break;
            case 5:
                ChartFragment fragment5 = (ChartFragment) owner;
                Workout workout5 = fragment5.workout;
                // The distance is computed before the UI runnable is posted, so the UI step can
                // read it. The runnable is posted even when there is no workout.
                if (workout5 != null) {
                    workout5.calcDistance(fragment5.getContext(), true);
                }
                ((Handler) payload).post(new UiActionRunnable(this, 10));
                break;
            case 6:
                ChartFragment fragment6 = (ChartFragment) owner;
                Context context6 = (Context) payload;
                final List<GPSData> gpsData6 = fragment6.workout.getGPSData(context6);
                if (UserPreferences.getInstance(context6).isWorkoutGPS()) {
                    fragment6.mapHelper.drawRoute(context6, fragment6.mapView, gpsData6);
                }
                break;
            case 7:
                ChartFragment fragment7 = (ChartFragment) owner;
                Context context7 = fragment7.getContext();
                QueryBuilder2 builder7 = new QueryBuilder2();
                TrackPoint point7 = (TrackPoint) payload;
                // The heart query is bounded by the point's start and end time and filtered on
                // intensity. Its average is stored as the point's index before the point is added
                // and saved.
                builder7.whereLongGreater(point7.getStartTime(), "timestamp");
                builder7.and();
                builder7.whereLongLess(point7.getEndTime(), "timestamp");
                builder7.and();
                builder7.whereIntGreater(1, "intensity");
                final ArrayList heartData7 = ContentProviderDB.query(context7, "2ace62c8-a7d2-40b8-87b3-0a52eea641ef", builder7, HeartMonitorData.class, false);
                HeartMonitorHelper.getInstance();
                int intensity7 = HeartMonitorHelper.averageIntensity(heartData7);
                point7.setIndex(intensity7);
                fragment7.workout.getWorkoutData(fragment7.getContext(), true).getUserInfo().addExercise(point7);
                fragment7.workout.saveWorkoutData(fragment7.getContext());
                fragment7.lastPoint = point7;
                // The end time changes only after the query and the save. The averaged intensity
                // is not recomputed for the new end.
                point7.setEndTime(System.currentTimeMillis());
                break;
            case 8:
                ChartFragment fragment8 = (ChartFragment) owner;
                String key8 = (String) payload;
                // Only "10019" starts background work. The other key refreshes the view on the
                // current thread.
                if (key8.equals("10019")) {
                    new Thread(new TaskRunnable3(fragment8, false, 11)).start();
                } else if (key8.equals("998806ff-c8ea-45cb-8e07-57f899f77cbe")) {
                    fragment8.refreshView(fragment8.getView());
                }
                break;
            case 9:
                HeartWorkoutsFragment fragment9 = (HeartWorkoutsFragment) owner;
                String key9 = (String) payload;
                // Same key handling as case 8, but the second key just stops the refreshing
                // indicator.
                if (key9.equals("10019")) {
                    new Thread(new TaskRunnable3(fragment9, false, 12)).start();
                } else if (key9.equals("998806ff-c8ea-45cb-8e07-57f899f77cbe")) {
                    fragment9.setRefreshing(false);
                }
                break;
            case 10:
                HeartWorkoutsFragment fragment10 = (HeartWorkoutsFragment) owner;
                Workout workout10 = fragment10.workout;
                if (workout10 != null) {
                    workout10.calcDistance(fragment10.getContext(), true);
                }
                ((Handler) payload).post(new UiActionRunnable(this, 16));
                break;
            case 11:
                UiActionRunnable runnable11 = (UiActionRunnable) owner;
                WorkoutItemHolder holder11 = (WorkoutItemHolder) runnable11.target;
                Intent intent11 = new Intent(holder11.fragment.getContext(), WorkoutDetailsActivity.class);
                Workout workout11 = (Workout) payload;
                UserPreferences instance11 = UserPreferences.getInstance(holder11.fragment.getContext());
                // The workout is not put into the Intent. It is stored in preferences, and only
                // the returned string key travels as the "workout" extra.
                String str11 = instance11.putTransientObject(workout11);
                intent11.putExtra("workout", str11);
                holder11.fragment.getContext().startActivity(intent11);
                break;
            case 12:
                WorkoutItemHolder holder12 = (WorkoutItemHolder) owner;
                l frag12 = holder12.fragment;
                Intent intent12 = new Intent(frag12.getContext(), WorkoutDetailsActivity.class);
                Workout workout12 = (Workout) payload;
                // Same hand-off as case 11: the extra holds a key to the stored workout, not the
                // workout itself.
                String str12 = UserPreferences.getInstance(frag12.getContext()).putTransientObject(workout12);
                intent12.putExtra("workout", str12);
                frag12.getContext().startActivity(intent12);
                break;
            case 13:
                HeartWorkoutsFragment fragment13 = (HeartWorkoutsFragment) owner;
                Context context13 = (Context) payload;
                final List<GPSData> gpsData13 = fragment13.workout.getGPSData(context13);
                if (UserPreferences.getInstance(context13).isWorkoutGPS()) {
                    fragment13.mapHelper.drawRoute(context13, fragment13.mapView, gpsData13);
                }
                break;
            case 14:
                HeartWorkoutsFragment fragment14 = (HeartWorkoutsFragment) owner;
                Context context14 = fragment14.getContext();
                QueryBuilder2 builder14 = new QueryBuilder2();
                TrackPoint point14 = (TrackPoint) payload;
                builder14.whereLongGreater(point14.getStartTime(), "timestamp");
                builder14.and();
                builder14.whereLongLess(point14.getEndTime(), "timestamp");
                builder14.and();
                builder14.whereIntGreater(1, "intensity");
                final ArrayList heartData14 = ContentProviderDB.query(context14, "2ace62c8-a7d2-40b8-87b3-0a52eea641ef", builder14, HeartMonitorData.class, false);
                HeartMonitorHelper.getInstance();
                int intensity14 = HeartMonitorHelper.averageIntensity(heartData14);
                point14.setIndex(intensity14);
                fragment14.workout.getWorkoutData(fragment14.getContext(), true).getUserInfo().addExercise(point14);
                fragment14.workout.saveWorkoutData(fragment14.getContext());
                // The string result is discarded. This line only reads the workout data again
                // after the save.
                Objects.toString(fragment14.workout.getWorkoutData(fragment14.getContext()));
                fragment14.lastPoint = point14;
                point14.setEndTime(System.currentTimeMillis());
                // The UI follow-up is posted to the main looper only after the exercise has been
                // saved.
                new Handler(Looper.getMainLooper()).post(new UiActionRunnable(this, 21));
                break;
            case 15:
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
                WorkoutClickListener holder16 = (WorkoutClickListener) owner;
                l frag16 = holder16.fragment;
                Intent intent16 = new Intent(frag16.getContext(), WorkoutDetailsActivity.class);
                Workout workout16 = (Workout) payload;
                String str16 = UserPreferences.getInstance(frag16.getContext()).putTransientObject(workout16);
                intent16.putExtra("workout", str16);
                frag16.getContext().startActivity(intent16);
                break;
            case 17:
                WorkoutsFragment fragment17 = (WorkoutsFragment) owner;
                Context context17 = (Context) payload;
                final List<GPSData> gpsData17 = fragment17.workout.getGPSData(context17);
                if (UserPreferences.getInstance(context17).isWorkoutGPS()) {
                    fragment17.sessionManager.drawRoute(context17, fragment17.mainHandler, gpsData17);
                }
                break;
            case 18:
                LineChartHolder holder18 = (LineChartHolder) owner;
                l frag18 = holder18.fragment;
                // The chart is only touched while the fragment is attached and not being removed.
                // Setting an empty LineData clears what the chart shows.
                if (!frag18.isDetached() && !frag18.isRemoving()) {
                    LineChart chart18 = (LineChart) payload;
                    LineData dataEmptyData18 = new LineData();
                    chart18.setData(dataEmptyData18);
                }
                break;
            case 19:
                WorkoutsFragment fragment19 = (WorkoutsFragment) owner;
                Context context19 = fragment19.getContext();
                QueryBuilder2 builder19 = new QueryBuilder2();
                TrackPoint point19 = (TrackPoint) payload;
                builder19.whereLongGreater(point19.getStartTime(), "timestamp");
                builder19.and();
                builder19.whereLongLess(point19.getEndTime(), "timestamp");
                builder19.and();
                builder19.whereIntGreater(1, "intensity");
                final ArrayList heartData19 = ContentProviderDB.query(context19, "2ace62c8-a7d2-40b8-87b3-0a52eea641ef", builder19, HeartMonitorData.class, false);
                HeartMonitorHelper.getInstance();
                int intensity19 = HeartMonitorHelper.averageIntensity(heartData19);
                point19.setIndex(intensity19);
                fragment19.workout.getWorkoutData(fragment19.getContext(), true).getUserInfo().addExercise(point19);
                fragment19.workout.saveWorkoutData(fragment19.getContext());
                Objects.toString(fragment19.workout.getWorkoutData(fragment19.getContext()));
                fragment19.currentExercise = point19;
                point19.setEndTime(System.currentTimeMillis());
                new Handler(Looper.getMainLooper()).post(new ActionRunnable4(this, 0));
                break;
            case 20:
                PreferenceStore tracker20 = PreferenceStore.instance;
                PromptHolder holder20 = (PromptHolder) owner;
                Context context20 = holder20.fragment.getContext();
                tracker20.getClass();
                // The flag is recorded before the hint is hidden. The payload view must contain
                // containerAuthKeyHint, or findViewById returns null and this throws.
                PreferenceStore.setFlag(context20, "a33fe3b3-db02-4fc1-af75-fa06ae552d8e", true);
                ((View) payload).findViewById(R.id.containerAuthKeyHint).setVisibility(View.GONE);
                break;
            case 21:
                PreferenceStore tracker21 = PreferenceStore.instance;
                PromptHolder holder21 = (PromptHolder) owner;
                Context context21 = holder21.fragment.getContext();
                tracker21.getClass();
                // Same pattern as case 20, for containerZeppOSOuter.
                PreferenceStore.setFlag(context21, "0b439a14-acce-4e55-930e-4bdbac986db8", true);
                ((View) payload).findViewById(R.id.containerZeppOSOuter).setVisibility(View.GONE);
                break;
            case 22:
                PreferenceStore tracker22 = PreferenceStore.instance;
                PromptHolder2 holder22 = (PromptHolder2) owner;
                Context ctx22 = holder22.fragment.getContext();
                tracker22.getClass();
                PreferenceStore.setFlag(ctx22, "a33fe3b3-db02-4fc1-af75-fa06ae552d8e", true);
                ((View) payload).findViewById(R.id.containerAuthKeyHint).setVisibility(View.GONE);
                break;
            case 23:
                PreferenceStore tracker23 = PreferenceStore.instance;
                PromptHolder2 holder23 = (PromptHolder2) owner;
                Context ctx23 = holder23.fragment.getContext();
                tracker23.getClass();
                PreferenceStore.setFlag(ctx23, "0b439a14-acce-4e55-930e-4bdbac986db8", true);
                ((View) payload).findViewById(R.id.containerZeppOSOuter).setVisibility(View.GONE);
                break;
            case 24:
                HomeFragment home24 = (HomeFragment) owner;
                // Math.random() is in [0, 1), so this gives 1 to 4 with equal odds. For example,
                // 0.99 becomes 4.96, which truncates to 4. The value 1 takes the final else.
                int i24 = (int) (Math.random() * 4.0 + 1.0);
                View v24 = (View) payload;
                // Returning here ends run, just as break would.
                if (v24 == null) return;
                if (i24 == 2) {
                    home24.postUiUpdate(v24.findViewById(R.id.imageViewSleepIco));
                } else if (i24 == 3) {
                    home24.postUiUpdate(v24.findViewById(R.id.buttonHomeHeartIcon));
                } else if (i24 == 4) {
                    home24.postUiUpdate(v24.findViewById(R.id.imageViewWorkoutLast));
                } else {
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
            case 25:
                String key25 = (String) payload;
                if (key25.equals("48d27c2f-e3df-4f54-9386-1cef69bb0d9f")) {
                    NotificationFragment fragment25 = (NotificationFragment) owner;
                    fragment25.reloadItems();
                }
                break;
            case 26:
                SleepFragment sleepFragment26 = (SleepFragment) owner;
                Context context26 = (Context) payload;
                // Both dates start as the current time. The same Date instances go to the dialog
                // and to the confirm listener.
                Date start26 = new Date();
                Date end26 = new Date();
                IntervalPickerDialog dialog26 = new IntervalPickerDialog(sleepFragment26.getContext(), R.style.AppThemeNotify, start26, end26);
                DateRangeConfirmListener listener26 = new DateRangeConfirmListener(this, start26, end26, context26);
                dialog26.listener = listener26;
                dialog26.show();
                break;
            case 27:
                AlertHolder holder27 = (AlertHolder) owner;
                AlertHelper helper27 = holder27.helper;
                l frag27 = helper27.fragment;
                String title27 = frag27.getString(R.string.notice_alert_title);
                String msg27 = (String) payload;
                // The dialog title comes from the fragment's string resources and the message from
                // the payload.
                DialogUtils.showMessage(helper27.fragment.getContext(), title27, msg27, new ActionRunnable4(this, 16));
                break;
            case 28:
                AdapterHolder holder28 = (AdapterHolder) owner;
                SleepLightFragment frag28 = holder28.fragment;
                if (frag28.getView() != null) {
                    BaseAdapter adapter28 = new SleepLightAdapter(frag28.getContext(), R.layout.main_fragment_sleep_light_row, (ArrayList) payload, frag28.getActivity(), frag28.host);
                    ListView listSleep28 = (ListView) frag28.getView().findViewById(R.id.listViewSleep);
                    listSleep28.setAdapter(adapter28);
                    adapter28.notifyDataSetChanged();
                    // Size the list to 200 dp per row (at least one row) plus its dividers
                    Context ctx28 = frag28.getContext();
                    Adapter adapter28b = listSleep28.getAdapter();
                    int count28 = adapter28b.getCount() * 200;
                    int spec28 = (count28 != 0) ? count28 : 200;
                    ViewGroup.LayoutParams params28 = listSleep28.getLayoutParams();
                    int heightPx28 = CommonHelper.dpToPx(ctx28, spec28);
                    int divider28 = listSleep28.getDividerHeight();
                    // For example, 3 rows with a 2 px divider give dpToPx(600) + 2 * 2 px.
                    params28.height = (adapter28b.getCount() - 1) * divider28 + heightPx28;
                    listSleep28.setLayoutParams(params28);
                    listSleep28.requestLayout();
                }
                break;
            default:
                // The payload must be a list of StepSegment and the owner a SettingsOwner.
                ArrayList list = (ArrayList) payload;
                SettingsOwner owner4 = (SettingsOwner) owner;
                View mainView = owner4.rootView;
                Context ctx4 = owner4.getContext();
                if (mainView != null && ctx4 != null) {
                    UserPreferences prefs4 = UserPreferences.getInstance(ctx4);
                    ViewGroup group4 = (ViewGroup) mainView.findViewById(R.id.containerStepsInfo);
                    if (group4 != null) {
                        // The container is cleared first, so running this again replaces the rows
                        // instead of duplicating them.
                        group4.removeAllViews();
                        group4.setVisibility(View.VISIBLE);
                        StepsHelper.getInstance();
                        ArrayList<StepSegment> mergedSegments4 = (ArrayList<StepSegment>) StepsHelper.mergeStepSegments(ctx4, list);
                        for (StepSegment segment4 : mergedSegments4) {
                            // Empty segments get no row, but they were still passed to the
                            // merge.
                            if (segment4.isEmpty()) continue;
                            View rowView4 = View.inflate(ctx4, R.layout.list_row_steps_info, null);
                            TextView tvStart4 = (TextView) rowView4.findViewById(R.id.textViewTimeStart);
                            String timeStartStr = "";
                            try {
                                // If formatting fails, the start time shows as an empty string
                                // instead of aborting the whole list.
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
                                editBtn4.setOnClickListener(new StepEditListener(ctx4, startTime4, segment4, endTime4, endTime42));
                            }

                            group4.addView(rowView4);
                        }
                        long dateTime4 = System.currentTimeMillis();
                        // The title date comes from the first unmerged segment, then from
                        // stepsData, and falls back to now. Only its date part feeds the title.
                        if (list.size() > 0) {
                            StepSegment ss4 = (StepSegment) list.get(0);
                            dateTime4 = ss4.startTime;
                        } else if (owner4.stepsData != null) {
                            dateTime4 = owner4.stepsData.getDateTime();
                        }
                        TextView stepsTitle4 = (TextView) mainView.findViewById(R.id.textViewStepsTitle);
                        StepsData data4 = new StepsData(dateTime4, 0);
                        stepsTitle4.setText(data4.getDateTitle(ctx4, true));
                    }
                }
                break;
        }
    }
}
