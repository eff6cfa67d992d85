package unnamed;

/** A settings page that redraws its views from the stored settings. */
public interface SettingsPageFragment {
    void updateView();
}
