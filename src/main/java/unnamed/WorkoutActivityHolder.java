package unnamed;

/**
 * The screen that waits for a workout to be saved (BackgroundTask2 kind 8): host is the screen
 * that opens the saved workout and then closes.
 */
public final class WorkoutActivityHolder {
    public final SettingsHost2 host;

    public WorkoutActivityHolder(SettingsHost2 host) {
        this.host = host;
    }
}
