package unnamed;

import android.view.View;

import com.mc.miband1.R;
import com.mc.miband1.ui.CustomViewPager;
import com.mc.miband1.ui.settings.SettingsActivity;

/**
 * Brings a settings row that the screen was opened for into sight: the pager moves to the tab
 * whose group holds the row, and the row is scrolled to. Kind 0 is the foreground service row,
 * 1 the official app autostart row, 2 the official app installed row. The other kinds are posted
 * for entry points whose effect the callers do not show, so they take no action here.
 */
public final class PagerTask implements Runnable {
    public final SettingsActivity activity;
    public final CustomViewPager pager;
    public final int kind;

    public PagerTask(SettingsActivity activity, CustomViewPager pager, int kind) {
        this.activity = activity;
        this.pager = pager;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                showRow(R.id.relativeForegroundService);
                return;
            case 1:
                showRow(R.id.relativeMiFitAutostart);
                return;
            case 2:
                showRow(R.id.relativeMiFitInstalledForce);
                return;
            case 5:
                // Opened from the notification's custom colour hint: its background colour row.
                showRow(R.id.relativeNotificationBackground);
                return;
            default:
                // kinds 3, 4 and 6: no caller sends their extras, so they take no action
                return;
        }
    }

    private void showRow(int viewId) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        search:
        for (SettingsGroup group : SettingsCatalog.settingGroups) {
            for (int id : group.viewIds) {
                if (id == viewId) {
                    pager.setCurrentItem(group.page, false);
                    break search;
                }
            }
        }
        View row = activity.findViewById(viewId);
        if (row != null) {
            UiUtils.postScrollLayout(row);
        }
    }
}
