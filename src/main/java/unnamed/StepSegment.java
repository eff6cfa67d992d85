package unnamed;

import android.content.Context;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.StepsData;

/**
 * A stretch of walking: start and end time, the steps taken, and the distance (meters) and
 * calories those steps make for the user. firstStart and lastValue keep the first start and the
 * last end time of the raw segments a merged segment was made of.
 */
public final class StepSegment {
    public final long startTime;
    public final long endTime;
    public final long firstStart;
    public final long lastValue;
    public final int steps;
    public final int distance;
    public final int calories;

    public StepSegment(Context context, long startTime, long endTime, int steps) {
        this(context, startTime, endTime, startTime, endTime, steps);
    }

    public StepSegment(Context context, long startTime, long endTime, long firstStart, long lastValue, int steps) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.firstStart = firstStart;
        this.lastValue = lastValue;
        this.steps = steps;
        StepsData data = new StepsData(startTime, steps);
        this.distance = data.calcDistanceSteps(UserPreferences.getInstance(context));
        this.calories = data.calcCalories(context);
    }

    /** True when no steps were taken in it. */
    public boolean isEmpty() {
        return this.steps <= 0;
    }
}
