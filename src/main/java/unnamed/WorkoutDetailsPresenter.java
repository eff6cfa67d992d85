package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.Workout;
import com.mc.miband1.ui.workouts.WorkoutDetailsActivity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

/**
 * Adapter of the workouts list on the chart and workout screens. It shows the first detailItems
 * workouts (loadMore shows more); each row is filled at once and again when the comparison with
 * the earlier workouts, worked out on a background thread, is ready. A tap opens the workout, a
 * long press offers open, rename, delete, sync and share.
 */
public class WorkoutDetailsPresenter extends ArrayAdapter<Workout> {

    /** Rows shown at first, and rows added by each loadMore. */
    public static final int PAGE_SIZE = 4;

    public final int layoutRes;
    public final List<Workout> workouts;
    public final Reference<Activity> activityRef;
    /** How many workouts are shown; a new presenter takes it from the one it replaces. */
    public int detailItems = PAGE_SIZE;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public WorkoutDetailsPresenter(Activity activity, int layoutRes, List<Workout> workouts) {
        super(activity, layoutRes, workouts);
        this.layoutRes = layoutRes;
        this.workouts = workouts;
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public int getCount() {
        return Math.min(this.detailItems, this.workouts.size());
    }

    /** Shows one more page; false when every workout is already shown. */
    public boolean loadMore() {
        this.detailItems += PAGE_SIZE;
        notifyDataSetChanged();
        return this.detailItems < this.workouts.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(this.layoutRes, parent, false);
        Workout workout = this.workouts.get(position);
        bindWorkoutCard(view, workout);
        view.setOnClickListener(v -> openWorkout(workout));
        view.setOnLongClickListener(v -> {
            showMenu(workout);
            return true;
        });
        new Thread(new ChartRefreshTask(this, position, workout, getContext(), this.handler, view)).start();
        return view;
    }

    /** Fills a row with the workout's type, title, date, figures and progress. */
    public void bindWorkoutCard(View view, Workout workout) {
        Context context = getContext();
        UserPreferences prefs = UserPreferences.getInstance(context);
        ImageView typeView = view.findViewById(R.id.imageViewCounter);
        if (typeView != null) {
            typeView.setImageResource(workout.getWorkoutTypeDrawableId(context));
        }
        setText(view, R.id.textViewCounter, workout.getCombinedDataCount() > 1
                ? workout.getCombinedDataListTypeNamesSmart(context) : workout.getFullTitle(context, false));
        setText(view, R.id.textViewDate, workout.getDateLongWithName(context));
        setText(view, R.id.textViewValue1, CommonHelper.formatDistanceString(workout.getDistance(), prefs.getDistanceUnit(), context, Locale.getDefault(), true, false));
        setText(view, R.id.textViewValue2, workout.getHeartAvg() + " " + context.getString(R.string.heart_bpm));
        if (workout.needPaceLegend()) {
            setText(view, R.id.textViewValue3, UiUtils.formatPace(workout.getPace(), prefs.getWorkoutSpeedUnit(), context, true, false, false, 1.0f, false).toString());
        } else {
            setText(view, R.id.textViewValue3, CommonHelper.formatDuration(workout.getActiveTime(), context));
        }
        setText(view, R.id.textViewCalories, UiUtils.formatEnergyText(workout.getCalories(context), context));
        ProgressBar progressBar = view.findViewById(R.id.progressBar);
        if (progressBar != null) {
            progressBar.setProgress(workout.getProgress());
        }
    }

    private static void setText(View view, int id, CharSequence text) {
        TextView textView = view.findViewById(id);
        if (textView != null) {
            textView.setText(text);
        }
    }

    private void openWorkout(Workout workout) {
        Intent intent = new Intent(getContext(), WorkoutDetailsActivity.class);
        intent.putExtra("workout", UserPreferences.getInstance(getContext()).putTransientObject(workout));
        getContext().startActivity(intent);
    }

    private void showMenu(Workout workout) {
        Context context = getContext();
        String[] items = {context.getString(R.string.workout), context.getString(R.string.main_workout_rename),
                context.getString(R.string.delete), context.getString(R.string.sync), context.getString(R.string.share)};
        new MaterialAlertDialogBuilder(context)
                .setTitle(workout.getFullTitle(context, true))
                .setItems(items, new MultiActionClickListener(22, (Object) this, (Object) workout))
                .show();
    }
}
