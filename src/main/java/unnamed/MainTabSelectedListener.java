/*
 * Forwards tab selection in a Material TabLayout to the activity's onTabChanged. Reselecting or
 * unselecting a tab does nothing.
 */
package unnamed;

import com.google.android.material.tabs.TabLayout;
import com.mc.miband1.ui.MainAppActivity;

public final class MainTabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final MainAppActivity activity;

    public MainTabSelectedListener(MainAppActivity mainAppActivity) {
        this.activity = mainAppActivity;
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // Only a newly selected tab triggers the refresh; tapping the current tab again goes to
        // onTabReselected, which is empty.
        this.activity.onTabChanged();
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }
}
