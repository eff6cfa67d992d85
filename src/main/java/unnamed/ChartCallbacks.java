package unnamed;

/**
 * Hears when a running job starts and stops.
 */
public interface ChartCallbacks {
    void onStart();

    void onStop();
}
