package unnamed;

/**
 * A screen that edits three axis values (x, y, z; set by AxisValueSetter) with a pro-only choice
 * spinner (SpinnerSelectionListener type 1); updateViews shows the current choice.
 */
public abstract class AxisSettings extends BaseActivity2 {
    public int x;
    public int y;
    public int z;

    public abstract void updateViews();
}
