package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.mc.miband1.model2.Workout;

/**
 * Hands the new exercise point back to the screen that opened the exercises: it spans from the
 * last user action (or the workout start) to now.
 */
public final class AddExerciseRunnable implements Runnable {
    public final Activity activity;
    public final TrackPoint point;
    public final Workout workout;
    public final long now;
    public final long lastUserActionTime;

    public AddExerciseRunnable(Activity activity, TrackPoint point, Workout workout, long now, long lastUserActionTime) {
        this.activity = activity;
        this.point = point;
        this.workout = workout;
        this.now = now;
        this.lastUserActionTime = lastUserActionTime;
    }

    @Override
    public final void run() {
        this.point.setStartTime(this.lastUserActionTime);
        this.point.setEndTime(this.now);
        Intent data = new Intent();
        data.putExtra("exercise", new Gson().toJson(this.point));
        this.activity.setResult(Activity.RESULT_OK, data);
        this.activity.finish();
    }
}
