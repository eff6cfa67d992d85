/*
 * Handles the steps chart popup menu. Share sends the day chart container to shareChart. Custom
 * interval opens a picker seeded with the current interval. Any other item is taken as a chart
 * range: the item id is saved in the preferences and the chart is redrawn with it. Every path then
 * refreshes the owner and returns true, which consumes the click.
 */
package unnamed;

import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.widget.PopupMenu;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

public final class StepsMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final SettingsOwner fragment;
    public final FragmentHolderSteps item;

    public StepsMenuItemListener(SettingsOwner settingsOwner, FragmentHolderSteps fragmentHolderSteps) {
        this.item = fragmentHolderSteps;
        this.fragment = settingsOwner;
    }

    @Override // androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        SettingsOwner settingsOwner = this.fragment;
        if (itemId == R.id.menu_steps_share) {
            SettingsOwner.shareChart(settingsOwner.getActivity(), (ViewGroup) settingsOwner.rootView.findViewById(R.id.stepsDayChartContainer));
        } else if (menuItem.getItemId() == R.id.menu_steps_custom_interval) {
            // The picker opens at the owner's current interval start and end, with the notify
            // dialog theme.
            IntervalPickerDialog intervalPickerDialog = new IntervalPickerDialog(settingsOwner.getContext(), R.style.AppThemeNotify, settingsOwner.intervalStart, settingsOwner.intervalEnd);
            // The listener is set before show(), so a picked interval reaches PresenterHolder with
            // code 23 together with the steps holder.
            intervalPickerDialog.listener = new PresenterHolder(this, this.item, false, 23);
            intervalPickerDialog.show();
        } else {
            int itemId2 = menuItem.getItemId();
            // The menu item id is itself the stored range value, so range ids must match the menu
            // item ids.
            UserPreferences.getInstance(settingsOwner.getContext()).setStepsChartRange(itemId2);
            // Saving right after setting makes the chosen range survive a reload of the
            // preferences.
            UserPreferences.getInstance(settingsOwner.getContext()).savePreferences(settingsOwner.getContext());
            // The chart is redrawn with the new range at once, not on the next load.
            SettingsOwner.updateChart(settingsOwner.rootView, this.item, itemId2, false);
        }
        settingsOwner.refresh();
        return true;
    }
}
