package unnamed;

/**
 * Whether the themed resources of the current process have been set up; cleared when a setting
 * that changes them is saved, so they are set up again.
 */
public final class ThemeState {
    public static boolean initialized;

    private ThemeState() {
    }
}
