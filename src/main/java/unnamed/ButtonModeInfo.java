package unnamed;

/**
 * Holder for the button mode details; UserPreferences touches the instance before reading the
 * effective button mode.
 */
public final class ButtonModeInfo {
    public static final ButtonModeInfo INSTANCE = new ButtonModeInfo();

    private ButtonModeInfo() {
    }
}
