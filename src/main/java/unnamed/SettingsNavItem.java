package unnamed;

/**
 * One row of the settings navigation lists (home and search): a category, or a group with the
 * row to jump to (viewId, 0 for none) and a subtitle that gives its path. Search results carry
 * their score as order.
 */
public class SettingsNavItem {

    public final String key;
    public final int titleRes;
    public final int summaryRes;
    public final String categoryKey;
    public final int viewId;
    public final int iconRes;
    public final String subtitle;
    public int order;

    public SettingsNavItem(String key, int titleRes, int summaryRes, String categoryKey, int viewId, int iconRes, String subtitle) {
        this.key = key;
        this.titleRes = titleRes;
        this.summaryRes = summaryRes;
        this.categoryKey = categoryKey;
        this.viewId = viewId;
        this.iconRes = iconRes;
        this.subtitle = subtitle;
    }
}
