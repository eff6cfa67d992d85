package unnamed;

/**
 * A group of settings rows within a category: its key, the key of its category, the settings
 * page (tab) that holds its rows, title, summary, icon, lowercase search keywords, and the ids
 * of the rows it covers.
 */
public class SettingsGroup {

    public final String key;
    public final String categoryKey;
    public final int page;
    public final int titleRes;
    public final int summaryRes;
    public final int iconRes;
    public final String keywords;
    public final int[] viewIds;

    public SettingsGroup(String key, String categoryKey, int page, int titleRes, int summaryRes, int iconRes, String keywords, int[] viewIds) {
        this.key = key;
        this.categoryKey = categoryKey;
        this.page = page;
        this.titleRes = titleRes;
        this.summaryRes = summaryRes;
        this.iconRes = iconRes;
        this.keywords = keywords;
        this.viewIds = viewIds;
    }
}
