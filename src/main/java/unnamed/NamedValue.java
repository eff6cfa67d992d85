package unnamed;

/**
 * A value held under its string form; subclasses such as NamedString pass the string on.
 */
public abstract class NamedValue {
    public final String value;

    public NamedValue(String value) {
        this.value = value;
    }
}
