/*
 * Holds the fixed list of supported workout types. Each entry pairs a numeric sport id with its
 * name string, two int arrays and a flag. The list is built once in the static initializer and
 * wrapped unmodifiable, so callers cannot add or remove entries.
 */
package unnamed;

import com.mc.miband1.R;

import java.util.Collections;

import java.util.ArrayList;
import java.util.List;

public abstract class WorkoutTypes {
    public static final List<SportType> SUPPORTED_WORKOUTS;
    static {
        // field list shared by several workouts below
        int[] basicFields = {0, 3};

        ArrayList<SportType> workouts = new ArrayList<>();
        workouts.add(new SportType(1, R.string.fit_running, new int[]{}, new int[]{0, 1, 2, 3}, false));
        workouts.add(new SportType(8, R.string.fit_treadmill, new int[]{}, new int[]{0, 1, 2, 3}, false));
        workouts.add(new SportType(131, R.string.workout_tpl_sport_race_walking, new int[]{}, new int[]{0, 1, 2, 3}, false));

        // Biking is the only entry whose second array is empty.
        workouts.add(new SportType(9, R.string.fit_biking, new int[]{}, new int[]{}, false));
        workouts.add(new SportType(47, R.string.fit_mountainbiking, new int[]{}, new int[]{0, 4, 3}, false));
        workouts.add(new SportType(48, R.string.fit_bmx, new int[]{}, new int[]{0, 4, 3}, false));
        // Six entries share this same basicFields array, so changing one of its elements changes
        // all six.
        workouts.add(new SportType(10, R.string.fit_biking_stationary, new int[]{}, basicFields, false));
        workouts.add(new SportType(23, R.string.fit_rowing_machine, new int[]{}, new int[]{0, 5, 3}, false));
        workouts.add(new SportType(21, R.string.fit_jumpingrope, new int[]{}, basicFields, false));
        // Strength training is the only entry with the flag set to true.
        workouts.add(new SportType(52, R.string.fit_strengthtraining, new int[]{}, basicFields, true));
        workouts.add(new SportType(50, R.string.fit_coretraining, new int[]{}, basicFields, false));
        workouts.add(new SportType(24, R.string.fit_fitness_indoor, new int[]{}, basicFields, false));
        workouts.add(new SportType(108, R.string.fit_stairsclimbing, new int[]{}, basicFields, false));
        SUPPORTED_WORKOUTS = Collections.unmodifiableList(workouts);
    }
}
