package unnamed;

/** A picked number that a reset click sets back. */
public final class ValuePicker {
    public long value;

    public void setValue(long value) {
        this.value = value;
    }
}
