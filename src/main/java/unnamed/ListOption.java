package unnamed;

/**
 * One entry of a settings option list: the stored value, the title shown and a hint (empty when
 * there is none).
 */
public class ListOption implements ValueOption {
    public final int value;
    public final String title;
    public final String hint;

    public ListOption(int value, String title, String hint) {
        this.value = value;
        this.title = title;
        this.hint = hint;
    }

    public ListOption(int value, String title) {
        this(value, title, "");
    }

    public final int getValue() {
        return value;
    }

    @Override
    public final String toString() {
        return title;
    }
}
