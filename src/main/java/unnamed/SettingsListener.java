package unnamed;

/** Runs the settings menu action picked by the user. */
public interface SettingsListener {

    void onMenuAction(int action);
}
