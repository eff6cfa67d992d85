package unnamed;

import android.view.View;

/**
 * The range the steps page's chart shows: the range item chosen in the chart menu (its menu item
 * id) and the time it stands for. The page keeps one; the chart menu and the custom interval
 * picker change it.
 */
public final class FragmentHolderSteps {
    /** The steps page this range belongs to. */
    public final SettingsOwner fragment;
    /** Menu item id of the range shown. */
    public int rangeId;
    /** Start and end of the range shown, in milliseconds. */
    public long start;
    public long end;
    /** The steps page's view; null until it is built. */
    public View view;

    public FragmentHolderSteps(SettingsOwner fragment) {
        this.fragment = fragment;
    }
}
