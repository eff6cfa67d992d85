package unnamed;

import android.content.Context;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.settings.BandSettingsActivity;
import com.mc.miband1.ui.settings.MenuOrderActivity;

/**
 * A band menu whose items the user can order: each kind of menu gives the items it offers, their
 * default order and the subtitle of an item; the summary of an order lists the items' labels.
 */
public abstract class MenuOrderSource implements MenuTextProvider {

    /**
     * The provider of the band's main menu for the band model the preferences name: the group B
     * menu for group B bands, the standard menu for model five, none for other bands.
     */
    public static MenuOrderSource fromPreferences(UserPreferences prefs) {
        if (prefs.isBandSourceGroupB()) {
            return new BandMenuTextProvider();
        }
        if (prefs.isBandModelFive()) {
            return new StandardMenuTextProvider();
        }
        return null;
    }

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

    /** The tree names no label for a menu item id, so an item is shown by its id. */
    @Override
    public String labelFor(int item, Context context) {
        return String.valueOf(item);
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
