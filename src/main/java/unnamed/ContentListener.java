package unnamed;

/** Receives the values picked in a number picker dialog, one per field, in field order. */
public interface ContentListener {
    void onValuesChanged(int[] values);
}
