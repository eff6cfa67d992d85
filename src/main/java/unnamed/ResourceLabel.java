/*
 * Non-selectable option whose text is computed once in the constructor by
 * CommonHelper.formatMinutes from the type and a Context. getDisplayText, getLabel and toString
 * all return that same string.
 */
package unnamed;

import android.content.Context;

public class ResourceLabel implements SelectableOption {
    public final int type;
    public final String label;

    public ResourceLabel(Context context, int type) {
        this.type = type;
        this.label = CommonHelper.formatMinutes(type, context);
    }

    @Override
    public final int getType() {
        return type;
    }

    @Override
    public final CharSequence getDisplayText() {
        return label;
    }

    @Override
    public final String getLabel(Context context) {
        // Ignores the given Context, because the text was fixed at construction.
        return label;
    }

    @Override
    public final boolean isSelectable() {
        return false;
    }

    @Override
    public final String toString() {
        return label;
    }
}
