package unnamed;

import android.content.Context;

/**
 * An entry of a choice list: its type (the value stored when it is picked) and its label.
 */
public interface SelectableOption {
    int getType();

    String getLabel(Context context);

    CharSequence getDisplayText();

    boolean isSelectable();
}
