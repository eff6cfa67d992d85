package unnamed;

/**
 * Holds the heart workouts page that a dialog or click callback was made for; the shared dispatchers read it back
 * from fragment.
 */
public final class HeartWorkoutsClickListener {
    public final HeartWorkoutsFragment fragment;

    public HeartWorkoutsClickListener(HeartWorkoutsFragment fragment) {
        this.fragment = fragment;
    }
}
