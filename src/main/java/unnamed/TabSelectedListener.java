/*
 * Writes the id of the newly picked tab into the workout fragment and then asks the fragment to
 * redraw, so updateTabContent already sees the new id when it runs.
 */
package unnamed;

import android.content.Context;

import com.google.android.material.tabs.TabLayout;

/** Tabs of the current workout (music, map, statistics, muscles, settings): shows the picked tab's content. */
public final class TabSelectedListener implements TabLayout.OnTabSelectedListener {

    public final WorkoutsFragment fragment;
    public final Context context;

    public TabSelectedListener(WorkoutsFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // A null tab is ignored, which leaves the previous id and content in place.
        if (tab == null) {
            return;
        }
        this.fragment.selectedTabId = tab.getId();
        this.fragment.updateTabContent();
    }

    /**
     * Only a new selection changes the content; leaving a tab or picking the same one again does
     * nothing.
     */
    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
