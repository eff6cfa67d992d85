package unnamed;

/** One entry of a pick list: the text shown and the value stored. */
public class ValueEntry {
    private final String label;
    private final String value;

    public ValueEntry(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return label;
    }
}
