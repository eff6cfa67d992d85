package unnamed;

/**
 * The app's one handler of band-triggered actions (media keys, voice commands, tasks): reached
 * through this single instance.
 */
public final class AppSettings {

    public static final AppSettings instance = new AppSettings();

    private AppSettings() {
    }
}
