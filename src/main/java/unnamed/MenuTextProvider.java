/*
 * Contract for menu-order settings: a default item order and an item list from user preferences, a
 * label for an item, a summary for a whole order and a title for an item.
 */
package unnamed;

import android.content.Context;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.settings.BandSettingsActivity;
import com.mc.miband1.ui.settings.MenuOrderActivity;

import java.util.ArrayList;

public interface MenuTextProvider
{
    int[] getDefaultOrder(final UserPreferences preferences);
    
    ArrayList getMenuItems(final UserPreferences preferences);
    
    String labelFor(final int item, final Context context);
    
    String summaryFor(final BandSettingsActivity activity, final int[] order);
    
    String titleFor(final MenuOrderActivity activity, final int item);
}
