package unnamed;

/**
 * The sleep edit screen's interval list as a callback target: adapterOwner is the list's dialog
 * listener (an AdapterOwner), whose owner is the SleepEditState being edited.
 */
public final class SleepIntervalHost {
    public Object adapterOwner;
}
