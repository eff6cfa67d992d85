package unnamed;

import android.content.Context;

/**
 * A tab page with its own tab indicator colour. Integer.MIN_VALUE means no colour of its own, and
 * the default indicator colour is used.
 */
public interface TabColorProvider {
    int getTabColor(Context context);
}
