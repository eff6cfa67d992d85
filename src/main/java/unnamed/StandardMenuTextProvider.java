package unnamed;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.settings.MenuOrderActivity;

import java.util.ArrayList;

/**
 * The main menu of model five bands, and of any band without a menu of its own.
 * The tree names neither the items of this menu nor their default order, so it offers none: the
 * ordering screen shows only the items of the stored order.
 */
public class StandardMenuTextProvider extends MenuOrderSource {
    @Override
    public final ArrayList getMenuItems(UserPreferences prefs) {
        return new ArrayList();
    }

    @Override
    public final int[] getDefaultItems(UserPreferences prefs) {
        return new int[0];
    }

    @Override
    public final String getItemLabel(MenuOrderActivity menuOrderActivity, int i) {
        return "";
    }
}
