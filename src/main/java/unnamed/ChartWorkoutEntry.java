package unnamed;

import com.github.mikephil.charting.data.BarEntry;
import com.mc.miband1.model2.Workout;

/**
 * A bar of the workouts chart for one workout: the entry's data is the workout, and label is the text that the
 * chart shows for the value (already formatted with its unit).
 */
public class ChartWorkoutEntry extends BarEntry {

    public final String label;

    public ChartWorkoutEntry(float x, float y, Workout workout, String label) {
        super(x, y, workout);
        this.label = label;
    }

    public String getLabel() {
        return this.label;
    }
}
