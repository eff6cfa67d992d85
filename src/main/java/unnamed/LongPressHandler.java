/*
 * Long-click listener that hands the captured listener and notification rule to
 * ListUtils2.onItemLongPress.
 */
package unnamed;

import android.view.View;

import com.mc.miband1.model.NotificationRule;

public final class LongPressHandler implements View.OnLongClickListener {
    public final SyncRequestListener fragment;
    public final NotificationRule item;
    public final ListUtils2 listUtils;

    public LongPressHandler(final ListUtils2 listUtils, final SyncRequestListener fragment, final NotificationRule item) {
        this.fragment = fragment;
        this.item = item;
        this.listUtils = listUtils;
    }

    @Override
    public final boolean onLongClick(final View view) {
        final SyncRequestListener fragment = this.fragment;
        final NotificationRule item = this.item;
        this.listUtils.onItemLongPress(fragment, item);
        // Returning true marks the long press as consumed, so the view does not also deliver a
        // click when the finger lifts.
        return true;
    }
}
