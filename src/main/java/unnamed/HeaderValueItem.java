package unnamed;

import java.util.List;

/**
 * One comma-separated value of a header with its HeaderValueParam parameters.
 */
public final class HeaderValueItem {
    public final String value;
    public final List params;

    public HeaderValueItem(String value, List params) {
        this.value = value;
        this.params = params;
    }

    @Override
    public String toString() {
        return value + "; " + params;
    }
}
