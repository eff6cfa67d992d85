package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mc.miband1.R;
import com.mc.miband1.model2.Workout;

/**
 * Long click on an exercise row of a workout: after a confirmation the exercise is removed from
 * the workout, which is saved, and the exercise rows are shown again (DeferredUiTask, kind 4).
 */
public final class ExerciseLongClickListener implements View.OnLongClickListener {
    public final Context context;
    public final Workout workout;
    public final TrackPoint exercise;
    public final ActivityHost host;
    public final ViewGroup container;
    public final View card;

    public ExerciseLongClickListener(Context context, Workout workout, TrackPoint exercise, ActivityHost host,
                                     ViewGroup container, View card) {
        this.context = context;
        this.workout = workout;
        this.exercise = exercise;
        this.host = host;
        this.container = container;
        this.card = card;
    }

    @Override
    public final boolean onLongClick(View view) {
        DialogUtils.showConfirmDialog(this.context, this.context.getString(R.string.delete),
                this.context.getString(R.string.are_you_sure),
                new DeferredUiTask(this.workout, this.context, this.exercise, this.host, this.container, this.card, 4, false));
        return true;
    }
}
