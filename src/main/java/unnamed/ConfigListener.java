package unnamed;

/** Told when the settings have changed. */
public interface ConfigListener {

    void onSettingsChanged();
}
