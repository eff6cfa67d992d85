package unnamed;

/** A heart rate intensity dialog: value is the one it was opened for, listener gets the pick. */
public class HeartRateDialog {
    public final int value;
    public RangeListener listener;

    public HeartRateDialog(int value, RangeListener listener) {
        this.value = value;
        this.listener = listener;
    }
}
