package unnamed;

/** Gets the value picked in a dialog together with the value the dialog was opened for. */
public interface RangeListener {
    void onValue(int value, int current);
}
