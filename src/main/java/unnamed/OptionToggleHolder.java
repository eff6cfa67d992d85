package unnamed;

import android.widget.CompoundButton;

/**
 * Holds the two options of an exclusive pair.
 */
public class OptionToggleHolder {
    public CompoundButton firstOption;
    public CompoundButton secondOption;
}
