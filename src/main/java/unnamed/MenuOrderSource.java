package unnamed;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.settings.BandSettingsActivity;
import com.mc.miband1.ui.settings.MenuOrderActivity;

/**
 * A band menu whose items the user can order: each kind of menu gives the items it offers, their
 * default order and the subtitle of an item; the summary of an order lists the items' labels.
 */
public abstract class MenuOrderSource implements MenuTextProvider {

    /** The items in their default order. */
    public abstract int[] getDefaultItems(UserPreferences prefs);

    /** The subtitle shown under an item on the ordering screen. */
    public abstract String getItemLabel(MenuOrderActivity activity, int item);

    @Override
    public int[] getDefaultOrder(UserPreferences preferences) {
        return getDefaultItems(preferences);
    }

    @Override
    public String titleFor(MenuOrderActivity activity, int item) {
        return getItemLabel(activity, item);
    }

    /** The labels of the items in the given order, separated by commas; empty for no order. */
    @Override
    public String summaryFor(BandSettingsActivity activity, int[] order) {
        StringBuilder summary = new StringBuilder();
        if (order != null) {
            for (int item : order) {
                if (summary.length() > 0) {
                    summary.append(", ");
                }
                summary.append(labelFor(item, activity));
            }
        }
        return summary.toString();
    }
}
