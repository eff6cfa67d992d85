package unnamed;

import android.content.Context;

import com.mc.miband1.model2.Workout;

import java.util.ArrayList;

/**
 * One kilometer (or mile) of a workout's pace table: which unit of distance it is (1 for the
 * first), the seconds it took, its pace in seconds per whole unit (the last segment may be
 * shorter), its heart rate figures, its steps and the heart samples that fall in it.
 */
public class PaceSegment {

    public final int kilometer;
    public final int distance;
    public final int duration;
    public final int pace;
    public final int avgHeartRate;
    public final int maxHeartRate;
    public final int minHeartRate;
    public final int steps;
    public final ArrayList heartData;

    public PaceSegment(int kilometer, int distance, int duration, int avgHeartRate, int maxHeartRate, int minHeartRate, int steps, ArrayList heartData) {
        this.kilometer = kilometer;
        this.distance = distance;
        this.duration = duration;
        this.pace = distance > 0 ? Math.round(duration * 1000f / distance) : duration;
        this.avgHeartRate = avgHeartRate;
        this.maxHeartRate = maxHeartRate;
        this.minHeartRate = minHeartRate;
        this.steps = steps;
        this.heartData = heartData == null ? new ArrayList() : heartData;
    }

    /** Calories of this segment, from its distance and average heart rate. */
    public int getCalories(Context context) {
        return Workout.getCaloriesHeartFormula(context, this.avgHeartRate, this.distance);
    }
}
