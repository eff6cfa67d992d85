package unnamed;

/**
 * One category of the settings home screen: its key, title, summary and icon.
 */
public class SettingsCategory {

    public final String key;
    public final int titleRes;
    public final int summaryRes;
    public final int iconRes;

    public SettingsCategory(String key, int titleRes, int summaryRes, int iconRes) {
        this.key = key;
        this.titleRes = titleRes;
        this.summaryRes = summaryRes;
        this.iconRes = iconRes;
    }
}
