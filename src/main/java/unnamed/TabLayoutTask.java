package unnamed;

import com.google.android.material.tabs.TabLayout;

/**
 * Posted once the settings tabs have been laid out: scrolls the tab strip so the selected tab is
 * in view.
 */
public final class TabLayoutTask implements Runnable {
    public final TabLayout tabs;
    public final int code;

    public TabLayoutTask(TabLayout tabs, int code) {
        this.tabs = tabs;
        this.code = code;
    }

    @Override
    public final void run() {
        int selected = tabs.getSelectedTabPosition();
        if (selected >= 0) {
            tabs.setScrollPosition(selected, 0f, true);
        }
    }
}
