package unnamed;

import com.mc.miband1.model2.Workout;

/** The workout a shared GPX file was written for; the share names the file after its start time. */
public final class GpxExporter {
    public final Workout workout;

    public GpxExporter(Workout workout) {
        // As in WorkoutFitExporter, a null workout becomes an empty one.
        this.workout = workout == null ? new Workout() : workout;
    }
}
