package unnamed;

/** The workouts page of theme 3: the workouts page under the class this theme's tab builds. */
public class HeartWorkoutsFragment extends WorkoutsFragment {
}
