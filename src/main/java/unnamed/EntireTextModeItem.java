package unnamed;

import java.util.ArrayList;

/**
 * One choice of the entire-text mode spinner on the v2 notification settings: the value stored in
 * the rule's displayEntireTextMode_v2 and the label the spinner shows.
 */
public final class EntireTextModeItem {
    /** Mode 0, the one a new rule starts with; the other modes are not in this build. */
    public static final int MODE_DEFAULT = 0;

    public final int value;
    public final String label;

    public EntireTextModeItem(int value, String label) {
        this.value = value;
        this.label = label;
    }

    public static ArrayList<EntireTextModeItem> getAll() {
        ArrayList<EntireTextModeItem> items = new ArrayList<>();
        items.add(new EntireTextModeItem(MODE_DEFAULT, "Default"));
        return items;
    }

    @Override
    public String toString() {
        return label;
    }
}
