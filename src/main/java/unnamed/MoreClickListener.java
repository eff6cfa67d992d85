/*
 * Builds and shows the device overview's overflow popup, anchored at the tapped view, with five
 * fixed entries: add, battery, statistics, settings and unbind. Their clicks go through
 * OverflowMenuClickListener to a MenuActionHandler for the fragment.
 */
package unnamed;

import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.mc.miband1.R;

/** The device overview's "more" button: opens the overflow popup that OverflowMenuClickListener handles. */
public final class MoreClickListener implements View.OnClickListener {
    public final DeviceOverviewFragment fragment;

    public MoreClickListener(DeviceOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // A detached fragment has no context to build the popup with, so the tap is ignored.
        if (fragment.getContext() == null) {
            return;
        }
        PopupMenu popupMenu = new PopupMenu(fragment.getContext(), view);
        Menu menu = popupMenu.getMenu();
        // The order arguments 0 to 4 fix the entries' order; the item ids identify each entry to
        // the click listener.
        menu.add(Menu.NONE, R.id.option_add, 0, R.string.add);
        menu.add(Menu.NONE, R.id.option_battery, 1, R.string.battery_level);
        menu.add(Menu.NONE, R.id.option_statistics, 2, R.string.statistics);
        menu.add(Menu.NONE, R.id.option_settings, 3, R.string.settings);
        menu.add(Menu.NONE, R.id.option_delete, 4, R.string.unbind_device);
        popupMenu.setOnMenuItemClickListener(new OverflowMenuClickListener(new MenuActionHandler(fragment)));
        popupMenu.show();
    }
}
