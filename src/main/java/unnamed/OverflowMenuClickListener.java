/*
 * Handles the overflow popup menu of the device overview fragment. Each known item id runs an
 * action on the fragment or its host activity, such as a dialog, a confirmation or a new screen.
 * Settings, statistics and battery clicks are logged through Analytics first, and unknown ids
 * return false.
 */
package unnamed;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;

import com.mc.miband1.R;
import com.mc.miband1.ui.MainAppActivity;
import com.mc.miband1.ui.settings.SettingsHomeActivity;
import com.mc.miband1.ui.statisticsHealth.StatisticsHealthActivity;

public final class OverflowMenuClickListener implements PopupMenu.OnMenuItemClickListener {
  public OverflowMenuClickListener(MenuActionHandler handler) {
    this.handler = handler;
  }

  @Override
  public final boolean onMenuItemClick(MenuItem item) {
    DeviceOverviewFragment fragment = this.handler.fragment;
    boolean handled = true;
    int id = item.getItemId();
    switch (id) {
      case R.id.option_add:
        FragmentActivity activity = fragment.getActivity();
        // The add chooser opens only when the host is MainAppActivity, but the item is still
        // reported as handled when it is not.
        if (activity instanceof MainAppActivity) {
          ((MainAppActivity) activity).showAddChooser();
        }
        break;
      case R.id.option_battery:
        Analytics.logClick(R.id.option_battery, fragment.getContext());
        fragment.showBatteryLevelDialog();
        break;
      case R.id.option_delete:
        // Unbinding goes through a confirmation dialog, and the actual action lives in
        // UiActionRunnable kind 8.
        DialogUtils.showConfirmation(fragment.getContext(), fragment.getString(R.string.unbind_device), new UiActionRunnable(this, 8));
        break;
      case R.id.option_settings:
        Analytics.logClick(R.id.option_settings, fragment.getContext());
        FragmentActivity hostActivity = fragment.getActivity();
        if (hostActivity != null) {
          Intent intent = new Intent(hostActivity, SettingsHomeActivity.class);
          // The host activity starts the screen for a result under request code 10013, so the
          // result reaches the activity rather than the fragment. A detached fragment with no
          // activity does nothing.
          hostActivity.startActivityForResult(intent, 10013);
        }
        break;
      case R.id.option_statistics:
        Analytics.logClick(R.id.option_statistics, fragment.getContext());
        Intent statisticsIntent = new Intent(fragment.getContext(), StatisticsHealthActivity.class);
        // Statistics starts from the fragment itself and expects no result.
        fragment.startActivity(statisticsIntent);
        break;
      default:
        handled = false;
    }

    // Returns true for every listed id, even when its branch took no action.
    return handled;
  }

  public final MenuActionHandler handler;
}
