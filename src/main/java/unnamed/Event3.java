package unnamed;

import android.content.Context;

/**
 * One choice of a picker list: its code (getType) and its texts. The spannable title shows the
 * subtitle, when there is one, under the title.
 */
public interface Event3 {

    String getTitle(Context context);

    CharSequence getSpannableTitle();

    boolean hasSubtitle();

    int getType();
}
