/*
 * A Parcelable contract for a checklist row with text and enabled, visible and expanded flags;
 * only enabled can be set.
 */
package unnamed;

import android.os.Parcelable;

public interface ChecklistItem extends Parcelable {
    boolean isEnabled();

    void setEnabled(boolean enabled);

    boolean isVisible();

    boolean isExpanded();

    String getText();
}
